package com.ixrorio.hsp.auth.login.ixrorio;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.view.HSPWebView;
import com.ixrorio.hsp.util.Log;

/**
 * Login module of the IXRORIO service domain (and of any domain that is not LINE, KAKAO, GLOBAL
 * or GREE): the login pages are web pages of the LOGIN server, shown in the SDK's web view.
 */
public final class IxrorioLoginService extends LoginService {
	/** Class Name Tag for Logging. */
	private static final String TAG = "IxrorioLoginService";

	/**
	 * Registers the three login screens as web views, each with the parameter _gnbShow=false, then
	 * installs this module as the login service.
	 */
	public static void initialize(Context context) {
		HSPUiFactory.registerUiUri("auth.welcome", HSPWebView.class.getName(), "_gnbShow=false");
		HSPUiFactory.registerUiUri("auth.login", HSPWebView.class.getName(), "_gnbShow=false");
		HSPUiFactory.registerUiUri("auth.mapping", HSPWebView.class.getName(), "_gnbShow=false");
		LoginService loginService = new IxrorioLoginService();
		setLoginService(loginService);
	}

	@Override
	public HSPResult login(Activity activity, boolean autoLogin) {
		// Both login forms go to the silos service.
		return HSPSilosService.silosLogin(activity, autoLogin);
	}

	@Override
	public HSPResult login(Activity activity, String id, OAuthData oauthData) {
		return HSPSilosService.silosOAuthLogin(activity, id, oauthData);
	}

	@Override
	public void appLogin(Activity activity, HSPAuthType type, HSPResHandler responder) {
		// This domain has no app login; a call throws instead of reaching the responder.
		throw new RuntimeException("Not Supported Method: appLogin");
	}

	@Override
	public String getUserId() {
		return HSPCore.getInstance().getMemberID();
	}

	@Override
	public HSPResult logout() {
		// Nothing is cleared here; logout always reports success.
		Log.i(TAG, "logout called");
		return HSPResult.getSuccessResult("LOGINSERVICE");
	}
}
