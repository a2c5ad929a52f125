package com.ixrorio.hsp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.ixrorio.hsp.stubserver.StandInServers;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * For tests: starts the stand-in servers and the SDK once per JVM (with the shipped settings, the game's runtime
 * permissions granted as an app would ask for them), and waits for callbacks that arrive on the main looper.
 */
public final class CoreTestSupport {
	public static final int GAME_NO = 1001;
	public static final String GAME_ID = "HSPTEST";
	public static final String GAME_VERSION = "1.0.0";

	private CoreTestSupport() {
	}

	/** The stand-ins and HSPCore, started if needed. */
	public static HSPCore startCore() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandInServers.start(app);
		if (HSPCore.getInstance() == null) {
			grantPermissions(app);
			if (!HSPCore.createInstance(app, GAME_NO, GAME_ID, GAME_VERSION)) {
				throw new IllegalStateException("HSPCore.createInstance failed");
			}
		}
		return HSPCore.getInstance();
	}

	/** The permissions the SDK checks at start, known to the package manager as on a device, and granted. */
	static void grantPermissions(Application app) {
		String[] permissions = { "android.permission.INTERNET", "android.permission.READ_PHONE_STATE",
				"android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
				"android.permission.CHANGE_NETWORK_STATE", "android.permission.CHANGE_WIFI_STATE" };
		for (String name : permissions) {
			PermissionInfo info = new PermissionInfo();
			info.name = name;
			info.packageName = "android";
			info.protectionLevel = name.endsWith("READ_PHONE_STATE") ? PermissionInfo.PROTECTION_DANGEROUS
					: PermissionInfo.PROTECTION_NORMAL;
			shadowOf(app.getPackageManager()).addPermissionInfo(info);
		}
		shadowOf(app).grantPermissions(permissions);
	}

	/** Runs the main looper until the condition holds (fails after 10 s). */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
