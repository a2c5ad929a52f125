/*
 * Turns a phone number into an int by reading its digits and reversing the bit order inside each
 * byte, and turns such an int back into a digit string that starts with "0".
 */
package com.ixrorio.hsp.util;

/**
 * 암호화, 복호화 관련 Util
 */

public final class EncryptUtil {
	private EncryptUtil() {

	}

	/**
	 * Reverses the bits within each of the four bytes, e.g. 1 becomes 128; applying it twice gives
	 * the input back.
	 */
	private static int feistel(final int a) {
		return Integer.reverse(Integer.reverseBytes(a));
	}

	public static int maskPhoneNumber(final String phone) {
		if (phone == null) {
			return 0;
		}
		String phoneNumber = phone;
		if (phone.startsWith("+82")) {
			phoneNumber = phone.replace("+82", "0");
		}

		int len = phoneNumber.length();
		int j = 0; // '연산 중' 숫자

		for (int i = 0; i < len; i++) {

			char a = phoneNumber.charAt(i);
			if (a >= '0' && a <= '9') {
				j = j * 10 + (a - '0');
			}

		}
		return feistel(j);
	}

	public static String unmaskPhoneNumber(final int a) {
		long b = feistel(a);

		if ((b < 0) || ((b >= 410065408) && (b < 510065408))) {
			b += 8589934592L;
		}

		// A leading zero is lost when digits are read, so it is put back here: "010" masks from 10
		// and unmasks to "010".
		return "0" + b;
	}

}
