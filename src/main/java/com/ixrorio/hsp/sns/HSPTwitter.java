package com.ixrorio.hsp.sns;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.oauth.HSPOAuth10a;
import com.ixrorio.hsp.util.Log;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 트위터와 연관된 기능을 수행하는 클래스 입니다.
 * <p>
 * Twitter 로그인, 로그아웃, oauth 인증 정보 확인, 글　쓰기, twitter 친구정보 얻어오기 등
 * 트위터와 관련된 SNS 기능을 HSPTwitterService 에 위임해 처리합니다.
 *
 */
public final class HSPTwitter {
	/**
	 * Tag shared by every debug log line in this class.
	 */
	private static final String TAG = "HSPTwitter";

	/**
	 * Private constructor: all members are static, so the class is never instantiated.
	 */
	private HSPTwitter() {
	}
	
	/**
	 * 
	 * @param forceMenualLogin isForceLogin 로그인 과정 처리에 대한 flag 값 입니다.
	 * @param callback Twitter Login 결과 값이 전달되는 callback 입니다.
	 */
	public static void login(boolean forceMenualLogin, final HSPTwitterLoginCB callback) {
		Log.d(TAG, "Login -- isForceLogin:" + forceMenualLogin);
		HSPTwitterService.getInstance().login(forceMenualLogin, callback);
	}

	/**
	 * Twitter Logout을 수행합니다.
	 */
	public static void logout(final HSPTwitterLogoutCB callback) {
		Log.d(TAG, "Logout");
		HSPTwitterService.getInstance().logout(callback);
	}	

	/**
	 * 
	 * 메시지를 전송합니다.
	 * 
	 * @param verifyAuthentication 전송 전에 oauth 인증을 확인할지에 대한 option 값.
	 * @param message 전송하고자 하는 메시지 내용을 말합니다.
	 * @param imagePath 첨부할 이미지 파일의 경로입니다. 파일이 없으면 오류 결과가 callback 으로 전달됩니다.
	 * @param callback 전송결과에 대한 응답값이 전달되는 콜백입니다.
	 * 
	 */
	public static void feed(boolean verifyAuthentication, String message, String imagePath, final HSPTwitterFeedCB callback) {
		// The message text and image path are written to the debug log on every call.
		Log.d(TAG, "feed -- doAuthentication:[" + verifyAuthentication + "] message:[" + message + "] image:[" + imagePath);
		
		if (imagePath == null) {
			// A null path is not an error: the message is posted without an image, the same as the
			// two-argument overload.
			HSPTwitterService.getInstance().feed(verifyAuthentication, message, null, callback);
		} else {
			File imageFile = new File(imagePath);
			if(imageFile.exists()){
				// decodeFile can return null for an existing file that is not a decodable image;
				// that null goes on as if no image were given.
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				HSPTwitterService.getInstance().feed(verifyAuthentication, message, bitmap, callback);
				
			}else{
				// A path that does not exist never reaches the service; the error result is
				// delivered synchronously on the caller's thread, so callback must not be null
				// here.
				callback.onFeed(HSPResult.getResult("SNS", 20481));
			}			
		}
	}
	
	/**
	 * 
	 * 메시지를 전송합니다.
	 * 
	 * @param verifyAuthentication 전송 전에 oauth 인증을 확인할지에 대한 option 값 입니다.
	 * @param message 전송하고자 하는 메시지 내용을 말합니다.
	 * @param image 첨부할 이미지입니다.
	 * @param callback 전송결과에 대한 응답 값이 전달되는 콜백입니다.
	 * 
	 */
	public static void feed(boolean verifyAuthentication, String message, Bitmap image, final HSPTwitterFeedCB callback) {
		Log.d(TAG, "feed -- doAuthentication:[" + verifyAuthentication + "] message:[" + message + "] image:[" + image);
		HSPTwitterService.getInstance().feed(verifyAuthentication, message, image, callback);
	}

