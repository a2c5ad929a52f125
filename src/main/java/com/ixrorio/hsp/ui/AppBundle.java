/*
 * Keeps one process-wide map for passing objects between views. Every read and write holds the
 * same private lock, and entries stay until they are removed by key or cleared by clearAppBundle.
 */
package com.ixrorio.hsp.ui;

import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * View 간 데이터 전달을 돕는 클래스
 */
public final class AppBundle {
	
	private static final String TAG = "AppBundle";
	
	private static final Object lock = new Object[0];

	private static final Map<String, Object> sAppBundle = new HashMap<String, Object>();
	
	private AppBundle() {}
	
	static void clearAppBundle() {
		synchronized(lock) {
			Log.v(TAG, "clearAppBundle()");
			sAppBundle.clear();
		}
	}
	
	/**
	 * Returns null both for a missing key and for a key stored with a null value.
	 */
	public static Object getBundle(final String key) {
		synchronized(lock) {
			return sAppBundle.get(key);
		}
	}
	
	/**
	 * 번들에 등록된 내용을 삭제한다. 
	 */
	public static void removeBundle(final String key) {
		synchronized(lock) {
			Log.v(TAG, "removeBundle(" + key + ")");
			sAppBundle.remove(key);
		}
	}
	
	/**
	 * 번들에 데이터를 등록한다.
	 */
	public static void setBundle(final String key, final Object value) {
		synchronized(lock) {
			Log.v(TAG, "setAppBundle(" + key + "=" + value + ")");
			sAppBundle.put(key, value);
		}
	}
	
}
