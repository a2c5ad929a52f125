/*
 * Base for every Silos connector. The constructor copies the context, service domain, game number,
 * IdP client id and device identifiers into each instance. The login state lives in static fields,
 * so every instance sees the same login. Subclasses implement the abstract login, mapping and
 * account calls, each returning a HandleResponse. getErrorMessage turns a caught exception into
 * such a response, and isLoggedIn and the getters read the shared LoginInfo.
 */
package com.ixrorio.hspls.api;

import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.DefaultMemberResult;
import com.ixrorio.hsp.auth.login.LoginMemberInfo;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hspls.HandleResponse;

import java.net.SocketTimeoutException;
import java.util.Map;

/**
 * Base of the Silos connectors (Neo and KR): the device and game values every request carries,
 * the login data they share, and the calls HSPSilosService makes.
 */
public abstract class SilosConnectorApi {

	/** Shared by all connector instances: the current login. */
	protected static LoginInfo loginInfo = new LoginInfo();
	/**
	 * Static like loginInfo, so the type set through one connector instance is what getLoginType
	 * returns on any other.
	 */
	protected static HSPCore.HSPLoginType loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;

	protected Context mContext;
	protected String mServiceDomain;
	protected int mGameNo;
	protected String mClientId;
	protected String mMachineID;
	protected String mMacAddress;
	protected String mDeviceId;

	/**
	 * Each value is read once here. A later change to the service domain, game number or device
	 * values is not seen by an instance that already exists.
	 */
	protected SilosConnectorApi() {
		mContext = ResourceUtil.getContext();
		mServiceDomain = HSPServiceDomain.getServiceDomain();
		mGameNo = HSPCore.getInstance().getGameNo();
		mClientId = LncInfoManager.getIdpClientId();
		mMachineID = DeviceInfoUtil.getUdid(mContext);
		mMacAddress = DeviceInfoUtil.getMacAddress(mContext, false);
		mDeviceId = DeviceInfoUtil.getDeviceId(mContext);
	}

	protected boolean isLoggedIn() {
		// Status_NotLogIn and Status_Reset count as logged out. The comparison is by ordinal
		// because LoginInfo keeps the status as an int.
		int status = loginInfo.loginStatus;
		return status == LogInStatus.Status_DeviceLogIn.ordinal()
				|| status == LogInStatus.Status_IDPLogIn.ordinal()
				|| status == LogInStatus.Status_IDPAutoLogIn.ordinal();
	}

	/**
	 * A timeout gives -2147434495 and any other failure 9998; HSPSilosService turns them into
	 * 4098 and 4097.
	 */
	protected HandleResponse getErrorMessage(Exception e) {
		HandleResponse response = new HandleResponse();
		response.setResultCode(e instanceof SocketTimeoutException ? -2147434495 : 9998);
		// getMessage can be null for an exception made without a message, so the result string may
		// be null.
		response.setResultString(e.getMessage());
		return response;
	}

	public String getExtraData() {
		return loginInfo.extraData;
	}

	public String getDefaultNickname() {
		return loginInfo.defaultNickname;
	}

	public String getLastLoginId() {
		return loginInfo.lastLoginIDPUserID;
	}

	public HSPCore.HSPLoginType getLoginType() {
		return loginType;
	}

	public LoginMemberInfo getLoginMemberInfo() {
		return loginInfo.loginMemberInfo;
	}

	public abstract HandleResponse checkLoginStatus(Map<String, String> idpData);

	public abstract HandleResponse deviceLogin();

	public abstract HandleResponse exportByOAuth(String oAuthProvider, OAuthData oAuthData);

	public abstract DefaultMemberResult getDefaultMemberResult(boolean forceUseWifi);

	public abstract HandleResponse getRecommendLoginType();

	public abstract String getSessionAuthData();

	public abstract HandleResponse guestLogin();

	public abstract boolean hasGuestLoginAuthData();

	public abstract boolean hasLoginAuthData();

	public abstract HandleResponse idpAutoLogin(Map<String, String> idpData);

	public abstract HandleResponse importByOAuth(String oAuthProvider, OAuthData oAuthData);

	public abstract HandleResponse loginByOAuth(String oAuthProvider, OAuthData oAuthData, Map<String, String> idpData);

	public abstract HandleResponse logout();

	public abstract HandleResponse mapByOAuth(String oAuthProvider, OAuthData oAuthData);

	public abstract HandleResponse mappingDeviceToIdp(String oAuthProvider, OAuthData oAuthData);

	public abstract HandleResponse releaseDevice();

	public abstract HandleResponse resetDevice();

	public abstract HandleResponse updateLoginStatus(Map<String, String> idpData);

	public abstract HandleResponse withdrawAccount();
}
