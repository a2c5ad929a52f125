package com.ixrorio.hsp.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (CBC, PKCS5 padding) of short strings with a key made from a seed text (its MD5). The output is one
 * line of Base64: a random 16-byte IV followed by the cipher text.
 */
public final class AES128 {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private AES128() {
	}

	private static SecretKeySpec makeKey(String seed) throws Exception {
		// MD5 yields 16 bytes, exactly an AES-128 key; the same seed always gives the same key.
		byte[] key = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
		return new SecretKeySpec(key, "AES");
	}

	public static String encrypt(String seed, String cleartext) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		// A fresh IV each call makes the same text encrypt differently; decrypt reads it back from
		// the first 16 bytes.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, makeKey(seed), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(cleartext.getBytes("UTF-8"));
		byte[] out = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
		// NO_WRAP keeps the result on one line with no line breaks.
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String decrypt(String seed, String encrypted) throws Exception {
		byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// Input shorter than 16 bytes throws here; a wrong seed or altered data most often ends in
		// a padding exception.
		cipher.init(Cipher.DECRYPT_MODE, makeKey(seed), new IvParameterSpec(in, 0, IV_LENGTH));
		return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), "UTF-8");
	}
}
