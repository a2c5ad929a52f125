/*
 * Maps the activity's current configuration orientation onto a two-value enum whose int codes are
 * 1 for landscape and 2 for portrait. Landscape is the fallback both for unknown codes and for
 * failures.
 */
package com.ixrorio.hsp.cgp.processor;

import android.app.Activity;
import android.content.res.Configuration;

import com.ixrorio.hsp.util.Log;

public class ScreenUtil {

    private static final String TAG = "ScreenUtil";
    
    public static enum ScreenOrientationType {
    	LANDSCAPE(1), PORTRAIT(2);
    	
    	/**
    	 * The int code that valueOf(int) matches against. This overload sits beside the enum's
    	 * built-in valueOf(String).
    	 */
    	private int value;
    	
		ScreenOrientationType(int value) {
			this.value = value;
		}
		
    	/**
    	 * Matches the code from getValue, so 1 gives LANDSCAPE and 2 gives PORTRAIT. Any other
    	 * value falls back to LANDSCAPE.
    	 */
    	public static ScreenOrientationType valueOf(int value) {
    		ScreenOrientationType[] arrType = ScreenOrientationType.values();
    		for (ScreenOrientationType type : arrType) {
    			if (type.value == value) {
    				return type;
    			}
    		}
    		return LANDSCAPE;
    	}

		public int getValue() {
			return value;
		}
    }
    
    /**
     * Reads the current resource configuration rather than the requested orientation. Any other
     * orientation value, such as Configuration.ORIENTATION_UNDEFINED, and any exception, such as a
     * null activity, leave the LANDSCAPE default.
     */
    public static ScreenOrientationType getScreenOrientation(Activity act) {
        ScreenOrientationType screenOrientation = ScreenOrientationType.LANDSCAPE;
        try {
            int orientation = act.getResources().getConfiguration().orientation;
            Log.d(TAG, "화면 방향 : " + orientation);
            
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    screenOrientation = ScreenOrientationType.LANDSCAPE;
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    screenOrientation = ScreenOrientationType.PORTRAIT;
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failure to get Screen Orientation.");
        }
        return screenOrientation;
    }
    
}
