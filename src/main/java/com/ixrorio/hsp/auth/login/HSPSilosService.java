/*
 * Wraps one SilosConnectorApi instance behind static calls for login, logout, mapping, OAuth
 * import and export, device release and reset, account withdrawal and member info. initialize()
 * picks the connector from the service domain and locale, and every other call checks for it
 * first. Connector responses pass through getHSPResult, which remaps two codes and tags the result
 * LOGINSERVICE. Many calls post their outcome through setLoginResult into one shared result slot
 * with a MutexLock. launchAuthView opens a web auth screen, waits on that lock and then drains the
 * slot. silosLogin chooses among three flows that combine stored auth data, guest auto-login, IdP
 * auto-login and the auth screens.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.AuthPageUrlUtil;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.OAuthInfo;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.ViewEventManager;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hspls.HandleResponse;
import com.ixrorio.hspls.api.IxrorioKRSilosConnectorApi;
import com.ixrorio.hspls.api.NeoSilosConnectorApi;
import com.ixrorio.hspls.api.SilosConnectorApi;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.simple.JSONValue;

/**
 * 서버에 Login/Logout.Reset.기기저장.Punish회원 Validate등을 수행하는 클래스.
 * 각 작업은 Silos요청을 통해 완료된다. ID/PW가 필요한 경우 Authentication View가 자동으로 열린다.
 */
public final class HSPSilosService {
	private static final String TAG = "HSPSilosService";

	/**
	 * HSP 로그인 화면을 위한 구분 값.
	 */
	private enum AuthViewType {
		/**
		 * Each value selects its own auth.* UI URI and web page in launchAuthView; launchAuthView2
		 * accepts only WELCOME and rejects the others with 4105.
		 */
		WELCOME, LOGIN, MAPPING;
	}

	/**
	 * The class has no instances, so all of its state lives in the static fields shared by every
	 * caller.
	 */
	private HSPSilosService() {
	}

	/**
	 * Returns the raw HandleResponse without getHSPResult mapping. The result is null when no
	 * connector is set, or when a domain that takes IdP data from LoginService gets a negative
	 * IdpData code. Other domains pass null as the IdP map.
	 */
	static HandleResponse checkLoggedIn() {
		Log.d(TAG, "checkLoggedIn()");
		HandleResponse res = null;
		if (checkSilosConnector()) {
			if (HSPServiceDomain.isKakaoGame() || HSPServiceDomain.isGreeGame()) {
				// GreeGame 의 경우 Kakao의 Global Game과 동일한 프로세스 사용.
				LoginService.IdpData idpData = LoginService.getLoginService()
						.getIdpData();
				// A negative IdpData code skips the status check entirely and leaves the result
				// null, unlike loginByOAuth, which turns that code into a result.
				if (idpData.getResultCode() >= 0) {
					res = mSilosConnectorApi.checkLoginStatus(idpData
							.getIdpDataMap());
				}
			} else {
				res = mSilosConnectorApi.checkLoginStatus(null);
			}
		}
		return res;
	}

	/**
	 * SilosConnector에 대한 인스턴스 유효성 확인. <br/>
	 * 초기화 되지 않았다면 경고 로그 출력.
	 * 
	 * @return SilosConnector 초기화 여부.
	 */
	private static boolean checkSilosConnector() {
		boolean result = true;
		if (mSilosConnectorApi == null) {
			Log.w(TAG, "Silos Connector is not initialized");
			result = false;
		}
		return result;
	}

	/**
	 * Device 로그인 요청 처리.
	 * 
	 * @return 로그인 처리 결과 값
	 */
	static HSPResult deviceLogin() {
		Log.d(TAG, "deviceLogin");
		HSPResult result = null;

		if (checkSilosConnector()) {
			result = getHSPResult(mSilosConnectorApi.deviceLogin());
		} else {
			result = getNotInitializedResult();
		}
		// The result is posted even when the connector is missing, so a launchAuthView waiting on
		// the slot is released with 4101 instead of staying blocked.
		setLoginResult(result);
		return result;
	}

	/**
	 * Besides the connector call, this moves HSPInternalState to INITIALIZED for any connector
	 * outcome, failed or not, and to INVALID only when no connector is set.
	 */
	static HSPResult exportByOAuth(String oAuthProvider, OAuthData oAuthData) {
		Log.d(TAG, "exportByOAuth() : " + oAuthProvider);
		HSPResult result = null;
		if (checkSilosConnector()) {
			result = getHSPResult(mSilosConnectorApi.exportByOAuth(
					oAuthProvider, oAuthData));
			HSPInternalState
					.setCurrentState(HSPInternalState.HSP_STATE_INITIALIZED);
		} else {
			result = getNotInitializedResult();
			HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INVALID);
		}

