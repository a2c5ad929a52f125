/*
 * Holds one immutable set of OAuth login values and copies them into the two login request
 * objects. The constructor is private, so instances come only from the static factories. One
 * factory copies an HSPOAuthData; the others fill the fields their login type needs and set the
 * rest to empty strings and a zero expire time. Each getter call builds a fresh request object, so
 * changing a returned request never changes this object.
 */
package com.ixrorio.hsp.auth;

import com.ixrorio.hsp.HSPOAuthData;
import com.ixrorio.hsp.xdr.hsp13.request.LoginReqOAuthData;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqOAuthData;

/**
 * OAuth에 관련된 각종 정보를 가지고 있는 클래스.
 */
public class OAuthData {

	/**
	 * Set to 1 by createOAuth1Data and to 2 by the other builders; convertOAuthData keeps whatever
	 * HSPOAuthData reports.
	 */
	public final int oauthVersion;

	public final String oauthVerifier;

	public final String oauthConsumerKey;

	public final String oauthConsumerKeySecret;

	public final String oauthNonce;

	public final String oauthSignatureMethod;

	public final String oauthSignature;

	public final String oauthToken;

	public final String oauthTokenSecret;

	public final String oauthTimestamp;
	
	public final String oauthRefreshToken;

	/**
	 * Zero from every factory that takes no expire time.
	 */
	public final long oauthTokenExpireTime;

	/**
	 * Empty string from the OAuth 1 and plain OAuth 2 factories, null from
	 * createIxrorioJPOAuth2Data, and the caller's value otherwise.
	 */
	public final String extra;

	/**
	 * Takes the values in field order; every instance is built here, so a new field must be added
	 * to this parameter list and to each factory.
	 */
	private OAuthData(
			int version, String verifier, String consumerKey,
			String consumerKeySecret, String nonce, String signatureMethod,
			String signature, String token, String tokenSecret, String timestamp,
			String refreshToken,
			long tokenExpireTime,
			String extra) {
		oauthVersion = version;
		oauthVerifier = verifier;
		oauthConsumerKey = consumerKey;
		oauthConsumerKeySecret = consumerKeySecret;
		oauthNonce = nonce;
		oauthSignatureMethod = signatureMethod;
		oauthSignature = signature;
		oauthToken = token;
		oauthTokenSecret = tokenSecret;
		oauthTimestamp = timestamp;
		oauthRefreshToken = refreshToken;
		oauthTokenExpireTime = tokenExpireTime;
		this.extra = extra;
	}
	
	/**
	 * Copies each value one to one, taking the access token and secret into the token fields; a
	 * null argument throws NullPointerException on the first getter call.
	 */
	public static OAuthData convertOAuthData(HSPOAuthData oAuth) {
		OAuthData data = null;
		data = new OAuthData(oAuth.getVersion(),
				oAuth.getVerifier(),
				oAuth.getConsumerKey(),
				oAuth.getConsumerSecret(),
				oAuth.getNonce(),
				oAuth.getSignatureMethod(),
				oAuth.getSignature(),
				oAuth.getAccessToken(),
				oAuth.getAccessTokenSecret(),
				oAuth.getTimestamp(),
				oAuth.getRefreshToken(),
				oAuth.getTokenExpireTime(),
				oAuth.getExtra());
		return data;
	}

	/**
	 * Version 2 with consumer key and secret, token, token secret, expire time and extra; nonce,
	 * signature method, signature, timestamp and refresh token are empty strings.
	 */
	public static OAuthData createGlobalGameGSquareOAuthData(String consumerKey, String consumerKeySecret,
			String token, String tokenSecret, long tokenExpireTime, String extra) {
		return new OAuthData(2/* oauthVersion */, "", /* oauthVerifier */
				consumerKey, consumerKeySecret, "", "", "", token, tokenSecret,
				"", "", tokenExpireTime, extra);

	}

	/**
	 * Version 2 carrying only the token and extra; expire time is 0.
	 */
	public static OAuthData createIxrorioExOAuthData(String token, String extra) {
		return new OAuthData(2, "", "", "", "", "", "",
				token, "", "", "", 0, extra);
	}

