package com.ixrorio.hsp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Utility class for Shared Preferences
 * 
 */
public final class PreferenceUtil {
  /**
   * Shared preference name
   */
  private static final String HSP_SHARED_PREFERENCES_NAME = "com.ixrorio.hsp";
  private static final String TAG = "PreferenceUtil";

  /**
   * Constructor
   */
  private PreferenceUtil() {
    // for Utility
  }

  /**
   * clear the Shared Preference.
   */
  public static void clearPrefereces() {
    Log.i(TAG, "clearPrefereces");
    // commit writes synchronously and clears every key in the shared HSP preference file.
    final SharedPreferences.Editor ed = getPreferences().edit();

    if (ed != null) {
      ed.clear();
      ed.commit();
    }
  }

  /**
   * Get Preferernce object for HSP
   * 
   * @return {@link SharedPreferences}
   */
  public static SharedPreferences getPreferences() {
    // Every caller shares one private preference file named after the package.
    return ResourceUtil.getContext().getSharedPreferences(HSP_SHARED_PREFERENCES_NAME,
        Context.MODE_PRIVATE);
  }
}
