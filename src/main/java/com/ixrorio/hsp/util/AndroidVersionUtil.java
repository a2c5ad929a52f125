/*
 * Reports whether the device's API level is at least Honeycomb or Ice Cream Sandwich by comparing
 * Build.VERSION.SDK_INT.
 */
package com.ixrorio.hsp.util;

import android.os.Build;

public final class AndroidVersionUtil {

    public static boolean isICSAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isHoneyCombAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

}
