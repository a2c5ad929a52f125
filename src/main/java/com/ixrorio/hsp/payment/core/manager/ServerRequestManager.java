/*
 * Builds each payment XDR request from the payment header and sends it through MashupMessageUtil.
 * The calling thread then blocks until the handler has filled a pre-made HSPPaymentResult or
 * TIMEOUT_MILLIS has passed. Sending and the handler's update both run under the shared lock, and
 * lock.wait releases it, so an answer cannot slip in between sending and waiting. Answer handlers
 * mark themselves done; AddItemAnswer does not, so its waiter watches for the code to leave
 * NO_ANSWER. sendClientStatus is the one plain HTTP call: it goes to the BI log server with
 * retries and deletes the stored row once accepted.
 */
package com.ixrorio.hsp.payment.core.manager;

import XDR.IMessage;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentConfiguration;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.request.HttpRequest;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.PaymentReqCommonData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqCheckPaymentTx;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeader;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentAddItemByMashup;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentWriteLog;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPreparePayment;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRedemption;
import com.ixrorio.hsp.xdr.hsp13.response.AnsCheckPaymentTx;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentAddItemByMashup;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentWriteLog;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPreparePayment;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRedemption;
import com.ixrorio.hsp.xdr.hsp13.response.PaymentResult;

import java.util.Map;

/**
 * Sends the payment requests to the game server and waits for their answers, so the store
 * commands (which run on pool threads) read them as plain return values. The answers are
 * delivered on the UI thread, which must therefore never call these methods.
 * A request that gets no answer in time keeps the code 528389 (writeLog: -1), never 0.
 */
public class ServerRequestManager {
	private static final String TAG = "ServerRequestManager";

	/** Code of a request that got no answer. */
	static final int NO_ANSWER = 528389;
	/**
	 * Both the mashup request's own timeout and the local wait in send use this value, 15 s.
	 */
	private static final long TIMEOUT_MILLIS = 15000;
	private static final int HTTP_TRIES = 3;
	/**
	 * With three failed tries the loop also sleeps after the last one, so a failing send takes
	 * about 6 s plus the three requests.
	 */
	private static final long HTTP_RETRY_INTERVAL_MILLIS = 2000;

	/** Answer handlers fill their result and notify on this lock. */
	static final Object lock = new Object();
	/**
	 * The add-item handler wakes a single waiter, maybe another request's: each waiter also looks at
	 * its own result this often.
	 */
	private static final long RECHECK_MILLIS = 100;

	/**
	 * Asks the server to open a payment: answers the server's transaction id and the store's
	 * jsonInfos.
	 */
	public static HSPPaymentResult requestPrepare(PaymentHeader header, String data) {
		ReqPreparePayment req = new ReqPreparePayment();
		req.header = new ReqHeader();
		MashupMessageUtil.makeHeader(req.header);
		req.commonData = makeCommonData(header);
		req.receiverMemberNo = header.getReceiverMemberNo();
		// XDR string fields get an empty string in place of null, here and in the requests below.
		req.data = nonNull(data);
		req.requestTime = header.getRequestTime();
		req.countryCode = nonNull(LocaleUtil.getCountry());
		req.marketCode = nonNull(HSPCore.getInstance().getConfiguration().getMarketCode());
		req.operatorCode = nonNull(header.getPhoneOperator());
		req.gameClientVersion = nonNull(HSPCore.getInstance().getGameVersion());
		req.deviceIp = nonNull(NetworkUtil.getLocalIpAddress());
		req.isPurchaseLimit = CacheManager.isGambling();
		req.ixrorioId = nonNull(HSPCore.getInstance().getMemberID());

		// Made before sending so the handler has an object to fill; until then it reads as
		// NO_ANSWER with the timeout message.
		final HSPPaymentResult result = unanswered(header, NO_ANSWER);
		// Returns once the answer was read or the wait ended, so the caller can read result
		// straight away.
		send(req, result, new Answer(result, header) {
			@Override
			void read(byte[] data) {
				AnsPreparePayment ans = new AnsPreparePayment();
				MashupMessageUtil.load(ans, data);
				fill(ans.header.status, ans.paymentResult);
			}
		});
		return result;
	}

