/*
 * Maps a store id string to the StoreAction singleton for that store. It compares the id against
 * each StoreId value in turn, ignoring letter case, and takes the first match. The result is null
 * when no id matches, for the OZ store (which has no action), and when a getInstance call throws;
 * in that last case the exception is logged and not passed on. PaymentService stores the result as
 * its store action, so callers must allow for null.
 */
package com.ixrorio.hsp.payment.core;

import com.ixrorio.hsp.payment.chukong.ChuKongPurchase;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.gree.GreePurchase;
import com.ixrorio.hsp.payment.naver.NaverPurchase;
import com.ixrorio.hsp.payment.olleh.OllehPurchase;
import com.ixrorio.hsp.payment.samsung.SamsungAppsPurchase;
import com.ixrorio.hsp.payment.teststore.TestStorePurchase;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.util.Log;

public class StoreActionFactory {
	private static final String TAG = "StoreActionFactory";
	public static StoreAction getStoreAction(String storeId){
		StoreAction storeAction = null;
		// A null storeId makes the first equalsIgnoreCase throw a NullPointerException. It is
		// caught below, so the method returns null instead of failing.
		try {
			if (storeId.equalsIgnoreCase(StoreId.GOOGLE_CHECKOUT.getValue())) {
				storeAction = GooglePlayPurchase.getInstance();
				
			} else if (storeId.equalsIgnoreCase(StoreId.T_STORE.getValue())) {
				storeAction = TStorePurchase.getInstance();
				
			} else if(storeId.equalsIgnoreCase(StoreId.NAVER_APPS.getValue())) {
				storeAction = NaverPurchase.getInstance();

			} else if(storeId.equalsIgnoreCase(StoreId.SAMSUNG_APPS.getValue())) {
				storeAction = SamsungAppsPurchase.getInstance();
				
			} else if(storeId.equalsIgnoreCase(StoreId.OLLEH_MARKET.getValue())) {
				storeAction = OllehPurchase.getInstance();
				
			} else if(storeId.equalsIgnoreCase(StoreId.OZ_STORE.getValue())){
				//스토어 액션 없음
				
			} else if(storeId.equalsIgnoreCase(StoreId.CHU_KONG.getValue())){
				// The ChuKong id returns the ChuKongPurchase singleton, whose purchase starts the
				// prepare and add-item commands.
				storeAction = ChuKongPurchase.getInstance();

			} else if(storeId.equalsIgnoreCase(StoreId.GREE.getValue())) {
				storeAction = GreePurchase.getInstance();
				
			} else if(storeId.equalsIgnoreCase(StoreId.TEST_STORE.getValue())) {
				storeAction = TestStorePurchase.getInstance();
			}
		} catch(Exception e) {
			// Exceptions are only logged, so a store whose getInstance throws looks the same to
			// the caller as an unknown id.
			Log.e(TAG, "Cannot get the Store Action class.", e);
		}
		return storeAction;
	}
}
