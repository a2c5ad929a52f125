package com.ixrorio.hsp;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.push.HSPPushManager;
import com.ixrorio.hsp.server.HSPBIPService;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.server.HSPNoticeService;
import com.ixrorio.hsp.serverpush.ServerPushMsgHSP12ResponseHandler;
import com.ixrorio.hsp.serverpush.ServerPushMsgHSP13ResponseHandler;
import com.ixrorio.hsp.serverpush.ServerPushPacketHSP12ResponseHandler;
import com.ixrorio.hsp.serverpush.ServerPushPacketHSP13ResponseHandler;
import com.ixrorio.hsp.serverpush.ServerPushService;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushMsg;
import com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushPacket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewMsg;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReceivedMsgs;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendMsg;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendPacket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendPushMsg;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetNewMsg;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReceivedMsgs;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendMsg;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendPacket;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendPushMsg;
import com.ixrorio.hsp.xdr.hsp13.response.MsgInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code>HSPMessage</code>는 사용자가 주고 받는 쪽지 혹은 사진을 함축한 클래스이다.
 * <p>
 * HSP SDK에서는 사용자가 1:1 쪽지를 주고 받는 기능을 제공한다. 텍스트 1:1 쪽지 뿐만 아니라, 사용자끼리 1:1 사진을 보낼 수 
 * 있다. 이 클래스는 이러한 메시지 정보를 가지고 있다.
 * <p>
 * 사용자는 받은 메시지가 어떤 종류의 메시지인지 알기 위해  {@link #getContentType()} 및 {@link #getContent()}를 호출해야 한다. 
 * 메시지 종류 ({@link HSPMessageContentType})에 따라서 {@link #getContent()}는 텍스트 데이터를 주기도 하고, 아니면 이미지를 다운로드 받을 수 
 * 있는 URL을 주는 등 메시지 내용이 변경 된다.
 * <p>
 * 사용자가 받은 이미지를 다운로드 받기 위해 <code>#downloadImage(HSPDownloadImageCB)</code> 메소드를 제공하고 있다. 이렇게 다운로드 받은 이미지는 
 * Bitmap 형태로 전달이 된다.
 * <p>
 * 웹 메시지에 대해서는 {@link #isSenderAdmin()} 또는 {@link #isReceiverAdmin()}의 값이 <b>true</b>인지 체크해야 한다. 이 두개의 값 중에 하나라도 true이면 해당 메시지는 웹 메시지
 * 이다. 
 * <p>
 * 이렇게 받은 메시지에 답장을 하려면 {@link #getSenderMemberNo()} 값을 이용해서 해당 메시지에 답장을 보내야할 사람의 멤버 번호 값을 얻어 
 * {@link #sendTextMessage(long, String, HSPSendTextMessageCB)} 메소드 및 {@link #sendImageMessage(long, Bitmap, HSPSendImageMessageCB)}를 호출하면 
 * 된다.
 * <p>
 * 로컬에 저장은 Bitmap 클래스에서 제공하는 기능을 사용하면 된다.
 * <p>
 * 참고, 이 클래스는 사용자가 직접 생성할 수 없다.
 */
public final class HSPMessage {

	private static final String TAG = "HSPMessage";

	/**
	 * <code>HSPReceiveMessageListener</code>는 사용자가 다른 사용자로부터 텍스트 혹은 이미지를 받았을 경우의 콜백용 인터페이스를 정의한다.
	 * <p>
	 *  메시지를 받았을 경우 callback이 호출되며, 받은 메시지 하나는 {@link HSPMessage} 객체로 전달된다.
	 *  
	 *  listener 등록은 {@link HSPMessage#addMessageReceiveListener(HSPReceiveMessageListener)} 를 호출하고, 
	 *  listener 해제는 {@link HSPMessage#removeMessageReceiveListener(HSPReceiveMessageListener)}를 호출하면 된다.
	 *  
	 *  <b>이 instance가 더이상 필요하지 않은 시점에서는 반드시 listener 등록을 해제할 것</b>.
	 *  */
	public static interface HSPReceiveMessageListener {
		/**
		 * 다른 사용자로 부터 이미지 혹은 텍스트 메시지를 받았을 경우 호출하는 메소드.
		 * @param message 받은 메시지 객체
		 */
		void onMessageReceive(HSPMessage message);
	}

	/**
	 * <code>HSPReceivePacketListener</code>는 사용자가 게임 중에 다른 사용자로부터 패킷을 받았을 경우의 콜백용 인터페이스를 정의한다.
	 * <p>
	 * 패킷을 받기 위해서는 <code>#addPacketReceiveListener</code>를 호출해서 게임에서 이 인터페이스를 등록하고, 패킷을 받으면
	 * 아래의 메소드가 호출된다. 
	 * 
	 * 이 클래스를 <code>#addPacketReceiveListener</code>를 이용해서 등록을 했으면, 더이상 필요 없을 때에는 반드시
	 * <code>#removePacketReceiveListener</code>를 이용해서 등록을 해지해야 한다. 
	 * 
	 * @see HSPMessage#addPacketReceiveListener(HSPReceivePacketListener)
	 * @see HSPMessage#removePacketReceiveListener(HSPReceivePacketListener)
	 */
	public static interface HSPReceivePacketListener {
		/**
		 * 다른 사용자로 부터 사용자 정의 패킷을 받았을 경우 호출되는 메소드.
		 * 
		 * @param gamNo 보낸 사용자의 HSP 게임 번호
		 * @param type 사용자 정의 패킷 타입. 이 타입으로 패킷을 구분하여 사용해야 한다.
		 * @param sourceMemberNo 패킷을 보낸사람의 멤버 번호
		 * @param data 사용자 정의 패킷 데이터
		 */
		void onPacketReceive(int gamNo, int type, long sourceMemberNo,
				byte[] data);
	}

	/**
	 * <code>HSPReceivePushNotificationListener</code>는 서버로 부터 Push 메시지를 받았을 경우의 콜백용 인터페이스를 정의한다.
	 * 
	 * @see HSPMessage#addPushNotificationReceiveListener(HSPReceivePushNotificationListener)
	 * @see HSPMessage#removePushNotificationReceiveListener(HSPReceivePushNotificationListener)
	 */
	public static interface HSPReceivePushNotificationListener {
		/**
		 * 사용자가 푸시 알림을 받았을 경우 메소드 콜백. 
		 * 
		 * 푸시 정보는 Map으로 전달된다. 사용자가 해당 Map에서 필요로 하는 키 값을 이용해서
		 * 정보를 추출해야 한다.
		 * 
		 * @param data 푸시 정보
		 */
		void onPushNotificationReceive(Map<String, Object> data);
	}

	/**
	 * <code>#loadMessagesFromMessageNo</code>에 의한 콜백 인터페이스.
	 * <p>
	 * 사용자의 수신 쪽지를 요청 했을 경우 결과를 통보하는 콜백용 인터페이스를 정의한다. 
	 * 
	 * @see HSPMessage#loadMessagesFromMessageNo(long, int, HSPLoadMessagesCB)
	 */
	public static interface HSPLoadMessagesCB {
		/**
		 * 수신 쪽지 로딩이 완료 되었을 경우 호출되는 메소드.
		 * 
		 * @param messageList 수신 쪽지를 {@link HSPMessage}의 리스트 형태로 전달한다.
		 *        만일 메시지 로딩 과정에서 에러가 발생하였다면 <b>null이 전달</b>된다.
		 * @param result HSPResult로 상태 정보를 전달한다. 정상적으로 응답되었을 경우, 메시지 갯수와 상관없이 isSuccess의 결과 값은 true 으로 전달된다.
		 *        만일 에러가 발생하였을 경우 isSuccess의 결과 값은 false로 전달된다.
		 */
		void onMessagesLoad(List<HSPMessage> messageList, HSPResult result);
	}

	/**
	 * 수신 쪽지 개수를 요청했을 경우의 콜백용 인터페이스를 정의한다.
	 * 
	 * @see HSPMessage#queryNewMessageCount(HSPQueryNewMessageCountCB)
	 */
	public static interface HSPQueryNewMessageCountCB {
		/**
		 * HSP Server 로 부터 수신 쪽지 수를 받았을 경우 호출되는 메소드 콜백.
		 * 
		 * @param count 수신 쪽지 갯수를 나타낸다. 만일 에러가 발생하였을 경우는 <b>0</b>이 전달된다.
		 * @param result HSPResult로 수신 쪽지의 성공/실패 여부 등의 상태를 나타낸다. 
		 */
		void onNewMessageCountReceive(int count, HSPResult result);
	}

	/**
	 * 신규 공지 개수를 요청했을 경우의 콜백용 인터페이스를 정의한다.
	 * 
	 * @see HSPMessage#queryNewNoticeCount(HSPQueryNewNoticeCountCB)
	 */
	public static interface HSPQueryNewNoticeCountCB {
		/**
		 * Notice Server로 부터 신규 공지의 수를 받았을 경우 호출되는 메소드 콜백.
		 * 
		 * @param count 신규 공지 갯수를 나타낸다. 만일 에러가 발생하였을 경우는 <b>0</b>이 전달된다.
		 *  
		 * @param result HSPResult로 성공/실패 여부 등의 상태를 나타낸다.
		 */
		void onNewNoticeCountReceive(int count, HSPResult result);
	}

	/**
	 * 사용자가 다른 사용자에게 텍스트 메시지를 보냈을 경우의 콜백용 인터페이스를 정의한다.
	 * 
	 * @see HSPMessage#sendTextMessage(long, String, HSPSendTextMessageCB)
	 */
	public static interface HSPSendTextMessageCB {
		/**
		 * 다른 사용자에게 텍스트 메시지를 보냈을 경우 호출되는 메소드 콜백.
		 * 
		 * @param message 보낸 메시지 객체. 
		 * 			 메시지 전송 과정에서 에러가 발생하였다면 <b>null이 전달</b>된다.
		 * 			
		 * @param result HSPResult로 메시지 전송 성공/실패 여부 등의 상태를 나타낸다.
		 */
		void onMessageSend(HSPMessage message, HSPResult result);
	}

	/**
	 * 사용자가 다른 사용자에게 사진을 첨부한 메시지를 보냈을 경우의 콜백용 인터페이스를 정의한다.
	 * 
	 * @see HSPMessage#sendImageMessage(long, android.graphics.Bitmap, HSPSendImageMessageCB)
	 */
	public static interface HSPSendImageMessageCB {
		/**
		 * 다른 사용자에게 이미지를 보냈을 경우 호출되는 메소드 콜백.
		 * 
		 * @param message 보낸 메시지 객체. 메시지 전송 과정에서 에러가 발생하였다면 <b>null이 전달</b>된다.
		 * @param result HSPResult로 메시지 전송 성공/실패 여부 등의 상태를 나타낸다.
		 */
		void onMessageSend(HSPMessage message, HSPResult result);
	}

	/**
	 * 사용자가 다른 사용자에게 사용자 정의 패킷을 보냈을 경우의 콜백용 인터페이스를 정의한다.
	 * 
	 * @see HSPMessage#sendPacket(long, int, byte[], HSPSendPacketCB)
	 */
	public static interface HSPSendPacketCB {
		/**
		 * 사용자 정의 패킷을 보냈을 경우 호출되는 메소드 콜백.
		 * 
		 * @param result HSPResult로 패킷 전송 성공/실패 여부 등의 상태를 나타낸다.
		 */
		void onPacketSend(HSPResult result);
	}

	/**
	 * 사용자가 다른 사용자에게 푸시 메시지를 보냈을 경우 콜백용 인터페이스를 정의한다.
	 * 
	 * @see HSPMessage#sendPushNotification(long, String, Map, HSPSendPushNotificationCB)
	 */
	public static interface HSPSendPushNotificationCB {
		/**
		 * 푸시 메시지 전송이 끝났을 경우 호출되는 메소드 콜백.
		 * 
		 * @param result HSPResult로 푸시 메시지 전송 성공/실패 여부 등의 상태를 나타낸다.
		 */
		void onPushNotificationSend(HSPResult result);
	}

	/**
	 * 이미지 다운로드 콜백 인터페이스.
	 * 
	 * @see HSPMessage#downloadImage(HSPDownloadImageCB)
	 */
	public static interface HSPDownloadImageCB {
		/**
		 * 이미지 다운로드를 완료하였을 경우 호출되는 메소드 콜백.
		 * 
		 * @param bmp 다운로드 받은 이미지. 실패한 경우 null
		 * @param result 다운로드 상태 정보 
		 * 			이 정보를 이용해서, 이미지 다운로드를 성공 혹은 실패를 판단 할 수 있다.
		 */
		void onImageDownload(Bitmap bmp, HSPResult result);
	}

	/**
	 * 이미지 다운로드 콜백 인터페이스.
	 * 
	 * @see HSPMessage#downloadResizedImage(int, int, HSPDownloadResizedImageCB)
	 */
	public static interface HSPDownloadResizedImageCB {
		/**
		 * 이미지 다운로드를 완료하였을 경우 호출되는 메소드 콜백.
		 * 
		 * @param bmp 다운로드 받은 이미지. 실패한 경우 null
		 * @param result 다운로드 상태 정보 
		 * 			이 정보를 이용해서, 이미지 다운로드를 성공 혹은 실패를 판단 할 수 있다.
		 */
		void onImageDownload(Bitmap bmp, HSPResult result);
	}

	public enum HSPMessageContentType {
		HSP_MESSAGECONTENTTYPE_TEXT((byte) 1), // 텍스트
		HSP_MESSAGECONTENTTYPE_IMAGE((byte) 2); // 이미지

		private byte value;

		HSPMessageContentType(byte value) {
			this.value = value;
		}

		byte getValue() {
			return this.value;
		}
	}

	private HSPMessageContentType mContentType;

	private long mMessageNo;
	private String mContent;
	private long mSenderMemberNo;
	private long mReceiverMemberNo;
	private boolean mIsSenderAdmin;
	private boolean mIsReceiverAdmin;
	private java.util.Date mSendedDate;

	/**
	 * Insertion-ordered sets. Listeners are called in the order they were added, and adding the
	 * same listener twice has no effect. Every access is synchronized on the set itself.
	 */
	private static final Set<HSPReceiveMessageListener> sReceiveMessageListenerSet = new LinkedHashSet<HSPReceiveMessageListener>();
	private static final Set<HSPReceivePacketListener> sReceivePacketListenerSet = new LinkedHashSet<HSPReceivePacketListener>();

	/**
	 * The constructor is private. Instances are only created inside this class, from push handlers
	 * or from server replies.
	 */
	private HSPMessage() {
	}

	/**
	 * Registers four server push handlers: text or image messages and custom packets, each for two
	 * protocol versions. Calling this more than once registers the handlers again, so each message
	 * may be delivered more than once.
	 */
	static void registerMessageHandlers() {
		ServerPushService
				.registerServerPushResponseHandler(new ServerPushMsgHSP12ResponseHandler() {

					@Override
					public void receivePacket(final AnsServerPushMsg response) {
						final HSPMessage message = new HSPMessage();
						message.mMessageNo = response.info.messageNo;
						message.mSenderMemberNo = response.info.senderMemberNo;
						message.mReceiverMemberNo = response.info.receiverMemberNo;
						// Any content type byte other than the text value is treated as an image,
						// so an unknown type from the server still yields a message whose content
						// is passed to image download.
						message.mContentType = (response.info.messageContentType == HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT
								.getValue()) ? HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT
								: HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE;
						message.mContent = response.info.messageContent;
						// The timestamp arrives as a 14-character date-time string and is
						// converted here; the message keeps whatever Date the conversion returns.
						message.mSendedDate = CalendarUtil
								.convertString14ToDate(response.info.timestamp);

						// 푸시로 받은 메시지는 웹메시지 여부를 false로 설정
						message.mIsSenderAdmin = false;
						message.mIsReceiverAdmin = false;

						// The message is built on the push thread and only handed to listeners on
						// the UI thread, so listener code may touch views directly.
						UiThreadUtil.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Holding the set's lock during delivery means add and remove
								// calls from other threads wait until every listener has been
								// called for this message.
								synchronized (sReceiveMessageListenerSet) {
									Iterator<HSPReceiveMessageListener> iter = new ArrayList<HSPReceiveMessageListener>(
											sReceiveMessageListenerSet).iterator();
									while (iter.hasNext()) {
										HSPMessage.HSPReceiveMessageListener listener = iter
												.next();
										// Every registered listener gets the same HSPMessage
										// instance, so a change one listener makes to it is seen
										// by the others.
										listener.onMessageReceive(message);
									}
								}
							}
						});
					}

				});
		
		// This handler repeats the one above for the second protocol's push message type. Both are
		// registered, so a change to how one builds a message must be made in the other too.
		ServerPushService
        .registerServerPushResponseHandler(new ServerPushMsgHSP13ResponseHandler() {

                @Override
                public void receivePacket(final com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg response) {
                    final HSPMessage message = new HSPMessage();
                    message.mMessageNo = response.info.messageNo;
                    message.mSenderMemberNo = response.info.senderMemberNo;
                    message.mReceiverMemberNo = response.info.receiverMemberNo;
                    // As above, any content type byte that is not the text value is mapped to
                    // image.
                    message.mContentType = (response.info.messageContentType == HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT
                            .getValue()) ? HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT
                            : HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE;
                    message.mContent = response.info.messageContent;
                    message.mSendedDate = CalendarUtil
                            .convertString14ToDate(response.info.timestamp);

                    // 푸시로 받은 메시지는 웹메시지 여부를 false로 설정
                    message.mIsSenderAdmin = false;
                    message.mIsReceiverAdmin = false;

                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same delivery rule as the first handler: it runs on the UI thread
                            // while holding the listener set's lock.
                            synchronized (sReceiveMessageListenerSet) {
                                Iterator<HSPReceiveMessageListener> iter = new ArrayList<HSPReceiveMessageListener>(
                                        sReceiveMessageListenerSet).iterator();
                                while (iter.hasNext()) {
                                    HSPMessage.HSPReceiveMessageListener listener = iter
                                            .next();
                                    listener.onMessageReceive(message);
                                }
                            }
                        }
                    });
                }

            });

		ServerPushService
				.registerServerPushResponseHandler(new ServerPushPacketHSP12ResponseHandler() {
					@Override
					public void receivePacket(final AnsServerPushPacket response) {
						// The boxed packet bytes are copied into a fresh array once, before the
						// thread hop, so every packet listener receives the same array.
						int length = response.packet.size();
						final byte[] data = new byte[length];
						for (int i = 0; i < length; i++) {
							data[i] = response.packet.get(i);
						}
						UiThreadUtil.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Holding the lock keeps other threads from changing the set
								// during delivery; a copy is iterated so listeners may remove themselves.
								synchronized (sReceivePacketListenerSet) {
									Iterator<HSPMessage.HSPReceivePacketListener> iter = new ArrayList<HSPMessage.HSPReceivePacketListener>(
											sReceivePacketListenerSet).iterator();
									while (iter.hasNext()) {
										HSPMessage.HSPReceivePacketListener listener = iter
												.next();
										// The game number, type and sender come straight from the
										// push response; packets are not filtered by this game's
										// number here.
										listener.onPacketReceive(
												response.gameNo, response.type,
												response.sourceMemberNo, data);
									}
								}
							}
						});
					}
				});
		
		// This handler repeats the packet handler above for the second protocol's packet type,
		// whose list elements need a cast to Byte.
		ServerPushService
        .registerServerPushResponseHandler(new ServerPushPacketHSP13ResponseHandler() {
            @Override
            public void receivePacket(final com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket response) {
                int length = response.packet.size();
                final byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    // Each element is cast to Byte and unboxed, so a null element in the list
                    // would throw here.
                    data[i] = (Byte) response.packet.get(i);
                }
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (sReceivePacketListenerSet) {
                            Iterator<HSPMessage.HSPReceivePacketListener> iter = new ArrayList<HSPMessage.HSPReceivePacketListener>(
                                    sReceivePacketListenerSet).iterator();
                            while (iter.hasNext()) {
                                HSPMessage.HSPReceivePacketListener listener = iter
                                        .next();
                                listener.onPacketReceive(
                                        response.gameNo, response.type,
                                        response.sourceMemberNo, data);
                            }
                        }
                    }
                });
            }
        });
	}

	/**
	 * 다른 사용자로부터 오는 메시지를 수신하기 위해 메시지를 받는 리스너를 등록한다.
	 * <p>
	 * 여러개의 리스너를 등록할 수 있다. listener가 null이면 등록하지 않는다.
	 * 
	 * @param listener
	 *            메시지 수신 리스너 객체.
	 * 
	 * @see #removeMessageReceiveListener(HSPReceiveMessageListener)
	 */
	public static void addMessageReceiveListener(
			HSPReceiveMessageListener listener) {
		Log.i(TAG, "addMessageReceiveListener()");

		if (listener == null) {
			Log.w(TAG, "listener is null");
			return;
		}
		synchronized (sReceiveMessageListenerSet) {
			sReceiveMessageListenerSet.add(listener);
		}
	}

	/**
	 * 다른 사용자로부터 패킷을 받기위해서 사용하는 리스너를 등록한다.
	 * <p>
	 * 여러개의 리스너를 등록할 수 있다. listener가 null이면 등록하지 않는다.
	 * 
	 * @param listener
	 *            패킷 수신 리스너 객체.
	 * 
	 * @see #removePacketReceiveListener(HSPReceivePacketListener)
	 */
	public static void addPacketReceiveListener(
			HSPReceivePacketListener listener) {
		Log.i(TAG, "addPacketReceiveListener()");

		if (listener == null) {
			Log.w(TAG, "listener is null");
			return;
		}

		synchronized (sReceivePacketListenerSet) {
			sReceivePacketListenerSet.add(listener);
		}
	}

	/**
	 * 서버로 부터 오는 푸시를 해당 어플리케이션에서 받기 위해서 사용하는 리스너를 등록한다.
	 * <p>
	 * listener가 null이면 등록하지 않는다.
	 * 
	 * @param listener
	 *            푸시 알림 리스너 객체.
	 * 
	 * @see #removePushNotificationReceiveListener(HSPReceivePushNotificationListener)
	 */
	public static void addPushNotificationReceiveListener(
			HSPReceivePushNotificationListener listener) {
		Log.i(TAG, "addPushNotificationReceiveListener()");

		if (listener == null) {
			Log.w(TAG, "listener is null");
			return;
		}

		// Push notification listeners live in the push manager, not in the sets kept by this
		// class.
		HSPPushManager.getInstance().addPushNotificationReceiveListener(
				listener);
	}

	/**
	 * 응용 프로그램의 Push 수신 여부를 반환한다.
	 * <p>
	 * HSP SDK 설정({@link HSPConfiguration})의 usePush 값이 <code>false</code>이면 항상 <code>false</code>를 반환하고,
	 * <code>true</code>이면 사용자가 {@link #setPushNotification(boolean)}으로 저장한 값(기본값 <code>true</code>)을 반환한다.
	 * @return Push를 받을 수 있는 상태이면 <code>true</code>
	 */
	public static boolean isEnablePushNotification() {
		boolean enable = false;

		// The configuration flag overrides the user's choice. When it is off, this returns false
		// whatever was stored under "usePush".
		if (HSPCore.getInstance().getConfiguration().isUsePush()) {

			// If nothing has been stored yet, push is treated as on.
			enable = PreferenceUtil.getPreferences().getBoolean(
					"usePush", true);
			Log.i(TAG, "use push :" + enable);

		} else {
			Log.w(TAG, "Configuration usePush is FALSE");
		}

		return enable;
	}

	/**
	 * 자신이 받은 특정 메시지 번호로부터 count개의 메시지를 요청한다.
	 * 
	 * @param beginMessageNo
	 *            조회를 시작할 메시지 번호
	 * @param count
	 *            최대 요청 메시지 수
	 * @param callback
	 *            {@link HSPLoadMessagesCB} 콜백 객체. null이면 결과를 전달하지 않는다.
	 */
	public static void loadMessagesFromMessageNo(long beginMessageNo,
			final int count, final HSPLoadMessagesCB callback) {
		Log.i(TAG, "loadMessagesFromMessageNo(messageNo=" + beginMessageNo
				+ ",count=" + count + ")");

		// The handler checks the transport result first and the server status in the response
		// header second. A callback gets a list only when both succeed; otherwise it gets null
		// together with a result that explains the failure.
		HSPUiResHandler resGetReceivedMsgsHandler = new HSPUiResHandler() {

			public void onReceive(Object reqData, HSPResult result,
					byte[] resData) {

				if (callback != null) {
					if (result.isSuccess()) {
						AnsGetReceivedMsgs response = new AnsGetReceivedMsgs();
						MashupMessageUtil.load(response, resData);

						// A status of 0 in the response header means success. Any other value is
						// returned as a MASHUP result code.
						if (response.header.status == 0) {
							List<HSPMessage> msgs = new ArrayList<HSPMessage>();
							// An empty list from the server gives an empty but non-null list, and
							// the result still reports success.
							for (MsgInfo info : (Vector<MsgInfo>) response.msgList) {
								HSPMessage msg = new HSPMessage();
								msg.mMessageNo = info.messageNo;
								msg.mSenderMemberNo = info.sender.memberNo;
								msg.mReceiverMemberNo = info.receiver.memberNo;
								msg.mContentType = (info.messageContentType == HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT
										.getValue()) ? HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT
										: HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE;
								msg.mContent = info.messageContent;
								msg.mSendedDate = CalendarUtil
										.convertString14ToDate(info.timestamp);
								// A non-zero admin game number on either side marks the message as
								// a web message.
								msg.mIsSenderAdmin = (info.senderAdminGameNo != 0) ? true
										: false;
								msg.mIsReceiverAdmin = (info.receiverAdminGameNo != 0) ? true
										: false;
								msgs.add(msg);
							}
							callback.onMessagesLoad(msgs, result);
						} else {
							callback.onMessagesLoad(null, HSPResult.getResult(
									"MASHUP", response.header.status));
						}
					} else {
						callback.onMessagesLoad(null, result);
					}
				}
			}
		};

		ReqGetReceivedMsgs request = new ReqGetReceivedMsgs();
		MashupMessageUtil.makeHeader(request.header);
		// Only messages received by the current member are requested, so the caller cannot ask for
		// another member's inbox.
		request.receiverMemberNo = HSPCore.getInstance().getMemberNo();
		request.beginMessageNo = beginMessageNo;
		request.count = count;
		MashupMessageUtil.request(request, resGetReceivedMsgsHandler);
	}

	/**
	 * 수신 쪽지 개수를 요청한다.
	 * 
	 * @param callback
	 *            콜백 객체.
	 */
	public static void queryNewMessageCount(
			final HSPQueryNewMessageCountCB callback) {
		Log.i(TAG, "queryNewMessageCount()");

		HSPUiResHandler resGetNewMsgHandler = new HSPUiResHandler() {

			public void onReceive(Object reqData, HSPResult result,
					byte[] resData) {

				// With a null callback the request is still sent, but its response is dropped
				// without being parsed.
				if (callback != null) {
					if (result.isSuccess()) {
						AnsGetNewMsg response = new AnsGetNewMsg();
						MashupMessageUtil.load(response, resData);
						if (response.header.status == 0) {
							callback.onNewMessageCountReceive(
									response.msgCount, result);
						} else {
							// A non-zero header status reports a count of 0 alongside the MASHUP
							// error, so a count of 0 alone does not mean there are no new
							// messages.
							callback.onNewMessageCountReceive(0, HSPResult
									.getResult("MASHUP",
											response.header.status));
						}
					} else {
						callback.onNewMessageCountReceive(0, result);
					}
				}
			}
		};

		ReqGetNewMsg request = new ReqGetNewMsg();
		MashupMessageUtil.makeHeader(request.header);
		request.memberNo = HSPCore.getInstance().getMemberNo();
		MashupMessageUtil.request(request, resGetNewMsgHandler);
	}

	/**
	 * 신규 공지 개수를 요청한다.
	 * <p>
	 * 한국 또는 글로벌 로케일에서만 서버에 요청하며, 그 외에는 바로 0을 전달한다.
	 * 
	 * @param callback 콜백 객체
	 */
	public static void queryNewNoticeCount(final HSPQueryNewNoticeCountCB callback) {
		Log.i(TAG, "queryNewNoticeCount()");

		// Only Korea and global locales contact the notice server. Every other locale gets 0 right
		// away with a NOTICESERVICE result built from code 0.
		if ((HSPLocaleUtil.isKorea()) || (HSPLocaleUtil.isGlobal())) {
			HSPNoticeService.requestNewNoticeCount(new HSPUiHttpResHandler() {

						public void onReceive(Object reqData, HSPResult result,
								int statusCode, Object resData) {
							if (callback != null) {
								if (result.isSuccess()) {
									try {
										// If the response is not a String, the callback is never
										// called.
										if (resData instanceof String) {
											String svrResult = (String) resData;
											// The body is expected to be a bare integer. Newlines
											// and outer whitespace are stripped first, so "3\n"
											// gives 3 and an empty body gives 0.
											svrResult = svrResult.replace("\n", "");
											svrResult = svrResult.trim();

											int count;
											if (svrResult.length() > 0) {
												count = Integer.parseInt(svrResult);
											} else {
												count = 0;
											}
											callback.onNewNoticeCountReceive(count,result);
										}
									} catch (Exception e) {
										Log.e(TAG, e.toString(), e);
										callback.onNewNoticeCountReceive(0, HSPResult.getSuccessResult("NOTICESERVICE"));
									}
								} else {
									// The transport failure code is kept but moved under the
									// NOTICESERVICE domain.
									callback.onNewNoticeCountReceive(0,HSPResult.getResult("NOTICESERVICE",result.getCode()));
								}
							}
						}
					}
			);
		} else {
			callback.onNewNoticeCountReceive(0, HSPResult.getResult("NOTICESERVICE",0));
		}
	}

	/**
	 * 등록한 메시지 수신 리스너를 제거한다.
	 * <p>
	 * 제거된 listener에는 더이상 이미지나 텍스트 메시지가 전달되지 않는다.
	 * 
	 * @param listener
	 *            제거할 수신 쪽지 리스너. null이면 아무것도 하지 않는다.
	 * 
	 * @see #addMessageReceiveListener(HSPReceiveMessageListener)
	 */
	public static void removeMessageReceiveListener(
			HSPReceiveMessageListener listener) {
		Log.i(TAG, "removeMessageReceiveListener()");

		if (listener == null) {
			Log.w(TAG, "listener is null");
			return;
		}

		synchronized (sReceiveMessageListenerSet) {
			sReceiveMessageListenerSet.remove(listener);
		}
	}

	/**
	 * 등록한 패킷 수신 리스너를 제거한다.
	 * <p>
	 * 제거된 listener에는 더이상 패킷이 전달되지 않는다.
	 * 
	 * @param listener
	 *            제거할 패킷 수신 listener. null이면 아무것도 하지 않는다.
	 * 
	 * @see #addPacketReceiveListener(HSPReceivePacketListener)
	 */
	public static void removePacketReceiveListener(
			HSPReceivePacketListener listener) {
		Log.i(TAG, "removePacketReceiveListener()");

		if (listener == null) {
			Log.w(TAG, "listener is null");
			return;
		}

		synchronized (sReceivePacketListenerSet) {
			sReceivePacketListenerSet.remove(listener);
		}
	}

	/**
	 * 푸시 정보에 대한 리스너를 제거한다.
	 * <p>
	 * 더이상 받을 필요가 없을 경우에는 이 메소드를 호출한다.
	 * 
	 * @param listener 제거할 푸시 정보에 대한 콜백. null이면 아무것도 하지 않는다.
	 */
	public static void removePushNotificationReceiveListener(
			HSPReceivePushNotificationListener listener) {
		Log.i(TAG, "removePushNotificationReceiveListener()");
		if (listener == null) {
			Log.w(TAG, "listener is null");
			return;
		}

		HSPPushManager.getInstance().removePushNotificationReceiveListener(
				listener);
	}

	/**
	 * Sends a business-information event after a message is sent successfully. The reply is only
	 * logged and never reaches the caller.
	 */
	private static void sendBipForSendingMessage() {
		Map<String, String> bipParam = new HashMap<String, String>();
		bipParam.put("inflw_path", "hsp");
		bipParam.put("actn_cnt", "1");
		// The registration time uses the same 14-character date-time format that is parsed
		// elsewhere in this class.
		bipParam.put("rgst_dt", CalendarUtil.getCurrentDateTimeString14());
		HSPBIPService.requestGameMetaInfo("memo_reg_bloc", bipParam,
				new HSPUiHttpResHandler() {

					@Override
					public void onReceive(Object reqData, HSPResult result,
							int statusCode, Object resData) {
						Log.d(TAG, "sendBipForSendingMessage: " + result);
					}
				});

	}

	/**
	 * 다른 사용자에게 전달할 이미지를 포함한 메시지를 보낸다.
	 * <p>
	 * 이미지를 먼저 업로드한 뒤, 업로드된 이미지의 URL을 메시지 내용으로 전송한다.
	 * 
	 * @param receiverMemberNo 상대방 사용자 번호
	 * @param image 전달할 이미지 객체
	 * @param callback 콜백 객체. null이면 결과를 전달하지 않는다.
	 */
	public static void sendImageMessage(final long receiverMemberNo,
			Bitmap image, final HSPSendImageMessageCB callback) {
		Log.i(TAG, "sendImageMessage(memberNo=" + receiverMemberNo + ")");

		// The server reply to the send-message step is handled here. It is created first so the
		// upload callback below can pass it along once the upload succeeds.
		final HSPResHandler resSendImageMessageHandler = new HSPUiResHandler() {

			public void onReceive(Object reqData, HSPResult result,
					byte[] resData) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsSendMsg response = new AnsSendMsg();
						MashupMessageUtil.load(response, resData);
						if (response.header.status == 0) {
							HSPMessage message = new HSPMessage();
							message.mMessageNo = response.msg.messageNo;
							message.mSenderMemberNo = response.msg.sender.memberNo;
							message.mReceiverMemberNo = response.msg.receiver.memberNo;
							message.mContentType = HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE;
							message.mContent = response.msg.messageContent;
							message.mSendedDate = CalendarUtil
									.convertString14ToDate(response.msg.timestamp);
							message.mIsSenderAdmin = (response.msg.senderAdminGameNo != 0) ? true
									: false;
							message.mIsReceiverAdmin = (response.msg.receiverAdminGameNo != 0) ? true
									: false;
							// The caller is notified before the statistics event is sent, so a
							// failure in that event never affects the result the caller sees.
							callback.onMessageSend(message, result);

							sendBipForSendingMessage();
						} else {
							callback.onMessageSend(null, HSPResult.getResult(
									"MASHUP", response.header.status));
						}
					} else {
						callback.onMessageSend(null, result);
					}
				}
			}
		};

		// This is the first of two steps: upload the bitmap, then send a message whose content is
		// the returned download URL. If the upload fails, no message is sent.
		HSPImageService.sendImageMessage(receiverMemberNo, image,
				new HSPUiHttpResHandler() {

					@Override
					public void onReceive(Object reqData, HSPResult result,
							int statusCode, Object resData) {
						// With a null callback the second step still runs after a successful
						// upload, but failures are not reported.
						if (callback != null || (result.isSuccess() && statusCode == 200)) {
							if (result.isSuccess()) {
								// A successful result alone is not enough; the HTTP status must
								// also be 200 before the body is read.
								if (statusCode == 200) {
									try {
										if (resData instanceof String) {
											String strResData = (String) resData;
											JSONObject obj = new JSONObject(
													strResData);
											// The upload response must be a JSON object with a
											// "downUrl" string. If the key is missing, a
											// JSONException is thrown and handled below.
											String strUrl = obj
													.getString("downUrl");
											ReqSendMsg request = new ReqSendMsg();
											MashupMessageUtil.makeHeader(request.header);
											request.senderMemberNo = HSPCore
													.getInstance()
													.getMemberNo();
											request.receiverMemberNo = receiverMemberNo;
											// The enum's byte value is put on the wire, so
											// changing the enum's numbers changes what the server
											// receives.
											request.messageContentType = HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE.value;
											request.messageContent = strUrl;

											MashupMessageUtil
													.request(
															request,
															resSendImageMessageHandler);
										} else if (callback != null) {
											callback.onMessageSend(null,
													HSPResult.getResult(
															"PHOTOSERVICE", 61440));

										}
									} catch (JSONException e) {
										if (callback != null) {
											callback.onMessageSend(null, HSPResult
													.getResult(
															"PHOTOSERVICE",
															4103));
										}
									} catch (Exception e) {
										if (callback != null) {
											callback.onMessageSend(null,
													HSPResult.getResult(
															"PHOTOSERVICE",
															61440));
										}
									}
								} else {
									callback.onMessageSend(
											null,
											HSPResult.getResult(
													"PHOTOSERVICE",
													61440));
								}

							} else {
								callback.onMessageSend(null, result);
							}
						}
					}

				});
	}

	/**
	 * 다른 사용자에게 사용자 정의 패킷을 전달한다.
	 * <p>
	 * 패킷 타입 등 사용자 정의 패킷 포멧은 정해지지 않았으며, 게임에서 사용할 정의 패킷 포멧은 스스로 정해서 사용하면 된다.
	 * 
	 * @param receiverMemberNo 상대방 사용자 번호
	 * @param type 사용자 정의 패킷 타입
	 * @param packet 사용자 정의 패킷 정보
	 * @param callback 콜백 객체. null이면 결과를 전달하지 않는다.
	 */
	public static void sendPacket(final long receiverMemberNo, final int type,
			final byte[] packet, final HSPSendPacketCB callback) {
		Log.i(TAG, "sendPacket(memberNo=" + receiverMemberNo + ",type=" + type
				+ ")");

		HSPUiResHandler resSendPacketHandler = new HSPUiResHandler() {

			public void onReceive(Object reqData, HSPResult result,
					byte[] resData) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsSendPacket response = new AnsSendPacket();
						MashupMessageUtil.load(response, resData);
						if (response.header.status == 0) {
							callback.onPacketSend(result);
						} else {
							callback.onPacketSend(HSPResult.getResult(
									"MASHUP", response.header.status));
						}
					} else {
						callback.onPacketSend(result);
					}
				}
			}
		};

		ReqSendPacket request = new ReqSendPacket();
		MashupMessageUtil.makeHeader(request.header);
		request.senderMemberNo = HSPCore.getInstance().getMemberNo();
		request.receiverMemberNo = receiverMemberNo;
		// The sender's game number is attached, and receivers get it back as gamNo in
		// onPacketReceive.
		request.gameNo = HSPCore.getInstance().getGameNo();
		request.type = type;
		// Each byte is boxed into the request's list one at a time. A null packet throws here,
		// before any request is sent.
		for (int i = 0; i < packet.length; i++) {
			request.packet.add(packet[i]);
		}
		MashupMessageUtil.request(request, resSendPacketHandler);
	}

	/**
	 * 다른 사용자에게 전달하고자 하는 메시지를 푸시 알림을 통해 보낸다.
	 * <p>
	 * 개발자 정의 파라미터는 푸시 메시지와 함께 전달된다. 게임 내에서 약속된 값을 사용하면 된다.
	 * 
	 * @param receiverMemberNo 상대방 사용자 번호
	 * @param msg 푸시로 전달하고자 하는 사용자 메시지
	 * @param param 개발자 정의 파라미터 맵
	 * @param callback 콜백 객체. null일 수 있다. 만일 null일 경우 아무런 결과 처리를 하지 않는다.
	 */
	public static void sendPushNotification(final long receiverMemberNo,
			final String msg, final Map<String, String> param,
			final HSPSendPushNotificationCB callback) {
		Log.i(TAG, "sendPushNotification(memberNo=" + receiverMemberNo
				+ ",message=" + msg + ")");

		HSPUiResHandler resSendPushMsgHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object reqData, HSPResult result,
					byte[] resData) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsSendPushMsg response = new AnsSendPushMsg();
						MashupMessageUtil.load(response, resData);
						if (response.header.status == 0) {
							callback.onPushNotificationSend(result);
						} else {
							callback.onPushNotificationSend(HSPResult
									.getResult("MASHUP",
											response.header.status));
						}
					} else {
						callback.onPushNotificationSend(result);
					}
				}
			}
		};

		ReqSendPushMsg request = new ReqSendPushMsg();
		MashupMessageUtil.makeHeader(request.header);
		// The receiver's member number is placed in the memberNo field; this request has no sender
		// field.
		request.memberNo = receiverMemberNo;
		request.gameNo = HSPCore.getInstance().getGameNo();
		// A fixed OS number is sent with every push request made from this class.
		request.osNo = 2;
		request.message = msg;
		// All caller entries are copied into the request. A null map throws here, before the
		// request is sent.
		request.param.putAll(param);

		MashupMessageUtil.request(request, resSendPushMsgHandler);
	}

	/**
	 * 다른 사용자에게 텍스트 메시지를 보낸다.
	 * 
	 * @param receiverMemberNo 상대방 사용자 번호
	 * @param msg 전달할 텍스트 메시지
	 * @param callback 콜백 객체. null이면 결과를 전달하지 않는다.
	 */
	public static void sendTextMessage(final long receiverMemberNo,
			final String msg, final HSPSendTextMessageCB callback) {
		Log.i(TAG, "sendTextMessage(memberNo=" + receiverMemberNo + ",text="
				+ msg + ")");

		HSPUiResHandler resSendMsgHandler = new HSPUiResHandler() {

			public void onReceive(Object reqData, HSPResult result,
					byte[] resData) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsSendMsg response = new AnsSendMsg();
						MashupMessageUtil.load(response, resData);
						if (response.header.status == 0) {
							HSPMessage message = new HSPMessage();
							message.mMessageNo = response.msg.messageNo;
							message.mSenderMemberNo = response.msg.sender.memberNo;
							message.mReceiverMemberNo = response.msg.receiver.memberNo;
							message.mContentType = HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT;
							message.mContent = response.msg.messageContent;
							message.mSendedDate = CalendarUtil
									.convertString14ToDate(response.msg.timestamp);
							message.mIsSenderAdmin = (response.msg.senderAdminGameNo != 0) ? true
									: false;
							message.mIsReceiverAdmin = (response.msg.receiverAdminGameNo != 0) ? true
									: false;
							callback.onMessageSend(message, result);

							sendBipForSendingMessage();
						} else {
							callback.onMessageSend(null, HSPResult.getResult(
									"MASHUP", response.header.status));
						}
					} else {
						callback.onMessageSend(null, result);
					}
				}
			}
		};

		// Text goes out as the message content unchanged, with the text content type byte.
		ReqSendMsg request = new ReqSendMsg();
		MashupMessageUtil.makeHeader(request.header);
		request.senderMemberNo = HSPCore.getInstance().getMemberNo();
		request.receiverMemberNo = receiverMemberNo;
		request.messageContentType = HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT.value;
		request.messageContent = msg;
		MashupMessageUtil.request(request, resSendMsgHandler);
	}

	/**
	 * 응용 프로그램의 Push 설정을 변경하고, 응용 프로그램 내부(SharedPreferences)에 사용자의 값을 저장한다.
	 * <p>
	 * HSP SDK 설정({@link HSPConfiguration})의 usePush 값이 <b>false</b>이면 값을 저장하지 않고 false를 리턴한다.
	 * 저장된 값은 {@link #isEnablePushNotification()}의 리턴 값에 반영된다.
	 * @param enable Push 알람 상태값
	 * @return SharedPreferences에 값이 정상적으로 설정이 된 경우 true를 리턴하며, 아닌 경우 false를 리턴한다.
	 */
	public static boolean setPushNotification(boolean enable) {
		boolean result = false;

		if (HSPCore.getInstance().getConfiguration().isUsePush()) {

			SharedPreferences.Editor editer = PreferenceUtil.getPreferences()
					.edit();
			// If the editor is null, nothing is stored and false is returned.
			if (editer != null) {
				editer.putBoolean("usePush", enable);
				// commit() writes synchronously, and its return value is not checked, so true here
				// only means the write was attempted.
				editer.commit();
				result = true;
				Log.i(TAG, "enable push push notification:" + enable);
			} else {
				Log.w(TAG, "SharedPreferences editer is null");
			}

		} else {
			Log.w(TAG, "Configuration usePush is FALSE");
		}

		return result;
	}

	/**
	 * 전달이 온 이미지를 다운로드를 요청한다.
	 * <p>
	 * {@link #getContentType()}의 값이 {@link HSPMessageContentType#HSP_MESSAGECONTENTTYPE_IMAGE}가 아닐 경우에는
	 * 다운로드 하지 않고 오류 결과로 callback이 호출된다.
	 * 
	 * @param callback 이미지를 다운로드후 결과를 전달 받을 callback 핸들러. null일 수 있다.
	 * 
	 * @see #downloadResizedImage(int, int, HSPDownloadResizedImageCB)
	 */
	public void downloadImage(final HSPDownloadImageCB callback) {
		Log.i(TAG, "downloadImage()");

		// The result is rebuilt under the ICONSERVICE domain. On failure only the code is kept
		// from the original result.
		HSPUiHttpResHandler handler = new HSPUiHttpResHandler() {

			@Override
			public void onReceive(Object reqData, HSPResult result,
					int statusCode, Object resData) {

				if (callback != null) {
					if (result.isSuccess()) {
						// A successful result is taken to mean resData is a Bitmap; the cast is
						// not checked.
						Bitmap bmp = (Bitmap) resData;
						callback.onImageDownload(bmp, HSPResult
								.getSuccessResult("ICONSERVICE"));
					} else {
						callback.onImageDownload(null, HSPResult.getResult(
								"ICONSERVICE", result.getCode()));
					}
				}
			}
		};

		// For a text message no network call is made. The handler is still called, through the
		// delegator, with an ETC error, so the callback always runs the same way whichever branch
		// is taken.
		if (mContentType != HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE) {
			HandlerDelegator.delegateEventHolder(handler, null, HSPResult
					.getResult("ETC", 4099));
		} else {
			// For image messages, mContent holds the download URL that was set when the message
			// was sent.
			HSPImageService.downloadImage(mContent, handler);
		}
	}

	/**
	 * 전달이 온 이미지를 지정한 크기로 리사이즈하여 다운로드를 요청한다.
	 * <p>
	 * {@link #getContentType()}의 값이 {@link HSPMessageContentType#HSP_MESSAGECONTENTTYPE_IMAGE}가 아닐 경우에는
	 * 다운로드 하지 않고 오류 결과로 callback이 호출된다.
	 * 
	 * @param reqWidth 이미지 리사이즈 시 너비
	 * @param reqHeight 이미지 리사이즈 시 높이
	 * @param callback 이미지를 다운로드후 결과를 전달 받을 callback 핸들러. null일 수 있다.
	 */
	public void downloadResizedImage(final int reqWidth, final int reqHeight,
			final HSPDownloadResizedImageCB callback) {
		Log.i(TAG, "downloadResizedImage()");

		HSPUiHttpResHandler handler = new HSPUiHttpResHandler() {

			@Override
			public void onReceive(Object reqData, HSPResult result,
					int statusCode, Object resData) {

				if (callback != null) {
					if (result.isSuccess()) {
						Bitmap bmp = (Bitmap) resData;
						// This path reports results under PHOTOSERVICE, while downloadImage uses
						// ICONSERVICE, so codes from the two methods come from different domains.
						callback.onImageDownload(bmp, HSPResult
								.getSuccessResult("PHOTOSERVICE"));
					} else {
						callback.onImageDownload(null, HSPResult.getResult(
								"PHOTOSERVICE", result.getCode()));
					}
				}
			}
		};

		// As in downloadImage, a non-image message skips the network and still reaches the
		// callback with an ETC error.
		if (mContentType != HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE) {
			HandlerDelegator.delegateEventHolder(handler, null, HSPResult
					.getResult("ETC", 4099));
		} else {
			HSPImageService.downloadResizeImageMessage(mContent, reqWidth,
					reqHeight, handler);
		}
	}

	/**
	 * 받은 메시지의 내용을 반환한다. 이 메소드의 리턴 결과는 {@link #getContentType()}의 값에 의존적이다.
	 * <ul>
	 * <li>메시지 타입이 {@link HSPMessageContentType#HSP_MESSAGECONTENTTYPE_TEXT} 경우: 텍스트 메시지
	 * <li>메시지 타입이 {@link HSPMessageContentType#HSP_MESSAGECONTENTTYPE_IMAGE} 경우: 이미지 다운로드를 위한 URL 정보
	 * </ul>
	 * 
	 * @return 메시지 타입에 따른 메시지 내용
	 */
	public String getContent() {
		// For text this is the message text. For images it is the URL the download methods use, so
		// changing it would break downloading.
		return mContent;
	}

	/**
	 * 받은 메시지 내용의 타입을 반환한다. 
	 * @return 메시지 내용의 타입
	 */
	public HSPMessageContentType getContentType() {
		return this.mContentType;
	}

	/**
	 * 메시지의 번호를 반환한다. 일종의 시퀀스 번호를 의미한다.
	 * 
	 * @return 메시지의 번호
	 */
	public long getMessageNo() {
		return mMessageNo;
	}

	/**
	 * 메시지를 수신하는 사용자의 멤버 번호를 반환한다.
	 * 
	 * @return 메시지 수신자 멤버 번호
	 */
	public long getReceiverMemberNo() {
		return mReceiverMemberNo;
	}
	
	/**
	 * 메시지를 전송한 날짜 정보를 반환한다.
	 * 
	 * @return 메시지 전송 날짜
	 */
	public Date getSendedDate() {
		return mSendedDate;
	}

	/**
	 * 메시지를 전송한 사용자의 멤버 번호를 반환한다.
	 * 
	 * @return 메시지 전송자 멤버 번호
	 */
	public long getSenderMemberNo() {
		return mSenderMemberNo;
	}
	/**
	 * 수신자가 어드민인 경우(웹 메시지) true를 리턴한다.
	 */
	public boolean isReceiverAdmin() {
		return mIsReceiverAdmin;
	}

	/**
	 * 전송자가 어드민인 경우(웹 메시지) true를 리턴한다.
	 * @return 전송자가 어드민인 경우 true를 리턴한다.
	 */
	public boolean isSenderAdmin() {
		return mIsSenderAdmin;
	}

	@Override
	public String toString() {
		// Includes the content, which may be message text or an image URL, so this string can
		// expose user content when logged.
		return "HSPMessage [MessageNo=" + mMessageNo + ", SenderMemberNo="
				+ mSenderMemberNo + ", ReceiverMemberNo=" + mReceiverMemberNo
				+ ", ContentType=" + mContentType + ", Content=" + mContent
				+ ", SendedDate=" + mSendedDate + ", IsSenderAdmin="
				+ mIsSenderAdmin + ", IsReceiverAdmin=" + mIsReceiverAdmin
				+ "]";
	}

}
