/*
 * Entry point of the payment module. initialize reads the store id and options from the HSP
 * configuration into CacheManager and registers web view handlers. On an alpha host it validates
 * the manifest, and it registers an after-login listener that restores transactions. getInstance
 * lazily builds the singleton; its constructor needs the store id cached by initialize and picks
 * the store action through StoreActionFactory. purchase queues a PurchaseCommand on the thread
 * pool. closePaymentService and unregisterPaymentService clear the shared static state so that a
 * later getInstance builds anew.
 */
package com.ixrorio.hsp.payment.core;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.core.command.PurchaseCommand;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.RestoreTransactionManager;
import com.ixrorio.hsp.payment.core.util.PaymentAndroidManifestValidator;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.samsung.SamsungAppsPurchase;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.ui.view.payment.handler.CheckIdPwdHandler;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandlerManager;
import com.ixrorio.hsp.webclient.hsp.CloseAllViewHandler;

public class PaymentService {
	private static final String TAG = "PaymentService";

	private static PaymentService instance = null;

	private final StoreAction mStoreAction;

	/**
	 * Set only as the last step of initialize, after every check has passed. It is cleared by
	 * unregisterPaymentService and by closePaymentService.
	 */
	private static boolean isInitialized = false;
	/**
	 * Once the manifest check has passed, this stays true, because neither unregister nor close
	 * resets it. The validator therefore does not run again in this process.
	 */
	private static boolean isCheckedXml = false;

	public static PaymentService getInstance() {
		if (instance == null) {
			instance = new PaymentService();
		}
		return instance;
	}

	/**
	 * Throws when no store id is cached, so calling getInstance before initialize fails. The same
	 * happens when the configured id is an empty string, because initialize caches it as it is.
	 */
	private PaymentService() {
		String storeIdString = CacheManager.getStoreId();
		if (storeIdString == null || storeIdString.length() == 0) {
			throw new RuntimeException("Payment Initializer has not been called. Please check the HSP Core Initializer");
		}
		CacheManager.setStoreId(storeIdString);
		Log.d(TAG, "Store ID set : "+storeIdString);
		// This can be null when the factory finds no match, for example for the OZ store. The null
		// checks in closePaymentService rely on that.
		this.mStoreAction = StoreActionFactory.getStoreAction(storeIdString);
	}
	
	public static void initialize(final Context context) throws Exception {
		Log.d(TAG,"Payment initialize started.");
		
		//로컬 설정 정보에서 storeId를 구한다.
		String storeId = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_STORE_ID");
		
		//storeId가 얻어지지 않았으면 Google 스토어로 설정..
		if (storeId == null) {
			Log.w(TAG, "Payment initializing fail because the store ID is empty. Default Store set(GG)");
			// Only a missing value falls back to Google. An empty value is not replaced.
			storeId = StoreId.GOOGLE_CHECKOUT.getValue();
		}
		
		//저장
		CacheManager.setStoreId(storeId);
		
		String useGambling = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_GAMBLING");
		// Gambling is off unless the value is "true" in any letter case. The confirm popup below
		// is the reverse: it stays on unless the value is "false".
		if(useGambling != null && useGambling.equalsIgnoreCase("true")) {
			CacheManager.setGambling(true);
		} else {
			CacheManager.setGambling(false);
		}
		
		String confirmPopup = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_USE_CONFIRM_POPUP");
		if(confirmPopup != null && confirmPopup.equalsIgnoreCase("false")) {
			CacheManager.setUseConfirmPopup(false);
		} else {
			CacheManager.setUseConfirmPopup(true);
		}

		//WebClientHandler Set(billClose, billCancel 요청 시 웹뷰를 닫아주는 기능)
		HSPWebClientHandlerManager.setWebClientHandler("nspcsp", "billClose", new CloseAllViewHandler());
		HSPWebClientHandlerManager.setWebClientHandler("nspcsp", "billCancel", new CloseAllViewHandler());
		
		//아이디 비번 확인 완료 처리 핸들러
		HSPWebClientHandlerManager.setWebClientHandler("HSPLSP", "ProcessCompletionCheckIDPPwd", new CheckIdPwdHandler());
		
		
		//알파 서버일 때 AndroidManifest.xml 체크
		if(PaymentUtil.isAlphaHost(CacheManager.getPaymentConfiguration().getStoreGatewayServerUrl())) { 
			// Throwing here leaves isInitialized false and skips the after-login listener. The
			// store id, options and handlers set above remain in place.
			if (!isCheckedXml) {
				Log.d(TAG,"PaymentAndroidManifestValidator Check");
				if (PaymentAndroidManifestValidator.check(context, CacheManager.getStoreId())) {
					isCheckedXml = true;
				} else {
					Log.e(TAG,"Fail to check PaymentAndroidManifestValidator.\nPlease check the AndroidManifest.xml file again.");
					throw new Exception("Fail to check PaymentAndroidManifestValidator.");
				}
			}
		}
		
		//로그인 한 후 restoreTransaction을 실행한다.
		HSPCore.HSPAfterLoginListener afterLoginListener = new HSPCore.HSPAfterLoginListener(){
			@Override
			public void onAfterLogin() {
				Log.d(TAG, "Payment restoreTransaction started.");
				RestoreTransactionManager.restoreTransaction(context);
				Log.d(TAG, "Payment restoreTransaction ended.");
			}
		};
		
		HSPCore.getInstance().addAfterLoginListener(afterLoginListener);
		
		Log.d(TAG,"Payment initialize ended.");
		
		// Only reached when nothing above threw, so a true value means the listener has been
		// registered.
		isInitialized = true;
	}

	public static boolean isInitialized() { 
		return isInitialized;
	}
	
	/**
	 * Clears the singleton and the TStore, Google Play and Samsung store singletons, without
	 * calling closePaymentService on the current store action. The singletons of other stores are
	 * kept.
	 */
	public static void unregisterPaymentService() {
		instance = null;

		//스토어 액션들을 release한다.
		TStorePurchase.releaseInstance();
		GooglePlayPurchase.releaseInstance();
		SamsungAppsPurchase.releaseInstance();
		
		isInitialized = false;
	}

	public boolean closePaymentService() {
		// When there is no store action, nothing is reset: the instance and isInitialized both
		// stay, and the method still returns true.
		if (mStoreAction != null) {
			//초기화 값을 false로 맞춘다.
			isInitialized = false;
			
			//storeAction이 null이 아닐때만 종료한다.
			mStoreAction.closePaymentService();
			
			//인스턴스를 지운다.
			instance = null;
		}
		return true;
	}

	public StoreAction getStoreAction() {
		return mStoreAction;
	}

	public boolean purchase(Activity activity, String productId, HSPPayment.PurchaseCB purchaseCB) {		
		// Uses iapId 0 when the caller has none.
		return purchase(activity, productId, 0, purchaseCB);
	}
	
	public boolean purchase(Activity activity, final String productId, long iapId, HSPPayment.PurchaseCB purchaseCB) {
		Log.i(TAG, "Start purchase for present. productId : " + productId);
		
		try	{
			PurchaseCommand purchaseCommand = new PurchaseCommand(activity, productId, iapId, purchaseCB);
        	// Returns true once the command is queued, and the outcome then arrives through
        	// purchaseCB. False means the command could not be created or submitted.
        	HSPThreadPoolManager.execute(purchaseCommand);
        	return true;
	    } catch(Exception e) {
	    	return false;
	    }
	}
}
