/*
 * Runnable run on the thread pool that performs the server prepare step and then opens the Samsung
 * purchase. It calls requestPrepare. Only code 0 with a non-zero txId continues: the txId is
 * stored on the shared PaymentHeader and the prepare status is recorded. Every other outcome ends
 * the flow with one purchase callback. It then wires the shared Plasma client to the shared
 * listener and, on the UI thread, asks Plasma to start the purchase; results arrive later in
 * SamsungPlasmaListener.
 */
package com.ixrorio.hsp.payment.samsung.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentConfiguration;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.samsung.SamsungAppsPurchase;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.samsungapps.plasma.Plasma;

public class SamsungAppsPrepareCommand implements Runnable {
	private final String TAG = "SamsungAppsPrepareCommand";
	/**
	 * Passed to Plasma.setDeveloperFlag only when the store gateway URL is an alpha host.
	 */
	private static final int DEVELOPER_SUCCESS_MODE = 1;
	private final Activity mActivity;

	public SamsungAppsPrepareCommand(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			HSPPaymentResult prepareResp = ServerRequestManager.requestPrepare(paymentHeader, "");
			// This code is reported as no response with the network-timeout message, and the code
			// passed on is 528384.
			if (prepareResp.getCode() == 528389) {
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.NO_RESPONSE, 528384, "Server has responded incorrectly",
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
				return;
			} else {
				if (prepareResp.getCode() == 0) {
					long txId = prepareResp.getTxId();

					// A zero txId is rejected even with a success code, because the add-item auth
					// code is built from this id.
					if (txId == 0) {
						PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
								ClientStatusCode.RESPONSE_FAIL, 524289, "prepareResponse txId is zero.",
								ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
						return;
					} else {
						// Stored on the shared header, which SamsungAppsAddItemCommand later reads
						// through PaymentStateManager.
						paymentHeader.setTxId(txId);
						Log.d(TAG,"Prepare success txId:" + txId);

						PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), paymentHeader, ClientStatus.CL200_PREPARE_PURCHASE,
								ClientStatusCode.SUCCESS, "Prepare success");
					}
				} else if (prepareResp.getCode() == 655618 || prepareResp.getCode() == 655619) {
					String returnUrl = prepareResp.getReturnUrl();
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.DISAGREEMENT, prepareResp.getCode(), "Needs Payment Agreement" , null , "Needs Payment Agreement" , null);
					PaymentUtil.showWebView(returnUrl);
					return;
				} else {
					// The server message is used as the detail, user message and extra field
					// alike.
					String errorMessage = prepareResp.getMessage();
					Log.d(TAG, errorMessage);

					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.RESPONSE_FAIL, prepareResp.getCode(), errorMessage, errorMessage, errorMessage, null);
					return;
				}
			}

			// Reached only after a successful prepare. A missing configuration is thrown into the
			// catch and reported as a library exception at the prepare stage.
			final PaymentConfiguration config = CacheManager.getPaymentConfiguration();
			if (config == null) {
				Log.e(TAG,"PaymentConfiguration is null");
				throw new Exception();
			}

			final String productId = paymentHeader.getProductId();

			// The empty service id takes effect only if no Plasma client exists yet, because
			// getPlasma reuses the first instance.
			final Plasma plasma = SamsungAppsPurchase.getInstance().getPlasma("",	this.mActivity);
			// The listener is set before the purchase request so that Plasma's callbacks reach
			// SamsungPlasmaListener.
			plasma.setPlasmaListener(SamsungAppsPurchase.getInstance().getListener(this.mActivity));
			if (PaymentUtil.isAlphaHost(config.getStoreGatewayServerUrl())) {
				plasma.setDeveloperFlag(DEVELOPER_SUCCESS_MODE);
			}

			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Closes the progress dialog that SamsungAppsPurchase.purchase opened, before
					// Plasma is asked to start.
					PaymentUtil.stopProgressDialog(SamsungAppsPrepareCommand.this.mActivity);

					// Each request takes a fresh id from the static counter. A false return is
					// reported at the request-purchase stage; on true, the outcome comes through
					// the listener callbacks.
					if (!plasma.requestPurchaseItem(SamsungAppsPurchase.getSamsungTransactionId(), productId)){
						PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

						PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL300_REQUEST_PURCHASE,
								ClientStatusCode.RESPONSE_FAIL, 528387, "plasma requestPurchaseItem fail",
								ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
					}
				}
			});

		} catch (Exception e) {
			// Failures during configuration or Plasma setup are also reported at the prepare
			// stage, not at the request stage.
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION, 528387, "SamsungAppsPrepareCommand exception",
					ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
		}
	}
}
