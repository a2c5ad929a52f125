package com.ixrorio.hsp.unityPlugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.ixrorio.hsp.HSPGameLog;
import com.ixrorio.hsp.HSPGameLog.HSPLoadGameLogsCB;
import com.ixrorio.hsp.HSPGameMail;
import com.ixrorio.hsp.HSPGameMail.HSPGameMailBoxType;
import com.ixrorio.hsp.HSPGameMail.HSPLoadGameMailsForPageCB;
import com.ixrorio.hsp.HSPGameMail.HSPModifyGameMailCB;
import com.ixrorio.hsp.HSPGameMail.HSPQueryNewGameMailCountCB;
import com.ixrorio.hsp.HSPGameMail.HSPRemoveGameMailCB;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.sns.HSPFacebook;
import com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookSendAppRequestCB;
import com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookUploadImageByUICB;
import com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookUploadImageCB;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge between Unity scripts and the HSP SDK. Each call returns through
 * UnityPlayer.UnitySendMessage, not a return value. SDK objects are handed to Unity as integer
 * keys into objectMap, and Unity reads them back through the getter methods below.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {
	
	/**
	 * Name of the Unity GameObject that receives every callback message. It starts empty, so it
	 * must be set before any callback fires or the messages have no valid target.
	 */
	static String _cbGameObject = "";
	/**
	 * Maps each key sent to Unity to its HSPResult, HSPGameLog or HSPGameMail. Nothing in this
	 * class removes entries, so a key stays valid for later getter or modify calls. The map is a
	 * plain HashMap written from SDK callbacks.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	
	/**
	 * Send an application request with a given message to the given Facebook IDs.
	 * @param recipientList List of Facebook IDs to send the request out to.
	 * @param message       Message string of the request.
	 * @param fHandlerNum   Identifier to indicate where the request came from.
	 */
	public static void hsp_facebook_sendAppRequest(String[] recipientList, String message, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_sendAppRequest");
		
		// The SDK takes a List, so the Unity-supplied array is copied in the same order. An empty
		// array gives an empty list.
		List<String> _recipientList = new ArrayList<String>();
		for (String recipienter : recipientList) {
			_recipientList.add(recipienter);
		}
		HSPFacebook.sendAppRequest(_recipientList, message, new HSPFacebookSendAppRequestCB() {
			@Override
			public void onAppRequestSend(HSPResult result) {
				String msg = "";
				// Every callback message starts with the caller's handler number, so Unity can
				// match the reply to the request. The HSPResult key always comes last.
				msg += addIntValue(fHandlerNum);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_sendAppRequest_onAppRequestSend : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_sendAppRequest_onAppRequestSend", msg);
			}
		});
	}
	
	/**
	 * Upload an image with given file path to Facebook.
	 * @param requiresConfirm Confirmation flag passed on to HSPFacebook.
	 * @param recipient       Facebook ID to upload this image to.
	 * @param fLocalFile      FilePath for the local file.
	 * @param fHandlerNum     Identifier to indicate where the request came from.
	 */
	public static void hsp_facebook_uploadImagePath(boolean requiresConfirm, String recipient, String fLocalFile, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePath");
		
		HSPFacebook.uploadImage(requiresConfirm, recipient, fLocalFile, new HSPFacebookUploadImageCB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePath_onImageUpload : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadImagePath_onImageUpload", msg);
			}
		});
	}
	
	/**
	 * Upload an image with given file path to Facebook using UI.
	 * @param requiresConfirm Confirmation flag passed on to HSPFacebook.
	 * @param recipient       Facebook ID to upload this image to.
	 * @param fLocalFile      FilePath for the local file.
	 * @param fHandlerNum     Identifier to indicate where the request came from.
	 */
	public static void hsp_facebook_uploadImagePathByUI(boolean requiresConfirm, String recipient, String fLocalFile, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePathByUI");
		
		HSPFacebook.uploadImageByUI(requiresConfirm, recipient, fLocalFile, new HSPFacebookUploadImageByUICB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePathByUI_onImageUpload : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadImagePathByUI_onImageUpload", msg);
			}
		});
	}
	
	/**
	 * Upload the screenshot saved as facebookScreenShot.png in the app's files directory to Facebook.
	 * @param requiresConfirm Confirmation flag passed on to HSPFacebook.
	 * @param recipient       Facebook ID to upload this image to.
	 * @param fHandlerNum     Identifier to indicate where the request came from.
	 */
	public static void hsp_facebook_uploadScreenShot(boolean requiresConfirm, String recipient, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShot");
		
		
		// image stays null if the file is missing or cannot be decoded. The upload below is still
		// called with that null.
		Bitmap image = null;
	    FileInputStream fis = null;
	      
	    try {
	          // Reads the fixed name facebookScreenShot.png from the app's files directory. Unity
	          // must write the screenshot there before calling this method.
	          fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir() + "/facebookScreenShot.png");
	          BufferedInputStream bis = new BufferedInputStream(fis);
	          // The stream is not closed here.
	          image = BitmapFactory.decodeStream(bis);
	    } catch (Exception e){
	          e.printStackTrace();
	    }
	    
		HSPFacebook.uploadImage(requiresConfirm, recipient, image, new HSPFacebookUploadImageCB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShot_onImageUpload : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadScreenShot_onImageUpload", msg);
			}
		});
	}
	
	/**
	 * Upload the screenshot saved as facebookScreenShot.png in the app's files directory to Facebook using UI.
	 * @param requiresConfirm Confirmation flag passed on to HSPFacebook.
	 * @param recipient       Facebook ID to upload this image to.
	 * @param fHandlerNum     Identifier to indicate where the request came from.
	 */
	public static void hsp_facebook_uploadScreenShotByUI(boolean requiresConfirm, String recipient, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShotByUI");
		
		
		// Same as in hsp_facebook_uploadScreenShot: a missing or undecodable file leaves image
		// null, and the UI upload is still called.
		Bitmap image = null;
	    FileInputStream fis = null;
	      
	    try {
	          fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir() + "/facebookScreenShot.png");
	          BufferedInputStream bis = new BufferedInputStream(fis);
	          image = BitmapFactory.decodeStream(bis);
	    } catch (Exception e){
	          e.printStackTrace();
	    }
		
		HSPFacebook.uploadImageByUI(requiresConfirm, recipient, image, new HSPFacebookUploadImageByUICB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShotByUI_onImageUpload : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadScreenShotByUI_onImageUpload", msg);
			}
		});
	}
	
	/**
	 * Verifies that the current user is authenticated for FB.
	 * @param fHandlerNum   Identifier to indicate where the request came from.
	 */
	public static void hsp_facebook_verifyAuthentication(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_verifyAuthentication");
		
		// The data map passed to the callback is not forwarded to Unity. Only the handler number
		// and the result key are sent.
		HSPFacebook.verifyAuthentication(new HSPFacebook.HSPFacebookVerifyAuthenticationCB() {
			@Override
			public void onAuthenticationVerify(Map<String, Object> data,
					HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_verifyAuthentication_onAuthenticationVerify : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_verifyAuthentication_onAuthenticationVerify", msg);
			}
			
		});
	}
	
	/**
	 * Loads game logs for the given game numbers and member. The reply holds the handler number,
	 * then the log count, then one key per log, then the result key.
	 */
	public static void hsp_gameLog_loadGameLogs(int[] gameNos, long memberNo,
			final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_loadGameLogs");
		
		List<Integer> _gameNo = new ArrayList<Integer>();
		// Each int is boxed because the SDK takes List<Integer>. An empty array is passed on as an
		// empty list.
		for (int gameNo : gameNos) {
			_gameNo.add(Integer.valueOf(gameNo));
		}
		HSPGameLog.loadGameLogs(_gameNo, memberNo, new HSPLoadGameLogsCB() {
			
			@Override
			public void onGameLogsLoad(List<HSPGameLog> gameLogs, HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				// A null list is reported as count 0 with no log keys, so Unity can parse the same
				// field layout either way.
				if (gameLogs != null) {
					msg += addIntValue(gameLogs.size());
					for (HSPGameLog gameLog : gameLogs) {
						
						int num = getObjectNum();
						objectMap.put(num, gameLog);
						msg += addIntValue(num);
					}
				} else {
					msg += addIntValue(0);
				}
				
				// The result key comes after all log keys. Unity finds it by position using the
				// count sent earlier.
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_loadGameLogs_onGameLogsLoad : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameLog_loadGameLogs_onGameLogsLoad", msg);
			}
		});
	}
	
	/**
	 * Get the first played date time.
	 *
	 * @return the firstPlayedDate.
	 */
	public static String hsp_gameLog_getFirstPlayedDate(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_getFirstPlayedDate");
		
		String ret = null;
		
		// A missing key, or a key that maps to another type, returns null instead of throwing.
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameLog) {
			HSPGameLog gameLog = (HSPGameLog) object;
			// Output is 14 digits: four-digit year, then month, day, hour (24-hour), minute and
			// second, each two digits, in the device's default time zone. Unity must parse with
			// the same pattern.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");  
	        ret = df.format(gameLog.getFirstPlayedDate());  
		}
		
		return ret;
	}
	
	/**
	 * Get the gameNo.
	 *
	 * @return the gameNo.
	 */
	public static int hsp_gameLog_getGameNo(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_getGameNo");
		
		// Returns 0 when the key is unknown or is not a game log, so 0 cannot be told apart from a
		// real game number of 0.
		int ret = 0;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameLog) {
			HSPGameLog gameLog = (HSPGameLog) object;
			ret = gameLog.getGameNo();
		}
		
		return ret;
	}
	
	/**
	 * Get the last played date time.
	 *
	 * @return the lastPlayedDate.
	 */
	public static String hsp_gameLog_getLastPlayedDate(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_getLastPlayedDate");
		
		String ret = null;
		
		// A missing key, or a key of another type, returns null.
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameLog) {
			HSPGameLog gameLog = (HSPGameLog) object;
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");  
	        ret = df.format(gameLog.getLastPlayedDate());  
		}
		
		return ret;
	}
	
	
	/**
	 * Get the string form of the game log.
	 *
	 * @return the value as string.
	 */
	public static String hsp_gameLog_toString(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_toString");
		
		String ret = null;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameLog) {
			HSPGameLog gameLog = (HSPGameLog) object;
			ret = gameLog.toString();
		}
		
		return ret;
	}
	
	/**
	 * Get the content.
	 *
	 * @return the content.
	 */
	public static String hsp_gameMail_getContent(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getContent");
		
		String ret = null;
		
		// All HSPGameMail getters below follow the same rule: an unknown key or wrong type gives
		// null, 0 or false instead of an exception.
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			ret = gameMail.getContent();
		}
		
		return ret;
	}
	
	
	/**
	 * Get the content type.
	 *
	 * @return the contentType.
	 */
	public static int hsp_gameMail_getContentType(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getContentType");
		
		// 0 is returned both for a real content type of 0 and for a bad key.
		int ret = 0;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			ret = gameMail.getContentType();
		}
		
		return ret;
	}
	
	/**
	 * Get the mail no.
	 *
	 * @return the mailNo.
	 */
	public static long hsp_gameMail_getMailNo(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getMailNo");
		
		long ret = 0;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			ret = gameMail.getMailNo();
		}
		
		return ret;
	}
	
	/**
	 * Get the received date time.
	 *
	 * @return the receivedDate.
	 */
	public static String hsp_gameMail_getReceivedDate(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getReceivedDate");
		
		String ret = null;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			// Same 14-digit yyyyMMddHHmmss layout as the game log dates, in the default time zone.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");  
	        ret = df.format(gameMail.getReceivedDate());  
		}
		
		return ret;
	}
	
	/**
	 * Get the receiver member no.
	 *
	 * @return the receiverMemberNo.
	 */
	public static long hsp_gameMail_getReceiverMemberNo(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getReceiverMemberNo");
		
		long ret = 0;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			ret = gameMail.getReceiverMemberNo();
		}
		
		return ret;
	}
	
	/**
	 * Get the reserved.
	 *
	 * @return the reserved.
	 */
	public static String hsp_gameMail_getReserved(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getReserved");
		
		String ret = null;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			ret = gameMail.getReserved();
		}
		
		return ret;
	}
	
	/**
	 * Get the sender member no.
	 *
	 * @return the senderMemberNo.
	 */
	public static long hsp_gameMail_getSenderMemberNo(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getSenderMemberNo");
		
		long ret = 0;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			ret = gameMail.getSenderMemberNo();
		}
		
		return ret;
	}
	
	/**
	 * Get the sent date time.
	 *
	 * @return the sentDate.
	 */
	public static String hsp_gameMail_getSentDate(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getSentDate");
		
		String ret = null;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");  
	        ret = df.format(gameMail.getSentDate());  
		}
		
		return ret;
	}
	
	
	/**
	 * Get if receiver is admin or not.
	 *
	 * @return the isReceiverAdmin.
	 */
	public static boolean hsp_gameMail_isReceiverAdmin(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_isReceiverAdmin");
		
		// false is returned both for a non-admin receiver and for a bad key.
		boolean ret = false;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			ret = gameMail.isReceiverAdmin();
		}
		
		return ret;
	}
	
	/**
	 * Get if sender is admin or not.
	 *
	 * @return the isSenderAdmin().
	 */
	public static boolean hsp_gameMail_isSenderAdmin(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_isSenderAdmin");
		
		// false is returned both for a non-admin sender and for a bad key.
		boolean ret = false;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			ret = gameMail.isSenderAdmin();
		}
		
		return ret;
	}
	
	/**
	 * Load game mails.
	 * 
	 * @param memberNo the member no
	 * @param gameMailBoxType 0 for the outgoing box, 1 for the incoming box
	 * @param searchTargetDate the search target date time as yyyyMMddHHmmss
	 * @param pageNo the page no
	 * @param pageSize the page size
	 * @param searchOlderThenSearchTargetDate true if search for older mails
	 * @param fHandlerNum identifier to indicate where the request came from
	 */
	public static void hsp_gameMail_loadGameMails(int memberNo, int gameMailBoxType, String searchTargetDate,
			int pageNo, int pageSize, boolean searchOlderThenSearchTargetDate, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_loadGameMails");
		
		// Any box type other than 1, including out-of-range values, selects the outgoing box.
		HSPGameMailBoxType _gameMailBoxType = HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
		if (gameMailBoxType == 0) {
			_gameMailBoxType = HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
		} else if (gameMailBoxType == 1) {
			_gameMailBoxType = HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING;
		}
		// If searchTargetDate is null or does not match yyyyMMddHHmmss, the parse fails and null
		// is passed to the SDK as the target date.
		Date _searchTargetDate = null;
		try{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			_searchTargetDate = sdf.parse(searchTargetDate);
		}catch(Exception e){
			e.printStackTrace();
		}
		HSPGameMail.loadGameMails(memberNo, _gameMailBoxType, _searchTargetDate, pageNo, pageSize,searchOlderThenSearchTargetDate, new HSPLoadGameMailsForPageCB(){

			@Override
			public void onGameMailsLoad(List<HSPGameMail> gameMails,
					int totalGameMailsCount, HSPResult result) {
				// The reply holds the handler number, then the mail count, then one key per mail,
				// then the total mail count, then the result key. Unity parses it by position, so
				// this order must not change.
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				// A null list is sent as count 0 with no mail keys.
				if (gameMails != null) {
					msg += addIntValue(gameMails.size());
					for (HSPGameMail gameMail : gameMails) {
						
						int num = getObjectNum();
						objectMap.put(num, gameMail);
						msg += addIntValue(num);
					}
				} else {
					msg += addIntValue(0);
				}
				
				// The total count is reported by the server and can be larger than the number of
				// mails on this page.
				msg += addIntValue(totalGameMailsCount);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_loadGameMails_onGameMailsLoad : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_loadGameMails_onGameMailsLoad", msg);
			}
			
		});
	}
	/**
	 * Modify game mail.
	 * 
	 * @param contentType the content type
	 * @param content the content
	 * @param fHandlerNum identifier to indicate where the request came from
	 */
	public static void hsp_gameMail_modifyGameMail(int objectKey, int contentType, String content, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_modifyGameMail");
		
		// If the key is unknown or not a mail, nothing is sent back to Unity for this handler
		// number.
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			gameMail.modifyGameMail(contentType, content, new HSPModifyGameMailCB(){
				
				@Override
				public void onGameMailModify(HSPResult result) {
					String msg = "";
					msg += addIntValue(fHandlerNum);
					
					int num = getObjectNum();
					objectMap.put(num, result);
					msg += addIntValue(num);
					
					unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_modifyGameMail_onGameMailModify : " + msg);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_modifyGameMail_onGameMailModify", msg);
			}});
		}
	}
	
	/**
	 * Query new game mail count.
	 * 
	 * @param memberNo the member no
	 * @param fHandlerNum identifier to indicate where the request came from
	 */
	public static void hsp_gameMail_queryNewGameMailCount(int memberNo, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_queryNewGameMailCount");
		
		HSPGameMail.queryNewGameMailCount(memberNo, new HSPQueryNewGameMailCountCB(){
			
			@Override
			public void onGameMailCountReceive(int newGameMailCount, HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				// The new-mail count sits between the handler number and the result key.
				msg += addIntValue(newGameMailCount);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_queryNewGameMailCount_onGameMailCountReceive : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_queryNewGameMailCount_onGameMailCountReceive", msg);
			}
		});
	}
	
	/**
	 * Remove game mail.
	 *
	 * @param gameMailBoxType 0 for the outgoing box, 1 for the incoming box
	 * @param fHandlerNum identifier to indicate where the request came from
	 */
	public static void hsp_gameMail_removeGameMail(int objectKey, int gameMailBoxType, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_removeGameMail");
		
		// As with modify, an unknown or non-mail key means no callback message is ever sent.
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			
			// Same mapping as hsp_gameMail_loadGameMails: only 1 selects the incoming box, and
			// every other value selects outgoing.
			HSPGameMailBoxType _gameMailBoxType = HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
			if (gameMailBoxType == 0) {
				_gameMailBoxType = HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
			} else if (gameMailBoxType == 1) {
				_gameMailBoxType = HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING;
			}
			
			// The removed mail stays in objectMap under its key. Nothing in this class deletes it
			// after removal.
			gameMail.removeGameMail(_gameMailBoxType, new HSPRemoveGameMailCB(){
				
				@Override
				public void onGameMailRemove(HSPResult result) {
					String msg = "";
					msg += addIntValue(fHandlerNum);
					
					int num = getObjectNum();
					objectMap.put(num, result);
					msg += addIntValue(num);
					
					unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_removeGameMail_onGameMailRemove : " + msg);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_removeGameMail_onGameMailRemove", msg);
			}});
		}
	}
}
