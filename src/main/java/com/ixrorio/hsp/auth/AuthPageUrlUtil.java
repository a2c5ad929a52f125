package com.ixrorio.hsp.auth;

import android.text.TextUtils;
import android.util.Base64;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

/**
 * 페이지 URL 획득 API 정보를 제공하는 클래스.
 */
public final class AuthPageUrlUtil {
	
	private static final String TAG = "AuthPageUrlUtil";
	
	private AuthPageUrlUtil() {
	}
	
	/**
	 * 약관페이지 URL을 획득한다.
	 * @return 약관페이지 URL
	 */
	public static String getAgreementPageUrl() {
		// Each page URL is built by appending to the login server base URL, so a null base yields
		// a URL that starts with the text "null". Only getMappingPageUrl checks for this.
		String url = LncInfoManager.getLoginServerUrl() +
			  	     "/hsp/agree.nhn?gid=" +
				     HSPCore.getInstance().getGameID();

		String lastLoginID = AuthPageUrlUtil.getLastLoginId();
		// The id parameter is left out entirely when there is no last login ID, rather than being
		// sent empty.
		if(!StringUtil.isEmpty(lastLoginID)) {
			url += "&id=" + lastLoginID;
		}

		Log.d(TAG, "getAgreementPageUrl: " + url);
		
		return url;
	}

	/**
	 * 실명인증페이지 URL을 획득한다.
	 * @return 실명인증페이지 URL
	 */
	public static String getAuthIndentityPageUrl() {
		String url = LncInfoManager.getLoginServerUrl() +
					 "/hsp/authIdentity.nhn?m=loginform";

		String lastLoginID = AuthPageUrlUtil.getLastLoginId();
		if(!StringUtil.isEmpty(lastLoginID)) {
			url += "&id=" + lastLoginID;
		}

		Log.d(TAG, "getAuthIndentityPage: " + url);

		return url;
	}
	/***
	 * 마지막 로그인 ID를 Base64 인코딩 후 URL 인코딩하여 반환한다.
	 * @return 인코딩된 로그인 ID, 없으면 null
	 */
	private static String getLastLoginId() {
		String lastLoginId = HSPLoginService.getLastLoginId();
		
		String encodedLoginId = null;
		if(!TextUtils.isEmpty(lastLoginId)) {
			// The ID is Base64 encoded first and then URL encoded, because Base64 output can
			// contain '+', '/' and '=', which must be escaped in a query string. NO_WRAP keeps the
			// output on a single line.
			encodedLoginId = StringUtil.getUrlEncodedString(Base64.encodeToString(lastLoginId.getBytes(), Base64.NO_WRAP));
		}
		return encodedLoginId;
	}
	
	/**
	 * 로그인 페이지 URL을 획득한다.
	 * @return 로그인 페이지 URL
	 */
	public static String getLoginPageUrl() {
		String url = LncInfoManager.getLoginServerUrl() +
					 "/hsp/login.nhn?gid=" + HSPCore.getInstance().getGameID();

		String lastLoginID = getLastLoginId();
		if(!StringUtil.isEmpty(lastLoginID)) {
			url += "&id=" + lastLoginID;
		}
		// readonly=N is always appended, whether or not an id was added.
		url += "&readonly=N";

		Log.d(TAG, "getLoginPageUrl: " + url);
		
		return url;
	}

	/**
	 * 게스트와 HID매핑을 위한 페이지 URL을 획득한다.
	 * @return 매핑 페이지 URL
	 */
	public static String getMappingPageUrl(String nickname) {
		String url = null;
		String domain = LncInfoManager.getLoginServerUrl();
		
		// Returns null when no login server URL is known, so callers must handle a null result.
		if(TextUtils.isEmpty(domain)) {
			return url;
		}
			 
		url = domain + "/hsp/mappingDeviceToHID.nhn?gbnUI=2012";
			
		// nickname must not be null, or getBytes throws. It is encoded the same way as the login
		// ID, Base64 and then URL encoding.
		String encodedNickname = Base64.encodeToString(nickname.getBytes(), Base64.NO_WRAP);
		Log.d(TAG, "Nickname : " + nickname);
		
		url += "&malias=" + StringUtil.getUrlEncodedString(encodedNickname);
		url += "&gid=" + StringUtil.getUrlEncodedString(HSPCore.getInstance().getGameID());
		
		Log.d(TAG, "getMappingPageUrl: " + url);
		
		return url;
	}
	
	/**
	 * 웰컴 페이지 URL을 획득한다.
	 * @return 웰컴 페이지 URL
	 */
	public static String getNeoWelcomePageUrl() {
		String url = LncInfoManager.getLoginServerUrl() + "/hsp/welcometop.nhn";

		// This URL has no gid parameter, so the id, when present, is the first query parameter and
		// is joined with '?' instead of '&'.
		String lastLoginID = AuthPageUrlUtil.getLastLoginId();
		if(!StringUtil.isEmpty(lastLoginID)) {
			url += "?id=" + lastLoginID;
		}
		
		Log.d(TAG, "getWelcomePageUrl: " + url);

		return url;
	}
	
	/**
	 * 웰컴 페이지 URL을 획득한다.
	 * 
	 * @return 웰컴 페이지 URL
	 */
	public static String getWelcomePageUrl() {
		String url = LncInfoManager.getLoginServerUrl() +
					 "/hsp/welcome2.nhn?gid=" + HSPCore.getInstance().getGameID();

		String lastLoginID = AuthPageUrlUtil.getLastLoginId();
		if(!StringUtil.isEmpty(lastLoginID)) {
			url += "&id=" + lastLoginID;
		}		

		Log.d(TAG, "getWelcomePageUrl: " + url);
		return url;
	}
}