	/**
	 * Asks the server to grant the purchased item, with the store's proof: storeAddInfo and receipt
	 * as each store gives them.
	 */
	public static HSPPaymentResult requestAddItem(PaymentHeader header, String storeAddInfo, String receipt) {
		ReqPaymentAddItemByMashup req = new ReqPaymentAddItemByMashup();
		req.header = new ReqHeader();
		MashupMessageUtil.makeHeader(req.header);
		req.commonData = makeCommonData(header);
		req.data = nonNull(storeAddInfo);
		req.receipt = nonNull(receipt);
		req.deviceIp = nonNull(NetworkUtil.getLocalIpAddress());

		HSPPaymentResult result = unanswered(header, NO_ANSWER);
		// AddItemAnswer has no done flag: send ends its wait when the code stops being NO_ANSWER,
		// or at the timeout.
		send(req, result, new AddItemAnswer(result, header));
		return result;
	}

	/** Asks whether the server finished the transaction: payment status "G" with code 0. */
	public static HSPPaymentResult checkTx(PaymentHeader header) {
		ReqCheckPaymentTx req = new ReqCheckPaymentTx();
		req.header = new ReqHeader();
		MashupMessageUtil.makeHeader(req.header);
		req.commonData = makeCommonData(header);

		final HSPPaymentResult result = unanswered(header, NO_ANSWER);
		send(req, result, new Answer(result, header) {
			@Override
			void read(byte[] data) {
				AnsCheckPaymentTx ans = new AnsCheckPaymentTx();
				MashupMessageUtil.load(ans, data);
				// The reply carries a full PaymentResult, which overwrites the header values set
				// by unanswered.
				fill(ans.header.status, ans.paymentResult);
			}
		});
		return result;
	}

	/** Writes one client status line to the server's payment log; code -1 when it was not sent. */
	public static HSPPaymentResult writeLog(ClientStatusData clientStatusData) {
		PaymentHeader header = clientStatusData.getHeader();
		ReqPaymentWriteLog req = new ReqPaymentWriteLog();
		req.header = new ReqHeader();
		MashupMessageUtil.makeHeader(req.header);
		req.paymentStatus = nonNull(header.getStatus());
		req.statusCode = header.getCode();
		req.txId = header.getTxId();
		req.requester = nonNull(header.getRequester());
		req.deviceIp = nonNull(NetworkUtil.getLocalIpAddress());
		req.logMessage = nonNull(clientStatusData.getDetail());
		req.logData = nonNull(clientStatusData.getLogData());
		req.receipt = nonNull(clientStatusData.getReceipt());

		// writeLog starts at -1, and Answer.onReceive keeps -1 on a failed reply, so a failed or
		// missing reply both leave -1.
		final HSPPaymentResult result = unanswered(header, -1);
		send(req, result, new Answer(result, header) {
			@Override
			void read(byte[] data) {
				AnsPaymentWriteLog ans = new AnsPaymentWriteLog();
				MashupMessageUtil.load(ans, data);
				// Only the status code is taken from the reply; the message stays the timeout text
				// set by unanswered.
				result.setCode(ans.header.status);
			}
		});
		return result;
	}

	/**
	 * Sends one stored client status row to the BI log server (header parameters plus the
	 * detail), up to three tries two seconds apart. A row the server took is deleted, so the next
	 * login does not send it again.
	 */
	public static boolean sendClientStatus(ClientStatusData clientStatusData) {
		PaymentConfiguration config = CacheManager.getPaymentConfiguration();
		// Without a configured BI log address nothing is sent and the row stays stored.
		if (config == null || StringUtil.isEmpty(config.getBiLogServerUrl())) {
			Log.d(TAG, "sendClientStatus: no biLogServerUrl");
			return false;
		}
		PaymentHeader header = clientStatusData.getHeader();
		Map<String, String> params = PaymentUtil.makeHeaderParams(header);
		// Only the detail is URL-encoded here; the other parameters are used as makeHeaderParams
		// builds them.
		params.put("detail", StringUtil.getUrlEncodedString(nonNull(clientStatusData.getDetail())));
		HttpRequest request = new HttpRequest(config.getBiLogServerUrl(), params, null);
		Log.d(TAG, "sendClientStatus: " + request);

		// The URL is built once, and the same GET is repeated on each try.
		String url = StringUtil.makeRequestURLString(request.getUrl(), request.getParameterMap());
		for (int i = 0; i < HTTP_TRIES; i++) {
			HttpUtil.HttpResult httpResult = HttpUtil.queryRESTUrlWithGET(url, null, HttpUtil.ResponseType.NONE);
			// Only status 200 counts as accepted; a null result or any other status is retried.
			if (httpResult != null && httpResult.getStatusCode() == 200) {
				// The row is found by transaction id and payment status, the two header values
				// read here.
				PaymentDBManager.deleteClientStatus(ResourceUtil.getContext(), header.getTxId(), header.getStatus());
				return true;
			}
			try {
				Thread.sleep(HTTP_RETRY_INTERVAL_MILLIS);
			} catch (InterruptedException e) {
				// An interrupt ends the retries at once, and the row stays stored for a later
				// send.
				return false;
			}
		}
		return false;
	}

