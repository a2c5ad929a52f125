package com.ixrorio.hsp.unityPlugin;

import android.util.Base64;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPMemberDataStorage;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge between Unity and the HSP SDK. SDK objects are kept in objectMap and passed to Unity only
 * as int handles, and results come back through UnityPlayer.UnitySendMessage.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {

	/**
	 * Maps the handles from getObjectNum to SDK objects such as HSPMessage, HSPResult and
	 * HSPMyProfile. The getters below look an object up here by handle and check its type before
	 * use. This code only adds entries and never removes them.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	
	/**
	 * Name of the Unity game object that every UnitySendMessage call targets. It has to name a
	 * live game object before any SDK callback fires, or the callbacks reach nobody.
	 */
	static String _cbGameObject = "";

	/**
	 * arrKey and arrValue are parallel arrays. arrValue must be at least as long as arrKey or the
	 * loop throws ArrayIndexOutOfBoundsException, and extra values are ignored.
	 */
	public static void hsp_memberDataStorage_saveMemberData(String[] arrKey,
			String[] arrValue, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_saveMemberData");

		Map<String, String> saveMap = new HashMap<String, String>();
		String key = "", value = "";
		for (int i = 0; i < arrKey.length; i++) {
			key = arrKey[i];
			value = arrValue[i];
			// When a key appears twice, the later value replaces the earlier one.
			saveMap.put(key, value);
		}

		HSPMemberDataStorage.saveMemberData(saveMap,
				new HSPMemberDataStorage.HSPSaveMemberDataCB() {
					@Override
					public void onMemberDataSave(HSPResult result) {
						String ret = "";
						// Every callback payload starts with the caller's handler number, so Unity
						// can match it to the request that started it.
						ret += addIntValue(fHandlerNum);
						// The HSPResult is stored and only its handle is sent. Unity reads the
						// result later through that handle.
						int onSaveMemberDataNum = getObjectNum();
						objectMap.put(onSaveMemberDataNum, result);
						ret += addIntValue(onSaveMemberDataNum);

						unity_android_log("HSP UnityPlugin Android",
								"hsp_memberDataStorage_saveMemberData_onMemberDataSave"
										+ " : " + ret);
						UnityPlayer.UnitySendMessage(_cbGameObject,
								"hsp_memberDataStorage_saveMemberData_onMemberDataSave", ret);
					}
				});
	}

	public static void hsp_message_addMessageReceiveListener() {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_addMessageReceiveListener");
		
		HSPMessage.addMessageReceiveListener(new HSPMessage.HSPReceiveMessageListener() {

			@Override
			public void onMessageReceive(HSPMessage message) {
				// Each received message gets a fresh handle, so messages pushed one after another
				// stay apart on the Unity side.
				int messageNo = getObjectNum();
				objectMap.put(messageNo, message);
				
				String msgParam = "";
				msgParam += addIntValue(messageNo);
				
				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_addMessageReceiveListener_onMessageReceive"
							+ " : " + msgParam);
				
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_addMessageReceiveListener_onMessageReceive",
					msgParam);
			}
			
		});
	}

	public static void hsp_message_addPacketReceiveListener() {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_addPacketReceiveListener");
		
		HSPMessage.addPacketReceiveListener(new HSPMessage.HSPReceivePacketListener() {

			@Override
			public void onPacketReceive(int packetType, int packetArg,
					long fromMemberNo, byte[] packet) {
				String msg = "";
				msg += addIntValue(packetType);
				msg += addIntValue(packetArg);
				msg += addLongValue(fromMemberNo);
				// The bytes are Base64-encoded so they fit in the string payload. Base64.DEFAULT
				// adds line breaks to longer output, so the Unity side must decode with that in
				// mind.
				msg += addStringValue(Base64.encodeToString(packet, Base64.DEFAULT));
				
				unity_android_log("HSP UnityPlugin Android",
						"hsp_message_addPacketReceiveListener_onPacketReceive"
								+ " : " + msg);
				
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_addPacketReceiveListener_onPacketReceive",
					msg);
			}
			
		});
	}

	/**
	 * Returns null when the handle is unknown or refers to something other than an HSPMessage.
	 */
	public static String hsp_message_getContent(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getContent");
		
		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			return ((HSPMessage)o).getContent();
		}
		
		return null;
	}

	/**
	 * Maps the content type to an int for Unity: 1 is text and 2 is image.
	 */
	public static int hsp_message_getContentType(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getContentType");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			HSPMessage.HSPMessageContentType t = ((HSPMessage)o).getContentType();
			if (t == HSPMessage.HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT) {
				return 1;
			} else if (t == HSPMessage.HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE) {
				return 2;
			}
		}
		
		// An unknown handle, a type that is not a message, or any other content type also gives 1,
		// so it reads the same as text.
		return 1;
	}

	/**
	 * Returns 0 when the handle does not refer to an HSPMessage. The other number getters below
	 * follow the same rule.
	 */
	public static long hsp_message_getMessageNo(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getMessageNo");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			return ((HSPMessage)o).getMessageNo();
		}
		
		return 0;
	}

	public static long hsp_message_getReceiverMemberNo(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getReceiverMemberNo");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			return ((HSPMessage)o).getReceiverMemberNo();
		}
		
		return 0;
	}

	/**
	 * Returns the send date as 14 digits with no separators, from year down to second, in the
	 * device's default time zone. Returns null when the handle is unknown.
	 */
	public static String hsp_message_getSendedDate(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getSendedDate");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			HSPMessage m = (HSPMessage)o;
			// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
			return f.format(m.getSendedDate());
		}
		
		return null;
	}

	public static long hsp_message_getSenderMemberNo(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getSenderMemberNo");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			return ((HSPMessage)o).getSenderMemberNo();
		}
		
		return 0;
	}

	/**
	 * Returns false when the handle does not refer to an HSPMessage, and so does
	 * hsp_message_isSenderAdmin.
	 */
	public static boolean hsp_message_isReceiverAdmin(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_isReceiverAdmin");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			return ((HSPMessage)o).isReceiverAdmin();
		}
		
		return false;
	}

	public static boolean hsp_message_isSenderAdmin(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_isSenderAdmin");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			return ((HSPMessage)o).isSenderAdmin();
		}
		
		return false;
	}

	/**
	 * Payload order is handler, message count, one handle per message in list order, and then the
	 * result handle.
	 */
	public static void hsp_message_loadMessagesFromMessageNo(
			long fromMessageNo, int count, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_loadMessagesFromMessageNo");

		HSPMessage.loadMessagesFromMessageNo(fromMessageNo, count, new HSPMessage.HSPLoadMessagesCB() {
			@Override
			public void onMessagesLoad(List<HSPMessage> messages,
					HSPResult result) {
				String ret = "";
				ret += addIntValue(fHandlerNum);

				// A null list is sent as a count of 0. That keeps the layout fixed, so the result
				// handle always comes right after the count and the message handles.
				if (null != messages) {
					ret += addIntValue(messages.size());
	
					for (HSPMessage message : messages) {
						int messageNo = getObjectNum();
						objectMap.put(messageNo, message);
						ret += addIntValue(messageNo);
					}
				} else {
					ret += addIntValue(0);
				}

				// The result is stored after the messages, so its handle is always the last value
				// in the payload.
				int resultNo = getObjectNum();
				objectMap.put(resultNo, result);
				ret += addIntValue(resultNo);

				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_loadMessagesFromMessageNo_onMessagesLoad"
							+ " : " + ret);
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_loadMessagesFromMessageNo_onMessagesLoad",
					ret);
			}
		});
	}

	/**
	 * Payload order is handler, new-message count, then the result handle.
	 */
	public static void hsp_message_queryNewMessageCount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_queryNewMessageCount");
		
		HSPMessage.queryNewMessageCount(new HSPMessage.HSPQueryNewMessageCountCB() {
			@Override
			public void onNewMessageCountReceive(int count, HSPResult result) {
				String ret = "";
				ret += addIntValue(fHandlerNum);

				ret += addIntValue(count);

				int resultNo = getObjectNum();
				objectMap.put(resultNo, result);
				ret += addIntValue(resultNo);
				
				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_queryNewMessageCount_onNewMessageCountReceive"
							+ " : " + ret);
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_queryNewMessageCount_onNewMessageCountReceive",
					ret);
			}
		});
	}

	/**
	 * Same payload layout as hsp_message_queryNewMessageCount, using the notice count.
	 */
	public static void hsp_message_queryNewNoticeCount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_queryNewNoticeCount");
		
		HSPMessage.queryNewNoticeCount(new HSPMessage.HSPQueryNewNoticeCountCB() {
			@Override
			public void onNewNoticeCountReceive(int count, HSPResult result) {
				String ret = "";
				ret += addIntValue(fHandlerNum);

				ret += addIntValue(count);

				int resultNo = getObjectNum();
				objectMap.put(resultNo, result);
				ret += addIntValue(resultNo);
				
				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_queryNewNoticeCount_onNewNoticeCountReceive"
							+ " : " + ret);
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_queryNewNoticeCount_onNewNoticeCountReceive",
					ret);
			}
		});
	}

	/**
	 * Payload order is handler, then the result handle.
	 */
	public static void hsp_message_sendPacket(long toMemberNo,
			int packetType, byte[] packet, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_sendPacket");

		HSPMessage.sendPacket(toMemberNo, packetType, packet, new HSPMessage.HSPSendPacketCB() {
			@Override
			public void onPacketSend(HSPResult result) {
				String ret = "";
				ret += addIntValue(fHandlerNum);

				int resultNo = getObjectNum();
				objectMap.put(resultNo, result);
				ret += addIntValue(resultNo);
				
				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_sendPacket_onPacketSend"
							+ " : " + ret);
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_sendPacket_onPacketSend",
					ret);
			}
		});
	}

	/**
	 * arrKey and arrValue are parallel arrays, as in hsp_memberDataStorage_saveMemberData. A
	 * repeated key keeps its last value.
	 */
	public static void hsp_message_sendPushNotification(long toMemberNo,
			String content, String[] arrKey, String[] arrValue, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_sendPushNotification");

		Map<String, String> extraData = new HashMap<String, String>();
		String key = "", value = "";
		for (int i = 0; i < arrKey.length; i++) {
			key = arrKey[i];
			value = arrValue[i];
			extraData.put(key, value);
		}
		
		HSPMessage.sendPushNotification(toMemberNo, content, extraData, new HSPMessage.HSPSendPushNotificationCB() {
			@Override
			public void onPushNotificationSend(HSPResult result) {
				String ret = "";
				ret += addIntValue(fHandlerNum);

				int resultNo = getObjectNum();
				objectMap.put(resultNo, result);
				ret += addIntValue(resultNo);
				
				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_sendPushNotification_onPushNotificationSend"
							+ " : " + ret);
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_sendPushNotification_onPushNotificationSend",
					ret);
			}
		});
	}

	public static void hsp_message_sendTextMessage(long toMemberNo,
			String message, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_sendTextMessage");

		// Payload order is handler, message handle, then result handle. The message gets a handle
		// even when the SDK passes null. In that case the getters treat the handle as unknown.
		HSPMessage.sendTextMessage(toMemberNo, message, new HSPMessage.HSPSendTextMessageCB() {
			@Override
			public void onMessageSend(HSPMessage message, HSPResult result) {
				String ret = "";
				ret += addIntValue(fHandlerNum);

				int messageNo = getObjectNum();
				objectMap.put(messageNo, message);
				ret += addIntValue(messageNo);
				
				int resultNo = getObjectNum();
				objectMap.put(resultNo, result);
				ret += addIntValue(resultNo);
				
				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_sendTextMessage_onMessageSend"
							+ " : " + ret);
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_sendTextMessage_onMessageSend",
					ret);
			}
		});
	}

	public static String hsp_message_toString(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_toString");
		
		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			return ((HSPMessage)o).toString();
		}
		
		return null;
	}

	/**
	 * When myProfileNo does not refer to an HSPMyProfile, nothing is called and no callback is
	 * sent. The Unity handler for this request then never fires. The same holds for all the other
	 * confirm methods below.
	 */
	public static void hsp_myProfile_confirmToExposeAge(int myProfileNo,
			boolean isExposed, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeAge");

		Object o = objectMap.get(myProfileNo);
		if ((null != o) && (o instanceof HSPMyProfile)) {
			((HSPMyProfile)o).confirmToExposeAge(isExposed, new HSPMyProfile.HSPConfirmToExposeAgeCB() {
				@Override
				public void onConfirm(HSPResult result) {
					String ret = "";
					ret += addIntValue(fHandlerNum);

					int resultNo = getObjectNum();
					objectMap.put(resultNo, result);
					ret += addIntValue(resultNo);
					
					unity_android_log("HSP UnityPlugin Android",
						"hsp_myProfile_confirmToExposeAge_onConfirm"
								+ " : " + ret);
					UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_myProfile_confirmToExposeAge_onConfirm",
						ret);
				}
			});
		}
	}

	public static void hsp_myProfile_confirmToExposeGender(int myProfileNo,
			boolean isExposed, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeGender");

		Object o = objectMap.get(myProfileNo);
		if ((null != o) && (o instanceof HSPMyProfile)) {
			((HSPMyProfile)o).confirmToExposeGender(isExposed, new HSPMyProfile.HSPConfirmToExposeGenderCB() {
				@Override
				public void onConfirm(HSPResult result) {
					String ret = "";
					ret += addIntValue(fHandlerNum);

					int resultNo = getObjectNum();
					objectMap.put(resultNo, result);
					ret += addIntValue(resultNo);
					
					unity_android_log("HSP UnityPlugin Android",
						"hsp_myProfile_confirmToExposeGender_onConfirm"
								+ " : " + ret);
					UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_myProfile_confirmToExposeGender_onConfirm",
						ret);
				}
			});
		}
	}

	public static void hsp_myProfile_confirmToExposeIdpID(int myProfileNo,
			int idpCodeInt, boolean isExposed, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeIdpID");
		
		Object o = objectMap.get(myProfileNo);
		if ((null != o) && (o instanceof HSPMyProfile)) {
			// Unity sends 0 for ME2DAY and 1 for TWITTER. Any other value also becomes ME2DAY.
			HSPDetailedProfile.HSPIDPCode idpCodeEnum = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
			if (0 == idpCodeInt) {
				idpCodeEnum = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
			} else if (1 == idpCodeInt) {
				idpCodeEnum = HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;
			}

			((HSPMyProfile)o).confirmToExposeIdpID(idpCodeEnum, isExposed,
					new HSPMyProfile.HSPConfirmToExposeIdpIDCB() {
						@Override
						public void onConfirm(HSPResult result) {
							String ret = "";
							ret += addIntValue(fHandlerNum);

							int resultNo = getObjectNum();
							objectMap.put(resultNo, result);
							ret += addIntValue(resultNo);

							unity_android_log(
									"HSP UnityPlugin Android",
									"hsp_myProfile_confirmToExposeIdpID_onConfirm"
											+ " : " + ret);
							UnityPlayer
									.UnitySendMessage(
											_cbGameObject,
											"hsp_myProfile_confirmToExposeIdpID_onConfirm",
											ret);
						}
					});
		}
	}

	public static void hsp_myProfile_confirmToExposeOnline(int myProfileNo,
			boolean isExposed, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeOnline");

		Object o = objectMap.get(myProfileNo);
		if ((null != o) && (o instanceof HSPMyProfile)) {
			((HSPMyProfile)o).confirmToExposeOnline(isExposed, new HSPMyProfile.HSPConfirmToExposeOnlineCB() {
				@Override
				public void onConfirm(HSPResult result) {
					String ret = "";
					ret += addIntValue(fHandlerNum);

					int resultNo = getObjectNum();
					objectMap.put(resultNo, result);
					ret += addIntValue(resultNo);
					
					unity_android_log("HSP UnityPlugin Android",
						"hsp_myProfile_confirmToExposeOnline_onConfirm"
								+ " : " + ret);
					UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_myProfile_confirmToExposeOnline_onConfirm",
						ret);
				}
			});
		}
	}

	/**
	 * Payload order is handler, then the result handle, the same as the other confirm methods.
	 */
	public static void hsp_myProfile_confirmToUseAddressbook(int myProfileNo,
			boolean isUsed, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToUseAddressbook");

		Object o = objectMap.get(myProfileNo);
		if ((null != o) && (o instanceof HSPMyProfile)) {
			((HSPMyProfile)o).confirmToUseAddressbook(isUsed, new HSPMyProfile.HSPConfirmToUseAddressbookCB() {
				@Override
				public void onConfirm(HSPResult result) {
					String ret = "";
					ret += addIntValue(fHandlerNum);

					int resultNo = getObjectNum();
					objectMap.put(resultNo, result);
					ret += addIntValue(resultNo);
					
					unity_android_log("HSP UnityPlugin Android",
						"hsp_myProfile_confirmToUseAddressbook_onConfirm"
								+ " : " + ret);
					UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_myProfile_confirmToUseAddressbook_onConfirm",
						ret);
				}
			});
		}
	}

}
