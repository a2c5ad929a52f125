/*
 * Stand-in for the Samsung Apps in-app purchase SDK (Plasma), with only the members the payment code calls.
 * It answers as a user who did not pay: the purchase is initialised, then finishes cancelled (status 100).
 * Only a test's own call to setPaid(true) makes it finish paid (status 0). The developer flag pays nothing here.
 */
package com.samsungapps.plasma;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;

public class Plasma {
	public static final int STATUS_CODE_SUCCESS = 0;
	public static final int STATUS_CODE_CANCEL = 100;

	private static volatile boolean paid;
	private static int paymentSeq;

	private final String itemGroupId;
	private PlasmaListener listener;
	private int developerFlag;

	public Plasma(String itemGroupId, Activity activity) {
		this.itemGroupId = itemGroupId;
	}

	/** Test hook: whether the user pays from now on. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setPlasmaListener(PlasmaListener listener) {
		this.listener = listener;
	}

	public void setDeveloperFlag(int flag) {
		this.developerFlag = flag;
	}

	public boolean requestPurchaseItem(final int transactionId, final String itemId) {
		if (listener == null || itemId == null) {
			return false;
		}
		final PlasmaListener l = listener;
		final boolean pays = paid;
		final String purchaseId = itemGroupId + "P" + (++paymentSeq) + "-" + transactionId;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onPurchaseItemInitialized(transactionId, STATUS_CODE_SUCCESS,
						new PurchaseTicket(purchaseId, itemId, "http://127.0.0.1/verify"));
				if (pays) {
					l.onPurchaseItemFinished(transactionId, STATUS_CODE_SUCCESS,
							new PurchasedItemInformation(itemId, itemId, purchaseId, "KRW", 1000d, new Date()));
				} else {
					l.onPurchaseItemFinished(transactionId, STATUS_CODE_CANCEL, null);
				}
			}
		});
		return true;
	}
}
