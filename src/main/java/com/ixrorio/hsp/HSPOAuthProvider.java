package com.ixrorio.hsp;

/**
 * Each constant carries the string getName returns, which can differ from the constant's name,
 * e.g. IXRORIO_EX gives "ixrorioEx".
 */
public enum HSPOAuthProvider {
	TWITTER("twitter"),
	MIXI("mixi"),
	FACEBOOK("facebook"),
	YAHOO("yahoo"),
	GOOGLE("google"),
	IXRORIO("ixrorio"),
	NAVER("naver"),
	LINE("line"),
	KAKAO("kakao"),
	GREE("gree"),
	IXRORIO_EX("ixrorioEx"),
	POKETROKET("poketroket"),
	HANGAMEJP("hangamejp"),
	HANGAMEJP_EMAIL("hangamejp_email"),
	EMAIL("email"),
	GSQUARE("gsquare");

	String mName;

	private HSPOAuthProvider(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}
}
