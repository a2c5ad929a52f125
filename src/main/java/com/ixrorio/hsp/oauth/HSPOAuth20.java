/*
 * Holds the OAuth 2.0 credentials of one service provider, fixed at construction: the consumer key
 * and secret and an access token.
 */
package com.ixrorio.hsp.oauth;

/**
 * OAuth 2.0 정보: 서비스 제공자, 어플리케이션 키와 sign-in 후 받은 access token.
 */
public final class HSPOAuth20 {
	private final String serviceProvider;
	private final String consumerKey;
	private final String consumerSecret;
	private final String accessToken;

	public HSPOAuth20(String serviceProvider, String consumerKey, String consumerSecret, String accessToken) {
		this.serviceProvider = serviceProvider;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getConsumerKey() {
		return consumerKey;
	}

	public String getConsumerSecret() {
		return consumerSecret;
	}

	public String getServiceProvider() {
		return serviceProvider;
	}

	/**
	 * A null token and an empty token both count as absent.
	 */
	public boolean hasAccessToken() {
		return accessToken != null && accessToken.length() > 0;
	}
}
