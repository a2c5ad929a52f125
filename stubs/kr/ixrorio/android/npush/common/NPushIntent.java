/*
 * Stand-in for the NPush push library (IXRORIO type; a device library not to be had here), which
 * com.ixrorio.hsp.push.NPushBroker finds by name: the broadcast actions and extra keys it sends.
 */
package kr.ixrorio.android.npush.common;

public final class NPushIntent {
	/** Extra: the push message, JSON with content, badge and id. */
	public static final String PARAM_MESSAGE = "kr.ixrorio.android.npush.PARAM_MESSAGE";
	/** Extra: the device's target id (push token) handed out on subscribe. */
	public static final String EXTRA_TARGET_ID = "kr.ixrorio.android.npush.EXTRA_TARGET_ID";
	/** Broadcast action: answer to requestSubscribe. */
	public static final String RESPONSE_SUBSCRIBE_INTENT = "kr.ixrorio.android.npush.intent.RESPONSE_SUBSCRIBE";
	/** Broadcast action: answer to requestUnsubscribe. */
	public static final String RESPONSE_UNSUBSCRIBE_INTENT = "kr.ixrorio.android.npush.intent.RESPONSE_UNSUBSCRIBE";
	/** Broadcast action: a push message arrived. */
	public static final String NOTIFICATION_RECEIVE_INTENT = "kr.ixrorio.android.npush.intent.NOTIFICATION_RECEIVE";

	private NPushIntent() {
	}
}
