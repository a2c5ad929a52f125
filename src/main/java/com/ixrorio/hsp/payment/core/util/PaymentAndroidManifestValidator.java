/*
 * Decides whether the host app's manifest and runtime state meet what a chosen payment store
 * needs. check maps a store id to a per-store helper, and that helper fills a ManifestInfo with a
 * minimum SDK level and lists of permissions, activities, receivers and services, then hands it to
 * checkAndroidManifest. That routine tests the items in a fixed order and stops at the first miss,
 * so callers only learn pass or fail, and the reason is left in the log. An exception along the
 * way is logged and yields false.
 */
package com.ixrorio.hsp.payment.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.model.ManifestInfo;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <pre>
 * 	PaymentAndroidManifestValidator
 * </pre>
 * 선택한 스토어에 필요한 항목이 Android Manifest에 선언되었는지 검사하는 클래스.
 */
public class PaymentAndroidManifestValidator {

	private static final String TAG = "PaymentAndroidManifestValidator";

	
	/**
	 * Check method.<br/>
	 * 선택한 결제수단에 필요한 Permission, Receiver, Activity, Service가 Android Manifest 파일에 Declare 되었는지 체크한다.<br/>
	 * 
	 * @param context Context
	 * @param storeId StoreId
	 * @return boolean result
	 */
	public static boolean check(Context context, String storeId) {
		// Stays false for any id not matched below, so an unknown store fails the check rather
		// than passing it.
		boolean result = false;
			Log.d(TAG, "Started check : " + storeId);
		// Matching ignores case; a null storeId throws inside this try, is caught below, and the
		// method returns false.
		try {
			// The short id "TS" is accepted as an alias that reaches the same helper as T_STORE.
			if (storeId.equalsIgnoreCase(StoreId.T_STORE.getValue()) || storeId.equalsIgnoreCase("TS")) {
				result = checkTStore(context);				
			} else if (storeId.equalsIgnoreCase(StoreId.GOOGLE_CHECKOUT.getValue())) {
				result = checkGoogle(context);				
			} else if (storeId.equalsIgnoreCase(StoreId.NAVER_APPS.getValue())) {
				result = checkNaverApps(context);				
			} else if (storeId.equalsIgnoreCase(StoreId.SAMSUNG_APPS.getValue())) {
				result = checkSamsungApps(context);				
			} else if (storeId.equalsIgnoreCase(StoreId.OLLEH_MARKET.getValue())) {
				result = checkOllehMarket(context);				
			} else if (storeId.equalsIgnoreCase(StoreId.OZ_STORE.getValue())) {
				result = checkLGU(context);				
			} else if (storeId.equalsIgnoreCase(StoreId.TEST_STORE.getValue())) {
				// The test store needs no manifest entries, so it passes without any lookup.
				result = true;
			} else if (storeId.equalsIgnoreCase(StoreId.CHU_KONG.getValue())) {
				result = checkChuKong(context);
			} else if (storeId.equalsIgnoreCase(StoreId.GREE.getValue())) {
				result = checkGree(context);
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception : " + e.getLocalizedMessage());
		}
		

		return result;
	}

	
	/**
	 * method name: checkAndroidManifest<br/>
	 * method description:
	 * Manifest를 스토어별로 체크하여 반환한다.
	 * 
	 * @param context
	 * @param manifestInfo
	 * @return boolean
	 */
	private static boolean checkAndroidManifest(Context context, ManifestInfo manifestInfo) {
		Log.d(TAG, "Started checkAndroidManifest. StoreId : " + manifestInfo.getStoreId());		
		// Becomes true only after every stage passes; an exception thrown part way through leaves
		// it false.
		boolean result = false;
		try {
			// 1. SDK Version
			Log.d(TAG, "1. Check SDK Version");
			
			// Compares the running device's API level against the store's minimum, not the app's
			// declared minSdkVersion.
			if (Build.VERSION.SDK_INT < manifestInfo.getMinSdkVersion()) {
				Log.e(TAG, "Need to use higher than SDK version " + manifestInfo.getMinSdkVersion());
				return false;
			} else {
				Log.d(TAG, "   ** Check SDK Version : OK");
				
				Log.d(TAG, "2. Check Permissions");
				// 2. Permission
				List<String> list = manifestInfo.getPermissions();
				// A null list skips the stage and an empty one passes it, so a store that lists no
				// permissions is judged on the later stages alone.
				if (list != null) {
					for (String permission : list) {
						Log.d(TAG, "   * Check Permissions : " + permission);
						
						// checkCallingOrSelfPermission reports whether the permission is granted
						// to this process or its caller, so a permission that is declared but not
						// granted also fails here.
						if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
							Log.e(TAG, "Not granted permission : " + permission);
							return false;
						}
					}
				}
				Log.d(TAG, "   ** Check Permissions : OK");
				
				Log.d(TAG, "3. Check Activities");
				// 3. Activity
				PackageManager packageManager = context.getPackageManager();
				list = manifestInfo.getActivities();
				if (list != null) {
					for (String activity : list) {				
						Log.d(TAG, "   * Check Activities : " + activity);
						
						try {
							// The ComponentName joins the context's own package with the class
							// name, so only components declared in this app's manifest are found.
							// A missing one throws NameNotFoundException, which ends the whole
							// check with false.
							packageManager.getActivityInfo(new ComponentName(context, activity), PackageManager.GET_META_DATA);
						} catch (PackageManager.NameNotFoundException e) {
							Log.e(TAG, "Not found Activity : " + activity);
							return false;
						}
					}
				}
				Log.d(TAG, "   ** Check Activities : OK");
				
				Log.d(TAG, "4. Check Receivers");
				// 4. Receiver
				list = manifestInfo.getReceivers();
				if (list != null) {
					for (String receiver : list) {
						Log.d(TAG, "   * Check Receivers : " + receiver);
						
						try {
							// Same lookup for broadcast receivers; among the helpers here only
							// checkTStore supplies a receiver list.
							packageManager.getReceiverInfo(new ComponentName(context, receiver), PackageManager.GET_META_DATA);
						} catch (PackageManager.NameNotFoundException e) {
							Log.e(TAG, "Not found Receiver : " + receiver);
							return false;
						}
					}
				}
				Log.d(TAG, "   ** Check Receivers : OK");
				
				Log.d(TAG, "5. Check Services");
				// 5. Service
				list = manifestInfo.getServices();
				if (list != null) {
					for (String service : list) {
						Log.d(TAG, "   * Check Services : " + service);
						
						try {
							// Same lookup for services; among the helpers here only
							// checkOllehMarket supplies a service list.
							packageManager.getServiceInfo(new ComponentName(context, service), PackageManager.GET_META_DATA);
						} catch (PackageManager.NameNotFoundException e) {
							Log.e(TAG, "Not found Service : " + service);
							return false;							
						}
					}
				}
				Log.d(TAG, "   ** Check Services : OK");
		
				result = true;				
				Log.d(TAG, "Finished checkAndroidManifest. StoreId : " + manifestInfo.getStoreId());
			}
		} catch (Exception e) {
			// Any other runtime failure from the lookups is logged here and leaves result false.
			Log.e(TAG, "checkAndroidManifest exception", e);
		}
		
		return result;		
	}

	
	/**
	 * ChuKong.<br/>
	 */
	@SuppressWarnings("unused")
	private static boolean checkChuKong(Context context) {
		
		// The permissions are the same in every carrier mode; only the activity list depends on
		// the cached carrier name.
		List<String> permissionsList = new ArrayList<String>();
		permissionsList.add("android.permission.SEND_SMS");
		permissionsList.add("android.permission.RECEIVE_BOOT_COMPLETED");
		permissionsList.add("android.permission.ACCESS_COARSE_LOCATION");

		
		List<String> activityList = new ArrayList<String>();
		// Each branch compares CacheManager.getChinaTelecomName() ignoring case. "chuKong" matches
		// every branch, so it collects all activities: 1 + 1 + 4 = 6. A null name matches no
		// branch and leaves the list empty, and then only the SDK level and permissions are
		// checked.
		if ("chinaMobile".equalsIgnoreCase(CacheManager.getChinaTelecomName()) || 
				"chuKong".equalsIgnoreCase(CacheManager.getChinaTelecomName())) {
			
			activityList.add("cn.cmgame.billing.ui.GameOpenActivity");
			
		}
		
		if ("chinaTelecom".equalsIgnoreCase(CacheManager.getChinaTelecomName()) || 
				"chuKong".equalsIgnoreCase(CacheManager.getChinaTelecomName())) {
			
			activityList.add("cn.game189.sms.SMS");
			
		}	
		
		if ("chinaUnicom".equalsIgnoreCase(CacheManager.getChinaTelecomName()) || 
				"chuKong".equalsIgnoreCase(CacheManager.getChinaTelecomName())) {
			
			
		}	
		
		if ("chuKong".equalsIgnoreCase(CacheManager.getChinaTelecomName())) {
			activityList.add("com.chukong.usercenter.CKYeePayActivity");
			activityList.add("com.yeepay.android.biz.plugin.activity.GuiderActivity");
			activityList.add("com.yeepay.android.plugin.template.SDKSingleActivity");
			activityList.add("com.yeepay.android.common.safe.SafeKeyboardActivity");
		}	
		

		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.CHU_KONG);
		// Every store helper here uses the same minimum level, 8, so the SDK stage fails only on
		// devices below API 8.
		manifestInfo.setMinSdkVersion(8);
		manifestInfo.setPermissions(permissionsList);
		manifestInfo.setActivities(activityList);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);			
	}

	
	/**
	 * Google Checkout.<br/>
	 */
	private static boolean checkGoogle(Context context) {
		
		// A single permission is the only requirement for this store; no component lists are set.
		List<String> permissionsList = new ArrayList<String>();
		permissionsList.add("com.android.vending.BILLING");

		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.GOOGLE_CHECKOUT);
		manifestInfo.setMinSdkVersion(8);
		manifestInfo.setPermissions(permissionsList);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);		
	}

	
	/**
	 * Gree Checkout.<br/>
	 */
	private static boolean checkGree(Context context) {
		// Requires four permissions and no component lists.
		List<String> permissionsList = new ArrayList<String>();		
		permissionsList.add("android.permission.INTERNET");
		permissionsList.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissionsList.add("android.permission.READ_PHONE_STATE");
		permissionsList.add("android.permission.GET_TASKS");
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.GREE);
		manifestInfo.setMinSdkVersion(8);
		manifestInfo.setPermissions(permissionsList);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);			
	}

	
	/**
	 * Reached from check for StoreId.OZ_STORE, and records OZ_STORE as its store id.
	 */
	private static boolean checkLGU(Context context) {

		List<String> permissionsList = new ArrayList<String>();		
		permissionsList.add("android.permission.INTERNET");
		permissionsList.add("android.permission.ACCESS_NETWORK_STATE");
		permissionsList.add("android.permission.READ_PHONE_STATE");
		permissionsList.add("android.permission.ACCESS_WIFI_STATE");
		permissionsList.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissionsList.add("android.permission.READ_EXTERNAL_STORAGE");
		
		List<String> activityList = new ArrayList<String>();		
		// Two activities are required, the first under this SDK's own package.
		activityList.add("com.ixrorio.hsp.payment.lgu.activity.OZStoreIAPActivity");	
		activityList.add("com.feelingk.lguiab.manager.gui.InAppLockActivity");	
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.OZ_STORE);
		manifestInfo.setMinSdkVersion(8);
		manifestInfo.setPermissions(permissionsList);
		manifestInfo.setActivities(activityList);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);			
	}

	
	/**
	 * Only one activity is listed, and no permissions are set.
	 */
	private static boolean checkNaverApps(Context context) {
		List<String> activityList = new ArrayList<String>();		
		activityList.add("com.ixrorio.hsp.payment.naver.activity.NaverIAPActivity");	
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.NAVER_APPS);
		manifestInfo.setMinSdkVersion(8);
		manifestInfo.setActivities(activityList);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);
		
	}

	
	/**
	 * Sets permissions, activities and a service list, so this store goes through every stage
	 * except receivers.
	 */
	private static boolean checkOllehMarket(Context context) {

		List<String> permissionList = new ArrayList<String>();		
		permissionList.add("android.permission.INTERNET");	
		permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");	
		permissionList.add("android.permission.READ_PHONE_STATE");	
		permissionList.add("android.permission.GET_TASKS");	
		
		List<String> servicesList = new ArrayList<String>();		
		servicesList.add("com.kt.olleh.inapp.TimerService");	
		
		List<String> activityList = new ArrayList<String>();		
		activityList.add("com.ixrorio.hsp.payment.olleh.activity.OllehIAPActivity");	
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.OLLEH_MARKET);
		manifestInfo.setMinSdkVersion(8);
		manifestInfo.setPermissions(permissionList);
		manifestInfo.setActivities(activityList);
		manifestInfo.setServices(servicesList);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);
		
	}

	
	/**
	 * Requires four permissions, including SEND_SMS, and no component lists.
	 */
	private static boolean checkSamsungApps(Context context) {

		List<String> permissionList = new ArrayList<String>();		
		permissionList.add("android.permission.INTERNET");	
		permissionList.add("android.permission.READ_PHONE_STATE");	
		permissionList.add("android.permission.GET_ACCOUNTS");	
		permissionList.add("android.permission.SEND_SMS");	
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.SAMSUNG_APPS);
		manifestInfo.setMinSdkVersion(8);
		manifestInfo.setPermissions(permissionList);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);
		
	}
	

	
	/**
	 * Also reached through the "TS" alias in check; it sets permissions, activities and receivers,
	 * but no services.
	 */
	private static boolean checkTStore(Context context) {
		
		List<String> permissionList = new ArrayList<String>();		
		permissionList.add("android.permission.INTERNET");	
		permissionList.add("android.permission.READ_PHONE_STATE");	
		permissionList.add("android.permission.ACCESS_NETWORK_STATE");	
		permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");	
		permissionList.add("android.permission.RECEIVE_SMS");	
		
		List<String> activityList = new ArrayList<String>();		
		activityList.add("com.ixrorio.hsp.payment.tstore.activity.TStoreIAPActivity");	
		activityList.add("com.feelingk.iap.PwdActivity");	
		
		List<String> recevierList = new ArrayList<String>();		
		recevierList.add("com.feelingk.iap.SmsReceiver");	
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.T_STORE);
		manifestInfo.setMinSdkVersion(8);
		manifestInfo.setPermissions(permissionList);
		manifestInfo.setReceivers(recevierList);
		manifestInfo.setActivities(activityList);

		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);

	}
}
