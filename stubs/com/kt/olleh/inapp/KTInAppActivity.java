/*
 * Stand-in for KT olleh market's in-app purchase SDK activity, with only the members the payment code calls.
 * It answers as a user who did not pay: purchase() reports OnError("I001") (user cancel) on the UI thread. Only a
 * test's own call to setPaid(true) makes it report OnResultPurchase with a new transaction id.
 */
package com.kt.olleh.inapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class KTInAppActivity extends Activity {
	private static volatile boolean paid;
	private static int trSeq;

	private OnInAppListener listener;

	/** Test hook: whether the user pays from now on. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void init(OnInAppListener listener) {
		this.listener = listener;
	}

	public void purchase(final String appId, final String digitalId) {
		final OnInAppListener l = listener;
		final boolean pays = paid;
		final String trId = "KT" + System.currentTimeMillis() + "-" + (++trSeq);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (l == null) {
					return;
				}
				if (pays) {
					l.OnResultPurchase(trId, appId, digitalId);
				} else {
					l.OnError("I001", "The user canceled the purchase.");
				}
			}
		});
	}
}
