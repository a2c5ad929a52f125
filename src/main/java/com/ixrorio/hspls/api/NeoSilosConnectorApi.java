/*
 * Implements the connector's account and login calls. Each one fills an hsp13 request object,
 * sends it synchronously through HSPMashupService and loads the matching answer object from the
 * returned bytes. Successful answers update the inherited loginInfo and loginType, save or clear
 * the auto-login token kept by AuthDataManager, and move HSPInternalState to the mashup-online
 * state. Two stored values steer which provider later status and auto-login requests name: the
 * guest UUID kept by GuestLoginDataManager and a "logintype" shared-preference value. Device and
 * client details are captured once at construction into silosBiData and attached to most requests,
 * and most calls turn exceptions into getErrorMessage's response instead of throwing.
 */
package com.ixrorio.hspls.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.DefaultMemberResult;
import com.ixrorio.hsp.auth.login.LoginMemberInfo;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqBiData;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqOAuthData;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqOAuthProfile;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoGetDefaultMemberNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoLogout;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoMappingDeviceToIdpId;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoReleaseDevice;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoWithdrawAccount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoGetDefaultMemberNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoLogout;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoMappingDeviceToIdpId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoReleaseDevice;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoWithdrawAccount;
import com.ixrorio.hspls.HandleResponse;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;

/**
 * Several overrides here send nothing and return null (deviceLogin, exportByOAuth,
 * getRecommendLoginType, importByOAuth, resetDevice), so callers of those must handle a null
 * HandleResponse.
 */
public class NeoSilosConnectorApi extends SilosConnectorApi {

    private static final String TAG = "NeoSilosConnectorApi";

    /**
     * Silos 연결에 사용되는 정보
     */
    private NeoLoginReqBiData silosBiData = new NeoLoginReqBiData();


    public NeoSilosConnectorApi() {
        super();

        // Replaces the field's empty initial object with a filled snapshot. guestLogin,
        // idpAutoLogin, loginByOAuth, logout, mapByOAuth, mappingDeviceToIdp and updateLoginStatus
        // all attach this same object as biData. Values such as network type and local IP
        // therefore reflect the moment this instance was built, not the moment of each request.
        initSilosBiData();
    }

    /**
     * Returns the saved guest UUID, or null when none has been saved. checkLoginStatus and
     * updateLoginStatus treat an empty result as "not a guest session" and then name an OAuth
     * provider instead. mapByOAuth and idpAutoLogin send whatever this returns, including null.
     */
    private String getGuestUUID() {
        String guestUUID = null;
        if (GuestLoginDataManager.hasGuestLoginUUID()) {
            guestUUID = GuestLoginDataManager.loadGuestLoginUUID();
        }
        return guestUUID;
    }

    /**
     * Builds a new bi-data object on each call instead of reusing the instance field, so it can be
     * called statically from elsewhere. It reads the game version and market code from HSPCore, so
     * HSPCore must already be set up with a configuration. Otherwise the configuration lookup
     * fails before the object is returned.
     */
    public static NeoLoginReqBiData getNeoSilosBiData() {
        NeoLoginReqBiData silosBiData = new NeoLoginReqBiData();

        // game udid
        silosBiData.gameUUID = DeviceInfoUtil.getUdid(ResourceUtil.getContext());
        // device info
        silosBiData.deviceIdentifier = silosBiData.gameUUID;
        silosBiData.deviceOS = "ANDROID";
        silosBiData.deviceModel = Build.MODEL;
        silosBiData.telecom = NetworkUtil.getNetworkOperatorName();

        // game client version
        silosBiData.gameClientVersion = HSPCore.getInstance().getGameVersion();

        // market code
        silosBiData.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();

        // hsp lib version
        silosBiData.hspVersion = HSPUtil.getHSPVersion();

        // networking type
        silosBiData.networkingType = DeviceInfoUtil.getNetworkType(ResourceUtil.getContext());
        // The local IP and the network type are read at call time. A later network change is not
        // reflected in an object that was already built.
        silosBiData.clientIP = NetworkUtil.getLocalIpAddress();

        // os No
        silosBiData.osNo = 2;

        silosBiData.countryCode = NetworkUtil.getNetworkMobileCountry();

        return silosBiData;
    }

    private void initSilosBiData() {
        silosBiData = getNeoSilosBiData();
    }

    /**
     * Mutates the given response in place and returns that same object. When the result code
     * equals any of the four listed codes, the server's message is replaced by the localized
     * "alreadymapped" string. Any other code, including 0, leaves the result string as the server
     * sent it.
     */
    private HandleResponse replaceIxrorioErrorMessage(HandleResponse response) {
        if (response.getResultCode() == 1310823 ||
                response.getResultCode() == 5229 ||
                response.getResultCode() == 69655 ||
                response.getResultCode() == 1310829) {

            response.setResultString(ResourceUtil.getString("hsp.auth.login.hid.alert.alreadymapped"));
        }
        return response;
    }

