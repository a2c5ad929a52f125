/*
 * Starts a Gree purchase by sending the IdP consumer token and secret to the server as a prepare
 * request, then branches on the result code. On success it stores the transaction id on the
 * header, builds one PaymentItem from the returned JSON and opens the Gree Payment dialog on the
 * UI thread. Its listener hands a successful payment to GreeAddItemCommand on the thread pool and
 * reports failure or cancellation itself. Codes 655618 and 655619 open the agreement web view, and
 * other codes are reported as failures. Within this class, the shared header in
 * PaymentStateManager is cleared only on cancel.
 */
package com.ixrorio.hsp.payment.gree.command;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.gree.asdk.api.wallet.Payment;
import net.gree.asdk.api.wallet.PaymentItem;

import org.apache.http.HeaderIterator;
import org.json.JSONObject;

public class GreePrepareCommand implements Runnable {

	private final String TAG = GreePrepareCommand.class.getSimpleName();
	private final Activity mActivity;

	public GreePrepareCommand(Activity activity) {
		super();
		mActivity = activity;
	}

	/**
	 * Needed because raw Map and HashMap types are used for the JSON payloads.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void run() {

        LoginService loginService = LoginService.getLoginService();
        LoginService.IdpData idpData = loginService.getIdpData();

		// Values are copied from the IdP map's capitalised keys into lower-camel keys for the
		// request JSON.
		Map prepareInfo = new HashMap();
		prepareInfo.put("consumerToken", idpData.getIdpDataMap().get("ConsumerToken"));
		prepareInfo.put("consumerTokenSecret", idpData.getIdpDataMap().get("ConsumerTokenSecret"));

		String prepareCustomJson = PaymentUtil.makeJSONString(prepareInfo);

		// The listener methods below do not use this captured header. Each one reads the current
		// header from PaymentStateManager again.
		final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		try {
			HSPPaymentResult result = ServerRequestManager.requestPrepare(header, prepareCustomJson);

            // 528389: the server did not respond correctly
            if(result.getCode() == 528389 ) {
                Log.d(TAG, "prepare responded incorrectly");
                PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE,
                        528384, "Server has responded incorrectly",
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
            } else if (result.getCode() == 0) {
                final long txId = result.getTxId();
                // Even when the code is 0, a zero txId is treated as a failed prepare and reported
                // as RESPONSE_FAIL.
                if (txId == 0) {
                    PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                            524289, "prepareResponse txId is zero.",
                            ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
                } else {
                    header.setTxId(txId);

                    Log.d(TAG, "Prepare success txId:" + txId);

                    PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), header, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS, "Prepare success");

                    // response
                    final String greeCallbackUrl = result.getReturnUrl();
                    String tmpJsonInfos =  result.getJsonInfos();
                    final String jsonInfos = tmpJsonInfos;
                    // The prepare JSON holds "prodInfo" as a nested JSON string, so it is parsed a
                    // second time. A missing key or a non-numeric price throws and lands in the
                    // outer catch as LIBRARY_EXCEPTION.
                    JSONObject prepareObj = new JSONObject(jsonInfos);
                    JSONObject prodInfo = new JSONObject(prepareObj.getString("prodInfo"));
                    final ArrayList<PaymentItem> paymentItems = new ArrayList<PaymentItem>();

                    // The quantity is fixed at 1. The price arrives as a string and is parsed to a
                    // double, so "1.5" becomes 1.5.
                    PaymentItem item = new PaymentItem(result.getProductId(), prepareObj.getString("productName"), Double.parseDouble(prepareObj.getString("price")), Integer.parseInt("1"));
                    item.setDescription(prodInfo.getString("productDesc"));
                    item.setImageUrl(prodInfo.getString("itemThumbnails"));
                    paymentItems.add(item);

                    // The Gree payment request is posted to the UI thread. run() returns without
                    // waiting, so the outer catch does not cover exceptions raised inside this
                    // runnable.
                    mActivity.runOnUiThread(new Runnable() {

                        public void run() {

                            Payment payment = new Payment("", paymentItems);
                            // The callback URL is set only when the prepare response returned one.
                            if (greeCallbackUrl != null) {
                                payment.setCallbackUrl(greeCallbackUrl);
                            }

                            payment.request(mActivity, new Payment.PaymentListener() {
                                @Override
                                public void onSuccess(int code, HeaderIterator headerIterator, String paymentId) {
                                    Log.d(TAG, "payment request onSuccess responseCode => " + code + "paymentId => " + paymentId);

                                    PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();

                                    LoginService loginService = LoginService.getLoginService();
                                    LoginService.IdpData idpData = loginService.getIdpData();

                                    // The receipt combines the Gree paymentId and user id with the
                                    // same consumer token pair sent at prepare. GreeAddItemCommand
                                    // forwards this JSON to the server.
                                    Map receiptInfo = new HashMap();
                                    receiptInfo.put("paymentId", paymentId);
                                    receiptInfo.put("greeUserid", loginService.getUserId());
                                    receiptInfo.put("consumerToken", idpData.getIdpDataMap().get("ConsumerToken"));
                                    receiptInfo.put("consumerTokenSecret", idpData.getIdpDataMap().get("ConsumerTokenSecret"));

                                    String receiptInfoMap = PaymentUtil.makeJSONString(receiptInfo);

                                    try {
                                        PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
                                        // The server add-item call is handed to the thread pool
                                        // instead of running in this listener. That command clears
                                        // the shared header when it finishes.
                                        HSPThreadPoolManager.execute(new GreeAddItemCommand(mActivity, receiptInfoMap));
                                    } catch (Exception e) {
                                        // Reached if showing the progress dialog or submitting the
                                        // task fails. The receipt JSON is returned in the callback
                                        // so the payment data is not lost.
                                        Log.e(TAG, "payment exception", e);
                                        PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
                                                528387, "Cannot start addItem", ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                                                receiptInfoMap, e);
                                    }
                                }

                                @Override
                                public void onFailure(int code, HeaderIterator headerIterator, String paymentId, String body) {
                                    Log.d(TAG, "payment onFailure Status code:" + code + ", body: " + body);

                                    PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
                                    // A Gree-side failure is reported under CL400_PREPAY_PURCHASE.
                                    // The header is not cleared on this path.
                                    PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                                            528387, "onError code : " + code + ", msg:" + body,
                                            ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
                                }

                                @Override
                                public void onCancel(int code, HeaderIterator headerIterator, String paymentId) {
                                    Log.d(TAG, "payment onCancelStatus code:" + code + ", paymentId: " + paymentId);

                                    PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
                                    // The reported status is taken from the header's current
                                    // status rather than fixed. The header is cleared afterwards,
                                    // which ends the flow.
                                    PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.getClientStatus(header.getStatus()),
                                            ClientStatusCode.USER_CANCELED, 524296, "User cancel action",
                                            ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null, null);
                                    PaymentStateManager.setCurrentPaymentHeader(null);
                                }
                            });
                        }
                    });
                }
            }else if (result.getCode() == 655618 || result.getCode() == 655619) {
                // the user has to accept the payment agreement first
                String url = result.getReturnUrl();
                Log.d(TAG, "result.getReturnUrl() : " + result.getReturnUrl());

                // The DISAGREEMENT callback is sent before the agreement web view is opened with
                // the returned URL.
                PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.DISAGREEMENT,
                        result.getCode(), "Needs Payment Agreement", null, "Needs Payment Agreement", null);
                PaymentUtil.showWebView(url);
            } else {
                String failMessage = result.getMessage();
                Log.d(TAG, failMessage);
                // The server's message fills the callback's three message arguments.
                PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                        result.getCode(), failMessage, failMessage, failMessage, null);
            }

		} catch (Exception e) {
			// Catches failures in the request, JSON parsing, number parsing and item building that
			// happen on this thread before the UI post.
			PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                    528387, "GreePrepare exception",
                    ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
		}
	}
}
