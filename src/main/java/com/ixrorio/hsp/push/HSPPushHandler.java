/*
 * Runs push-service events through one Handler. Callers take a Message from obtainMessage, set
 * what to one of the four codes, put a Context in obj and the payload in its data Bundle, then
 * post it with sendMessage. Notification messages are filtered by the usePush preference and
 * parsed from JSON. They go to the native layer when the app is in the foreground with the screen
 * on. Otherwise they appear as a toast or alert activity plus a status-bar notification.
 */
package com.ixrorio.hsp.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.ixrorio.hsp.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 푸쉬 메시지를 처리하기 위한 핸들러를 가지고 있다.
 * 이 클래스가 로드된 스레드의 looper에서 메시지를 처리하도록 한다.
 */
class HSPPushHandler {

	private final static String TAG = "HSPPushHandler";
	
	/**
	 * Values for Message.what; handleMessage ignores any other value.
	 */
	static final int PUSH_NOTIFICATION = 0;
	static final int ON_SUBSCRIBE = 1;
	static final int ON_UNSUBSCRIBE = 2;
	static final int KEEP_ALIVE = 3;
	
	private static final String SERVICE_ID = "serviceID";
	private static final String NNI_TARGET_ID = "NNI Target ID";
	
	/**
	 * Created with the no-argument constructor when the class is initialised, so it binds to that
	 * thread's Looper. Each case casts obj to Context, so senders must put one there.
	 */
	private static final Handler sPushHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PUSH_NOTIFICATION:
				HSPPushHandler.onNotification((Context)msg.obj, msg.getData());
				break;
			case ON_SUBSCRIBE:
				HSPPushHandler.onSubscribe((Context)msg.obj, msg.getData());
				break;
			case ON_UNSUBSCRIBE:
				HSPPushHandler.onUnsubscribe((Context)msg.obj, msg.getData());
				break;
			case KEEP_ALIVE:
				HSPPushHandler.onKeepAlive((Context)msg.obj, msg.getData().getString(SERVICE_ID));
				break;
			}
		}
	};

	static android.os.Message obtainMessage() {
		return sPushHandler.obtainMessage();
	}

	/**
	 * The immediate registration uses an empty launcher action; the background task then replaces
	 * it with the action stored in preferences.
	 */
	private static void onKeepAlive(final Context context, String serviceId) {

		Log.i(TAG, "onKeepAlive: " + serviceId);
		
		// Activity 가 종료되었을 경우 상단바에서 클릭시 어플 실행되도록 하는 코드
		// Activity가 살아 있을 경우 다시 설정됨
		HSPPushManager.getInstance().registerLauncher(context, "", false);
		
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				
				// Preferences are read on the pool thread, which keeps disk reads off the
				// handler's thread.
				SharedPreferences pushServicePrefs = context.getSharedPreferences("PushService", Context.MODE_PRIVATE);
				
				String serviceId = pushServicePrefs.getString("ServiceId", "");
				String launcherAction = pushServicePrefs.getString("LauncherAction", null);
				String appName = pushServicePrefs.getString("AppName", null);
				
				Log.i(TAG, "onKeepAlive ServiceID : " + serviceId + " appName : " + appName);
				
				HSPPushManager.getInstance().registerLauncher(context, launcherAction, false);
				HSPPushManager.getInstance().setAppName(appName);
				
				String nniTargetId = null;
				// The keep-alive check is requested only when a service id is stored. The
				// onKeepAlive argument is only logged, and the stored id is used here.
				if (serviceId != null && serviceId.length() > 0) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
					nniTargetId = prefs.getString(NNI_TARGET_ID, null);
					NPushBroker.getInstance().requestCheckKeepAlive(context, context.getPackageName(), serviceId);
				}
			}
		});
	}
	
	private static void onNotification(Context context, Bundle data) {
		Log.i(TAG, "onNotification");
		
		/*
		 * usePush 설정 확인
		 */
		SharedPreferences pref = context.getSharedPreferences(
				"com.ixrorio.hsp", Context.MODE_PRIVATE);
		// Push display stays on unless usePush has been saved as false; a disabled push is dropped
		// with only a log line.
		boolean usePush = pref.getBoolean("usePush", true);
		
		if (!usePush) {
			Log.i(TAG, "Receive push but usePush :: "+usePush);
			return;
		}
		
		String appName = HSPPushManager.getInstance().getAppName();
		
		// Falls back to the default application name when the push manager has none.
		if(StringUtil.isEmpty(appName)) appName = AppUtil.getDefaultAppName(context);
		
		String message = null;
		int id = 0;
		
		String intentBundleKey = NPushBroker.getInstance().getNPushIntentBundleKey("PARAM_MESSAGE");
		
		// The payload arrives as a JSON string under a key supplied by NPushBroker; if that key is
		// missing, the value is null and nothing is shown.
		String pushDataJSON = data.getString(intentBundleKey);
		
		if (pushDataJSON != null) {
			
			try {
				
				// Push JSON Object 를 Hash 로 생성하는 작업 // 네이티브 층으로 이벤트 보내기 위해
				// Hash 로 변경하는 작업을 수행해야 함 //
				Map<String, Object> jsonHash = SimpleJsonParser.json2Map(pushDataJSON);
				
				// content is required: getString throws when it is absent, and the catch below
				// only logs, so such a push is dropped. badge and id default to 0.
				JSONObject jsonObject = new JSONObject(pushDataJSON);
				message = jsonObject.getString("content");
				jsonHash.put("content", message);
				int badge = 0;
				if(jsonObject.has("badge")) {
					badge = jsonObject.getInt("badge");
				}
				jsonHash.put("badge", badge);
				
				if(jsonObject.has("id")) {
					id = jsonObject.getInt("id");
				}
				jsonHash.put("id", id);
				
				// In the foreground with the screen on, the push goes only to the native layer. In
				// the foreground with the screen off, the alert intent fires and a notification is
				// posted. In the background with the screen on, a toast appears and a notification
				// is posted.
				if (!HSPPushManager.isForeground(context) || !HSPPushManager.isScreenOn(context)) {
					Bundle dataBundle = new Bundle();
					dataBundle.putString("title", appName);
					dataBundle.putString("message", message);
					
					// Extras for the alert and launch intents; HSPPushActivity reads title,
					// message, notificationId and foreground under these same keys.
					dataBundle.putInt("notificationId", id);
					dataBundle.putBoolean("foreground", HSPPushManager.isForeground(context));
					
					if (HSPPushManager.isScreenOn(context)) {
						/*
						 * 화면이 켜진 상태
						 */
						Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						/*
						 * 화면이 아직 켜지지 않은 상태
						 */
						PendingIntent pushIntent = null;
						
						// 사용자 직접 지정한 Activity가 있을경우 해당 Activity 등록 //
						Intent defaultAlert = HSPPushManager.getInstance().getDefaultAlertIntent(context);
						// With the screen off, the registered alert activity, if there is one, is
						// launched at once through a PendingIntent; without one, only the
						// notification follows.
						if(defaultAlert!=null) {
							Log.i(TAG, "onNotification pushIntent is not null");
							defaultAlert.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK
									|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							defaultAlert.putExtras(dataBundle);
							
							pushIntent = PendingIntent.getActivity(context, 0, defaultAlert, PendingIntent.FLAG_UPDATE_CURRENT);
							try {
								pushIntent.send();
							} catch(Exception e){
								Log.e(TAG, e.toString());
							}
						} else {
							Log.i(TAG, "onNotification pushIntent is null");
						}
					}
					
					NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					
					// Initialises ResourceUtil with this context when it has none yet.
					if(ResourceUtil.getContext()==null) {
						ResourceUtil.initialize(context);
					}
					int icon = context.getApplicationInfo().icon;
					
					Notification notification = new Notification(icon, appName, System.currentTimeMillis());

					Intent launchIntent = null;
					
					// 알림 클릭시 실행할 Launch Activity 등록 //
					launchIntent = HSPPushManager.getInstance().getLaunchIntentForPush(context);
					// No notification is posted when the push manager provides no launch intent.
					if(launchIntent!=null) {
						launchIntent.putExtras(dataBundle);
						PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						
						notification.setLatestEventInfo(context, appName, message, contentIntent);
						
						/**
						 * 해당 플래그는 노티피케이션 설정을 폰의 기본값으로 하도록 한다. 이에 대한 알림은 푸쉬팝업창이 아닌 상태되로 표시되는 아이콘 부분이다.
						 */
						notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
						notification.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "0");
						notification.number = badge;
						// Pattern in milliseconds: wait 0, vibrate 100, pause 200, vibrate 200.
						notification.vibrate = new long[] {0, 100L, 200L, 200L};
						
						notification.ledARGB = Color.GREEN;
						// The green LED blinks 300 ms on and 1000 ms off; FLAG_AUTO_CANCEL removes
						// the notification when it is tapped.
						notification.ledOnMS = 300;
						notification.ledOffMS = 1000;
						notification.flags |= Notification.FLAG_AUTO_CANCEL
								| Notification.FLAG_SHOW_LIGHTS;
						
						// Notifications are keyed by the push id, so a new push with the same id
						// replaces the old one, and pushes without an id all share slot 0.
						nm.cancel(id);
						nm.notify(id, notification);
					}
				} else {
					/*
					 * 포그라운드 (스크린이 켜진상태)일 경우 푸시를 받으면 알람을 주지 않는다.
					 * Native 레이어에서 처리한다.
					 */
					// Native 영역으로 PUSH_NOTIFICATION 이벤트 전송 //
					HSPPushManager.getInstance().notifyPushNotificationEvent(jsonHash);
				}
				
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		} else {
			Log.i(TAG, "Receive data is Null!!");
		}
		Log.i(TAG, "Receive push ::"+appName+"::"+message+"::"+id+"::"+HSPPushManager.isForeground(context));
	}
	
	private static void onSubscribe(Context context, Bundle data) {
		
		String intentBundleKey = NPushBroker.getInstance().getNPushIntentBundleKey("EXTRA_TARGET_ID");
		
		String targetId = data.getString(intentBundleKey);
		// commit writes synchronously, so the target id is saved under NNI Target ID before the
		// push client is registered; onKeepAlive reads the same key.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(NNI_TARGET_ID, targetId).commit();
		
		Log.i(TAG, "onSubscribe: " + targetId);
		
		HSPPushManager.getInstance().registerPushClient(targetId);
	}
	
	private static void onUnsubscribe(Context context, Bundle data) {
		Log.i(TAG, "onUnsubscribe");
	}
	
	/**
	 * Returns false when the message could not be queued, as Handler.sendMessage does.
	 */
	static boolean sendMessage(Message msg) {
		return sPushHandler.sendMessage(msg);
	}
}
