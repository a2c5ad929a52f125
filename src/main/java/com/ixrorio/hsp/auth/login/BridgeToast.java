/*
 * Shows a short toast greeting the logged-in member by nickname, posted to the activity's UI
 * thread, and does nothing without an activity.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;
import android.widget.Toast;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Welcome message shown after a login, with the member's nickname.
 */
final class BridgeToast {

	private BridgeToast() {
	}

	static void showToast(final Activity activity) {
		if (activity == null) {
			return;
		}
		// Read on the calling thread, so the toast uses the nickname at call time; null becomes an
		// empty string.
		final String nickname = HSPSilosService.getMemberNickname();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String message = ResourceUtil.getString("hsp.auth.welcome.toast", nickname == null ? "" : nickname);
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
