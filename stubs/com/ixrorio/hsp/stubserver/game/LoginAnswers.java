/*
 * Stand-in for the platform's game server (not rebuilt here): its login family ("Silos" over mashup). Answers the
 * Neo connector's messages (guest/auto/OAuth login, mappings, check/update status, logout, withdraw, release
 * device, default member number), the KR connector's messages (recommended login type, device/guest/auto/OAuth
 * login, mapping, check/update status, logout, reset device, withdraw), ReqSetOffline and ReqNotifySyncMemberInfo.
 * Keeps in memory a member (number and nickname) per device id or guest id, the IdP account (user id of a token the
 * sign-in stand-in LoginPages issued) linked to a member, the tokens, auto-login tickets and sessions it gave out.
 * ReqGetServerGMTTime is answered by ClockAnswers.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.stubserver.LoginPages;
import com.ixrorio.hsp.xdr.hsp13.request.LoginReqCommonData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeviceLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRecommendLoginType;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLogout;
import com.ixrorio.hsp.xdr.hsp13.request.ReqMappingByOAuth;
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
import com.ixrorio.hsp.xdr.hsp13.request.ReqNotifySyncMemberInfo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqResetDevice;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetOffline;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqWithdrawAccount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeviceLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRecommendLoginType;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsHeader;
import com.ixrorio.hsp.xdr.hsp13.response.AnsLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsLogout;
import com.ixrorio.hsp.xdr.hsp13.response.AnsMappingByOAuth;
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
import com.ixrorio.hsp.xdr.hsp13.response.AnsNotifySyncMemberInfo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsResetDevice;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetOffline;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsWithdrawAccount;
import com.ixrorio.hsp.xdr.hsp13.response.LoginAnsEncryptData;
import com.ixrorio.hsp.xdr.hsp13.response.LoginAnsMemberData;
import com.ixrorio.hsp.xdr.hsp13.response.NeoLoginAnsMemberData;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

public final class LoginAnswers implements MessageFamily {
	/** no such member, token, ticket or session */
	static final int STATUS_NOT_LOGGED_IN = 0x81000011;
	/** an IdP token the sign-in service did not issue */
	static final int STATUS_INVALID_TOKEN = 0x81000012;
	/** the IdP account is already linked to another member */
	static final int STATUS_ALREADY_MAPPED = 0x8100006d;

	/** KR recommended login types */
	private static final int RECOMMEND_WELCOME = 0;
	private static final int RECOMMEND_DEVICE = 1;
	private static final int RECOMMEND_LOGIN_VIEW = 2;

	/** KR/Neo login status (LogInStatus ordinals) */
	private static final int STATUS_DEVICE = 1;
	private static final int STATUS_IDP = 2;
	private static final int STATUS_IDP_AUTO = 3;

	private static final class Member {
		final long memberNo;
		String nickname;
		String provider;
		String idpUserId;

		Member(long memberNo, String nickname) {
			this.memberNo = memberNo;
			this.nickname = nickname;
		}
	}

	private static final class Session {
		final Member member;
		final int loginStatus;

		Session(Member member, int loginStatus) {
			this.member = member;
			this.loginStatus = loginStatus;
		}
	}

	private static final Object lock = new Object();
	private static final SecureRandom random = new SecureRandom();
	private static long nextMemberNo = 100001;
	private static long nextId = 1;
	/** device id (machine id) or "guest:" + guest id -> member */
	private static final Map<String, Member> byDevice = new HashMap<String, Member>();
	/** provider + ":" + IdP user id -> member */
	private static final Map<String, Member> byIdp = new HashMap<String, Member>();
	private static final Map<Long, Member> byNo = new HashMap<Long, Member>();
	/** KR: recommended login type per device id (absent: device login) */
	private static final Map<String, Integer> recommend = new HashMap<String, Integer>();
	/** KR: session id -> login; Neo: token -> login */
	private static final Map<Long, Session> sessions = new HashMap<Long, Session>();
	private static final Map<String, Session> neoTokens = new HashMap<String, Session>();
	/** KR auto-login ticket id -> member */
	private static final Map<Long, Member> tickets = new HashMap<Long, Member>();

	/** Forgets every session, token and ticket, as a restarted server would (members and devices stay). */
	public static void expireSessions() {
		synchronized (lock) {
			sessions.clear();
			neoTokens.clear();
			tickets.clear();
		}
	}

	@Override
	public int[] requestIds() {
		return new int[] {
				ReqNeoGuestLogin.nMsgID, ReqNeoAutoLogin.nMsgID, ReqNeoLoginByOAuth.nMsgID, ReqNeoMappingByOAuth.nMsgID,
				ReqNeoMappingDeviceToIdpId.nMsgID, ReqNeoCheckLoginStatus.nMsgID, ReqNeoUpdateLoginStatus.nMsgID,
				ReqNeoLogout.nMsgID, ReqNeoWithdrawAccount.nMsgID, ReqNeoReleaseDevice.nMsgID,
				ReqNeoGetDefaultMemberNo.nMsgID,
				ReqGetRecommendLoginType.nMsgID, ReqDeviceLogin.nMsgID, ReqGuestLogin.nMsgID, ReqAutoLogin.nMsgID,
				ReqLoginByOAuth.nMsgID, ReqMappingByOAuth.nMsgID, ReqCheckLoginStatus.nMsgID,
				ReqUpdateLoginStatus.nMsgID, ReqLogout.nMsgID, ReqResetDevice.nMsgID, ReqWithdrawAccount.nMsgID,
				ReqSetOffline.nMsgID, ReqNotifySyncMemberInfo.nMsgID };
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		synchronized (lock) {
			switch (requestId) {
			case ReqNeoGuestLogin.nMsgID: return neoGuestLogin(request);
			case ReqNeoAutoLogin.nMsgID: return neoAutoLogin(request);
			case ReqNeoLoginByOAuth.nMsgID: return neoLoginByOAuth(request);
			case ReqNeoMappingByOAuth.nMsgID: return neoMappingByOAuth(request);
			case ReqNeoMappingDeviceToIdpId.nMsgID: return neoMappingDeviceToIdp(request);
			case ReqNeoCheckLoginStatus.nMsgID: return neoCheckLoginStatus(request);
			case ReqNeoUpdateLoginStatus.nMsgID: return neoUpdateLoginStatus(request);
			case ReqNeoLogout.nMsgID: return neoLogout(request);
			case ReqNeoWithdrawAccount.nMsgID: return neoWithdrawAccount(request);
			case ReqNeoReleaseDevice.nMsgID: return neoReleaseDevice(request);
			case ReqNeoGetDefaultMemberNo.nMsgID: return neoGetDefaultMemberNo(request);
			case ReqGetRecommendLoginType.nMsgID: return getRecommendLoginType(request);
			case ReqDeviceLogin.nMsgID: return deviceLogin(request);
			case ReqGuestLogin.nMsgID: return guestLogin(request);
			case ReqAutoLogin.nMsgID: return autoLogin(request);
			case ReqLoginByOAuth.nMsgID: return loginByOAuth(request);
			case ReqMappingByOAuth.nMsgID: return mappingByOAuth(request);
			case ReqCheckLoginStatus.nMsgID: return checkLoginStatus(request);
			case ReqUpdateLoginStatus.nMsgID: return updateLoginStatus(request);
			case ReqLogout.nMsgID: return logout(request);
			case ReqResetDevice.nMsgID: return resetDevice(request);
			case ReqWithdrawAccount.nMsgID: return withdrawAccount(request);
			case ReqSetOffline.nMsgID: return setOffline(request);
			case ReqNotifySyncMemberInfo.nMsgID: return notifySyncMemberInfo(request);
			default: return null;
			}
		}
	}

	// =============================================================
	//  members
	// =============================================================

	private static Member newMember(String nicknamePrefix) {
		Member member = new Member(nextMemberNo++, null);
		member.nickname = nicknamePrefix + member.memberNo;
		byNo.put(member.memberNo, member);
		return member;
	}

	private static Member memberOfDevice(String deviceKey, String nicknamePrefix) {
		Member member = byDevice.get(deviceKey);
		if (member == null) {
			member = newMember(nicknamePrefix);
			byDevice.put(deviceKey, member);
		}
		return member;
	}

	/** The member of the IdP account the token names (made on its first login); null for an unknown token. */
	private static Member memberOfToken(String provider, String token) {
		String userId = LoginPages.userOfToken(token);
		if (userId == null) {
			return null;
		}
		Member member = byIdp.get(provider + ":" + userId);
		if (member == null) {
			member = newMember("Player");
			member.nickname = userId;
			member.provider = provider;
			member.idpUserId = userId;
			byIdp.put(provider + ":" + userId, member);
		}
		return member;
	}

	/** Links the IdP account of the token to the member; the status of the attempt. */
	private static int map(Member member, String provider, String token) {
		String userId = LoginPages.userOfToken(token);
		if (userId == null) {
			return STATUS_INVALID_TOKEN;
		}
		Member owner = byIdp.get(provider + ":" + userId);
		if (owner != null && owner != member) {
			return STATUS_ALREADY_MAPPED;
		}
		member.provider = provider;
		member.idpUserId = userId;
		byIdp.put(provider + ":" + userId, member);
		return 0;
	}

	private static void remove(Member member) {
		byNo.remove(member.memberNo);
		byDevice.values().removeIf(m -> m == member);
		byIdp.values().removeIf(m -> m == member);
		tickets.values().removeIf(m -> m == member);
		sessions.values().removeIf(s -> s.member == member);
		neoTokens.values().removeIf(s -> s.member == member);
	}

	private static AnsHeader header(int status) {
		AnsHeader header = new AnsHeader();
		header.status = status;
		return header;
	}

	// =============================================================
	//  Neo connector
	// =============================================================

	private static NeoLoginAnsMemberData neoData(Member member) {
		NeoLoginAnsMemberData data = new NeoLoginAnsMemberData();
		if (member != null) {
			data.memberNo = member.memberNo;
			data.nickname = member.nickname;
			data.oAuthProvider = member.provider;
			data.oAuthUserID = member.idpUserId;
			data.idType = member.idpUserId == null ? "guest" : "idp";
		}
		return data;
	}

	private static String newToken(Member member, int loginStatus) {
		String token = UUID.randomUUID().toString();
		neoTokens.put(token, new Session(member, loginStatus));
		return token;
	}

	private static Member neoMember(String token, String clientUUID) {
		Session session = token == null ? null : neoTokens.get(token);
		if (session != null) {
			return session.member;
		}
		return clientUUID == null || clientUUID.length() == 0 ? null : byDevice.get("guest:" + clientUUID);
	}

	private static IMessage neoGuestLogin(byte[] request) throws Exception {
		ReqNeoGuestLogin req = new ReqNeoGuestLogin();
		req.Load(request, 0);
		Member member = memberOfDevice("guest:" + req.clientUUID, "Guest");
		if (req.biData != null && req.biData.deviceIdentifier != null && req.biData.deviceIdentifier.length() > 0) {
			byDevice.put(req.biData.deviceIdentifier, member);
		}
		AnsNeoGuestLogin ans = new AnsNeoGuestLogin();
		ans.header = header(0);
		ans.memberData = neoData(member);
		ans.token = newToken(member, STATUS_DEVICE);
		return ans;
	}

	private static IMessage neoAutoLogin(byte[] request) throws Exception {
		ReqNeoAutoLogin req = new ReqNeoAutoLogin();
		req.Load(request, 0);
		Session session = neoTokens.get(req.token);
		AnsNeoAutoLogin ans = new AnsNeoAutoLogin();
		ans.header = header(session == null ? STATUS_NOT_LOGGED_IN : 0);
		ans.memberData = neoData(session == null ? null : session.member);
		return ans;
	}

	private static IMessage neoLoginByOAuth(byte[] request) throws Exception {
		ReqNeoLoginByOAuth req = new ReqNeoLoginByOAuth();
		req.Load(request, 0);
		Member member = memberOfToken(req.oAuthProvider, req.oAuthData == null ? null : req.oAuthData.token);
		AnsNeoLoginByOAuth ans = new AnsNeoLoginByOAuth();
		ans.header = header(member == null ? STATUS_INVALID_TOKEN : 0);
		ans.memberData = neoData(member);
		if (member != null) {
			ans.token = newToken(member, STATUS_IDP);
		}
		return ans;
	}

	private static IMessage neoMappingByOAuth(byte[] request) throws Exception {
		ReqNeoMappingByOAuth req = new ReqNeoMappingByOAuth();
		req.Load(request, 0);
		Member member = neoMember(req.token, req.clientUUID);
		int status = member == null ? STATUS_NOT_LOGGED_IN
				: map(member, req.oAuthProvider, req.oAuthData == null ? null : req.oAuthData.token);
		AnsNeoMappingByOAuth ans = new AnsNeoMappingByOAuth();
		ans.header = header(status);
		ans.memberData = neoData(member);
		if (status == 0) {
			ans.token = newToken(member, STATUS_IDP);
		}
		return ans;
	}

	private static IMessage neoMappingDeviceToIdp(byte[] request) throws Exception {
		ReqNeoMappingDeviceToIdpId req = new ReqNeoMappingDeviceToIdpId();
		req.Load(request, 0);
		Member member = byDevice.get(req.machineID);
		int status = member == null ? STATUS_NOT_LOGGED_IN
				: map(member, req.oAuthProvider, req.oAuthData == null ? null : req.oAuthData.token);
		AnsNeoMappingDeviceToIdpId ans = new AnsNeoMappingDeviceToIdpId();
		ans.header = header(status);
		ans.memberData = neoData(member);
		if (status == 0) {
			ans.token = newToken(member, STATUS_IDP);
		}
		return ans;
	}

	private static IMessage neoCheckLoginStatus(byte[] request) throws Exception {
		ReqNeoCheckLoginStatus req = new ReqNeoCheckLoginStatus();
		req.Load(request, 0);
		Member member = neoMember(req.token, req.clientUUID);
		AnsNeoCheckLoginStatus ans = new AnsNeoCheckLoginStatus();
		ans.header = header(member == null ? STATUS_NOT_LOGGED_IN : 0);
		ans.memberData = neoData(member);
		return ans;
	}

	private static IMessage neoUpdateLoginStatus(byte[] request) throws Exception {
		ReqNeoUpdateLoginStatus req = new ReqNeoUpdateLoginStatus();
		req.Load(request, 0);
		Member member = neoMember(req.token, req.clientUUID);
		AnsNeoUpdateLoginStatus ans = new AnsNeoUpdateLoginStatus();
		ans.header = header(member == null || member.memberNo != req.memberNo ? STATUS_NOT_LOGGED_IN : 0);
		ans.memberData = neoData(member);
		return ans;
	}

	private static IMessage neoLogout(byte[] request) throws Exception {
		ReqNeoLogout req = new ReqNeoLogout();
		req.Load(request, 0);
		Session session = req.token == null ? null : neoTokens.remove(req.token);
		AnsNeoLogout ans = new AnsNeoLogout();
		ans.header = header(session == null ? STATUS_NOT_LOGGED_IN : 0);
		return ans;
	}

	private static IMessage neoWithdrawAccount(byte[] request) throws Exception {
		ReqNeoWithdrawAccount req = new ReqNeoWithdrawAccount();
		req.Load(request, 0);
		Member member = neoMember(req.token, req.clientUUID);
		if (member != null) {
			remove(member);
		}
		AnsNeoWithdrawAccount ans = new AnsNeoWithdrawAccount();
		ans.header = header(member == null ? STATUS_NOT_LOGGED_IN : 0);
		return ans;
	}

	private static IMessage neoReleaseDevice(byte[] request) throws Exception {
		ReqNeoReleaseDevice req = new ReqNeoReleaseDevice();
		req.Load(request, 0);
		Member member = byDevice.remove(req.machineID);
		AnsNeoReleaseDevice ans = new AnsNeoReleaseDevice();
		ans.header = header(member == null ? STATUS_NOT_LOGGED_IN : 0);
		return ans;
	}

	private static IMessage neoGetDefaultMemberNo(byte[] request) throws Exception {
		ReqNeoGetDefaultMemberNo req = new ReqNeoGetDefaultMemberNo();
		req.Load(request, 0);
		Member member = byDevice.get(req.machineID);
		AnsNeoGetDefaultMemberNo ans = new AnsNeoGetDefaultMemberNo();
		ans.header = header(0);
		if (member != null) {
			ans.defaultMemberNo = member.memberNo;
			ans.defaultNickname = member.nickname;
			ans.isMapping = member.idpUserId != null;
		}
		return ans;
	}

	// =============================================================
	//  KR connector
	// =============================================================

	private static LoginAnsMemberData krData(Member member) {
		LoginAnsMemberData data = new LoginAnsMemberData();
		if (member != null) {
			data.memberNo = member.memberNo;
			data.oAuthUserNickName = member.nickname;
			data.oAuthProvider = member.provider;
			data.oAuthUserID = member.idpUserId;
			data.idType = member.idpUserId == null ? "device" : "idp";
		}
		return data;
	}

	private static Vector bytes(int count) {
		byte[] b = new byte[count];
		random.nextBytes(b);
		return ByteUtil.toVector(b);
	}

	/** A session for the login (the one the recommendation opened, or a new one) and its keys. */
	private static LoginAnsEncryptData newSession(LoginReqCommonData common, Member member, int loginStatus) {
		long sessionId = common.sessionID != 0 ? common.sessionID : nextId++;
		sessions.put(sessionId, new Session(member, loginStatus));
		LoginAnsEncryptData data = new LoginAnsEncryptData();
		data.sessionID = sessionId;
		data.aesKey = bytes(16);
		data.aesIv = bytes(16);
		data.copyPreventionTag = random.nextInt();
		return data;
	}

	private static long newTicket(Member member) {
		long ticketId = nextId++;
		tickets.put(ticketId, member);
		return ticketId;
	}

	/** The login of a KR ticket: its first 24 characters are the session id. */
	private static Session sessionOfTicket(String sessionAuthData) {
		if (sessionAuthData == null || sessionAuthData.length() < 24) {
			return null;
		}
		try {
			return sessions.get(Long.parseLong(sessionAuthData.substring(0, 24)));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Session sessionOf(LoginReqCommonData common) {
		return sessions.get(common.sessionID);
	}

	private static IMessage getRecommendLoginType(byte[] request) throws Exception {
		ReqGetRecommendLoginType req = new ReqGetRecommendLoginType();
		req.Load(request, 0);
		Integer type = recommend.get(req.commonData.machineID);
		Member member = byDevice.get(req.commonData.machineID);
		AnsGetRecommendLoginType ans = new AnsGetRecommendLoginType();
		ans.header = header(0);
		ans.sessionID = nextId++;
		ans.loginTypeRecommendedByServer = type == null ? RECOMMEND_DEVICE : type.intValue();
		if (member != null) {
			ans.defaultNickname = member.nickname;
			ans.lastLoggedInIDPUserID = member.idpUserId;
		}
		return ans;
	}

	private static IMessage deviceLogin(byte[] request) throws Exception {
		ReqDeviceLogin req = new ReqDeviceLogin();
		req.Load(request, 0);
		Member member = memberOfDevice(req.commonData.machineID, "Player");
		recommend.put(req.commonData.machineID, RECOMMEND_DEVICE);
		AnsDeviceLogin ans = new AnsDeviceLogin();
		ans.header = header(0);
		ans.memberData = krData(member);
		ans.encryptData = newSession(req.commonData, member, STATUS_DEVICE);
		ans.extra = "{}";
		return ans;
	}

	private static IMessage guestLogin(byte[] request) throws Exception {
		ReqGuestLogin req = new ReqGuestLogin();
		req.Load(request, 0);
		Object stored = req.extraData.get("GUEST_UUID");
		String guestId = stored == null || stored.toString().length() == 0 ? UUID.randomUUID().toString() : stored.toString();
		Member member = memberOfDevice("guest:" + guestId, "Guest");
		AnsGuestLogin ans = new AnsGuestLogin();
		ans.header = header(0);
		ans.memberData = krData(member);
		ans.encryptData = newSession(req.commonData, member, STATUS_DEVICE);
		ans.extra = "{\"GUEST_UUID\":\"" + guestId + "\"}";
		return ans;
	}

	private static IMessage autoLogin(byte[] request) throws Exception {
		ReqAutoLogin req = new ReqAutoLogin();
		req.Load(request, 0);
		Member member = tickets.remove(req.autoLoginTicketID);
		AnsAutoLogin ans = new AnsAutoLogin();
		ans.header = header(member == null ? STATUS_NOT_LOGGED_IN : 0);
		ans.memberData = krData(member);
		if (member != null) {
			ans.encryptData = newSession(req.commonData, member, STATUS_IDP_AUTO);
			ans.nextAutoLoginTicketID = newTicket(member);
			ans.nextAutoLoginTicket = bytes(32);
			ans.extra = "{}";
		}
		return ans;
	}

	private static IMessage loginByOAuth(byte[] request) throws Exception {
		ReqLoginByOAuth req = new ReqLoginByOAuth();
		req.Load(request, 0);
		Member member = memberOfToken(req.oAuthProvider, req.oAuthData == null ? null : req.oAuthData.token);
		AnsLoginByOAuth ans = new AnsLoginByOAuth();
		ans.header = header(member == null ? STATUS_INVALID_TOKEN : 0);
		ans.memberData = krData(member);
		if (member != null) {
			byDevice.put(req.commonData.machineID, member);
			recommend.put(req.commonData.machineID, RECOMMEND_LOGIN_VIEW);
			ans.encryptData = newSession(req.commonData, member, STATUS_IDP);
			ans.nextAutoLoginTicketID = newTicket(member);
			ans.nextAutoLoginTicket = bytes(32);
			ans.extra = "{}";
		}
		return ans;
	}

	private static IMessage mappingByOAuth(byte[] request) throws Exception {
		ReqMappingByOAuth req = new ReqMappingByOAuth();
		req.Load(request, 0);
		Session session = sessionOf(req.commonData);
		Member member = session != null ? session.member : byNo.get(req.header.memberNo);
		int status = member == null ? STATUS_NOT_LOGGED_IN
				: map(member, req.oAuthProvider, req.oAuthData == null ? null : req.oAuthData.token);
		AnsMappingByOAuth ans = new AnsMappingByOAuth();
		ans.header = header(status);
		ans.memberData = krData(member);
		if (status == 0) {
			recommend.put(req.commonData.machineID, RECOMMEND_LOGIN_VIEW);
			ans.nextAutoLoginTicketID = newTicket(member);
			ans.nextAutoLoginTicket = bytes(32);
			ans.extra = "{}";
		}
		return ans;
	}

	private static IMessage checkLoginStatus(byte[] request) throws Exception {
		ReqCheckLoginStatus req = new ReqCheckLoginStatus();
		req.Load(request, 0);
		Session session = sessionOfTicket(req.sessionAuthData);
		AnsCheckLoginStatus ans = new AnsCheckLoginStatus();
		ans.header = header(session == null ? STATUS_NOT_LOGGED_IN : 0);
		ans.memberData = krData(session == null ? null : session.member);
		if (session != null) {
			ans.loginStatus = session.loginStatus;
			ans.loginTypeRecommendedByServer = session.member.idpUserId == null ? 1 : 3;
			ans.lastLoggedInIDPUserID = session.member.idpUserId;
			ans.defaultNickname = session.member.nickname;
		}
		return ans;
	}

	private static IMessage updateLoginStatus(byte[] request) throws Exception {
		ReqUpdateLoginStatus req = new ReqUpdateLoginStatus();
		req.Load(request, 0);
		Session session = sessionOfTicket(req.sessionAuthData);
		AnsUpdateLoginStatus ans = new AnsUpdateLoginStatus();
		ans.header = header(session == null ? STATUS_NOT_LOGGED_IN : 0);
		ans.memberData = krData(session == null ? null : session.member);
		if (session != null) {
			ans.loginStatus = session.loginStatus;
			ans.loginTypeRecommendedByServer = session.member.idpUserId == null ? 1 : 3;
			ans.lastLoggedInIDPUserID = session.member.idpUserId;
			ans.defaultNickname = session.member.nickname;
		}
		return ans;
	}

	private static IMessage logout(byte[] request) throws Exception {
		ReqLogout req = new ReqLogout();
		req.Load(request, 0);
		Session session = sessions.remove(req.commonData.sessionID);
		AnsLogout ans = new AnsLogout();
		ans.header = header(session == null ? STATUS_NOT_LOGGED_IN : 0);
		if (session != null) {
			tickets.values().removeIf(m -> m == session.member);
			recommend.put(req.commonData.machineID,
					session.member.idpUserId == null ? RECOMMEND_DEVICE : RECOMMEND_LOGIN_VIEW);
			ans.defaultNickname = session.member.nickname;
		}
		return ans;
	}

	private static IMessage resetDevice(byte[] request) throws Exception {
		ReqResetDevice req = new ReqResetDevice();
		req.Load(request, 0);
		Session session = sessions.remove(req.commonData.sessionID);
		AnsResetDevice ans = new AnsResetDevice();
		ans.header = header(session == null ? STATUS_NOT_LOGGED_IN : 0);
		if (session != null) {
			// the device forgets its member: the next start welcomes a new one
			byDevice.remove(req.commonData.machineID);
			tickets.values().removeIf(m -> m == session.member);
			recommend.put(req.commonData.machineID, RECOMMEND_WELCOME);
		}
		return ans;
	}

	private static IMessage withdrawAccount(byte[] request) throws Exception {
		ReqWithdrawAccount req = new ReqWithdrawAccount();
		req.Load(request, 0);
		Session session = sessionOf(req.commonData);
		AnsWithdrawAccount ans = new AnsWithdrawAccount();
		ans.header = header(session == null ? STATUS_NOT_LOGGED_IN : 0);
		if (session != null) {
			remove(session.member);
			recommend.remove(req.commonData.machineID);
		}
		return ans;
	}

	// =============================================================
	//  both
	// =============================================================

	private static IMessage setOffline(byte[] request) throws Exception {
		ReqSetOffline req = new ReqSetOffline();
		req.Load(request, 0);
		AnsSetOffline ans = new AnsSetOffline();
		ans.header = header(byNo.containsKey(req.header.memberNo) ? 0 : STATUS_NOT_LOGGED_IN);
		return ans;
	}

	private static IMessage notifySyncMemberInfo(byte[] request) throws Exception {
		ReqNotifySyncMemberInfo req = new ReqNotifySyncMemberInfo();
		req.Load(request, 0);
		AnsNotifySyncMemberInfo ans = new AnsNotifySyncMemberInfo();
		ans.header = header(byNo.containsKey(req.memberNo) ? 0 : STATUS_NOT_LOGGED_IN);
		return ans;
	}
}
