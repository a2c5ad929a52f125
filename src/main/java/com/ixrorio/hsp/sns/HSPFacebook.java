package com.ixrorio.hsp.sns;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.oauth.HSPOAuth20;
import com.ixrorio.hsp.util.Log;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * <ko>SNS를 관리하는 Facebook Wrapper.</ko>
 */
public final class HSPFacebook {
	/** ::ignore */
	private static final String TAG = "HSPFacebook";

	/** ::constructor:: */
	private HSPFacebook() {

	}

	/**
	 * <ko>Facebook에 피드를 write 한다.</ko>
	 @param	doAuthentication <ko>인증을 수행할 것인지 여부(true 일 경우 인증을 수행하고 false 일 경우 로그인 된 상태에서만 요청을 수행한다).</ko>
	 @param	message <ko>피드의 메시지.</ko>
	 @param	imageURL <ko>이미지 url.</ko>
	 @param	name <ko>제목.</ko>
	 @param	link <ko>링크.</ko>
	 @param	captionLink <ko>캡션.</ko>
	 @param	descriptionLink <ko>설명.</ko>
	 @param	cb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookFeedCB.onFeed}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void feed(boolean doAuthentication, String message,
			String imageURL, String name, String link, String captionLink,
			String descriptionLink, HSPFacebookFeedCB cb) {
		// The whole feed payload, including the message text, goes to the debug log before the
		// request is made.
		Log.d(TAG, "feed -- doAuthentication:[" + doAuthentication
				+ "] message:[" + message + "] imageURL:[" + imageURL + "] name:["
				+ name + "] link:[" + link + "] captionLink:[" + captionLink
				+ "] descriptionLink:[" + descriptionLink);
		// All arguments are forwarded unchanged; this wrapper does no validation of its own.
		HSPFacebookService.getInstance().feed(doAuthentication, message,
				imageURL, name, link, captionLink, descriptionLink, cb);
	}
	
	/**
	 * <ko>Facebook에 피드를 write 한다.</ko>
	 @param	doAuthentication <ko>인증을 수행할 것인지 여부(true 일 경우 인증을 수행하고 false 일 경우 로그인 된 상태에서만 요청을 수행한다).</ko>
	 @param	message <ko>피드의 메시지.</ko>
	 @param	imageURL <ko>이미지 url.</ko>
	 @param	name <ko>제목.</ko>
	 @param	link <ko>링크.</ko>
	 @param	captionLink <ko>캡션.</ko>
	 @param	descriptionLink <ko>설명.</ko>
	 @param	uicb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookFeedByUICB.onFeed}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void feedByUI(boolean doAuthentication, String message,
			String imageURL, String name, String link, String captionLink,
			String descriptionLink, HSPFacebookFeedByUICB uicb) {
		Log.d(TAG, "feedByUI -- doAuthentication:[" + doAuthentication
				+ "] message:[" + message + "] imageURL:[" + imageURL + "] name:["
				+ name + "] link:[" + link + "] captionLink:[" + captionLink
				+ "] descriptionLink:[" + descriptionLink);
		// Same arguments as feed, but the result goes to the by-UI callback type.
		HSPFacebookService.getInstance().feedByUI(doAuthentication, message,
				imageURL, name, link, captionLink, descriptionLink, uicb);
	}	

	/**
	 * <ko>Facebook의 OAuth2.0 정보를 반환한다.</ko>
	 @return HSPOAuth20 <ko>Facebook의 OAuth2.0 정보.</ko>
     */	
	public static HSPOAuth20 getOAuthInfo() {
		return HSPFacebookService.getInstance().getOAuthInfo();
	}

