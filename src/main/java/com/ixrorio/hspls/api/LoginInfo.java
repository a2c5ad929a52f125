package com.ixrorio.hspls.api;

import com.ixrorio.hsp.auth.login.LoginMemberInfo;
import com.ixrorio.hsp.xdr.hsp13.response.LoginAnsEncryptData;

import java.util.Vector;

/**
 * Login data shared by every connector instance (a new connector is made on every login).
 */
public class LoginInfo {
	/** session id of the KR connector; the ticket starts with it as %024d */
	public long sessionId;
	/** 0: none, 1: device or guest, 3: IdP */
	public int loginType;
	/** ordinal of {@link LogInStatus} */
	public int loginStatus;
	public LoginMemberInfo loginMemberInfo;
	public String lastLoginIDPUserID;
	public String defaultNickname;
	public String extraData;
	public byte[] sessionKey;
	public byte[] sessionIv;
	public LoginAnsEncryptData loginEncryptData;
	/** ticket sequence, counted up by every ticket made */
	public int sequence;

	public void setLoginStatus(int status) {
		loginStatus = status;
	}

	/**
	 * Replaces session id, key and IV together and restarts the ticket sequence at 0, so the new
	 * session's tickets count from the start.
	 */
	public void setLoginEncryptData(LoginAnsEncryptData data) {
		loginEncryptData = data;
		sessionId = data.sessionID;
		sessionKey = toBytes(data.aesKey);
		sessionIv = toBytes(data.aesIv);
		sequence = 0;
	}

	/**
	 * Each element must be a Byte, else ClassCastException. A null vector throws
	 * NullPointerException.
	 */
	private static byte[] toBytes(Vector v) {
		byte[] bytes = new byte[v.size()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = ((Byte) v.elementAt(i)).byteValue();
		}
		return bytes;
	}
}
