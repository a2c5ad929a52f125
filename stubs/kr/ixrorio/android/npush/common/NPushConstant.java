/*
 * Stand-in for the NPush push library (IXRORIO type; a device library not to be had here), which
 * com.ixrorio.hsp.push.NPushBroker finds by name: its build constants.
 */
package kr.ixrorio.android.npush.common;

import android.content.Context;

public final class NPushConstant {
	public static final String PACKAGE_TYPE = "ixrorio";
	public static final int VERSION_CODE = 1;

	private NPushConstant() {
	}

	/** The push server the library talks to: this stand-in has only the in-process one. */
	public static String getClientType(Context context) {
		return "local";
	}
}
