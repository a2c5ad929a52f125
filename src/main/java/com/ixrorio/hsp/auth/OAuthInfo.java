package com.ixrorio.hsp.auth;

/**
 * 유저의 계정 연동 정보를 담기위한 클래스.
 */
public final class OAuthInfo {

	/**
	 * Both values are stored as passed, with no null check.
	 */
	private final String mOAuthUserId;

	/**
	 * Expected to hold one of the OAuthProvider string constants.
	 */
	private final String mOAuthProvider;

	/**
	 * OAuth 정보를 담는 클래스 생성자.
	 * @param oAuthUserId OAuth 유저 Key 값
	 * @param provider OAuth Provider 값
	 */
	public OAuthInfo(String oAuthUserId, String provider) {
		this.mOAuthUserId = oAuthUserId;
		this.mOAuthProvider = provider;
	}

	/***
	 * 연동된 Provider 값을 반환한다.
	 * @see OAuthProvider
	 */
	public String getProvider() {
		// May be null if null was passed to the constructor.
		return mOAuthProvider;
	}

	/**
	 * 연동된 유저의 ID를 반환한다.
	 */
	public String getUserId() {
		return mOAuthUserId;
	}
}
