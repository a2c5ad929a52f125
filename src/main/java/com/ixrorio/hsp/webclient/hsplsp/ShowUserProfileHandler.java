/*
 * Reads the SNO query value from an HSPLSP URL and sets it as the member number on the profile UI
 * URI from HSPUiFactory. It then launches that URI on the UI thread and reports the launch result,
 * or an error result, to the callback.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * HSPLSP://ShowUserProfile?SNO=&lt;memberNo&gt; : opens the member's profile view.
 */
public final class ShowUserProfileHandler implements HSPWebClientHandler {

	private static final String TAG = "ShowUserProfileHandler";

	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(url);
		Log.d(TAG, "uri: " + uri);
		// Android's getQueryParameter gives null when SNO is absent, and that null is passed on as
		// the member number.
		final String memberNo = uri.getQueryParameter("SNO");

		final HSPUiUri profileUri = HSPUiFactory.getUiUri(HSPUiUri.HSPUiUriAction.PROFILE_USERPROFILE);
		// A null URI means no profile UI is registered, so the parameter step is skipped and the
		// runnable reports the error result instead.
		if (profileUri != null) {
			profileUri.setParameter(HSPUiUri.HSPUiUriParameterKey.MEMBER_NO, memberNo);
		}
		// The launch is posted to the UI thread, so process can return before the callback fires.
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HSPResult result = profileUri != null ? HSPUiLauncher.getInstance().launch(profileUri)
						: HSPResult.getResult("WEBCLIENTSERVICE", -2130657280, "Unregisted UI Uri: profile.userprofile");
				callback.onResult(null, result);
			}
		});
	}

}