	/**
	 * <ko>Facebook 에 로그인한다.</ko>
	 @param	isForceLogin <ko>강제 로그인 여부.</ko>
	 @param	cb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookLoginCB.onLogin}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void login(boolean isForceLogin, HSPFacebookLoginCB cb) {
		Log.d(TAG, "login -- isForceLogin:" + isForceLogin);
		// The force flag is passed through as is; its meaning is decided by the service.
		HSPFacebookService.getInstance().login(isForceLogin, cb);
	}

	/**
	 * <ko>Facebook 에서 로그아웃한다.</ko>
	 @param cb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookLogoutCB.onLogout}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void logout(HSPFacebookLogoutCB cb) {
		Log.d(TAG, "logout");
		HSPFacebookService.getInstance().logout(cb);
	}

	/**
	 * <ko>Facebook 의 id list 로 HSPMemberNos 를 쿼리한다.</ko>
	 @param	idsList <ko>쿼리할 Facebook idsList 가 담긴 리스트.</ko>
	 @param	cb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookQueryHSPMemberNosCB.onHSPMemberNosReceive}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void queryHSPMemberNos(List<String> idsList, HSPFacebookQueryHSPMemberNosCB cb) {
		Log.d(TAG, "query HSPMemberNos");
		// The two queryHSPMemberNos overloads differ only in callback type, so a bare null
		// callback will not compile without a cast.
		HSPFacebookService.getInstance().queryHSPMemberNos(idsList, cb);
	}

	/**
	 * <ko>Facebook 의 id list 로 HSPMemberNos 를 쿼리한다.</ko>
	 @param	idsList <ko>쿼리할 Facebook idsList 가 담긴 리스트.</ko>
	 @param	cb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookGetMyFriendListCB.onFriendListReceive}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void queryHSPMemberNos(List<String> idsList, HSPFacebookGetMyFriendListCB cb) {
		Log.d(TAG, "query HSPMemberNos");
		// This overload reports through the friend-list callback, although the request is the same
		// member-number query.
		HSPFacebookService.getInstance().queryHSPMemberNos(idsList, cb);
	}

	/**
	 * <ko>유저의 screen name(Facebook 유저의 이름)을 요청한다.</ko>
	 @param	userId <ko>screen name 을 요청할 userId.</ko>
	 @param	cb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookRequestUserNameCB.onUserNameReceive}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void requestUserName(String userId, HSPFacebookRequestUserNameCB cb) {
		Log.d(TAG, "getUserScreenName -- userId:" + userId);
		HSPFacebookService.getInstance().requestUserName(userId, cb);
	}

	/**
	 * <ko>Facebook 의 idsList로 특정 어플리케이션 초청을 요청한다.</ko>
	 @param	idsList <ko>초청할 Facebook userid list.</ko>
	 @param	message <ko>message.</ko>
	 @param	cb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookFeedCB.onFeed}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void sendAppRequest(List<String> idsList, String message, HSPFacebookFeedCB cb) {
		Log.d(TAG, "inviteApp --  message:[" + message + "]");
		// The two sendAppRequest overloads differ only by callback type, so a bare null callback
		// is ambiguous at compile time. This one reports through the feed callback.
		HSPFacebookService.getInstance().sendAppRequest(idsList, message, cb);
	}
	
	/**
	 * <ko>Facebook 의 idsList로 특정 어플리케이션 초청을 요청한다.</ko>
	 @param	idsList <ko>초청할 Facebook userid list.</ko>
	 @param	message <ko>message.</ko>
	 @param	cb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookSendAppRequestCB.onAppRequestSend}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void sendAppRequest(List<String> idsList, String message, HSPFacebookSendAppRequestCB cb) {
		Log.d(TAG, "inviteApp --  message:[" + message + "]");
		// The id list is not logged or checked here; only the message text appears in the log.
		HSPFacebookService.getInstance().sendAppRequest(idsList, message, cb);
	}

	
	/**
	 * <ko>Facebook에 이미지를 업로드한다.</ko>
	 @param	doAuthentication <ko>인증을 수행할 것인지 여부(true 일 경우 인증을 수행하고 false 일 경우 로그인 된 상태에서만 요청을 수행한다).</ko>
	 @param	message <ko>전송할 메시지.</ko>
	 @param	image <ko>전송할 이미지.</ko>
	 @param	cb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookUploadImageCB.onImageUpload}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void uploadImage(boolean doAuthentication, String message,
			Bitmap image, HSPFacebookUploadImageCB cb) {
		Log.d(TAG, "uploadImage -- doAuthentication:[" + doAuthentication
				+ "] message:[" + message + "] image:[" + image);
		// The bitmap is passed as given, including null.
		HSPFacebookService.getInstance().uploadImage(doAuthentication, message,
				image, cb);
	}
	
	/**
	 * <ko>Facebook에 이미지를 업로드한다.</ko>
	 @param	doAuthentication <ko>인증을 수행할 것인지 여부(true 일 경우 인증을 수행하고 false 일 경우 로그인 된 상태에서만 요청을 수행한다).</ko>
	 @param	message <ko>전송할 메시지.</ko>
	 @param	imagePath <ko>전송할 이미지 경로.</ko>
	 @param	cb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookUploadImageCB.onImageUpload}가 호출되며 결과가 전달된다.(::HSPResult::)
	 * [SNS 20481]local file absence
     */
	public static void uploadImage(boolean doAuthentication, String message,
			String imagePath, HSPFacebookUploadImageCB cb) {
		Log.d(TAG, "uploadImage -- doAuthentication:[" + doAuthentication
				+ "] message:[" + message + "] image:[" + imagePath);
		// A null path makes new File throw NullPointerException before any callback runs.
		File f = new File(imagePath);
		if(f.exists()){
			// BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null
			// is passed on to the service as the image.
			Bitmap image = BitmapFactory.decodeFile(f.getAbsolutePath());
			HSPFacebookService.getInstance().uploadImage(doAuthentication, message,
					image, cb);
		}else{
			// A missing file is reported synchronously on the caller's thread with SNS 20481, and
			// no request is sent. A null callback throws here.
			cb.onImageUpload(HSPResult.getResult("SNS", 20481));
		}
	}
	