	public LoginReqOAuthData getLoginReqOAuthData() {
		LoginReqOAuthData data = new LoginReqOAuthData();
		data.version = this.oauthVersion;
		data.verifier = this.oauthVerifier;
		data.consumerKey = this.oauthConsumerKey;
		data.consumerKeySecret = this.oauthConsumerKeySecret;
		data.nonce = this.oauthNonce;
		data.signatureMethod = this.oauthSignatureMethod;
		data.signature = this.oauthSignature;
		data.token = this.oauthToken;
		data.tokenSecret = this.oauthTokenSecret;
		data.timestamp = this.oauthTimestamp;
		data.refreshToken = this.oauthRefreshToken;
		data.tokenExpireTime = this.oauthTokenExpireTime;
		data.extra = this.extra;
		return data;
	}

	/**
	 * Same copy as getLoginReqOAuthData, except that extra is not set on the request.
	 */
	public NeoLoginReqOAuthData getNeoLoginReqOAuthData() {
		NeoLoginReqOAuthData data = new NeoLoginReqOAuthData();
		data.version = this.oauthVersion;
		data.verifier = this.oauthVerifier;
		data.consumerKey = this.oauthConsumerKey;
		data.consumerKeySecret = this.oauthConsumerKeySecret;
		data.nonce = this.oauthNonce;
		data.signatureMethod = this.oauthSignatureMethod;
		data.signature = this.oauthSignature;
		data.token = this.oauthToken;
		data.tokenSecret = this.oauthTokenSecret;
		data.timestamp = this.oauthTimestamp;
		data.refreshToken = this.oauthRefreshToken;
		data.tokenExpireTime = this.oauthTokenExpireTime;
		return data;
	}
	

	/**
	 * Version 2 with consumer key, secret and token; extra is null rather than empty.
	 */
	public static OAuthData createIxrorioJPOAuth2Data(String consumerKey,
			String consumerKeySecret, String token) {
		return new OAuthData(2, "", consumerKey,
				consumerKeySecret, "", "", "", token, "", "", "",
				0/* oauthTokenExpireTime */, null);
	}

	/**
	 * The only factory that sets verifier, nonce, signature method, signature and timestamp;
	 * refresh token and extra are empty and expire time is 0.
	 */
	public static OAuthData createOAuth1Data(String verifier,
			String consumerKey, String consumerKeySecret, String nonce,
			String signatureMethod, String signature, String token,
			String tokenSecret, String timestamp) {

		return new OAuthData(1, verifier, consumerKey,
				consumerKeySecret, nonce, signatureMethod, signature, token,
				tokenSecret,
				timestamp, "", 0, "");
	}
	
	public static OAuthData createOAuth2Data(String token) {
		return new OAuthData(2, "", "", "", "", "", "",
				token, "", "", "", 0/* oauthTokenExpireTime */, "");
	}
	
	/**
	 * Adds refresh token and expire time to the single-token form above.
	 */
	public static OAuthData createOAuth2Data(String token, String refreshToken, long oauthTokenExpireTime) {
		return new OAuthData(2, "", "", "", "", "", "",
				token, "", "", refreshToken, oauthTokenExpireTime, "");
	}

	@Override
	public String toString() {
		// Joins six fields as key=value pairs separated by '&', such as
		// oauthConsumerKey=a&oauthConsumerKeySecret=b; version, verifier, nonce, signature,
		// timestamp and refresh token are left out.
		StringBuffer s = new StringBuffer();
		s.append("oauthConsumerKey=" + oauthConsumerKey);
		s.append("&oauthConsumerKeySecret=" + oauthConsumerKeySecret);
		s.append("&oauthToken=" + oauthToken);
		s.append("&oauthTokenSecret=" + oauthTokenSecret);
		s.append("&oauthTokenExpireTime=" + oauthTokenExpireTime);
		s.append("&extra=" + extra);
		return s.toString();
	}
}
