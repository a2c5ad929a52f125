/*
 * Turns a promotion-check exchange with a server into the promotion and reward data that the rest
 * of the code shows. requestCGPServer builds a request from the HttpRequest parameters and blocks
 * for the reply, which fills a PromotionCheckInfo. getResponseCheck and getCGPResponse then turn
 * that into a ResponseCheck of two flags and a CGPResponse holding CGPData for the promotion and
 * the reward. checkRewardDB, getPromotionInfo and checkReportImpression then narrow those flags
 * and build a PromotionInfo with downloaded images. The ResponseCheck flags are changed in place
 * as the object passes from step to step, and several steps store their results on the CGPService
 * singleton, so later steps and other code read the same shared state.
 */
package com.ixrorio.hsp.cgp.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.core.CGPService;
import com.ixrorio.hsp.cgp.db.CGPDBManager;
import com.ixrorio.hsp.cgp.db.CGPDBObject;
import com.ixrorio.hsp.cgp.model.PromotionCheckInfo;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.ResponseCheck;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.cgp.response.CGPData;
import com.ixrorio.hsp.cgp.response.CGPResponse;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqCheckPromotion;
import com.ixrorio.hsp.xdr.hsp13.response.AnsCheckPromotion;
import com.ixrorio.hsp.xdr.hsp13.response.Promotion;

import java.util.Map;

public class PromotionProcessor {
	
	private static final String TAG = "PromotionProcessor";
	
	/**
	 * Guards the done flag and the PromotionCheckInfo that the reply fills. The lock is static, so
	 * concurrent calls to requestCGPServer share it, and each reply's notifyAll wakes every
	 * waiting caller; each caller's loop then rechecks its own flag.
	 */
	private final static Object lock = new Object();
	
	private static final String JPG = "jpg";
	private static final String PNG = "png";
	
	/**
	 * Blocks the calling thread until the reply arrives or about 8000 ms pass, and returns the
	 * PromotionCheckInfo in either case. After a timeout or an interrupt it comes back unfilled. A
	 * missing or non-numeric memberNo, gameNo or deviceInfo makes Long.valueOf or Integer.valueOf
	 * throw NumberFormatException before anything is sent.
	 */
	public static PromotionCheckInfo requestCGPServer(HttpRequest request) {
		final PromotionCheckInfo promotionCheck = new PromotionCheckInfo();
		// A one-element array, so that the anonymous handler can set a flag the waiting thread
		// reads. It is only read and written while holding lock.
		final boolean[] done = new boolean[1];

		HSPUiResHandler handler = new HSPUiResHandler() {
			
			@Override
			public void onReceive(Object caller, HSPResult result, byte[] body) {
				// Holding lock while the reply is copied means the waiting thread never returns a
				// half-filled PromotionCheckInfo.
				synchronized (lock) {
					AnsCheckPromotion ansCheckPromotion = new AnsCheckPromotion();
					MashupMessageUtil.load(ansCheckPromotion, body);
					promotionCheck.setPromotionCheck(ansCheckPromotion.promoCheck);
					promotionCheck.setRewardCheck(ansCheckPromotion.rewardCheck);
					promotionCheck.setEventType(ansCheckPromotion.eventType);
					promotionCheck.setPromoInfo(ansCheckPromotion.promoInfo);
					promotionCheck.setRewardInfo(ansCheckPromotion.rewardInfo);
					promotionCheck.setResult(ansCheckPromotion.result);
					Log.d(TAG, "PromotionCheckInfo: " + promotionCheck);
					done[0] = true;
					lock.notifyAll();
				}
			}
		};
		
		ReqCheckPromotion reqCheckPromotion = new ReqCheckPromotion();
		MashupMessageUtil.makeHeader(reqCheckPromotion.header);

		Map<String, String> paramMap = request.parameterMap;
		reqCheckPromotion.memberNo = Long.valueOf(paramMap.get("memberNo"));
		reqCheckPromotion.gameNo = Integer.valueOf(paramMap.get("gameNo"));
		reqCheckPromotion.gameVersion = paramMap.get("gameVersion");
		reqCheckPromotion.deviceInfo = Integer.valueOf(paramMap.get("deviceInfo"));
		
		// The request is sent while lock is already held, so a reply cannot be missed. Its handler
		// either waits for lock until wait releases it, or it has already set done[0], which the
		// loop checks before waiting.
		synchronized (lock) {
			MashupMessageUtil.request(reqCheckPromotion, handler);
			try {
				// The time left is recomputed after each wake-up, so wake-ups meant for other
				// calls do not stretch the limit. For example, if the thread wakes after 3000 ms
				// with done still false, it waits again for about 5000 ms.
				long deadline = System.currentTimeMillis() + 8000L;
				long remaining = 8000L;
				while (!done[0] && remaining > 0) {
					lock.wait(remaining);
					remaining = deadline - System.currentTimeMillis();
				}
			} catch (InterruptedException e) {
				Log.e(TAG, "requestCGPServer exception : ", e);
			}
			return promotionCheck;
		}
	}
	
