/*
 * Performs the prepare step on the thread pool: it asks the server for a transaction through
 * ServerRequestManager.requestPrepare and branches on the response code. On success it stores the
 * returned txId on the shared PaymentHeader, records the stage, and starts NaverIAPActivity with
 * the store app code, IAP key and price from the response. The other branches report failure
 * through PaymentUtil.runPurchaseCallback, and the agreement codes also open the server's return
 * URL in a web view. The header is read from PaymentStateManager when the command runs.
 */
package com.ixrorio.hsp.payment.naver.command;

import android.app.Activity;
import android.content.Intent;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.naver.activity.NaverIAPActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class NaverPrepareCommand implements Runnable {

	/** Task Log Tag */
	private final String TAG = "NaverPrepareTask";

	/**
	 * This is the activity that started the purchase. It supplies the application context, owns
	 * the progress dialog and launches the payment screen.
	 */
	private final Activity mActivity;

	public NaverPrepareCommand(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		try {
			// 서버로부터 요청된 응답에 대해 분석한다.
			HSPPaymentResult prepareResponse = ServerRequestManager.requestPrepare(paymentHeader, "");
			// This code is checked first. It is reported as NO_RESPONSE with the network timeout
			// text and code 528384, not the server's own code.
			if (prepareResponse.getCode() == 528389) {

				PaymentUtil.runPurchaseCallback(paymentHeader,
						paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.NO_RESPONSE,
						528384,
						"Server has responded incorrectly",
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
						null, null);

			} else if (prepareResponse.getCode() == 0) {
				// txId를 얻는다.
				long txId = prepareResponse.getTxId();
				// A successful response with a zero txId is still a failure. NaverIAPActivity
				// would refuse to start payment with a txId at or below zero.
				if (txId == 0) {
					PaymentUtil.runPurchaseCallback(paymentHeader,
							paymentHeader.getProductId(),
							ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.RESPONSE_FAIL,
							524289,
							"prepareResponse txId is zero.",
							ResourceUtil.getString("hsp.payment.err.msg.exception"),
							null, null);
				} else {
					// 성공적으로 txid를 얻었으므로 등록한다.
					paymentHeader.setTxId(txId);

					Log.d(TAG, "Prepare success txId:" + txId);

					/**
					 * 상태 값 업데이트
					 */
					PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), paymentHeader, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS, "Prepare success");

					/**
					 * Naver IAP Activity실행
					 */
					String appCode = (String) prepareResponse.getJsonInfos("storeAppId");
					String iapKey = (String) prepareResponse.getJsonInfos("iapKey");
					String price = (String) prepareResponse.getJsonInfos("price");
					Log.d(TAG, "appCode : " + appCode);
					Log.d(TAG, "price : " + price);

					// The prepare progress dialog is stopped just before the launch, and
					// NaverIAPActivity then shows its own confirmation dialog.
					Intent intent = new Intent(mActivity, NaverIAPActivity.class);
					intent.putExtra("appCode", appCode);
					intent.putExtra("iapKey", iapKey);
					// The price string is parsed as a double and truncated toward zero, so
					// "1100.0" becomes 1100. A missing or non-numeric price throws, and the
					// purchase falls to the library-exception report below.
					intent.putExtra("price", (int) Double.parseDouble(price));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// Progress Bar 중지
					PaymentUtil.stopProgressDialog(mActivity);

					// 결제 Activity 실행
					mActivity.startActivity(intent);
				}
			} else if (prepareResponse.getCode() == 655618 || prepareResponse.getCode() == 655619) {
				// Codes 655618 and 655619 are reported as DISAGREEMENT and then open returnUrl in
				// a web view instead of the payment screen.
				String returnUrl = prepareResponse.getReturnUrl();

				PaymentUtil.runPurchaseCallback(paymentHeader,
						paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.DISAGREEMENT,
						prepareResponse.getCode(),
						"Needs Payment Agreement",
						null, "Needs Payment Agreement", null);
				PaymentUtil.showWebView(returnUrl);
			} else {
				// For any other code, the server message is passed through as the log text, the
				// user text and the callback's extra argument.
				String errMessage = prepareResponse.getMessage();

				Log.d(TAG, errMessage);

				PaymentUtil.runPurchaseCallback(paymentHeader,
						paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.RESPONSE_FAIL,
						prepareResponse.getCode(),
						errMessage,
						errMessage, errMessage, null);
			}
		} catch (Exception e) {
			// Any exception here ends in a library-exception report, including a failed request, a
			// failed cast or a failed price parse.
			PaymentUtil.runPurchaseCallback(paymentHeader,
					paymentHeader.getProductId(),
					ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387,
					"NaverPrepare exception",
					ResourceUtil.getString("hsp.payment.err.msg.exception"),
					null, e);
		}
	}
}