	/**
	 * 
	 * 이미지 없이 메시지를 전송합니다.
	 * 
	 * @param verifyAuthentication 전송 전에 oauth 인증을 확인할지에 대한 option 값 입니다.
	 * @param message 전송하고자 하는 메시지 내용을 말합니다.
	 * @param callback 전송결과에 대한 응답 값이 전달되는 콜백입니다.
	 * 
	 */
	public static void feed(boolean verifyAuthentication, String message, final HSPTwitterFeedCB callback) {
		Log.d(TAG, "feed -- doAuthentication:[" + verifyAuthentication + "] message:[" + message + "]");
		HSPTwitterService.getInstance().feed(verifyAuthentication, message, null, callback);
	}

	/**
	 * 
	 * UI를 통해 메시지를 전송합니다.
	 * 
	 * @param verifyAuthentication 전송 전에 oauth 인증을 확인할지에 대한 option 값 입니다.
	 * @param message 전송하고자 하는 메시지 내용을 말합니다.
	 * @param image 첨부할 이미지 파일의 경로입니다. 파일이 없으면 오류 결과가 callback 으로 전달됩니다.
	 * @param callback 전송결과에 대한 응답값이 전달되는 콜백입니다.
	 * 
	 */	
	public static void feedByUI(boolean verifyAuthentication, String message, String image, final HSPTwitterFeedByUICB callback) {
		Log.d(TAG, "feedByUI -- doAuthentication:[" + verifyAuthentication + "] message:[" + message + "] image:[" + image);
		
		if (image == null) {
			HSPTwitterService.getInstance().feedByUI(verifyAuthentication, message, null, callback);
		} else {
			File imageFile = new File(image);
			if(imageFile.exists()){
				// An undecodable file yields a null bitmap, which the service receives as a post
				// without an image.
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				HSPTwitterService.getInstance().feedByUI(verifyAuthentication, message, bitmap, callback);
			}else{
				// Same as feed: a missing file reports the SNS error result directly, and the UI
				// flow is never started.
				callback.onFeed(HSPResult.getResult("SNS", 20481));
			}
		}
	}

	/**
	 * UI를 통해 메시지를 전송합니다.
	 * 
	 * @param verifyAuthentication 전송 전에 oauth 인증을 확인할지에 대한 option 값 입니다.
	 * @param message 전송하고자 하는 메시지 내용을 말합니다.
	 * @param image 첨부할 이미지입니다.
	 * @param callback 전송결과에 대한 응답값이 전달되는 콜백입니다.
	 * 
	 */
	public static void feedByUI(boolean verifyAuthentication, String message, Bitmap image, final HSPTwitterFeedByUICB callback) {
		Log.d(TAG, "feedByUI -- doAuthentication:[" + verifyAuthentication + "] message:[" + message + "] image:[" + image);
		HSPTwitterService.getInstance().feedByUI(verifyAuthentication, message, image, callback);
	}

	/**
	 * UI를 통해 이미지 없이 메시지를 전송합니다.
	 * 
	 * @param verifyAuthentication 전송 전에 oauth 인증을 확인할지에 대한 option 값 입니다.
	 * @param message 전송하고자 하는 메시지 내용을 말합니다.
	 * @param callback 전송결과에 대한 응답값이 전달되는 콜백입니다.
	 * 
	 */
	public static void feedByUI(boolean verifyAuthentication, String message, final HSPTwitterFeedByUICB callback) {
		Log.d(TAG, "feedByUI -- doAuthentication:[" + verifyAuthentication + "] message:[" + message + "]");
		HSPTwitterService.getInstance().feedByUI(verifyAuthentication, message, null, callback);
	}

	/**
	 * Twitter oauth 레벨의 인증정보를 가져옵니다.
	 * 
	 * @return 현재 저장된 authentication 정보를 반환합니다.
	 */
	public static HSPOAuth10a getOAuthInfo() {
		// Reads the currently stored OAuth info from the service without any network verification.
		return HSPTwitterService.getInstance().getOAuthInfo();
	}