    /**
     * Asks the server whether the saved session is still valid and refreshes
     * loginInfo.loginMemberInfo from the answer. The result data is isLoggedIn() evaluated after
     * that refresh, not a member number. Exceptions, including a failed network request, become
     * getErrorMessage's response.
     */
    @Override
    public HandleResponse checkLoginStatus(Map<String,String> idpData) {
        Log.i(TAG, "checkLoginStatusNeo: "+ idpData);
        HandleResponse response = new HandleResponse();

        try {
            // request body
            ReqNeoCheckLoginStatus req = new ReqNeoCheckLoginStatus();

            // request header
            HSPMashupService.makeHeader(req.header);

            // request parameter
            req.serviceDomain = mServiceDomain;
            req.clientID = mClientId;
            // Whether a guest UUID is present decides the rest of the request. With one, the
            // session is identified by clientUUID and no provider is named. Without one, the
            // provider block below picks a provider from the service domain.
            req.clientUUID = getGuestUUID();


            // auth data if auth data exists.
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                // The token is loaded a second time here. When nothing is saved, req.token stays
                // unset and the request goes out without one.
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }

            // idp data
            if (StringUtil.isEmpty(req.clientUUID)) {
                // Domain checks run in order and the first match wins. isGlobalGameKR_PR is tested
                // before isGlobalGame, so a domain that satisfies both gets "poketroket", not
                // "gsquare". Only the kakao and gree branches copy profile fields from idpData,
                // and a key that is missing from the map yields a null field.
                if (HSPServiceDomain.isKakaoGame()) { // oauth : kakao
                    req.oAuthProvider = "kakao";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpData.get("user_id");
                    oAuthProfile.nickname = idpData.get("nickname");
                    oAuthProfile.profileImageURL = idpData.get("profile_image_url");
                    oAuthProfile.hashedTalkUserID = idpData.get("hashed_talk_user_id");
                    req.oAuthProfile = oAuthProfile;
                } else if (HSPServiceDomain.isLineGame()) { // oauth : line
                    req.oAuthProvider = "line";
                } else if (HSPServiceDomain.isGreeGame()) { // oauth : gree
                    req.oAuthProvider = LncInfoManager.getGreeOAuthProvider();

                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpData.get("user_id");
                    oAuthProfile.nickname = idpData.get("nickname");
                    oAuthProfile.profileImageURL = idpData.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;

                } else if (HSPServiceDomain.isGlobalGameKR_PR()) { // oauth : poketroket
                    req.oAuthProvider = "poketroket";
                } else if (HSPServiceDomain.isGlobalGame()) { // oauth : global(gsquare)
                    req.oAuthProvider = "gsquare";
                } else if (HSPServiceDomain.isIxrorio()) { // oauth : hangamejp(ixrorio|hangamejp_email)
                    // The Ixrorio provider is chosen by the "logintype" value that loginByOAuth
                    // saved. If neither known value is stored, oAuthProvider stays null.
                    SharedPreferences sp = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                    String preLoginType = sp.getString("logintype", null);
                    if ("hangamejp".equals(preLoginType)) {
                        req.oAuthProvider = "hangamejp";
                    } else if ("hangamejp_email".equals(preLoginType)) {
                        req.oAuthProvider = "hangamejp_email";
                    }
                }
            }

	          Log.i(TAG, "checkLoginStatusNeo oAuthProvider : " + req.oAuthProvider);

            // request
            byte[] bytes = HSPMashupService.requestSync(req.Save());

            // answer.
            AnsNeoCheckLoginStatus ans = new AnsNeoCheckLoginStatus();
            ans.Load(bytes, 0);

            // Both status 0 and the second listed code are treated as success for refreshing
            // member data and for going online. The raw status is still returned as the result
            // code, so callers see which of the two it was.
            if (ans.header.status == 0 || ans.header.status == -2130702317) {

                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    // The state is changed only when it differs. Calling setCurrentStateWithUnlock
                    // again while already online is avoided.
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }

            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            // isLoggedIn reads the inherited login state, so it reflects the member info just
            // stored, or the earlier state if neither accepted status came back.
            response.setResultData(isLoggedIn());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            response = getErrorMessage(e);
        }

