/*
 * Builds the item delivery configuration once from the payment info map and keeps it in a static
 * field; the synchronized getter returns that cached object on later calls. When the map is null
 * nothing is cached, so the next call tries again.
 */
package com.ixrorio.hsp.itemdelivery.manager;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.itemdelivery.model.ItemDeliveryConfiguration;
import com.ixrorio.hsp.util.Log;

import java.util.Map;

public class CacheManager {
	
	private static final String TAG = "CacheManager";
	
	private static ItemDeliveryConfiguration itemDeliveryConfiguration = null;

	
	public static synchronized ItemDeliveryConfiguration getItemDeliveryConfiguration() {
		if (itemDeliveryConfiguration != null) {
			return itemDeliveryConfiguration;
		}
		
		String biLogServerUrl = null;
		Map<String, Object> paymentInfoMap = LncInfoManager.getPaymentInfoMap();
		
		if (paymentInfoMap == null) {
			Log.d(TAG, "paymentInfoMap is null.");
			return null;
		}

		try {
			// A missing key gives a null URL, and that configuration is still cached.
			biLogServerUrl = (String) paymentInfoMap.get("biLogServerUrl");
		} catch (NullPointerException e) {
			Log.e(TAG, "Not exists biLogServerUrl info", e);
		}
		
		itemDeliveryConfiguration = new ItemDeliveryConfiguration(biLogServerUrl);
		
		Log.d(TAG, itemDeliveryConfiguration.toString());
		return itemDeliveryConfiguration;
	}

}
