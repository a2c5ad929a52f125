package com.nhncorp.mobilesec.litmus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

/**
 * Tamper checks run on the device itself: a su binary on the device, a cheat tool, a screen
 * mirroring tool or a BlueStacks package installed, an emulator build, adb switched on, and a
 * debuggable or debug-signed package. The lists are built in; there is no pattern update server, so
 * LitmusInit reports patterns loaded (1) and never updated (2).
 */
public class Litmus
{
    private static final String VERSION = "1.0.0";

    /** Where a su binary sits on a rooted device. */
    static String[] suPaths = {
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
        "/su/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su",
        "/data/local/bin/su", "/data/local/xbin/su"
    };

    /** Packages of known game cheat tools (memory editors, speed hacks, purchase crackers). */
    private static final String[] CHEAT_PACKAGES = {
        "com.cih.game_cih", "cn.maocai.gamekiller", "org.sbtools.gamehack", "catch_.me_.if_.you_.can_",
        "com.xmodgame", "cc.madkite.freedom", "com.chelpus.lackypatch", "com.dimonvideo.luckypatcher",
        "com.android.vending.billing.InAppBillingService.LUCK"
    };

    /** Packages of the Mobizen screen mirroring / remote control tool. */
    private static final String[] MOBIZEN_PACKAGES = {
        "com.rsupport.mvagent", "com.rsupport.mobizen.sec", "com.rsupport.mobizen.cn"
    };

    /** Packages BlueStacks installs in its Android image. */
    private static final String[] BLUESTACKS_PACKAGES = {
        "com.bluestacks.home", "com.bluestacks.settings", "com.bluestacks.appmart"
    };

    /** Subject of the certificate the Android build tools sign debug builds with. */
    private static final String DEBUG_CERT_SUBJECT = "CN=Android Debug";

    // Log options and the game's identity, set after init for the library's detection reports; this build sends no
    // reports, so they are only kept.
    private static int logOpt = 0;
    private static int funcLogOpt = 0;
    private static String gameVersion = null;
    private static String gameUDID = null;
    private static long gameSno = 0;

    /**
     * Null until LitmusInit succeeds. Before then, the checks that use the package manager or
     * settings throw NullPointerException, except CheckIntegrity, which returns false.
     */
    private Context context = null;

    public Litmus()
    {
    }

    public static String getVersion()
    {
        return VERSION;
    }

    public static void setLogOpt( int anOpt )
    {
        logOpt = anOpt;
    }

    public static void setFuncLogOpt( int anOpt )
    {
        funcLogOpt = anOpt;
    }

    public static void setGameVersion( String aVersion )
    {
        gameVersion = aVersion;
    }

    public static void setGameUDID( String anUDID )
    {
        gameUDID = anUDID;
    }

    public static void setGameSno( long aSno )
    {
        gameSno = aSno;
    }

    /**
     * @return 2 patterns updated, 1 built-in patterns loaded, 0 failed (no context), -1 tampering
     */
    public int LitmusInit( Context aContext )
    {
        // Returns 0 without touching the held context, so a previous successful init stays in
        // effect.
        if ( aContext == null ) {
            return 0;
        }
        // Keeps the application context so no Activity is held, falling back to the given context
        // when it has none.
        context = aContext.getApplicationContext() != null ? aContext.getApplicationContext() : aContext;
        return 1;
    }

    /** True when a su binary is present. */
    public boolean CheckRoot()
    {
        // Stops at the first path found. Only existence is tested, not whether the file can run.
        for ( String aPath : suPaths ) {
            if ( new File(aPath).exists() ) {
                return true;
            }
        }
        return false;
    }

    /** The installed cheat tools under "packages", or null when none is installed. */
    public Bundle CheckGameCheat()
    {
        ArrayList<String> aFound = new ArrayList<String>();
        for ( String aPkg : CHEAT_PACKAGES ) {
            if ( isInstalled(aPkg) ) {
                aFound.add(aPkg);
            }
        }
        // Null rather than an empty Bundle, so callers test for null to learn that nothing was
        // found.
        if ( aFound.isEmpty() ) {
            return null;
        }
        Bundle aBundle = new Bundle();
        aBundle.putStringArrayList("packages", aFound);
        return aBundle;
    }

    /** True on a BlueStacks build or when a BlueStacks package is installed. */
    public boolean CheckBlueStacks()
    {
        // Lower-cased so the match ignores case. The name may appear in any of the four build
        // fields.
        String aBuild = (Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL + " " + Build.PRODUCT).toLowerCase();
        if ( aBuild.contains("bluestacks") ) {
            return true;
        }
        for ( String aPkg : BLUESTACKS_PACKAGES ) {
            if ( isInstalled(aPkg) ) {
                return true;
            }
        }
        return false;
    }

    /** True when the package is debuggable or signed with the Android debug certificate. */
    public boolean CheckIntegrity()
    {
        try {
            PackageInfo aInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // A debuggable flag alone is enough; the signature is then not looked at.
            if ( (aInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ) {
                return true;
            }
            if ( aInfo.signatures != null ) {
                // One factory parses every signature. "X509" is the standard certificate type
                // name.
                CertificateFactory aFactory = CertificateFactory.getInstance("X509");
                for ( Signature aSig : aInfo.signatures ) {
                    X509Certificate aCert = (X509Certificate) aFactory.generateCertificate(new ByteArrayInputStream(aSig.toByteArray()));
                    // Substring match on the subject in RFC 2253 form, so any subject containing
                    // that text counts.
                    if ( aCert.getSubjectX500Principal().getName().contains(DEBUG_CERT_SUBJECT) ) {
                        return true;
                    }
                }
            }
        } catch (Exception anE) {
            // Any failure, such as a null context, a missing package or an unparsable certificate,
            // ends in false.
            anE.printStackTrace();
        }
        return false;
    }

    /** The index of the installed Mobizen package, or -1 when none is installed. */
    public int CheckMobizen()
    {
        // Returns the lowest index found, so reordering MOBIZEN_PACKAGES changes what callers get.
        for ( int i = 0; i < MOBIZEN_PACKAGES.length; i++ ) {
            if ( isInstalled(MOBIZEN_PACKAGES[i]) ) {
                return i;
            }
        }
        return -1;
    }

    /** True on an Android emulator (AVD) build. */
    public boolean CheckAvd()
    {
        // Looks only at build properties, no files or packages, so it works before LitmusInit.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
            || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
            || Build.PRODUCT.startsWith("sdk") || Build.MODEL.contains("Android SDK built for");
    }

    /** True when USB debugging (adb) is switched on. */
    public boolean CheckAdb()
    {
        // A missing setting reads as 0, meaning off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    private boolean isInstalled( String aPkg )
    {
        try {
            // Flags 0: only existence matters. On Android 11 and later, packages not visible to
            // this app also throw NameNotFoundException and read as not installed.
            context.getPackageManager().getPackageInfo(aPkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException anE) {
            return false;
        }
    }
}
