/*
 * Sends the add-item request for a completed Olleh payment and turns the server reply into the
 * purchase callback. OllehIAPActivity builds it with the receipt JSON and runs it on the thread
 * pool. run reads the current PaymentHeader from PaymentStateManager at that moment, so the header
 * must still be set when the command runs. Whatever the outcome, the finally block finishes the
 * payment activity.
 */
package com.ixrorio.hsp.payment.olleh.command;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

public class OllehAddItemCommand implements Runnable {
	private final String TAG = "OllehAddItemTask";
	private final Activity mActivity;
	private final String mReceiptInfo;

	public OllehAddItemCommand(Activity activity, String receiptInfo) {
		mActivity = activity;
		mReceiptInfo = receiptInfo;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		Log.d(TAG, "receiptInfo Data : " + mReceiptInfo);
		try {
			// Extra store data, filled only for Kakao games, with the logged-in user id under
			// service_user_id.
			String storeAddInfo = "";
			// Kakao : service_user_id 추가
			if (HSPServiceDomain.isKakaoGame()) {
				final Map<String, Object> inapInfo = new HashMap<String, Object>();
				inapInfo.put("service_user_id", LoginService.getLoginService().getUserId());
				storeAddInfo = PaymentUtil.makeJSONString(inapInfo);
				Log.d(TAG, "storeAddInfo : " + storeAddInfo);
			}

			// The reply is returned directly, so this call waits on the server while running on
			// the pool thread.
			HSPPaymentResult addItemResponse = ServerRequestManager.requestAddItem(paymentHeader, storeAddInfo, mReceiptInfo);

			String status = addItemResponse.getPaymentStatus();
			int code = addItemResponse.getCode();
			String msg = addItemResponse.getMessage();

			Log.d(TAG, "status : " + status);
			Log.d(TAG, "code : " + code);
			Log.d(TAG, "message : " + msg);

			// This code is treated as a malformed reply and reported as NO_RESPONSE with code
			// 528384 and the timeout message, keeping the receipt; the early return still passes
			// through the finally block.
			if (code == 528389) {
				String errorMessage = "Server has responded incorrectly";
				Log.d(TAG, "storegateway responded incorrectly");
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.NO_RESPONSE, 528384, errorMessage, ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), mReceiptInfo, null);

				// 결제 시도 실패 -> 구매 실패 Callback 및 종료
				return;
			}

			// Only code 0 counts as success; any other code is passed to the callback as
			// RESPONSE_FAIL, with the server status and message folded into the log text.
			if (code == 0) {
				Log.d(TAG, "storegateway AddItem success");
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, code, msg, null, null, null);
			} else {
				Log.d(TAG, "storegateway AddItem fail");
				String errorMessage = "AddItem fail. status : " + status + "code : " + code + "message : " + msg;
				String defaultMessage = ResourceUtil.getString("hsp.payment.err.msg.give.item.fail");
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, code, errorMessage, defaultMessage, null, null);
			}

		} catch (Exception e) {
			String errorMessage = "OllehAddItemTask exception";
			String defaultMessage = ResourceUtil.getString("hsp.payment.err.msg.give.item.fail");
			// Failures during the request or while reading the reply, such as a null reply, are
			// reported as LIBRARY_EXCEPTION at CL500 with the receipt.
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 528387, errorMessage, defaultMessage, mReceiptInfo, e);
		} finally {
			// Runs after every branch, including the early return above, so the payment activity
			// is closed once the callback has been sent.
			PaymentUtil.finishActivity(mActivity);
		}
	}

}
