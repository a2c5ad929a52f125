/*
 * Sends a promotion-start message built from the member number, game number and promotion id in
 * the request parameters, then waits on a shared lock for up to 8 seconds for the reply. A nonzero
 * result is logged as a duplicated start and otherwise ignored, and run reports nothing back to
 * any caller.
 */
package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.model.PromotionResultInfo;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPromotionStart;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPromotionStart;

import java.util.Map;

/** Start a Promotion. */

public class RequestPromotionStartCommand extends CGPCommand {
	private final String TAG = "RequestPromotionStartCommand";
	/**
	 * Static, so every start request in the process shares this monitor. Because the message is
	 * sent inside synchronized(lock) and the handler also takes lock, the handler can only notify
	 * after this thread has entered wait.
	 */
	private static final Object lock = new Object();
	
	public RequestPromotionStartCommand(Object requestId, Object context, long transactionId) {
		super(requestId, context, transactionId);
	}
	/**
     * 프로모션 시작 메시지를 전송한다.
     * @param request
     * @return PromotionStrtInfo
     */
    private PromotionResultInfo requestMeshupStrtPmt(HttpRequest request) {
    	final PromotionResultInfo strtInfo = new PromotionResultInfo();
    	// Set by the handler and read by the waiting thread, always while holding lock, so the
    	// flag survives a notify that comes before the loop checks it.
    	final boolean[] done = new boolean[1];
    	
		HSPUiResHandler handler = new HSPUiResHandler() 
		{
			@Override
		    public void onReceive(Object sender, HSPResult hspResult, byte[] bytes) { 
				synchronized(lock)
				{
					// A failed request has no answer to load; the result keeps its -1.
					if (hspResult.isSuccess())
					{
						AnsPromotionStart ansPromotionStart = new AnsPromotionStart();
						MashupMessageUtil.load(ansPromotionStart, bytes);
					
						strtInfo.setResult(ansPromotionStart.result);
					}
					
					Log.d(TAG, "PromotionCompleteInfo: " + strtInfo);
					done[0] = true;
					lock.notifyAll();
				}
		    }
		};

		ReqPromotionStart msg = new ReqPromotionStart();
		
        MashupMessageUtil.makeHeader(msg.header);
        Map<String, String> paramMap = request.parameterMap;

		// A missing or non-numeric parameter makes valueOf throw NumberFormatException; run logs
		// it and nothing is sent.
		msg.memberNo		= Long.valueOf(paramMap.get("memberNo"));
		msg.gameNo			= Integer.valueOf(paramMap.get("gameNo"));
		msg.promotionId		= Integer.valueOf(paramMap.get("promotionId"));

		synchronized(lock)
		{
			MashupMessageUtil.request(msg, handler);
			try 
			{
			    long deadline = System.currentTimeMillis() + 8000L;
			    long remaining = 8000L;
			    while (!done[0] && remaining > 0) {
			        // Wakeups from other start requests or spurious ones loop back; remaining is
			        // recomputed from the deadline, so a wakeup at 6 seconds waits 2000 ms more.
			        lock.wait(remaining);
			        remaining = deadline - System.currentTimeMillis();
			    }
			} 
			catch (InterruptedException e) 
			{
			    Log.e(TAG, "requestCGPServer exception : ", e);
			}
        }
		return strtInfo;
    }
    
	public void run() {
		try {
			
			if (checkRequestInstance() == false) {
				return;
			}
			
			PromotionResultInfo promotionResultInfo = requestMeshupStrtPmt(mHttpRequest);
			
			if (promotionResultInfo == null) {
                Log.e(TAG, "No response from the CGP Server.");
            } else {
                int resultStatus = promotionResultInfo.getResult();
                Log.d(TAG, "Status : " + resultStatus);
                // Only the status is inspected here; nothing is retried or returned, whatever its
                // value.
                if (resultStatus != 0) { 
                    // 실패이지만 로그만 남기고 종료한다.
                    Log.d(TAG, "duplicated requestPromotionStart");
                }
            }
		} catch (Exception e) {
			Log.e(TAG, "Fail to request the messsage notifying promotion starts.", e);
		}
	}
}
