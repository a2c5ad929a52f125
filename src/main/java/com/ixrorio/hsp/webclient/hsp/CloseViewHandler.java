/*
 * Closes the current SDK view on the calling thread, then posts a success result with no
 * JavaScript to the page's callback on the UI thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class CloseViewHandler implements HSPWebClientHandler {

	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		HSPUiLauncher.getInstance().closeCurrentView();

		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		// The callback runs only after closeCurrentView has returned.
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(null, result);
			}
		});
	}
}
