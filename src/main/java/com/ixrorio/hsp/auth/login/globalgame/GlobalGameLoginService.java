/*
 * Registers the views for the top bar, welcome and web login screens, then installs itself as the
 * active LoginService. Call initialize once, before any of these URIs are launched, so that the UI
 * factory can resolve them and login calls reach this class. Both login overloads hand straight
 * off to HSPSilosService. appLogin is not supported. logout only closes the Facebook SDK session,
 * if there is one.
 */
package com.ixrorio.hsp.auth.login.globalgame;

import android.app.Activity;
import android.content.Context;

import com.facebook.Session;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.globalgame.view.GSquareLoginWebView;
import com.ixrorio.hsp.auth.login.globalgame.view.TopBarView;
import com.ixrorio.hsp.auth.login.globalgame.view.WelcomeView;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.util.Log;

public final class GlobalGameLoginService extends LoginService {
	/** Class Name Tag for Logging. */
	private static final String TAG = "GlobalGameLoginService";
	
	/**
	 * The three auth actions share GSquareLoginWebView, which reads the URI action to choose
	 * between login, mapping and account creation. setLoginService runs last, after every URI is
	 * registered.
	 */
	public static void initialize(Context context) {		
		HSPUiFactory.registerUiUri("topbar", TopBarView.class.getName());
		// The welcome screen hides both the top bar and the gnb bar, while the login, mapping and
		// create screens hide only the gnb bar.
		HSPUiFactory.registerUiUri("auth.welcome", WelcomeView.class.getName(),
				"_topbarShow=false" + "&" + "_gnbShow=false");
		HSPUiFactory.registerUiUri("auth.login", GSquareLoginWebView.class.getName(),
				"_gnbShow=false");
		HSPUiFactory.registerUiUri("auth.mapping", GSquareLoginWebView.class.getName(),
				"_gnbShow=false");
		HSPUiFactory.registerUiUri("auth.create", GSquareLoginWebView.class.getName(),
				"_gnbShow=false");
		LoginService loginService = new GlobalGameLoginService();
		setLoginService(loginService);
	}
	
	@Override
	public HSPResult login(Activity activity, boolean autoLogin) {
		return HSPSilosService.silosLogin(activity, autoLogin);
	}

	@Override
	public HSPResult login(Activity activity, String id, OAuthData oauthData) {
		return HSPSilosService.silosOAuthLogin(activity, id, oauthData);
	}
	
	@Override
	public void appLogin(Activity activity, HSPAuthType type, HSPResHandler responder) {
		// Always throws, so callers must use one of the login overloads instead.
		throw new RuntimeException("Not Supported Method: appLogin");
	}

	@Override
	public String getUserId() {
		return HSPCore.getInstance().getMemberID();
	}

	@Override
	public HSPResult logout() {
		Log.i(TAG, "logout called");
		// The token information is cleared before the session is closed. Success is returned
		// whether or not a session existed.
		if (Session.getActiveSession() != null) {
			Log.d(TAG, "Session.getActiveSession():" + Session.getActiveSession().toString());
			Session.getActiveSession().closeAndClearTokenInformation();
			Session.getActiveSession().close();
		}
		return HSPResult.getSuccessResult("LOGINSERVICE");
	}

		
}
