/*
 * Answers a web page's question about which apps are installed, returning one boolean per queried
 * entry as a JavaScript result string. The query holds a count plus numbered entries. The two key
 * layouts, chosen by util.isHSPLSP(), differ in their key names and in whether a bundle id goes
 * with each scheme.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class CheckGameInstalledHandler implements HSPWebClientHandler {
	
	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		final Uri uri = Uri.parse(url);
		final WebClientHandlerUtil util = new WebClientHandlerUtil(uri);
		boolean[] result = null;
		
		if(util.isHSPLSP()) {
			int count = Integer.parseInt(uri.getQueryParameter("numOfSchemeURLScheme"));
			result = new boolean[count];
			
			// Entry keys are numbered from 1 but the array is indexed from 0, so
			// numOfSchemeURLScheme=2 reads URLScheme1 into result[0] and URLScheme2 into
			// result[1].
			for(int i = 1; i <= count; i++) {
				String urlScheme = uri.getQueryParameter("URLScheme" + i);
				result[i-1] = AppUtil.isExistApp(urlScheme, null);
			}
		} else {
			int count = Integer.parseInt(uri.getQueryParameter("numOfScheme"));
			result = new boolean[count];

			for(int i = 1; i <= count; i++) {
				String keyForScheme = "urlScheme" + i;
				String keyForBundleId = "bundleId" + i;
				
				String urlScheme = uri.getQueryParameter(keyForScheme);
				String bundleId = uri.getQueryParameter(keyForBundleId);
				result[i-1] = AppUtil.isExistApp(urlScheme, bundleId);
			}
		}
		
		final String javascript = util.getJavascriptResult(0, WebClientHandlerUtil.getJavascriptParameter(result));
		final HSPResult hspResult = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(javascript, hspResult);
			}
		});
	}
}
