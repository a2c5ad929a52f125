/*
 * Receives Plasma purchase callbacks and turns them into the next step of the flow. A successful
 * onPurchaseItemInitialized stores the purchase ticket. onPurchaseItemFinished later passes that
 * stored ticket, with the purchased item, to SamsungAppsAddItemCommand on the thread pool. Cancels
 * and failures end the flow with a purchase callback at the prepay stage, and the two list
 * callbacks only log. One instance is shared through SamsungAppsPurchase, so the ticket field
 * carries over between callbacks.
 */
package com.ixrorio.hsp.payment.samsung.command;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;
import com.samsungapps.plasma.ItemInformation;
import com.samsungapps.plasma.PlasmaListener;
import com.samsungapps.plasma.PurchaseTicket;
import com.samsungapps.plasma.PurchasedItemInformation;

import java.util.ArrayList;

public class SamsungPlasmaListener implements PlasmaListener {
	private final String TAG = "SamsungPlasmaListener";
	private final Activity mActivity;
	/**
	 * Set only by a successful onPurchaseItemInitialized and never cleared. onPurchaseItemFinished
	 * uses whatever value it holds at that moment, which is null if no initialization has
	 * succeeded.
	 */
	private PurchaseTicket mPurchaseTicket;

	public SamsungPlasmaListener(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Shows the processing dialog, then queues the add-item command. The header is read before the
	 * try so a failure to queue can still be reported.
	 */
	private void startAddItemCommand(PurchasedItemInformation purchasedItemInformation, PurchaseTicket purchaseTicket) {
		
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {

			PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
			HSPThreadPoolManager.execute(new SamsungAppsAddItemCommand(purchasedItemInformation, purchaseTicket));

		} catch (Exception e) {
			// Rebuilds the same auth code and payload that SamsungAppsAddItemCommand would send,
			// so the failure report carries them. The hash recipe must match the one in that
			// command.
			String sgAuthCode = SecurityUtil.makeMD5(paymentHeader.getTxId()+"AUTH_SALT_PLACEHOLDER"+purchasedItemInformation.getPaymentId());
			String addItemParam = PaymentUtil.getSamsungAppsStoreAddInfo(purchasedItemInformation, purchaseTicket, sgAuthCode);

			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
					528387, "Cannot start addItem", ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), addItemParam, e);
		}
	}

	@Override
	public void onItemInformationListReceived(int txId, int statusCode,	ArrayList<ItemInformation> itemInformationList) {
		Log.d(TAG,"onItemInformationListReceived");
	}

	@Override
	public void onPurchaseItemFinished(int txId, int statusCode, final PurchasedItemInformation purchasedItemInformation) {
		Log.d(TAG,"onPurchaseItemFinished");

		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		// Status 0 and status 200 both start item delivery, 100 is a user cancel, and any other
		// value is a failure reported with the Plasma status as its code.
		switch (statusCode) {
		case 0 :
			
			Log.d(TAG,"Purchase result - Success : " + statusCode);
			Log.d(TAG,"purchasedItemInformation : " + PaymentUtil.toItemInfoString(purchasedItemInformation));
			Log.d(TAG,"mPurchaseTicket : " + PaymentUtil.toPurchaseTicketString(mPurchaseTicket));
			
			startAddItemCommand(purchasedItemInformation, mPurchaseTicket);
			break;

		case 100 :
			
			Log.d(TAG,"Purchase result - Canceled : " + statusCode);
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.USER_CANCELED,
					524296, "User canceled.", ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null, null);
			break;

		default:
			
			Log.d(TAG,"Purchase result - Fail : " + statusCode);
			// Status 200 lands in the default branch but is handled like success. Its break skips
			// the failure callback below.
			if(statusCode == 200){
				startAddItemCommand(purchasedItemInformation, mPurchaseTicket);
				break;
			}
			// For example, status 300 is reported as RESPONSE_FAIL with code 300 and detail "Error
			// statusCode : 300".
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
					statusCode, "Error statusCode : "+statusCode, ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
			break;
		}
	}

	@Override
	public void onPurchaseItemInitialized(int txId, int statusCode, PurchaseTicket purchaseTicket) {
		Log.d(TAG,"onPurchaseItemInitialized");
		Log.d(TAG,"transactionId : " + txId + ", statusCode : " + statusCode);

		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		// On a non-zero status the stored ticket is left unchanged and the failure is reported at
		// the prepay stage.
		if(statusCode == 0){
			Log.d(TAG,"onPurchaseItemInitialized Success");
			mPurchaseTicket = purchaseTicket;
		} else {
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
					statusCode, "onPurchaseItemInitialized Fail. statusCode : "+statusCode, ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
		}
	}

	@Override
	public void onPurchasedItemInformationListReceived(int transactionId, int statusCode, ArrayList<PurchasedItemInformation> purchasedItemInformationList) {
		Log.d(TAG,"onPurchasedItemInformationListReceived");
	}

}
