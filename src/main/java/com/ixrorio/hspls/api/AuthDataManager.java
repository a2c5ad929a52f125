package com.ixrorio.hspls.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.Vector;

/**
 * Persistent auto-login data: the KR connector's ticket (id and bytes) and the Neo connector's
 * token, kept in their own SharedPreferences file.
 */
public final class AuthDataManager {
	private static final String PREF_NAME = "hsp.hspls.authdata";
	private static final String KEY_TICKET_ID = "autoLoginTicketID";
	private static final String KEY_TICKET = "autoLoginTicket";
	private static final String KEY_NEO_TOKEN = "neoAutoLoginToken";

	private long mAutoLogInAuthDataId;
	private Vector mAutoLogInAuthData;
	private String mAutoLoginToken;

	/**
	 * Only the load methods create instances. Each holds either the KR ticket (id and bytes) or
	 * the Neo token, never both.
	 */
	private AuthDataManager() {
	}

	private static SharedPreferences getPreferences() {
		return ResourceUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public long getAutoLogInAuthDataId() {
		return mAutoLogInAuthDataId;
	}

	/** The ticket bytes, as Byte elements. */
	public Vector getAutoLogInAuthData() {
		return mAutoLogInAuthData;
	}

	public String getAutoLoginToken() {
		return mAutoLoginToken;
	}

	public static boolean hasLoginAuthData() {
		return getPreferences().contains(KEY_TICKET);
	}

	/** @return the stored KR ticket, or null when there is none */
	public static AuthDataManager loadLoginAuthData() {
		SharedPreferences prefs = getPreferences();
		String ticket = prefs.getString(KEY_TICKET, null);
		if (ticket == null) {
			return null;
		}
		AuthDataManager data = new AuthDataManager();
		// The id falls back to 0 when missing. Presence is decided by KEY_TICKET alone, so a
		// ticket without an id still loads.
		data.mAutoLogInAuthDataId = prefs.getLong(KEY_TICKET_ID, 0);
		// Decoded with the same NO_WRAP flag saveLoginAuthData encodes with.
		byte[] bytes = Base64.decode(ticket, Base64.NO_WRAP);
		data.mAutoLogInAuthData = new Vector();
		for (byte b : bytes) {
			data.mAutoLogInAuthData.add(Byte.valueOf(b));
		}
		return data;
	}

	public static void saveLoginAuthData(long ticketId, Vector ticket) {
		byte[] bytes = new byte[ticket.size()];
		for (int i = 0; i < bytes.length; i++) {
			// Every element must be a Byte. Any other type throws ClassCastException before
			// anything is written.
			bytes[i] = ((Byte) ticket.elementAt(i)).byteValue();
		}
		// Id and ticket go in one edit, so they are stored together. commit() writes
		// synchronously, so both are stored when this returns.
		getPreferences().edit().putLong(KEY_TICKET_ID, ticketId)
				.putString(KEY_TICKET, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
	}

	/** Clears both the KR ticket and the Neo token. */
	public static void clearLoginAuthData() {
		// Clearing also drops the Neo token, so clearing either connector's data clears the
		// other's too.
		getPreferences().edit().remove(KEY_TICKET_ID).remove(KEY_TICKET).remove(KEY_NEO_TOKEN).commit();
	}

	public static boolean hasLoginAuthDataNeo() {
		return getPreferences().contains(KEY_NEO_TOKEN);
	}

	/** @return the stored Neo token, or null when there is none */
	public static AuthDataManager loadLoginAuthDataNeo() {
		String token = getPreferences().getString(KEY_NEO_TOKEN, null);
		if (token == null) {
			return null;
		}
		AuthDataManager data = new AuthDataManager();
		data.mAutoLoginToken = token;
		return data;
	}

	public static void saveLoginAuthDataNeo(String token) {
		getPreferences().edit().putString(KEY_NEO_TOKEN, token).commit();
	}
}
