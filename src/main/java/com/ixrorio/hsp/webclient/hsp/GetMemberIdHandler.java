/*
 * Answers the page with the logged-in member ID. It wraps the ID as a JavaScript parameter, builds
 * the reply script with WebClientHandlerUtil from the request URL, and posts it with a success
 * result on the UI thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class GetMemberIdHandler implements HSPWebClientHandler {

	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		final Uri uri = Uri.parse(url);
		final WebClientHandlerUtil util = new WebClientHandlerUtil(uri);
		// The ID is read when process runs, not when the callback fires.
		final String javascript = util.getJavascriptResult(0, WebClientHandlerUtil.getJavaScriptParameter(HSPCore.getInstance().getMemberID()));

		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(javascript, result);
			}
		});
	}
}
