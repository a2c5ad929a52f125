package com.ixrorio.hsp.cgp;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.core.CGPService;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionState;

/**
 * 크로스 게임 프로모션 모듈 Class<br>
 * 크로스 게임 프로모션 기능을 CGPService에 위임하여 제공한다.<br>
 */
public class HSPCGP {
	/**
	 * Private constructor: this class only exposes static entry points and is never instantiated.
	 */
	private HSPCGP() { }
	
    /**
     * 크로스 게임 프로모션 존재 여부 확인이 완료되면, 이 콜백을 통해 결과값을 전달하는 Callback Interface.
     */
    public interface CheckPromotionCB {
        void onCheckPromotion(HSPResult aResult, Object aContext, PromotionState aPromotionState);
    }
    
    /**
     * 크로스 게임 프로모션이 있는지 여부와 그 상태를 확인한다.
     *
     * @param aContext Activity 형태로 사용되어진다.
     * @param aCallback 프로모션 정보를 전달할 콜백 클래스.
     * @return 프로모션에 대한 요청 성공 여부가 전달된다.
     */
    public static boolean checkPromotion(Context aContext, CheckPromotionCB aCallback) {
        // Every entry point forwards to the single CGPService instance, so state set by one call,
        // such as the stored promotion info, is seen by the others.
        return CGPService.getInstance().checkPromotion(aContext, aCallback);
    }
    
    /**
     * 프로모션을 실행한다.
     * 
     * @param aActivity Promotion을 실제 실행할 Activity.
     * @return 프로모션 실행에 대한 요청 성공 여부가 전달된다.
     */
    public static boolean launchPromotion(Activity aActivity) {
        return CGPService.getInstance().launchPromotion(aActivity);
    }
    
    /**
     * 리워드 지급 완료를 서버에 요청한다.
     * 
     * @param aContext 현재 Activty.
     * @return 리워드 완료 요청에 대한 성공 여부가 전달된다.
     */
    public static boolean completePromotion(Context aContext) {
        return CGPService.getInstance().completePromotion(aContext);
    }  
    
    /**
     * 프로모션 기록 삭제를 서버에 요청한다.
     * 
     * @param aContext 현재 Activty.
     * @return 삭제 요청에 대한 성공 여부가 전달된다.
     */
    public static boolean deletePromotion(Context aContext) {
        return CGPService.getInstance().deletePromotion(aContext);
    }
    
    /**
     * 서버에서 프로모션 정보를 요청해서 받은 데이터를 반환한다.
     * 
     * @return 서버에서 받은 프로모션 정보.
     */
    public static PromotionInfo getPromotionInfo() {
        // Returns whatever CGPService currently holds; after a check that found no promotion or a
        // zero reward, this is an empty PromotionInfo.
        return CGPService.getInstance().getPromotionInfo();
    }    
}
