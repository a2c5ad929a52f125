package com.ixrorio.hsp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.ixrorio.hsp.stubserver.LaunchingPages;
import com.ixrorio.hsp.stubserver.StandInServers;

import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * For tests: starts the stand-in servers and the SDK once per JVM (with the shipped settings, the game's runtime
 * permissions granted as an app would ask for them), logs in and out, and waits for callbacks that arrive on the
 * main looper.
 */
public final class CoreTestSupport {
	public static final int GAME_NO = 1001;
	public static final String GAME_ID = "HSPTEST";
	public static final String GAME_VERSION = "1.0.0";

	private CoreTestSupport() {
	}

	/** The stand-ins and HSPCore, started if needed. */
	public static HSPCore startCore() throws Exception {
		StandInServers.start(RuntimeEnvironment.getApplication());
		return createCore(GAME_NO, GAME_ID, GAME_VERSION);
	}

	/** HSPCore of this game, created if needed (the permissions granted first). */
	public static HSPCore createCore(int gameNo, String gameId, String gameVersion) {
		Application app = RuntimeEnvironment.getApplication();
		if (HSPCore.getInstance() == null) {
			grantPermissions(app);
			if (!HSPCore.createInstance(app, gameNo, gameId, gameVersion)) {
				throw new IllegalStateException("HSPCore.createInstance failed");
			}
		}
		return HSPCore.getInstance();
	}

	/** The permissions the SDK checks at start, known to the package manager as on a device, and granted. */
	public static void grantPermissions(Application app) {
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

	/** The launching server names this service domain and the stand-in login channels of these IdPs. */
	public static void useServiceDomain(String domain, String... idps) {
		LaunchingPages.put("serviceDomain", domain);
		Map<String, Object> idpInfo = new LinkedHashMap<String, Object>();
		for (String idp : idps) {
			Map<String, Object> channel = new LinkedHashMap<String, Object>();
			channel.put("channelId", "hsp-stub-" + idp);
			channel.put("clientId", "hsp-stub-" + idp);
			idpInfo.put(idp, channel);
		}
		LaunchingPages.put("idpInfo", idpInfo);
	}

	/** Reads the launching data (again), the SDK started if needed: the result once it came. */
	public static HSPResult loadLaunchingData() throws Exception {
		AtomicReference<HSPResult> loaded = new AtomicReference<HSPResult>();
		startCore().getServiceProperties().loadServiceProperties(r -> loaded.set(r));
		return await(loaded);
	}

	/** The login's result, once it came. */
	public static HSPResult login(Activity activity, boolean manual) throws Exception {
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPCore.getInstance().login(activity, manual, (r, playable) -> result.set(r));
		return await(result);
	}

	/** The logout's result, once it came. */
	public static HSPResult logout() throws Exception {
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPCore.getInstance().logout(r -> result.set(r));
		return await(result);
	}

	/** The value once a callback set it, running the main looper meanwhile. */
	public static <T> T await(AtomicReference<T> ref) throws Exception {
		await(() -> ref.get() != null);
		return ref.get();
	}

	/** Runs the main looper until the condition holds (fails after 10 s). */
	public static void await(Callable<Boolean> condition) throws Exception {
		await(condition, null);
	}

	/** Runs the main looper, and then eachTurn if given, until the condition holds (fails after 10 s). */
	public static void await(Callable<Boolean> condition, Runnable eachTurn) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (eachTurn != null) {
				eachTurn.run();
			}
			Thread.sleep(10);
		}
	}
}
