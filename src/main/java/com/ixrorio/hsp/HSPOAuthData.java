/*
 * Holds the values of one OAuth exchange with HSP as a mutable bean: the consumer credentials, the
 * request signing inputs, the verifier, the issued access and refresh tokens and their expiry.
 * Callers fill it either through the full constructor or through the no-argument constructor
 * followed by setters. No method checks or derives any value, so each field is stored exactly as
 * passed. toString renders a subset of the fields as an ampersand-joined key=value string.
 */
package com.ixrorio.hsp;

/**
 * HSP OAuth 데이터
 */
public final class HSPOAuthData {
	/** 프로토콜 버전 */
	private int version;
	/** request token 요청 후 획득한 verifier */
	private String verifier;
	/** 어플리케이션 식별자 */
	private String consumerKey;
	/** 어플리케이션 식별자에 대응되는 값 */
	private String consumerSecret;
	/** 권한부여 요청 신호에 대한 임의의 유일한 값 */
	private String nonce;
	/** 서명 방법 */
	private String signatureMethod;
	/** HSP에 권한부여 요청을 위해 consumerSecret을 이용해서 생성한 서명 */
	private String signature;
	/** 인증이 성공 후 사용할 수 있는 Access Token */
	private String accessToken;
	/** 인증이 성공 후 Access Token과 쌍을 이루는 secret 값 */
	private String accessTokenSecret;
	/** 유효한 시간범위의 생성일자. UNIX타임스탬프의 사용 */
	private String timestamp;
	/** Access Token 만료 시간 */
	private long tokenExpireTime;
	
	/** Refresh Token */
	private String refreshToken;
	
	/** 추가 정보 */
	private String extra;
	
	/**
	 * Leaves every String field null, and version and tokenExpireTime at 0, until setters fill
	 * them.
	 */
	public HSPOAuthData() {
	}

	/**
	 * Parameter order differs from field order: refreshToken comes before tokenExpireTime, and
	 * extra is last. With this many adjacent String parameters, a positional mix-up still
	 * compiles, so check the order when calling.
	 */
	public HSPOAuthData(int version, String verifier, String consumerKey,
			String consumerSecret, String nonce, String signatureMethod, String signature, 
			String accessToken, String accessTokenSecret, String timestamp, String refreshToken, long tokenExpireTime, String extra) {
		super();
		this.version = version;
		this.verifier = verifier;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.nonce = nonce;
		this.signatureMethod = signatureMethod;
		this.signature = signature;
		this.accessToken = accessToken;
		this.accessTokenSecret = accessTokenSecret;
		this.timestamp = timestamp;
		this.refreshToken = refreshToken;
		this.tokenExpireTime = tokenExpireTime;
		this.extra = extra;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getAccessTokenSecret() {
		return accessTokenSecret;
	}

	public String getConsumerKey() {
		return consumerKey;
	}

	public String getConsumerSecret() {
		return consumerSecret;
	}

	public String getExtra() {
		return extra;
	}


	public String getNonce() {
		return nonce;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getSignature() {
		return signature;
	}

	public String getSignatureMethod() {
		return signatureMethod;
	}


	/**
	 * The timestamp is kept as a String, unlike tokenExpireTime, so any numeric handling is left
	 * to callers.
	 */
	public String getTimestamp() {
		return timestamp;
	}

	public long getTokenExpireTime() {
		return tokenExpireTime;
	}

	public String getVerifier() {
		return verifier;
	}

	public int getVersion() {
		return version;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAccessTokenSecret(String accessTokenSecret) {
		this.accessTokenSecret = accessTokenSecret;
	}

	public void setConsumerKey(String consumerKey) {
		this.consumerKey = consumerKey;
	}

	public void setConsumerSecret(String consumerSecret) {
		this.consumerSecret = consumerSecret;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setSignatureMethod(String signatureMethod) {
		this.signatureMethod = signatureMethod;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTokenExpireTime(long tokenExpireTime) {
		this.tokenExpireTime = tokenExpireTime;
	}

	public void setVerifier(String verifier) {
		this.verifier = verifier;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// Writes version, verifier, consumerKey, consumerSecret, accessToken, accessTokenSecret,
		// tokenExpireTime and extra in that order, and leaves out nonce, signatureMethod,
		// signature, timestamp and refreshToken.
		StringBuffer sb = new StringBuffer();
		// A null field is appended as the text null, and no value is URL-encoded. For example,
		// version 1 with only consumerKey "k" set gives
		// "version=1&verifier=null&consumerKey=k&consumerSecret=null&accessToken=null&accessTokenSecret=null&tokenExpireTime=0&extra=null".
		sb.append("version=" + version)
		  .append("&verifier=" + verifier)
		  .append("&consumerKey=" + consumerKey)
		  .append("&consumerSecret=" + consumerSecret)
		  
		  .append("&accessToken=" + accessToken)
		  .append("&accessTokenSecret=" + accessTokenSecret)
		  .append("&tokenExpireTime=" + tokenExpireTime)
		  
		  .append("&extra=" + extra);

		return sb.toString();
	}
}
