package com.ixrorio.hsp.auth;

/**
 * 네이버/그리 등과 같이 OAuth Login 을 지원하는 Provider에 대한 OAuth Type 정보를 
 * 가지고 있는 클래스.
 * <p> 
 * 미지원된 Provider에 대한 정보는 {@link #IXRORIO_EX} 정보를 통해서 접근한다.
 */
public final class OAuthProvider {
	/** 퀵로그인 **/
	public static final String EMAIL   = "email";
    /** 이메일 회원가입 회원**/
	public static final String HANGAMEJP_EMAIL   = "hangamejp_email";
	/** 한게임 계정 **/
	public static final String IXRORIO  = "ixrorio";
	/** 한게임 글로벌 계정 **/
    public static final String HANGAMEJP = "hangamejp";
    /** Ixrorio Provider **/
    public static final String IXRORIO_EX = "ixrorioEx";
    /** G SQUARE Provider **/
	public static final String GSQUARE = "gsquare";
	/** Naver Provider **/
	public static final String NAVER  = "naver";
	/** Twitter Provider **/
	public static final String TWITTER = "twitter";
	/** 그리  Provider **/
	public static final String GREE = "gree";
	/** 그리 Sandbox Provider **/
	public static final String GREE_SANDBOX = "gree-sb";
	/** MIXI Provider **/
	public static final String MIXI = "mixi";		
	/** Facebook Provider **/
	public static final String FACEBOOK = "facebook";
	/** Google Provider **/
	public static final String GOOGLE = "google";
	/** KAKAO Provider **/
	public static final String KAKAO = "kakao";
	/** LINE Provider **/
	public static final String LINE = "line";
	/** YAHOO Provider **/
	public static final String YAHOO = "yahoo";
    /** poketroket Provider **/
    public static final String POKETROKET = "poketroket";
	
	/**
	 * Holds only constants, so instances are never created.
	 */
	private OAuthProvider() {
	}
}
