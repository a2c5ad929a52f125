package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.xdr.hsp13.response.LoginAnsMemberData;
import com.ixrorio.hsp.xdr.hsp13.response.NeoLoginAnsMemberData;

import java.util.HashMap;

/**
 * <p>
 * 로그인 사용자 정보를 가진다.
 * </p>
 * 
 * <p>
 * 본 객체는 사용자 정보 등을 제공하기 위해 사용된다. 
 * 외부에서 직접 생성하여 사용할 필요는 없다.
 * </p>
 */
public class LoginMemberInfo {
	/** 사용자 번호 */
	public long memberNo;
	/** 토큰 */
	public String token;
	/** provider */
	public String oAuthProvider;
	/** provider에서의 사용자 아이디 */
	public String oAuthUserID;
	/** provider에서의 사용자 닉네임 */
	public String oAuthUserNickName;
	/** 대표 이미지 URL */
	public String photoURL;
	/** thumbnail URL */
	public String thumbnailURL;
	/** 사용자 ID 구성 타입 */
	public String idType;
	/** 기타 데이터 */
	public String reserved;
	/** 생일 정보*/
	public String birth;

    /** 추가 정보 */
	public HashMap additionalData = new HashMap();
	
	/**
	 * Private so instances come only from the two factories below.
	 */
	private LoginMemberInfo() {
	}

	public static LoginMemberInfo createLoginMemberInfo(final LoginAnsMemberData data) {
		final LoginMemberInfo memberInfo = new LoginMemberInfo();

		memberInfo.memberNo = data.memberNo;
		memberInfo.birth = data.birth;
		memberInfo.oAuthProvider = data.oAuthProvider;
		memberInfo.oAuthUserID = data.oAuthUserID;
		memberInfo.oAuthUserNickName = data.oAuthUserNickName;
		memberInfo.photoURL = data.photoURL;
		memberInfo.thumbnailURL = data.thumbnailURL;
		memberInfo.idType = data.idType;
		memberInfo.token = data.token;
        memberInfo.additionalData = data.additionalData;

		return memberInfo;
	}
	
	/**
	 * The Neo variant leaves token null and additionalData as an empty map, and is the only one
	 * that fills reserved.
	 */
	public static LoginMemberInfo createLoginMemberInfo(NeoLoginAnsMemberData data) {
		final LoginMemberInfo memberInfo = new LoginMemberInfo();

		memberInfo.memberNo = data.memberNo;
		memberInfo.birth = data.birth;
		memberInfo.oAuthProvider = data.oAuthProvider;
		memberInfo.oAuthUserID = data.oAuthUserID;
		// The response field for the nickname is named differently here than in
		// LoginAnsMemberData.
		memberInfo.oAuthUserNickName = data.nickname;
		memberInfo.photoURL = data.photoURL;
		memberInfo.thumbnailURL = data.thumbnailURL;
		// do not set token
		// do not set additional data
		memberInfo.idType = data.idType;
		// Only this factory copies reserved; the other leaves it null.
		memberInfo.reserved = data.reserved;

		return memberInfo;
	}
}
