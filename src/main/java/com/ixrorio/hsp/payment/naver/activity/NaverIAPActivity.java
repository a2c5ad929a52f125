/*
 * Hosts the Naver IAP SDK screen for one purchase. onCreate reads the app code, IAP key and price
 * that NaverPrepareCommand put in the intent, initializes the SDK, and asks the user to confirm
 * before calling requestPayment. The SDK then reports back through the on... callbacks. On
 * completion the result goes to NaverAddItemCommand on the thread pool. On cancel or error the
 * outcome is reported through PaymentUtil.runPurchaseCallback and the screen closes. Every path
 * reads the shared current PaymentHeader from PaymentStateManager, and onDestroy sets it to null.
 */
package com.ixrorio.hsp.payment.naver.activity;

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
import com.ixrorio.hsp.payment.naver.command.NaverAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.nhn.android.appstore.iap.payment.NIAPActivity;
import com.nhn.android.appstore.iap.result.NIAPResult;

import java.util.Map;

public class NaverIAPActivity extends NIAPActivity {

	/** Naver Activity Log Tag */
	private static final String TAG = "NaverIAPActivity";

	/**
	 * Keeps a reference to this activity so the anonymous dialog listeners, where "this" is the
	 * listener, can finish it.
	 */
	private Activity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		setContentView(ResourceUtil.getLayout("hsp_payment_translucent"));

		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		// NaverPrepareCommand sets txId on the shared header after a successful prepare. Here a
		// value of zero or below is treated as missing: the purchase is reported as failed and the
		// screen closes without initializing the SDK.
		final long txId = paymentHeader.getTxId();
		final String productId = paymentHeader.getProductId();
		try {
			String appCode = getIntent().getStringExtra("appCode");
			String iapKey = getIntent().getStringExtra("iapKey");
			// A missing extra gives a price of 0. NaverPrepareCommand stores the price as an int
			// truncated from the server's string, so "1200.9" arrives as 1200.
			final int price = getIntent().getIntExtra("price", (int) 0);

			if (txId <= 0) {
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(),
						ClientStatus.CL300_REQUEST_PURCHASE,
						ClientStatusCode.LIBRARY_EXCEPTION,
						528387,
						"Not found txId",
						ResourceUtil.getString("hsp.payment.err.msg.exception"),
						null, null);

				mActivity.finish();
			} else {

				// 네이버 결제 SDK 초기화
				initialize(appCode, iapKey);

				// Records that the request stage started successfully before the user is asked to
				// confirm.
				PaymentUtil.updateClientStatus(getApplicationContext(), paymentHeader,
						ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.SUCCESS, "");

				// 확인 대화상자 출력
				new AlertDialog.Builder(this)
						.setMessage(ResourceUtil.getString("hsp.payment.msg.confirm.purchase"))
						.setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// The txId is passed to requestPayment as a decimal string, so 42
								// becomes "42".
								requestPayment(productId, price, String.valueOf(txId));
							}
						})
						.setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								reportUserCanceled();
								mActivity.finish();
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							// Dismissing the dialog without pressing a button, for example with
							// the back key, is handled the same as pressing No.
							public void onCancel(DialogInterface dialog) {
								dialog.dismiss();
								reportUserCanceled();
								mActivity.finish();
							}
						})
						.show();
			}
		} catch (Exception e) {
			// Any exception during setup, including one from the SDK initialize call, ends the
			// purchase as a library exception and closes the screen.
			Log.e(TAG, "onCreate Exception", e);
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(),
					ClientStatus.CL300_REQUEST_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387,
					"NaverIAPActivity exception",
					ResourceUtil.getString("hsp.payment.err.msg.exception"),
					null, e);
			mActivity.finish();
		}
	}

	@Override
	protected void onResume() {
		// The SDK base class's lifecycle calls are wrapped so that an exception there is logged
		// and the screen keeps running.
		try {
			super.onResume();
		} catch (Exception e) {
			Log.e(TAG, "onResume Exception", e);
		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
		} catch (Exception e) {
			Log.e(TAG, "onPause Exception", e);
		}
	}

	/**
	 * Activity가 종료될 경우에는 현재 PaymentHeader 정보를 삭제한다.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clearing the shared header after super.onDestroy() means later lookups through
		// PaymentStateManager no longer return this purchase.
		PaymentStateManager.setCurrentPaymentHeader(null);
	}

	/**
	 * 사용자 결제 취소 액션하면 호출된다.
	 */
	public void onPaymentCanceled(NIAPResult result) {
		Log.d(TAG, "onPaymentCanceled " + result.getResult());
		reportUserCanceled();
		mActivity.finish();
	}

	/** "No" on the confirmation, or the SDK's cancel: the purchase ends cancelled. */
	private void reportUserCanceled() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		// Unlike the other failure reports here, the stage is not fixed. It comes from the
		// header's stored status through ClientStatus.getClientStatus.
		PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(),
				ClientStatus.getClientStatus(paymentHeader.getStatus()),
				ClientStatusCode.USER_CANCELED,
				524296,
				"User cancel action",
				ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null, null);
	}

	public void onReceivedProductInfos(NIAPResult result) {
		// The product info, payment sequence and receipt callbacks are only logged. The flow
		// continues through onPaymentCompleted.
		Log.d(TAG, "onReceivedProductInfos " + result.getResult());
	}

	/**
	 * 결제가 성공되면 호출된다.
	 */
	public void onPaymentCompleted(NIAPResult result) {
		Log.d(TAG, "onItemPurchaseComplete called.");
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		try {
			// The progress dialog stays up while the add-item request runs. NaverAddItemCommand
			// calls PaymentUtil.finishActivity once its server call returns.
			PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));

			HSPThreadPoolManager.execute(new NaverAddItemCommand(mActivity, result));
		} catch (Exception e) {
			// If the command cannot be queued, the callback carries a key made by joining the
			// member number, a fixed string and txId, then hashing the result with MD5.
			String clientValidationKey = SecurityUtil.makeMD5(paymentHeader.getMemberNo() + "<CLIENT_VALIDATION_SALT>" + paymentHeader.getTxId());
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(),
					ClientStatus.CL500_ADD_ITEM,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387,
					"Cannot start addItem",
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
					clientValidationKey, e);
			mActivity.finish();
		}
	}

	public void onReceivedPaymentSeq(NIAPResult result) {
		Log.d(TAG, "onReceivedPaymentSeq " + result.getResult());
	}

	public void onReceivedReceipt(NIAPResult result) {
		Log.d(TAG, "onReceivedReceipt " + result.getResult());
	}

	/**
	 * 결제 실패 시 호출되며 에러 메시지를 전달한다.
	 */
	public void onError(NIAPResult result) {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		// The SDK result is parsed as JSON, and its "message" field becomes the user-facing text.
		// If the parse or the cast throws, the catch sends the same report with the exception's
		// message instead.
		try {
			Log.d(TAG, "onError : " + result.getResult());

			// JSON Parsing
			Map<String, Object> errMap = SimpleJsonParser.json2Map(result.getResult());

			PaymentUtil.runPurchaseCallback(paymentHeader,
					paymentHeader.getProductId(),
					ClientStatus.CL400_PREPAY_PURCHASE,
					ClientStatusCode.RESPONSE_FAIL,
					528387,
					"Naver onError value : " + result.getResult(),
					(String) errMap.get("message"),
					null, null);
		} catch (Exception e) {
			Log.e(TAG, "onError Exception", e);

			PaymentUtil.runPurchaseCallback(paymentHeader,
					paymentHeader.getProductId(),
					ClientStatus.CL400_PREPAY_PURCHASE,
					ClientStatusCode.RESPONSE_FAIL,
					528387,
					"Naver onError value : " + result.getResult(),
					e.getMessage(),
					null, null);
		}

		// Both branches reach this line, so the screen closes after every error report.
		mActivity.finish();
	}
}
