/*
 * Opens other apps, store apps, URL viewers and the SMS composer through the context from
 * ResourceUtil, and checks which apps are installed. launchAppOrStore first calls launchApp; if
 * that fails it shows a dialog whose button calls launchStore. launchStore picks a store handler
 * from the configured market code and the URL form, and otherwise opens a game redirection URL
 * with query parameters in the default viewer. After a successful launch, the game-aware entry
 * points report through HSPGameRedirectionService and close all HSP views. Most public launchers
 * log exceptions and return false instead of throwing.
 */
package com.ixrorio.hsp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.server.HSPGameRedirectionService;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.List;

public final class AppUtil {
	private final static String TAG = "AppUtil";

	private static final String DEFAULT_HSP_NAME = "HSP";

	private AppUtil() {

	}


	/**
	 * Returns false when the store package is absent; otherwise it sends the command
	 * "PRODUCT_VIEW/<pid>/0", built from the URL's lowercase "pid" query parameter, so
	 * "...?pid=123" becomes "PRODUCT_VIEW/123/0". A missing pid gives "PRODUCT_VIEW/null/0".
	 * Exceptions from startActivity reach the caller.
	 */
	private static boolean launchTStore(String marketUrl) {
		PackageManager packageManager = ResourceUtil.getContext().getPackageManager();
		PackageInfo apkInfo;
		try {
			apkInfo = packageManager.getPackageInfo("com.skt.skaf.A000Z00040", 0);
		} catch (NameNotFoundException e) {
			return false;
		}
		if (apkInfo == null) {
			return false;
		}

		// PRODUCT_VIEW/PID/0 - PID에 해당하는 상품 상세보기
		Uri uri = Uri.parse(marketUrl);
		String pid = uri.getQueryParameter("pid");
		String code = "PRODUCT_VIEW/" + pid + "/0";

		Intent intent = new Intent();
		// NEW_TASK is required because the context used to start the activity may not be an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
		intent.setAction("COLLAB_ACTION");
		intent.putExtra("com.skt.skaf.COL.URI", code.getBytes());
		intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040"); // requester id

		ResourceUtil.getContext().startActivity(intent);
		return true;
	}