	/** Sends a redemption key the ChuKong plug-in accepted; ret is the plug-in's answer. */
	public static HSPPaymentResult requestRedemption(String redemptionKey, String ret) {
		// When this is null, makeCommonData fills the common data from HSPCore and the store cache
		// instead.
		PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		Log.d(TAG, "requestRedemption ret: " + ret);
		ReqRedemption req = new ReqRedemption();
		req.header = new ReqHeader();
		MashupMessageUtil.makeHeader(req.header);
		req.commonData = makeCommonData(header);
		req.redemptionKey = nonNull(redemptionKey);
		req.deviceIp = nonNull(NetworkUtil.getLocalIpAddress());

		final HSPPaymentResult result = unanswered(header, NO_ANSWER);
		send(req, result, new Answer(result, header) {
			@Override
			void read(byte[] data) {
				AnsRedemption ans = new AnsRedemption();
				MashupMessageUtil.load(ans, data);
				fill(ans.header.status, ans.paymentResult);
			}
		});
		return result;
	}

	private static PaymentReqCommonData makeCommonData(PaymentHeader header) {
		PaymentReqCommonData commonData = new PaymentReqCommonData();
		// With no header, txId keeps the default of a new PaymentReqCommonData and productId is
		// empty; member, game and store come from HSPCore and CacheManager.
		if (header != null) {
			commonData.txId = header.getTxId();
			commonData.memberNo = header.getMemberNo();
			commonData.storeId = nonNull(header.getStoreId());
			commonData.gameNo = header.getGameNo();
			commonData.productId = nonNull(header.getProductId());
		} else {
			commonData.memberNo = HSPCore.getInstance().getMemberNo();
			commonData.storeId = nonNull(CacheManager.getStoreId());
			commonData.gameNo = HSPCore.getInstance().getGameNo();
			commonData.productId = "";
		}
		return commonData;
	}

	/** A result that reads as "no answer" until a handler fills it. */
	private static HSPPaymentResult unanswered(PaymentHeader header, int code) {
		HSPPaymentResult result = new HSPPaymentResult();
		result.setCode(code);
		if (header != null) {
			result.setPaymentStatus(header.getStatus());
			result.setTxId(header.getTxId());
			result.setProductId(header.getProductId());
		}
		// Every request starts with the timeout message, so a result that no handler touched
		// already carries the text to show.
		result.setMessage(ResourceUtil.getString("hsp.payment.err.msg.network.timeout"));
		return result;
	}

	private static void send(IMessage req, HSPPaymentResult result, HSPResHandler handler) {
		// Taken before the request goes out, because the handler may change the code once it runs.
		int unansweredCode = result.getCode();
		synchronized (lock) {
			// Sent while holding the lock: a handler on another thread must take the same lock, so
			// it cannot fill the result before this thread is checking or waiting.
			MashupMessageUtil.request(req, TIMEOUT_MILLIS, handler);
			long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
			long left = TIMEOUT_MILLIS;
			while (left > 0 && !answered(handler, result, unansweredCode)) {
				try {
					// Waits at most 100 ms per round, so a wake-up meant for another request costs
					// at most that; with no answer the loop runs about 150 rounds over 15 s.
					lock.wait(Math.min(left, RECHECK_MILLIS));
				} catch (InterruptedException e) {
					Log.e(TAG, "interrupted while waiting", e);
					// An interrupt stops the wait and returns the result as it stands at that
					// moment.
					break;
				}
				left = end - System.currentTimeMillis();
			}
		}
		Log.d(TAG, "HSPPaymentResult: " + result);
	}

