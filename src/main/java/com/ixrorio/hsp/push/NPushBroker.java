/*
 * Finds whichever push library is present by reflection and forwards subscribe, unsubscribe and
 * keep-alive calls, manifest checks and constant lookups to it. The constructor records which of
 * three class sets loaded as an NPushType, and each method then uses the three Class fields and
 * branches on that type. Lookups and requests log failures and return a fallback ("real", "Not
 * Exist", an empty string or false), while getInstance and checkManifest throw RuntimeException.
 */
package com.ixrorio.hsp.push;

import android.content.Context;
import android.content.Intent;

import com.ixrorio.hsp.push.HSPPushManager.NPushType;
import com.ixrorio.hsp.util.AndroidManifestUtil;
import com.ixrorio.hsp.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * NPush library Broker. 설치된 NPush 라이브러리를 리플렉션으로 찾아 호출한다.
 */
final class NPushBroker {
	private static final String TAG = "NPushBroker";

	static final String PARAM_MESSAGE = "PARAM_MESSAGE";
	static final String RESPONSE_SUBSCRIBE_INTENT = "RESPONSE_SUBSCRIBE_INTENT";
	static final String RESPONSE_UNSUBSCRIBE_INTENT = "RESPONSE_UNSUBSCRIBE_INTENT";
	static final String NOTIFICATION_RECEIVE_INTENT = "NOTIFICATION_RECEIVE_INTENT";
	static final String EXTRA_TARGET_ID = "EXTRA_TARGET_ID";

	/**
	 * Never null after construction, because the constructor throws unless one init method loaded
	 * all three.
	 */
	private Class<?> nPushMessagingClass;
	private Class<?> nPushConstantClass;
	private Class<?> nPushIntentClass;

	private static NPushBroker instance;

	private NPushType npushType;

	static synchronized NPushBroker getInstance() {
		if (instance == null) {
			instance = new NPushBroker();
		}
		return instance;
	}

	/**
	 * The first library found wins, in this order: LINE, then IXRORIO, then GLOBAL. Each try
	 * overwrites the three class fields. If none is found, the constructor throws, so getInstance
	 * throws on every call until a library is present.
	 */
	private NPushBroker() {
		if (initLineNPush()) {
			npushType = NPushType.LINE;
		} else if (initIxrorioNPush()) {
			npushType = NPushType.IXRORIO;
		} else if (initGlobalNPush()) {
			npushType = NPushType.GLOBAL;
		} else {
			throw new RuntimeException("NPush library init failed");
		}
	}

	/**
	 * Any exception from Class.forName is logged at info level and reported as false, so the
	 * constructor moves on to the next library.
	 */
	private boolean initLineNPush() {
		try {
			nPushMessagingClass = Class.forName("jp.naver.android.npush.register.NPushMessaging");
			nPushConstantClass = Class.forName("jp.naver.android.npush.common.NPushConstant");
			nPushIntentClass = Class.forName("jp.naver.android.npush.common.NPushIntent");
			return true;

		} catch (Exception e) {
			Log.i(TAG, e.toString());
			return false;
		}
	}

	private boolean initIxrorioNPush() {
		try {
			nPushMessagingClass = Class.forName("kr.ixrorio.android.npush.register.NPushMessaging");
			nPushConstantClass = Class.forName("kr.ixrorio.android.npush.common.NPushConstant");
			nPushIntentClass = Class.forName("kr.ixrorio.android.npush.common.NPushIntent");
			return true;

		} catch (Exception e) {
			Log.i(TAG, e.toString());
			return false;
		}
	}

	private boolean initGlobalNPush() {
		try {
			nPushMessagingClass = Class.forName("com.nhn.npush.NPushMessaging");
			nPushConstantClass = Class.forName("com.nhn.nni.NNIConstant");
			nPushIntentClass = Class.forName("com.nhn.nni.NNIIntent");
			return true;

		} catch (Exception e) {
			Log.i(TAG, e.toString());
			return false;
		}
	}

	/**
	 * Builds the required permissions, activities, services and receivers for the loaded type, the
	 * four base permissions applying to each type, and throws at the first AndroidManifestUtil
	 * check that fails.
	 */
	void checkManifest(Context context) {
		List<String> list = new ArrayList<String>();
		List<String> activities = new ArrayList<String>();
		List<String> services = new ArrayList<String>();
		List<String> receivers = new ArrayList<String>();

		Log.d(TAG, "Check NPush: " + npushType);
		list.add("android.permission.RECEIVE_BOOT_COMPLETED");
		list.add("android.permission.VIBRATE");
		list.add("android.permission.WAKE_LOCK");
		list.add("android.permission.DISABLE_KEYGUARD");

		if (npushType == NPushType.IXRORIO) {
			list.add("kr.ixrorio.android.npush.permission.PUSH_MESSAGE");

			activities.add("com.ixrorio.hsp.push.HSPPushActivity");
			services.add("kr.ixrorio.android.npush.service.NPushMessageService");
			receivers.add("com.ixrorio.hsp.push.HSPPushReceiver");

		} else if (npushType == NPushType.LINE) {
			list.add("jp.naver.android.npush.permission.PUSH_MESSAGE");

			activities.add("com.ixrorio.hsp.push.HSPPushActivity");
			services.add("jp.naver.android.npush.service.NPushMessageService");
			receivers.add("com.ixrorio.hsp.push.HSPPushReceiver");

		} else if (npushType == NPushType.GLOBAL) {
			// For GLOBAL the permission is named after the app package, e.g. com.example.game
			// needs com.example.game.permission.NNI_MESSAGE; each of the three intents is checked
			// with the package as category before the list checks run.
			String packageName = context.getPackageName();
			Log.d(TAG, "Package Name: " + packageName);

			list.add(packageName + ".permission.NNI_MESSAGE");

			activities.add("com.ixrorio.hsp.push.HSPPushActivity");
			services.add("com.nhn.nni.NNIMessageService");
			services.add("com.ixrorio.hsp.push.NPushIntentService");
			receivers.add("com.ixrorio.hsp.push.NPushBroadcastReceiver");
			String[] intents = new String[] {
					"com.nhn.nni.intent.RECEIVE",
					"com.nhn.nni.intent.REGISTRATION",
					"com.nhn.nni.intent.EVENT"
			};
			for (String intent : intents) {
				Intent broadcasReceiverIntent = new Intent(intent);
				broadcasReceiverIntent.addCategory(packageName);
				if (!AndroidManifestUtil.checkBroadcastReceiverIntent(broadcasReceiverIntent)) {
					throw new RuntimeException("NPush BroadcastReceiver Check Failed:"
							+ broadcasReceiverIntent);
				}
			}
		}

		if (!AndroidManifestUtil.checkPermissions(list)) {
			throw new RuntimeException("NPush Permission Check Failed");
		}
		if (!AndroidManifestUtil.checkActivities(activities)) {
			throw new RuntimeException("NPush Activity Check Failed");
		}
		if (!AndroidManifestUtil.checkServices(services)) {
			throw new RuntimeException("NPush Service Check Failed");
		}
		if (!AndroidManifestUtil.checkBroadcastReceivers(receivers)) {
			throw new RuntimeException("NPush Receiver Check Failed");
		}
	}