	/**
	 * Passes the store URL unchanged as an ACTION_VIEW intent, but only when the store package is
	 * installed.
	 */
	private static boolean launchOllehMarket(String marketUrl) {
		PackageManager packageManager = ResourceUtil.getContext().getPackageManager();
		PackageInfo apkInfo;
		try {
			apkInfo = packageManager.getPackageInfo("com.kt.olleh.storefront", 0);
		} catch (NameNotFoundException e) {
			return false;
		}

		if (apkInfo != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(marketUrl));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ResourceUtil.getContext().startActivity(intent);
			return true;
		}
		return false;
	}

	private static boolean launchOzStore(String marketUrl) {
		PackageManager packageManager = ResourceUtil.getContext().getPackageManager();

		try {
			PackageInfo apkInfo = packageManager.getPackageInfo("android.lgt.appstore", 0);
			// Throwing here sends a null result down the same fallback path as a missing package.
			if (apkInfo == null) {
				throw new NameNotFoundException();
			}

			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClassName("android.lgt.appstore", "android.lgt.appstore.Store");
			String payload = marketUrl.substring(marketUrl.indexOf("PID="));
			intent.putExtra("payload", payload);
			ResourceUtil.getContext().startActivity(intent);
		} catch (NameNotFoundException e) {
			try {
				PackageInfo apkInfo = packageManager.getPackageInfo("com.lguplus.appstore", 0);
				if (apkInfo == null) {
					return false;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(marketUrl));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ResourceUtil.getContext().startActivity(intent);
			} catch (NameNotFoundException e1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the application label, or null after logging if any step throws.
	 */
	public static String getDefaultAppName(Context context) {
		String appNameStr = null;

		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			appNameStr = pm.getApplicationLabel(appInfo).toString();
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}

		return appNameStr;
	}

	/**
	 * True only when the package manager resolves the package name; a missing package gives false.
	 */
	private static boolean isExistApp(String bundleId) {
		try {
			Log.v(TAG, "isExistApp(bundleId): " + bundleId);
			PackageManager packageManager = ResourceUtil.getContext().getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(bundleId,
					PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				return true;
			}
		} catch (NameNotFoundException e) {
		}
		return false;
	}

	/**
	 * True when at least one activity handles ACTION_VIEW for the URI with the default category.
	 */
	private static boolean isExistApp(Uri uri) {
		Log.v(TAG, "isExistApp(Uri): " + uri);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		PackageManager pm = ResourceUtil.getContext().getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks the deep link first and then the package name. Any exception gives false.
	 */
	public static boolean isExistApp(String deepLinkUrl, String bundleId) {

		boolean isExist = false;

		try {

			if ( !StringUtil.isEmpty( deepLinkUrl )) {

				if ( !deepLinkUrl.contains( "://" ))
					deepLinkUrl += "://";

				isExist = isExistApp( Uri.parse(deepLinkUrl) );
			}

			if ( !isExist && !StringUtil.isEmpty( bundleId )) {

				isExist = isExistApp( bundleId );
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			isExist = false;
		}

		Log.d(TAG, "isExistApp: " + deepLinkUrl +" : " +bundleId+ " ret : " +isExist);

		return isExist;
	}

	/**
	 * The first call returns true and stores false, so every later call returns false. commit
	 * writes synchronously, so the flag is saved before the method returns.
	 */
	public static boolean isNewInstall() {
		SharedPreferences pref = PreferenceUtil.getPreferences();
		boolean ret = pref.getBoolean("newInstall", true);
		if (ret) {
			Editor edit = pref.edit();
			edit.putBoolean("newInstall", false);
			edit.commit();
		}

		Log.i(TAG, "use push :" + ret);
		return ret;
	}

	/**
	 * Only NameNotFoundException is caught. Other failures propagate.
	 */
	public static boolean isPackageInstalled(String pkgname) {

		try {
			Log.v(TAG, "isPackageInstalled: " + pkgname);
			PackageManager packageManager = ResourceUtil.getContext().getPackageManager();
			packageManager.getPackageInfo(pkgname, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isSmsSupport() {
		Log.d(TAG, "isSmsSupport()");
		return isExistApp(Uri.parse("sms:"));
	}

	/**
	 * Reports the redirection and closes the HSP views only after the launch succeeds. The catch
	 * covers failures in that reporting.
	 */
	public static boolean launchApp(int gameNo, String deepLinkUrl, String bundleId, String requestUri) {
		Log.d(TAG, "launchApp: " +gameNo+  " : " + deepLinkUrl + " : " +bundleId+ " :  : " +requestUri);

		boolean ret = false;

		try {

			ret = launchApp(deepLinkUrl, bundleId);

			if (ret ) {
				HSPGameRedirectionService.requestGameRedirectionInfo(gameNo, requestUri, null);

				HSPUiLauncher.getInstance().closeAllView();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			ret = false;
		}

		return ret;
	}

	/**
	 * Changes the caller's intent by adding NEW_TASK.
	 */
	public static boolean launchApp(Intent intent) {
		Log.d(TAG, "launchApp: " + intent);
		boolean ret = false;
		try {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			ResourceUtil.getContext().startActivity(intent);
			ret = true;
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		return ret;
	}

	/**
	 * A deep link wins if any activity resolves it. When bundleId is given and one of its
	 * activities also resolves the link, the intent is pinned to that package and marked targeted.
	 * Otherwise the package is cleared so any handler can open it. Without a resolvable link, the
	 * package's launch intent is used. The ticket extra is attached only to targeted intents,
	 * meaning only those bound to bundleId.
	 */
	public static boolean launchApp(String deepLinkUrl, String bundleId) {
		Log.d(TAG, "launchApp: " + deepLinkUrl + " : " +bundleId);
		boolean ret = false;
		try {

			Intent intent = null;
			boolean isTargeted = false;

			// A null deep link skips straight to the package check.
			if (deepLinkUrl != null && isExistApp(Uri.parse(deepLinkUrl))) {

				ret = true;
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
				if (!StringUtil.isEmpty(bundleId)) {
					intent.setPackage(bundleId);
					PackageManager pm = ResourceUtil.getContext().getPackageManager();
					List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
					if (list != null && list.size() > 0) {
						isTargeted = true;
					} else {
						intent.setPackage(null);
					}
				}
			} else if (isExistApp(bundleId)) {
				ret = true;
				PackageManager pm = ResourceUtil.getContext().getPackageManager();
				// Copies the launch intent so that the flags and extras added below go onto the
				// copy.
				intent = new Intent(pm.getLaunchIntentForPackage(bundleId));
				isTargeted = true;
			}

			if ( ret) {
				if (isTargeted) {
					Bundle bundle = new Bundle();
					bundle.putString("ticket", HSPCore.getInstance().getTicket());
					intent.putExtras(bundle);
				}

				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				ResourceUtil.getContext().startActivity(intent);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			ret = false;
		}

		return ret;
	}

	/**
	 * Returns true only when the app launched immediately. The dialog path returns false even if
	 * the user later opens the store. The dialog cannot be cancelled and has only a positive
	 * button. It is shown through runOnUiThread so this method can be called from any thread.
	 */
	public static boolean launchAppOrStore(final Activity activity, final int gameNo,
			String deepLinkUrl, final String bundleId, final String marketUrl,
			final String gameRedirectUrl, final String requestUri) {
		Log.d(TAG, "launchAppOrStore: " + gameNo + " : " + deepLinkUrl + " : "
				+ bundleId + " : " + marketUrl + " : " + gameRedirectUrl
				+ " : " + requestUri);
		boolean isLaunch = false;
		try {
			isLaunch = launchApp(deepLinkUrl, bundleId);
			if (isLaunch) {
				HSPGameRedirectionService.requestGameRedirectionInfo(gameNo,
						requestUri, null);

				HSPUiLauncher.getInstance().closeAllView();
			} else {
				// Game not installed: ask the user, then open the store
				String message = ResourceUtil.getString("hsp.common.gamenotinstalled");
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(message);
				builder.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"),
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						launchStore(gameNo, marketUrl, gameRedirectUrl, requestUri);
						HSPUiLauncher.getInstance().closeAllView();
					}
				});
				builder.setCancelable(false);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						builder.show();
					}
				});
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			isLaunch = false;
		}

		return isLaunch;
	}

	/**
	 * Returns false when startActivity throws a RuntimeException, such as
	 * ActivityNotFoundException when no viewer exists. The flag is set before the call and reset
	 * in the catch.
	 */
	public static boolean launchDefaultViewer(Uri uri) {
		Log.d(TAG, "launchDefaultViewer: " + uri);
		Intent intent = null;
		boolean isActivited = false;

		try {
			intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			isActivited = true;

			ResourceUtil.getContext().startActivity(intent);
		} catch (RuntimeException e) {
			Log.e(TAG, e.toString(), e);
			isActivited = false;
		}

		return isActivited;
	}

	/**
	 * Opens the "sms:" compose screen with no recipient and passes the body in the "sms_body"
	 * extra.
	 */
	public static boolean launchSmsActivity(String smsBody) {
		Log.d(TAG, "launchSmsActivity: " + smsBody);
		boolean isActivited = false;
		try {
			Uri uri = Uri.parse("sms:");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.putExtra("sms_body", smsBody);

			ResourceUtil.getContext().startActivity(it);
			isActivited = true;
		} catch (RuntimeException e) {
			Log.e(TAG, e.toString(), e);
		}

		return isActivited;
	}

	public static boolean launchStore(int gameNo, String marketUrl, String gameRedirectUrl, String requestUri) {
		Log.d(TAG, "launchStore: " +gameNo+ " : " + marketUrl + " : " +gameRedirectUrl+ " : " +requestUri);

		boolean isStoreLaunch = false;
		try  {
			String market = HSPCore.getInstance().getConfiguration().getMarketCode();

			Log.d(TAG, "launchStore market : " +market+ " marketUrl : " +marketUrl);
			if (market != null && marketUrl != null) {
				
				if ( marketUrl.contains("market://")) {
					isStoreLaunch = launchDefaultViewer(Uri.parse(marketUrl));
				} else if ("KS".equalsIgnoreCase(market) &&
								marketUrl.contains("m.tstore.co.kr")) {
					isStoreLaunch = launchTStore(marketUrl);
				} else if ("KT".equalsIgnoreCase(market) &&
								marketUrl.contains("cstore://")) {
					isStoreLaunch = launchOllehMarket(marketUrl);
				} else if ("KL".equalsIgnoreCase(market) &&
								marketUrl.contains("ozstore://")) {
					isStoreLaunch = launchOzStore(marketUrl);
				} else {
					Log.e(TAG, "Invalid launchStore market : " + market + " marketUrl : " +marketUrl);
				}
			}

			if (isStoreLaunch) {
				HSPGameRedirectionService.requestGameRedirectionInfo(gameNo, requestUri, null);
				HSPUiLauncher.getInstance().closeAllView();
			} else {
				// An empty redirect URL is replaced by the one from LncInfoManager, then the
				// redirection parameters for gameNo and requestUri are added by
				// makeRequestURLString.
				String gameRedirectUrlWithParam = gameRedirectUrl;
				if (StringUtil.isEmpty(gameRedirectUrlWithParam)) {
					gameRedirectUrlWithParam = LncInfoManager.getGameRedirectionUrl();
				}
				String requestURL = StringUtil.makeRequestURLString(
										gameRedirectUrlWithParam,
										HSPGameRedirectionService.getGameRedirectionInfoMap(gameNo, requestUri));

				isStoreLaunch = launchDefaultViewer(Uri.parse(requestURL));

				if (isStoreLaunch) {
					HSPGameRedirectionService.requestGameRedirectionInfo(gameNo, requestUri, null);
					HSPUiLauncher.getInstance().closeAllView();
				}
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			isStoreLaunch = false;
		}
		return isStoreLaunch;
	}

	/**
	 * Kills this process at once, so no lifecycle callbacks run.
	 */
	public static void terminateApp() {
		Log.d(TAG, "terminateApp()");
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
