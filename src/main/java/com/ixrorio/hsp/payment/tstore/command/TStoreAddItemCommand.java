/*
 * Asks the payment server to grant the purchased item for the transaction held in the current
 * payment header, then reports the outcome through the purchase callback. The verification value
 * is an MD5 of the member number, a fixed key string and the transaction id. It is built before
 * any request so it can go along with failure reports. Each outcome ends in a purchase callback:
 * success, server failure, no response or a thrown exception. The hosting activity is finished
 * afterwards whatever happened.
 */
package com.ixrorio.hsp.payment.tstore.command;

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
import com.ixrorio.hsp.util.SecurityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 아이템 구입 수행하기 위한 Command 객체
 *
 * 서버로부터 얻은 영수증 정보를 이용하여 아이템 구매를 수행하도록 서버에 요청한다. responseCode가 성공이면
 * 클라이언트에 구매성공에 대한 결과를 전송한다. 만약 실패면 fail에 대한 결과를 전송한다.
 *
 */
public class TStoreAddItemCommand implements Runnable {

	private final String TAG = "TStoreAddItemTask";

	/**
	 * Activity that hosts the purchase flow; it is finished in the finally block once the result
	 * has been reported.
	 */
	private final Activity mActivity;

	public TStoreAddItemCommand(Activity activity) {
		this.mActivity = activity;
	}



	@Override
	public void run() {
		//
		// 1. Build verification hash
		//

		PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		long txId = header.getTxId();
		long memberNo = header.getMemberNo();
		// Computed outside the try so the catch block can still include it in the exception
		// report. It uses whatever txId the header holds: member 7 and txId 42 hash the
		// concatenation of 7, the key text and 42.
		String encryptedData = SecurityUtil.makeMD5(memberNo + "GAS_KEY_PLACEHOLDER" + txId);

		try {
			Log.d(TAG, "Encrypted Data : " + encryptedData);


			//
			// 2. Request item add to payment server
			//

			String storeAddInfo = "";

			// Only Kakao game builds send extra store info, a JSON object carrying the logged-in
			// user id under service_user_id; all other builds send an empty string.
			if (HSPServiceDomain.isKakaoGame()) {
				Map<String, Object> itegrationInfo = new HashMap<String, Object>();
				itegrationInfo.put("service_user_id", LoginService.getLoginService().getUserId());
				storeAddInfo = PaymentUtil.makeJSONString(itegrationInfo);

				Log.d(TAG, "storeAddInfo : " + storeAddInfo);
			}

			HSPPaymentResult addItemResult = ServerRequestManager.requestAddItem(header, storeAddInfo, encryptedData);
			final String status = addItemResult.getPaymentStatus();
			final int code = addItemResult.getCode();
			final String message = addItemResult.getMessage();

			Log.d(TAG, "status : " + status);
			Log.d(TAG, "code : " + code);
			Log.d(TAG, "message : " + message);

			// Code 528389 is checked before the success test and reported as NO_RESPONSE with code
			// 528384, a network-timeout message and the hash. The return still runs the finally
			// block, so the activity is finished.
			if (code == 528389) {
				// No Response : Server has responded incorrectly
				Log.d(TAG, "requestAddItem responseMap : null");

				PaymentUtil.runPurchaseCallback(header,
						header.getProductId(),
						ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.NO_RESPONSE,
						528384,
						"Server has responded incorrectly",
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
						encryptedData,
						null);
				return;
			}


			if (code == 0) {
				Log.d(TAG, "storegateway AddItem success");
				PaymentUtil.runPurchaseCallback(header,
						header.getProductId(),
						ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.SUCCESS,
						code,
						message,
						null,
						null,
						null);
			} else {
				// Any non-zero code other than 528389 lands here. The detail string joins status,
				// code and message without separators: status FAIL and code 3 produce status :
				// FAILcode : 3message : followed by the message.
				Log.d(TAG, "storegateway AddItem fail");
				PaymentUtil.runPurchaseCallback(header,
						header.getProductId(),
						ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.RESPONSE_FAIL,
						code,
						"AddItem fail. status : " + status + "code : " + code + "message : " + message,
						ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
						null,
						null);
			}
		} catch (Exception e) {
			PaymentUtil.runPurchaseCallback(header,
					header.getProductId(),
					ClientStatus.CL500_ADD_ITEM,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387,
					"TStoreAddItemTask exception",
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
					encryptedData,
					e);
		} finally {
			// Runs after every branch, including the early return and the catch, so the activity
			// never outlives the add-item request.
			PaymentUtil.finishActivity(mActivity);
		}
	}
}
