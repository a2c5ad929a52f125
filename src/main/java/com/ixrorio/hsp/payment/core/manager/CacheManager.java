/*
 * Keeps process-wide static state for one payment flow: the store id, flags, cookies, the billing
 * page URL, and per-transaction callback and client-status entries keyed by client transaction
 * number. getPaymentConfiguration builds the server configuration from the payment info map once
 * and then returns that same object. Its maintenance check reads the store id, so setStoreId
 * should run before the configuration is first built. The maps are plain HashMaps with no locking
 * of their own.
 */
package com.ixrorio.hsp.payment.core.manager;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentConfiguration;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 하나의 결제 내에서 PaymentActivity, PaymentService에서 공통으로 Get/Set하는 값을 캐싱하는 Manager
 */
public class CacheManager {
	private static final String TAG = "CacheManager";
	
	/** 캐싱해야할 데이터 목록 **/
	private static String storeId;

	/** 확인 팝업 사용 여부 **/
	private static boolean useConfirmPopup;

	/** Client, Server 설정 정보를 저장하는 객체값 **/
	private static PaymentConfiguration paymentConfiguration = null;

	/** China Telecom Name 정보를 저장하는 변수 **/
	private static String chinaTelecomName;

	/** The cache of payment callback **/
	private static Map<Long, Map<Integer, Object>> callbackMap = new HashMap<Long, Map<Integer, Object>>();

	/** The cache of client status data **/
	private static Map<Long, ClientStatusData> clientStatusDataMap = new HashMap<Long, ClientStatusData>();
	
	/** 사행성 여부**/
	private static boolean isGambling = false;
	
	/** HSP Cookie에 대해 Caching 하는 Map **/
	private static Map<String, String> hspCookieMap = new HashMap<String, String>();

	/** Purchase 시 획득하는 URL을 저장하는 변수 **/
	private static String billingPageUrl = null;

	public static void addCallback(Long keyClientTxNo, Map<Integer, Object> callbackInfo) {
		callbackMap.put(keyClientTxNo, callbackInfo);
	}

	/**
	 * The key comes from the data's own header, so a second entry with the same client transaction
	 * number replaces the first.
	 */
	public static void addClientStatusData(ClientStatusData clientStatusData) {
		long keyClientTxNo = clientStatusData.getHeader().getClientTxNo();
		clientStatusDataMap.put(keyClientTxNo, clientStatusData);
	}

	public static void addHspCookie(String setCookieName, String setCookieValue) {
		hspCookieMap.put(setCookieName, setCookieValue);
	}

	public static String getBillingPageUrl() {
		return billingPageUrl;
	}


	public static Map<Integer, Object> getCallback(Long clinetTxNo) {
		return callbackMap.get(clinetTxNo);
	}

	public static String getChinaTelecomName() {
		return chinaTelecomName;
	}

	public static ClientStatusData getClientStatusData(long clientTxNo) {
		return clientStatusDataMap.get(clientTxNo);
	}

	/**
	 * Returns the live map, not a copy, so changes made by callers change the cache itself.
	 */
	public static Map<Long, ClientStatusData> getClientStatusDataMap() {
		return clientStatusDataMap;
	}

	public static String getHspCookie(String getCookieName) {
		return hspCookieMap.get(getCookieName);
	}

