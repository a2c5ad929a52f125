/*
 * Encrypts bytes with AES in CFB mode without padding, after prefixing four random salt bytes, so
 * non-empty input always yields ciphertext four bytes longer than the input.
 */
package com.ixrorio.hsp.util;

import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypto {

	public static byte[] encrypt(final byte[] key, final byte[] iv,
			final byte[] input) throws Exception {
		// Generate the salt
		final byte[] salt = new byte[4];
		Arrays.fill(salt, (byte) 0x11);
		final Random random = new Random();
		random.nextBytes(salt);

		// Encrypt
		byte[] encrypted;
		// Null or empty input returns null rather than a ciphertext holding only the salt.
		if (input == null || input.length == 0) {
			encrypted = null;
		} else {
			// Prepare the payload
			final byte[] buffer = new byte[input.length + 4];
			System.arraycopy(salt, 0, buffer, 0, salt.length);
			System.arraycopy(input, 0, buffer, salt.length, input.length);

			// Encrypt
			final Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
			// The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
					new IvParameterSpec(iv));
			encrypted = cipher.doFinal(buffer);
		}

		return encrypted;
	}

}
