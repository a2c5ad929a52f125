/*
 * Sends a promotion BI report built from the member number, promotion id and option type in the
 * request parameters, then blocks the running thread until the reply arrives or 8 seconds pass.
 * The reply's result code is only logged: 0 counts as success and any other value as an error.
 */
package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.model.PromotionResultInfo;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqReportPromotionBI;
import com.ixrorio.hsp.xdr.hsp13.response.AnsReportPromotionBI;

import java.util.Map;

public class ReportBICommand extends CGPCommand {
	private final String TAG = "ReportBICommand";
	/**
	 * This is a static lock shared by all BI reports. Each report waits until its own reply has set
	 * its done flag; sending inside the synchronized block guarantees the handler's notify follows the wait.
	 */
	private static final Object lock = new Object();

	public ReportBICommand(Object requestId, Object context, long transactionId) {
		super(requestId, context, transactionId);
	}

	/**
	 * OPTION using BI 
	 * Method: reportPromotionBI
	 * @param request
	 */
	private PromotionResultInfo reqMeshupReportPmt(HttpRequest request) {
		// Returned as is when the wait ends without a successful reply, so the caller sees the
		// result the object was created with.
		final PromotionResultInfo reportInfo = new PromotionResultInfo();
		// A one-element array lets the anonymous handler set a flag that the waiting thread reads;
		// it is written and read only while holding lock.
		final boolean[] done = new boolean[1];

		HSPUiResHandler handler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object sender, HSPResult hspResult,
					byte[] bytes) {
				synchronized (lock) {
					// A failed request has no answer to load; the result keeps its -1.
					if (hspResult.isSuccess()) {
						AnsReportPromotionBI reportBIInfo = new AnsReportPromotionBI();
						MashupMessageUtil.load(reportBIInfo, bytes);

						reportInfo.setResult(reportBIInfo.result);
					}
					Log.d(TAG, "PromotionReportInfo: " + reportInfo);

					done[0] = true;
					lock.notifyAll();
				}
			}
		};
		ReqReportPromotionBI msg = new ReqReportPromotionBI();
		
		MashupMessageUtil.makeHeader(msg.header);
		Map<String, String> paramMap = request.parameterMap;

		// Long.valueOf and Integer.valueOf throw NumberFormatException when a parameter is missing
		// or not a number; run catches and logs it, and no report is sent.
		msg.memberNo = Long.valueOf(paramMap.get("memberNo"));
		msg.promotionId = Integer.valueOf(paramMap.get("promotionId"));
		msg.optionType = Integer.valueOf((paramMap.get("optionType")));

		synchronized (lock) {
			MashupMessageUtil.request(msg, handler);

			try {
				long deadline = System.currentTimeMillis() + 8000L;
				long remaining = 8000L;
				// The loop covers spurious wakeups and notifyAll calls meant for other reports
				// that share the lock; remaining comes from a fixed deadline, so waking at 3
				// seconds leaves 5000 ms.
				while (!done[0] && remaining > 0) {
					lock.wait(remaining);
					remaining = deadline - System.currentTimeMillis();
				}
			} catch (InterruptedException e) {
				Log.e(TAG, "requestCGPServer exception : ", e);
			}
		}
		return reportInfo;
	}

	@Override
	public void run() {
		try {
			if (checkRequestInstance() == false) {
				return;
			}
			
			PromotionResultInfo promotionResultInfo = reqMeshupReportPmt(mHttpRequest);

			if (promotionResultInfo == null) {
				Log.e(TAG, "No response from the CGP Server.");
			} else {
				int resultStatus = promotionResultInfo.getResult();
				if (resultStatus == 0) {
					Log.d(TAG, "reportBI success");
				} else {
					Log.e(TAG, "reportBI error - Status : " + resultStatus);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Fail to request the messsage notifying reportBI.", e);
		}
	}
}
