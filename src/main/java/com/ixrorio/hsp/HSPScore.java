/*
 * Holds one player's score, grade, grade change direction, member number and extra text as an
 * immutable value.
 */
package com.ixrorio.hsp;

/**
 * Player 의 점수 및 등급 정보를 담고 있다.
 */
public final class HSPScore {
	
	private final double  mScore;
	private final int mGrade;
	private final int mChangeGrade;
	private final long mMemberNo;
	private final String mExtraData;
	
	/**
	 * Package-private, so instances are created only inside this package; every field is final and
	 * fixed here.
	 */
	HSPScore(final double score, final int grade, final int changeGrade, final long memberNo, final String extraData)
	{
		mScore = score;
		mGrade = grade;
		mChangeGrade = changeGrade;
		mMemberNo = memberNo;
		mExtraData = extraData;
	}
	
	/**
	 * 등급 변화 방향<br>
	 * (>0 : 등급 상승, == 0 : 등급 유지, <0 : 등급 하락)
	 */
	public int getChangeGrade()
	{
		return mChangeGrade;
	}  
	
	/**
	 * 부가 정보
	 */
	public String getExtraData()
	{
		return mExtraData;
	}
	
	/**
	 * 등급
	 */
	public int getGrade()
	{
		return mGrade;
	}
	
	/**
	 * 멤버번호
	 */
	public long getMemberNo()
	{
		return mMemberNo;
	}
	
	/**
	 * 점수
	 */
	public double getScore()
	{
		return mScore;
	}

	//==========================================================================
	// Override
	//==========================================================================
	@Override
	public String toString() {
		// Lists all five fields; a null extra data prints as null.
		return "HSPScore [Score=" + mScore + ", Grade=" + mGrade
				+ ", ChangeGrade=" + mChangeGrade + ", MemberNo=" + mMemberNo
				+ ", ExtraData=" + mExtraData + "]";
	}
}
