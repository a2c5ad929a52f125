/*
 * Stand-in for SK T store's in-app purchase library (com.feelingk.iap) activity, with only the members the payment
 * code calls. It answers as a user who did not pay: the purchase dialog reports onDlgPurchaseCancel(). Only a
 * test's own call to setPaid(true) makes it report onItemQueryComplete() then onItemPurchaseComplete().
 */
package com.feelingk.iap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class IAPActivity extends Activity {
	private static volatile boolean paid;

	private IAPLibSetting setting;

	/** Test hook: whether the user pays from now on. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void IAPLibInit(IAPLibSetting setting) {
		this.setting = setting;
	}

	protected void goIAPLibProcess() {
	}

	protected void popPurchaseDlg(String pid, String pName, String tid, String userId) {
		final IAPLib.OnClientListener l = setting == null ? null : setting.ClientListener;
		final boolean pays = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (l == null) {
					return;
				}
				if (pays) {
					l.onItemQueryComplete();
					l.onItemPurchaseComplete();
				} else {
					l.onDlgPurchaseCancel();
				}
			}
		});
	}

	public void popupJoinDlg() {
	}

	public void popupYesNoDlg(String msg) {
	}
}
