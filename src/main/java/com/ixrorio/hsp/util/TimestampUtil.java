/*
 * Stores and reads millisecond timestamps in shared preferences under keys tied to the game, for
 * the notice and version update checks. The loaders turn the stored value into a string, either as
 * raw milliseconds or through CalendarUtil formatting.
 */
package com.ixrorio.hsp.util;

import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPCore;

/**
 * 공지 및 버전 업데이트 확인을 위한 Timestamp를 저장하고 불러온다.
 * 
 */
public final class TimestampUtil {

    /**
     * log tag
     */
    private static final String TAG = TimestampUtil.class.getSimpleName();

    /**
     * Value returned for a key that has never been saved, so a first load reads as 0.
     */
    private static final long INITAIL_TIME = 0L;

    /**
     * These keys are built when the class is first loaded, so HSPCore must already know the game
     * number, and for the next two keys the game version, by then. A later change to either value
     * does not reach the keys.
     */
    private static final String KEY_NOTICE = "HSP_NOTICE_TIMESTAMP_"
            + HSPCore.getInstance().getGameNo();

    private static final String KEY_LNC_NOTICE = "HSP_LNC_NOTICE_TIMESTAMP_"
            + HSPCore.getInstance().getGameNo() + "_" + HSPCore.getInstance().getGameVersion();

    private static final String KEY_LNC_UPDATE = "HSP_LNC_VERSION_UPDATE_TIMESTAMP_"
            + HSPCore.getInstance().getGameNo() + "_" + HSPCore.getInstance().getGameVersion();

    private TimestampUtil() {
    }

    public static String loadLncNoticeTimestamp() {
        // Returned as plain decimal milliseconds, unlike the other loaders, which format the value
        // through CalendarUtil.
        return Long.toString(loadTimestamp(KEY_LNC_NOTICE));
    }

    public static String loadNoticeTimeStamp() {
        return CalendarUtil.getDateTimeString14(loadTimestamp(KEY_NOTICE));
    }

    /**
     * Timestamp를 저장한다.
     * 
     * @param currentTimeMillis 저장할 시간
     * @return 저장 여부
     */
    public static boolean saveLncNoticeTimestamp(long currentTimeMillis) {
        return saveTimestamp(KEY_LNC_NOTICE, currentTimeMillis);
    }

    public static boolean saveNoticeTimestamp() {
        return saveTimestamp(KEY_NOTICE, System.currentTimeMillis());
    }

    public static boolean saveLncVersionUpdateTimeStamp() {
        return saveTimestamp(KEY_LNC_UPDATE, System.currentTimeMillis());
    }

    public static String loadLncVersionUpdateTimeStamp() {
        return CalendarUtil.getDateString8(loadTimestamp(KEY_LNC_UPDATE));
    }

    /**
     * Timestamp를 불러온다.
     * 
     * @param key 불러올 preference key
     * @return 저장된 시스템 시각
     */
    private static long loadTimestamp(String key) {
        long loadedTimestamp = PreferenceUtil.getPreferences().getLong(key, INITAIL_TIME);

        Log.i(TAG, "loadTimestamp : " + key + " = " + loadedTimestamp);
        return loadedTimestamp;
    }

    private static boolean saveTimestamp(String key, long currentTimeMillis) {
        SharedPreferences.Editor editor = PreferenceUtil.getPreferences().edit();
        if (editor != null) {
            editor.putLong(key, currentTimeMillis);
            // True is returned once an editor is obtained and the value is put, whatever commit
            // reports.
            editor.commit();

            Log.i(TAG, "saveTimestamp :" + currentTimeMillis);
            return true;
        }
        return false;
    }
}
