package com.ixrorio.hsp.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.Locale;

/**
 * LocaleUtil
 * 
 */
public final class LocaleUtil {

  /**
   * Constructor
   */
  private LocaleUtil() {
    // for utility
  }

  /**
   * @return current country code. <br/>
   *         This value was filled by sim card information.<br/>
   *         If the device doesn't have sim card information, then it returned string from
   *         Locale.getDefault().getCountry()
   */
  public static String getCountry() {
    // The SIM country is preferred and the locale is used only when the SIM gives nothing.
    String country = getSimCountry();

    if (TextUtils.isEmpty(country)) {
      country = getLocale().getCountry();

      // ZZ is returned when neither the SIM nor the locale gives a country.
      if (TextUtils.isEmpty(country)) {
        country = "ZZ";
      } else if (country.length() > 2) {
        // Longer codes are cut to their first two characters, e.g. "USA" becomes "US".
        country = country.substring(0, 2);
      }
    } else if (country.length() > 2) {
      country = country.substring(0, 2);
    }

    return country;
  }

  /**
   * @return current language code.
   */
  public static String getLanguage() {
    return getLocale().getLanguage();
  }

  /**
   * @return {@link Locale} for current setting.
   */
  public static Locale getLocale() {
    return Locale.getDefault();
  }

  /**
   * @return country code of the current network
   */
  public static String getNetworkCountry() {
    // Requires ResourceUtil to hold a context; the value may be empty when no network is
    // registered.
    TelephonyManager sMgr =
        (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    return sMgr.getNetworkCountryIso();
  }

  /**
   * @return country code of the sim card
   */
  public static String getSimCountry() {
    TelephonyManager sMgr =
        (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    return sMgr.getSimCountryIso();
  }

  /**
   * is locale for japan.
   * 
   * @return is locale for japan
   */
  public static boolean isJapaneseLanguage() {
    // Compares language codes only, so any Japanese locale matches whatever its country.
    return Locale.JAPANESE.getLanguage().equalsIgnoreCase(LocaleUtil.getLanguage());
  }
}
