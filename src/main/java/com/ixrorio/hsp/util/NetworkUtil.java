/*
 * Reads device network and telephony details through system services obtained from
 * ResourceUtil.getContext(), so that context must be available before any method here is called.
 * The IMSI, operator code, operator name and SIM operator are read once and kept in static fields;
 * later calls return the stored value without querying again. The connectivity checks and the IP
 * lookup are not cached and query the system on every call.
 */
package com.ixrorio.hsp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Network Utility
 * 
 */
public final class NetworkUtil {
  /**
   * Each cached field stays null until its getter first stores a value; after that the value is
   * reused for the life of the process.
   */
  private static final String TAG = "NetworkUtil";
  private static String sNetworkMobileCountry;
  private static String sNetworkOperatorName;
  private static String sSimOperator;
  private static String sImsiNumber;

  /**
   * Constructor..
   */
  private NetworkUtil() {
    // for utility
  }
  
  public static String getIMSI(){
    if(sImsiNumber == null) {
      // Any exception from the lookup is printed and swallowed, which leaves the field null so the
      // next call tries again.
      try {
          TelephonyManager tMgr =(TelephonyManager)ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
          // A null subscriber id is not replaced by a placeholder, so a device returning null is
          // queried again on every call.
          sImsiNumber = tMgr.getSubscriberId();
      } catch(Exception e) {
          e.printStackTrace();
      }
    }
    
    return sImsiNumber;
  }

  /**
   * what is my ip address?
   * 
   * @return my ip address
   */
  public static String getLocalIpAddress() {
    String ip = "N/A";

    try {
      // Walks every address of every interface without stopping early, so the result is the last
      // non-loopback address seen, or "N/A" if there is none.
      for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
          .hasMoreElements();) {
        NetworkInterface ni = en.nextElement();
        for (Enumeration<InetAddress> eni = ni.getInetAddresses(); eni.hasMoreElements();) {
          InetAddress cur = eni.nextElement();
          if (!cur.isLoopbackAddress()) {
            ip = cur.getHostAddress().toString();
          }
        }
      }
    } catch (SocketException e) {
      Log.e(TAG, "getLocalIpAddress Exception:" + e.toString());
    }
    Log.i(TAG, "getLocalIp :: " + ip);
    return ip;
  }

  /**
   * Numeric code (MCC+MNC) of the current network operator.
   * 
   * @return operator code
   */
  public static String getNetworkMobileCountry() {
    // Only a null operator code is replaced with "ZZ" below; an empty string is cached and
    // returned as it is.
    if (sNetworkMobileCountry == null) {
      TelephonyManager mgr =
          (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);

      if (mgr != null) {
        sNetworkMobileCountry = mgr.getNetworkOperator();

        // Keeps at most five characters, so "1234567" becomes "12345" while shorter codes are left
        // untouched.
        if (sNetworkMobileCountry != null && sNetworkMobileCountry.length() > 5) {
          sNetworkMobileCountry = sNetworkMobileCountry.substring(0, 5);
        }
      }
    }

    // ZZ is used when no TelephonyManager or no operator code is available.
    if (sNetworkMobileCountry == null) {
      sNetworkMobileCountry = "ZZ";
    }

    return sNetworkMobileCountry;
  }

  public static String getNetworkOperatorName() {
    if (sNetworkOperatorName == null) {
      TelephonyManager mgr =
          (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);

      if (mgr != null) {
        sNetworkOperatorName = mgr.getNetworkOperatorName();

        // Placeholders make the cached value non-null, so a missing name is never looked up again.
        if (sNetworkOperatorName == null) {
          sNetworkOperatorName = "NoNetworkOp";
        }
      } else {
        sNetworkOperatorName = "NoTelephony";
      }
    }

    return sNetworkOperatorName;
  }

  /**
   * Numeric code (MCC+MNC) of the sim operator.
   * 
   * @return operator code
   */
  public static String getSimOperator() {

    if (sSimOperator == null) {
      TelephonyManager mgr =
          (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);

      if (mgr != null) {
        sSimOperator = mgr.getSimOperator();

        if (sSimOperator != null && sSimOperator.length() > 5) {
          sSimOperator = sSimOperator.substring(0, 5);
        }

        // The null check comes after the truncation, which only runs on non-null values, so the
        // placeholder is never truncated.
        if (sSimOperator == null) {
          sSimOperator = "NoSimOp";
        }
      } else {
        sSimOperator = "NoTelephony";
      }
    }

    return sSimOperator;
  }

  public static boolean isNetworkConnected() {
    Log.d(TAG, "isNetworkConnected()");
    boolean connected = false;

    final ConnectivityManager mgr =
        (ConnectivityManager) ResourceUtil.getContext().getSystemService(
            Context.CONNECTIVITY_SERVICE);

    if (mgr == null) {
      Log.d(TAG, "isNetworkConnected> ConnectivityManager is null");
    } else {
      // With no active network the result stays false.
      final NetworkInfo info = mgr.getActiveNetworkInfo();
      if (info == null) {
        Log.d(TAG, "isNetworkConnected> getActiveNetworkInfo is null");
      } else {
        connected = info.isConnected();
        Log.d(TAG, "isNetworkConnected> ActiveNetworkInfo: " + info.toString());
        Log.d(TAG, "isNetworkConnected> ActiveNetworkInfo: connected=" + connected);
      }
    }

    return connected;
  }

  public static boolean isWifiConnected() {
    boolean connected = false;

    final ConnectivityManager mgr =
        (ConnectivityManager) ResourceUtil.getContext().getSystemService(
            Context.CONNECTIVITY_SERVICE);

    if (mgr != null) {
      final NetworkInfo mWifi = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      // False when the manager or the Wi-Fi network info is missing.
      connected = mWifi != null ? mWifi.isConnected() : false;
    }

    return connected;
  }
}
