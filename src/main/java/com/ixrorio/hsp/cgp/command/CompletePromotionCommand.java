package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.db.CGPDBManager;
import com.ixrorio.hsp.cgp.db.CGPDBObject;
import com.ixrorio.hsp.cgp.model.PromotionResultInfo;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSingleGameRewardCompleted;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSingleGameRewardCompleted;

import java.util.Map;

public class CompletePromotionCommand extends CGPCommand {
	private final String TAG = "CompletePromotionCommand";
	/**
	 * This lock is static, one monitor shared by every instance; each completion request waits
	 * until its own reply has set its done flag.
	 */
	private static final Object lock = new Object();
	
	public CompletePromotionCommand(Object requestId, Object context, long transactionId) {
		super(requestId, context, transactionId);	
	}
	
	/**
     * 리워드 지급 완료 메시지를 전송한다.
     * @param mRequest
     * @return PromotionCompleteInfo
     */
    private PromotionResultInfo requestMeshupCpltPmt(HttpRequest mRequest) {
    	final PromotionResultInfo cpltInfo = new PromotionResultInfo();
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
						AnsSingleGameRewardCompleted ansRewardCompleted = new AnsSingleGameRewardCompleted();
						MashupMessageUtil.load(ansRewardCompleted, bytes);
					
						cpltInfo.setResult(ansRewardCompleted.result);
					}
					
					Log.d(TAG, "PromotionCompleteInfo: " + cpltInfo);
					done[0] = true;
					lock.notifyAll();
				}
		    }
		};

		ReqSingleGameRewardCompleted msg = new ReqSingleGameRewardCompleted();
		
        MashupMessageUtil.makeHeader(msg.header);
        Map<String, String> paramMap = mRequest.parameterMap;

		// Long.valueOf and Integer.valueOf throw if a parameter is missing or not numeric; run()
		// catches and logs this.
		msg.memberNo		= Long.valueOf(paramMap.get("memberNo"));
		msg.gameNo			= Integer.valueOf(paramMap.get("gameNo"));
		msg.promotionId		= Integer.valueOf(paramMap.get("promotionId"));

		synchronized(lock)
		{
			// The request is sent while holding the lock, so onReceive blocks until wait()
			// releases it; this keeps notify from running before the wait starts.
			MashupMessageUtil.request(msg, handler);
			
			try 
			{
			    // Waits at most 8000 ms. On timeout the method still returns cpltInfo with
			    // whatever result it was created with, so callers cannot tell a timeout from a
			    // reply.
			    long deadline = System.currentTimeMillis() + 8000L;
			    long remaining = 8000L;
			    while (!done[0] && remaining > 0) {
			        lock.wait(remaining);
			        remaining = deadline - System.currentTimeMillis();
			    }
			} 
			catch (InterruptedException e) 
			{
			    Log.e(TAG, "requestCGPServer exception : ", e);
			}
        }
		// This is never null, so the null check in run() never triggers.
		return cpltInfo;
    }
	
	public void run() {
		try {
			if (checkRequestInstance() == false) {
				return;
			}
			
			int promotionId = Integer.parseInt(mHttpRequest.parameterMap.get("promotionId"));
			String[] params = new String[2];
			params[0] = String.valueOf(promotionId);
			params[1] = String.valueOf(HSPCore.getInstance().getMemberNo());
			
			// The lookup uses the promotion id and the current member number from HSPCore, not the
			// memberNo parameter sent to the server.
			CGPDBObject cgpDBObject = CGPDBManager.getInstance().selectData(ResourceUtil.getContext(), params); 
			// selectData answers a placeholder with promo id 0 when no row matches, so a missing row
			// is inserted below; null (the database could not be opened) and a matching row leave
			// the DB unchanged.
			if (cgpDBObject == null) { 
				// 조회 결과가 없으면 삽입하지 않는다.
			} else if(cgpDBObject.getPromoId() == promotionId) {
				// 이미 존재할경우 불 필요
			} else {
				// 다른 프로모션 데이터가 조회된 경우에만 삽입한다.
				cgpDBObject = new CGPDBObject(promotionId, String.valueOf(HSPCore.getInstance().getMemberNo()), 1);
				CGPDBManager.getInstance().insert(ResourceUtil.getContext(), cgpDBObject);
			}
			
			PromotionResultInfo promotionResultInfo = requestMeshupCpltPmt(mHttpRequest);
			
			if (promotionResultInfo == null) {
                Log.e(TAG, "No response from the CGP Server.");
            } else {
                int resultStatus = promotionResultInfo.getResult();
                if (resultStatus == 0) { 
                    Log.d(TAG, "completeReward success");
                	// The local record is deleted only on server result 0; any other status keeps
                	// it.
                	CGPDBManager.getInstance().delete(ResourceUtil.getContext(), promotionId);
                } else {
                    Log.e(TAG, "completeReward error - Status : " + resultStatus);
                }
            }
			
			
		} catch (Exception e) {
			Log.e(TAG, "Fail to request the messsage notifying reward completion. " + e.getMessage(), e);
		}
	}
}