	/**
	 * Payment Configuration 객체 반환
	 * 최초 로드시 Load Network Configuration 정보를 읽으며 이후 reload 하지 않는다.
	 * @return Payment Configuration 객체
	 */
	@SuppressWarnings("unchecked")
	public static synchronized PaymentConfiguration getPaymentConfiguration() {
		// Only a fully built configuration is stored; each early null return leaves the field
		// null, so the next call tries again. The synchronized method keeps two threads from
		// building it at once.
		if(paymentConfiguration != null) {
			return paymentConfiguration;
		} else {
			String shopServerUrl = null;
			String billingServerUrl = null;
			String storeGatewayUrl = null;
			String biLogServerUrl = null;
			// Default purchase timeout of 60000 ms (one minute), kept when the map's value is
			// missing or not numeric.
			long purchaseTimeout = 1000 * 60;
			boolean isMaintenance = false;
			String maintenanceMessage = "";

			Map<String, Object> paymentInfoMap = LncInfoManager.getPaymentInfoMap();
			List<Map<String, String>> maintenanceList = null;

			if(paymentInfoMap == null) {
				Log.d(TAG, "paymentInfoMap is null.");
				return null;
			} else {
				/* Load SERVER URL */
				try {
					// The URLs are read before the timeout is parsed, so a bad timeout value still
					// leaves them set.
					shopServerUrl = (String) paymentInfoMap.get("shopServerUrl");
					billingServerUrl = (String) paymentInfoMap.get("billingServerUrl");
					biLogServerUrl = (String) paymentInfoMap.get("biLogServerUrl");
					storeGatewayUrl = (String) paymentInfoMap.get("storeGatewayUrl");
					purchaseTimeout = Long.parseLong((String) paymentInfoMap.get("googleCheckoutPurchaseTimeout"));
				} catch (NullPointerException e) {
					Log.e(TAG, "Not exists googleCheckoutPurchaseTimeout info : Set the default", e);
				} catch (NumberFormatException e) {
					Log.e(TAG, "googleCheckoutPurchaseTimeout is no numeric : Set the default", e);
				}

				/* Load MAINTENANCE Information */
				try {
					Map<String, Object> maintenanceInfo = (Map<String, Object>) paymentInfoMap.get("maintenanceInfo");
					if(maintenanceInfo != null) {
						maintenanceList = (List<Map<String, String>>) maintenanceInfo.get("maintenances");
					}
				} catch (NullPointerException e) {
					Log.e(TAG, "Not exists maintenances info", e);
				}

				/* maintenanceInfo exists, but data is null? */
				try {
					// A missing or empty maintenance list means no maintenance.
					if(maintenanceList == null || maintenanceList.size() == 0) {
						isMaintenance = false;
					} else {
						Log.d(TAG, "Maintenance information size : " + maintenanceList.size());

						// If no store id has been set, this throws NullPointerException, which the
						// catch below turns into a null return.
						String storeId = getStoreId().toUpperCase();
						for (Map<String, String> maintenanceData : maintenanceList) {
							Log.d(TAG, "maintenanceData (type) : " + maintenanceData.get("type"));
							// This is a substring test against the upper-cased store id. For
							// example, a type of "A,B" matches store id "b". When several entries
							// match, the reason from the last one is used. An entry without a
							// "type" key makes the whole call return null.
							if (maintenanceData.get("type").contains(storeId)) {
								isMaintenance = true;
								maintenanceMessage = maintenanceData.get("reason");
							}
						}
					}
				} catch (NullPointerException e) {
					Log.e(TAG, "Billing Server Info parsing error");
					return null;
				}

				/* Create return paymentConfiguration object */
				paymentConfiguration = new PaymentConfiguration(
						shopServerUrl, billingServerUrl, storeGatewayUrl,
						biLogServerUrl, purchaseTimeout,
						isMaintenance, maintenanceMessage);

				// Logged only once, when the configuration is first built; later calls return the
				// cached object before this point.
				Log.d(TAG, paymentConfiguration.toString());

				return paymentConfiguration;
			}
		}
	}

	public static String getStoreId() {
		return storeId;
	}

	public static boolean isGambling() {
		return isGambling;
	}

	public static boolean isUseConfirmPopup() {
		return useConfirmPopup;
	}

	public static void removeAllCallback() {
		callbackMap.clear();
	}

	public static void removeCallback(Long clientTxNo) {
		callbackMap.remove(clientTxNo);
	}

	public static void removeClientStatusData(long clientTxNo) {
		clientStatusDataMap.remove(clientTxNo);
	}

	public static void setBillingPageUrl(String url) {
		billingPageUrl = url;
	}

	public static void setChinaTelecomName(String chinaTelecomName) {
		CacheManager.chinaTelecomName = chinaTelecomName;
	}

	public static void setGambling(boolean isGambling) {
		Log.w("============", "isPurchaseLimit: "+isGambling);
		CacheManager.isGambling = isGambling;
	}

	public static void setStoreId(String storeType) {
		// Any case of "TS" is stored as the T_STORE value, and every other input is stored as
		// given. A null argument throws NullPointerException.
		if(storeType.equalsIgnoreCase("TS")) {
			CacheManager.storeId = StoreId.T_STORE.getValue();
		} else {
			CacheManager.storeId = storeType;
		}
	}

	public static void setUseConfirmPopup(boolean useConfirmPopup) {
		CacheManager.useConfirmPopup = useConfirmPopup;
	}
}
