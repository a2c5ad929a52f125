package com.ixrorio.hsp.sns;

/**
 * Facebook 사용자와 그 사용자의 HSP 회원 번호.
 */
public final class HSPFacebookProfile {
	private final String facebookId;
	private final long memberNo;
	/**
	 * True only when the id was among the signed-in user's friends read in the same query.
	 */
	private final boolean myFriend;

	/**
	 * Package-private; HSPFacebookService builds these from the game server's member-number
	 * answer.
	 */
	HSPFacebookProfile(String facebookId, long memberNo, boolean myFriend) {
		this.facebookId = facebookId;
		this.memberNo = memberNo;
		this.myFriend = myFriend;
	}

	/** Facebook 사용자 id */
	public String getFacebookId() {
		return facebookId;
	}

	/** HSP 회원 번호 */
	public long getMemberNo() {
		return memberNo;
	}

	/** 로그인한 사용자의 Facebook 친구인지 여부 */
	public boolean isMyFriend() {
		return myFriend;
	}

	@Override
	public String toString() {
		return "HSPFacebookProfile [FacebookId=" + facebookId + ", MemberNo=" + memberNo + ", IsMyFriend=" + myFriend + "]";
	}
}
