/*
 * Collects device identifiers for the client: a UUID built from telephony IDs and the Android ID,
 * a random guest UUID, the Wi-Fi MAC address, the telephony device ID, a 20-character hex digest
 * of MAC plus device ID, and the active network type. The MAC address is cached in an app-private
 * file encrypted with AES128. getMacAddress reads that file first and queries the device only when
 * the cached value is missing or does not match the MAC pattern. On an emulator a random address
 * is generated and cached instead; on a real device Wi-Fi may be switched on briefly while reads
 * are retried with growing delays.
 */
package com.ixrorio.hsp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.ResourceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

public class DeviceInfoUtil {
	private static final String TAG = "DeviceInfoUtil";

	/**
	 * Key passed to AES128 both when writing and when reading the cached file, so the two sides
	 * must use the same value.
	 */
	private static final String ENCRYPTION_SEED = "hspclient1234";
	/**
	 * Base retry delay: getMacAddressFromDevice sleeps this many milliseconds times 1, 2, 4, 8, 16
	 * or 32, which is 100 to 3200 ms.
	 */
	private static final int RETRY_INIT_MILLI_SEC = 100;
	/**
	 * Six two-digit hex groups separated by any single non-hex character, so both
	 * "aa:bb:cc:dd:ee:ff" and "AA-BB-CC-DD-EE-FF" match; matches() requires the whole string to
	 * fit.
	 */
	private static final String MAC_ADDRESS_REG_EXPRESSION = "[0-9a-fA-F]{2}(?:[^0-9a-fA-F][0-9a-fA-F]{2}){5}";
	private static final String DEVICE_INFO_FILE = "device_info.hsp";

	// GUID Generation Util (Android style)

	// Derived from device id, SIM serial and android id
	public static String getGameUUID()
	{
		final TelephonyManager tm = (TelephonyManager) ResourceUtil
				.getContext().getSystemService(Context.TELEPHONY_SERVICE);

		// Concatenating with "" turns a null ID into the text "null", so hashCode below always has
		// a string to work on.
		final String tmDevice = "" + tm.getDeviceId();
		final String tmSerial = "" + tm.getSimSerialNumber();
		final String androidId = ""
				+ Settings.Secure.getString(ResourceUtil
						.getContext().getContentResolver(),
						Settings.Secure.ANDROID_ID);

		// The same inputs give the same UUID on every call: the Android ID hash forms the most
		// significant 64 bits, and the device ID hash shifted left 32 and ORed with the serial
		// hash forms the least significant.
		final UUID deviceUuid = new UUID(
				androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	// Random UUID, different on every call
	public static String getGuestUUID()
	{
		return UUID.randomUUID().toString();
	}

	/**
	 * Returns null when there is no connection info or address. Otherwise any character that is
	 * not a hex digit or colon becomes a colon, e.g. "aa-bb-cc-dd-ee-ff" becomes
	 * "aa:bb:cc:dd:ee:ff".
	 */
	private static String getMacAddrByWifiManager(Context context)
			throws Exception {
		String macAddress = null;
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
			macAddress = wifiInfo.getMacAddress();
		}
		Log.d(TAG, "MAC Address : " + macAddress);
		if (macAddress != null) {
			macAddress = macAddress.replaceAll("[^0-9a-fA-F:]", ":");
		}
		Log.d(TAG, "MAC Address2 : " + macAddress);
		return macAddress;
	}

	/**
	 * Get device's mac address by api
	 */
	public static String getMacAddress(Context context, boolean forceUpperCase) {
		String macAddress = null;

		try {
			// A cached value is returned only if it decrypts to a string matching the MAC pattern;
			// a missing, unreadable or malformed file falls through to a fresh lookup below.
			if (existFile(context)) {
				Log.d(TAG, "Device info file exists.");
				macAddress = getStringFromFile(context);
			}

			if (macAddress != null) {
				Log.d(TAG, "get String = " + macAddress);
				if (macAddress.matches(MAC_ADDRESS_REG_EXPRESSION)) {
					// Upper case is applied when forced or when the service domain is not Ixrorio;
					// otherwise the stored case is kept.
					if (forceUpperCase || !HSPServiceDomain.isIxrorio()) {
						macAddress = macAddress.toUpperCase();
						Log.d(TAG, "macAddress.toUpperCase :: " + macAddress);
					}
					Log.d(TAG, "Return Correct Device info.");

					return macAddress;
				}
				Log.d(TAG, "Device info has wrong string.");
			} else {
				Log.d(TAG, "Device info error.");
			}

			Log.d(TAG, "Correct device info does not exists.");

			// An emulator gets a random address that is cached, so later calls read the same value
			// from the file. A real device reads Wi-Fi, and only a matching value is cached.
			if (isRunningOnEmulator()) {
				macAddress = generateMacAddress();
				saveMacAddressToFile(context, macAddress);
			} else {
				macAddress = getMacAddressFromDevice(context);
			}

			// The casing rule is applied again here because a freshly obtained address has not
			// passed through the earlier branch; a null result stays null.
			if ((macAddress != null)
					&& (forceUpperCase || !HSPServiceDomain.isIxrorio())) {
				macAddress = macAddress.toUpperCase();
				Log.d(TAG, "macAddress.toUpperCase :: " + macAddress);
			}

			return macAddress;
		} catch (Exception e) {
			// Any exception yields an empty string rather than null; getUdid treats both as
			// failure through TextUtils.isEmpty.
			Log.e(TAG, e.toString(), e);
			return "";
		}
	}

	/**
	 * Tries up to six reads with i = 1, 2, 4, 8, 16, 32, sleeping 100 * i ms after each failed
	 * read. After the first failure it turns Wi-Fi on if it was off and remembers that, so Wi-Fi
	 * is switched back off once a valid address has been saved. If Wi-Fi was already on, the first
	 * failure ends the loop. Returns the last value read, which may be null or may not match the
	 * pattern.
	 */
	private static String getMacAddressFromDevice(Context context) {
		String macAddress = null;
		boolean wifiOnByApp = false;

		for (int i = 1; (i <= 32); i *= 2) {
			try {
				macAddress = getMacAddrByWifiManager(context);
				if ((macAddress != null)
						&& (macAddress.matches(MAC_ADDRESS_REG_EXPRESSION))) {
					saveMacAddressToFile(context, macAddress);
					if (wifiOnByApp) {
						setWifiMode(context, false);
					}

					break;
				}
			} catch (Exception e) {
				Log.e(TAG, "Fail to get MAC Address.");
				// An exception while reading stops all further retries instead of trying again.
				break;
			}

			try {
				if ((i == 1) && !isWifiOn(context)) {
					wifiOnByApp = true;
					setWifiMode(context, true);
				} else if ((i == 1) && isWifiOn(context)) {
					Log.e(TAG, "Fail to get MAC Address cause of unknown error.");
					break;
				}

				Thread.sleep(RETRY_INIT_MILLI_SEC * i);
			} catch (InterruptedException iex) {
				Log.e(TAG, "Fail to retry to get MAC Address.");
				break;
			} catch (Exception e) {
				Log.e(TAG, "Fail to set enable wifi.");
				break;
			}
		}

		return macAddress;
	}

	/**
	 * Decrypts only the first line of the file. Any failure, including a missing file, returns
	 * null so the caller falls back to a fresh lookup.
	 */
	private static String getStringFromFile(Context context) {
		FileInputStream inputStream = null;
		BufferedReader bufferedReader = null;
		String resultStr = null;
		try {
			inputStream = context.openFileInput(DEVICE_INFO_FILE);
			bufferedReader = new BufferedReader(new InputStreamReader(
					inputStream));

			resultStr = AES128.decrypt(ENCRYPTION_SEED, bufferedReader.readLine());
		} catch (Exception ex) {
			Log.e(TAG, "Fail to read file.");
			return null;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}

				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException ioe) {
				Log.e(TAG, "Fail to close file stream.");
			}
		}

