package com.ixrorio.hsp.util;

import java.security.MessageDigest;

/**
 * Hashes for request signatures.
 */
public final class SecurityUtil {
	private static final String TAG = "SecurityUtil";

	private SecurityUtil() {
	}

	/** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits; null if MD5 is unavailable. */
	public static String makeMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			return null;
		}
	}
}
