/*
 * Runs the account login lifecycle against the login server: device, guest, OAuth and auto-login,
 * account export, import, mapping, status checks, logout, reset and withdrawal. Every request
 * method follows the same steps: fill a request object, stamp its header with makeHeader and its
 * common fields with setCommonData, serialize it with Save, send it through the blocking
 * HSPMashupService.requestSync, parse the reply with Load, and copy the fields of a successful
 * answer into the inherited loginInfo. AuthDataManager holds the rolling auto-login ticket and
 * HSPInternalState holds the online state, and these methods share both. Exceptions are caught and
 * turned into a HandleResponse through getErrorMessage instead of being thrown.
 */
package com.ixrorio.hspls.api;

import android.os.Build;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.DefaultMemberResult;
import com.ixrorio.hsp.auth.login.LoginMemberInfo;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.AESCrypto;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.LoginReqCommonData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeviceLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqExportByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRecommendLoginType;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqImportByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLogout;
import com.ixrorio.hsp.xdr.hsp13.request.ReqMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqResetDevice;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqWithdrawAccount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeviceLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsExportByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRecommendLoginType;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsImportByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsLogout;
import com.ixrorio.hsp.xdr.hsp13.response.AnsMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsResetDevice;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsWithdrawAccount;
import com.ixrorio.hspls.HandleResponse;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * Connector whose methods each perform one blocking network round trip and then change shared
 * login state. A call such as getRecommendLoginType or a login stores the session id and keys that
 * later requests and getSessionAuthData read, so the order of calls matters.
 */
public class IxrorioKRSilosConnectorApi extends SilosConnectorApi {

    private static final String TAG = "IxrorioKRSilosConnectorApi";
    /**
     * Client and device descriptors built once in the constructor. The same map instance is
     * assigned, not rebuilt, as biData for the device, guest, auto, import, OAuth login and
     * mapping requests.
     */
    private final HashMap<String, String> silosBiData = new HashMap<String, String>();
    /**
     * Captured once at construction, so every request sends the value HSPMashupService returned at
     * that moment.
     */
    private final String profileBiData;

    /**
     * initSilosBiData reads the inherited mContext, so it sees whatever the superclass constructor
     * has already set up by this point.
     */
    public IxrorioKRSilosConnectorApi() {
        // construct BiData
        initSilosBiData();
        // Get profilesBiData
        profileBiData = HSPMashupService.getBiData();
    }

    private static final String NETWORKING_TYPE = "NETWORKING_TYPE";

    /**
     * Values are captured once, so a later change of network type, operator or local IP is not
     * reflected in requests made by this instance.
     */
    private void initSilosBiData() {
        // Initialize silos_bidata
        silosBiData.put("DEVICE_OS", Integer.toString(2));
        silosBiData.put("DEVICE_MODEL", Build.MODEL);
        silosBiData.put("TELECOM", NetworkUtil.getNetworkOperatorName());
        silosBiData.put("GAME_CLIENT_VERSION", HSPCore.getInstance().getGameVersion());
        silosBiData.put("MARKET_CODE", HSPCore.getInstance().getConfiguration().getMarketCode());
        silosBiData.put("HSP_VERSION", HSPUtil.getHSPVersion());
        silosBiData.put("NETWORKING_TYPE", DeviceInfoUtil.getNetworkType(mContext));
        silosBiData.put("CLIENT_IP", NetworkUtil.getLocalIpAddress());
    }

    // Set Common Data For Login
    private void setCommonData(LoginReqCommonData commonData) {
        commonData.sessionID = loginInfo.sessionId;
        commonData.serviceDomain = mServiceDomain;

        commonData.machineID = mMachineID;
        commonData.mac = mMacAddress;
        commonData.udid = mDeviceId;
        commonData.gameNo = mGameNo;
        commonData.osNo = 2;
    }