	String getClientType(Context context) {
		String retValue = "";
		try {
			// Calls the static getClientType(Context); a reflection failure, or a null result
			// whose toString throws, falls back to "real".
			Method method = nPushConstantClass.getDeclaredMethod("getClientType", Context.class);
			retValue = method.invoke(null, context).toString();
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			retValue = "real"; // 실패할 경우 Release Version으로 가정
		}
		return retValue;
	}

	/**
	 * Reads a static field of the intent class by name; a missing or non-String field is logged
	 * and yields the initial empty string.
	 */
	String getNPushIntentBundleKey(String strField) {
		String retValue = "";
		try {
			Field field = nPushIntentClass.getDeclaredField(strField);
			retValue = (String) field.get(null);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		return retValue;
	}

	NPushType getNPushType() {
		return npushType;
	}
	
	/**
	 * PACKAGE_TYPE here and VERSION_CODE below are read the same way; a missing, inaccessible or
	 * null field gives "Not Exist".
	 */
	String getPackageType() {
		String retValue;
		try {
			Field field = nPushConstantClass.getDeclaredField("PACKAGE_TYPE");
			retValue = field.get(null).toString();
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			retValue = "Not Exist";
		}
		return retValue;
	}

	String getVersion() {
		String retValue;
		try {
			Field field = nPushConstantClass.getDeclaredField("VERSION_CODE");
			retValue = field.get(null).toString();
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			retValue = "Not Exist";
		}
		return retValue;
	}

	/**
	 * Prefix test: any client type starting with "real" counts as release, including the fallback
	 * when getClientType fails.
	 */
	boolean isReleaseVersion(Context context) {
		String clientType = getClientType(context);
		return clientType.startsWith("real");
	}

	boolean requestCheckKeepAlive(Context context, String packageName, String serviceId) {
		Log.d(TAG, "requestCheckKeepAlive");
		boolean retValue = false;
		try {
			// GLOBAL gets no keep-alive call and returns false; for the others a null result fails
			// unboxing inside the try and also gives false.
			if (npushType == NPushType.GLOBAL) {
				Log.e(TAG, "Not Supported API: requestCheckKeepAlive");
			} else {
				Method method = nPushMessagingClass.getDeclaredMethod("requestCheckKeepAlive",
						Context.class, String.class, String.class);
				retValue = (Boolean) method.invoke(null, context, packageName, serviceId);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		return retValue;
	}

	boolean requestSubscribe(Context context, String serviceId) {
		Log.d(TAG, "requestSubscribe");
		boolean retValue = false;
		try {
			// GLOBAL registers through register(Context, String, int) with the static
			// PUSH_TYPE_NNI value; the others call requestSubscribe(Context, String).
			if (npushType == NPushType.GLOBAL) {
				Field field = nPushMessagingClass.getDeclaredField("PUSH_TYPE_NNI");
				int pushType = (Integer) field.get(null);
				Method method = nPushMessagingClass.getDeclaredMethod("register", Context.class,
						String.class, int.class);
				retValue = (Boolean) method.invoke(null, context, serviceId, pushType);
			} else {
				Method method = nPushMessagingClass.getDeclaredMethod("requestSubscribe",
						Context.class, String.class);
				retValue = (Boolean) method.invoke(null, context, serviceId);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		return retValue;
	}

	boolean requestUnsubscribe(Context context, String serviceId) {
		Log.d(TAG, "requestUnsubscribe");
		boolean retValue = false;
		try {
			// GLOBAL's unregister takes no service id and its return is ignored, so it reports
			// true whenever the call does not throw.
			if (npushType == NPushType.GLOBAL) {
				Field field = nPushMessagingClass.getDeclaredField("PUSH_TYPE_NNI");
				int pushType = (Integer) field.get(null);
				Method method = nPushMessagingClass.getDeclaredMethod("unregister", Context.class,
						int.class);
				Log.d(TAG, "method:" + method.getName());
				method.invoke(null, context, pushType);
				retValue = true;
			} else {
				Method method = nPushMessagingClass.getDeclaredMethod("requestUnsubscribe",
						Context.class, String.class);
				retValue = (Boolean) method.invoke(null, context, serviceId);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		return retValue;
	}
}