	/**
	 * <ko>Facebook에 이미지를 업로드한다.</ko>
	 @param	doAuthentication <ko>인증을 수행할 것인지 여부(true 일 경우 인증을 수행하고 false 일 경우 로그인 된 상태에서만 요청을 수행한다).</ko>
	 @param	message <ko>전송할 메시지.</ko>
	 @param	image <ko>전송할 이미지.</ko>
	 @param	uicb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookUploadImageByUICB.onImageUpload}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void uploadImageByUI(boolean doAuthentication,
			String message, Bitmap image, HSPFacebookUploadImageByUICB uicb) {
		Log.d(TAG, "uploadImageByUI -- doAuthentication:["
				+ doAuthentication + "] message:[" + message + "] image:["
				+ image);
		// Same forwarding as uploadImage, but the result goes to the by-UI callback.
		HSPFacebookService.getInstance().uploadImageByUI(doAuthentication,
				message, image, uicb);
	}

	/**
	 * <ko>Facebook에 이미지를 업로드한다.</ko>
	 @param	doAuthentication <ko>인증을 수행할 것인지 여부(true 일 경우 인증을 수행하고 false 일 경우 로그인 된 상태에서만 요청을 수행한다).</ko>
	 @param	message <ko>전송할 메시지.</ko>
	 @param	imagePath <ko>전송할 이미지 경로.</ko>
	 @param	uicb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookUploadImageByUICB.onImageUpload}가 호출되며 결과가 전달된다.(::HSPResult::)
	 * [SNS 20481]local file absence
     */
	public static void uploadImageByUI(boolean doAuthentication,
			String message, String imagePath, HSPFacebookUploadImageByUICB uicb) {
		Log.d(TAG, "uploadImageByUI -- doAuthentication:["
				+ doAuthentication + "] message:[" + message + "] image:["
				+ imagePath);
		// As in uploadImage, a null path throws before any callback is made.
		File f = new File(imagePath);
		if(f.exists()){
			// An existing but undecodable file yields a null bitmap, which is still forwarded.
			Bitmap image = BitmapFactory.decodeFile(f.getAbsolutePath());
			HSPFacebookService.getInstance().uploadImageByUI(doAuthentication,
					message, image, uicb);
		}else{
			// A missing file gets the same SNS 20481 result as in uploadImage, delivered
			// immediately; uicb must not be null on this path.
			uicb.onImageUpload(HSPResult.getResult("SNS", 20481));
		}
	}

