/*
 * Runs the prepare step of an Olleh purchase on a pool thread, as submitted by
 * OllehPurchase.purchase, and decides from the server reply whether to open the KT purchase
 * screen. On success it writes the new transaction id into the shared current PaymentHeader,
 * records the CL200 success status and starts OllehIAPActivity with the store app id. Every other
 * reply ends in a purchase callback, and one of them also opens an agreement web page.
 */
package com.ixrorio.hsp.payment.olleh.command;

import android.app.Activity;
import android.content.Intent;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.olleh.activity.OllehIAPActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * Olleh Purchase Task
 * 
 */
public class OllehPrepareCommand implements Runnable {
	private final String TAG = "OllehPrepareTask";
	private final Activity mActivity;

	public OllehPrepareCommand(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		try {
			String deviceId = "";
			HSPPaymentResult prepareResponse = ServerRequestManager.requestPrepare(paymentHeader, deviceId);

			// This is the same malformed-reply code as in the add-item step, reported as
			// NO_RESPONSE with code 528384 and the timeout message.
			if (prepareResponse.getCode() == 528389) {
				String errorMessage = "Server has responded incorrectly";
				Log.d(TAG, "prepare responded incorrectly");
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE, 528384, errorMessage, ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
			} else if (prepareResponse.getCode() == 0) {
				long txId = prepareResponse.getTxId();
				// A zero txId is reported as RESPONSE_FAIL with 524289 and stops here, so
				// OllehIAPActivity is started only with a nonzero id.
				if (txId == 0) {
					String errorMessage = "prepareResponse txId is zero.";
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 524289, errorMessage, ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
					return;
				}
				// OllehIAPActivity reads the txId back from this shared header, so it has to be
				// set before the activity is launched.
				paymentHeader.setTxId(txId);
				Log.d(TAG, "Prepare success txId:" + txId);

				PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), paymentHeader, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS, "Prepare success");

				// The store app id travels to OllehIAPActivity as the appId extra and is used
				// there as the KT application id.
				String applicationId = (String) prepareResponse.getJsonInfos("storeAppId");
				Log.d(TAG, "appId : " + applicationId);

				Intent intent = new Intent(mActivity, OllehIAPActivity.class);
				intent.putExtra("appId", applicationId);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Closes the progress dialog opened by OllehPurchase.purchase before the purchase
				// screen takes over.
				PaymentUtil.stopProgressDialog(mActivity);

				mActivity.startActivity(intent);

			} else if (prepareResponse.getCode() == 655618 || prepareResponse.getCode() == 655619) {
				// Either of these two codes leads to a DISAGREEMENT callback marked as needing
				// payment agreement, followed by the reply's return URL shown in a web view.
				String returnUrl = prepareResponse.getReturnUrl();
				Log.d(TAG, "result.getReturnUrl() : " + prepareResponse.getReturnUrl());
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.DISAGREEMENT, prepareResponse.getCode(), "Needs Payment Agreement", null, "Needs Payment Agreement", null);

				// 결제 동의 페이지 표시.
				PaymentUtil.showWebView(returnUrl);
			} else {
				// For any other code, the server message is passed as log text, user message and
				// the eighth callback argument, and the server code is kept.
				String errorMessage = prepareResponse.getMessage();
				Log.d(TAG, errorMessage);
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, prepareResponse.getCode(), errorMessage, errorMessage, errorMessage, null);
			}

		} catch (Exception e) {
			// Exceptions from the request or while reading the reply are reported as
			// LIBRARY_EXCEPTION at the prepare stage, and no activity is started.
			String errorMessage = "OllehPrepare exception";
			String defaultMessage = ResourceUtil.getString("hsp.payment.err.msg.exception");
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, errorMessage, defaultMessage, null, e);
		}
	}

}
