/*
 * Brings up the SDK in two stages through static methods. initialize(Context) first sets up
 * ResourceUtil, HSPVersion and the web client handler manager. Then, unless the configuration
 * reports a real launching zone, it checks the app manifest and throws a RuntimeException on a
 * missing permission or activity. Finally it sets up views and marks HSPInternalState as
 * initialized. lncInitialize() then starts exactly one login service, optionally NeloService, and
 * the add-on services, taking its Context from ResourceUtil rather than a parameter. Optional
 * modules are named only as strings, loaded by reflection and called through a static
 * initialize(Context), so a module whose class is absent is skipped.
 */
package com.ixrorio.hsp.core;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PermissionInfo;
import android.os.Build;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.nelo.NeloService;
import com.ixrorio.hsp.ui.HSPUiActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.ViewInitializer;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandlerManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class HSPInitializer {
    private static final String TAG = "HSPInitializer";
    /**
     * Each reflected module class must expose a public method of this name taking a single
     * Context. invoke is called with a null receiver, so the method must be static.
     */
    private static final String INIT_METHOD_NAME = "initialize";

    private HSPInitializer() {
    }

    /**
     * Tries each add-on in this fixed order. An absent class is skipped, but an exception thrown
     * inside a module's initialize stops the rest, because invokeInitMethod rethrows it as
     * IllegalStateException.
     */
    private static void addonInitialize(Context context) {
        invokeInitMethod(context, "com.ixrorio.hsp.promotion.core.PromotionService");
        invokeInitMethod(context, "com.ixrorio.hsp.payment.core.PaymentService");
        invokeInitMethod(context, "com.ixrorio.hsp.itemdelivery.core.ItemDeliveryService");
        invokeInitMethod(context, "com.ixrorio.hsp.sns.core.SnsService");
    }


    /**
     * Every failure here is thrown as a RuntimeException, which stops initialize before views are
     * set up or the internal state is marked initialized.
     */
    private static void checkAndroidManifest(Context context) {
        PackageManager pm = context.getPackageManager();

        // check sdk api version
        Log.d(TAG, "Check SDK Version");
        // FROYO is API level 8, so any device below it is rejected before the permission and
        // component checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            throw new RuntimeException("Need to use higher than SDK version 8");
        }

        // check permissions
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.INTERNET);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        permissions.add(Manifest.permission.CHANGE_NETWORK_STATE);
        permissions.add(Manifest.permission.CHANGE_WIFI_STATE);
        // Each of these six permissions must be both known to the system and granted to this
        // package, or checkPermissions throws on the first one that fails.
        checkPermissions(permissions);


        // check activities
        Log.d(TAG, "Check Activities");
        List<String> activities = new ArrayList<String>();
        activities.add(HSPUiActivity.class.getName());
        for (String className : activities) {
            Log.d(TAG, "Check activity : " + className);
            try {
                // Only existence matters here. The returned info is discarded, and
                // NameNotFoundException becomes a RuntimeException that names the missing class.
                pm.getActivityInfo(new ComponentName(context, className), PackageManager.GET_META_DATA);
            } catch (NameNotFoundException e) {
                throw new RuntimeException("Not found Activity : " + className);
            }
        }

        // check services
        List<String> services = new ArrayList<String>();
        List<String> receivers = new ArrayList<String>();
        Log.d(TAG, "Check Services");
        for (String className : services) {
            Log.d(TAG, "Check Service : " + className);
            try {
                pm.getServiceInfo(new ComponentName(context, className), PackageManager.GET_META_DATA);
            } catch (NameNotFoundException e) {
                throw new RuntimeException("Not found service : " + className);
            }
        }

        // check receivers
        Log.d(TAG, "Check Receivers");
        for (String className : receivers) {
            Log.d(TAG, "Check Receiver : " + className);
            try {
                pm.getReceiverInfo(new ComponentName(context, className),
                        PackageManager.GET_META_DATA);
            } catch (NameNotFoundException e) {
                throw new RuntimeException("Not found Receiver : " + className);
            }
        }
    }

    /**
     * Check permissions.
     */
    public static void checkPermissions(List<String> checkList) {
        // check permissions
        Log.d(TAG, "Check permissions");
        // The Context comes from ResourceUtil, not a parameter, so ResourceUtil must already hold
        // one. initialize calls ResourceUtil.initialize before it reaches this check.
        PackageManager pm = ResourceUtil.getContext().getPackageManager();
        for (String permission : checkList) {
            Log.d(TAG, "Check permission: " + permission);
            PermissionInfo perInfo;
            try {
                // getPermissionInfo fails for a permission name the system does not know. That
                // case is reported as an invalid permission, separate from a missing grant.
                perInfo = pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);
            } catch (NameNotFoundException e) {
                throw new RuntimeException("Invalid permission : " + permission);
            }
            Log.d(TAG,
                    "Check permission : " + permission + " protection level : " + perInfo.protectionLevel);
            int checkPermission = pm.checkPermission(permission, ResourceUtil.getContext()
                    .getPackageName());
            // The check runs against this app's package name. Any result other than
            // PERMISSION_GRANTED aborts at once, so later entries in the list are not checked.
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("Not granted permission : " + permission);
            }
        }
    }

    /**
     * The order matters. The configuration is read only after ResourceUtil, HSPVersion and the web
     * client manager are set up. The manifest check can throw before views exist. HSPInternalState
     * is marked initialized only as the last step, so a check that throws leaves the state
     * unchanged.
     */
    public static void initialize(Context context) {
        Log.d(TAG, "initialize()");

        ResourceUtil.initialize(context);
        HSPVersion.initialize(context);
        HSPWebClientHandlerManager.initialize(context);
        
        HSPConfiguration configuration = HSPConfiguration.getInstance(context);
        if (!configuration.isRealLaunchingZone()) {
            checkAndroidManifest(context);
        }

        viewInitialize(context);

        HSPInternalState.initialize();
    }

    /**
     * Failures fall into three groups. A missing class or missing initialize(Context) is logged at
     * debug level and ignored. Security, access and argument problems are logged as errors and
     * swallowed. Only an exception thrown inside the module's own initialize propagates, unwrapped
     * from InvocationTargetException and rethrown as IllegalStateException.
     */
    private static void invokeInitMethod(Context context, String className) {
        Log.d(TAG, "invokeInitMethod: " + className);
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(INIT_METHOD_NAME, Context.class);
            method.invoke(null, context);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, e.toString());
        } catch (NoSuchMethodException e) {
            Log.d(TAG, e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, e.toString(), e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.toString(), e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.toString(), e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, e.toString(), e);
            throw new IllegalStateException(e.getCause());
        }
    }

    /**
     * Exactly one login module is started, picked by the first domain test that matches in this
     * order; Ixrorio is the fallback. The add-on modules start after that.
     */
    public static void lncInitialize() {
        // With no Context parameter, this relies on ResourceUtil holding the Context that
        // initialize handed it.
        Context context = ResourceUtil.getContext();
        if (HSPServiceDomain.isLineGame()) {
            invokeInitMethod(context, "com.ixrorio.hsp.auth.login.line.LineLoginService");
        } else if (HSPServiceDomain.isKakaoGame()) {
            invokeInitMethod(context, "com.ixrorio.hsp.auth.login.kakao.KakaoLoginService");
        } else if(HSPServiceDomain.isGlobalGame()) {
			invokeInitMethod(context, "com.ixrorio.hsp.auth.login.globalgame.GlobalGameLoginService");
		} else if(HSPServiceDomain.isGreeGame()) {
		    invokeInitMethod(context, "com.ixrorio.hsp.auth.login.gree.GreeLoginService");
		} else {
            invokeInitMethod(context, "com.ixrorio.hsp.auth.login.ixrorio.IxrorioLoginService");
        }

        // Runs between the login service and the add-ons, and only when sendNeloBi() permits it.
        if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
            NeloService.initialize(context);
        }

        // Add-ons start last. A module whose initialize throws here makes lncInitialize throw
        // IllegalStateException.
        addonInitialize(context);
    }
    
    /**
     * ViewInitializer always runs. The global view module runs when its class is present. The JP
     * view module is tried afterwards, and only when the configured locale matches HSP_LOCALE_JP.
     */
    private static void viewInitialize(Context context) {
        ViewInitializer.initialize(context);
        
        invokeInitMethod(context, "com.ixrorio.hsp.ui.view.GlobalViewInitializer");
        
        HSPConfiguration configuration = HSPConfiguration.getInstance(context);
        // Calling equalsIgnoreCase on the constant avoids a NullPointerException if getLocale()
        // returns null.
        if (HSPConfiguration.HSP_LOCALE_JP.equalsIgnoreCase(configuration.getLocale())) {
            invokeInitMethod(context, "com.ixrorio.hsp.ui.view.jp.JpViewInitializer");
        }
    }
}
