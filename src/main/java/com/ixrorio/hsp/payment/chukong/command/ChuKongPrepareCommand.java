/*
 * First step of the ChuKong flow, run on the thread pool. It asks the server to prepare a purchase
 * for the current payment header and stores the returned transaction id in that shared header,
 * where ChuKongAddItemCommand later reads it. It then hands the product info from the response to
 * ChuKongWrapper to start the store payment. Every failure ends the flow with a purchase callback
 * at the prepare stage instead.
 */
package com.ixrorio.hsp.payment.chukong.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.chukong.ChuKongWrapper;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class ChuKongPrepareCommand implements Runnable {
	private final String TAG = "ChuKongPrepareCommand";
	private final Activity mActivity;

	public ChuKongPrepareCommand(Activity aActivity) {
		this.mActivity = aActivity;

	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {

			HSPPaymentResult hspPaymentResult = ServerRequestManager.requestPrepare(paymentHeader,"");
			// A result code of 528389 is reported as NO_RESPONSE with code 528384 and the network
			// timeout message, the same mapping the add-item step uses.
			if (hspPaymentResult.getCode() == 528389) {
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE,
						528384, "Server has responded incorrectly", ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
			} else if (hspPaymentResult.getCode() == 0) {
				long txId = hspPaymentResult.getTxId();
				
				// A txId of zero is rejected even when the code is 0. This check comes before
				// setTxId, so on this path the header keeps its earlier txId.
				if (txId == 0) {
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 524289,
							"prepareResponse txId is zero.", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
				} else {
					paymentHeader.setTxId(txId);
					Log.d(TAG, "Prepare success txId:" + txId);
					// The client status is set to success before the product info is parsed. If
					// parsing then fails, prepare stays recorded as a success while the callback
					// reports a library exception.
					PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), paymentHeader, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS, "Prepare success");
					
					String responseMapString = hspPaymentResult.getJsonInfos();
					// getJsonInfos must hold a JSON object with a "prodInfo" object inside it. A
					// missing key makes get throw, and a value that is not an object fails the
					// cast; both cases end in the catch block below.
					JSONObject responseMapJSON = new JSONObject(responseMapString);
					JSONObject pInfoJSON = (JSONObject)responseMapJSON.get("prodInfo");
					// The dialog opened by ChuKongPurchase is stopped only on this path, once
					// prepare has succeeded and before the product info is handed on.
					PaymentUtil.stopProgressDialog(mActivity);
					
					if (pInfoJSON != null) {
						Log.d(TAG, "pInfo ::" + pInfoJSON);
						// The product info is converted to a Map and wrapped read-only, so
						// ChuKongWrapper receives it without being able to change it.
						Map pInfo = Collections.unmodifiableMap(SimpleJsonParser.json2Map(pInfoJSON.toString()));
						ChuKongWrapper.getInstance().purchase(pInfo);
					} else {
						PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387,
								"ChuKongPrepareCommand exception pInfo is null", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
					}
				}
			} else {
				// For any other code, the server's message is used as the log message, the user
				// message and the eighth callback argument, and the server's code is passed
				// through unchanged.
				String errorMessage = hspPaymentResult.getMessage();
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, hspPaymentResult.getCode(),
						errorMessage, errorMessage, errorMessage, null);
			}
		} catch (Exception e) {
			// This covers request failures, JSON errors and a missing activity context. All of
			// them are reported as a library exception with code 528387.
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "ChuKongPrepareCommand exception",
					ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
		}
	}
}
