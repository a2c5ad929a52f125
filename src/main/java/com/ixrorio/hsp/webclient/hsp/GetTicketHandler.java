/*
 * Sends the member number and ticket to the web page when the core state is HSP_STATE_ONLINE, and
 * a non-zero result code otherwise. When util.isHSPLSP() holds, the reply carries two values;
 * otherwise it carries one.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class GetTicketHandler implements HSPWebClientHandler {
	
	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		final Uri uri = Uri.parse(url);
		final WebClientHandlerUtil util = new WebClientHandlerUtil(uri);
		String javascript;
		if(HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE) {
			long memeberNo = HSPCore.getInstance().getMemberNo();
			String ticket = HSPCore.getInstance().getTicket();
			
			if(util.isHSPLSP()) {
				javascript = util.getJavascriptResult(0, WebClientHandlerUtil.getJavaScriptParameter(Long.toString(memeberNo), ticket));
			} else {
				javascript = util.getJavascriptResult(0, WebClientHandlerUtil.getJavaScriptParameter(ticket));
			}
		} else {
			// Offline replies pass 1 instead of 0 as the first argument. The HSPLSP form adds a
			// code and a message, and the other form sends an empty parameter.
			if(util.isHSPLSP()) {
				javascript = util.getJavascriptResult(1, WebClientHandlerUtil.getJavaScriptParameter("0001", "Not Login"));
			} else {
				javascript = util.getJavascriptResult(1, "");
			}
		}
		
		final String result = javascript;
		// The HSPResult is a success in every branch, including the offline one.
		final HSPResult hspResult = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result, hspResult);
			}
		});
	}
}
