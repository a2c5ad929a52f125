/*
 * Opens the url query parameter in the device's default viewer and reports whether
 * AppUtil.launchDefaultViewer succeeded, using code 1 when it did not.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class OpenBrowserHandler implements HSPWebClientHandler {
	private static final String SCHEME_DELEMETER = "://";
	private static final String HTTP_SCHEME = "http";
	
	@Override
	public void process(String url, HSPWebClient.HSPWebClientCB callback) {
		final Uri uri = Uri.parse(url);
		String urlStr = uri.getQueryParameter("url");
		if(urlStr.contains(SCHEME_DELEMETER) == false) {
			urlStr = HTTP_SCHEME + SCHEME_DELEMETER + urlStr;
		}
		boolean result = AppUtil.launchDefaultViewer(Uri.parse(urlStr));
		HSPResult hspResult = null;
		if(result) {
			hspResult = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		} else {
			hspResult = HSPResult.getResult("WEBCLIENTSERVICE", 1);
		}
		
		// The callback runs on the current thread instead of being posted to the UI thread.
		callback.onResult(null, hspResult);
	}
}
