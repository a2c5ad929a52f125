/*
 * Records the SDK version and per-module versions from an optional XML resource named
 * hspsdk_version in the app package. initialize must run before the getters, which otherwise
 * return null. It reads the resource first and falls back to the built-in "2.8" only when no
 * HSPSDK module entry was found. Every module element's name and version go into a shared map in
 * document order. The platform version is the SDK version cut to its first two dot-separated
 * parts.
 */
package com.ixrorio.hsp.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.ixrorio.hsp.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HSPVersion {

  private static final String TAG = "HSPVersion";

  private static final String HSP_SDK_VERSION = "2.8";

  private static String sHSPVersion;

  private static String sHSPPlatformVersion;

  /**
   * Insertion order follows the XML. A repeated name keeps its first position but takes the later
   * version. getVersions hands out this same map object.
   */
  private static Map<String, String> sVersionMap = new LinkedHashMap();

  /**
   * Get HSP Platform Version.
   *
   * @return HSP Platform version
   */
  public static String getHSPPlatformVersion() {
    return sHSPPlatformVersion;
  }

  /**
   * Get HSP Version.
   *
   * @return HSP version
   */
  public static String getHSPVersion() {
    return sHSPVersion;
  }

  /**
   * HSP Version으로부터 HSP Platform Version(앞의 두 자리)을 추정한다.
   */
  private static String getPlatformVersion(String hspVersion) {
    String ver = hspVersion;
    int idx1 = ver.indexOf('.');
    if (idx1 != -1) {
      int idx2 = ver.indexOf('.', idx1 + 1);
      if (idx2 != -1) {
        ver = ver.substring(0, idx2);
      }
    }
    return ver;
  }

  static String getVersion(String key) {
    return sVersionMap.get(key);
  }

  public static Map<String, String> getVersions() {
    return sVersionMap;
  }

  public static void initialize(Context ctx) {
    // Fallback runs when the resource is absent or no HSPSDK module was parsed. Other module
    // entries already put into the map stay there.
    if (!loadVersion(ctx)) {
      sHSPVersion = HSP_SDK_VERSION;
      sHSPPlatformVersion = getPlatformVersion(HSP_SDK_VERSION);
    }
    Log.d(TAG, "HSP Version: " + sHSPVersion);
    Log.d(TAG, "HSP Platform Version: " + sHSPPlatformVersion);
  }

  private static boolean loadVersion(Context ctx) {
    boolean bResult = false;

    Resources res = ctx.getResources();
    // getIdentifier returns 0 when no such XML resource exists; then nothing is parsed and false
    // is returned.
    int resId = res.getIdentifier("hspsdk_version", "xml", ctx.getPackageName());
    if (resId != 0) {
      XmlResourceParser parser = res.getXml(resId);
      try {
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
          // Only start tags named module, in any letter case, are read. A missing attribute yields
          // null, and a null name is still stored.
          if (eventType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("module")) {
            String name = parser.getAttributeValue(null, "name");
            String version = parser.getAttributeValue(null, "version");
            sVersionMap.put(name, version);
            Log.d(TAG, "Version name=" + name + ", version=" + version);
            // If several HSPSDK modules appear, the last one sets the versions.
            if ("HSPSDK".equalsIgnoreCase(name)) {
              sHSPVersion = version;
              sHSPPlatformVersion = getPlatformVersion(version);
              bResult = true;
            }
          }
          eventType = parser.next();
        }
      } catch (XmlPullParserException e) {
        Log.e(TAG, e.toString(), e);
      } catch (IOException e) {
        Log.e(TAG, e.toString(), e);
      } catch (Exception e) {
        Log.e(TAG, e.toString(), e);
      } finally {
        if (parser != null) {
          parser.close();
        }
      }
    }
    return bResult;
  }
}
