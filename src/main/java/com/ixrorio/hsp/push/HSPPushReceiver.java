/*
 * Turns each push broadcast into a message for HSPPushHandler: the action selects the message
 * type, the intent extras become the message data, and the application context becomes its object.
 */
package com.ixrorio.hsp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.ixrorio.hsp.util.Log;

public final class HSPPushReceiver extends BroadcastReceiver {
	private static final String TAG = "HSPPushReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i(TAG, "onReceive : " + action);
		Message msg = HSPPushHandler.obtainMessage();
		// Uses the application context so the queued message does not hold the receiver's own
		// context.
		msg.obj = context.getApplicationContext();

		// what: 1 subscribe, 2 unsubscribe, 0 notification, 3 others
		if (NPushBroker.getInstance().getNPushIntentBundleKey(NPushBroker.RESPONSE_SUBSCRIBE_INTENT)
				.equals(action)) {
			msg.what = HSPPushHandler.ON_SUBSCRIBE;
		} else if (NPushBroker.getInstance().getNPushIntentBundleKey(NPushBroker.RESPONSE_UNSUBSCRIBE_INTENT)
				.equals(action)) {
			msg.what = HSPPushHandler.ON_UNSUBSCRIBE;
		} else if (NPushBroker.getInstance().getNPushIntentBundleKey(NPushBroker.NOTIFICATION_RECEIVE_INTENT)
				.equals(action)) {
			msg.what = HSPPushHandler.PUSH_NOTIFICATION;
		} else {
			// Any action matching none of the three library keys is handled as a keep-alive.
			msg.what = HSPPushHandler.KEEP_ALIVE;
		}

		msg.setData(intent.getExtras());

		HSPPushHandler.sendMessage(msg);
	}
}
