/*
 * Takes a "CP" query value from a web client URL and stores it in CacheManager as the current
 * member's HSP cookie. It then reports success to the callback and opens a "webview" screen at the
 * cached billing page URL.
 */
package com.ixrorio.hsp.ui.view.payment.handler;

import android.net.Uri;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

import java.util.HashMap;
import java.util.Map;

public class CheckIdPwdHandler implements HSPWebClientHandler {
	private static final String TAG = "CheckIdPwdHandler";
	
	@Override
	public void process(String url, HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(url);
		String value = uri.getQueryParameter("CP");
		
		// A missing or empty CP value returns without calling the callback at all.
		if ( value == null || value.length() == 0 ) {
			Log.d(TAG, "hspCookie is invalid");
			return;
		}
		
		CacheManager.addHspCookie(HSPCore.getInstance().getMemberID(), value);
		
		HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		// Success is reported before the billing page is launched, and the callback gets no data.
		callback.onResult(null, result);

		// 결제 페이지 띄우기
		HSPUiUri hspUiUri = HSPUiFactory.getUiUri("webview");
		String baseUrl = CacheManager.getBillingPageUrl();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("hspCookie", value);
		
		// The cookie is sent again as the "hspCookie" request parameter added to the cached
		// billing page base URL.
		String requestUrl = StringUtil.makeRequestURLString(baseUrl, params);
		hspUiUri.setParameter("weburl", requestUrl);
		
		HSPUiLauncher.getInstance().launch(hspUiUri);
	}	
}
