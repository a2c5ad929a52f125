/*
 * Runnable run on the thread pool after Plasma reports a finished purchase; it asks the server to
 * deliver the bought item. It makes an auth code by MD5 of the current transaction id, a fixed
 * string and the Samsung payment id. That code is packed with the purchased item data and purchase
 * ticket into the add-item payload and sent with ServerRequestManager.requestAddItem. The response
 * code is mapped to one purchase callback at the add-item stage.
 */
package com.ixrorio.hsp.payment.samsung.command;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;
import com.samsungapps.plasma.PurchaseTicket;
import com.samsungapps.plasma.PurchasedItemInformation;

public class SamsungAppsAddItemCommand implements Runnable {
	private final String TAG = "SamsungAppsAddItemCommand";
	private final PurchasedItemInformation mPurchasedItemInformation;
	private final PurchaseTicket mPurchaseTicket;

	public SamsungAppsAddItemCommand(PurchasedItemInformation PurchasedItemInformation, PurchaseTicket purchaseTicket) {
		this.mPurchasedItemInformation = PurchasedItemInformation;
		this.mPurchaseTicket = purchaseTicket;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		// The txId was stored on the shared header by SamsungAppsPrepareCommand after a successful
		// prepare, so this hash ties the Samsung payment to that server transaction.
		// SamsungPlasmaListener rebuilds the same hash, so the two recipes must stay in step.
		String sgAuthCode = SecurityUtil.makeMD5(paymentHeader.getTxId()+ "AUTH_SALT_PLACEHOLDER" + mPurchasedItemInformation.getPaymentId());
		// Built before the try so the catch block can attach the payload to its exception report.
		String addInfo = PaymentUtil.getSamsungAppsStoreAddInfo(mPurchasedItemInformation, mPurchaseTicket, sgAuthCode);

		try {
			Log.d(TAG,"encodedJsonString : " + addInfo);

			HSPPaymentResult addItemResp = ServerRequestManager.requestAddItem(paymentHeader, addInfo, "");
			String status = addItemResp.getPaymentStatus();
			int code = addItemResp.getCode();
			String message = addItemResp.getMessage();

			Log.d(TAG,"status : " + status);
			Log.d(TAG,"code : " + code);
			Log.d(TAG,"message : " + message);

			// This code is treated as no usable response. It is reported as NO_RESPONSE with the
			// network-timeout message, and the code passed on is 528384 rather than the server's
			// code.
			if (code == 528389) {
				Log.d(TAG, "requestAddItem responseMap : null");

				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.NO_RESPONSE, 528384, "Server has responded incorrectly",
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
			} else {
				// Only code 0 counts as delivery success. The server message is passed through as
				// the detail, and no user-facing message is supplied.
				if(code == 0) {
					Log.d(TAG, "storegateway AddItem success");

					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM,
							ClientStatusCode.SUCCESS, code, message, null, null, null);
				} else {
					Log.d(TAG, "storegateway AddItem fail");

					// Any other code is a failure, with the three response fields joined into the
					// detail, e.g. status "FAIL", code 5, message "x" gives "status : FAIL, code :
					// 5, message : x".
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM,
							ClientStatusCode.RESPONSE_FAIL, code, "status : " + status + ", code : " + code + ", message : " + message,
							ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null, null);
				}
			}

		} catch (Exception e) {
			// Any exception from the request or from reading its result ends here as a library
			// exception, with the payload attached for diagnosis.
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
					528387, "TStoreAddItemTask exception", ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
					addInfo, e);
		}
	}
}
