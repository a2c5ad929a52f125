/*
 * Checks whether the host package's manifest declares given permissions, activities, services and
 * receivers, and reads its application meta-data, using the Context from ResourceUtil. Each check
 * loads PackageInfo with only the flag it needs, puts the declared names in a set and fails on the
 * first missing name after logging it. An empty list passes. When the package lookup fails, the
 * info is null, nothing counts as declared, and any non-empty list fails.
 */
package com.ixrorio.hsp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the host application's manifest: declared permissions and components, receivers for an intent, and
 * application meta-data.
 */
public final class AndroidManifestUtil {
	private static final String TAG = "AndroidManifestUtil";

	private AndroidManifestUtil() {
	}

	/**
	 * Logs and returns null when the package is not found. Every caller here treats null as an
	 * empty declaration.
	 */
	private static PackageInfo getPackageInfo(int flags) {
		Context context = ResourceUtil.getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.toString(), e);
			return null;
		}
	}

	/**
	 * ComponentInfo.name holds the fully qualified class name, so names must be given fully
	 * qualified to match. A null array means nothing is declared.
	 */
	private static boolean containsAll(ComponentInfo[] declared, List<String> names, String kind) {
		Set<String> declaredNames = new HashSet<String>();
		if (declared != null) {
			for (ComponentInfo info : declared) {
				declaredNames.add(info.name);
			}
		}
		for (String name : names) {
			if (!declaredNames.contains(name)) {
				Log.e(TAG, kind + " not declared in the manifest: " + name);
				return false;
			}
		}
		return true;
	}

	/** Whether the manifest asks for every given permission. */
	public static boolean checkPermissions(List<String> permissions) {
		PackageInfo info = getPackageInfo(PackageManager.GET_PERMISSIONS);
		Set<String> requested = new HashSet<String>();
		if (info != null && info.requestedPermissions != null) {
			for (String permission : info.requestedPermissions) {
				requested.add(permission);
			}
		}
		for (String permission : permissions) {
			if (!requested.contains(permission)) {
				Log.e(TAG, "permission not declared in the manifest: " + permission);
				return false;
			}
		}
		return true;
	}

	public static boolean checkActivities(List<String> activities) {
		PackageInfo info = getPackageInfo(PackageManager.GET_ACTIVITIES);
		ActivityInfo[] declared = info == null ? null : info.activities;
		return containsAll(declared, activities, "activity");
	}

	public static boolean checkServices(List<String> services) {
		PackageInfo info = getPackageInfo(PackageManager.GET_SERVICES);
		ServiceInfo[] declared = info == null ? null : info.services;
		return containsAll(declared, services, "service");
	}

	public static boolean checkBroadcastReceivers(List<String> receivers) {
		PackageInfo info = getPackageInfo(PackageManager.GET_RECEIVERS);
		ActivityInfo[] declared = info == null ? null : info.receivers;
		return containsAll(declared, receivers, "receiver");
	}

	/** Whether some receiver of the application answers the intent. */
	public static boolean checkBroadcastReceiverIntent(Intent intent) {
		Context context = ResourceUtil.getContext();
		// Limiting the intent to this package makes the query look only at the app's own
		// receivers. This changes the caller's Intent object.
		intent.setPackage(context.getPackageName());
		return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
	}

	/** The application meta-data value as text, or null. */
	public static String getMetaData(String key) {
		Context context = ResourceUtil.getContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// A missing bundle and a missing key both give null, the same as a key stored with a
			// null value.
			if (metaData == null || !metaData.containsKey(key)) {
				return null;
			}
			Object value = metaData.get(key);
			// Non-text values are turned into text, e.g. an integer 5 becomes "5".
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.toString(), e);
			return null;
		}
	}
}
