/*
 * Builds a "UTC+hh:mm" label for the device's current default time zone, and keeps the last offset
 * and label in static fields so the label is rebuilt only when the offset changes.
 */
package com.ixrorio.hsp.util;

import java.util.Formatter;
import java.util.GregorianCalendar;

public final class TimeZoneUtil {

    private static final String TAG = TimeZoneUtil.class.getSimpleName();
    private static String sUTCTimeZoneOffsetString = "";
    private static String sUTCTimeZoneString = "";

    public static String getUTCTimeZoneString() {
        GregorianCalendar calendar = new GregorianCalendar();
        Formatter formatter = new Formatter();
        String timeZoneOffset = formatter.format("%tz", calendar).toString();

        // The %tz conversion gives a sign plus four digits, so any other length returns an empty
        // string and leaves the cached values untouched.
        if (timeZoneOffset == null || timeZoneOffset.length() != 5) {
            Log.e(TAG, "getUTCTimeZone() invalid time zone offset" + timeZoneOffset);
            return "";
        }

        // offset이 바뀐 경우에만 캐시된 문자열을 갱신한다.
        if (!timeZoneOffset.equals(sUTCTimeZoneOffsetString)) {
            sUTCTimeZoneOffsetString = timeZoneOffset;
            // For example, "+0900" becomes "UTC+09:00".
            sUTCTimeZoneString = "UTC" + timeZoneOffset.substring(0, 3) + ":"
                    + timeZoneOffset.substring(3);
            Log.v(TAG, "getUTCTimeZoneString: " + sUTCTimeZoneString);
        }

        return sUTCTimeZoneString;
    }
}