	/**
	 * <ko>회원의 Facebook 인증 여부를 확인한다.</ko>
	 @param	cb
	 * {@link com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookVerifyAuthenticationCB.onAuthenticationVerify}가 호출되며 결과가 전달된다.(::HSPResult::)
     */
	public static void verifyAuthentication(
			HSPFacebookVerifyAuthenticationCB cb) {
		Log.d(TAG, "verifyAuthentication");
		// No local check is made; the authentication state comes only from the service.
		HSPFacebookService.getInstance().verifyAuthentication(cb);
	}
	
	/**
	 * <ko>Feed callback</ko>
	 */
	public interface HSPFacebookFeedCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param reaults
		 */
		public void onFeed(HSPResult reaults);
	}

	/**
	 * <ko>Feed by UI callback</ko>
	 */
	public interface HSPFacebookFeedByUICB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param reaults
		 */
		public void onFeed(HSPResult reaults);
	}

	/**
	 * <ko>Facebook 로그인(성공/실패) callback</ko>
	 */
	public interface HSPFacebookLoginCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param reaults
		 */
		public void onLogin(HSPResult reaults);
	}

	/**
	 * <ko>Facebook 로그아웃 callback</ko>
	 */
	public interface HSPFacebookLogoutCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param reaults
		 */
		public void onLogout(HSPResult reaults);
	}


	/**
	 * <ko> Facebook 사용자들 정보를 HSPMemberNos list 로 반환 요청에 대한 콜백</ko>
	 */
	public interface HSPFacebookQueryHSPMemberNosCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param facebookProfileList <ko>Facebook 사용자들 정보를 HSPMemberNos list.</ko>
		 @param reaults
		 */
		public void onHSPMemberNosReceive(List<HSPFacebookProfile> facebookProfileList,
				HSPResult reaults);
	}

	/**
	 * <ko> Facebook 사용자들 정보를 HSPMemberNos list 로 반환 요청에 대한 콜백</ko>
	 */
	public interface HSPFacebookGetMyFriendListCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param facebookProfileList <ko>Facebook 사용자들 정보를 HSPMemberNos list.</ko>
		 @param reaults
		 */
		public void onFriendListReceive(List<HSPFacebookProfile> facebookProfileList,
				HSPResult reaults);
	}


	/**
	 * <ko>Request userName callback</ko>
	 */
	public interface HSPFacebookRequestUserNameCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param userName <ko>User의 이름.</ko>
		 @param reaults
		 */
		public void onUserNameReceive(String userName, HSPResult reaults);
	}

	/**
	 * <ko>App invite callback</ko>
	 */
	public interface HSPFacebookSendAppRequestCB {
		/**
		 * <ko>콜백 결과</ko>
		 @param reaults
		 */
		public void onAppRequestSend(HSPResult reaults);
	}


	/**
	 * <ko>UploadImage callback</ko>
	 */
	public interface HSPFacebookUploadImageCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param reaults
		 */
		public void onImageUpload(HSPResult reaults);
	}


	/**
	 * <ko>UploadImageByUI callback</ko>
	 */
	public interface HSPFacebookUploadImageByUICB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param reaults
		 */
		public void onImageUpload(HSPResult reaults);
	}

	/**
	 * <ko>VerifyAuthentication callback</ko>
	 */
	public interface HSPFacebookVerifyAuthenticationCB {
		/**
		 * <ko>콜백 결과.</ko>
		 @param authInfo <ko>회원의 Facebook 인증정보.</ko>
		 @param reaults
		 */
		public void onAuthenticationVerify(Map<String, Object> authInfo,
				HSPResult reaults);
	}
}
