/*
 * Stand-in for KT olleh market's in-app purchase SDK listener, with only the members the payment code calls.
 */
package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

public interface OnInAppListener {
	void OnResultPurchase(String trId, String appId, String diId);

	void OnResultAPI(String api, Response data);

	void OnResultFileURL(String result, String url);

	void OnResultOLDAPI(String code, String msg);

	void OnError(String code, String msg);
}
