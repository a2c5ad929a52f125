/*
 * Hosts the KT in-app purchase screen after prepare has stored a transaction id in the current
 * PaymentHeader and passed the store app id as the appId extra. onCreate checks the txId,
 * initialises the KT library with mInAPInformationListener and asks the user to confirm.
 * Confirming calls the library's purchase, and its OnResultPurchase result goes to
 * OllehAddItemCommand on the thread pool. The error, decline and add-item paths all finish the
 * activity, and onDestroy reports a user cancel when PaymentStateManager still holds
 * PurchaseResult.NONE, then clears the shared header.
 */
package com.ixrorio.hsp.payment.olleh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.olleh.command.OllehAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.Response;

import java.util.HashMap;
import java.util.Map;

public class OllehIAPActivity extends KTInAppActivity {
	private static final String TAG = "OllehIAPActivity";
	/**
	 * Outer activity reference for the anonymous dialog and listener classes, where this would
	 * name the inner object instead.
	 */
	private Activity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		setContentView(ResourceUtil.getLayout("hsp_payment_translucent"));

		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			long txid = paymentHeader.getTxId();
			final String digitalID = paymentHeader.getProductId();
			final String applicationID = getIntent().getStringExtra("appId");

			// Prepare already rejects a zero txId, and this check also rejects negative ones; for
			// example, txId 0 here sends the CL300 failure callback and closes the activity
			// without showing the dialog.
			if (txid <= 0) {
				String errorMessage = "Not found txId";
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, errorMessage, ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
				PaymentUtil.finishActivity(this);
				return;
			}

			// init KT IAP 초기화
			init(mInAPInformationListener);
			// Declining or cancelling the dialog only finishes the activity; the cancel is
			// reported later by onDestroy while the purchase result is still NONE.
			new AlertDialog.Builder(this).setMessage(ResourceUtil.getString("hsp.payment.msg.confirm.purchase")).setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();

					// do purchase
					Log.d(TAG, "purchase applicationID=" + applicationID + ", digitalID=" + digitalID);
					// Starts the KT purchase with the store app id from prepare and the header's
					// product id as the digital item id.
					purchase(applicationID, digitalID);
				}
			}).setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					mActivity.finish();
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					mActivity.finish();
				}

			}).show();

		} catch (Exception e) {
			// Any failure during setup is reported at the CL300 request stage and the activity is
			// closed.
			Log.e(TAG, "onCreate Exception", e);

			String errorMessage = "OllehIAPActivity exception";
			String defaultMessage = ResourceUtil.getString("hsp.payment.err.msg.exception");
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, errorMessage, defaultMessage, null, e);

			PaymentUtil.finishActivity(this);
		}
	}

	@Override
	public void onDestroy() {
		// Runs however the activity ends; a callback is sent here only when no purchase result has
		// been set yet, and it uses the header's own status as the stage.
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		// 아이템 지급 완료 안된 상태에서 결제창 종료된 경우, USER_CANCELED callback
		PaymentStateManager.PurchaseResult purchaseResult = PaymentStateManager.getPurchaseResult();
		if (purchaseResult == PaymentStateManager.PurchaseResult.NONE) {
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.getClientStatus(paymentHeader.getStatus()), ClientStatusCode.USER_CANCELED, 524296, "User cancel action", ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null, null);
		}

		// Clearing the shared header comes after the callback above, which still needs it.
		PaymentStateManager.setCurrentPaymentHeader(null);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Exceptions from the KT base class lifecycle are logged instead of propagated; onResume
		// does the same.
		try {
			super.onPause();
		} catch (Exception e) {
			Log.e(TAG, "onPause Exception", e);
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
		} catch (Exception e) {
			Log.e(TAG, "onResume Exception", e);
		}
	}

	/**
	 * Created along with the activity instance, so it already exists when onCreate passes it to
	 * init.
	 */
	OnInAppListener mInAPInformationListener = new OnInAppListener() {
		/**
		 * 결제 결과 수신<br>
		 */
		public void OnResultPurchase(String tr_id, String app_id, String di_id) {
			Log.d(TAG, "OnResultPurchase tr_id=" + tr_id + " ,app_id=" + app_id + " ,di_id=" + di_id);

			// olleh 결제 결과 수신 후 addItem 처리
			final Map<String, Object> inapInfo = new HashMap<String, Object>();
			inapInfo.put("tr_id", tr_id);

			final String receiptInfo = PaymentUtil.makeJSONString(inapInfo);
			PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

			try {
				PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
				// OllehAddItemCommand sends the final callback and finishes the activity; if
				// submitting it fails, the failure is reported here at CL500 with the receipt
				// attached.
				HSPThreadPoolManager.execute(new OllehAddItemCommand(mActivity, receiptInfo));
			} catch (Exception e) {
				String errorMessage = "Cannot start addItem";
				String userMessage = ResourceUtil.getString("hsp.payment.err.msg.give.item.fail");
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 528387, errorMessage, userMessage, receiptInfo, e);
				PaymentUtil.finishActivity(mActivity);
			}
		}

		/**
		 * API 결과 수신<br>
		 */
		public void OnResultAPI(String api, Response data) {
			// This callback and the two after it only log and leave the activity open.
			Log.d(TAG, "OnResultAPI api=" + api + " ,data=" + data.toString());
		}

		/**
		 * 파일로부터 시작된 결제 결과 수신<br>
		 */
		public void OnResultFileURL(String result, String url) {
			Log.d(TAG, "OnResultFileURL code=" + result + " ,url=" + url);
		}

		/**
		 * 이전 결제 API 결과 수신<br>
		 */
		public void OnResultOLDAPI(String code, String msg) {
			Log.d(TAG, "OnResultOLDAPI code=" + code + " ,message=" + msg);
		}

		/**
		 * 에러 메시지 수신<br>
		 */
		public void OnError(String code, String msg) {
			Log.d(TAG, "OnError errorCode=" + code + " ,msg=" + msg);
			// I001 and I002 skip the failure callback but still close the activity; any other code
			// is reported at CL400 with the KT message shown to the user.
			if (!code.equalsIgnoreCase("I001") && !code.equalsIgnoreCase("I002")) {
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				// A failing callback is only logged, so the activity is still finished below.
				try {
					String errorMessage = "OllehIAP onError code : " + code + ", msg:" + msg;
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387, errorMessage, msg, null, null);
				} catch (Exception e) {
					Log.e(TAG, "onError Exception", e);
				}
			}
			PaymentUtil.finishActivity(mActivity);
		}
	};
}