	/**
	 * The id list is passed through without checks; empty or null lists are left to the service.
	 */
	public static void requestFriendInfos(final List<Long> idsList, final HSPTwitterRequestFriendInfosCB callback) {
		Log.d(TAG, "getUsersLookup -- idsList:" + idsList);
		HSPTwitterService.getInstance().requestFriendInfos(idsList, callback);		
	}
	
	public static void requestFriendList(final String screenName, final HSPTwitterRequestFriendListCB callback) {
		Log.d(TAG, "getFriendsIds");
		// The call goes to the service's friend-id request; the result arrives as a list of ids,
		// not names, through onFriendListReceive.
		HSPTwitterService.getInstance().requesttFriendsIds(screenName, callback);		
	}

	public static void requestUserName(final String screenName, final HSPTwitterRequestUserNameCB callback) {
		Log.d(TAG, "getUserScreenName -- idsList:" + screenName);
		HSPTwitterService.getInstance().requestUserName(screenName, callback);		
	}

	/**
	 * Twitter와 관련된 oauth 인증 정보를 확인합니다.
	 * 
	 * @param callback  현재 인증된 계정의 인증 성공 유무를 확인하고 콜백을 통해 알림 받습니다.
	 */
	public static void verifyAuthentication(final HSPTwitterVerifyAuthenticationCB callback) {
		Log.d(TAG, "verifyAuthentication");
		HSPTwitterService.getInstance().verifyAuthentication(callback);
	}

	/**
	 * Twitter Login 요청 결과 callback interface 입니다.
	 */
	public interface HSPTwitterLoginCB {
		/**
		 * 
		 * @param result Callback 결과 값입니다. 
		 */
		void onLogin(HSPResult result);
	}

	/**
	 * Twitter Logout 요청 결과 callback interface 입니다.
	 */
	public interface HSPTwitterLogoutCB {
		/**
		 * 
		 * @param result Callback 결과 값입니다. 
		 */	
		void onLogout(HSPResult result);
	}
	
	/**
	 * Twitter feed 요청 결과 callback interface 입니다.
	 */
	public interface HSPTwitterFeedCB {
		/**
		 * 
		 * @param result Callback 결과 값입니다.
		 */
		void onFeed(HSPResult result);
	}

	/**
	 * Twitter feedByUI 요청 결과 callback interface 입니다.
	 */
	public interface HSPTwitterFeedByUICB {
		/**
		 * @param result Callback 결과 값입니다.
		 */
		void onFeed(HSPResult result);
	}

	/**
	 * Twitter verifyAuthentication 요청 결과 callback interface 입니다.
	 */
	public interface HSPTwitterVerifyAuthenticationCB {
		/**
		 * @param result Callback 결과 값입니다.
		 */
		void onAuthenticationVerify(Map<String, Object> friendsIdsLookup, HSPResult result);
	}

	/**
	 * Delivers the requested user name together with the result of the request.
	 */
	public interface HSPTwitterRequestUserNameCB {
		/**
		 * Twitter getScreenName 요청 결과 callback interface 입니다.
		 */
		void onUserNameReceive(String name, HSPResult result);
}
	
	/**
	 * Twitter getFriendsIds 요청 결과 callback interface 입니다.
	 */
	public interface HSPTwitterRequestFriendListCB {
		/**
		 * Twitter getFriendsIds 요청 결과 callback interface 입니다.
		 */
		void onFriendListReceive(List<Long> friendList, HSPResult result);
	}
	
	/**
	 * Twitter getUsersLookup 요청 결과 callback interface 입니다.
	 */
	public interface HSPTwitterRequestFriendInfosCB {
		/**
		 * Twitter getUsersLookup 요청 결과 callback interface 입니다.
		 */
		void onFriendInfosReceive(List<Long> friendIds, List<String> friendNames, List<String> friendScreenNames, HSPResult result);
	}

	

}
