/*
 * Runs a device login for the page and reports it. A progress dialog stays up while
 * HSPLoginService.deviceLogin runs on the calling thread, and LoginResultReporter then hands the
 * result on as a welcome-view login.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class DeviceLoginHandler implements HSPWebClientHandler {

	private static final String TAG = "DeviceLoginHandler";

	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		Log.d(TAG, "process: " + url);

		DialogManager.showProgressDialog(false);
		// The call returns the result directly, so this thread waits until the login finishes.
		final HSPResult result = HSPLoginService.deviceLogin();
		DialogManager.closeProgressDialog();

		Log.d(TAG, "deviceLogin() " + result);
		LoginResultReporter.report(callback, result, true);
	}

}
