/*
 * Holds the OAuth 1.0a credentials of one service provider, fixed at construction: the consumer
 * key and secret, and the access token with its secret.
 */
package com.ixrorio.hsp.oauth;

/**
 * OAuth 1.0a 정보: 서비스 제공자, 어플리케이션 키와 sign-in 후 받은 access token 과 그 secret.
 */
public final class HSPOAuth10a {
	private final String serviceProvider;
	private final String consumerKey;
	private final String consumerSecret;
	private final String accessToken;
	private final String accessTokenSecret;

	public HSPOAuth10a(String serviceProvider, String consumerKey, String consumerSecret, String accessToken,
			String accessTokenSecret) {
		this.serviceProvider = serviceProvider;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.accessToken = accessToken;
		this.accessTokenSecret = accessTokenSecret;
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

	public String getServiceProvider() {
		return serviceProvider;
	}

	/**
	 * A null token and an empty token both count as absent; the token secret is not checked.
	 */
	public boolean hasAccessToken() {
		return accessToken != null && accessToken.length() > 0;
	}
}
