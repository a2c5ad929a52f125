/*
 * Static helpers for the payment flow. Before a purchase they check preconditions and report any
 * failure through runPurchaseCallback. They record client status in an in-memory cache and in a
 * database, build request parameters and payloads, and manage one shared progress dialog.
 * updateClientStatus and insertClientStatus update the header, hand a Runnable to
 * HSPThreadPoolManager, then block on a private lock object for up to five seconds until that
 * Runnable calls notify. runPurchaseCallback records the status and then dispatches the callback;
 * if dispatch returns false, it resets the payment state and hides the dialog.
 */
package com.ixrorio.hsp.payment.core.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.CallbackManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.CallbackObject;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentConfiguration;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.samsungapps.plasma.PurchaseTicket;
import com.samsungapps.plasma.PurchasedItemInformation;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class PaymentUtil {
	private static final String TAG = "PaymentUtil";
	/**
	 * One dialog is shared by every activity; showProgressDialog and stopProgressDialog replace or
	 * dismiss it only on the UI thread, while the setter and getter read and write it from any
	 * thread.
	 */
	private static ProgressDialog progressDialog;
	
	/**
	 * Headers with the retry-target status are never cached and go only to the database, through
	 * insertRetryTarget; every other status is cached as new ClientStatusData with 0 as its third
	 * argument.
	 */
	private static void addCacheData(PaymentHeader header, String detail) {
		if (header.getStatus().equals(ClientStatus.RTRY_RETRY_TARGET.getValue())) {
			Log.d(TAG, "Retry targets don't use cache. Only use SQLite");
		} else {
			CacheManager.addClientStatusData(new ClientStatusData(header, detail, 0));
		}
	}
	
	/**
	 * Returns false and sends a failing CL100 callback when the core state is anything other than
	 * online; if an exception is thrown, it returns false without sending a callback.
	 */
	public static boolean checkLoginSession(PaymentHeader header, Object callback, boolean isCheckPaymentServiceInit) {
		boolean bSuccess = true;
		try {
			if (HSPCore.getInstance().getState() != HSPState.HSP_STATE_ONLINE) {
				Log.d(TAG, "HSP State : " + HSPCore.getInstance().getState().name());
				runPurchaseCallback(
						header, callback, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387,
						"Login Error", ResourceUtil.getString("hsp.payment.err.msg.not.login"), null, null);
				bSuccess = false;
			}
		} catch (Exception e) {
			bSuccess = false;
			Log.e(TAG, "Fail to check Login Session.", e);
		}
		return bSuccess;
	}
	
	/**
	 * The checks run in order: network, then payment service initialisation, then, only when
	 * isTstoreStore is true and the cached store id equals the T_STORE value, the configuration
	 * and library build. The first failure sends one callback and stops. An exception, such as a
	 * null cached store id, yields false with no callback.
	 */
	public static boolean checkStatusAvailable(PaymentHeader header, Object callback, boolean isTstoreStore) {
		boolean bSuccess = true;
		try {
			if (!NetworkUtil.isNetworkConnected()) {
				runPurchaseCallback(header, callback, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
						528384,
						"Network unavailable.", ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
				bSuccess = false;
			} else if (!PaymentService.isInitialized())  {
				runPurchaseCallback(header, callback, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
						528387, 
						"PaymentService has not been initialized",
						ResourceUtil.getString("hsp.payment.err.msg.not.login"), null, null);
				bSuccess = false;
			} else if (isTstoreStore && CacheManager.getStoreId().equals(StoreId.T_STORE.getValue())) {
				PaymentConfiguration paymentConf = CacheManager.getPaymentConfiguration();
				if (paymentConf == null) {
					runPurchaseCallback(header, callback, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
							528384, 
							"PaymentConfiguration is null",
							ResourceUtil.getString("hsp.payment.err.msg.not.login"), null, null);
					bSuccess = false;
				} else {
					bSuccess = checkTStoreDeployVersion(header, callback, paymentConf);
				}
			}
		} catch (Exception e) {
			bSuccess = false;
			Log.e(TAG, "Fail to check Status Available.", e);
		}
		return bSuccess;
	}
	
	/**
	 * A server URL containing "alpha" or "dev" counts as a test server and needs a test library
	 * build; any other URL needs a release build. For example, a URL containing "alpha" with a
	 * release library fails with LIBRARY_EXCEPTION, while a plain production URL with a release
	 * library passes. This match is case-sensitive and has no hyphen, unlike isAlphaHost.
	 */
	private static boolean checkTStoreDeployVersion(PaymentHeader header, Object callback, PaymentConfiguration paymentConf) {
		boolean bAlphaTarget = false;
		boolean bSuccess = true;
		if (paymentConf.getPaymentServerUrl().contains("alpha") ||
			paymentConf.getPaymentServerUrl().contains("dev")) {
			bAlphaTarget = true;
		}
		
		if (bAlphaTarget && isTStoreReleaseVersion()) {
			runPurchaseCallback(header, callback, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 
					528387,
					"This T-Store library is for the released service!!\n" +
							"Change the library for the TEST!!", 
							"This T-Store library is for the released service!!\n" +
							"Change the library for the TEST!!", null, null);
			bSuccess = false;
		} else if (!bAlphaTarget && !isTStoreReleaseVersion()){
			runPurchaseCallback(header, callback, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 
					528387,
					"This T-Store library is for the TEST!!\n" +
							"Change the library for the released service!!", 
							"This T-Store library is for the TEST!!\n" +
							"Change the library for the released service!!", null, null);
			bSuccess = false;
		}
		return bSuccess;
	}
	
	/**
	 * stopProgressDialog is called here on the UI thread, so its own runOnUiThread runs at once
	 * and the dialog is dismissed before finish() is called.
	 */
	public static void finishActivity(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			
			public void run() {
				PaymentUtil.stopProgressDialog(activity);
				activity.finish();
			}
		});
	}
	
	/**
	 * Builds the worker that upserts a status row. It looks up the row by txId. If there is none,
	 * it looks for the row stored under txId 0, and if that row's clientTxNo matches, it updates
	 * that row by clientTxNo so it carries the real txId. Otherwise it inserts a new row. It then
	 * adds or removes the retry-target record for this txId according to the header's status and
	 * code.
	 */
	private static Runnable getClientStateDBCommand(final Context context, final PaymentHeader paymentHeader, 
			final String detail, final Object lock) {
		
		return new Runnable() {
			public void run() {
				// The caller takes this lock before submitting the command and releases it only
				// inside wait(), so this block cannot reach notify() before the caller is waiting.
				synchronized (lock) {
					
					// This early return skips notify(), so the caller's wait ends only when its
					// five-second timeout runs out.
					if (context == null) {
						Log.e(TAG, "Context is null");
						return;
					}

					long txId = paymentHeader.getTxId();
					String sBeforeUpdateStatus = paymentHeader.getStatus();
					int beforeUpdateCode = paymentHeader.getCode();
					
					ClientStatusData data = PaymentDBManager.selectClientStatus(context, txId);				
					if (data == null) {
						// Rows written before the server assigned a transaction id are stored with
						// txId 0.
						data = PaymentDBManager.selectClientStatus(context, 0);
						if (data != null && data.getHeader().getClientTxNo() == paymentHeader.getClientTxNo()) {
							data.setDetail(detail);
							PaymentDBManager.updateClientStatusByClientTxNo(
									context, txId,
									paymentHeader.getClientTxNo(),
									paymentHeader.getMemberNo(),
									paymentHeader.getStatus(),
									paymentHeader.getCode());
							Log.d(TAG, "ClientStatus updated. " + paymentHeader.toString());
						} else {
							data = new ClientStatusData(paymentHeader, detail, 0);
							PaymentDBManager.insertClientStatus(context, data);
							Log.d(TAG, "ClientStatus inserted. " + data.getHeader().toString());
						}
					} else{
						PaymentDBManager.updateClientStatus(
								context, txId,
								paymentHeader.getMemberNo(), 
								paymentHeader.getStatus(), 
								paymentHeader.getCode(),
								detail);
						Log.d(TAG, "ClientStatus updated. " + paymentHeader.toString());
					}
					
					try {
						PaymentHeader clonePaymentHeader = paymentHeader.clone();
						String storeId = clonePaymentHeader.getStoreId();
												
						// A retry target is added when the header carries CL400 with SUCCESS, or
						// CL500 with LIBRARY_EXCEPTION or NO_RESPONSE.
						if ( (sBeforeUpdateStatus.equals(ClientStatus.CL400_PREPAY_PURCHASE.getValue()) && beforeUpdateCode == ClientStatusCode.SUCCESS.getValue())
								|| 
								(sBeforeUpdateStatus.equals(ClientStatus.CL500_ADD_ITEM.getValue()) && ((beforeUpdateCode == ClientStatusCode.LIBRARY_EXCEPTION.getValue())||(beforeUpdateCode == ClientStatusCode.NO_RESPONSE.getValue())))
							) {
							Log.d(TAG, "getClientStateDBCommand : Insert RTRY State. storeId : " + storeId);
							clonePaymentHeader.setStatus(ClientStatus.RTRY_RETRY_TARGET.getValue());														
							data = new ClientStatusData(clonePaymentHeader, detail, 0);
							PaymentDBManager.insertRetryTarget(context, data);
						}
						
						// CL400 with RESPONSE_FAIL, CL500 with RESPONSE_FAIL and CL500 with
						// SUCCESS each remove the retry target recorded for this txId.
						if ( (sBeforeUpdateStatus.equals(ClientStatus.CL400_PREPAY_PURCHASE.getValue()) && beforeUpdateCode == ClientStatusCode.RESPONSE_FAIL.getValue()) ) {
							PaymentDBManager.deleteRetryTarget(context, clonePaymentHeader.getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
						}
						
						if ( (sBeforeUpdateStatus.equals(ClientStatus.CL500_ADD_ITEM.getValue()) && beforeUpdateCode == ClientStatusCode.RESPONSE_FAIL.getValue()) ) {
							PaymentDBManager.deleteRetryTarget(context, clonePaymentHeader.getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
						}
						
						if ( (sBeforeUpdateStatus.equals(ClientStatus.CL500_ADD_ITEM.getValue()) && beforeUpdateCode == ClientStatusCode.SUCCESS.getValue()) ) {
							PaymentDBManager.deleteRetryTarget(context, clonePaymentHeader.getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
						}

					} catch(CloneNotSupportedException ce) {
						
					} finally {
						// Because this is in finally, the waiting caller is woken whichever branch
						// ran, including when clone() throws.
						lock.notify();
					}
				}// Synchronized
			}// run();
		};
	}
	
	/**
	 * Inserts without looking anything up: a retry-target status goes to insertRetryTarget and any
	 * other status to insertClientStatus. It notifies the waiting caller only after the insert,
	 * and not on the null-context return.
	 */
	private static Runnable getClientStateDBInsertionCommand(final Context context, final PaymentHeader paymentHeader, 
			final String detail, final Object lock) {
		
		return new Runnable() {
			public void run() {
				synchronized (lock) {
					
					if (context == null) {
						Log.e(TAG, "Context is null");
						return;
					}
					
					ClientStatusData data = new ClientStatusData(paymentHeader, detail, 0);				
					if (paymentHeader.getStatus().equals(ClientStatus.RTRY_RETRY_TARGET.getValue())) {
						Log.d(TAG, "getClientStateDBInsertionCommand : Insert RTRY State. storeId");
						
						PaymentDBManager.insertRetryTarget(context, data);
						
					} else {
						PaymentDBManager.insertClientStatus(context, data);	
					}
					Log.d(TAG, "ClientStatus inserted. " + data.getHeader().toString());
					lock.notify();
				}// Synchronized
			}// run();
		};
	}
	
	/**
	 * Reads a string value from the application's manifest meta-data. It returns null when there
	 * is no meta-data bundle, when the key is absent, or when the package lookup throws
	 * NameNotFoundException.
	 */
	public static String getMetadataApplicationId(Context context, String keyName) {
	    try {
	        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	        Bundle bundle = ai.metaData;
	        if (bundle != null) {
		        String val = bundle.getString(keyName);
		        return val;
	        }
	    } catch (PackageManager.NameNotFoundException e) {
	        Log.d(TAG, "NameNotFoundException.", e);
	    }
	    return null;
	}
	
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}
	
	/**
	 * Packs the purchased item's fields, the purchase ticket's fields and the raw ticket into a
	 * map. purchaseDate is stored as epoch milliseconds. The map is serialised to JSON and
	 * Base64-encoded without line breaks, using the platform's default charset for the bytes.
	 */
	public static String getSamsungAppsStoreAddInfo(PurchasedItemInformation itemInfo, PurchaseTicket ticketInfo, String originalTicket) {
		Map<String, Object> itemData = new HashMap<String, Object>();
		itemData.put("currencyUnit", itemInfo.getCurrencyUnit());
		itemData.put("price", itemInfo.getItemPrice());
		itemData.put("purchaseDate", itemInfo.getPurchaseDate().getTime());
		itemData.put("purchaseID", ticketInfo.getPurchaseId());
		itemData.put("verifyUrl", ticketInfo.getVerifyUrl());
		itemData.put("param1", ticketInfo.getParam1());
		itemData.put("param2", ticketInfo.getParam2());
		itemData.put("param3", ticketInfo.getParam3());
		itemData.put("ticket", originalTicket);

		Log.d(TAG, itemData.toString());
		
		String encodedString = Base64.encodeToString(JSONValue.toJSONString(itemData).getBytes(), Base64.NO_WRAP);
		Log.d(TAG, encodedString);
		return encodedString;
	}
	
	/**
	 * Get the stack trace from an exception as a string
	 */
	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
	
	/**
	 * Caches the status, then inserts it through the thread pool and waits at most five seconds.
	 * It returns true even when the wait timed out before the insert finished, and false only when
	 * submitting or waiting throws.
	 */
	public static boolean insertClientStatus(Context context, PaymentHeader paymentHeader, String detail) {
		// A txId of zero or less is only logged; the insert still goes ahead.
		if (paymentHeader.getTxId() <= 0) {
			Log.d(TAG, "before getting txId status: " + paymentHeader.getStatus());
		}
		
		addCacheData(paymentHeader, detail);

		try {
			Object lock = new Object();
			Runnable runCommand = getClientStateDBInsertionCommand(context, paymentHeader, detail, lock);
			
			// The lock is held before execute() so that the worker's notify() cannot come before
			// wait(); wait() releases the lock while it blocks.
			synchronized (lock) {
				// execute the command
				HSPThreadPoolManager.execute(runCommand);
				
				lock.wait(1000 * 5);
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Fail to execute the command.", e);
			return false;
		}
		
	}
	
	/**
	 * Lowercases the URL and matches hyphenated markers anywhere in it, so "Beta-api" gives true,
	 * while "development" gives false because it has no "dev-". A null URL throws
	 * NullPointerException.
	 */
	public static boolean isAlphaHost(String serverUrl) {
		String url = serverUrl.toLowerCase();
		
		return url.contains("local-") || 
				url.contains("dev-") ||
				url.contains("alpha-") ||
				url.contains("beta-");
	}
	
	/**
	 * Loads LibraryInfo by reflection and calls its static isReleaseVersion(). A missing class or
	 * method, or any reflective access or invocation error, falls through to false.
	 */
	public static boolean isTStoreReleaseVersion() {
		Class<?> libInfoClass = null;
		 
        try {
                libInfoClass = Class.forName("com.ixrorio.hsp.payment.LibraryInfo");
        } catch (ClassNotFoundException e) {}         


        Method method = null;
        if(libInfoClass != null){        
	        try {
	                method = libInfoClass.getMethod("isReleaseVersion");
	        } catch (NoSuchMethodException e) {}        
        }        
        
        if(method != null) {
	        try {
	                return (Boolean) method.invoke(null);
	        } catch (IllegalArgumentException e) {
	        } catch (IllegalAccessException e) {
	        } catch (InvocationTargetException e) {
	        }
        }
        	
        return false;
	}
	
	/**
	 * Puts the header's ids and request time under short keys, as boxed numbers or strings, with
	 * orderSeq taken from txId and transactionId taken from clientTxNo.
	 */
	public static Map<String, Object> makeDeveloperPayloadMapForGoogle(PaymentHeader paymentHeader) {
		Map<String, Object> devPayloadMap = new HashMap<String, Object>();
		
		devPayloadMap.put("orderSeq", paymentHeader.getTxId());
		devPayloadMap.put("rt", paymentHeader.getRequestTime());
		devPayloadMap.put("memberNo", paymentHeader.getMemberNo());
		devPayloadMap.put("rcv", paymentHeader.getReceiverMemberNo());
		devPayloadMap.put("gno", paymentHeader.getGameNo());
		devPayloadMap.put("rqr", paymentHeader.getRequester());
		devPayloadMap.put("transactionId", paymentHeader.getClientTxNo());
				
		return devPayloadMap;
	}	
	
	/**
	 * Converts header fields to string parameters. A memberNo or gameNo of zero or less is
	 * replaced by the logged-in core's value; for example, a memberNo of 0 becomes HSPCore's
	 * member number, while receiver is passed through unchanged. productId, status, requester and
	 * op are URL-encoded with the platform default encoding, but storeId and countryCode are not;
	 * a null productId, status or operator throws.
	 */
	public static Map<String, String> makeHeaderParams(PaymentHeader paymentHeader) {
		Map<String, String> params = new HashMap<String,String>();
	
		params.put("eventNo", String.valueOf(paymentHeader.getEventNo()));
		params.put("txId", String.valueOf(paymentHeader.getTxId()));
		params.put("requestTime", String.valueOf(paymentHeader.getRequestTime()));
		params.put("currentTime", String.valueOf(paymentHeader.getCurrentTime()));
		
		long memberNo = paymentHeader.getMemberNo();
		long receiverNo = paymentHeader.getReceiverMemberNo();
		int gameNo = paymentHeader.getGameNo();
		if(memberNo <= 0) {
			memberNo = HSPCore.getInstance().getMemberNo();
		}
		if(gameNo <= 0) {
			gameNo = HSPCore.getInstance().getGameNo();
		}
		params.put("memberNo", String.valueOf(memberNo));
		params.put("receiver", String.valueOf(receiverNo));
		params.put("gameNo", String.valueOf(gameNo));
		params.put("productId", URLEncoder.encode(paymentHeader.getProductId()));
		params.put("storeId", paymentHeader.getStoreId());
		params.put("status", URLEncoder.encode(paymentHeader.getStatus()));
		params.put("code", String.valueOf(paymentHeader.getCode()));
		params.put("requester", URLEncoder.encode(HSPUtil.getUniqueDeviceID()));
		params.put("op", URLEncoder.encode(paymentHeader.getPhoneOperator()));
		params.put("countryCode", LocaleUtil.getCountry());
		return params;
	}
	
	/**
	 * A null map gives an empty string, and so does any exception while copying or serialising.
	 * The JSONObject is hash-based, so key order in the output is not preserved.
	 */
	public static String makeJSONString(Map<String, Object> map) {
		if(map == null) {
			return "";
		}
		Set<String> keyList = map.keySet();
		JSONObject jo = new JSONObject();
		String str = "";
		try {
			for(String key: keyList) {
				jo.put(key, map.get(key));
			}
			str = jo.toString();
		} catch (Exception e) {
			Log.e(TAG, "Fail to make JSON String.", e);
		}
		return str;
	}
	
	/**
	 * A null header returns at once, and no callback is sent. For the PURCHASE API type, the
	 * status is recorded first, which can block for up to five seconds on the database command.
	 * After that the callback is dispatched; if dispatch returns false, the payment state is reset
	 * and the current activity's dialog is stopped.
	 */
	public static void runPurchaseCallback(PaymentHeader paymentHeader, Object callback, ClientStatus clientStatus, ClientStatusCode clientStatusCode, 
			int errorCode, String errorMsg, String displayMsg, String detail, Throwable throwable) {
		if (paymentHeader == null) {
			Log.e(TAG, "PaymentHeader is null");
			return;
		}
		
		if (paymentHeader.getApiType() == ClientApiType.PURCHASE) {
			// clientStatusData gets a detail string; fall back to the error message.
			if (detail == null || detail.length() == 0) {
				detail = errorMsg;
			}
			updateClientStatus(ResourceUtil.getContext(), paymentHeader, clientStatus, clientStatusCode, detail);
		}
		boolean result = CallbackManager.processCallback(
				new CallbackObject(paymentHeader, callback, errorCode, errorMsg, displayMsg, throwable));			
		if (!result) {
			PaymentStateManager.resetState();
			stopProgressDialog(ResourceUtil.getActivity());
		}
	}
	
		
	public static void setProgressDialog(ProgressDialog progressDialog) {
		PaymentUtil.progressDialog = progressDialog;
	}
	
	/**
	 * Does nothing for a null activity. On the UI thread it creates a new indeterminate dialog
	 * only when none exists or the stored one is not showing, so repeated calls show one dialog.
	 * Exceptions are logged, not thrown.
	 */
	public static void showProgressDialog(final Activity activity, final String message) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				
				public void run() {
					try {
						if (progressDialog == null || !progressDialog.isShowing()) {
							progressDialog = ProgressDialog.show(
									activity, null, message, true);
						}
					} catch (Exception e) {
						Log.e(TAG, "ProgressDialog Showing Error ", e);
					}
				}
			});
		}
	}
	
	/**
	 * The billing URL is cached before the cookie check, so it stays stored even when the login
	 * page opens instead. Without a cookie for the member id, the request goes to the login
	 * server's authIdentity page with m=loginform and the Base64 member id. With a cookie, the
	 * billing URL is opened with the cookie as a parameter. The result is launched in the webview
	 * UI under the weburl parameter.
	 */
	public static void showWebView(String url) {
		CacheManager.setBillingPageUrl(url);
		
		HSPUiUri hspUri = HSPUiFactory.getUiUri("webview");
		String wiseId = HSPCore.getInstance().getMemberID();
		Map<String, String> pageParams = new HashMap<String, String>(); 
		String hspCookie = CacheManager.getHspCookie(wiseId);
		
		String reqUrl = null;
		if (hspCookie == null || hspCookie.length() == 0) {
			Log.d(TAG, "hspCookie not exists. call the login page");
			reqUrl = HSPCore.getInstance().getServiceProperties().getServerAddress(HSPServiceProperties.HSPServerName.HSP_SERVERNAME_LOGIN) + "/hsp/authIdentity.nhn";
			pageParams.put("m", "loginform");
			pageParams.put("id", new String(Base64.encode(wiseId.getBytes(), Base64.NO_WRAP)));
		} else {
			Log.d(TAG, "hspCookie exists. call the billing page");
			reqUrl = url;
			pageParams.put("hspCookie", hspCookie);
		}
		
		reqUrl = StringUtil.makeRequestURLString(reqUrl, pageParams);	 
		
		hspUri.setParameter("weburl", reqUrl);
		HSPUiLauncher.getInstance().launch(hspUri);
	}
	
	/**
	 * Dismisses only a dialog that is showing. The static reference is kept after dismissal, so
	 * the next showProgressDialog sees it is not showing and creates a fresh one.
	 */
	public static void stopProgressDialog(final Activity activity) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() 
			{			
				public void run() {
					try {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
							Log.d(TAG, "ProgressDialog Stopped");
						}
					} catch (Exception e) {
						Log.e(TAG, "ProgressDialog Stopping Error ", e);
					}
					
				}
			});
		}
	}
	
	/**
	 * Builds a one-line readable string of the item fields, for logging.
	 */
	public static String toItemInfoString(final PurchasedItemInformation iteminfo) {

		return "Item name: " + iteminfo.getItemName() + 
				", Item ID: " + iteminfo.getItemId() + 
				", Payment ID: " + iteminfo.getPaymentId() + 
				", Purchase date: " + iteminfo.getPurchaseDate() + 
				", Currency Unit: " + iteminfo.getCurrencyUnit() +
				", Price: " + iteminfo.getItemPrice();
	}

	/**
	 * Builds a one-line readable string of the ticket fields, for logging.
	 */
	public static String toPurchaseTicketString(final PurchaseTicket ticketinfo) {

		return "ItemId: " + ticketinfo.getItemId() + 
				", Param1: " + ticketinfo.getParam1() + 
				", Param2: " + ticketinfo.getParam2() + 
				", Param3: " + ticketinfo.getParam3() + 
				", PurchaseId: " + ticketinfo.getPurchaseId() +
				", VerifyUrl: " + ticketinfo.getVerifyUrl();
	}
	
	/**
	 * Changes the caller's header in place: it stamps the current time, status and code, publishes
	 * the header as the current one, and caches it. CL500 with SUCCESS sets the purchase result to
	 * SUCCESS. Any code other than SUCCESS or USER_CANCELED sets it to FAIL; for example, CL500
	 * with RESPONSE_FAIL gives FAIL, and the database command then removes the retry target. It
	 * returns true after at most a five-second wait, even if the write is still pending.
	 */
	public static boolean updateClientStatus(Context context, PaymentHeader paymentHeader, ClientStatus cs, ClientStatusCode csc, String detail) {
		if (paymentHeader.getTxId() <= 0) {
			Log.d(TAG, "before getting txId status: " + paymentHeader.getStatus());
		}
		
		paymentHeader.setCurrentTime(System.currentTimeMillis());
		paymentHeader.setStatus(cs.getValue());
		paymentHeader.setCode(csc.getValue());
		PaymentStateManager.setCurrentPaymentHeader(paymentHeader);
		addCacheData(paymentHeader, detail);
		
		Log.d(TAG, "updateClientStatus " + paymentHeader.toString() + ", detail:" + detail);
		
		if (cs == ClientStatus.CL500_ADD_ITEM && csc == ClientStatusCode.SUCCESS) {
			PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.SUCCESS);
		}
		// USER_CANCELED, and SUCCESS outside CL500, leave the stored purchase result unchanged.
		if (csc != ClientStatusCode.SUCCESS && csc != ClientStatusCode.USER_CANCELED) {
			PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.FAIL);
		}
		
		try {
			Object lock = new Object();
			
			// The worker gets a clone, so later changes to the caller's header cannot alter what
			// is written; a clone failure is caught below and returns false.
			Runnable runCommand = getClientStateDBCommand(context, paymentHeader.clone(), detail, lock);
			synchronized (lock) {
				// execute the command
				HSPThreadPoolManager.execute(runCommand);
				
				lock.wait(1000 * 5);
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Fail to execute the command.", e);
			return false;
		}
	}
}
