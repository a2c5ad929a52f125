/*
 * Records that the user accepted the agreement in shared preferences, then launches the welcome
 * view and reports success to the callback on the UI thread. The URL is not read, and success is
 * reported whatever the launch does.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class LaunchWelcomeViewHandler implements HSPWebClientHandler {

	private static final String TAG = "LaunchWelcomeViewHandler";

    @Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		Log.d(TAG, "process");
		SharedPreferences pref = PreferenceUtil.getPreferences();
		SharedPreferences.Editor e = pref.edit();
		// When the editor is null, the flag is not saved, but the welcome view is still launched.
		if(e != null) {
			e.putBoolean("auth.agreement", true);
			// commit writes synchronously, so the value read back for the log line below already
			// shows the new flag.
			e.commit();
			Log.d(TAG, "dev : agreement accept!!"+pref.getBoolean("auth.agreement", false));
		}

		HSPUiUri welcomeUri = HSPUiFactory.getUiUri("auth.welcome");
		// The URI object is passed to this call before it is launched. The return value is not
		// used.
		HSPSilosService.getIxrorioJapanWelcomeURI(welcomeUri);
		HSPUiLauncher.getInstance().launch(welcomeUri);

		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(null, HSPResult.getSuccessResult("LOGINSERVICE"));
			}
		});
	}

}
