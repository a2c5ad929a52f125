package com.ixrorio.hsp.cgp.constant;

/**
 * Strings and codes shared by CGPService and the promotion UI. The action name and class name are
 * registered together in the CGPService constructor.
 */
public class CGPConstant {
	
	// CGP Spec Version
	public static final String CGP_VERSION = "2.0.1";
	
	// CGP Server connection Timeout time 
	public static final int TIMEOUT_MILLISEC = 8000;

	// CGP Event Launch
	public static final String PROMOTION_WEBVIEW_UI_ACTION_NAME = "cgp.promotion";

	/** Promotion Event Webview 의 Class Name (라이브러리 특성상 부득이 class name 을 java 소스에 문자열로 표시) */
	public static final String PROMOTION_WEBVIEW_CLASS_NAME = "com.ixrorio.hsp.ui.view.cgp.PromotionWebView";

	
	// Landing Page Request Parameter
	public static final String HSP_UI_PROTOCOL = "HSPUI://";
	/**
	 * checkGameInstallation treats any value containing this as a URL scheme and anything else as
	 * a package name.
	 */
	public static final String PROTOCOL_DELIMETER = "://";

	// Boolean Constants
	// 상수 정의 
	public static final String STRING_YES = "y";
	/**
	 * Sent as "y"/"n" in the installedCheck and sendTitle request parameters.
	 */
	public static final String STRING_NO = "n";
	public static final String STRING_QUESTION_MARK = "?";
	public static final String STRING_AMPERSAND = "&";
	public static final String STRING_EQUALS = "=";
	
	// Portrait or Landscape
	public static final String LANDSCAPE = "1";
	public static final String PORTRAIT = "2";
	
	/**
	 * Passed to HSPGame.launchStore: the button value for BUTTON promotions, the banner value for
	 * all other types.
	 */
	public static final String REDIRECTION_BUTTON_REQUESTOR_URI = "cgp_promotion";
	public static final String REDIRECTION_BUTTON_EXECUTE_REQUESTOR_URI = "cgp_promotion_execute";
	public static final String REDIRECTION_BANNER_REQUESTOR_URI = "cgp_bnr";
	
	// CGP Banner Color
	public static final int BANNER_COLOR_ORANGE = 1;
	public static final int BANNER_COLOR_GRAY = 2;
	
	// CGP Domain
	public static final String DOMAIN = "Promotion";
	public static final String APP_NAME = "CGP";
	
	
	// BI report option types
	public static final int REPORT_BI_IMPRESSION = 1;
	/**
	 * Sent as optionType by CGPService.reportBI.
	 */
	public static final int REPORT_BI_REWARD_CONDITION_OK = 2;	// Reward Condition Satisfied
}