		// Only the exact code 1 stops the heartbeat, and it is compared on the already-mapped
		// result, after the state change above.
		if (result.getCode() == 1) {
			// heartbeat 의 타이머를 중단한다.
			HSPMashupService.stopHeartBeatTask();
		}
		setLoginResult(result);
		return result;
	}

	/**
	 * SilosConnector에서 기본 Nickname 정보를 읽어온다.
	 * 
	 * @return 기본 Nickname
	 */
	public static String getDefaultNickname() {
		String nickname = null;
		if (checkSilosConnector()) {
			nickname = mSilosConnectorApi.getDefaultNickname();
		}
		return nickname;
	}

	/**
	 * Null without a connector. silosLoginNeoIxrorioJP reads the same connector value and treats
	 * an empty one as no saved auth data for auto-login.
	 */
	public static String getExtraData() {
		String extraData = null;
		if (checkSilosConnector()) {
			extraData = mSilosConnectorApi.getExtraData();
		}
		return extraData;
	}

	/** SilosConnector를 통해서 Result 정보를 받아서 HSPResult를 만든다. */
	private static HSPResult getHSPResult(HandleResponse response) {
		// A connector that does not implement a call answers null: the call is not supported there.
		if (response == null) {
			return HSPResult.getResult("SERVICEDOMAIN", 4109);
		}
		int code;
		// Two connector codes are folded into local ones: -2147434495 becomes 4098, the same code
		// getLoginResult falls back to, and 9998 becomes 4097. Every other code passes through
		// unchanged, so for example 0 stays 0.
		switch (response.getResultCode()) {
		case -2147434495:
			code = 4098;
			break;
		case 9998:
			code = 4097;
			break;
		default:
			code = response.getResultCode();
		}
		// The connector's result string is carried over as the message, whichever code was chosen
		// above.
		return HSPResult.getResult("LOGINSERVICE", code,
				response.getResultString());
	}

	/**
	 * Calls the connector without checkSilosConnector, so initialize() must have run first. It
	 * fills welcomeUri for the Japanese-locale welcome page and records two preferences: which
	 * default-member lookup answered, and whether the member was treated as mapping.
	 */
	public static void getIxrorioJapanWelcomeURI(HSPUiUri welcomeUri) {

		// Mode 0 is Context.MODE_PRIVATE; launchAuthView2 opens the same preference file name.
		SharedPreferences prefs = ResourceUtil
				.getContext()
				.getSharedPreferences("hsp.ixrorio.jp.pref", 0);

		DefaultMemberResult res = mSilosConnectorApi
				.getDefaultMemberResult(true);
		// A member number of zero or less from the lookup with true counts as a miss. The lookup
		// with false then replaces it, and wifiUpperCase is stored as "false"; otherwise it is
		// stored as "true".
		if (res.defaultMemberNo <= 0) {
			// upper
			res = mSilosConnectorApi.getDefaultMemberResult(false);
			// commit() writes synchronously, so the preference is persisted before the URI
			// parameters are built.
			prefs.edit().putString("wifiUpperCase", "false")
					.commit();
		} else {
			prefs.edit().putString("wifiUpperCase", "true")
					.commit();
		}

		String nickname = res.defaultNickname;
		Log.d(TAG,
				"@@@@ ixrorio launchview defaultMemberNo : " + res.defaultMemberNo+" |isMapping"+res.isMapping);

		// With no positive member number, or with the mapping flag set, the plain welcome URL is
		// used and isMapping is removed. Otherwise the nickname is appended and isMapping is set
		// to "true".
		if (res.defaultMemberNo <= 0 || res.isMapping) {
			
			welcomeUri.setParameter("weburl",
					AuthPageUrlUtil.getNeoWelcomePageUrl());
			
			welcomeUri.setParameter("_closecurrentview", "true");

			prefs.edit().remove("isMapping").commit();
		} else {
			String welcomeUrl = AuthPageUrlUtil.getNeoWelcomePageUrl();
			// The separator depends on whether the URL already has a query. For example, a URL
			// ending in ?a=1 gets &nn=, while a URL without ? gets ?nn=. The nickname is
			// URL-encoded before it is appended.
			welcomeUri.setParameter("weburl",
					welcomeUrl + (welcomeUrl.contains("?") ? "&nn=" : "?nn=")
							+ StringUtil.getUrlEncodedString(nickname));
			welcomeUri.setParameter("_closecurrentview", "true");
			prefs.edit().putString("isMapping", "true")
					.commit();
		}

	}

	public static String getLastLoginId() {
		String lastLoginID = null;
		if (checkSilosConnector()) {
			lastLoginID = mSilosConnectorApi.getLastLoginId();
		}
		return lastLoginID;
	}

	// login result
	private static HSPResult mManualLoginResult;
	/**
	 * The result field above and this lock form a one-shot handoff. initLoginResult clears the
	 * result and creates the lock, setLoginResult stores the first result and unlocks, and
	 * getLoginResult reads the result and clears both. All three methods synchronize on the class.
	 */
	private static MutexLock mManualLoginlock;

	/**
	 * Consumes the slot: a second call with no new post in between gets the default 4098.
	 */
	private static synchronized HSPResult getLoginResult() {
		Log.i(TAG, "getLoginResult: " + mManualLoginResult);
		HSPResult result = mManualLoginResult;
		// When nothing was posted, for example after a null post, 4098 is returned, the same code
		// getHSPResult maps -2147434495 to.
		if (result == null) {
			// default value.
			result = HSPResult.getResult("LOGINSERVICE", 4098);
		}
		// Because the lock is cleared too, a setLoginResult after this point still stores its
		// value but unlocks nothing, and that value blocks later posts until the next
		// initLoginResult.
		mManualLoginResult = null;
		mManualLoginlock = null;
		return result;
	}

	/**
	 * Dereferences the connector directly, so calling this before initialize() throws instead of
	 * returning a default.
	 */
	public static HSPCore.HSPLoginType getLoginType() {
		return mSilosConnectorApi.getLoginType();
	}

	public static int getMemberAge() {
		LoginMemberInfo loginInfo = getMemberInfo();
		if (loginInfo != null) {
		}
		return -1;
	}

	public static String getMemberIDPUserID() {
		String idpUserId = null;
		LoginMemberInfo loginInfo = getMemberInfo();
		if (loginInfo != null) {
			idpUserId = loginInfo.oAuthUserID;
		}
		return idpUserId;
	}

	private static LoginMemberInfo getMemberInfo() {
		LoginMemberInfo oAuthUserInfo = null;
		if (checkSilosConnector()) {
			oAuthUserInfo = mSilosConnectorApi.getLoginMemberInfo();
		}
		return oAuthUserInfo;
	}

	public static String getMemberNickname() {
		String nickname = null;
		LoginMemberInfo loginInfo = getMemberInfo();
		if (loginInfo != null) {
			nickname = loginInfo.oAuthUserNickName;
		}
		return nickname;
	}

	/**
	 * Gives -1 both when no connector is set and when the connector returns no member info.
	 */
	public static long getMemberNo() {
		long memberNo = -1;
		LoginMemberInfo loginInfo = getMemberInfo();
		if (loginInfo != null) {
			memberNo = loginInfo.memberNo;
		}
		return memberNo;
	}

	/**
	 * 4101 is what the HSPResult-returning calls here give when no connector is set, except
	 * silosOAuthLogin, which returns null.
	 */
	private static HSPResult getNotInitializedResult() {
		return HSPResult.getResult("LOGINSERVICE",
				4101);
	}

	/**
	 * A new OAuthInfo is built on each call from the member's user ID and provider; the result is
	 * null when there is no member info.
	 */
	public static OAuthInfo getOAuthInfo() {
		OAuthInfo oAuthInfo = null;
		LoginMemberInfo loginInfo = getMemberInfo();
		if (loginInfo != null) {
			oAuthInfo = new OAuthInfo(loginInfo.oAuthUserID,
					loginInfo.oAuthProvider);
		}
		return oAuthInfo;
	}

	/**
	 * Defaults to an empty string rather than null when no connector is set, unlike the other
	 * getters here.
	 */
	public static String getSessionAuthData() {
		String sessionAuthData = "";
		if (checkSilosConnector()) {
			sessionAuthData = mSilosConnectorApi.getSessionAuthData();
		}
		return sessionAuthData;
	}

	/**
	 * Guest 로그인 요청.
	 * 
	 * @return 처리 결과
	 */
	static HSPResult guestLogin() {
		Log.d(TAG, "guestLogin");
		HSPResult result = null;
		if (checkSilosConnector()) {
			result = getHSPResult(mSilosConnectorApi.guestLogin());
		} else {
			result = getNotInitializedResult();
		}
		setLoginResult(result);
		return result;
	}

	/**
	 * IDP 자동로그인 수행.
	 * 
	 * @param activity
	 */
	private static HSPResult idpAutoLogin(Activity activity) {
		// Does not check the connector itself; every caller here reaches it only inside a
		// successful checkSilosConnector branch. It sends one of three parameter shapes: the
		// LoginService IdP map, a map holding CLIENT_ID for the channel-info domain, or null.
		HSPResult result;

		if (HSPServiceDomain.isKakaoGame() || HSPServiceDomain.isGreeGame()) {
			// GreeGame 의 경우 Kakao의 Global Game과 동일한 프로세스 사용.
			LoginService.IdpData idpData = LoginService.getLoginService()
					.getIdpData();
			// A negative IdpData code is returned as the LOGINSERVICE code without calling the
			// connector.
			if (idpData.getResultCode() >= 0) {
				result = getHSPResult(mSilosConnectorApi.idpAutoLogin(idpData
						.getIdpDataMap()));
			} else {
				result = HSPResult.getResult(
						"LOGINSERVICE", idpData.getResultCode());
			}
		} else if (HSPServiceDomain.isGlobalGameSG()) {
			// G square : get channel info
			LncIdpInfo channelInfo = LncInfoManager.getIdpInfo("gsquare");
			String channelID = (channelInfo != null) ? channelInfo.getId() : null;
			Log.i(TAG, "G square : Channel ID = " + channelID);

			// When the channel info or its ID is missing, the map is sent empty rather than as
			// null.
			Map<String, String> autologinParams = new HashMap<String, String>();

			if (channelID != null) {
				autologinParams.put("CLIENT_ID", channelID);
			}

			result = getHSPResult(mSilosConnectorApi.idpAutoLogin(autologinParams));
		} else {
			result = getHSPResult(mSilosConnectorApi.idpAutoLogin(null)); // 파라미터가
																			// 없다.
		}
		return result;
	}

	static HSPResult importByOAuth(String oAuthProvider, OAuthData oAuthData) {
		Log.d(TAG, "importByOAuth() : " + oAuthProvider);
		HSPResult result = null;
		if (checkSilosConnector()) {
			result = getHSPResult(mSilosConnectorApi.importByOAuth(
					oAuthProvider, oAuthData));
		} else {
			result = getNotInitializedResult();
		}
		setLoginResult(result);
		return result;
	}

	/**
	 * 새로운 행위를 위해 LoginResult를 초기화 한다.
	 */
	private static synchronized void initLoginResult() {
		// The slot must be reset before the screen launches, so that a close event or result
		// arriving right away lands in a fresh slot and releases the new lock.
		mManualLoginResult = null;
		mManualLoginlock = MutexLock.createLock();
	}

	/**
	 * 최초 Initialize 작업 수행.
	 */
	static void initialize() {
		// Replaces any previous connector. Until this runs, the checked calls return 4101 or null,
		// and the unchecked ones throw.
		Log.d(TAG, "initialize");

		// 서비스 도메인과 로케일을 기준으로 SilosConnector 를 선택한다.
		if (HSPServiceDomain.isIxrorio() && !HSPLocaleUtil.isJapan()) {
			// The KR connector is chosen only when the domain test passes and the locale is not
			// Japanese; every other case, including that domain in Japan, gets
			// NeoSilosConnectorApi.
			mSilosConnectorApi = new IxrorioKRSilosConnectorApi();
		} else {
			mSilosConnectorApi = new NeoSilosConnectorApi();
		}
	}

	/**
	 * 인증 화면 노출 (Full Screen).
	 * 
	 * @param loginViewType
	 *            로그인화면 Type
	 */
	private static HSPResult launchAuthView(final AuthViewType loginViewType) {
		Log.i(TAG, "launchAuthView: " + loginViewType);
		// Blocks the calling thread. After launching the screen it waits on mManualLoginlock until
		// some setLoginResult call releases it, such as the close listener registered below, and
		// then returns the drained result.
		final HSPUiUri loginUri;
		if (loginViewType == AuthViewType.WELCOME) {
			loginUri = HSPUiFactory.getUiUri("auth.welcome");
			loginUri.setParameter("nickname",
					getDefaultNickname());
			// In the Japanese locale on that domain, the stored agreement flag decides between two
			// pages. Without the flag it opens the agreement page, with a top bar but no close
			// button; with it, getIxrorioJapanWelcomeURI fills the URI.
			if (HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
				// 약관동의 여부 확인
				boolean isAgreementYes = PreferenceUtil.getPreferences()
						.getBoolean("auth.agreement",
								false);
				Log.d(TAG, "isAgreementYes : " + isAgreementYes);
				if (!isAgreementYes) {
					// 약관동의 웹페이지 오픈
					loginUri.setParameter("weburl",
							AuthPageUrlUtil.getAgreementPageUrl());
					loginUri.setParameter("_topbarShow",
							"true");
					loginUri.setParameter("_topbarCloseShow",
							"false");
				} else {
					getIxrorioJapanWelcomeURI(loginUri);
				}
			} else {
				loginUri.setParameter("weburl",
						AuthPageUrlUtil.getWelcomePageUrl());
			}
		} else if (loginViewType == AuthViewType.LOGIN) {
			loginUri = HSPUiFactory.getUiUri("auth.login");
			loginUri.setParameter("weburl",
					AuthPageUrlUtil.getLoginPageUrl());
			loginUri.setParameter("_closecurrentview",
					"true");
		} else if (loginViewType == AuthViewType.MAPPING) {
			loginUri = HSPUiFactory.getUiUri("auth.mapping");
			loginUri.setParameter("weburl",
					AuthPageUrlUtil.getMappingPageUrl(getMemberNickname()));
			loginUri.setParameter("_closecurrentview",
					"true");
		} else {
			Log.e(TAG, "Invaild Auth View Type: " + loginViewType);
			return HSPResult.getResult("LOGINSERVICE",
					4105);
		}

		// Both the reset and the listener registration happen before launch, so a close or a
		// result that comes as soon as the view opens is still caught.
		initLoginResult();
		ViewEventManager
				.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
					@Override
					public void onCloseView(HSPUiUri uri) {
						// The comparison is by identity: only this exact URI object, or a null
						// URI, is handled. Other views closing are ignored and leave the listener
						// registered.
						if (uri == null || uri == loginUri) {
							// uri가 null로 들어오는 경우도 처리한다.
							Log.d(TAG, "CloseViewEvent.onCloseView: " + uri);
							// setLoginResult를 호출하기 전에 불필요한 closeEvent를 막기 위해서
							// 자기 part를 unregister 합니다.
							ViewEventManager
									.removeCloseViewEventListener(this);

							// If the internal state is not locked, the close posts nothing, and
							// the waiting thread depends on another setLoginResult call.
							if (HSPInternalState.isLock()) {
								// OAuth 페이지를 열고 로그인하는 경우, 로그인 제어권은 LoginService로 넘어가며,
								// closeView event가 발생합니다.
								// 이 시점에, login을 수행하기 위해 호출한 로직은 끝나버리며,
								// LoginService의 동작으로 인해 login을 처리하게 됩니다.
								// 제어권이 넘어간 상황을 구분하기 위한 로직입니다.
								setLoginResult(HSPServiceDomain.isLineGame()
										|| HSPServiceDomain.isKakaoGame()
										? (LoginService.getLoginService()
												.isLoginProcessing() ? null
												: HSPResult.getResult(
														"LOGINSERVICE",
														16389))
										: HSPResult.getResult(
												"LOGINSERVICE",
												16389));
							}
						}
					}
				});

		HSPUiLauncher.getInstance().launch(loginUri);
		// The lock is null only if getLoginResult ran after initLoginResult, in which case this
		// thread does not wait at all.
		if (mManualLoginlock != null) {
			Log.w(TAG, "ManualLoginlock before");
			mManualLoginlock.lock();
		} else {
			Log.e(TAG, "ManualLoginlock is not initialized");
		}
		// If the slot is still empty in any other domain, getLoginResult returns its 4098 default.
		if (mManualLoginResult == null
				&& (HSPServiceDomain.isLineGame() || HSPServiceDomain
						.isKakaoGame())) {
			// 아직 결과가 없으면 LoginService 쪽의 로그인 결과를 기다린다.
			LoginService.getLoginService().waitLoginResult();
		}
		Log.w(TAG, "getLoginResult before");
		return getLoginResult();
	}

	/**
	 * 인증 화면 노출 (Full Screen).
	 * 
	 * @param loginViewType
	 *            로그인화면 Type
	 */
	private static HSPResult launchAuthView2(final AuthViewType loginViewType) {
		// Non-blocking variant for the welcome view only. It registers the same close listener,
		// but it neither calls initLoginResult nor waits, and it returns null once the view is
		// launched. releaseDevice treats that null as the view having opened.
		Log.i(TAG, "launchAuthView: " + loginViewType);
		if (loginViewType == AuthViewType.WELCOME) {
			final HSPUiUri loginUri = HSPUiFactory
					.getUiUri("auth.welcome");
			loginUri.setParameter("nickname",
					getDefaultNickname());
			// In the Japanese locale on that domain, the Neo welcome URL is used directly and
			// isMapping is cleared; the agreement check done in launchAuthView is not made here.
			if (HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
				SharedPreferences prefs = ResourceUtil
						.getContext()
						.getSharedPreferences("hsp.ixrorio.jp.pref", 0);
				loginUri.setParameter("weburl",
						AuthPageUrlUtil.getNeoWelcomePageUrl());
				prefs.edit().remove("isMapping")
						.commit();
			} else {
				loginUri.setParameter("weburl",
						AuthPageUrlUtil.getWelcomePageUrl());
			}
			ViewEventManager
					.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
						@Override
						public void onCloseView(HSPUiUri uri) {
							if (uri == null || uri == loginUri) {
								// uri가 null로 들어오는 경우도 처리한다.
								Log.d(TAG, "CloseViewEvent.onCloseView: " + uri);
								// setLoginResult를 호출하기 전에 불필요한 closeEvent를 막기 위해서
								// 자기
								// part를 unregister 합니다.
								ViewEventManager
										.removeCloseViewEventListener(this);

								if (HSPInternalState.isLock()) {
									// OAuth 페이지를 열고 로그인하는 경우, 로그인 제어권은 LoginService로
									// 넘어가며,
									// closeView event가 발생합니다.
									// 이 시점에, login을 수행하기 위해 호출한 로직은 끝나버리며,
									// LoginService의 동작으로 인해 login을 처리하게 됩니다.
									// 제어권이 넘어간 상황을 구분하기 위한 로직입니다.
									setLoginResult(HSPServiceDomain
											.isLineGame()
											|| HSPServiceDomain.isKakaoGame() ? (LoginService
											.getLoginService()
											.isLoginProcessing() ? null
											: HSPResult
													.getResult(
															"LOGINSERVICE",
															16389))
											: HSPResult
													.getResult(
															"LOGINSERVICE",
															16389));
								}
							}
						}
					});
			HSPUiLauncher.getInstance().launch(loginUri);
			// Null here means launched; only the invalid-type path below returns a result.
			return null;
		}
		Log.e(TAG, "Invaild Auth View Type: " + loginViewType);
		return HSPResult.getResult("LOGINSERVICE",
				4105);
	}

	// bootstrap 시, 최초 Login시 CS 서버와 통신이 필요한 L Game 인증을 수행한다.
	public static HSPResult login(Activity parent, String idpName,
			OAuthData oauthData) {
		Log.i(TAG, "login(oAuthProvider= " + idpName + ", mAuthData="
				+ oauthData + ")");
		// For this IdP name and the next, oauthData is rebuilt before the hand-off, and it must be
		// non-null because its token fields are read. The user fields become the looked-up ID and
		// an empty string, the tokens and expiry are kept, and the extra data becomes CLIENT_ID
		// JSON, or an empty string when the ID is empty.
		if ("gsquare".equals(idpName)) {
			// reset ID
			LncIdpInfo idpInfo = LncInfoManager.getIdpInfo(idpName);
			String idpId = (idpInfo != null) ? idpInfo.getId() : null;
			Map<String, String> params = new LinkedHashMap<String, String>();
			String idpDataJson = "";
			if (!TextUtils.isEmpty(idpId)) {
				params.put("CLIENT_ID", idpId);
				// For example, an ID of abc yields {"CLIENT_ID":"abc"}.
				idpDataJson = JSONValue.toJSONString(params);
			}
			oauthData = OAuthData.createGlobalGameGSquareOAuthData(idpId, "",
					oauthData.oauthToken, oauthData.oauthTokenSecret,
					oauthData.oauthTokenExpireTime, idpDataJson);
		} else if ("poketroket".equals(idpName)) {
			// reset ID
			LncIdpInfo idpInfo = LncInfoManager.getIdpInfo(idpName);
			String idpId = (idpInfo != null) ? idpInfo.getId() : null;
			Map<String, String> params = new LinkedHashMap<String, String>();
			String idpDataJson = "";
			if (!TextUtils.isEmpty(idpId)) {
				params.put("CLIENT_ID", idpId);
				idpDataJson = JSONValue.toJSONString(params);
			}
			oauthData = OAuthData.createGlobalGameGSquareOAuthData(idpId, "",
					oauthData.oauthToken, oauthData.oauthTokenSecret,
					oauthData.oauthTokenExpireTime, idpDataJson);
		}
		// Other IdP names reach LoginService with oauthData unchanged.
		LoginService loginService = LoginService.getLoginService();
		return loginService.login(parent, idpName, oauthData);
	}

	// 사용자가 명시적으로 login 버튼 클릭시 실행한다.
	static HSPResult login(final Activity parent, boolean manualLogin) {
		Log.i(TAG, "login(manualLogin=" + manualLogin + ")");
		LoginService loginService = LoginService.getLoginService();
		return loginService.login(parent, manualLogin);
	}

	public static HSPResult loginByOAuth(String oAuthProvider,
			OAuthData oAuthData) {
		// Uses the same IdP-data gating as checkLoggedIn, but a negative IdpData code becomes the
		// result instead of null. The outcome is posted to setLoginResult on every path.
		Log.d(TAG, "loginByOAuth: " + oAuthProvider);
		HSPResult result = null;
		if (checkSilosConnector()) {
			if (HSPServiceDomain.isKakaoGame() || HSPServiceDomain.isGreeGame()) {
				// GreeGame 의 경우 Kakao의 Global Game과 동일한 프로세스 사용.
				LoginService.IdpData idpData = LoginService.getLoginService()
						.getIdpData();
				if (idpData.getResultCode() >= 0) {
					result = getHSPResult(mSilosConnectorApi.loginByOAuth(
							oAuthProvider, oAuthData, idpData.getIdpDataMap()));
				} else {
					result = HSPResult.getResult(
							"LOGINSERVICE", idpData.getResultCode());
				}
			} else {
				result = getHSPResult(mSilosConnectorApi.loginByOAuth(
						oAuthProvider, oAuthData, null));
			}
		} else {
			result = getNotInitializedResult();
		}
		setLoginResult(result);
		return result;
	}

	/**
	 * LoginService.logout runs only after the connector logout succeeds, and its result then
	 * replaces the connector's. Nothing is posted to the login slot.
	 */
	static HSPResult logout() {
		Log.d(TAG, "logout()");
		HSPResult result = null;
		if (checkSilosConnector()) {
			result = getHSPResult(mSilosConnectorApi.logout());
			if (result.isSuccess()) {
				// logout after
				result = LoginService.getLoginService().logout();
			}

		} else {
			result = getNotInitializedResult();
		}
		return result;
	}

	public static HSPResult mapByOAuth(String oAuthProvider,
			OAuthData oAuthData) {
		Log.d(TAG, "mapByOAuth() : " + oAuthProvider);
		HSPResult result = null;
		if (checkSilosConnector()) {
			result = getHSPResult(mSilosConnectorApi.mapByOAuth(oAuthProvider,
					oAuthData));
		} else {
			result = getNotInitializedResult();
		}
		
		// G Square : 매핑 결과 코드 0x8100006d 는 로그인 결과로 전달하지 않는다.
		if (HSPServiceDomain.isGlobalGameSG() && Integer.toHexString(result.getCode()).equalsIgnoreCase("8100006d")) {
			Log.d(TAG, "setLoginResult is ignore");			
		} else {
			setLoginResult(result);
		}
		
		return result;
	}

	public static HSPResult mappingDeviceToIdp(String oAuthProvider,
			OAuthData oAuthData) {
		Log.d(TAG, "mappingDeviceToIdp() : " + oAuthProvider);
		HSPResult result = null;
		if (checkSilosConnector()) {
			result = getHSPResult(mSilosConnectorApi.mappingDeviceToIdp(
					oAuthProvider, oAuthData));
		} else {
			result = getNotInitializedResult();
		}
		setLoginResult(result);
		return result;
	}

	/**
	 * One domain delegates to LoginService; all others open the mapping screen and block in
	 * launchAuthView.
	 */
	static HSPResult mappingToAccount() {
		return (HSPServiceDomain.isLineGame() ? LoginService.getLoginService()
				.mappingToAccount() : silosMappingToAccount());
	}

	static HSPResult releaseDevice() {
		Log.d(TAG, "releaseDevice");
		HSPResult result = null;
		// 해당하는 command에 대한 Device release를 수행한다.
		if (checkSilosConnector()) {
			result = getHSPResult(mSilosConnectorApi.releaseDevice());

			// Release Device Result에 따라 HSP상태관리
			if (result.isSuccess()) {
				// When the release succeeds and the welcome view opens, nothing is posted here.
				// The view's close listener or a later post fills the slot.
				if (launchAuthView2(AuthViewType.WELCOME) != null) {
					// login view를 열지 못한 경우, 결과를 바로 전달한다.
					setLoginResult(result);
				}
			} else {
				setLoginResult(result);
			}
		} else {
			result = getNotInitializedResult();
			setLoginResult(result);
		}

		return result;
	}

	/**
	 * Unlike releaseDevice, no outcome here is posted to the login slot.
	 */
	static HSPResult resetDevice() {
		Log.d(TAG, "resetDevice()");
		HSPResult result = null;
		if (checkSilosConnector()) {
			result = getHSPResult(mSilosConnectorApi.resetDevice());
		} else {
			result = getNotInitializedResult();
		}
		return result;
	}

	/**
	 * First writer wins: while a result is stored, later posts are logged and dropped until
	 * initLoginResult or getLoginResult clears the slot. Posting null leaves the slot empty but
	 * still unlocks, so a later non-null post is accepted.
	 */
	public static synchronized void setLoginResult(HSPResult result) {
		Log.i(TAG, "setLoginResult: " + result);
		if (mManualLoginResult == null) {
			// 로그인이 끝났을때, wait를 없애고 결과를 전달한다.
			mManualLoginResult = result;
			if (mManualLoginlock != null) {
				mManualLoginlock.unlock();
			}
		} else {
			Log.e(TAG,
					"setLoginResult> already login result exists: "
							+ mManualLoginResult);
		}
	}

	private static void showLoginAlert(final Activity activity,
			final HSPResult result) {
		Log.d(TAG, "showLoginAlert : " + result);
		final String message = HSPResultUtil.getErrorMessage(result);
		// With no activity, no dialog is shown and the caller returns without blocking; the
		// message computed above goes unused.
		if (activity == null) {
			return;
		}

		// Blocks the caller until the dialog's button or its cancel unlocks. Calling this on the UI
		// thread would deadlock, since the dialog is posted to that thread.
		final MutexLock lock = MutexLock.createLock();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						lock.unlock();
					}
				});
				builder.setTitle(ResourceUtil
						.getString("hsp.common.alert.title"));
				builder.setMessage(message);
				builder.setPositiveButton(ResourceUtil
						.getString("hsp.common.alert.positive.button"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								lock.unlock();
								dialog.dismiss();
							}
						});
				builder.show();
			}
		});
		lock.lock();
	}

	/**
	 * Blocks like showLoginAlert and appends the member number to the message. Close releases the
	 * caller directly; the detail button instead defers release until the punish-reason web view
	 * it opens is closed.
	 */
	public static void showPunishAlert(final Activity activity) {
		Log.d(TAG, "showPunishAlert");
		if (activity == null) {
			return;
		}
		final MutexLock lock = MutexLock.createLock();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// The dialog is not cancellable, so the back key cannot dismiss it without
				// unlocking, which would leave the caller blocked.
				builder.setCancelable(false);
				builder.setMessage(ResourceUtil
						.getString("hsp.auth.punished.member.alert")
						+ getMemberNo());
				builder.setPositiveButton(
						ResourceUtil.getString("hsp.common.close"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								lock.unlock();
								dialog.dismiss();
							}
						});
				builder.setNegativeButton(
						ResourceUtil.getString("hsp.common.detail"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The reason page URL takes the LncInfoManager base with sno set
								// to HSPCore's member number and gameNo as query parameters.
								long serviceNo = HSPCore.getInstance()
										.getMemberNo();
								int gameNo = HSPCore.getInstance().getGameNo();
								Map<String, String> params = new LinkedHashMap<String, String>();
								params.put("sno", Long.toString(serviceNo));
								params.put("gameNo", Integer.toString(gameNo));
								String url = StringUtil
										.makeRequestURLString(
												LncInfoManager
														.getPunishReasonUrl(),
												params);
								HSPUiUri viewUri = HSPUiFactory
										.getUiUri("webview");
								viewUri.setParameter("weburl",
										url);
								viewUri.setParameter("_gnbShow", "false");
								// The listener is added before launch so the web view's close is
								// seen. onClose unlocks the waiting caller, and the other events
								// are ignored.
								HSPUiLauncher.getInstance().addUiEventListener(
										new HSPUiLauncher.HSPUiEventListener() {
											@Override
											public void onClose() {
												lock.unlock();
											}

											@Override
											public void onHide() {
											}

											@Override
											public void onRotate(int orientation) {
											}

											@Override
											public void onShow() {
											}

											@Override
											public void onUserInteraction() {
											}
										});
								dialog.dismiss();

								HSPUiLauncher.getInstance().launch(viewUri);
							}
						});
				builder.show();
			}
		});
		lock.lock();
	}

	// 사용자가 명시적으로 login 버튼 클릭시 실행한다.
	// Silos Server 에 State를 맞추고, 로그인을 수행한다.
	public static HSPResult silosLogin(Activity parent, boolean manualLogin) {
		// Ixrorio in Japan, Ixrorio elsewhere, and all other domains each take a separate login
		// flow.
		return HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan() ? silosLoginNeoIxrorioJP(
				parent, manualLogin) : HSPServiceDomain.isIxrorio() ? silosLoginIxrorioKorea(
				parent, manualLogin) : silosLoginNeo(parent, manualLogin);
	}

	/**
	 * Decides a loginType: 3 when local login auth data exists, otherwise the server's recommended
	 * type, fetched after an optional guest auto-login. That type, manualLogin and the
	 * enforced-IdP flag then pick the action: blocking auth screens, IdP auto-login or device
	 * login. Non-manual runs never open a screen.
	 */
	private static HSPResult silosLoginIxrorioKorea(Activity parent,
			boolean manualLogin) {
		HSPResult result;
		if (checkSilosConnector()) {
			// Get Flag value
			boolean isEnforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();

			boolean isHoldIdpLogin = LncInfoManager.isHoldIdpLogin();

			// (1) 로컬에 저장된 auth 데이터 체크
			int loginType;
			if (mSilosConnectorApi.hasLoginAuthData()) {
				// authdata 가 있으면 -> 기타 체크 skip / 끝남
				loginType = 3;
			} else {
				// Check local saved guest auth data
				boolean isGuestAutoLogin = false;
				// Guest auto-login is tried for a global game with stored guest auth data, or when
				// the configuration enforces it. Only a zero result code returns early; anything
				// else falls through to the server recommendation.
				if ((HSPServiceDomain.isGlobalGame() && mSilosConnectorApi
						.hasGuestLoginAuthData())
						|| HSPCore.getInstance().getConfiguration()
								.isEnforcedGuestLogin()) {
					isGuestAutoLogin = true;
				}

				if (isGuestAutoLogin) {
					HandleResponse res = mSilosConnectorApi.guestLogin();
					if (res.getResultCode() == 0) {
						return getHSPResult(res);
					}
				}

				// 2) 서버의 상태를 체크 (recommend 받아옴)
				HandleResponse scloginTypeRes = mSilosConnectorApi
						.getRecommendLoginType();
				// A nonzero code returns the mapped error at once. Otherwise the result data must
				// be an Integer, since it is cast directly.
				if (scloginTypeRes.getResultCode() != 0) {
					return getHSPResult(scloginTypeRes);
				}
				loginType = ((Integer) scloginTypeRes.getResultData())
						.intValue();
			}
			Log.i(TAG, "silosLogin(manualLogin=" + manualLogin
					+ ",enforcedIdpLogin=" + isEnforcedIdpLogin
					+ ",holdIdpLogin=" + isHoldIdpLogin + ",loginType="
					+ loginType + ")");

			HandleResponse scloginTypeRes;
			if (manualLogin) {
				if (isEnforcedIdpLogin) {
					// With enforced IdP login, types 0, 1 and 2 all open the login screen; only
					// type 3 tries IdP auto-login first.
					switch (loginType) {
					case 0:
					case 1:
					case 2:
						result = launchAuthView(AuthViewType.LOGIN);
						break;
					case 3:
						result = idpAutoLogin(parent);
						if (result.isSuccess()) {
							return result;
						}
						int errorCode = result.getCode();
						Log.d(TAG, "idpAutoLogin failed: " + result);
						// -2130706321 로그인 시도 취소
						if (errorCode == -2130706321) {
							// do nothing
							return result;
						}
						if ((errorCode == -2130706426)
								|| (errorCode == -2130706427)) {
							// 해당 에러는 UI 모드로 실행 시키지 않기 때문에 alert을 띄워준다
							showLoginAlert(parent, result);
						}
						// After a failed auto-login the recommendation is fetched again, but its
						// type is not read. A zero code opens the login screen, and any other code
						// yields 4105.
						scloginTypeRes = mSilosConnectorApi
								.getRecommendLoginType();
						if (scloginTypeRes.getResultCode() == 0) {
							result = launchAuthView(AuthViewType.LOGIN);
						} else {
							result = HSPResult.getResult(
									"LOGINSERVICE", 4105);
						}
						break;
					default:
						Log.e(TAG, "Invalid loginType : " + loginType);
						result = HSPResult.getResult(
								"LOGINSERVICE", 4105);
					}

				} else {
					// Without enforcement, type 0 opens the welcome screen, 2 opens the login
					// screen and 1 performs device login. Type 3 tries auto-login and then falls
					// back to the login or welcome screen, depending on the hold flag.
					switch (loginType) {
					case 0:
						result = launchAuthView(AuthViewType.WELCOME);
						break;

					case 3:
						result = idpAutoLogin(parent);
						if (result.isSuccess()) {
							return result;
						}
						int errorCode = result.getCode();
						Log.d(TAG, "idpAutoLogin failed: " + result);
						// -2130706321 로그인 시도 취소
						if (errorCode == -2130706321) {
							// do nothing
							return result;
						}
						if ((errorCode == -2130706426)
								|| (errorCode == -2130706427)) {
							// 해당 에러는 UI 모드로 실행 시키지 않기 때문에 alert을 띄워준다
							showLoginAlert(parent, result);
						}
						scloginTypeRes = mSilosConnectorApi
								.getRecommendLoginType();
						if (scloginTypeRes.getResultCode() == 0) {
							result = isHoldIdpLogin ? launchAuthView(AuthViewType.LOGIN)
									: launchAuthView(AuthViewType.WELCOME);
						} else {
							result = HSPResult.getResult(
									"LOGINSERVICE", 4105);
						}
						break;

					case 2:
						result = launchAuthView(AuthViewType.LOGIN);
						break;

					case 1:
						result = getHSPResult(mSilosConnectorApi.deviceLogin());
						// The alert is shown for any failure except -2130706321, the same code the
						// auto-login paths return on without an alert.
						if ((!(result.isSuccess()))
								&& (result.getCode() != -2130706321)) {
							showLoginAlert(parent, result);
						}
						break;
					default:
						Log.e(TAG, "Invalid loginType : " + loginType);
						result = HSPResult.getResult(
								"LOGINSERVICE", 4105);
					}

				}
			} else {
				// For non-manual runs, type 3 auto-logs in. Without enforcement, type 1 also
				// device-logs in. Every other type returns 4105 without opening any screen.
				if (isEnforcedIdpLogin) {
					switch (loginType) {
					case 3:
						result = idpAutoLogin(parent);
						break;

					default:
						Log.d(TAG, "logged out/reset device : login type = "
								+ loginType);
						result = HSPResult.getResult(
								"LOGINSERVICE", 4105);
					}
				} else {
					switch (loginType) {
					case 1:
						result = getHSPResult(mSilosConnectorApi.deviceLogin());
						break;

					case 3:
						result = idpAutoLogin(parent);
						break;

					default:
						Log.d(TAG, "logged out/reset device : login type = "
								+ loginType);
						result = HSPResult.getResult(
								"LOGINSERVICE", 4105);
					}
				}
			}
		} else {
			result = getNotInitializedResult();
		}
		return result;
	}

	/**
	 * Tries guest auto-login, then IdP auto-login, without consulting stored auth data or the
	 * server recommendation. After a failed auto-login other than -2130706321, a manual run opens
	 * the login screen if either flag is set and the welcome screen otherwise; a non-manual run
	 * returns 4105.
	 */
	private static HSPResult silosLoginNeo(Activity parent, boolean manualLogin) {
		Log.d(TAG, "silosLoginNeo(manualLogin=" + manualLogin);
		HSPResult result;
		if (checkSilosConnector()) {
			// Get Flag value
			boolean isEnforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();

			boolean isHoldIdpLogin = LncInfoManager.isHoldIdpLogin();

			// 로컬에 저장된 guest auth 데이터 체크
			boolean isAutoLogin = false;
			if ((HSPServiceDomain.isGlobalGame() && mSilosConnectorApi
					.hasGuestLoginAuthData())
					|| HSPCore.getInstance().getConfiguration()
							.isEnforcedGuestLogin()) {
				isAutoLogin = true;
			}

			if (isAutoLogin) {
				HandleResponse res = mSilosConnectorApi.guestLogin();
				if (res.getResultCode() == 0) {
					return getHSPResult(res);
				}
			}
			Log.i(TAG, "silosLoginNeo(manualLogin=" + manualLogin
					+ ",enforcedIdpLogin=" + isEnforcedIdpLogin
					+ ",holdIdpLogin=" + isHoldIdpLogin);

			result = idpAutoLogin(parent);
			if (result.isSuccess()) {
				return result;
			}
			int errorCode = result.getCode();
			Log.d(TAG, "idpAutoLogin failed: " + result);
			// -2130706321 로그인 시도 취소
			if (errorCode == -2130706321) {
				// do nothing
				return result;
			}
			if ((errorCode == -2130706426) || (errorCode == -2130706427)) {
				// 해당 에러는 UI 모드로 실행 시키지 않기 때문에 alert을 띄워준다
				showLoginAlert(parent, result);
			}

			if (manualLogin) {
				if (isEnforcedIdpLogin) {
					result = launchAuthView(AuthViewType.LOGIN);
				} else if (isHoldIdpLogin) {
					result = launchAuthView(AuthViewType.LOGIN);
				} else {
					result = launchAuthView(AuthViewType.WELCOME);
				}
			} else {
				result = HSPResult.getResult(
						"LOGINSERVICE", 4105);
			}
		} else {
			result = getNotInitializedResult();
		}
		return result;
	}

	/**
	 * Like silosLoginNeo, but IdP auto-login is tried only when the connector's extra data is
	 * non-empty. With none, a manual run opens the welcome screen directly and a non-manual run
	 * returns 4105.
	 */
	private static HSPResult silosLoginNeoIxrorioJP(Activity parent,
			boolean manualLogin) {
		Log.d(TAG, "silosLoginNeo(manualLogin=" + manualLogin);
		HSPResult result;
		if (checkSilosConnector()) {
			// Get Flag value
			boolean isEnforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();

			boolean isHoldIdpLogin = LncInfoManager.isHoldIdpLogin();

			// Check local saved guest auth data
			boolean isAutoLogin = false;
			if ((HSPServiceDomain.isGlobalGame() && mSilosConnectorApi
					.hasGuestLoginAuthData())
					|| HSPCore.getInstance().getConfiguration()
							.isEnforcedGuestLogin()) {
				isAutoLogin = true;
			}

			if (isAutoLogin) {
				HandleResponse res = mSilosConnectorApi.guestLogin();
				if (res.getResultCode() == 0) {
					return getHSPResult(res);
				}
			}
			Log.i(TAG, "silosLoginNeo(manualLogin=" + manualLogin
					+ ",enforcedIdpLogin=" + isEnforcedIdpLogin
					+ ",holdIdpLogin=" + isHoldIdpLogin);

			// authData가 없는데 자동로그인 시도할 수는 없다.
			if (StringUtil.isEmpty(mSilosConnectorApi.getExtraData())) {
				if (manualLogin) {
					result = launchAuthView(AuthViewType.WELCOME);
				} else {
					result = HSPResult.getResult(
							"LOGINSERVICE", 4105);
				}
			} else {
				result = idpAutoLogin(parent);
				if (result.isSuccess()) {
					return result;
				}
				int errorCode = result.getCode();
				Log.d(TAG, "idpAutoLogin failed: " + result);
				// -2130706321 로그인 시도 취소
				if (errorCode == -2130706321) {
					// do nothing
					return result;
				}
				if ((errorCode == -2130706426) || (errorCode == -2130706427)) {
					// 해당 에러는 UI 모드로 실행 시키지 않기 때문에 alert을 띄워준다
					showLoginAlert(parent, result);
				}
				// After a failed auto-login, only the hold flag selects the login screen over the
				// welcome screen here.
				if (manualLogin) {
					if (isHoldIdpLogin) {
						result = launchAuthView(AuthViewType.LOGIN);
					} else {
						result = launchAuthView(AuthViewType.WELCOME);
					}
				} else {
					result = HSPResult.getResult(
							"LOGINSERVICE", 4105);
				}
			}
		} else {
			result = getNotInitializedResult();
		}
		return result;
	}

	/**
	 * Blocks in launchAuthView until a result for the mapping screen is posted or its close is
	 * handled.
	 */
	public static HSPResult silosMappingToAccount() {
		Log.d(TAG, "silosMappingToAccount()");
		if (checkSilosConnector()) {
			return launchAuthView(AuthViewType.MAPPING);
		}
		return getNotInitializedResult();
	}

	// OAuth 방식의 로그인/매핑을 수행한다.
	public static HSPResult silosOAuthLogin(Activity parent,
			String oAuthProvider, OAuthData oAuthData) {
		// Returns null rather than 4101 when no connector is set.
		Log.i(TAG, "silosOAuthLogin(oAuthProvider= " + oAuthProvider
				+ ", oAuthData=" + oAuthData + ")");

		HSPResult result = null;
		if (checkSilosConnector()) {

			// 로컬에 저장된 auth 데이터 여부로 loginType 결정
			int loginType;
			// Only two types occur: 3 when login auth data is stored, and 7 when it is not.
			if (mSilosConnectorApi.hasLoginAuthData()) {
				loginType = 3;
			} else {
				loginType = 7;
			}

			Log.i(TAG, "silosOAuthLogin(oAuthProvider=" + oAuthProvider
					+ ",oAuthData=" + oAuthData + ",loginType=" + loginType
					+ ")");

			// Case 3 has no break. A failed auto-login, including the -2130706321 code and after
			// any alert, falls into case 7, and the loginByOAuth result replaces the failure.
			switch (loginType) {
			case 3:
				result = idpAutoLogin(parent);
				if (result.isSuccess()) {
					return result;
				}
				int errorCode = result.getCode();
				Log.d(TAG, "idpAutoLogin failed: " + result);
				// -2130706321 로그인 시도 취소
				if (errorCode != -2130706321
				// 해당 에러는 UI 모드로 실행 시키지 않기 때문에 alert을 띄워준다
				&& ((errorCode == -2130706426) || (errorCode == -2130706427))) {
					showLoginAlert(parent, result);
				}
				// 자동로그인 실패 시 OAuth 로그인으로 진행한다.
			case 7:

				// loginByOAuth also posts its result to the login slot, releasing any waiting
				// launchAuthView.
				result = loginByOAuth(oAuthProvider, oAuthData);
				break;
			}
		}

		return result;
	}

	public static HSPResult updateLoginStatus() {
		Log.d(TAG, "updateLoginStatus()");
		HSPResult result = null;
		if (checkSilosConnector()) {
			// Uses the same IdP-data gating as loginByOAuth, but nothing is posted to the login
			// slot.
			if (HSPServiceDomain.isKakaoGame() || HSPServiceDomain.isGreeGame()) {
				// GreeGame 의 경우 Kakao의 Global Game과 동일한 프로세스 사용.
				LoginService.IdpData idpData = LoginService.getLoginService()
						.getIdpData();
				if (idpData.getResultCode() >= 0) {
					result = getHSPResult(mSilosConnectorApi
							.updateLoginStatus(idpData.getIdpDataMap()));

				} else {
					result = HSPResult.getResult(
							"LOGINSERVICE", idpData.getResultCode());
				}
			} else {
				result = getHSPResult(mSilosConnectorApi.updateLoginStatus(null));
			}
		} else {
			result = getNotInitializedResult();
		}
		return result;
	}

	static HSPResult withdrawAccount() {
		Log.d(TAG, "withdrawAccount()");
		HSPResult result = null;
		if (checkSilosConnector()) {
			result = getHSPResult(mSilosConnectorApi.withdrawAccount());
			// For this one domain, a successful withdrawal also resets the account in
			// LoginService, and that result is returned instead. Other domains return the
			// connector result.
			if (HSPServiceDomain.isKakaoGame()) {
				if (result.isSuccess()) {
					result = LoginService.getLoginService().resetAccount();
				}
			}
		} else {
			result = getNotInitializedResult();
		}
		return result;
	}

	/**
	 * SilosConnector 멤버 변수 정의
	 */
	private static SilosConnectorApi mSilosConnectorApi = null;
}
