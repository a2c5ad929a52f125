/*
 * Runs in one of two steps, chosen by whether the URL carries an access token. Without a token it
 * opens the given page and answers with the launch result. With a token it looks up the provider's
 * client id and secret, builds OAuth data, logs in while a progress dialog shows, and reports
 * through LoginResultReporter.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.OAuthProvider;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * HSPLSP://OpenIdpLogin (JP): without a token, opens the IdP's OAuth page (query parameter
 * "url") in the SDK web view; that page calls back with the provider ("idp", default hangamejp)
 * and the token ("accessToken"), which logs in by OAuth like IDPLoginHandler.
 */
public final class LaunchOAuthLoginViewHandler implements HSPWebClientHandler {

	private static final String TAG = "LaunchOAuthLoginViewHandler";

	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(url);
		Log.d(TAG, "uri: " + uri);
		final String token = uri.getQueryParameter("accessToken");

		// A token that is missing or empty both mean the first step. The return ensures no login
		// is attempted then.
		if (TextUtils.isEmpty(token)) {
			final HSPUiUri viewUri = HSPUiFactory.getUiUri("webview");
			viewUri.setParameter("weburl", uri.getQueryParameter("url"));
			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The result of launching the web view, not a login result, is what the page
					// receives here.
					callback.onResult(null, HSPUiLauncher.getInstance().launch(viewUri));
				}
			});
			return;
		}

		String provider = uri.getQueryParameter("idp");
		if (TextUtils.isEmpty(provider)) {
			provider = OAuthProvider.HANGAMEJP;
		}
		// A provider unknown to LncInfoManager gives null, and then empty id and secret are passed
		// on.
		LncIdpInfo idpInfo = LncInfoManager.getIdpInfo(provider);
		OAuthData oauthData = OAuthData.createIxrorioJPOAuth2Data(idpInfo != null ? idpInfo.getId() : "",
				idpInfo != null ? idpInfo.getSecret() : "", token);

		DialogManager.showProgressDialog(false);
		// The call returns the result directly, so this thread waits until the login finishes.
		final HSPResult result = HSPSilosService.loginByOAuth(provider, oauthData);
		DialogManager.closeProgressDialog();

		Log.d(TAG, "loginByOAuth() " + result);
		LoginResultReporter.report(callback, result, true);
	}

}
