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
			// The 16-byte digest becomes 32 hex digits; null text throws inside the try and so
			// also returns null.
			return ByteUtil.toHexString(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			return null;
		}
	}
}