		Log.d(TAG, "Finished file reading.");

		return resultStr;
	}

	/**
	 * Runs the device lookup on a new thread so that the sleeps and Wi-Fi toggling do not block
	 * the caller; its result is discarded, and only the cache file it writes on success carries
	 * it.
	 */
	public static void loadMacAddressFromDevice(final Context context) {
		new Thread() {
			@Override
			public void run() {
				getMacAddressFromDevice(context);
			}
		}.start();
	}

	/**
	 * A write failure is only logged; the caller keeps using the in-memory value, and the next
	 * call tries the lookup again.
	 */
	private static void saveMacAddressToFile(Context context, String macAddress) {
		if (writeToFile(context, macAddress)) {
			Log.d(TAG, "Success to save device info file");
		} else {
			Log.e(TAG, "Fail to save device info file");
		}
	}

	private static void setWifiMode(Context context, boolean power) throws Exception {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(power);

		Log.d(TAG, "Enable WifiMode : " + power);
	}

	/**
	 * FileWriter without the append flag truncates the file, so the file holds only the newly
	 * encrypted value; returns false on any exception.
	 */
	private static boolean writeToFile(Context context, String value) {
		boolean result = true;
		FileWriter fw = null;
		File file = context.getFileStreamPath(DEVICE_INFO_FILE);
		try {
			fw = new FileWriter(file);
			String encryptedValue = AES128.encrypt(ENCRYPTION_SEED, value);
			fw.append(encryptedValue);
			fw.flush();
			fw.close();
		} catch (Exception ex) {
			result = false;
			Log.e(TAG, "Fail to write file.");
		}

		return result;
	}

	private static boolean existFile(Context context) {
		boolean result = false;
		File file = context.getFileStreamPath(DEVICE_INFO_FILE);
		try {
			if (file.exists()) {
				result = true;
			}
		} catch (Exception ex) {
			Log.e(TAG, "Fail to check existFile.");
		}

		return result;
	}

	/**
	 * Picks each of the six octets uniformly from the inclusive range given by the matching octets
	 * of start and end. With start octet ff and end octet ff the result is always "ff"; with 00
	 * and ff it is any value from 0 to 255. Output is lowercase hex separated by colons.
	 */
	private static String generateMacAddress(String start, String end) {
		String[] macAddressRangeStart = start.split(":");
		String[] macAddressRangeEnd = end.split(":");
		StringBuilder sb = new StringBuilder();
		Random rand = new Random();

		for (int i = 0; i < 6; i++) {
			int min = Integer.valueOf(macAddressRangeStart[i], 16);
			int max = Integer.valueOf(macAddressRangeEnd[i], 16);
			sb.append(String.format("%02x",
					Integer.valueOf(rand.nextInt(max - min + 1) + min)));
			if (i != 5)
				sb.append(":");
		}

		return sb.toString();
	}

	private static String generateMacAddress() {
		// The first three octets stay fixed at ff and the last three are random, so the result
		// always matches the MAC pattern.
		return generateMacAddress("ff:ff:ff:00:00:00", "ff:ff:ff:ff:ff:ff");
	}

	private static boolean isWifiOn(Context context) throws Exception {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}

	/**
	 * Returns an empty string instead of null when telephony reports no device ID.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		deviceId = tm.getDeviceId();
		if (deviceId == null)
			deviceId = "";

		return deviceId;
	}

	public static String getUdid(Context context) {
		return getUdid(context, false);
	}

	/**
	 * Returns "FAIL" when the MAC address is null or empty. Otherwise the MAC followed by the
	 * device ID, as bytes in the platform default charset, is hashed into 20 hex characters, so
	 * the same device gives the same value each time.
	 */
	public static String getUdid(Context context, boolean forceUpperCase) {
		String deviceId = null;
		String macAddress = null;
		try {
			deviceId = getDeviceId(context);
			macAddress = getMacAddress(context, forceUpperCase);
		} catch (Exception ex) {
			Log.e(TAG, "Fail to get Device ID.", ex);
		}

		Log.i(TAG, "getUdid> Device ID = " + deviceId);
		Log.i(TAG, "getUdid> Mac Address = " + macAddress);

		String encryptedString;
		if (TextUtils.isEmpty(macAddress) || (deviceId == null)) {
			encryptedString = "FAIL";
		} else {
			encryptedString = encryptByteArrayTo20Chars((macAddress + deviceId)
					.getBytes());
			Log.d(TAG, "Encrypted String : " + encryptedString);
		}

		return encryptedString;
	}

	/**
	 * SHA-1 gives 20 bytes. Byte i is XORed with byte i + 10 for i from 0 to 9, and each result is
	 * written as two lowercase hex digits. For example, bytes 0x3c and 0xa5 give 0x99, written as
	 * "99".
	 */
	private static String encryptByteArrayTo20Chars(byte[] data) {
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			byte[] digest = sha1.digest(data);

			StringBuilder hexString = new StringBuilder();
			for (int i = 0; i < 10; i++) // fold the two digest halves with XOR
			{
				int curInt0 = digest[i];
				int curInt1 = digest[i + 10];

				// Java bytes are signed; adding 256 maps, e.g., -1 back to 255, so that the nibble
				// shifts below see a value from 0 to 255.
				if (curInt0 < 0)
					curInt0 += 256;
				if (curInt1 < 0)
					curInt1 += 256;

				int curInt = curInt0 ^ curInt1;
				hexString.append(Integer.toHexString((curInt >> 4)));
				hexString.append(Integer.toHexString((curInt & 0x0f)));
			}

			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new InternalError("SHA-1 not supported");
		}
	}

	private static String buildFingerprint() {
		StringBuilder fingerprint = new StringBuilder();
		fingerprint.append(Build.DEVICE).append(":");
		fingerprint.append(Build.MODEL).append(":");
		fingerprint.append(Build.PRODUCT);

		return fingerprint.toString();
	}

	private static String fingerprinting() {
		return TextUtils.isEmpty(Build.FINGERPRINT) ? buildFingerprint()
				: Build.FINGERPRINT;
	}

	/**
	 * A device counts as an emulator when its fingerprint contains "generic" together with "sdk"
	 * or "x86". An empty build fingerprint falls back to device:model:product.
	 */
	private static boolean isRunningOnEmulator() {
		String fingerPrint = fingerprinting();
		return (fingerPrint.contains("generic") && (fingerPrint
				.contains("sdk") || fingerPrint.contains("x86")));
	}

	/**
	 * Mobile networks give "3g", Wi-Fi gives "wifi", and any other type gives its type name. With
	 * no active network, getActiveNetworkInfo returns null, and the resulting exception gives
	 * "unknown".
	 */
	public static String getNetworkType(Context context) {
		String netType;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();

			if (info.getType() == ConnectivityManager.TYPE_MOBILE)
				netType = "3g";
			else if (info.getType() == ConnectivityManager.TYPE_WIFI)
				netType = "wifi";
			else
				netType = info.getTypeName().toString();
		} catch (Exception ex) {
			Log.e(TAG, "getNetworkType Error ", ex);
			netType = "unknown";
		}
		return netType;
	}
}
