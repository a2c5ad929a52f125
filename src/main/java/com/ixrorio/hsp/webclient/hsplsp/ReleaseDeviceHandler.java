/*
 * Releases the device through the login service while a progress dialog is shown, logs the result
 * and passes it to LoginResultReporter for the web client callback.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class ReleaseDeviceHandler implements HSPWebClientHandler {

	private static final String TAG = "ReleaseDeviceHandler";

	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		Log.d(TAG, "process: " + url);

		DialogManager.showProgressDialog(false);
		// Runs on the calling thread between show and close, so the dialog covers the whole call;
		// the url is only logged, not parsed.
		final HSPResult result = HSPLoginService.releaseDevice();
		DialogManager.closeProgressDialog();

		Log.d(TAG, "releaseDevice() " + result);
		// on success HSPSilosService.releaseDevice has launched the welcome view again
		LoginResultReporter.report(callback, result, false);
	}

}