	/**
	 * Wraps the two check flags in a ResponseCheck. A non-zero result status is only logged and
	 * does not change the outcome. Any exception, such as a null promotionCheck, makes the method
	 * return null.
	 */
	public static ResponseCheck getResponseCheck(PromotionCheckInfo promotionCheck) {
		ResponseCheck responseCheck = null;
		try {
			int status = promotionCheck.getResult();
			if (status != 0) {
				Log.e(TAG, "checkPromotion status : " + status);
			}
			boolean promotionCheckStatus = promotionCheck.isPromotionCheck();
			boolean rewardCheckStatus  = promotionCheck.isRewardCheck();
			Log.d(TAG, "Promotion check : " + promotionCheckStatus + ", Reward check : " + rewardCheckStatus);
			
			responseCheck = new ResponseCheck(promotionCheckStatus, rewardCheckStatus);
		} catch (Exception e) {
			Log.e(TAG, "getResponseCheck exception : ", e);
		}
		return responseCheck;
	}
	
	/**
	 * Copies one Promotion into a new CGPData, taking promoInfo or rewardInfo according to the
	 * flag string. Any other flag throws, and a null flag throws NullPointerException. When the
	 * chosen Promotion is null, the returned CGPData is left unfilled rather than being null.
	 */
	public static CGPData getCGPData(PromotionCheckInfo promotionCheck, String promoInfoFlag) throws Exception {
		CGPData cgpData = new CGPData();
		Promotion promotion = null;
		
		if (promoInfoFlag.equals("promoInfo")) {
			promotion = promotionCheck.getPromoInfo();
		} else if (promoInfoFlag.equals("rewardInfo")) {
			promotion = promotionCheck.getRewardInfo();
		} else {
			throw new Exception("Not defined promotion data.");
		}
		if (promotion != null) {
			cgpData.setId(promotion.promotionId);
			cgpData.setName(promotion.name);
			cgpData.setAdhostGameNo(promotion.adhostGameNo);
			cgpData.setRewardGameNo(promotion.rewardGameNo);
			// A NullPointerException from either setter is caught, so a missing page URL or game
			// number does not stop the copy. If setPromotionUrl throws, the game number is skipped
			// as well.
			try {
				cgpData.setPromotionUrl(promotion.promoPageUrl);
				cgpData.setPromotionGameNo(promotion.promoGameNo);
			} catch (NullPointerException npe) {
				Log.e(TAG, "Not exist promotion url.");
			}
			cgpData.setButtonUrl(promotion.buttonUrl);
			cgpData.setBannerLandUrl(promotion.bannerLandUrl);
			cgpData.setBannerPortUrl(promotion.bannerPortUrl);
			cgpData.setAndroidStoreUrl(promotion.gameAndroidstoreUrl);
			cgpData.setTypeCode(promotion.typeCode);
			cgpData.setPackageName(promotion.packageName);
			cgpData.setBubbleText(promotion.bubbleText);
			cgpData.setRewardBeforePromotion(promotion.rewardBeforePromotion);
			
			// Reward code and value are copied only for reward data, so promotion CGPData never
			// carries them.
			if (promoInfoFlag.equals("rewardInfo")) {
				cgpData.setRewardCode(promotion.rewardCode);
				cgpData.setRewardValue(promotion.rewardValue);
			}
		}
		return cgpData;
	}
	