    // Check Login Status
    @Override
    public HandleResponse checkLoginStatus(Map<String, String> map) {
        Log.i(TAG, "checkLoginStatus: " + map);
        HandleResponse response;
        try {
            response = new HandleResponse();
            ReqCheckLoginStatus req = new ReqCheckLoginStatus();

            // Set request Auth Data from Manager
            req.sessionAuthData = getSessionAuthData();

            // Set request ExtraData
            if (map != null) {
                // Caller entries overwrite any keys of the same name already in extraData.
                req.extraData.putAll(map);
            }

            // 헤더명 명시적으로 설정
            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            // Save produces the request bytes; requestSync blocks until the reply bytes arrive,
            // and Load parses them from offset 0.
            byte[] resultData = HSPMashupService.requestSync(req.Save());

            AnsCheckLoginStatus ans = new AnsCheckLoginStatus();
            ans.Load(resultData, 0);

            // Both of these status codes refresh loginInfo. Any other status leaves loginInfo
            // untouched but is still reported to the caller.
            if (ans.header.status == 0 || ans.header.status == -2130702317) {
                loginInfo.setLoginStatus(ans.loginStatus);
                loginInfo.loginType = ans.loginTypeRecommendedByServer;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.lastLoggedInIDPUserID;
                loginInfo.defaultNickname = ans.memberData.oAuthUserNickName;
                // The state is changed only when it differs, so the unlock in
                // setCurrentStateWithUnlock is not repeated for a state that is already online.
                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            // Evaluated after the refresh above, so it reports the login state the server has just
            // returned.
            response.setResultData(isLoggedIn());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            response = getErrorMessage(e);
        }
        return response;
    }

    // Device Login
    @Override
    public HandleResponse deviceLogin() {
        Log.i(TAG, "deviceLogin()");
        HandleResponse response;
        try {
            response = new HandleResponse();
            ReqDeviceLogin req = new ReqDeviceLogin();

            // No extraData is sent here, unlike the auto-login and OAuth login requests.
            req.biData = silosBiData;
            req.extraDataInfo = profileBiData;
            req.endpoint = "client";

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] resultData = HSPMashupService.requestSync(req.Save());

            AnsDeviceLogin ans = new AnsDeviceLogin();
            ans.Load(resultData, 0);

            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);

                // Stores the answer's encryption data, which includes the material
                // getSessionAuthData later reads.
                loginInfo.setLoginEncryptData(ans.encryptData);
                loginInfo.loginStatus = LogInStatus.Status_DeviceLogIn.ordinal();
                loginInfo.loginType = 1;
                loginInfo.extraData = ans.extra;

                // A device login drops any stored auto-login ticket, so a following idpAutoLogin
                // is sent without one.
                AuthDataManager.clearLoginAuthData();

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == -2130706321) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            // Read even when the status is not 0, so memberNo carries whatever the failed answer
            // contains.
            response.setResultData(ans.memberData.memberNo);

