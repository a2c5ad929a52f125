package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.model.PromotionResultInfo;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeletePromotionRecord;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeletePromotionRecord;

import java.util.Map;

public class DeletePromotionCommand extends CGPCommand  {
	/**
	 * The tag reuses the completion command's name, so delete logs show up under that tag.
	 */
	private final String TAG = "CompletePromotionCommand";
	/**
	 * This is a static lock shared by all delete requests. Each request waits until its own reply
	 * has set its done flag, and is sent inside the lock so the reply cannot notify before wait().
	 */
	private static final Object lock = new Object();
	
	public DeletePromotionCommand(Object requestId, Object context, long transactionId) {
		super(requestId, context, transactionId);
	}

	/**
	 * 프로모션 기록 삭제 메시지를 전송한다.
	 * 
	 * @param request
	 * @return PromotionResultInfo
	 */
	private PromotionResultInfo requestMeshupDelPmt(HttpRequest request) {
		final PromotionResultInfo delInfo = new PromotionResultInfo();
		final boolean[] done = new boolean[1];

		HSPUiResHandler handler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object sender, HSPResult hspResult,
					byte[] bytes) {
				synchronized (lock) {
					// A failed request has no answer to load; the result keeps its -1.
					if (hspResult.isSuccess()) {
						AnsDeletePromotionRecord delAnswer = new AnsDeletePromotionRecord();
						MashupMessageUtil.load(delAnswer, bytes);

						delInfo.setResult(delAnswer.result);
					}

					Log.d(TAG, "requestMeshupDelPmt: " + delInfo);
					done[0] = true;
					lock.notifyAll();
				}
			}
		};
		
		ReqDeletePromotionRecord msg = new ReqDeletePromotionRecord();
		
		MashupMessageUtil.makeHeader(msg.header);
		Map<String, String> paramMap = request.parameterMap;

		// A missing or non-numeric memberNo or promotionId throws here, and run() catches it.
		msg.memberNo = Long.valueOf(paramMap.get("memberNo"));
		msg.promotionId = Integer.valueOf(paramMap.get("promotionId"));

		Log.d(TAG, "reqMsg : requestMeshupDelPmt : memberNo "
				+ msg.memberNo);
		Log.d(TAG, "reqMsg : requestMeshupDelPmt :  promotionId "
				+ msg.promotionId);

		synchronized (lock) {
			MashupMessageUtil.request(msg, handler);

			try {
				// This is an 8000 ms bounded wait; after a timeout delInfo is returned unchanged,
				// so the null check in run() never triggers.
				long deadline = System.currentTimeMillis() + 8000L;
				long remaining = 8000L;
				while (!done[0] && remaining > 0) {
					lock.wait(remaining);
					remaining = deadline - System.currentTimeMillis();
				}
			} catch (InterruptedException e) {
				Log.e(TAG, "requestMeshupDelPmt exception : ", e);
			}
		}
		return delInfo;
	}

	/**
	 * 서버에 프로모션 기록 삭제를 요청한다.
	 */
	public void run() {
		try {
			if (checkRequestInstance() == false) {
				return;
			}
			
			PromotionResultInfo promotionResultInfo = requestMeshupDelPmt(mHttpRequest);

			if (promotionResultInfo == null) {
				Log.e(TAG,	"No response from the CGP Server.");
			} else {
				int resultStatus = promotionResultInfo.getResult();
				// Only result 0 counts as success; the outcome is logged only and nothing is
				// returned to the caller.
				if (resultStatus == 0) {
					Log.d(TAG,	"DeletePromotionCommand success");
				} else {
					Log.e(TAG, "DeletePromotionCommand error - Status : " + resultStatus);
				}
			}
		} catch (Exception e) {
			Log.e(TAG,	"Fail to request the messsage notifying reward completion. "	+ e.getMessage(), e);
		}
	}
}
