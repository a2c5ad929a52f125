/*
 * Renders a plain-text snapshot of the device for crash reports. It prints one line per
 * android.os.Build field, then memory figures from the Java runtime, from ActivityManager and from
 * Debug, all in kilobytes.
 */
package com.nhncorp.nelo2.android;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Debug;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Device information for android device
 * 
 * 
 */
class DeviceInfo {

  /**
   * Get device, build and memory information as text
   * 
   * @param handle
   *            Nelo handle providing the ActivityManager
   * 
   * @return string for device information
   */
  public static String getDeviceInformationString(NeloHandle handle) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    PrintStream printStream = new PrintStream(baos);
    printStream.println("Product: " + Build.PRODUCT);
    printStream.println("CPU_ABI: " + Build.CPU_ABI);
    printStream.println("TAGS: " + Build.TAGS);
    printStream.println("VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE);
    printStream.println("MODEL: " + Build.MODEL);
    printStream.println("SDK: " + Build.VERSION.SDK);
    printStream.println("VERSION.RELEASE: " + Build.VERSION.RELEASE);
    printStream.println("DEVICE: " + Build.DEVICE);
    printStream.println("DISPLAY: " + Build.DISPLAY);
    printStream.println("BRAND: " + Build.BRAND);
    printStream.println("BOARD: " + Build.BOARD);
    printStream.println("FINGERPRINT: " + Build.FINGERPRINT);
    printStream.println("ID: " + Build.ID);
    printStream.println("MANUFACTURER: " + Build.MANUFACTURER);
    printStream.println("USER: " + Build.USER);
    Runtime rt = Runtime.getRuntime();
    // Runtime figures are bytes divided by 1024; total is the heap currently allocated rather than
    // its maximum, and used is derived, e.g. 8192 kB total and 3072 kB free give 5120 kB used.
    int totalK = (int) (rt.totalMemory() / 1024L);
    int freeK = (int) (rt.freeMemory() / 1024L);
    int usedK = totalK - freeK;

    printStream.println("[Runtime memory]" + " total: " + totalK + "kB,"
            + " used: " + usedK + "kB," + " free: " + freeK + "kB");
    // A null activityManager makes the next call throw; inside CrashHandler that exception is
    // caught, so no report is sent.
    ActivityManager activityManager = handle.activityManager;

    ActivityManager.MemoryInfo m = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(m);
    // availMem is in bytes, so it is scaled to kB like the runtime figures; lowMemory is the
    // system's low-memory flag.
    int freeMemory = (int) (m.availMem / 1024L);
    printStream.println("[MemoryInfo]" + " availMem: " + freeMemory + "kB,"
            + " lowMemory: " + m.lowMemory);

    // Debug.MemoryInfo fields are already in kB and describe this process's Dalvik, native and
    // other memory, so they are printed without scaling.
    Debug.MemoryInfo d = new Debug.MemoryInfo();
    Debug.getMemoryInfo(d);
    printStream.println("[Debug.MemoryInfo]" + " dalvikPss: " + d.dalvikPss
            + "kB," + " dalvikPrivateDirty: " + d.dalvikPrivateDirty + "kB,"
            + " dalvikSharedDirty: " + d.dalvikSharedDirty + "kB,"
            + " nativePss: " + d.nativePss + "kB," + " nativePrivateDirty: "
            + d.nativePrivateDirty + "kB," + " nativeSharedDirty: "
            + d.nativeSharedDirty + "kB," + " otherPss: " + d.otherPss + "kB,"
            + " otherPrivateDirty: " + d.otherPrivateDirty + "kB,"
            + " otherSharedDirty: " + d.otherSharedDirty + "kB");
    printStream.close();
    // toString decodes with the platform default charset, the same one the PrintStream used to
    // encode.
    return baos.toString();
  }
}
