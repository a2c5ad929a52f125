package com.ixrorio.hsp.ui;

import com.ixrorio.hsp.ui.view.ViewListManager;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.UriData;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * HSPUiFactory 는 Action ID 와 클래스 이름, 파라미터로 구성된 HSPUiUri 를
 * hsp UI 의 내부 페이지 관리 목록에 등록/조회/해지하고, 해당 페이지가
 * privileged view 인지를 판단하는 클래스 입니다.<br/>
 *
 */
public class HSPUiFactory {
	private static final String TAG = "HSPUiFactory";

	private HSPUiFactory() {
		super();
	}

	public static HSPUiUri getUiUri(String uri) {
		HSPUiUri result = null;
		if (uri != null) {
			// The registry is keyed by the lower-cased action, so lookups ignore case. The caller
			// gets a fresh HSPUiUri, and changing its parameters never alters the registered
			// entry.
			HSPUiUri view = ViewListManager.getView(uri.toLowerCase());
			if (view != null) {
				result = new HSPUiUri(view.getAction(), view.getClassName(),
						view.getParameters());
			}
		}
		return result;
	}

	/*
	 * hsp UI 안에서 페이지들을 실행시킬 때 권한을 구분 해 주어서 game client 의 호출 시 privileged
	 * page 권한을 체크 하기 위한 용도 입니다.
	 */
	static boolean isPreviligedView(HSPUiUri uri) {
		// Only the cases below return true, and a null uri or null action always counts as not
		// privileged.
		boolean ret = false;
		Log.d(TAG, "isPreviligedView: " + uri);
		if (uri != null) {
			String action = uri.getAction();
			if (action != null) {
				// Auth views are privileged, except "auth.mapping", which the match treats
				// regardless of case.
				if (InternalHSPUiUri.isAuthView(uri)) {
					if (!action.equalsIgnoreCase("auth.mapping")) {
						ret = true;
					}
				} else if (InternalHSPUiUri.isSupportsView(uri)) {
					// The CS center support page is privileged only under the Japan locale. Every
					// other supports view always is.
					if (action.equalsIgnoreCase(HSPUiUri.HSPUiUriAction.SUPPORTS_CSCENTER)) {
						if (HSPLocaleUtil.isJapan())
							ret = true;
					} else {
						ret = true;
					}
				} else if (action.equalsIgnoreCase(HSPUiUri.HSPUiUriAction.GAMEPLUS)) {
					if (HSPLocaleUtil.isJapan())
						ret = true;
				} 
				else if(action.equalsIgnoreCase(HSPUiUri.HSPUiUriAction.WEBVIEW)){
					ret = true;
					
				}
			}
		}
		return ret;
	}

	public static HSPUiUri registerUiUri(String actionId, String className) {
		return registerUiUri(actionId, className, new HashMap<String, String>());
	}

	/**
	 * Action ID, ClassName , parameters를 통해 HSPUiUri 를 생성해 등록하여 hsp UI
	 * 내부 페이지로 설정해둔다.<br/>
	 * Uri 목록에 등록시켜 놓았을 때, HSPUiFactory.getUiUri( ActionId ) 로 불러 들일 수 있고,
	 * HSPUiFactory.unregisterUiUri( ActionId ) 로 등록 해지 할 수 있다.<br/>
	 * Action ID 는 소문자로 변환되어 등록된다.<br/>
	 * 
	 * <pre>
	 * HSPUiUri uri = HSPUiFactory.registerUiUri( &quot;xxx.xxx&quot;,
	 * 		&quot;com.ixrorio.xxx.beans.XXXView&quot;, &quot;uid=sampleuser&quot; );
	 * </pre>
	 * 
	 * @param actionID
	 *            UI page 호출 action
	 * @param className
	 *            action으로 불러질 class name
	 * @param argument
	 *            uri page 호출 시 argument parameters (query 형식)
	 */
	public static HSPUiUri registerUiUri(String actionID, String className,
			String argument) {
		Log.d(TAG, "registerUri(" + actionID + "=" + className + "["
				+ argument + "])");

		// A null action or class name registers nothing and returns null.
		if (actionID == null || className == null) {
			return null;
		}
		// argument 를 파싱해 HashMap 으로 전달
		Map<String,String> uriMap = null;
		if(argument != null){
			// The argument is wrapped in a dummy scheme and host only so UriData can split it as a
			// query string. For example, "uid=a&x=b" becomes the map {uid=a, x=b}.
			UriData uriData = UriData.createUriData("SCHEME://" + actionID +"?"+ argument);
			uriMap = uriData.getParameter();
		}
		else{
			uriMap = new HashMap<String, String>();
		}
		return registerUiUri(actionID, className, uriMap);
	}

	/**
	 * Action ID, ClassName , HashMap으로 표현된 parameters를 통해 HSPUiUri 를 생성해
	 * 등록시켜 놓는다.<br/>
	 * Uri 목록에 등록시켜 놓았을 때, HSPUiFactory.getUiUri( ActionId ) 로 불러 들일 수
	 * 있고, HSPUiFactory.unregisterUiUri( ActionId ) 로 등록 해지 할 수 있다.<br/>
	 * Action ID 는 소문자로 변환되어 등록된다.<br/>
	 * 
	 * <pre>
	 * Map params = new HashMap();
	 * params.put(&quot;uid&quot;, &quot;sampleuser&quot;);
	 * 
	 * HSPUiUri uri = HSPUiFactory.registerUiUri(&quot;xxx.xxx&quot;,
	 * 		&quot;com.ixrorio.xxx.beans.XXXView&quot;, params);
	 * </pre>
	 * 
	 * @param actionID
	 *            UI page 호출 action
	 * @param className
	 *            action으로 불러질 class name
	 * @param parameter
	 *            uri page 호출 시 argument parameters
	 */
	public static HSPUiUri registerUiUri(String actionID, String className,
			Map<String, String> parameter) {
		HSPUiUri uri = null;
		if (actionID != null && className != null) {
			uri = new HSPUiUri(actionID, className, parameter);
			// Registering an action that is already listed under the same lower-cased key goes
			// through addView again, so that method decides whether the old entry is replaced.
			ViewListManager.addView(actionID.toLowerCase(), uri);
		}
		return uri;
	}

	public static void unregisterUiUri(String actionID) {
		if (actionID != null) {
			// The action is lower-cased so it matches the key used by registerUiUri.
			ViewListManager.removeView(actionID.toLowerCase());
		}
	}
}
