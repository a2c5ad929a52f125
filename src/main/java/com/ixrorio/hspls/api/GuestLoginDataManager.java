/*
 * Keeps one guest login string in its own private SharedPreferences file, opened through
 * ResourceUtil's app context; saving replaces any earlier value and deleting removes the key.
 */
package com.ixrorio.hspls.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Persistent guest login data: the Neo connector keeps a raw UUID, the KR connector the answer's
 * extra JSON (holding GUEST_UUID).
 */
public final class GuestLoginDataManager {
	private static final String PREF_NAME = "hsp.hspls.guestlogin";
	private static final String KEY_GUEST_UUID = "guestUUID";

	private GuestLoginDataManager() {
	}

	private static SharedPreferences getPreferences() {
		return ResourceUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static boolean hasGuestLoginUUID() {
		return getPreferences().getString(KEY_GUEST_UUID, null) != null;
	}

	public static String loadGuestLoginUUID() {
		return getPreferences().getString(KEY_GUEST_UUID, null);
	}

	/**
	 * Despite its name, this writes the guest string under the UUID key. commit writes
	 * synchronously before returning.
	 */
	public static void saveLoginAuthData(String guestData) {
		getPreferences().edit().putString(KEY_GUEST_UUID, guestData).commit();
	}

	public static void deleteGuestLoginUUID() {
		getPreferences().edit().remove(KEY_GUEST_UUID).commit();
	}
}
