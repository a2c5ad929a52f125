/*
 * Runs on the thread pool after the Naver SDK reports a completed payment. It packs the SDK's
 * signature and receipt into a JSON payload and sends it, with the current PaymentHeader, in the
 * add-item server request. It then reports the outcome through PaymentUtil.runPurchaseCallback and
 * closes the payment activity. requestAddItem returns its result directly, so running here keeps
 * that wait off the UI thread.
 */
package com.ixrorio.hsp.payment.naver.command;

import android.app.Activity;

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
import com.nhn.android.appstore.iap.result.NIAPResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NaverAddItemCommand implements Runnable {

	/** Task Log Tag */
	private final String TAG = "NaverAddItemCommand";

	/**
	 * This is the SDK result passed from onPaymentCompleted. Its extra value is JSON that carries
	 * the signature, and its result string is sent as the receipt.
	 */
	private final NIAPResult mResult;

	private final Activity mActivity;

	public NaverAddItemCommand(Activity activity, NIAPResult result) {
		mActivity = activity;
		mResult = result;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		Log.d(TAG, "mResult.getExtraValue : " + mResult.getExtraValue() + ", mResult.getResult()" + mResult.getResult());

		// add_item에 전달할 정보를 구성한다.
		Map<String, Object> payloadMap = new HashMap<String, Object>();
		// Only the "signature" field of the extra JSON is kept. If that field is absent, the
		// payload holds null under this key.
		payloadMap.put("signature", Collections.unmodifiableMap(SimpleJsonParser.json2Map(mResult.getExtraValue())).get("signature"));
		// The raw result string is sent unchanged as the receipt.
		payloadMap.put("receipt", mResult.getResult());

		// JSON 형태로 변환한다.
		String optionsJsonPayload = PaymentUtil.makeJSONString(payloadMap);
		Log.d(TAG, "requestStoreAddInfo : " + optionsJsonPayload);

		// add_item 서버 요청
		HSPPaymentResult addItemResponse = ServerRequestManager.requestAddItem(paymentHeader, "", optionsJsonPayload);

		// 서버 응답 분석
		String paymentStatus = addItemResponse.getPaymentStatus();
		int code = addItemResponse.getCode();
		String errorMessage = addItemResponse.getMessage();
		Log.d(TAG, "status : " + paymentStatus);
		Log.d(TAG, "code : " + code);
		Log.d(TAG, "message : " + errorMessage);
		// A code of 0 is the only success. Any other code is reported as RESPONSE_FAIL with the
		// server's status, code and message joined into the log text, and the fixed item-grant
		// failure text is shown to the user.
		if (code == 0) {
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(),
					ClientStatus.CL500_ADD_ITEM,
					ClientStatusCode.SUCCESS,
					code, errorMessage,
					null, null, null);
		} else {
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(),
					ClientStatus.CL500_ADD_ITEM,
					ClientStatusCode.RESPONSE_FAIL,
					code,
					"AddItem fail. status : " + paymentStatus + "code : " + code + "message : " + errorMessage,
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
					null, null);
		}

		// The payment activity is closed on both outcomes, so its onDestroy clears the shared
		// header.
		PaymentUtil.finishActivity(mActivity);
	}
}
