/*
 * Runs the prepare step of a T store purchase: asks the payment server to prepare the current
 * payment header, stores the returned transaction id on that shared header, and opens
 * TStoreIAPActivity to hand off to the store. The server code selects the branch. 528389 is
 * reported as no response, 0 continues the purchase, and 655618 or 655619 requests payment
 * agreement through a web view. Anything else is reported as a response failure. When the cached
 * confirm-popup setting is on, a dialog shows name and price first, and the store activity starts
 * only after the user confirms.
 */
package com.ixrorio.hsp.payment.tstore.command;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.activity.TStoreIAPActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * 아이템 구매를 위해 T스토어 SDK 를 호출하기 위한 Command 객체이다.
 * 서버로부터 얻은 응답 정보를 이용하여, T스토어 SDK를 호출하기 위한 Intent 객체를 생성하고
 * 이 Intent를 통해 T스토어 Activity 호출할 수 있도록 한다.
 *
 */
public class TStorePrepareCommand implements Runnable {

	private final String TAG = "TStorePrepareTask";

	/**
	 * Serves as the Context for status updates, the dialog and starting the store activity, and as
	 * the target of runOnUiThread.
	 */
	private final Activity mActivity;

	public TStorePrepareCommand(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public void run() {

		final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		try {

			//
			// 1. Request purchase Prepare to payment server
			//

			HSPPaymentResult prepareResult = ServerRequestManager.requestPrepare(header, "");

			// Checked before success, so 528389 never reaches the txId logic; it is reported with
			// code 528384 and a network-timeout message.
			if (prepareResult.getCode() == 528389) {
				// No Response : Server has responded incorrectly
				PaymentUtil.runPurchaseCallback(header,
						header.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.NO_RESPONSE,
						528384,
						"Server has responded incorrectly",
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
						null,
						null);
				return;
			} else if (prepareResult.getCode() == 0) {
				// Save the Purchase ID
				long txId = prepareResult.getTxId();
				// A success code with a zero txId is still reported as failure with code 524289,
				// since there is no transaction id to store on the header.
				if (txId == 0L) {
					PaymentUtil.runPurchaseCallback(header,
							header.getProductId(),
							ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.RESPONSE_FAIL,
							524289,
							"prepareResponse txId is zero.",
							ResourceUtil.getString("hsp.payment.err.msg.exception"),
							null,
							null);
				} else {
					// Writes the id into the header object held by PaymentStateManager, so code
					// that later reads the current header sees this transaction id.
					header.setTxId(txId);

					Log.d(TAG, "Prepare success txId:" + txId);
					PaymentUtil.updateClientStatus(mActivity.getApplicationContext(),
							header,
							ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.SUCCESS,
							"Prepare success");

					//
					// 2. Invoke T store Purchase SDK
					//

					final String appId = (String) prepareResult.getJsonInfos("storeAppId");
					final String productName = (String) prepareResult.getJsonInfos("productName");
					final String price = (String) prepareResult.getJsonInfos("price");

					Log.d(TAG, "appId : " + appId);

					// Fills the two placeholders in the localized template: with productName Gem
					// and price 1000, the text shows Gem and 1000 where ${productName} and
					// ${price} stood. If either value is absent from the response, replace
					// receives null and throws, and the outer catch reports it as a library
					// exception.
					final String bodyText = ResourceUtil.getString("hsp.payment.tstore.purchase.confirm")
							.replace("${productName}", productName)
							.replace("${price}", price);

					if (CacheManager.isUseConfirmPopup()) {
						// AlertDialog must be created on the UI thread, so the dialog is posted
						// there. run returns right after posting, and the flow continues in the
						// button handlers.
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								new AlertDialog.Builder(mActivity)
								.setTitle(ResourceUtil.getString("hsp.payment.title.dialog.purchase"))
								.setMessage(bodyText)
								.setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// Both appId and productName go into the intent. The
										// progress dialog is stopped just before the store
										// activity starts, and FLAG_ACTIVITY_NEW_TASK lets it
										// start in its own task.
										Intent tstore_IIAP_intent = new Intent(mActivity, TStoreIAPActivity.class);
										tstore_IIAP_intent.putExtra("appId", appId);
										tstore_IIAP_intent.putExtra("productName", productName);
										tstore_IIAP_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										PaymentUtil.stopProgressDialog(mActivity);
										mActivity.startActivity(tstore_IIAP_intent);
									}
								})
								.setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();

										// Reads the current header again at click time and reports
										// the cancellation with code 524296 instead of starting
										// the store activity.
										PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
										PaymentUtil.runPurchaseCallback(header,
												header.getProductId(),
												ClientStatus.CL200_PREPARE_PURCHASE,
												ClientStatusCode.USER_CANCELED,
												524296,
												"TStorePrepare canceled.",
												ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"),
												null,
												null);
									}
								})
								.setCancelable(false)
								.show();
							}
						});
					} else {
						// Without the confirm popup the store activity starts at once, and only
						// appId is placed in the intent.
						Intent tstore_IIAP_intent = new Intent(mActivity, TStoreIAPActivity.class);
						tstore_IIAP_intent.putExtra("appId", appId);
						tstore_IIAP_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						PaymentUtil.stopProgressDialog(mActivity);
						mActivity.startActivity(tstore_IIAP_intent);
					}
				}
			} else if (prepareResult.getCode() == 655618 || prepareResult.getCode() == 655619) {
				// 동의 필요
				String returnUrl = prepareResult.getReturnUrl();

				// Payment agreement is needed: the client is told with DISAGREEMENT and the server
				// code, and then the return URL from the server is opened in a web view.
				PaymentUtil.runPurchaseCallback(header,
						header.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.DISAGREEMENT,
						prepareResult.getCode(),
						"Needs Payment Agreement",
						null,
						"Needs Payment Agreement",
						null);

				PaymentUtil.showWebView(returnUrl);
			} else {
				// Purchase Response error
				String message = prepareResult.getMessage();
				Log.d(TAG, message);
				// For any other code, the server message is passed as the developer message, the
				// user message and the extra field alike.
				PaymentUtil.runPurchaseCallback(header,
						header.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.RESPONSE_FAIL,
						prepareResult.getCode(),
						message,
						message,
						message,
						null);
			}
		} catch (Exception e) {
			// Any exception thrown in the steps above ends here with code 528387; no activity is
			// finished on this path.
			PaymentUtil.runPurchaseCallback(header,
					header.getProductId(),
					ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387,
					"TStorePrepare exception",
					ResourceUtil.getString("hsp.payment.err.msg.exception"),
					null,
					e);
		}
	}

}
