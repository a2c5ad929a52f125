package com.ixrorio.hsp.sns;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.util.Log;

import java.util.List;
import java.util.Map;

/**
 * <ko>SNS를 관리하는 Me2day Wrapper.</ko>
 */
public final class HSPMe2day {
	/** ::ignore */
	private static final String TAG = "HSPMe2day";

	/** ::constructor:: */
	private HSPMe2day() {

	}

	/**
	 * <ko>미투데이에 피드를 요청한다.</ko>
	 @param doAuthentication <ko>인증을 수행할 것인지 여부(true 일 경우 인증을 수행하고 false 일 경우 로그인 된 상태에서만 요청을 수행한다).</ko>
	 @param message <ko>메시지.</ko>
	 @param cb
	 * {@link com.ixrorio.hsp.sns.HSPMe2day.HSPMe2dayFeedCB.onFeed}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void feed(boolean doAuthentication, String message,
			HSPMe2dayFeedCB cb) {
		Log.d(TAG, "feed -- doAuthentication:[" + doAuthentication
				+ "] message:[" + message);
		// The doAuthentication flag and the message are forwarded unchanged; nothing is checked
		// locally.
		HSPMe2dayService.getInstance().feed(doAuthentication, message, cb);
	}

	/**
	 * <ko>미투데이에 로그인(연동)한다.</ko>
	 @param isForceLogin
	 * <ko>강제 로그인 여부</ko>
	 @param cb
	 * {@link com.ixrorio.hsp.sns.HSPMe2day.HSPMe2dayLoginCB.onLogin}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void login(boolean isForceLogin, HSPMe2dayLoginCB cb) {
		Log.d(TAG, "Login -- isForceLogin:" + isForceLogin);
		// The force flag is passed through unchanged.
		HSPMe2dayService.getInstance().login(isForceLogin, cb);
	}

	/**
	 * <ko>미투데이 로그아웃한다.</ko>
	 @param cb
	 * {@link com.ixrorio.hsp.sns.HSPMe2day.HSPMe2dayLogoutCB.onLogout}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void logout(HSPMe2dayLogoutCB cb) {
		Log.d(TAG, "Logout");
		HSPMe2dayService.getInstance().logout(cb);
	}

	/**
	 * <ko>Me2Day 유저의 친구 정보를 요청한다.</ko>
	 @param offset <ko>offset.</ko>
	 @param count <ko>친구정보 요청 시 반환되는 정보 갯수.</ko>
	 @param cb
	 * {@link com.ixrorio.hsp.sns.HSPMe2day.HSPMe2dayRequestFriendInfosCB.onFriendInfosReceive}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void requestFriendInfos(int offset, int count, HSPMe2dayRequestFriendInfosCB cb) {
		Log.d(TAG, "requestFriendInfos -- offset:" + offset + " count:"
				+ count);
		// Offset and count are not range-checked here, so negative or zero values reach the
		// service as given.
		HSPMe2dayService.getInstance().requestFriendInfos(offset, count, cb);
	}

	/**
	 * <ko>유저의 screen name(미투데이 유저의 이름)을 요청한다.</ko>
	 @param userId <ko>screen name 을 요청할 userId.</ko>
	 @param cb
	 * {@link com.ixrorio.hsp.sns.HSPMe2day.HSPMe2dayRequestUserNameCB.onUserNameReceive}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void requestUserName(String userId,
			HSPMe2dayRequestUserNameCB cb) {
		// The log label says idsList, but the value logged is the single userId.
		Log.d(TAG, "getUserScreenName -- idsList:" + userId);
		// The userId is forwarded as given, null included.
		HSPMe2dayService.getInstance().requestUserName(userId, cb);
	}

	/**
	 * <ko>미투데이 회원의 Me2Day 로그인 여부를 확인한다.</ko>
	 @param cb
	 * {@link com.ixrorio.hsp.sns.HSPMe2day.HSPMe2dayVerifyAuthenticationCB.onAuthenticationVerify}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void verifyAuthentication(
			HSPMe2dayVerifyAuthenticationCB cb) {
		Log.d(TAG, "verifyAuthentication");
		// The login state comes from the service; nothing is cached in this wrapper.
		HSPMe2dayService.getInstance().verifyAuthentication(cb);
	}

	/**
	 * <ko>Feed callback</ko>
	 */
	public interface HSPMe2dayFeedCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param results
		 */
		public void onFeed(HSPResult results);
	}

	/**
	 * <ko>Me2Day 로그인(성공/실패) callback</ko>
	 */
	public interface HSPMe2dayLoginCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param results
		 */
		public void onLogin(HSPResult results);
	}

	/**
	 * <ko>Me2Day 로그아웃 callback</ko>
	 */
	public interface HSPMe2dayLogoutCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param results
		 */
		public void onLogout(HSPResult results);
	}

	/**
	 * <ko>Request userName callback</ko>
	 */
	public interface HSPMe2dayRequestUserNameCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param userName <ko>User의 이름.</ko>
		 @param results
		 */
		public void onUserNameReceive(String userName, HSPResult results);
	}

	/**
	 * <ko>Request userInfo callback</ko>
	 */
	public interface HSPMe2dayRequestFriendInfosCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param friendList
		 @param results
		 */
		public void onFriendInfosReceive(List<String> friendList,
				List<String> imageUrl, List<String> friendNameList,
				HSPResult results);
	}

	/**
	 * <ko>VerifyAuthentication callback</ko>
	 */
	public interface HSPMe2dayVerifyAuthenticationCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param authInfo <ko>회원의 미투데이 인증정보.</ko>
		 @param results
		 */
		public void onAuthenticationVerify(Map<String, Object> authInfo,
				HSPResult results);
	}
}
