/*
 * Describes the device's active connection: a readable network type label, and an IPv4 address
 * picked by matching interface display names against Wi-Fi or cellular prefix lists. Both methods
 * read the active NetworkInfo from the given ConnectivityManager and fall back to a fixed string
 * when the manager or that info is null.
 */
package com.nhncorp.nelo2.android.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtil {

	public static final String[] CELL_INTERFACES = {"rmnet", "ppp", "pdp", "pnp", "rmnet_sdio", "uwbr", "wimax", "vsnet", "usb", "ccmni", "eth"};
	public static final String[] WIFI_INTERFACES = {"wlan", "eth", "tiwlan", "athwlan", "ra"};	
	
	public static String getCurrentNetwork(ConnectivityManager cm) {
		
		String networkType ="No Connection";
		
		if (cm == null) return networkType;

		NetworkInfo info = cm.getActiveNetworkInfo();
		
		if (info == null) return networkType;
		
		int type = info.getType();

		// Version-gated constants are checked only on platforms that define them; a type matching
		// no case keeps the "No Connection" label.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			switch(type) {
				case ConnectivityManager.TYPE_BLUETOOTH:
					networkType = "Bluetooth";
					break;
				case ConnectivityManager.TYPE_ETHERNET:
					networkType = "Ethernet";
					break;
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			switch(type) {
				case ConnectivityManager.TYPE_WIMAX:
					networkType = "WIMAX";
					break;
				case ConnectivityManager.TYPE_MOBILE_DUN:
				case ConnectivityManager.TYPE_MOBILE_HIPRI:
				case ConnectivityManager.TYPE_MOBILE_MMS:
				case ConnectivityManager.TYPE_MOBILE_SUPL:
					networkType = "Cellular";
					break;
			}
		}		
		
		if (type == ConnectivityManager.TYPE_MOBILE) {
			networkType = "Cellular";
		} else if (type == ConnectivityManager.TYPE_WIFI) {
			networkType = "Wi-Fi";
		}
		
		return networkType;
	}
	
	
	public static String getCurrentNetworkIPAddress(ConnectivityManager cm) {
		
		String hostIp = "localhost";
		// A null manager skips the interface scan entirely and returns "localhost".
		if (cm == null) return hostIp;

		NetworkInfo info = cm.getActiveNetworkInfo();

		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface networkInterface = en.nextElement();

				Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
				while (inetAddresses.hasMoreElements()) {

					InetAddress inetAddress = inetAddresses.nextElement();
					if (inetAddress instanceof Inet6Address)	continue;	// ipv6 지원 안함 
					if (inetAddress.isLoopbackAddress())	continue;
					// The first non-loopback IPv4 address whose interface name starts with a
					// prefix for the active type wins; "eth" appears in both lists, so an eth0
					// address matches under either Wi-Fi or mobile.
					if (info != null && info.getTypeName().equalsIgnoreCase("WIFI")) {
						for(String prefix : WIFI_INTERFACES) {
							if (networkInterface.getDisplayName().startsWith(prefix)) {
								return inetAddress.getHostAddress();
							}
						}
					} else if (info != null && info.getTypeName().equalsIgnoreCase("MOBILE")) {
						for(String prefix : CELL_INTERFACES) {
							if (networkInterface.getDisplayName().startsWith(prefix)) {
								return inetAddress.getHostAddress();
							}
						}
					}
				}

			}
		} catch (SocketException e) {
			e.printStackTrace();
		}

		try {

			// Reached when no interface matched or enumeration failed; the host name is returned
			// rather than an address, and "localhost" only if this lookup throws.
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hostIp;
	}
}
