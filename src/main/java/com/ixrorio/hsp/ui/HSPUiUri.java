package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * {@link com.ixrorio.hsp.ui.HSPUiLauncher#launch(HSPUiUri)} 와
 * {@link com.ixrorio.hsp.ui.HSPUiFactory#unregisterUiUri(String)},
 * {@link com.ixrorio.hsp.ui.HSPUiFactory#registerUiUri(String,String,Map) } 을 지원하기 위해 사용한다.<br/>
 * Action ID, 클래스 이름, 파라미터로 hsp UI 의 내부 페이지를 나타냅니다.<br/>
 * </p>
 * 
 */
public final class HSPUiUri {

	/**
	 * Launch 에서 사용할 기본 ui 페이지의 action
	 * 
	 */
	private final String mAction;

	/**
	 * Launch 에서 사용할 기본 ui 페이지의 class name. 클래스 이름으로 어떤 화면을 표시할
	 * 것인지를 결정합니다.<br/>
	 */
	private final String mClassName;

	/**
	 * Launch 에서 사용할 기본 ui 페이지 request parameters 값들. key 는 소문자로 저장된다.
	 */
	private final Map<String, String> mParameter;

	/**
	 * The parameters are copied into a new map with lower-cased keys, so a null map throws
	 * NullPointerException.
	 */
	HSPUiUri(String actionID, String className, Map<String, String> parameter) {
		mAction = actionID;
		mClassName = className;
		mParameter = new HashMap<String, String>();
		setParameter(parameter);
	}

	/**
	 * Uri에 저장된 key에 대한 parameter value 데이터 유무를 체크 한다.
	 * 
	 * @param key
	 *            체크할 키 값.
	 * @return Uri에 key에 대한 value값 유무
	 */
	public boolean containsParameter(String key) {
		// Keys are stored lower-cased, so every lookup lower-cases too. For example, "gameNo" and
		// "GAMENO" both find the same entry.
		return (key == null ? false : mParameter.containsKey(key.toLowerCase()));
	}

	public String getAction() {
		return mAction;
	}

	public String getClassName() {
		return mClassName;
	}

	/**
	 * Uri에 저장된 key에 대한 parameter value 데이터를 읽어 온다.
	 * 
	 * @param key
	 *            체크할 키 값.
	 * @return key에 대한 parameter value 데이터
	 */
	public String getParameter(String key) {
		return (key == null ? null : mParameter.get(key.toLowerCase()));
	}

	public Map<String, String> getParameters() {
		// This returns the live internal map, not a copy. Keys put into it directly bypass the
		// lower-casing that the getters depend on.
		return mParameter;
	}

	/**
	 * Uri의 key에 대한 parameter value 데이터 영역에 값을 집어 넣거나 지운다.
	 * 
	 * @param key
	 *            셋팅할 키 값. null 일 경우 IllegalArgumentException 발생
	 * @param value
	 *            집어 넣을 새 데이터 값, null 일 경우 key 영역의 데이터가 지워진다.
	 */
	public void setParameter(String key, String value) {
		if (key == null) {
			throw new IllegalArgumentException("key is null");
		}
		if (value == null) {
			mParameter.remove(key.toLowerCase());
		} else {
			mParameter.put(key.toLowerCase(), value);
		}
	}

	/**
	 * 맵에 있는 key/value 데이터를 Uri의 parameter 에 적용시킨다.
	 * 
	 * @param parameters
	 *            받는 맵 키/값 형태 데이터
	 */
	public void setParameter(Map<String, String> parameters) {
		// Entries are merged into the existing map, never cleared first. A null value is stored as
		// is rather than removing the key, and a null key throws NullPointerException.
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			mParameter.put(entry.getKey().toLowerCase(), entry.getValue());
		}
	}

	@Override
	public String toString() {
		return mAction + ":" + mClassName + "(" + mParameter + ")";
	}

	/**
	 * hsp ui 내부 view 페이지의 action id 목록.
	 * 
	 */
	public final static class HSPUiUriAction {
		/**
		 * 랭킹 목록 페이지
		 */
		public static final String RANKING_LIST = "ranking.list";
		
		/**
		 * 랭킹 상세 페이지
		 */
		public static final String RANKING_DETAIL = "ranking.detail";
		
		/**
		 * vs 랭킹 페이지
		 */
		public static final String RANKING_VS = "ranking.vs";
				
		/**
		 * 개인 상세 프로파일 페이지
		 */
		public static final String PROFILE_MYPROFILE_DETAIL = "profile.myprofile.detail";
		
		/**
		 * 개인 프로파일 페이지
		 */		
		public static final String PROFILE_MYPROFILE = "profile.myprofile";
		
		/**
		 * 계정 정보 페이지
		 */		
		public static final String PROFILE_MYPROFILE_ACCOUNTINFO = "profile.myprofile.accountinfo";
		
		/**
		 * 개인 프로파일의 오늘의 한마디 설정 페이지
		 */		
		public static final String PROFILE_MYPROFILE_SETTING_TODAYWORDS = "profile.myprofile.setting.todaywords";
		
		/**
		 * 계정 초기화 페이지
		 */
		public static final String PROFILE_MYPROFILE_ACCOUNTINFO_RESET = "profile.myprofile.accountinfo.reset";
		
		/**
		 * 유저의 프로파일 페이지
		 */
		public static final String PROFILE_USERPROFILE = "profile.userprofile";
		
		/**
		 * 유저의 프로파일 상세정보 페이지
		 */
		public static final String PROFILE_USERPROFILE_DETAIL = "profile.userprofile.detail";
		
		/**
		 * 최근 플레이한 게임 목록 페이지
		 */
		public static final String PROFILE_RECENTPLAYEDGAMELIST = "profile.recentplayedgamelist";
		
		/**
		 * 친구 관리 페이지
		 */
		public static final String SOCIAL_FOLLOW = "social.follow";

		/**
		 * 친구추가를 위한 추천 리스트 페이지
		 */
		public static final String SOCIAL_RECOMMENDLIST = "social.recommendlist";
	
		/**
		 * 친구 목록 페이지
		 */
		public static final String SOCIAL_FOLLOWINGLIST = "social.followinglist";
		
		/**
		 * 차단 리스트 페이지
		 */
		public static final String SOCIAL_BLOCKINGLIST = "social.blockinglist";
		
		/**
		 * 친구 차단하기
		 */
		public static final String SOCIAL_BLOCK = "social.block";
		
		/**
		 * 웹 페이지
		 */
		public static final String WEBVIEW = "webview";
		
		
		/**
		 * 특정 친구와의 업적 비교 페이지
		 */
		public static final String ACHIEVEMENT_VS = "achievement.vs";
		
		/**
		 * 유저의 업적 페이지
		 */
		public static final String ACHIEVEMENT_LIST = "achievement.list";
		
		/**
		 * supports 페이지 action 의 prefix
		 */
		static final String SUPPORTS_PREFIX = "supports";
		/**
		 * 이용약관 페이지
		 */
		public static final String SUPPORTS_TERMS_USE = "supports.terms.use";
		/**
		 * 개인정보 약관 페이지
		 */
		public static final String SUPPORTS_TERMS_PRIVACY = "supports.terms.privacy";
		/**
		 * ixrorio 약관 페이지
		 */
		public static final String SUPPORTS_TERMS_IXRORIO = "supports.terms.ixrorio";
		/**
		 * 제재 약관 페이지
		 */
		public static final String SUPPORTS_TERMS_PUNISH = "supports.terms.punish";
		
		/**
		 * supports 페이지(faq)
		 */
		public static final String SUPPORTS_FAQ = "supports.faq";
		
		/**
		 * supports 페이지(공지사항)
		 */
		public static final String SUPPORTS_NOTICE = "supports.notice";
		
		/**
		 * supports 페이지(1:1 문의)
		 */
		public static final String SUPPORTS_CSCENTER = "supports.cscenter";
				
		/**
		 * 전체 메세지 페이지
		 */
		public static final String MESSAGE_LIST 						= "message.list";
		
		/**
		 * 메뉴탭의 더보기 페이지
		 */
		public static final String MORE_VIEW 	= "more";
		
		/**
		 * 더보기 탭의 설정 페이지
		 */
		public static final String SETTINGS 	= "settings";
		
		/**
		 * 설정의 계정 관리 페이지
		 */
		public static final String SETTINGS_ACCOUNT = SETTINGS+".account";

		/**
		 * 외부게임 페이지
		 */
		public static final String GAMEPLUS = "gameplus";
		
		/**
		 * 계정 연동 페이지
		 */
		public static final String SETTINGS_ACCOUNT_MAPPING 			= SETTINGS_ACCOUNT +".mapping";

		
		/**
		 * 계정 연동을 초기화 하는 초기화 페이지
		 */
		public static final String SETTINGS_ACCOUNT_RESET 				= SETTINGS_ACCOUNT +".reset";
				
		/**
		 * 소셜 커넥션 관련 페이지
		 */
		public static final String SETTINGS_SNS = SETTINGS+".sns";
		
		public static final String PROFILE_MYPROFILE_SETTING_GENDER = "profile.myprofile.setting.gender";

		public static final String PROFILE_MYPROFILE_SETTING_NICKNAME = "profile.myprofile.setting.nickname";

		public static final String PROFILE_MYPROFILE_SETTING_PRIVACY = "profile.myprofile.setting.privacy";
		
		public static final String PROFILE_MYPROFILE_AGREEMENT_USECONTACTS = "profile.myprofile.agreement.usecontacts";
	}

	/**
	 * Uri parameter key 값 목록.<br/>
	 * 
	 */
	public static final class HSPUiUriParameterKey {

		/**
		 * The mixed-case key names here still work, because HSPUiUri lower-cases every key on both
		 * store and lookup. For example, "gameNo" is stored as "gameno".
		 */
		public static final String GAME_NO = "gameNo";

		public static final String WEB_URL = "weburl";

		public static final String MEMBER_NO = "memberNo";
		
		public static final String OWNER_MEMBER_NO = "ownermemberNo";
		
		public static final String OPPONENT_MEMBER_NO = "opponentmemberNo";
		
		public static final String RANKING_FACTOR = "rankingFactor";

		public static final String IXRORIO_ID = "ixrorioId";
		
		public static final String EMAIL_ADDRESS = "email";
		
		public static final String IMAGE_URL = "imageUrl";
		
		public static final String PHONE_NO = "phoneNo";
		
		//  uri 파라미터를 통해 타이틀 명을 전송할 수 있도록 지원해 줍니다.<br/>
		public static final String TITLE = "_title";
		
		public static final String ORIENTATION = "_orientation";
		
		public static final String GNB_SHOW = "_gnbShow";
		
		// "false" 이면 이전 화면으로 돌아갈 때 해당 view 를 건너뜁니다.<br/>
		public static final String HISTORY = "_history";
		
		public static final String USE_WEB_CLIENT = "_usewebclient";

		public static final String BACK_BUTTON = "_backbutton";
		
		public static final String CLOSE_CURRENT_VIEW = "_closecurrentview";
		
		public static final String TOPBAR_SHOW = "_topbarShow";
		public static final String TOPBAR_CLOSE_SHOW = "_topbarCloseShow";

	}

	public static class HSPUiUriParameterValue {
		public static final String FALSE = "false";
		public static final String TRUE = "true";

		public static final String ORIENTATION_PORTRAIT = "portrait";
		public static final String ORIENTATION_LANDSCAPE = "landscape";
		public static final String ORIENTATION_BOTH = "both";
	}

}
