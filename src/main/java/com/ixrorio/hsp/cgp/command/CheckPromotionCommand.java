/*
 * Asks the CGP server through PromotionProcessor whether a promotion or reward exists, parses and
 * checks the reply step by step, and hands a PromotionState to the caller's CheckPromotionCB on
 * the UI thread. An 8-second Timer sets isTimeout from its own thread, and each server and parsing
 * step tests that flag together with a null result, so a slow server ends in a failure callback
 * instead of a success. Failures carry codes from 1001 to 1007, one per step. When neither a
 * promotion nor a reward is flagged, an empty CGPResponse and PromotionInfo are stored in
 * CGPService before success is reported.
 */
package com.ixrorio.hsp.cgp.command;

import android.content.Context;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.HSPCGP;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.core.CGPService;
import com.ixrorio.hsp.cgp.model.PromotionCheckInfo;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.ixrorio.hsp.cgp.model.ResponseCheck;
import com.ixrorio.hsp.cgp.processor.PromotionProcessor;
import com.ixrorio.hsp.cgp.response.CGPResponse;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class CheckPromotionCommand extends CGPCommand {
    private final String TAG = "CheckPromotionCommand";
    private HSPCGP.CheckPromotionCB mCallback;
    /**
     * Set by the timer thread once 8 seconds pass; run reads it after each server or parsing step
     * up to step 6.
     */
    private boolean isTimeout = false;
    /**
     * One Timer per command; run cancels it at step 7 or in the no-promotion branch, and a
     * cancelled Timer accepts no further tasks.
     */
    private Timer mTimer = new Timer();
    
    public CheckPromotionCommand(Object aRequestId, Object aContext, long aTransactionId, HSPCGP.CheckPromotionCB aCallback) {
    	super(aRequestId, aContext, aTransactionId);
        mCallback = aCallback;
    }

    /**
     * 게임 클라이언트에서 프로모션 정보 요청이 실패하면 호출된다.
     * 
     * @param aContext 현재 Activity
     * @param aErrorCode 에러 코드
     * @param aErrorMessage 에러 메시지
     */
    private void respondCheckPromotionFail(final Object aContext, final int aErrorCode, final String aErrorMessage) {
        try {
            Log.e(TAG, aErrorMessage);
            // Both the error result and the callback are made on the UI thread, and the state
            // passed with a failure is always CGP_NONE.
            UiThreadUtil.runOnUiThread(new Runnable(){
                public void run(){
                    HSPResult error = HSPResult.getResult("Promotion", aErrorCode, aErrorMessage);
                    mCallback.onCheckPromotion(error, aContext, PromotionState.CGP_NONE);
                }
            });
        } catch(Exception e) {
            // A failure to post to the UI thread is only logged, so the caller then receives no
            // callback at all.
            Log.e(TAG, "respondCheckPromotionFail exception : ", e);
        }
    }

    /**
     * 게임 클라이언트에서 프로모션 정보 요청이 성공하면 호출된다.
     * 
     * @param aContext 현재 Activity
     * @param responseCheck 서버에서 받은 응답결과
     */
    private void respondCheckPromotionSuccess(final Object aContext, final ResponseCheck responseCheck) {
        try {
            UiThreadUtil.runOnUiThread(new Runnable(){
                public void run(){
                    PromotionState promotionState = PromotionState.CGP_NONE;
                    // Result code 0 marks every success report, whatever state follows.
                    HSPResult hspResult = HSPResult.getResult("Promotion", 0);
                    
                    // Reward outranks promotion: the reward test runs second, so with both flags
                    // true the state ends as CGP_REWARD_REQUIRED, and with neither it stays
                    // CGP_NONE.
                    if (responseCheck.isPromotionCheck()) {
                        promotionState = PromotionState.CGP_PROMOTION_EXISTS;
                    }
                    
                    if (responseCheck.isRewardCheck()) {
                        promotionState = PromotionState.CGP_REWARD_REQUIRED;
                    }
                    
                    mCallback.onCheckPromotion(hspResult, aContext, promotionState);
                }
            });
        } catch(Exception e) {
            Log.e(TAG, "respondCheckPromotionSuccess exception : ", e);
        }
    }

    /**
     * 프로모션 타이머를 시작한다. 시간이 지나면 타임아웃으로 표시한다.
     */
    private void startPromotionTimer() {
        try{
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.e(TAG, "Promotion Timeout : True");
                    isTimeout = true;
                }
            };
            
            // Fires once after 8000 ms; it does not stop the server request, it only marks the
            // command so the next check fails.
            mTimer.schedule(timerTask, 8000);
        } catch(Exception e) {
            Log.e(TAG, "checkPromotionTimer exception : ", e);
        }
    }
    
    /**
     * 프로모션 존재 여부를 확인하고 결과를 콜백으로 전달한다.
     */
    public void run() {
    	try {
    		// Without an HttpRequest there is nothing to send, so this returns without calling the
    		// callback.
    		if (checkRequestInstance() == false) {
    			return;
    		}
    		
    		// Starts empty so the no-promotion branch can store it in CGPService unchanged.
    		PromotionInfo promotionInfo = new PromotionInfo();
            ResponseCheck responseCheck = new ResponseCheck();
            
            Log.d(TAG, "********  check promotion step 1 : Timer Start ********"); 
            // The timer starts before the request, so the 8 seconds cover the server round trip
            // and every parsing step up to step 7.
            startPromotionTimer();

            Log.d(TAG, "********  check promotion step 2 : Request CGP Server - check promotion  ********");  
            PromotionCheckInfo promotionCheckInfo = PromotionProcessor.requestCGPServer(mHttpRequest); 

            // 타임아웃 체크.
            Log.d(TAG, "********  check promotion step 3 : CGP Server Timeout Check ********");
            // For example, if the server answers after 9 seconds, the flag is already set and the
            // caller gets 1001 even though promotionCheckInfo is not null.
            if (isTimeout || promotionCheckInfo == null) {
                respondCheckPromotionFail(mContext, 1001, "ResultMap is null. Timeout : " + isTimeout);
                return;
            }

            // 프로모션 체크 데이터 파싱.
            Log.d(TAG, "********  check promotion step 4 : Get ResponseCheck Object ********");
            responseCheck = PromotionProcessor.getResponseCheck(promotionCheckInfo);
            
            // 타임아웃 체크.
            if (isTimeout || responseCheck == null) {
                respondCheckPromotionFail(mContext, 1002, "ResponseCheck is null. Timeout : " + isTimeout);
                return;
            } 

            // The full response is parsed only when a promotion or a reward is flagged; otherwise
            // the else branch reports success with the flags as received.
            if (responseCheck.isPromotionCheck() || responseCheck.isRewardCheck()) {
                // 프로모션 응답 데이터 파싱.
                Log.d(TAG, "********  check promotion step 5 : Get CGPResponse Object ********");
                CGPResponse cgpResponse = PromotionProcessor.getCGPResponse(promotionCheckInfo, responseCheck);

                // 타임아웃 체크
                if (isTimeout || cgpResponse == null) {
                    respondCheckPromotionFail(mContext, 1003, "Getting promotion info error. Timeout : " + isTimeout);
                    return;
                }

                // 프로모션 체크 데이터 검증 및 게임 클라이언트용 데이터 생성.
                Log.d(TAG, "********  check promotion step 6 : Get PromotionInfo Object ********");

                promotionInfo = PromotionProcessor.getPromotionInfo(responseCheck, cgpResponse);
                if (isTimeout || promotionInfo == null) {
                    respondCheckPromotionFail(mContext, 1004, "Getting promotion info error. Timeout : " + isTimeout);
                    return;
                }

                // 타이머 종료.
                Log.d(TAG, "********  check promotion step 7 : Timer cancel ********");
                // From here on a late timer can no longer change the outcome; later failures
                // report 1006 or 1007 and depend only on the checks themselves.
                mTimer.cancel();

                // 리워드 저장용 클라이언트 DB 체크
                Log.d(TAG, "********  check promotion step 8 : Check Client DB for Reward Validation ********"); 
                boolean resultCheckClientDB = PromotionProcessor.checkRewardDB(mContext, responseCheck, promotionInfo);
                
                // 클라이언트 DB 체크 결과 확인
                if (resultCheckClientDB == false) {
                    respondCheckPromotionFail(mContext, 1006, "Client DB Error.");
                    return;
                }

                // 임프레션 체크.
                Log.d(TAG, "********  check promotion step 9 : Check Report Impression ********"); 
                boolean resultCheckImpression = PromotionProcessor.checkReportImpression(responseCheck, cgpResponse, promotionInfo);
                
                // 프로모션 정보와 오브젝트 파싱 데이터 확인
                if (resultCheckImpression == false) {
                    respondCheckPromotionFail(mContext, 1007, "Promotion & Reward info parsing error.");
                    return;
                }

                // 리워드 값이 없는 경우에는 바로 리워드 완료 요청한다.
                Log.d(TAG, "********  check promotion step 10 : Process RequestSingleGameRewardCompleted when RewardValue is none ********");
                // For example, with the reward flag set and reward value 0, completion is
                // requested at once and the caller then sees CGP_PROMOTION_EXISTS if the promotion
                // flag is set, otherwise CGP_NONE.
                if (responseCheck.isRewardCheck() && promotionInfo.getRewardValue() == 0) {
                    Log.d(TAG, "Reward exists but the reward value is zero.");
                    // Complete the reward and reset the stored promotion info.
                    CGPService.getInstance().completePromotion((Context)mContext);
                    CGPService.getInstance().setPromotionInfo(new PromotionInfo());
                    // Reward Check is false so that the game client doesn't show the reward info.
                    responseCheck.setRewardCheck(false);               
                }

                // 성공 응답
                Log.d(TAG, "********  check promotion step 11 : Response Success ********"); 
                respondCheckPromotionSuccess(mContext, responseCheck);
                
            } else {
                Log.d(TAG, "Not exists any promotion.");
                mTimer.cancel(); // should cancel the CGP Timer.
                
                // Stores a response with id 0 and both flags false, replacing whatever an earlier
                // check stored in CGPService.
                CGPResponse cgpResponse = new CGPResponse(0, CGPType.EventType.CROSS_GAME_PROMOTION, false, false, null, null);
                CGPService.getInstance().setCgpResponse(cgpResponse);
                CGPService.getInstance().setPromotionInfo(promotionInfo);
                
                respondCheckPromotionSuccess(mContext, responseCheck);
            }
        } catch(Exception e) {
            // Any exception thrown directly in run is only logged here, and the caller then gets
            // no callback.
            Log.e(TAG, "CheckPromotionCommand run exception : ", e);
        }
    }
}
