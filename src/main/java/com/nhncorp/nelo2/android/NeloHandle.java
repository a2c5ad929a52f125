package com.nhncorp.nelo2.android;

import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.util.HashMap;

/**
 * Settings and system services of one Nelo2 transport: where logs go, which project they belong
 * to, and the custom fields added to every event.
 */
public class NeloHandle {
  /**
   * There is no constructor or initialiser, so strings and customMessage start null and reportPort
   * and timeOut start at zero.
   */
  String projectName;
  String projectVersion;
  String appDisplayName;
  String reportServer;
  int reportPort;
  String userId;
  String logSource;
  String logType;
  int timeOut;

  ActivityManager activityManager;
  TelephonyManager telephonyManager;
  ConnectivityManager connectivityManager;

  HashMap<String, String> customMessage;
}
