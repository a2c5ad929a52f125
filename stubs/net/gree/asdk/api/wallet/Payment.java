/*
 * Stand-in for the GREE SDK wallet's payment request, with only the members the payment code calls.
 * It answers as a user who did not pay: request() reports onCancel on the UI thread. Only a test's own call to
 * setPaid(true) makes it report onSuccess with a new payment id.
 */
package net.gree.asdk.api.wallet;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.HeaderIterator;

import java.util.ArrayList;

public class Payment {
	public interface PaymentListener {
		void onSuccess(int responseCode, HeaderIterator headers, String paymentId);

		void onFailure(int responseCode, HeaderIterator headers, String paymentId, String response);

		void onCancel(int responseCode, HeaderIterator headers, String paymentId);
	}

	private static volatile boolean paid;
	private static int paymentSeq;

	private final String message;
	private final ArrayList<PaymentItem> items;
	private String callbackUrl;

	public Payment(String message, ArrayList<PaymentItem> items) {
		this.message = message;
		this.items = items;
	}

	/** Test hook: whether the user pays from now on. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public Payment setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
		return this;
	}

	public void request(Activity activity, final PaymentListener listener) {
		final boolean pays = paid && items != null && !items.isEmpty();
		final String paymentId = "GR" + (++paymentSeq);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (pays) {
					listener.onSuccess(200, null, paymentId);
				} else {
					listener.onCancel(200, null, paymentId);
				}
			}
		});
	}
}
