/*
 * Logs in through an external identity provider from a web request. It reads NID and IDPAuthData
 * from the URL query, builds OAuth data from them and runs a blocking login while a progress
 * dialog is shown. The result is posted to the callback on the UI thread. All views are then
 * closed on one particular result code, and a successful login is flagged for the welcome screen.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class IDPLoginHandler implements HSPWebClientHandler {

	private static final String TAG = "IDPLoginHandler";

	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB mCallback) {
		Uri uri = Uri.parse(url);
		// The query is cleared before logging, so the auth data is kept out of the log.
		Log.w(TAG, "uri: "+uri.buildUpon().clearQuery().build());
		final String nid = uri.getQueryParameter("NID");
		OAuthData oauthData = OAuthData.createIxrorioExOAuthData(uri.getQueryParameter("IDPAuthData"), nid);

		DialogManager.showProgressDialog(false);
		// The call blocks until the login finishes, and only then is the dialog closed.
		final HSPResult result = HSPSilosService.loginByOAuth("ixrorioEx", oauthData);
		DialogManager.closeProgressDialog();

		Log.d(TAG, "loginByOAuth() "+result.getCode());
		// The callback is posted to the UI thread, so the steps below may run before it does.
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCallback.onResult(null, result);
			}
		});

		if (result.getCode() == -2130706321) {
			HSPUiLauncher.getInstance().closeAllView();
		}
		if (result.isSuccess()) {
			HSPLoginService.setWelcomeLogin(true);
		}
	}

}
