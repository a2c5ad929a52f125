/*
 * Reads the network country ISO code from a TelephonyManager, giving an empty string for null.
 */
package com.nhncorp.nelo2.android.util;

import android.telephony.TelephonyManager;

public class AndroidUtil {

	public static String getCountry(TelephonyManager tm) {

		String country = "";
		if (tm == null) return country;
		
		country = tm.getNetworkCountryIso();
		return country;
	}
}
