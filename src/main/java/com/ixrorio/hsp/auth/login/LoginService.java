package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.core.HSPResHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LoginService {
	
	/**
	 * 인증 시작 시 인증 타입에 따라 분기
	 */
	public enum HSPAuthType {
		LOGIN, MAPPING
	};
	
	/**
	 * Single shared instance set by subclasses through setLoginService; null until one registers.
	 */
	private static LoginService loginService;

	protected boolean isLoginProcessing = false;

	protected static OAuthData sOAuthData = null;

	/**
	 * IdP Login 결과 데이터 헬퍼 클래스
	 */
	public class IdpData {

		/**
		 * -1 until setResultCode is called.
		 */
		private int mResultCode = -1;
		private Map<String, String> mIdpDataMap = null;

		/**
		 * Gets idp data map.
		 * 
		 * @return the idp data map
		 */
		public Map<String, String> getIdpDataMap() {
			return mIdpDataMap;
		}

		/**
		 * Gets result code.
		 * 
		 * @return the result code
		 */
		public int getResultCode() {
			return mResultCode;
		}

		/**
		 * Put A Entry to Data Map
		 * 
		 * @param key
		 * @param value
		 */
		public void putIdpDataMap(String key, String value) {
			// The map is created in the constructor, so this never hits a null map; keys keep
			// insertion order and a duplicate key overwrites the value.
			mIdpDataMap.put(key, value);
		}

		/**
		 * Sets result code.
		 * 
		 * @param aResultCode
		 *            the result code
		 */
		public void setResultCode(int aResultCode) {
			this.mResultCode = aResultCode;
		}

		/**
		 * Instantiates a new idp data.
		 */
		public IdpData() {
			mIdpDataMap = new LinkedHashMap<String, String>();
		}

	} // -- IdpData

	/**
	 * IdP 데이터로 로그인한다. 기본 구현은 지원하지 않음을 반환한다.
	 * 
	 * @see OAuthData
	 * @param activity
	 * @param idpName
	 *            IdP 이름
	 * @param tokenInfo
	 *            IdP 정보
	 * @return HSPResult
	 */
	public HSPResult login(Activity activity, String idpName, OAuthData tokenInfo) {
		// Default implementations return code 4109 so subclasses override only what they support.
		return HSPResult.getResult("SERVICEDOMAIN", 4109);
	}

	/**
	 * 로그인 과정이 진행 중인지 반환한다.
	 * 
	 * @return true if login is processing
	 */
	public boolean isLoginProcessing() {
		return isLoginProcessing;
	}

	/**
	 * 로그인 결과를 기다린다. 기본 구현은 아무것도 하지 않는다.
	 */
	public void waitLoginResult() {
	}
	
	/**
	 * 사용자 ID를 반환한다.
	 * 
	 * @return user id
	 */
	public abstract String getUserId();

	/**
	 * 현재 IdP 로그인한 결과들의 리스트 업.
	 */
	public IdpData getIdpData() {
		// Default returns null; callers must handle that when the subclass does not override it.
		return null;
	}

	/**
	 * {@link HSPAuthType#LOGIN} 타입으로 {@link #appLogin(Activity, HSPAuthType, HSPResHandler)}를 호출한다.
	 *     
	 * @param activity
	 * @param hsphandler
	 */
	public void appLogin(Activity activity, HSPResHandler hsphandler) {
		appLogin(activity, HSPAuthType.LOGIN, hsphandler);
	}

	/**
	 * 기존의 HSP 계정에 IdP 계정을 매핑시키는 과정을 거침.
	 * 
	 * @param activity
	 * @param hsphandler
	 */
	public void appMapping(Activity activity, HSPResHandler hsphandler) {
		appLogin(activity, HSPAuthType.MAPPING, hsphandler);
	}

	/**
	 * IdP 계정 정보를 넘기기 위한 API.
	 * 
	 * @param activity
	 * @param appLoginMode
	 * @param hsphandler
	 */
	public abstract void appLogin(Activity activity, HSPAuthType appLoginMode, HSPResHandler hsphandler);
	
	/**
	 * 로그아웃을 수행한다. 기본 구현은 지원하지 않음을 반환한다.
	 * 
	 * @return HSPResult
	 */
	public HSPResult logout() {
		return HSPResult.getResult("SERVICEDOMAIN", 4109);
	}
	
	public HSPResult mappingToAccount() {
		return HSPResult.getResult("SERVICEDOMAIN", 4109);
	}

	public HSPResult resetAccount() {
		return HSPResult.getResult("SERVICEDOMAIN", 4109);
	}

	public static OAuthData getOAuthData() {
		return sOAuthData;
	}

	protected static void setLoginService(LoginService aLoginService) {
		LoginService.loginService = aLoginService;
	}

	public static LoginService getLoginService() {
		return LoginService.loginService;
	}

	/**
	 * Shared across all LoginService instances because it is static.
	 */
	protected static Object lock = new Object();

	abstract public HSPResult login(Activity activity, boolean manual);
}
