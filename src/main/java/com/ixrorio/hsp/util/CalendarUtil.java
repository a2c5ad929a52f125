package com.ixrorio.hsp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * java.util.Date, java.util.Calendar 관련 유틸리티
 */
public final class CalendarUtil {

	private static final String TAG = "CalendarUtil";

	private static final String DATE_STRING8_FORMAT = "yyyyMMdd";
	private static final String DATE_TIME_STRING14_FORMAT = "yyyyMMddHHmmss";
	private static final String DATE_TIME_STRING14_WITH_DELIM_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String TIME_STRING8_FORMAT = "HH:mm:ss";
	private static final String PUNISHMENT_DATE_STRING_FORMAT = "yyyy-MM-dd(HH:mm)";

	private CalendarUtil() {}
	
	/**
	 * 현재 시간을 yyyyMMdd 형식으로 조회한다. 
	 * @return
	 */
	public static String getCurrentDateString8() {
		return getDateString8(System.currentTimeMillis());
	}
	
	/**
	 * 현재 시간을 yyyyMMddHHmmss 형식으로 조회한다.
	 * @return
	 */
	public static String getCurrentDateTimeString14() {
		return getDateTimeString14(System.currentTimeMillis());
	}

	/**
	 * 현재 시간을 yyyy-MM-dd HH:mm:ss  형식으로 조회한다. 
	 * @return
	 */
	public static String getCurrentDateTimeString14withDelim() {
		// Reads the current time from the default-zone Calendar, matching the other current-time
		// methods.
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_STRING14_WITH_DELIM_FORMAT);
		Date date = Calendar.getInstance().getTime();
		return format.format(date);
	}

	/**
	 * 현재 시간을 HH:mm:ss 타입으로 된 string 값으로 변환한다.
	 * @return
	 */
	public static String getCurrentTimeString8() {
		SimpleDateFormat format = new SimpleDateFormat(TIME_STRING8_FORMAT);
		Date date = Calendar.getInstance().getTime();
		return format.format(date);		
	}

	/**
	 * yyyyMMddHHmmss 형식의 문자열 시간 값을 java.util.Date 객체로 변환한다. 
	 * @param string14DateValue yyyyMMddHHmmss 형식의 문자열 시간
	 * @return
	 */
	public static Date convertString14ToDate(String string14DateValue) {
		Date result = null;
		// Empty input and unparsable text both yield null; a parse failure is only logged.
		if(!StringUtil.isEmpty(string14DateValue)) {
			// A new SimpleDateFormat per call avoids sharing one across threads, since it is not
			// thread-safe.
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_STRING14_FORMAT);
			try {
				result = sdf.parse(string14DateValue);
			} catch (ParseException e) {
				Log.e(TAG, e.toString(), e);
			}
		}

		return result;
	}

	/**
	 * milliseconds 값을 yyyyMMdd 형식의 문자열로 반환한다. 
	 * @param millis milliseconds 값
	 * @return yyyyMMdd 형식의 문자열
	 */
	public static String getDateString8(long millis) {
		String dateString8 = "";
		// Negative millis give an empty string instead of a pre-1970 date.
		if(millis < 0) {
			return dateString8;
		}
		
		// Formatting uses the default time zone and locale, so the same millis can give different
		// strings on different devices.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_STRING8_FORMAT);
		dateString8 = sdf.format(calendar.getTime());
		
		return dateString8;
	}	

	/**
	 * milliseconds 값을 yyyyMMddHHmmss 형식의 문자열로 반환한다.
	 * @param millis
	 * @return yyyyMMddHHmmss 형식의 문자열
	 */
	public static String getDateTimeString14(long millis) {
		String dateString14 = "";
		if(millis < 0) {
			return dateString14;
		}
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_STRING14_FORMAT);
		dateString14 = sdf.format(calendar.getTime());
		
		return dateString14;
	}

	/**
	 * Date 객체를 yyyy-MM-dd(HH:mm) 형식의 문자열로 변환한다.
	 * @param date
	 * @return yyyy-MM-dd(HH:mm) 형식의 문자열
	 */
	public static String getPunishmentDateString(Date date) {
		// Null yields an empty string rather than throwing.
		if(date == null) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(PUNISHMENT_DATE_STRING_FORMAT);
		return sdf.format(date);
	}

}
