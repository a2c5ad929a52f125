/*
 * Links the device account to an identity provider account. It parses NID and IDPAuthData from the
 * URL, runs a blocking OAuth mapping behind a progress dialog, then closes the current view on
 * success or shows an error alert. Finally it posts the result to the callback on the UI thread.
 * Unlike the login handler, the UI changes here happen before the callback is posted.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class MappingDeviceToIDPIDHandler implements HSPWebClientHandler {

	private static final String TAG = "MappingDeviceToIDPIDHandler";

	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(url);
		// Only the URI without its query is logged, so the auth data stays out of the log.
		Log.w(TAG, "uri: "+uri.buildUpon().clearQuery().build());
		final String nid = uri.getQueryParameter("NID");
		OAuthData oauthData = OAuthData.createIxrorioExOAuthData(uri.getQueryParameter("IDPAuthData"), nid);
		
		DialogManager.showProgressDialog(false);
		final HSPResult result = HSPSilosService.mapByOAuth("ixrorioEx", oauthData);
		DialogManager.closeProgressDialog();

		Log.d(TAG, "mapByOAuth() = " + result);

		// The view is closed or the alert shown before the callback is queued, so the callback
		// sees the updated UI.
		if(result.isSuccess()) {
            HSPUiLauncher.getInstance().closeCurrentView();
        } else {
        	HSPResultUtil.showErrorAlertDialog(result);
        }

		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(null, result);
			}
		});

	}

}
