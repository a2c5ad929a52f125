/*
 * Stand-in for the NPush push library (IXRORIO type; a device library not to be had here), which
 * com.ixrorio.hsp.push.NPushBroker finds by name. The real library keeps a connection to the push server and answers
 * by broadcasts to the app; this one runs in-process: subscribing hands out a target id (the push token) for the
 * service and answers with RESPONSE_SUBSCRIBE_INTENT, unsubscribing forgets it and answers with
 * RESPONSE_UNSUBSCRIBE_INTENT, and deliver() plays the push server: it sends a message to a subscribed target id as
 * NOTIFICATION_RECEIVE_INTENT (to the app that subscribed, when no context is given). The broadcasts go to the app's
 * own package.
 */
package kr.ixrorio.android.npush.register;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kr.ixrorio.android.npush.common.NPushIntent;

public final class NPushMessaging {
	/** Target id by service id. */
	private static final Map<String, String> sTargets = new ConcurrentHashMap<String, String>();
	/** The app that subscribed last. */
	private static volatile Context sContext;

	private NPushMessaging() {
	}

	public static boolean requestSubscribe(Context context, String serviceId) {
		if (serviceId == null) {
			return false;
		}
		sContext = context.getApplicationContext();
		String targetId = sTargets.get(serviceId);
		if (targetId == null) {
			targetId = UUID.randomUUID().toString().replace("-", "");
			sTargets.put(serviceId, targetId);
		}
		Intent answer = new Intent(NPushIntent.RESPONSE_SUBSCRIBE_INTENT);
		answer.putExtra(NPushIntent.EXTRA_TARGET_ID, targetId);
		broadcast(context, answer);
		return true;
	}

	public static boolean requestUnsubscribe(Context context, String serviceId) {
		if (serviceId == null || sTargets.remove(serviceId) == null) {
			return false;
		}
		broadcast(context, new Intent(NPushIntent.RESPONSE_UNSUBSCRIBE_INTENT));
		return true;
	}

	/** True while the service of this package is subscribed. */
	public static boolean requestCheckKeepAlive(Context context, String packageName, String serviceId) {
		return serviceId != null && sTargets.containsKey(serviceId) && context.getPackageName().equals(packageName);
	}

	/** The push server's part: sends messageJson to targetId; false when no service holds that target id. */
	public static boolean deliver(Context context, String targetId, String messageJson) {
		if (targetId == null || !sTargets.containsValue(targetId)) {
			return false;
		}
		Intent push = new Intent(NPushIntent.NOTIFICATION_RECEIVE_INTENT);
		push.putExtra(NPushIntent.PARAM_MESSAGE, messageJson);
		broadcast(context, push);
		return true;
	}

	/** deliver() to the app that subscribed. */
	public static boolean deliver(String targetId, String messageJson) {
		return sContext != null && deliver(sContext, targetId, messageJson);
	}

	private static void broadcast(Context context, Intent intent) {
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