	/**
	 * For AddItemAnswer, or any other handler, an answer is assumed once the code differs from the
	 * one set by unanswered.
	 */
	private static boolean answered(HSPResHandler handler, HSPPaymentResult result, int unansweredCode) {
		if (handler instanceof Answer) {
			return ((Answer) handler).done;
		}
		return result.getCode() != unansweredCode;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/** Reads one answer into its result under the lock, then wakes the waiting request. */
	private abstract static class Answer implements HSPUiResHandler {
		final HSPPaymentResult result;
		final PaymentHeader header;
		/**
		 * Read and written only while holding lock.
		 */
		boolean done;

		Answer(HSPPaymentResult result, PaymentHeader header) {
			this.result = result;
			this.header = header;
		}

		abstract void read(byte[] data);

		/**
		 * Copies every PaymentResult field over the values that unanswered took from the header.
		 */
		void fill(int code, PaymentResult paymentResult) {
			result.setCode(code);
			result.setPaymentStatus(paymentResult.paymentStatus);
			result.setTxId(paymentResult.txId);
			result.setProductId(paymentResult.productId);
			result.setMessage(paymentResult.message);
			result.setJsonInfos(paymentResult.jsonInfos);
			result.setReturnUrl(paymentResult.returnUrl);
		}

		@Override
		public void onReceive(Object context, HSPResult hspResult, byte[] data) {
			synchronized (lock) {
				try {
					if (hspResult.isSuccess()) {
						read(data);
					} else {
						// writeLog's -1 is kept on failure; every other request takes the failure
						// code of the reply.
						if (result.getCode() != -1) {
							result.setCode(hspResult.getCode());
						}
						// For code 4098 the timeout message set by unanswered stays; any other
						// failure gets the generic exception message.
						if (hspResult.getCode() != 4098) {
							result.setMessage(ResourceUtil.getString("hsp.payment.err.msg.exception"));
						}
					}
				} finally {
					// In finally, so done is set and the waiter is released even when reading the
					// reply throws.
					done = true;
					lock.notifyAll();
				}
			}
		}
	}

	static final class AddItemAnswer implements HSPUiResHandler {
		final HSPPaymentResult paymentResult;
		final PaymentHeader paymentHeader;

		AddItemAnswer(HSPPaymentResult paymentResult, PaymentHeader paymentHeader) {
			this.paymentResult = paymentResult;
			this.paymentHeader = paymentHeader;
		}

		@Override
		public void onReceive(Object tag, HSPResult result,
				byte[] data) {
			synchronized (ServerRequestManager.lock) {
				if (result.isSuccess()) {
					AnsPaymentAddItemByMashup addItemByMashup = new AnsPaymentAddItemByMashup();
					MashupMessageUtil.load(addItemByMashup, data);

					// Same copy as Answer.fill, written inline.
					this.paymentResult.setCode(addItemByMashup.header.status);
					this.paymentResult.setPaymentStatus(addItemByMashup.paymentResult.paymentStatus);
					this.paymentResult.setTxId(addItemByMashup.paymentResult.txId);
					this.paymentResult.setProductId(addItemByMashup.paymentResult.productId);
					this.paymentResult.setMessage(addItemByMashup.paymentResult.message);
					this.paymentResult.setJsonInfos(addItemByMashup.paymentResult.jsonInfos);
					this.paymentResult.setReturnUrl(addItemByMashup.paymentResult.returnUrl);
				} else {
					this.paymentResult.setCode(result.getCode());
					// On failure the code becomes the reply's failure code, and status,
					// transaction and product are taken from the header.
					this.paymentResult.setPaymentStatus(this.paymentHeader.getStatus());
					this.paymentResult.setTxId(this.paymentHeader.getTxId());
					this.paymentResult.setProductId(this.paymentHeader.getProductId());
					if(result.getCode() == 4098) {
						this.paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.network.timeout"));
					}
					else {
						this.paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.exception"));
					}
				}

				Log.d("ServerRequestManager", "HSPPaymentResult: "
						+ String.valueOf(this.paymentResult));
				// Wakes a single thread on the shared lock; if that is another request's thread,
				// this request's waiter still finds its changed code at its next 100 ms round.
				ServerRequestManager.lock.notify();
			}
		}
	}
}
