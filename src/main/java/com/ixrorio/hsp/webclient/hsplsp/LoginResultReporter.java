package com.ixrorio.hsp.webclient.hsplsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.UiThreadUtil;

/**
 * What the login pages' handlers (device, guest, OAuth login, release device) do with the result of their call,
 * as IDPLoginHandler does.
 */
final class LoginResultReporter {

	private LoginResultReporter() {
	}

	/**
	 * Hands the result to the page's callback on the UI thread and closes every SDK view on -2130706321; with
	 * welcomeLogin, a success marks the login as made from the welcome view.
	 */
	static void report(final HSPWebClient.HSPWebClientCB callback, final HSPResult result, boolean welcomeLogin) {
		// Only posted: closeAllView and setWelcomeLogin below run on this thread and may finish
		// before the callback runs.
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(null, result);
			}
		});

		if (result.getCode() == -2130706321) {
			HSPUiLauncher.getInstance().closeAllView();
		}
		// Only a success sets the flag; a failure leaves it as it was.
		if (welcomeLogin && result.isSuccess()) {
			HSPLoginService.setWelcomeLogin(true);
		}
	}

}
