/*
 * Static entry point for payment features: plug-in loading, purchases, redeem codes and product
 * catalogue lookups. Loading, unloading and redeeming choose their path by comparing the
 * HSP_PAYMENT_STORE_ID configuration item with the ChuKong store ID. Purchases and closing the
 * service hand off to the PaymentService singleton, but only once it reports itself initialized.
 * Product lookups send a request built from the cached store ID, game number and language. An
 * anonymous response handler turns the reply into HSPPaymentProductInfo and HSPPaymentItemInfo
 * objects before passing them to the caller's callback.
 */
package com.ixrorio.hsp.payment;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.payment.chukong.ChuKongWrapper;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentProductInfo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentProductInfo;
import com.ixrorio.hsp.xdr.hsp13.response.ItemInfo;
import com.ixrorio.hsp.xdr.hsp13.response.ProductInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class HSPPayment {
	private final static String TAG = "HSPPayment";

	/**
	 * Private so the class is never instantiated; every member is static.
	 */
	private HSPPayment() {
	}

	public interface HSPRedeemCB {
		void onRedeem(HSPResult result);
	}

	public interface PurchaseCB {
		public void onPurchase(HSPResult result, Object extra);
	}

	/**
	 * infos is null whenever the lookup fails, either on a failed transport result or on a nonzero
	 * reply header status.
	 */
	public interface ProductInfosCB {
		public void onProductInfos(List<HSPPaymentProductInfo> infos, HSPResult result);
	}
	
	/**
	 * Unit method for Payment plug-in info 초기화메소드
	 * 
	 * @param activity Main 
	 */
	public static void initialize(Activity activity) {
		// Only the ChuKong store has a plug-in wrapper here; any other configured value, including
		// null, only logs an error.
		if (StoreId.CHU_KONG.getValue().equals(HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_STORE_ID"))) {
			ChuKongWrapper.getInstance().loadPlugins(activity);
		} else {
			Log.e(TAG, "Unsupported service store ID : " + CacheManager.getStoreId());
		}
	}
	
	/**
	 * call payment plugin
	 * 
	 * @param activity The activity currently displayed on the screen
	 * @param productId Product ID to buy
	 * @param cb purchase callback
	 * @return false if the payment service is not initialized
	 */
	public static boolean purchase(Activity activity, String productId, PurchaseCB cb) {
		// Returns false without touching the service when it is not initialized, so callers cannot
		// tell this case apart from a false returned by the service itself.
		if (PaymentService.isInitialized()) {
			return PaymentService.getInstance().purchase(activity, productId, cb);
		}

		return false;
	}

	/**
	 * call payment plugin with a price
	 * @param activity The activity currently displayed on the screen
	 * @param productId Product ID to buy
	 * @param price price of the product
	 * @param cb purchase callback
	 * @return false if the payment service is not initialized
	 */
	public static boolean purchase(Activity activity, String productId, long price, PurchaseCB cb) {
		if (PaymentService.isInitialized()) {
			// Same guard as the overload without a price; the price is passed through unchanged.
			return PaymentService.getInstance().purchase(activity, productId, price, cb);
		}

		return false;
	}

	/**
	 * call plugin
	 * 파이낸셜 정리해줌
	 * 
	 * 
	 * @return false if the payment service is not initialized
	 */
	public static boolean closePaymentService() {
		if (PaymentService.isInitialized()) {
			return PaymentService.getInstance().closePaymentService();
		}
		return false;
	}

	/**
	 * Unit method for payment plug-in info
	 * Plugin 정보 초기화하는 메소드
	 */
	public static void uninitialize() {
		// Uses the same store check as initialize, so the configuration item must still name
		// ChuKong for the wrapper's plug-ins to be unloaded.
		if (StoreId.CHU_KONG.getValue().equals(HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_STORE_ID"))) {
			ChuKongWrapper.getInstance().unLoadPlugins();
		} else {
			Log.e(TAG, "Unsupported service store ID : " + CacheManager.getStoreId());
		}
	}

	public static void redeem(final String reedemCode, final HSPRedeemCB callback) {
		if (StoreId.CHU_KONG.getValue().equals(HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_STORE_ID"))) {
			ChuKongWrapper.getInstance().redeemWithCode(reedemCode, callback);			
		} else {
			// For an unsupported store the failure is reported later on the UI thread with code
			// 4106 under PAYMENTSERVICE; with a null callback nothing is logged or reported at
			// all.
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						String errorString = "Unsupported service store ID : " + CacheManager.getStoreId();
						Log.e(TAG, errorString);
						callback.onRedeem(HSPResult.getResult("PAYMENTSERVICE", 4106, errorString));
					}
				});
			}
		}
		
	}

	
	public static void requestProductInfos(final ProductInfosCB callback) {
		// A null callback is allowed: the request is still sent and the reply is still parsed, but
		// nothing is reported.
		HSPUiResHandler handler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object sender, HSPResult result, byte[] anset) {
				//받기 성공
				if( result.isSuccess()){
					
					//Header 파싱
					AnsPaymentProductInfo ans = new AnsPaymentProductInfo();
					// Fills ans from the raw reply bytes; a header status of 0 is the only value
					// treated as success.
					MashupMessageUtil.load(ans, anset);

					if( ans.header.status == 0 ){
						List<HSPPaymentProductInfo> productInfos = new ArrayList<HSPPaymentProductInfo>();						
						// Each ProductInfo becomes one HSPPaymentProductInfo in reply order, and
						// its items are converted the same way into a fresh ArrayList.
						for (ProductInfo pinfo : (Vector<ProductInfo>) ans.productInfoResult.productInfoList) {
							HSPPaymentProductInfo pPinfo = new HSPPaymentProductInfo();
							
							pPinfo.mProductID = pinfo.productId;
							pPinfo.mProductName = pinfo.productName;
							pPinfo.mProductDescription = pinfo.productDescription;
							pPinfo.mPoductInformation = pinfo.productInformation;
							pPinfo.mCurrency = pinfo.currency;
							pPinfo.mPrice = pinfo.price;
							// Both validity bounds are wrapped in new Date objects built from the
							// raw reply values.
							pPinfo.mValidStartDate = new Date(pinfo.validStartDate);
							pPinfo.mValidEndDate = new Date(pinfo.validEndDate);
							pPinfo.mItemInfos = new ArrayList<HSPPaymentItemInfo>();
							for (ItemInfo itemInfo : (Vector<ItemInfo>) pinfo.itemInfoList) {
								HSPPaymentItemInfo pitemInfo = new HSPPaymentItemInfo();
								pitemInfo.mItemID = itemInfo.itemId;
								pitemInfo.mItemName = itemInfo.itemName;
								// Matching ignores case and falls back to ITEM: itemType "coin"
								// gives COIN, while "Gift" or null gives ITEM.
								if( "COIN".equalsIgnoreCase(itemInfo.itemType)){
									pitemInfo.mItemProvideType = HSPPaymentItemInfo.HSPItemProvideType.HSP_ITEMPROVIDETYPE_COIN;
								}
								else{
									pitemInfo.mItemProvideType = HSPPaymentItemInfo.HSPItemProvideType.HSP_ITEMPROVIDETYPE_ITEM;									
								}
								// Likewise "SINGLE" gives ONCE, and any other value, including
								// null, gives FOREVER.
								if( "Single".equalsIgnoreCase(itemInfo.itemEverlastingType)){
									pitemInfo.mItemUseType = HSPPaymentItemInfo.HSPItemUseType.HSP_ITEMUSETYPE_ONCE;
								}
								else{
									pitemInfo.mItemUseType = HSPPaymentItemInfo.HSPItemUseType.HSP_ITEMUSETYPE_FOREVER;									
								}
								pitemInfo.mItemDescription = itemInfo.itemDescription;
								pitemInfo.mItemInfomation = itemInfo.itemInformation;
								pitemInfo.mItemQuantity = itemInfo.itemQuantity;
								pPinfo.mItemInfos.add(pitemInfo);
							}
							productInfos.add(pPinfo);
						}

						// On success the callback receives the original transport result, not one
						// built from the header status.
						if (callback != null) {
							callback.onProductInfos(productInfos ,result);
						}						
					}
					else{
						if(callback != null )
						{
							// A nonzero header status becomes a MASHUP result carrying that
							// status, so status 5 gives getResult("MASHUP", 5), and no product
							// list is passed.
							callback.onProductInfos(null ,HSPResult.getResult("MASHUP", ans.header.status ));
						}
					}
				}
				else{

					if(callback != null )
					{
						// A failed transport result is passed through unchanged, and the reply
						// bytes are never parsed.
						callback.onProductInfos(null ,result );
					}
				}
				
			}

		
		};

		ReqPaymentProductInfo req = new ReqPaymentProductInfo();
		// The shared utility fills the header before the body fields are set and the request is
		// sent with the handler above.
		MashupMessageUtil.makeHeader(req.header);

		req.storeId = CacheManager.getStoreId();
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.language = LocaleUtil.getLanguage();

		MashupMessageUtil.request(req, handler);

		
		
	}
}