        return response;
    }

    @Override
    public HandleResponse deviceLogin() {
        return null;
    }

    @Override
    public HandleResponse exportByOAuth(String idpId, OAuthData oauthData) {
        return null;
    }

    /**
     * Looks up the default member number for this device by machine ID, MAC and device id. It
     * returns null both when the status is non-zero and when any exception occurs, so a null
     * result does not say which of the two happened. forceUseWifi is passed unchanged to both the
     * UDID and MAC lookups.
     */
    @Override
    public DefaultMemberResult getDefaultMemberResult(boolean forceUseWifi) {
        DefaultMemberResult defaultMemberResult = null;
        Log.i(TAG, "getDefaultMemberResult() => " + forceUseWifi);

	      try {
            ReqNeoGetDefaultMemberNo req = new ReqNeoGetDefaultMemberNo();

            HSPMashupService.makeHeader(req.header);
            req.serviceDomain = mServiceDomain;
            req.gameNo = mGameNo;
            req.machineID = DeviceInfoUtil.getUdid(ResourceUtil.getContext(), forceUseWifi);
            req.mac = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext(), forceUseWifi);
            req.udid = DeviceInfoUtil.getDeviceId(ResourceUtil.getContext());
            Log.i(TAG, "machineID : " + req.machineID + " |mac : " + req.mac + " |udid : " + req.udid);

            byte[] bytes = HSPMashupService.requestSync(req.Save());

            AnsNeoGetDefaultMemberNo ans = new AnsNeoGetDefaultMemberNo();
            ans.Load(bytes, 0);

            // Only status 0 produces a result. Every field is copied straight from the answer,
            // with no defaults filled in.
            if (ans.header.status == 0) {
                defaultMemberResult = new DefaultMemberResult();
                defaultMemberResult.defaultMemberNo = ans.defaultMemberNo;
                defaultMemberResult.defaultNickname = ans.defaultNickname;
                defaultMemberResult.isMapping = ans.isMapping;
                defaultMemberResult.returnMessage = ans.returnMessage;
                defaultMemberResult.reserved = ans.reserved;
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }


        return defaultMemberResult;
    }

    /**
     * Returns the saved auto-login token, or an empty string when no Neo auth data is saved.
     */
    @Override
    public String getExtraData() {
        if (AuthDataManager.loadLoginAuthDataNeo() != null) {
            return AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
        }
        return "";
    }

    @Override
    public HandleResponse getRecommendLoginType() {
        return null;
    }

    /**
     * Joins a fixed "neo" prefix, the client id and the saved token with "^". For example, client
     * id "abc" and token "t1" give "neo^abc^t1". With no saved auth data, the result is an empty
     * string.
     */
    @Override
    public String getSessionAuthData() {
        Log.i(TAG, "getSessionAuthData()");
        String sessionAuthData = "";

        if (AuthDataManager.loadLoginAuthDataNeo() != null) {
            String token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            sessionAuthData = "neo^"+ mClientId + "^"+ token;
        }

        return sessionAuthData;
    }

    /**
     * Logs in as a guest tied to a locally kept UUID. On status 0 it stores the returned token and
     * marks loginInfo as a device login with loginType 1. The result data is the answer's member
     * number whatever the status.
     */
    @Override
    public HandleResponse guestLogin() {
        Log.i(TAG, "guestLoginNeo()");
        HandleResponse response = new HandleResponse();

        try {
            // request body
            ReqNeoGuestLogin req = new ReqNeoGuestLogin();

            // request header
            HSPMashupService.makeHeader(req.header);

            // request parameter
            req.serviceDomain = mServiceDomain;
            req.clientID = mClientId;

            // auth data if auth data exists.
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }

            req.gameNo = mGameNo;

            req.endpoint = "client";
            req.biData = silosBiData;

            // load clientUUID
            if (GuestLoginDataManager.hasGuestLoginUUID()) {
                // An existing guest UUID is reused so that the server sees the same guest across
                // launches.
                req.clientUUID = GuestLoginDataManager.loadGuestLoginUUID();
            } else {
                // A new UUID is generated and persisted before the request is sent. If the request
                // then fails, the next attempt still reuses this UUID rather than creating another
                // guest.
                req.clientUUID = DeviceInfoUtil.getGuestUUID();
                GuestLoginDataManager.saveLoginAuthData(req.clientUUID);
            }


            byte[] bytes = HSPMashupService.requestSync(req.Save());

            // answer.
            AnsNeoGuestLogin ans = new AnsNeoGuestLogin();
            ans.Load(bytes, 0);

            if (ans.header.status == 0) {

                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                // loginStatus holds the ordinal of the LogInStatus value, so reordering that enum
                // would change the stored numbers. The guest path uses loginType 1, the IdP paths
                // below use 3 and logout uses 0.
                loginInfo.loginStatus = LogInStatus.Status_DeviceLogIn.ordinal();
                loginInfo.loginType = 1;

                // Only the global SG domain records the guest login type in the inherited
                // loginType. Other domains leave it as it was on success.
                if(HSPServiceDomain.isGlobalGameSG()) {
                    loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GUEST;
                }

                // save auth token
                AuthDataManager.saveLoginAuthDataNeo(ans.token);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == -2130706321) { // warning status: member info is still updated
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            // Any non-zero status, including the warning status, resets loginType to UNKNOWN.
            if(ans.header.status != 0) {
                loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            // The member number is read from the answer even on failure, which assumes the answer
            // always carries memberData.
            response.setResultData(ans.memberData.memberNo);

            // reload mac address from device
            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            response = getErrorMessage(e);
        }

        return response;
    }

    /**
     * Reports only whether a guest UUID is saved locally, not whether the server still accepts it.
     */
    @Override
    public boolean hasGuestLoginAuthData() {
        return GuestLoginDataManager.hasGuestLoginUUID();
    }

    /**
     * Checks only the locally saved Neo auth data. No request is made.
     */
    @Override
    public boolean hasLoginAuthData() {
        return AuthDataManager.hasLoginAuthDataNeo();
    }

    /**
     * Logs in again with the saved token. With no saved token, it returns result code 16385
     * without contacting the server. On a non-zero status it clears the saved auth data, so a
     * retry takes that no-token path. For successful global-domain logins it can also check a
     * stored extra-data access token against a graph endpoint and overwrite the result with that
     * check's outcome.
     */
    @Override
    public HandleResponse idpAutoLogin(final Map<String,String> idpData) {
        Log.i(TAG, "idpAutoLoginNeo: " + idpData);
        HandleResponse response = new HandleResponse();

        try {
            ProfilingManager.startTimeMeasure("idpAutoLogin");

            // request body
            ReqNeoAutoLogin req = new ReqNeoAutoLogin();

            // request header
            HSPMashupService.makeHeader(req.header);

            // auth data if auth data exists.
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                // Everything below, including choosing the provider and sending the request,
                // happens only when a token is saved.
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();

                // idp data
                if (HSPServiceDomain.isKakaoGame()) { // oauth : kakao
                    req.oAuthProvider = "kakao";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpData.get("user_id");
                    oAuthProfile.nickname = idpData.get("nickname");
                    oAuthProfile.profileImageURL = idpData.get("profile_image_url");
                    oAuthProfile.hashedTalkUserID = idpData.get("hashed_talk_user_id");
                    req.oAuthProfile = oAuthProfile;
                } else if (HSPServiceDomain.isLineGame()) { // oauth : line
                    req.oAuthProvider = "line";
                } else if (HSPServiceDomain.isGreeGame()) { // oauth : gree
                    req.oAuthProvider = LncInfoManager.getGreeOAuthProvider();
                } else if (HSPServiceDomain.isGlobalGameKR_PR()) { // oauth : poketroket
                    req.oAuthProvider = "poketroket";
                } else if (HSPServiceDomain.isGlobalGame()) { // oauth : global(gsquare)
                    req.oAuthProvider = "gsquare";
                } else if (HSPServiceDomain.isIxrorio()) { // oauth : hangamejp(ixrorio|hangamejp_email)
                    SharedPreferences sp = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                    String preLoginType = sp.getString("logintype", null);
                    if ("hangamejp".equals(preLoginType)) {
                        req.oAuthProvider = "hangamejp";
                    } else if ("hangamejp_email".equals(preLoginType)) {
                        req.oAuthProvider = "hangamejp_email";
                    }
                }

                // request parameter
                req.serviceDomain = mServiceDomain;
                req.clientID = mClientId;
                req.clientUUID = getGuestUUID();
                req.gameNo = mGameNo;
                req.endpoint = "client";
                req.biData = silosBiData;

                byte[] bytes = HSPMashupService.requestSync(req.Save());

                // answer.
                AnsNeoAutoLogin ans = new AnsNeoAutoLogin();
                ans.Load(bytes, 0);

                if (ans.header.status == 0) {

                    loginInfo.loginStatus = LogInStatus.Status_IDPAutoLogIn.ordinal();
                    // The auto-login status ordinal is stored, but loginType is 3, the same value
                    // as an explicit IdP login.
                    loginInfo.loginType = 3;
                    loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                    loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;

                    if(HSPServiceDomain.isGlobalGameSG()) {
                        loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GSQAURE;
                    }

                    if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                        HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                    }

                } else if (ans.header.status == -2130706321) { // warning status: member info is still updated
                    loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                }

                // Any non-zero status, including the warning status, clears the saved auth data.
                // The member info written just above for the warning case is kept in loginInfo.
                if (ans.header.status != 0) {
                    Log.d(TAG, "======================>>>>>>>>>>>>>> AuthDataManager.clearLoginAuthData()");
                    AuthDataManager.clearLoginAuthData();
                    loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
                }

                response.setResultCode(ans.header.status);
                response.setResultString(ans.returnMessage);
                response.setResultData(ans.memberData.memberNo);

                // reload mac address from device
                DeviceInfoUtil.loadMacAddressFromDevice(mContext);

	              // This timing is ended only when no exception has occurred up to this point,
	              // because the catch below does not end it.
	              ProfilingManager.endTimeMeasure("idpAutoLogin");

                // The extra check runs only after a successful login in a global domain. By then
                // the state is already online and the token already accepted, so the check can
                // only change the returned result and, on a non-200 reply, clear the saved auth
                // data.
                if (ans.header.status == 0 && HSPServiceDomain.isGlobalGame()) {

	                  Log.d(TAG, "loginInfo.extraData " + loginInfo.extraData);

                    // extraData is not set anywhere in this method. The check uses whatever an
                    // earlier step left in loginInfo and is skipped when that is null or has no
                    // access-token entry.
                    if (loginInfo.extraData != null) {

                        Map<String, Object> extraDataValueMap = SimpleJsonParser.json2Map(loginInfo.extraData);
                        if (extraDataValueMap != null) {
                            String facebookToken = (String) extraDataValueMap.get("facebook_access_token");
                            if (!TextUtils.isEmpty(facebookToken)) {
                                Map<String, String> paramMap = new HashMap<String, String>();
                                paramMap.put("access_token", facebookToken);

                                // The locale parameter follows the app locale. Korean gives "ko",
                                // Japanese gives Locale.JAPANESE.toString(), which is "ja", and
                                // any other language falls back to Locale.US.toString(), which is
                                // "en_US".
                                if (LocaleUtil.getLocale().getLanguage().equals(Locale.KOREAN.getLanguage())) {
                                    paramMap.put("locale", Locale.KOREAN.getLanguage());
                                } else if (LocaleUtil.getLocale().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                                    paramMap.put("locale", Locale.JAPANESE.toString());
                                } else {
                                    paramMap.put("locale", Locale.US.toString());
                                }

                                String url = "https://graph.facebook.com/me";
                                // makeRequestURLString appends the access token and the locale
                                // from paramMap to the base URL as the query.
                                url = StringUtil.makeRequestURLString(url, paramMap);

                                Log.d(TAG, "Facebook verifyAuthentication : https://graph.facebook.com/me");

                                HttpGet req2 = new HttpGet(url);
                                try {
                                    HttpUtil.HttpResult result = HttpUtil.queryRESTurl(req2, HttpUtil.ResponseType.STRING);
                                    if (result != null) {

                                        int status = result.getStatusCode();
                                        String error = (String) result.getContent();

                                        // A non-200 HTTP status replaces the server's login result
                                        // with that HTTP status and the response body, and the
                                        // saved auth data is cleared. A 200 reply leaves the login
                                        // result untouched.
                                        if (status != 200) {
                                            response.setResultCode(status);
                                            response.setResultString(error);

                                            AuthDataManager.clearLoginAuthData();
                                        }
                                    } else {
                                        // A null HttpResult is reported as code 4097 without
                                        // clearing the saved auth data.
                                        response.setResultCode(4097);
                                        response.setResultString("Facebook connection Fail!!");
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, e.toString(), e);
                                    // An exception during the HTTP query becomes code 61440 with
                                    // its message, also without clearing the saved auth data.
                                    response.setResultCode(61440);
                                    response.setResultString(e.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }
            } else { // auth data don't exists.
                // Only the result code is set, so the result string and data stay at
                // HandleResponse's defaults.
                response.setResultCode(16385);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            response = getErrorMessage(e);
        }

        return response;
    }

    @Override
    public HandleResponse importByOAuth(String idpId, OAuthData oauthData) {
        return null;
    }

    /**
     * Logs in with an IdP's OAuth tokens. The request's OAuth data is built per idpId: kakao and
     * line take the consumer key from the LNC idp info, while the other listed ids take it from
     * oauthData. On status 0 the returned token is saved and loginInfo is marked as an IdP login.
     * An idpId that matches no branch is sent with no OAuth data attached.
     */
    @Override
    public HandleResponse loginByOAuth(String idpId, OAuthData oauthData, Map<String,String> idpData) {
        Log.i(TAG, "loginByOAuthNeo: "+ idpId + "|oauthData : " + oauthData);
        Log.i(TAG, "idpDataMap : " + idpData);
        HandleResponse response = new HandleResponse();

        try {
            // request body
            ReqNeoLoginByOAuth req = new ReqNeoLoginByOAuth();

            // idp info
            LncIdpInfo idpInfo = LncInfoManager.getIdpInfo(idpId);

            // OAuthData, OAuthProfile
            if ("kakao".equals(idpId)) { // oauth : kakao
                // Profile
                NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                // Only the kakao path sends a profile built from idpData, and a missing map key
                // leaves that profile field null.
                oAuthProfile.userID = idpData.get("user_id");
                oAuthProfile.nickname = idpData.get("nickname");
                oAuthProfile.profileImageURL = idpData.get("profile_image_url");
                oAuthProfile.hashedTalkUserID = idpData.get("hashed_talk_user_id");
                req.oAuthProfile = oAuthProfile;

                // OAuth Data
                NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
                oAuthData.version = 2;
                // For kakao and line, the consumer key comes from LncIdpInfo and a refresh token
                // is sent. Neither a consumer secret nor a token secret is sent.
                oAuthData.consumerKey = idpInfo.getId();
                oAuthData.token = oauthData.oauthToken;
                oAuthData.refreshToken = oauthData.oauthRefreshToken;
                oAuthData.tokenExpireTime = oauthData.oauthTokenExpireTime;
                req.oAuthData = oAuthData;
            } else if ("line".equals(idpId)) { // oauth : line
                NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
                oAuthData.version = 2;
                oAuthData.consumerKey = idpInfo.getId();
                oAuthData.token = oauthData.oauthToken;
                oAuthData.refreshToken = oauthData.oauthRefreshToken;
                oAuthData.tokenExpireTime = oauthData.oauthTokenExpireTime;
                req.oAuthData = oAuthData;

            } else if ("gree".equals(idpId)) { // oauth : gree
                NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
                oAuthData.version = 2;
                oAuthData.consumerKey = oauthData.oauthConsumerKey;
                oAuthData.consumerKeySecret  = oauthData.oauthConsumerKeySecret;
                oAuthData.token = oauthData.oauthToken;
                oAuthData.tokenSecret = oauthData.oauthTokenSecret;
                oAuthData.tokenExpireTime = oauthData.oauthTokenExpireTime;
                req.oAuthData = oAuthData;
                // The gree branch rewrites idpId, so the provider sent below is the one
                // LncInfoManager returns, not the literal "gree".
                idpId = LncInfoManager.getGreeOAuthProvider();
            } else if ("gsquare".equals(idpId) || "facebook".equals(idpId)
                    || "poketroket".equals(idpId)) { // oauth : global(gsquare|facebook|poketroket)
                // These three ids share one mapping that sends the consumer key and secret, the
                // token and token secret, and the expiry time.
                NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
                oAuthData.version = 2;
                oAuthData.consumerKey = oauthData.oauthConsumerKey;
                oAuthData.consumerKeySecret  = oauthData.oauthConsumerKeySecret;
                oAuthData.token = oauthData.oauthToken;
                oAuthData.tokenSecret = oauthData.oauthTokenSecret;
                oAuthData.tokenExpireTime = oauthData.oauthTokenExpireTime;
                req.oAuthData = oAuthData;
            } else if ("hangamejp".equals(idpId) || "hangamejp_email".equals(idpId)) { // oauth : hangamejp(ixrorio|hangamejp_email)
                // The hangamejp ids send no token secret and no expiry time.
                NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
                oAuthData.version = 2;
                oAuthData.consumerKey = oauthData.oauthConsumerKey;
                oAuthData.consumerKeySecret  = oauthData.oauthConsumerKeySecret;
                oAuthData.token = oauthData.oauthToken;
                req.oAuthData = oAuthData;

                // The chosen provider id is remembered for later, so that checkLoginStatus,
                // idpAutoLogin and updateLoginStatus can pick the matching Ixrorio provider.
                // commit() writes it synchronously.
                SharedPreferences sp = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                sp.edit().putString("logintype", idpId).commit();
            }

            // request parameter
            req.serviceDomain =  mServiceDomain;
            req.clientID = mClientId;
            req.gameNo = mGameNo;
            req.endpoint = "client";
            // oAuthProvider is set after the branches above, so it uses the possibly rewritten
            // idpId.
            req.oAuthProvider = idpId;
            req.biData = silosBiData;
            // request header
            HSPMashupService.makeHeader(req.header);

            byte[] bytes = HSPMashupService.requestSync(req.Save());

            // answer.
            AnsNeoLoginByOAuth ans = new AnsNeoLoginByOAuth();
            ans.Load(bytes, 0);

            // On success the returned token replaces any saved one. No guest UUID is deleted here,
            // unlike in mapByOAuth and mappingDeviceToIdp.
            if (ans.header.status == 0) {

                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;

                if(HSPServiceDomain.isGlobalGameSG()) {
                    loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GSQAURE;
                }
                // save auth token
                AuthDataManager.saveLoginAuthDataNeo(ans.token);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }

            } else if (ans.header.status == -2130706321) { // warning status: member info is still updated
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            // Any non-zero status, including the warning status, resets loginType to UNKNOWN.
            if(ans.header.status != 0) {
                loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);

            // reload mac address from device
            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            response = getErrorMessage(e);
        }

        return response;
    }

    /**
     * Ends the session on the server using the saved token. Only status 0 clears loginInfo and the
     * saved auth data. Any other status leaves the local session as it was, and the status is
     * returned. The guest UUID is kept, so a later guestLogin reuses it.
     */
    @Override
    public HandleResponse logout() {
        Log.i(TAG, "logoutNeo()");
        HandleResponse response = new HandleResponse();
        try {
            // request body
            ReqNeoLogout req = new ReqNeoLogout();

            // request header
            HSPMashupService.makeHeader(req.header);

            // request parameter
            req.serviceDomain = mServiceDomain;
            req.clientID = mClientId;

            // auth data if auth data exists.
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }

            req.biData = silosBiData;

            byte[] bytes = HSPMashupService.requestSync(req.Save());

            // answer.
            AnsNeoLogout ans = new AnsNeoLogout();
            ans.Load(bytes, 0);

            // loginType 0 and the NotLogIn ordinal mark the local session as logged out. The
            // inherited loginType field is not changed here.
            if (ans.header.status == 0) {
                // clear auth data
                loginInfo.loginMemberInfo = null;
                loginInfo.loginStatus = LogInStatus.Status_NotLogIn.ordinal();
                loginInfo.loginType = 0;

                AuthDataManager.clearLoginAuthData();
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            response = getErrorMessage(e);
        }

        return response;
    }

    /**
     * Links the current session, whether guest or token, to an IdP account. On success it saves
     * the new token and deletes the guest UUID, so later status checks name an OAuth provider
     * instead of sending clientUUID. Four known conflict codes get a localized message through
     * replaceIxrorioErrorMessage.
     */
    @Override
    public HandleResponse mapByOAuth(String idpId, OAuthData oauthData) {

        Log.i(TAG, "mapByOAuthNeo()");
        HandleResponse response = null;

        try {

            // idp info
            LncIdpInfo idpInfo = LncInfoManager.getIdpInfo(idpId);

            // request body
            ReqNeoMappingByOAuth req = new ReqNeoMappingByOAuth();

            // request header
            HSPMashupService.makeHeader(req.header);

            // request parameter
            req.serviceDomain = mServiceDomain;
            req.clientID = mClientId;
            // Both the guest UUID and the saved token are sent when present, which lets the server
            // tie the existing guest or member to the IdP account.
            req.clientUUID = getGuestUUID();

            req.gameNo = mGameNo;
            req.endpoint = "client";

            // auth data if auth data exists.
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }

            // OAuthData converts itself to the request form. Only for line is the consumer key
            // then overwritten with the id from LncIdpInfo.
            req.oAuthData = oauthData.getNeoLoginReqOAuthData();
            if ("line".equals(idpId)) {
                req.oAuthData.consumerKey = idpInfo.getId();
            }

            req.oAuthProvider = idpId;
            req.biData = silosBiData;

            byte[] bytes = HSPMashupService.requestSync(req.Save());

            // answer.
            AnsNeoMappingByOAuth ans = new AnsNeoMappingByOAuth();
            ans.Load(bytes, 0);


            // Unlike loginByOAuth, a warning status does not refresh member info here. Only status
            // 0 changes local state.
            if (ans.header.status == 0) {
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;

                if(HSPServiceDomain.isGlobalGameSG()) {
                    loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GSQAURE;
                }
                // save auth token
                AuthDataManager.saveLoginAuthDataNeo(ans.token);
                // delete guest uuid
                GuestLoginDataManager.deleteGuestLoginUUID();

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            if (ans.header.status != 0) {
                loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
            }

            // The response is created only after a successful load. Any earlier exception goes to
            // the catch, which assigns getErrorMessage's result, so a non-null response is
            // returned in both cases.
            response = new HandleResponse();
            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);
            // The status is stored in the response before this call, because
            // replaceIxrorioErrorMessage decides on the result code it finds there.
            response = replaceIxrorioErrorMessage(response);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            response = getErrorMessage(e);
        }
        return response;
    }

    /**
     * Links the device, identified by machine ID, MAC and device id rather than by a saved token,
     * to an IdP account. On success it logs in as that IdP member, saves the token and deletes the
     * guest UUID.
     */
    @Override
    public HandleResponse mappingDeviceToIdp(String idpId, OAuthData oauthData) {
        Log.i(TAG, "mappingDeviceToIdp() provider : " + idpId + " data : " + oauthData);
        HandleResponse response = new HandleResponse();

        try {
            // request body
            ReqNeoMappingDeviceToIdpId req = new ReqNeoMappingDeviceToIdpId();

            // request header
            HSPMashupService.makeHeader(req.header);

            SharedPreferences sp = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
            // The stored flag is read as a string and matched against "true". Any other value,
            // including a missing key, takes the false path.
            String hasMacAddress = sp.getString("wifiUpperCase", null);

            // request parameter
            req.serviceDomain = mServiceDomain;
            req.gameNo =  mGameNo;

            // The flag selects the second argument for both getUdid and getMacAddress, so the same
            // device is looked up the same way it was when the flag was stored.
            if ("true".equals(hasMacAddress)) {
                // 장치 고유 ID
                req.machineID = DeviceInfoUtil.getUdid(ResourceUtil.getContext(), true);
                // Mac Address
                req.mac = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext(), true);
            } else {
                req.machineID = DeviceInfoUtil.getUdid(ResourceUtil.getContext(), false);
                req.mac = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext(), false);
            }

            // DeviceID
            req.udid = DeviceInfoUtil.getDeviceId(ResourceUtil.getContext());
            req.clientID = mClientId;
            req.endpoint = "client";
            req.oAuthProvider = idpId;
            req.oAuthData = oauthData.getNeoLoginReqOAuthData();
            req.biData = silosBiData;

            byte[] bytes = HSPMashupService.requestSync(req.Save());

            // answer.
            AnsNeoMappingDeviceToIdpId ans = new AnsNeoMappingDeviceToIdpId();
            ans.Load(bytes, 0);

            // Status 0 is the only success path. Unlike the other IdP paths, loginType is not set
            // to the SG guest or gsquare value here.
            if (ans.header.status == 0) {

                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;

                // save auth token
                AuthDataManager.saveLoginAuthDataNeo(ans.token);
                // delete guest uuid
                GuestLoginDataManager.deleteGuestLoginUUID();

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }

            }

            if (ans.header.status != 0) {
                loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);
            // Known mapping-conflict codes get the localized message, as in mapByOAuth.
            response = replaceIxrorioErrorMessage(response);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            response = getErrorMessage(e);
        }

        return response;
    }

    /**
     * Asks the server to release this device's identifiers. Only the status and message are
     * returned. loginInfo, the saved token and the guest UUID are all left unchanged, whatever the
     * status.
     */
    @Override
    public HandleResponse releaseDevice() {
        Log.i(TAG, "releaseDevice()");
        HandleResponse response = new HandleResponse();

        try {
            // request body
            ReqNeoReleaseDevice req = new ReqNeoReleaseDevice();

            // request header
            HSPMashupService.makeHeader(req.header);

            // request parameter
            req.serviceDomain =  mServiceDomain;
            req.gameNo =  mGameNo;

            // The one-argument getUdid is used here while the MAC lookup passes false explicitly,
            // so this can differ from the wifi-flag path used in mappingDeviceToIdp.
            req.machineID = DeviceInfoUtil.getUdid(ResourceUtil.getContext());
            req.mac = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext(), false); //Mac Address

            // DeviceID
            req.udid = DeviceInfoUtil.getDeviceId(ResourceUtil.getContext());

            byte[] bytes = HSPMashupService.requestSync(req.Save());

            // answer.
            AnsNeoReleaseDevice ans = new AnsNeoReleaseDevice();
            ans.Load(bytes, 0);

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);

        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            response = getErrorMessage(e);
        }

        return response;
    }

    @Override
    public HandleResponse resetDevice() {
        return null;
    }

    /**
     * Reports the current login status to the server and refreshes member info from the answer. It
     * chooses the provider with the same guest-UUID rule and domain order as checkLoginStatus.
     */
    @Override
    public HandleResponse updateLoginStatus(Map<String,String> idpData) {
        Log.i(TAG, "updateLoginStatusNeo: " + idpData);
        HandleResponse response = new HandleResponse();

        try {
            // request body
            ReqNeoUpdateLoginStatus req = new ReqNeoUpdateLoginStatus();

            // request header
            HSPMashupService.makeHeader(req.header);

            // auth data if auth data exists.
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }

            req.clientUUID = getGuestUUID();

            // idp data
            if (StringUtil.isEmpty(req.clientUUID)) {
                if (HSPServiceDomain.isKakaoGame()) { // oauth : kakao
                    req.oAuthProvider = "kakao";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpData.get("user_id");
                    oAuthProfile.nickname = idpData.get("nickname");
                    oAuthProfile.profileImageURL = idpData.get("profile_image_url");
                    oAuthProfile.hashedTalkUserID = idpData.get("hashed_talk_user_id");
                    req.oAuthProfile = oAuthProfile;
                } else if (HSPServiceDomain.isLineGame()) { // oauth : line
                    req.oAuthProvider = "line";
                } else if (HSPServiceDomain.isGreeGame()) { // oauth : gree
                    req.oAuthProvider = LncInfoManager.getGreeOAuthProvider();

                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpData.get("user_id");
                    oAuthProfile.nickname = idpData.get("nickname");
                    oAuthProfile.profileImageURL = idpData.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;

                } else if (HSPServiceDomain.isGlobalGameKR_PR()) { // oauth : poketroket
                    req.oAuthProvider = "poketroket";
                } else if (HSPServiceDomain.isGlobalGame()) { // oauth : global(gsquare)
                    req.oAuthProvider = "gsquare";
                } else if (HSPServiceDomain.isIxrorio()) { // oauth : hangamejp(ixrorio|hangamejp_email)
                    SharedPreferences sp = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                    String preLoginType = sp.getString("logintype", null);
                    if ("hangamejp".equals(preLoginType)) {
                        req.oAuthProvider = "hangamejp";
                    } else if ("hangamejp_email".equals(preLoginType)) {
                        req.oAuthProvider = "hangamejp_email";
                    }
                }
            }

            Log.i(TAG, "updateLoginStatusNeo oAuthProvider : " + req.oAuthProvider);

            // request parameter
            req.serviceDomain = mServiceDomain;
            req.clientID = mClientId;
            req.gameNo = mGameNo;
            req.endpoint = "client";
            req.biData = silosBiData;
            // A logged-in member is required. When loginMemberInfo is null, this line throws and
            // the catch returns getErrorMessage's response without sending anything.
            req.memberNo = loginInfo.loginMemberInfo.memberNo;

            byte[] bytes = HSPMashupService.requestSync(req.Save());

            // answer.
            AnsNeoUpdateLoginStatus ans = new AnsNeoUpdateLoginStatus();
            ans.Load(bytes, 0);

            // The same two statuses accepted by checkLoginStatus refresh member info and go
            // online. No result data is set here.
            if (ans.header.status == 0 || ans.header.status == -2130702317) {

                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }

            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            response = getErrorMessage(e);
        }

        return response;
    }

    /**
     * Deletes the account on the server, sending whichever of the guest UUID and the saved token
     * are present. On status 0 it also clears the default nickname, which logout leaves in place.
     */
    @Override
    public HandleResponse withdrawAccount() {
        Log.i(TAG, "withdrawAccountNeo()");
        HandleResponse response = new HandleResponse();

        try {
            // request body
            ReqNeoWithdrawAccount req = new ReqNeoWithdrawAccount();

            // request header
            HSPMashupService.makeHeader(req.header);

            // request parameter
            req.serviceDomain = mServiceDomain;
            req.clientID = mClientId;

            // guest uuid if guest uuid exists.
            if (GuestLoginDataManager.hasGuestLoginUUID()) {
                // The guest UUID is only loaded and sent. It is not deleted on success, so it
                // stays saved locally after withdrawal.
                req.clientUUID = GuestLoginDataManager.loadGuestLoginUUID();
            }

            // auth data if auth data exists.
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }


            byte[] bytes = HSPMashupService.requestSync(req.Save());
            AnsNeoWithdrawAccount ans = new AnsNeoWithdrawAccount();
            ans.Load(bytes, 0);

            // Only status 0 resets local state and clears the saved auth data. A failed withdrawal
            // leaves the session intact.
            if (ans.header.status == 0) {
                // clear auth data
                loginInfo.loginMemberInfo = null;
                loginInfo.defaultNickname = null;
                loginInfo.loginStatus = LogInStatus.Status_NotLogIn.ordinal();
                loginInfo.loginType = 0;

                AuthDataManager.clearLoginAuthData();
            }
            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            response = getErrorMessage(e);
        }

        return response;
    }
}
