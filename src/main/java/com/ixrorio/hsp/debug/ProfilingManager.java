/*
 * Times named events and logs the results, but only while profiling is on.
 * DebugManager.setDebugLevel turns it on for HIGH and off for the other recognised levels.
 * startTimeMeasure stores a start time per event name, and endTimeMeasure turns that into an
 * elapsed time kept in profileData, which getProfileData returns as the live map.
 */
package com.ixrorio.hsp.debug;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 프로파일링용 클래스
 * 
 * <p>
 * HSPCore#setDebugLevel 을 통해 원하는 디버그 레벨을 지정할 수 있다.
 * </p>
 *
 */
public final class ProfilingManager {
 
	private static Map<String,Long> eventManager = new LinkedHashMap<String,Long>();
	private static Map<String,Long> profileData  = new LinkedHashMap<String,Long>();
	private static boolean          enable       = false;
	
	private ProfilingManager(){
	    
	}
	
	public static void clearProfileData(){
	    profileData.clear();
	}

	static void disable() {
		enable = false;
	}
	
	static void enable() {
		enable = true;
	}
	
	public static void endTimeMeasure(String event){
		if(enable){
			long time = System.currentTimeMillis();
			// startTimeMeasure may not have been called for this event while profiling was
			// enabled.
			Long start = eventManager.get(event);
			if(start == null){
				return;
			}
			// Example: a start stored at 1000 ms and an end at 1250 ms record 250 under the event
			// name. The start stays stored, so a later end for the same name reuses it.
			long diff = time - start;
			profileData.put(event, diff);
			Log.i("HSPPROFILING-M", event + " : " + diff);		
		}
	}
	
	public static Map<String,Long> getProfileData(){
		return profileData;
	}
	
	public static void startTimeMeasure(String event){
		if(enable){
			long time = System.currentTimeMillis();
			eventManager.put(event, time);
		}
	}
	
	public static void tagTime(String description){
		if(enable){
			long time = System.currentTimeMillis();
			tagTime(description, time);
		}
	}
	
	private static void tagTime(String description, long time){
		Log.i("HSPPROFILING-T", description + " : " + time );
	}
}
