/*
 * Turns on the platform's default StrictMode checks by looking up android.os.StrictMode and its
 * no-argument enableDefaults method through reflection and calling it statically.
 */
package com.ixrorio.hsp.debug;

import com.ixrorio.hsp.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class StrictModeUtil {

	private final static String LOG = "StrictModeUtil";

	static void enableStrictMode(){
		// 리플렉션으로 StrictMode.enableDefaults() 를 호출한다.
		Class strictMode = null;
		try{
			strictMode = Class.forName("android.os.StrictMode");
		}catch (ClassNotFoundException e) {
			Log.i(LOG, e.getMessage());
		}
		Method enableDefaults = null;
		// Each step runs only if the previous one found its target, so a missing class or method
		// ends the call after an info log instead of throwing.
		if(strictMode!=null){
			try {
				enableDefaults = strictMode.getMethod("enableDefaults", new Class[]{});
			} catch (NoSuchMethodException e) {
				Log.i(LOG, e.getMessage());
			}
		}

		if (enableDefaults != null) {
			try {
				enableDefaults.invoke(null, new Object[]{});
			} catch (IllegalArgumentException e) {
				Log.i(LOG, e.getMessage());
			} catch (IllegalAccessException e) {
				Log.i(LOG, e.getMessage());
			} catch (InvocationTargetException e) {
				Log.i(LOG, e.getMessage());
			}
		}
	}
}
