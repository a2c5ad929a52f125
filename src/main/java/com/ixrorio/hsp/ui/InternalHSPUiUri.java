package com.ixrorio.hsp.ui;

/**
 * SDK 내부에서 쓰는 HSPUiUri 분류.
 */
public final class InternalHSPUiUri {

	private static final String AUTH_PREFIX = "auth.";

	private InternalHSPUiUri() {}

	private static boolean actionStartsWith(final HSPUiUri uri, final String prefix) {
		// Only the action is lowercased, so a prefix containing capitals never matches.
		return uri != null && uri.getAction() != null && uri.getAction().toLowerCase().startsWith(prefix);
	}

	/**
	 * 인증(로그인/연동) 화면인지. uri 가 null 이면 false.
	 */
	public static boolean isAuthView(final HSPUiUri uri) {
		return actionStartsWith(uri, AUTH_PREFIX);
	}

	/**
	 * 고객지원(supports.*) 화면인지. uri 가 null 이면 false.
	 */
	public static boolean isSupportsView(final HSPUiUri uri) {
		return actionStartsWith(uri, HSPUiUri.HSPUiUriAction.SUPPORTS_PREFIX);
	}
}
