/*
 * Stand-in for the Naver App Store in-app purchase SDK activity, with only the members the payment code calls.
 * It answers as a user who did not pay: requestPayment() reports onPaymentCanceled on the UI thread. Only a test's
 * own call to setPaid(true) makes it report onPaymentCompleted with a receipt and its signature.
 */
package com.nhn.android.appstore.iap.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nhn.android.appstore.iap.result.NIAPResult;

import org.json.JSONObject;

public abstract class NIAPActivity extends Activity {
	private static volatile boolean paid;
	private static int paymentSeq;

	private String appCode;

	/** Test hook: whether the user pays from now on. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void initialize(String appCode, String iapKey) {
		this.appCode = appCode;
	}

	public void requestPayment(final String productCode, final int price, final String extra) {
		final boolean pays = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					JSONObject result = new JSONObject();
					result.put("appCode", appCode);
					result.put("productCode", productCode);
					result.put("price", price);
					result.put("extra", extra);
					if (pays) {
						result.put("paymentSeq", "NA" + (++paymentSeq));
						JSONObject extraValue = new JSONObject();
						extraValue.put("signature", Integer.toHexString(result.toString().hashCode()));
						onPaymentCompleted(new NIAPResult(result.toString(), extraValue.toString()));
					} else {
						result.put("message", "canceled");
						onPaymentCanceled(new NIAPResult(result.toString(), "{}"));
					}
				} catch (org.json.JSONException e) {
					onError(new NIAPResult("{\"message\":\"" + e.getMessage() + "\"}", "{}"));
				}
			}
		});
	}

	public abstract void onPaymentCanceled(NIAPResult result);

	public abstract void onReceivedProductInfos(NIAPResult result);

	public abstract void onPaymentCompleted(NIAPResult result);

	public abstract void onReceivedPaymentSeq(NIAPResult result);

	public abstract void onReceivedReceipt(NIAPResult result);

	public abstract void onError(NIAPResult result);
}