	/**
	 * Returns promotionCheck unchanged unless promoData is present, rewardBeforePromotion is
	 * false, and CGPService reports the package as installed; in that case it returns false. For
	 * example, (true, false, data for an installed package) gives false, and (true, true, the same
	 * data) gives true.
	 */
	public static boolean verifyRewardBeforePromotion(boolean promotionCheck, boolean rewardBeforePromotion, CGPData promoData) throws Exception {
		if (promoData != null) {
			if (!rewardBeforePromotion) {
				Log.d(TAG, "프로모션이 있고 이전 설치자 보상 안함");
				if (CGPService.getInstance().checkGameInstallation(promoData.getPackageName())) {
					Log.d(TAG, "설치가 되있어서 프로모션 false");
					promotionCheck = false;
				}
			}
		}
		return promotionCheck;
	}
	
	/**
	 * Returns null when the result status is non-zero or when any step throws. Promotion data is
	 * loaded only when the promotion flag is set. For cross-game promotion events, the promotion
	 * flag is checked again against installation and reward data is loaded. Other event types
	 * leave the reward info unset and the flags unchanged.
	 */
	public static CGPResponse getCGPResponse(PromotionCheckInfo promotionCheck, ResponseCheck responseCheck) {
		CGPResponse cgpResponse = null;
		try {
			cgpResponse = new CGPResponse();
			int status = promotionCheck.getResult();
			if (status != 0) {
				Log.e(TAG, "** Response Fail [status : " + status + "]");
				cgpResponse = null;
			} else {
				// If getEventType throws NullPointerException, 0 is passed to EventType.valueOf;
				// the log calls this the default CGP type.
				int eventType = 0;
				try {
					eventType = promotionCheck.getEventType();
				} catch (NullPointerException npe) {
					Log.e(TAG, "Not exist event type. Set default type (CGP)");
				}
				
				cgpResponse.setEventType(CGPType.EventType.valueOf(eventType));
				
				CGPData promoData = null;
				if (responseCheck.isPromotionCheck()) {
					promoData = getCGPData(promotionCheck, "promoInfo");
				}
				cgpResponse.setPromotionInfo(promoData);
				
				if (cgpResponse.getEventType() == CGPType.EventType.CROSS_GAME_PROMOTION) {
					boolean tempRewardBeforePromotion = false;
					if (responseCheck.isPromotionCheck() && promoData != null) {
						tempRewardBeforePromotion = promoData.isRewardBeforePromotion();
					}
					// The narrowed flag is written back into the caller's responseCheck, and later
					// steps such as checkRewardDB and getPromotionInfo read it from there.
					responseCheck.setPromotionCheck(verifyRewardBeforePromotion(responseCheck.isPromotionCheck(), tempRewardBeforePromotion, promoData));

					CGPData rewardData = null;
					if (responseCheck.isRewardCheck()) {
						rewardData = getCGPData(promotionCheck, "rewardInfo");
					}
					
					cgpResponse.setRewardInfo(rewardData);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getCGPResponse exception : ", e);
			cgpResponse = null;
		}
		return cgpResponse;
	}
	
	/**
	 * Returns false only when an argument is null or something throws, and true otherwise, even
	 * when nothing changed. If the reward flag is set and the local row for this promotion and
	 * member has status 1, the reward counts as already taken: CGPService completes the promotion
	 * and the reward flag is cleared. caller must be a Context, or the cast throws and the method
	 * returns false.
	 */
	public static boolean checkRewardDB(Object caller, ResponseCheck responseCheck, PromotionInfo promotionInfo) {
		boolean result = true;
		try {
			if (responseCheck != null && promotionInfo != null) {
				if (responseCheck.isRewardCheck()) {
					// The database key is the promotion id followed by the current member number,
					// both as strings.
					String[] params = { String.valueOf(promotionInfo.getPromotionId()), String.valueOf(HSPCore.getInstance().getMemberNo()) };
					CGPDBObject cgpDBObject = CGPDBManager.getInstance().selectData(ResourceUtil.getContext(), params);
					if (cgpDBObject != null && cgpDBObject.getStatus() == 1) {
						Log.i(TAG, "Already got the reward.");
						CGPService.getInstance().completePromotion((Context)caller);
						responseCheck.setRewardCheck(false);
					}
					// This is reached only when the reward flag was set on entry. When no flag
					// remains, CGPService gets an empty cross-game response and a blank
					// PromotionInfo.
					if (!responseCheck.isPromotionCheck() && !responseCheck.isRewardCheck()) {
						PromotionInfo temp = new PromotionInfo();
						
						CGPResponse cgpResponse = new CGPResponse(0, CGPType.EventType.CROSS_GAME_PROMOTION, false, false, null, null);
						CGPService.getInstance().setCgpResponse(cgpResponse);
						CGPService.getInstance().setPromotionInfo(temp);
					}
				}
			} else {
				Log.e(TAG, "responseCheck , promotionInfo is null");
				result = false;
			}
		} catch (Exception e) {
			Log.e(TAG, "checkRewardDB exception : ", e);
			result = false;
		}
		return result;
	}
	
	/**
	 * True when any of the portrait banner, landscape banner or button URLs contains "jpg" or
	 * "png" anywhere, ignoring case. For example, a URL ending in Banner.PNG matches, and so does
	 * one with "jpg" only in a folder name. A null URL throws NullPointerException.
	 */
	public static boolean isSupportableImage(PromotionInfo promotionData) {
		if (promotionData.getPromotionBannerPortUrl().toLowerCase().contains(JPG) 
				|| promotionData.getPromotionBannerLandUrl().toLowerCase().contains(JPG) 
				|| promotionData.getButtonUrl().toLowerCase().contains(JPG) 
				|| promotionData.getPromotionBannerPortUrl().toLowerCase().contains(PNG) 
				|| promotionData.getPromotionBannerLandUrl().toLowerCase().contains(PNG) 
				|| promotionData.getButtonUrl().toLowerCase().contains(PNG)) {
			return true;
		}
		return false;
	}
	
	/**
	 * For cross-game events, the reward flag is cleared if the reward game is not installed. A
	 * reward flag that is still set then clears the promotion flag, so the reward wins. The
	 * PromotionInfo is stored on CGPService before the image check, so CGPService keeps it even
	 * when this method then returns null. The method returns null when either argument is null,
	 * when anything throws, or when image URLs exist but no image was downloaded.
	 */
	public static PromotionInfo getPromotionInfo(ResponseCheck responseCheck, CGPResponse cgpResponse) {
		PromotionInfo promotionData = null;
		try {
			if (responseCheck != null && cgpResponse != null) {
				if (cgpResponse.getEventType() == CGPType.EventType.CROSS_GAME_PROMOTION) {
					if (responseCheck.isRewardCheck()) {
						if (cgpResponse.getRewardInfo() != null) {
							if (!CGPService.getInstance().checkGameInstallation(cgpResponse.getRewardInfo().getPackageName())) {
								responseCheck.setRewardCheck(false);
							}
						}
					}
				}
				if (responseCheck.isRewardCheck()) {
					responseCheck.setPromotionCheck(false);
				}
				
				promotionData = getPromotionData(responseCheck.isPromotionCheck(), 
						responseCheck.isRewardCheck(), 
						cgpResponse.getPromotionInfo(), 
						cgpResponse.getRewardInfo());
				
				CGPService.getInstance().setPromotionInfo(promotionData);
				
				if (responseCheck.isPromotionCheck() || responseCheck.isRewardCheck()) {
					// jpg, png 이미지인데 받아온 이미지가 하나도 없는 경우 null 처리
					if (isSupportableImage(promotionData)) {
						if (promotionData.getButtonImg() == null 
								&& promotionData.getPromotionBannerLandImg() == null 
								&& promotionData.getPromotionBannerPortImg() == null) {
							promotionData = null;
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getPromotionInfo exception : ", e);
			promotionData = null;
		}
		return promotionData;
	}
	
	/**
	 * Copies the final flags into cgpResponse and stores it and promotionData on CGPService. The
	 * impression is reported through reportBI(1) only when the promotion flag is set. With a null
	 * promotionData both objects are still stored, but the toString log throws, so the method
	 * returns false and no impression is reported.
	 */
	public static boolean checkReportImpression(ResponseCheck responseCheck, CGPResponse cgpResponse, PromotionInfo promotionData) {
		boolean result = true;
		try {
			cgpResponse.setPromotionCheck(responseCheck.isPromotionCheck());
			cgpResponse.setRewardCheck(responseCheck.isRewardCheck());
			
			CGPService.getInstance().setCgpResponse(cgpResponse);
			CGPService.getInstance().setPromotionInfo(promotionData);
			
			Log.d(TAG, "CGP Data : " + cgpResponse.toString());
			Log.d(TAG, "promotionInfo : " + promotionData.toString());
			
			if (cgpResponse.isPromotionCheck()) {
				Log.d(TAG, "** Report Promotion Impression. **");
				CGPService.getInstance().reportBI(1);
			}
		} catch (Exception e) {
			Log.e(TAG, "responseSuccess exception : ", e);
			result = false;
		}
		return result;
	}
	
	/**
	 * Builds the PromotionInfo from whichever data set is active. When both flags are set and both
	 * data sets exist, the reward values overwrite the promotion's id, text, URLs, images and type
	 * code; promotionUrl still comes only from promotion data. Images are downloaded
	 * synchronously, one after another. Any exception returns a blank PromotionInfo, which drops
	 * even the promotion id.
	 */
	public static PromotionInfo getPromotionData(boolean promotionCheck, 
			boolean rewardCheck, CGPData promoData, CGPData rewardData) throws Exception {
		int promotionId = 0;
		if (promotionCheck) {
			if (promoData != null) {
				promotionId = promoData.getId();
			}
		}
		
		if (rewardCheck) {
			if (rewardData != null) {
				promotionId = rewardData.getId();
			}
		}
		
		String bubbleText = "";
        String buttonUrl = "";
        
        String bannerPortUrl = ""; 
        String bannerLandUrl = "";
        String promotionUrl = "";
        
        Bitmap promotionButtonImg = null;
        
        Bitmap promotionBannerPortImg = null;
        Bitmap promotionBannerLandImg = null;
        
        String rewardCode = "";
        int rewardValue = 0;
        int typeCode = 0;
        
        // The slots hold download results in a fixed order: 0 for the button, 1 for the portrait
        // banner and 2 for the landscape banner. getResult is read after every step, even when a
        // URL was empty and nothing was downloaded.
        String[] tempImageInfo = new String[3];
        try {
            int gameNo = HSPCore.getInstance().getGameNo();
            
            if (promotionCheck) {
            	if (promoData != null) {
            		String promoButtonUrl = promoData.getButtonUrl();
                    String promoBannerPortUrl = promoData.getBannerPortUrl();
                    String promoBannerLandUrl = promoData.getBannerLandUrl();
                    
                    Log.i(TAG, "btnUrl[" + promoButtonUrl + "]");
                    Log.i(TAG, "bannerPortUrl[" + promoBannerPortUrl + "]");
                    Log.i(TAG, "bannerLandUrl[" + promoBannerLandUrl + "]");
                    
                    // Each image passes its own tag to the cached download, and reward images use
                    // different tags from promotion images.
                    promotionButtonImg = !TextUtils.isEmpty(promoButtonUrl) 
                    		? ImageDownloadUtil.downloadImageSupportedFileCache(promoButtonUrl, gameNo, "pbtn") : null;
                    tempImageInfo[0] = ImageDownloadUtil.getResult();
                    promotionBannerPortImg = !TextUtils.isEmpty(promoBannerPortUrl) 
                    		? ImageDownloadUtil.downloadImageSupportedFileCache(promoBannerPortUrl, gameNo, "pbanp") : null;
                    tempImageInfo[1] = ImageDownloadUtil.getResult();
                    promotionBannerLandImg = !TextUtils.isEmpty(promoBannerLandUrl) 
                    		? ImageDownloadUtil.downloadImageSupportedFileCache(promoBannerLandUrl, gameNo, "pbanl") : null;
                    tempImageInfo[2] = ImageDownloadUtil.getResult();
                    
                    CGPService.getInstance().setImageInfo(tempImageInfo);
                    
                    bubbleText = promoData.getBubbleText();
                    
                    bannerPortUrl = promoBannerPortUrl;
                    bannerLandUrl = promoBannerLandUrl;
                    
                    buttonUrl = promoData.getButtonUrl();
                    typeCode = promoData.getTypeCode();
                    promotionUrl = promoData.getPromotionUrl();
            	}
            }
            
            if (rewardCheck) {
            	if (rewardData != null) {
	        		String rewardButtonUrl = rewardData.getButtonUrl();
	                String rewardBannerPortUrl = rewardData.getBannerPortUrl();
	                String rewardBannerLandUrl = rewardData.getBannerLandUrl();
	
	                Log.i(TAG, "btnUrl[" + rewardButtonUrl + "]");
	                Log.i(TAG, "bannerPortUrl[" + rewardBannerPortUrl + "]");
	                Log.i(TAG, "bannerLandUrl[" + rewardBannerLandUrl + "]");
	                
	                promotionButtonImg = !TextUtils.isEmpty(rewardButtonUrl) 
	                		? ImageDownloadUtil.downloadImageSupportedFileCache(rewardButtonUrl, gameNo, "rbtn") : null;
	                tempImageInfo[0] = ImageDownloadUtil.getResult();
	                promotionBannerPortImg = !TextUtils.isEmpty(rewardBannerPortUrl) 
	                		? ImageDownloadUtil.downloadImageSupportedFileCache(rewardBannerPortUrl, gameNo, "rbanp") : null;
	                tempImageInfo[1] = ImageDownloadUtil.getResult();
	                promotionBannerLandImg = !TextUtils.isEmpty(rewardBannerLandUrl) 
	                		? ImageDownloadUtil.downloadImageSupportedFileCache(rewardBannerLandUrl, gameNo, "rbanl") : null;
	                tempImageInfo[2] = ImageDownloadUtil.getResult();
	                
	                CGPService.getInstance().setImageInfo(tempImageInfo);
	                
	                bubbleText = rewardData.getBubbleText();
	                
	                bannerPortUrl = rewardBannerPortUrl;
	                bannerLandUrl = rewardBannerLandUrl;
	                
	                buttonUrl = rewardData.getButtonUrl();
	                typeCode = rewardData.getTypeCode();
	                // Only reward data supplies rewardCode and rewardValue; for promotion data
	                // they stay at "" and 0.
	                rewardCode = rewardData.getRewardCode();
	                rewardValue = rewardData.getRewardValue();
            	}
            }
        } catch (Exception e) {
            Log.e(TAG, "Fail to set PromotionInfo.", e);
            return new PromotionInfo();
        }

        PromotionInfo promotionData = new PromotionInfo(    
        		promotionId,
                bubbleText,
                buttonUrl,
                
                bannerPortUrl,
                bannerLandUrl, 
                
                promotionButtonImg,
                promotionBannerPortImg,
                promotionBannerLandImg,
                
                typeCode,
                rewardCode,
                rewardValue,
                promotionUrl); 
        
        return promotionData;
	}
}