            // Runs after every completed round trip, whatever the status, but is skipped when an
            // exception jumps to the catch.
            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            response = getErrorMessage(e);
        }
        return response;
    }

    // Export By OAuth
    @Override
    public HandleResponse exportByOAuth(String oAuthProvider, OAuthData oAuthData) {
        Log.i(TAG, "exportByOAuth()");
        HandleResponse response;
        try {
            response = new HandleResponse();
            ReqExportByOAuth req = new ReqExportByOAuth();

            req.oAuthProvider = oAuthProvider;
            req.oAuthData = oAuthData.getLoginReqOAuthData();

            HSPMashupService.makeHeader(req.header);
            // Export sends no biData, unlike import and the login requests.
            setCommonData(req.commonData);

            byte[] resultData = HSPMashupService.requestSync(req.Save());

            AnsExportByOAuth ans = new AnsExportByOAuth();
            ans.Load(resultData, 0);

            // On success only member info and extra data are refreshed; login status and type are
            // not touched.
            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.extraData = ans.extra;

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == 1) {
                loginInfo.loginMemberInfo = null;
                loginInfo.defaultNickname = null;
                loginInfo.loginStatus = LogInStatus.Status_NotLogIn.ordinal();
                loginInfo.loginType = 0; // none type

                AuthDataManager.clearLoginAuthData();
            }

            response.setResultCode(ans.header.status);
            // No result data is set, so callers read only the code and message.
            response.setResultString(ans.returnMessage);

            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

        } catch (Exception e) {
            Log.d(TAG, e.getLocalizedMessage(), e);
            response = getErrorMessage(e);
        }
        return response;
    }

    @Override
    public DefaultMemberResult getDefaultMemberResult(boolean isLoggedIn) {
        return null;
    }

    // Get Recommended Login Type
    @Override
    public HandleResponse getRecommendLoginType() {
        Log.i(TAG, "getRecommendLoginType()");
        HandleResponse response;
        try {
            response = new HandleResponse();
            ReqGetRecommendLoginType req = new ReqGetRecommendLoginType();

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] resultData = HSPMashupService.requestSync(req.Save());

            AnsGetRecommendLoginType ans = new AnsGetRecommendLoginType();
            ans.Load(resultData, 0);

            if (ans.header.status == 0) {
                // Later requests send this id through setCommonData, and getSessionAuthData uses
                // it to build its 24-digit prefix.
                loginInfo.sessionId = ans.sessionID;
                loginInfo.loginType = ans.loginTypeRecommendedByServer;
                loginInfo.lastLoginIDPUserID = ans.lastLoggedInIDPUserID;
                loginInfo.defaultNickname = ans.defaultNickname;
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            // Set even on failure, so callers should check the result code before using this
            // value.
            response.setResultData(ans.loginTypeRecommendedByServer);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            response = getErrorMessage(e);
        }
        return response;
    }

    // /////////////////////////////////////////////////////////////////////
    // Methods about SessionAuthData & HSP sessionAuthData
    // /////////////////////////////////////////////////////////////////////

    // Get Session Auth Data ( to Authenticate players )
    @Override
    public String getSessionAuthData() {

        Log.i(TAG, "getSessionAuthData()");
        String hspAuthData = null;

        try {
            // Only a logged-in session gets a ticket; otherwise hspAuthData stays null and becomes
            // "" below.
            if (isLoggedIn() == true) {
                XDRProtocol.HSPLSXDRSessionAuthData_v1_003 sessionAuthData = new XDRProtocol.HSPLSXDRSessionAuthData_v1_003();

                // Logged in but without encryption keys still yields an empty ticket rather than
                // an exception.
                if (loginInfo.sessionKey == null || loginInfo.sessionIv == null) {
                    return "";
                }

                // Serialize the session auth data, encrypt it and wrap it in an encrypted message
                ByteArrayOutputStream plainTextStream = new ByteArrayOutputStream();
                ByteArrayOutputStream hspxdrStream = new ByteArrayOutputStream();

                sessionAuthData.copyPreventionTag_ = loginInfo.loginEncryptData.copyPreventionTag;
                sessionAuthData.sessionId_ = loginInfo.sessionId;
                // Pre-incremented, so each ticket carries a new, higher sequence number. The
                // increment stays in loginInfo even if a later step throws.
                sessionAuthData.sequence_ = ++loginInfo.sequence;
                Date date = new Date();
                // Milliseconds since the epoch, taken from the device clock.
                sessionAuthData.timestamp_ = date.getTime();
                sessionAuthData.Save(plainTextStream);

                XDRProtocol.HSPLSXDREncryptedMessage_v1_003 encryptedMessage = new XDRProtocol.HSPLSXDREncryptedMessage_v1_003();
                // The type value is written as-is into the message header; the encrypted bytes go
                // in value_.
                encryptedMessage.type_ = 2;

                byte[] bfSessionkey = loginInfo.sessionKey;
                byte[] bfSessionIV = loginInfo.sessionIv;

                byte[] cipherText = AESCrypto.encrypt(bfSessionkey, bfSessionIV, plainTextStream.toByteArray());
                encryptedMessage.value_ = ByteUtil.toVector(cipherText);
                encryptedMessage.Save(hspxdrStream);

                String sessionAuthDataString = ByteUtil
                        .toHexString(hspxdrStream.toByteArray());
                // %024d left-pads the session id with zeros to 24 digits; for example, 12345
                // becomes 000000000000000000012345, followed directly by the hex body. A session
                // id that %d cannot format throws here and ends up as "".
                hspAuthData = String.format("%024d", loginInfo.sessionId)
                        + sessionAuthDataString;

                Log.i(TAG, "HSP Ticket created");

            }

            // The not-logged-in path reaches here with null, and it is normalized so that callers
            // never receive null.
            if( hspAuthData == null)
                hspAuthData = "";
            return hspAuthData;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        hspAuthData = "";
        return hspAuthData;
    }

    // Guest Login
    @Override
    public HandleResponse guestLogin() {
        Log.i(TAG, "guestLogin()");
        HandleResponse response;
        try {
            response = new HandleResponse();
            ReqGuestLogin req = new ReqGuestLogin();

            req.biData = silosBiData;
            req.extraDataInfo = profileBiData;
            req.endpoint = "client";

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            // Set Guest Login Data
            if (GuestLoginDataManager.hasGuestLoginUUID() == true) {
                // The stored value must be JSON containing GUEST_UUID; a parse failure or a
                // missing key throws, so no request is sent and an error response is returned.
                String guestLoginData = GuestLoginDataManager.loadGuestLoginUUID();
                JSONObject jsonObj = new JSONObject(guestLoginData);

                req.extraData.put("GUEST_UUID", jsonObj.get("GUEST_UUID"));
            }



            byte[] resultData = HSPMashupService.requestSync(req.Save());

            AnsGuestLogin ans = new AnsGuestLogin();
            ans.Load(resultData, 0);

            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);

                loginInfo.setLoginEncryptData(ans.encryptData);
                // A guest session uses the same status and login type (1) as a device login.
                loginInfo.loginStatus = LogInStatus.Status_DeviceLogIn.ordinal();
                loginInfo.loginType = 1;
                loginInfo.extraData = ans.extra;

                // Only global SG games record the guest login type; on success other games keep
                // their previous loginType.
                if (HSPServiceDomain.isGlobalGameSG()) {
                    loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GUEST;
                }

                // Saves the answer's extra data with GuestLoginDataManager; unlike deviceLogin,
                // the AuthDataManager ticket is left untouched.
                GuestLoginDataManager.saveLoginAuthData(ans.extra);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }

            } else if (ans.header.status == -2130706321) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            // Any non-zero status, including the member-info case above, resets loginType to
            // unknown.
            if (ans.header.status != 0) {
                loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);
            DeviceInfoUtil.loadMacAddressFromDevice(mContext);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            response = getErrorMessage(e);
        }
        return response;
    }

    // Check if GuestLoginAuthData exists
    @Override
    public boolean hasGuestLoginAuthData() {
        return GuestLoginDataManager.hasGuestLoginUUID();
    }

    // Check whether AutoLoginAuthData is Null or not
    @Override
    public boolean hasLoginAuthData() {
        return AuthDataManager.hasLoginAuthData();
    }

    // IDP AutoLogin
    @Override
    public HandleResponse idpAutoLogin(Map<String, String> map) {
        Log.i(TAG, "idpAutoLogin: " + map);
        HandleResponse response;
        try {
            response = new HandleResponse();

            // Paired with endTimeMeasure below, which is skipped if an exception is thrown in
            // between.
            ProfilingManager.startTimeMeasure("idpAutoLogin");

            ReqAutoLogin req = new ReqAutoLogin();

            // Set request BiData & ProfileData
            req.biData = silosBiData;
            req.extraDataInfo = profileBiData;
            req.endpoint = "client";

            // Set request ExtraData
            if (map != null) {
                req.extraData.putAll(map);
            }

            // Set request AutoLoginData(ID/Ticket) from Manager
            AuthDataManager loginAuthData = AuthDataManager.loadLoginAuthData();

            // With no stored ticket the request goes out without ticket fields, and the server's
            // status decides the result.
            if (loginAuthData != null) {
                req.autoLoginTicketID = loginAuthData.getAutoLogInAuthDataId();
                req.autoLoginTicket = loginAuthData.getAutoLogInAuthData();
            }

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] resultData = HSPMashupService.requestSync(req.Save());

            AnsAutoLogin ans = new AnsAutoLogin();
            ans.Load(resultData, 0);

            if (ans.header.status == 0) {

                loginInfo.loginStatus = LogInStatus.Status_IDPAutoLogIn.ordinal();
                loginInfo.loginType = 3;

                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.setLoginEncryptData(ans.encryptData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;
                loginInfo.extraData = ans.extra;

                // Global SG games report the GSquare login type
                if(HSPServiceDomain.isGlobalGameSG()) {
                    loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GSQAURE;
                }

                // Replaces the ticket just used with the next one, which the next idpAutoLogin
                // will load.
                AuthDataManager.saveLoginAuthData(ans.nextAutoLoginTicketID, ans.nextAutoLoginTicket);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }

            } else if (ans.header.status == -2130706321) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            // Clear AutoLoginData at all fail case
            if (ans.header.status != 0) {
                Log.d(TAG, "======================>>>>>>>>>>>>>> AuthDataManager.clearLoginAuthData()");
                AuthDataManager.clearLoginAuthData();
                loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);

            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

            ProfilingManager.endTimeMeasure("idpAutoLogin");

            // Verify a Facebook access token delivered in the extra data
            if(ans.header.status ==0 && HSPServiceDomain.isGlobalGame()){
                Log.d(TAG, "loginInfo.extraData present: " + (loginInfo.extraData != null));
                if(loginInfo.extraData != null) {
                    // extraData is parsed as JSON; if parsing returns null, or no non-empty token
                    // is present, the login result stands unchanged.
                    Map<String, Object> extraData = SimpleJsonParser.json2Map(loginInfo.extraData);
                    if(extraData != null) {
                        // A non-string value under this key throws ClassCastException, and the
                        // outer catch then replaces the whole response with an error.
                        String facebookAccessToken = (String)extraData.get("facebook_access_token");
                        if(!TextUtils.isEmpty(facebookAccessToken)){

                            Map<String,String> params = new HashMap<String,String>();
                            params.put("access_token", facebookAccessToken);

                            // Request
                            if(LocaleUtil.getLocale().getLanguage().equals(Locale.KOREAN.getLanguage())) {
                                params.put("locale", Locale.KOREAN.getLanguage());
                            } else if (LocaleUtil.getLocale().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                                params.put("locale", Locale.JAPANESE.toString());
                            } else {
                                params.put("locale", Locale.US.toString());
                            }
                            // The access token and locale become query parameters of the Graph API
                            // /me request.
                            final String url = StringUtil.makeRequestURLString("https://graph.facebook.com/me", params);
                            Log.d(TAG, "Facebook verifyAuthentication");

                            //Request
                            HttpGet httpGet = new HttpGet(url);
                            try {
                                HttpUtil.HttpResult httpResult = HttpUtil.queryRESTurl(httpGet, HttpUtil.ResponseType.STRING);
                                if (httpResult != null) {
                                    int resultCode = httpResult.getStatusCode();
                                    String content = (String) httpResult.getContent();
                                    // A non-200 reply replaces the login's result code and message
                                    // with the HTTP status and body and clears the saved ticket.
                                    // loginInfo and the online state set above are left as they
                                    // are.
                                    if (resultCode != 200) {
                                        response.setResultCode(resultCode);
                                        response.setResultString(content);
                                        AuthDataManager.clearLoginAuthData();
                                    }
                                } else {
                                    // A null result only rewrites the response code and message;
                                    // the saved ticket is kept.
                                    response.setResultCode(4097);
                                    response.setResultString("Facebook connection Fail!!");
                                }
                            }  catch (Exception e ) {
                                Log.e(TAG, e.toString(), e);
                                response.setResultCode(61440);
                                response.setResultString(e.getLocalizedMessage() );
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            response = getErrorMessage(e);
        }

        return response;
    }

    // Import By OAuth
    @Override
    public HandleResponse importByOAuth(String oAuthProvider, OAuthData oAuthData) {
        Log.i(TAG, "importByOAuth()");
        HandleResponse response;
        try {
            response = new HandleResponse();
            ReqImportByOAuth req = new ReqImportByOAuth();

            req.biData = silosBiData;
            req.extraDataInfo = profileBiData;
            req.endpoint = "client";
            req.oAuthProvider = oAuthProvider;
            req.oAuthData = oAuthData.getLoginReqOAuthData();

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] resultData = HSPMashupService.requestSync(req.Save());

            AnsImportByOAuth ans = new AnsImportByOAuth();
            ans.Load(resultData, 0);

            if (ans.header.status == 0) {
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;

                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.setLoginEncryptData(ans.encryptData);
                loginInfo.extraData = ans.extra;

                // Unlike loginByOAuth and mapByOAuth, import does not store a next ticket, so a
                // later idpAutoLogin is sent without one.
                AuthDataManager.clearLoginAuthData();

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }

            } else if (ans.header.status == -2130706321) {

                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            // Returned whatever the status; check the result code before trusting it.
            response.setResultData(ans.memberData.memberNo);

            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            response = getErrorMessage(e);
        }
        return response;
    }

    // Login By OAuth
    @Override
    public HandleResponse loginByOAuth(String oAuthProvider,
                                       OAuthData oAuthData, Map<String, String> map) {
        Log.i(TAG, "loginByOAuth: " + map);
        // This line runs before the try, so a null oAuthData throws to the caller here instead of
        // becoming an error response.
        Log.i(TAG, "oAuthData channel id: " + oAuthData.extra);
        HandleResponse response;
        try {
            response = new HandleResponse();
            ReqLoginByOAuth req = new ReqLoginByOAuth();

            // Set request OAuthData
            req.oAuthProvider = oAuthProvider;
            req.oAuthData = oAuthData.getLoginReqOAuthData();

            // Set request BiData & ProfileData
            req.biData = silosBiData;
            req.extraDataInfo = profileBiData;
            req.endpoint = "client";

            // Set request ExtraData
            if (map != null) {
                req.extraData.putAll(map);
            }

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] resultData = HSPMashupService.requestSync(req.Save());

            AnsLoginByOAuth ans = new AnsLoginByOAuth();
            ans.Load(resultData, 0);

            if (ans.header.status == 0) {

                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.setLoginEncryptData(ans.encryptData);

                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                // Remembered as the last IDP user id, the same field checkLoginStatus refreshes
                // from the server.
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;
                loginInfo.extraData = ans.extra;

                // Global SG games report the GSquare login type
                if(HSPServiceDomain.isGlobalGameSG()) {
                    loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GSQAURE;
                }

                // Starts the ticket chain that idpAutoLogin continues.
                AuthDataManager.saveLoginAuthData(ans.nextAutoLoginTicketID, ans.nextAutoLoginTicket);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == -2130706321) {

                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            // On any failure loginType becomes unknown, but unlike idpAutoLogin the stored ticket
            // is kept.
            if (ans.header.status != 0) {
                loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);

            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            response = getErrorMessage(e);
        }
        return response;
    }

    // Logout. Send LOGOUT request to Silos
    @Override
    public HandleResponse logout() {
        Log.i(TAG, "logout()");
        HandleResponse response;
        try {
            response = new HandleResponse();
            ReqLogout req = new ReqLogout();

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] resultData = HSPMashupService.requestSync(req.Save());
            AnsLogout ans = new AnsLogout();
            ans.Load(resultData, 0);

            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = null;
                // The nickname comes from the logout answer instead of being cleared, unlike
                // reset, export and withdrawal.
                loginInfo.defaultNickname = ans.defaultNickname;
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

    // Mapping By OAuth
    @Override
    public HandleResponse mapByOAuth(String oAuthProvider, OAuthData oAuthData) {
        Log.i(TAG, "mapByOAuth()");
        HandleResponse response;
        try {
            response = new HandleResponse();
            ReqMappingByOAuth req = new ReqMappingByOAuth();

            req.oAuthProvider = oAuthProvider;
            req.oAuthData = oAuthData.getLoginReqOAuthData();

            // Set BiData
            req.biData = silosBiData;

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] resultData = HSPMashupService.requestSync(req.Save());

            AnsMappingByOAuth ans = new AnsMappingByOAuth();
            ans.Load(resultData, 0);

            // Encryption data is not refreshed here, so getSessionAuthData keeps using the keys
            // from the earlier login.
            if (ans.header.status == 0) {
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;
                loginInfo.extraData = ans.extra;

                // Global SG games report the GSquare login type
                if(HSPServiceDomain.isGlobalGameSG()) {
                    loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GSQAURE;
                }
                AuthDataManager.saveLoginAuthData(ans.nextAutoLoginTicketID, ans.nextAutoLoginTicket);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            // There is no branch for the member-info status here, so failures leave loginInfo
            // unchanged apart from loginType.
            if (ans.header.status != 0) {
                loginType = HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);

            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            response = getErrorMessage(e);
        }
        return response;
    }

    // Mapping Device to Idp (not implemented by this connector)
    @Override
    public HandleResponse mappingDeviceToIdp(String oAuthProvider, OAuthData oAuthData) {
        return null;
    }

    // ReleaseDevice (not implemented by this connector)
    @Override
    public HandleResponse releaseDevice() {
        return null;
    }

    // Reset Device
    @Override
    public HandleResponse resetDevice() {
        Log.i(TAG, "resetDevice()");
        HandleResponse response;
        try {
            response = new HandleResponse();
            ReqResetDevice req = new ReqResetDevice();

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] resultData = HSPMashupService.requestSync(req.Save());

            AnsResetDevice ans = new AnsResetDevice();
            ans.Load(resultData, 0);

            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = null;
                loginInfo.defaultNickname = null;
                // Status_Reset distinguishes this from an ordinary logout, which records
                // Status_NotLogIn.
                loginInfo.loginStatus = LogInStatus.Status_Reset.ordinal();
                loginInfo.loginType = 0; // none type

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

    // Update Login Status
    @Override
    public HandleResponse updateLoginStatus(Map<String, String> map) {
        Log.i(TAG, "updateLoginStatus: " + map);
        HandleResponse response;
        try {
            response = new HandleResponse();
            ReqUpdateLoginStatus req = new ReqUpdateLoginStatus();

            // Set request Auth Data from Manager
            req.sessionAuthData = getSessionAuthData();

            // Set request Extra Info
            req.extraDataInfo = profileBiData;
            req.endpoint = "client";


            // Set request ExtraData
            if (map != null) {
                req.extraData.putAll(map);
            }

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            // Requires a logged-in member; a null loginMemberInfo throws here, before anything is
            // sent, and the call returns an error response.
            req.memberNo = loginInfo.loginMemberInfo.memberNo;

            byte[] resultData = HSPMashupService.requestSync(req.Save());

            AnsUpdateLoginStatus ans = new AnsUpdateLoginStatus();
            ans.Load(resultData, 0);

            // Same acceptance rule as checkLoginStatus: both codes refresh loginInfo and set the
            // state to online.
            if (ans.header.status == 0 || ans.header.status == -2130702317) {
                loginInfo.setLoginStatus(ans.loginStatus);
                loginInfo.loginType = ans.loginTypeRecommendedByServer;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.lastLoggedInIDPUserID;
                loginInfo.defaultNickname = ans.memberData.oAuthUserNickName;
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

    // Withdraw Account
    @Override
    public HandleResponse withdrawAccount() {
        Log.i(TAG, "withdrawAccount()");
        HandleResponse response;
        try {
            response = new HandleResponse();
            ReqWithdrawAccount req = new ReqWithdrawAccount();

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] resultData = HSPMashupService.requestSync(req.Save());

            AnsWithdrawAccount ans = new AnsWithdrawAccount();
            ans.Load(resultData, 0);

            // On failure local state is untouched, so the caller stays logged in and only the code
            // and message report the error.
            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = null;
                loginInfo.defaultNickname = null;
                loginInfo.loginStatus = LogInStatus.Status_NotLogIn.ordinal();
                loginInfo.loginType = 0; // none type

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
