/*
 * Stand-in for SK T store's in-app purchase library (com.feelingk.iap): only its client listener, as the payment
 * code implements it.
 */
package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class IAPLib {
	public interface OnClientListener {
		void onDlgAutoPurchaseInfoCancel();

		void onDlgError();

		void onDlgPurchaseCancel();

		void onError(int value, int code);

		void onItemAuthInfo(ItemAuthInfo info);

		void onItemPurchaseComplete();

		Boolean onItemQueryComplete();

		void onItemUseQuery(ItemUse use);

		void onJoinDialogCancel();

		void onPurchaseDismiss();

		void onWholeQuery(ItemAuth[] auths);
	}
}
