/*
 * Keeps the push state shared across the SDK: the app name, service id and launcher action, the
 * listeners for incoming notifications, and the server-side registration of this device.
 * requestSubscribe and requestUnsubscribe write or blank the stored values on a pool thread and
 * then forward to NPushBroker. registerPushClient and unregisterPushClient send a request built
 * from member number, game number and device id, and only log the answer.
 * notifyPushNotificationEvent passes each notification to the listeners added through
 * addPushNotificationReceiveListener.
 */
package com.ixrorio.hsp.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.PowerManager;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRegisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUnregisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRegisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUnregisterPushClient;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HSPPushManager {
    private static final String TAG = "HSPPushManager";

    /**
     * Records which push library NPushBroker loaded; the broker sets it once in its constructor,
     * and its manifest check and request methods branch on it.
     */
    public enum NPushType {
        IXRORIO,
        LINE,
        GLOBAL,
    }

    /**
     * Created lazily under the class lock in getInstance and never cleared here, so every caller
     * shares one listener set and one copy of the fields below.
     */
    private static HSPPushManager sInstance = null;

    /**
     * LinkedHashSet keeps listeners in the order they were added and ignores a second add of the
     * same listener; every access here synchronizes on the set itself.
     */
    private final Set<HSPMessage.HSPReceivePushNotificationListener> mReceivePushNotificationListenerSet = new LinkedHashSet<HSPMessage.HSPReceivePushNotificationListener>();

    /**
     * Private preferences file written by requestSubscribe, requestUnsubscribe and
     * registerLauncher, which use only KEY_APP_NAME, KEY_SERVICE_ID and KEY_LAUNCHER_ACTION.
     */
    static final String SHARED_PREFERENCES_NAME = "PushService";
    static final String KEY_PUSH_ID = "id";
    static final String KEY_PUSH_CONTENT = "content";
    static final String KEY_TITLE = "title";
    static final String KEY_MESSAGE = "message";
    static final String KEY_APP_NAME = "AppName";
    static final String KEY_SERVICE_ID = "ServiceId";
    static final String KEY_PUSH_BADGE = "badge";
    static final String KEY_LAUNCHER_ACTION = "LauncherAction";
    static final String KEY_FOREGROUND = "foreground";
    static final String KEY_NOTIFICATION_ID = "notificationId";

    /**
     * Plain unsynchronized fields; the queued preference writers read them when the task runs, not
     * when it is queued.
     */
    private String mAppName;
    private String mServiceId;
    private String mLauncherAction;

    public static synchronized HSPPushManager getInstance() {
        if (sInstance == null) {
            sInstance = new HSPPushManager();
        }
        return sInstance;
    }

    private HSPPushManager() {
    }

    /**
     * 포그라운드 여부를 반환한다.
     *
     * @param context Context object
     * @return 포그라운드 여부
     */
    static boolean isForeground(Context context) {
        // Becomes true only if a running process has this app's process name and reports
        // IMPORTANCE_FOREGROUND; any lower importance, or no match, leaves it false.
        boolean foreground = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appList = am
                .getRunningAppProcesses();
        ApplicationInfo appInfo = context.getApplicationInfo();

        for (ActivityManager.RunningAppProcessInfo app : appList) {
            String pkg = app.processName;
            int importance = app.importance;
            if (pkg.equals(appInfo.processName)) {
                if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    foreground = true;
                }
            }
        }
        return foreground;
    }
    
    
    static boolean isScreenOn(Context context) { 
    	PowerManager powerMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    	return powerMgr.isScreenOn();
    }

    /**
     * push notification 수신 이벤트 리스너를 등록한다.
     *
     * @param listener {@link HSPMessage.HSPReceivePushNotificationListener} object
     */
    public void addPushNotificationReceiveListener(
            HSPMessage.HSPReceivePushNotificationListener listener) {
        Log.i(TAG, "addPushNotificationReceiveListener");
        synchronized (mReceivePushNotificationListenerSet) {
            mReceivePushNotificationListenerSet.add(listener);
        }
    }

    String getAppName() {
        return mAppName;
    }

    /**
     * HSP에서 사용하는 디폴트 Push Intent를 반환 한다.
     *
     * @param context Context object
     * @return Push용 Intent object
     */
    Intent getDefaultAlertIntent(Context context) {
        Log.d(TAG, "getDefaultAlertIntent");
        // setPackage confines the fixed action to components of this app, so other apps cannot
        // receive it.
        Intent intent = new Intent("com.ixrorio.hsp.action.PUSH");
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * Push message click 시 실행할 intent를 반환 한다.
     *
     * @param context Context object
     * @return Push message click 시 사용하는 Intent object
     */
    Intent getLaunchIntentForPush(Context context) {
        Log.d(TAG, "getLaunchIntentForPush mLauncherAction : " + mLauncherAction);
        Intent intent;
        // An action set by registerLauncher wins and is confined to this package; otherwise a copy
        // of the package manager's launch intent is used.
        if (mLauncherAction != null) {
            intent = new Intent(mLauncherAction);
            intent.setPackage(context.getPackageName());
        } else {
            intent = new Intent(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        }
        return intent;
    }

    void notifyPushNotificationEvent(Map<String, Object> notification) {
        synchronized (mReceivePushNotificationListenerSet) {
            // Walks a copy of the set, so a listener may add or remove listeners from its
            // callback; the lock is still held while every listener runs, so calls from other
            // threads wait until all have returned.
            Iterator<HSPMessage.HSPReceivePushNotificationListener> iterator = new LinkedHashSet<HSPMessage.HSPReceivePushNotificationListener>(
                    mReceivePushNotificationListenerSet).iterator();
            while (iterator.hasNext()) {
                HSPMessage.HSPReceivePushNotificationListener listener = iterator
                        .next();
                listener.onPushNotificationReceive(notification);
            }
        }
    }

    void registerLauncher(final Context context, String launcherAction, boolean store) {
        // The field changes at once; only the preference write is deferred, and it stores whatever
        // the field holds when it runs, possibly a later call's value.
        mLauncherAction = launcherAction;

        if (store) {
        	HSPThreadPoolManager.execute(new Runnable() {
	    		@Override
	    		public void run() {
	    			SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
	    			SharedPreferences.Editor editor = prefs.edit();
	    			if (editor != null) {
	    				editor.putString(KEY_LAUNCHER_ACTION, mLauncherAction);
	    				editor.commit();
	    			}
	    		}
        	});
        }
    }

    void registerPushClient(String deviceToken) {
        Log.i(TAG, "registerPushClient : " + deviceToken);

        // Returns silently unless the core is online; the token is not kept here, so nothing in
        // this class retries it.
        if (HSPCore.getInstance().getState() != HSPState.HSP_STATE_ONLINE) {
            return;
        }
        // Only logs: a failed transport result and a nonzero status in the decoded answer header
        // both count as failure, and neither reaches the caller.
        HSPResHandler handler = new HSPResHandler() {
            @Override
            public void onReceive(Object userState, HSPResult result, byte[] serialized) {
                if (!result.isSuccess()) {
                    Log.i(TAG, "register push client fail.");
                    return;
                }

                AnsRegisterPushClient ans = new AnsRegisterPushClient();
                MashupMessageUtil.load(ans, serialized);
                if (ans.header.status != 0) {
                    Log.i(TAG, "register push client fail.");
                    return;
                }
                Log.i(TAG, "register push client success.");
            }
        };

        ReqRegisterPushClient req = new ReqRegisterPushClient();
        MashupMessageUtil.makeHeader(req.header);

        req.memberNo = HSPCore.getInstance().getMemberNo();
        req.gameNo = HSPCore.getInstance().getGameNo();
        req.osNo = 2;
        req.deviceToken = deviceToken;
        req.deviceId = HSPUtil.getUniqueDeviceID();

        MashupMessageUtil.request(req, handler);
    }

    /**
     * push notification 수신 이벤트 리스너를 삭제한다.
     *
     * @param listener {@link HSPMessage.HSPReceivePushNotificationListener} object
     */
    public void removePushNotificationReceiveListener(
            HSPMessage.HSPReceivePushNotificationListener listener) {
        Log.i(TAG, "removePushNotificationReceiveListener");
        synchronized (mReceivePushNotificationListenerSet) {
            mReceivePushNotificationListenerSet.remove(listener);
        }
    }

    /**
     * Push Notification을 서비스 하기 위하여, 서비스 코드를 등록 한다.
     * NPush Subscribe 요청 경과는 Response에 등록된 BroadcastRevicer로 전달 된다.
     *
     * @param context Context object
     * @param serviceId 서비스 코드
     * @return Subscribe 요청 성공 여부
     */
    public boolean requestSubscribe(final Context context, String appName, String serviceId) {
        Log.d(TAG, "requestSubscribe(" + appName + ", " + serviceId + ")");
        // mServiceId is kept even if the broker call below fails, and requestUnsubscribe later
        // sends this in-memory value.
        mServiceId = serviceId;
        if (StringUtil.isEmpty(appName)) {
        	mAppName = AppUtil.getDefaultAppName(context);
        } else {
        	mAppName = appName;
        }
        
        // The write is queued and the subscribe request below goes out without waiting for it.
        HSPThreadPoolManager.execute(new Runnable() {
    		@Override
    		public void run() {
    			SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    			SharedPreferences.Editor editor = prefs.edit();
    			if (editor != null) {
    				editor.putString(KEY_APP_NAME, mAppName);
    				editor.putString(KEY_SERVICE_ID, mServiceId);
    				editor.commit();
    			}
    		}
    	});
        
        // NPushBroker.getInstance throws if no push library loads, after the write is already
        // queued. Otherwise this is the broker's boolean, false on any reflection failure; the
        // subscribe response itself arrives later as a broadcast handled by HSPPushReceiver.
        return NPushBroker.getInstance().requestSubscribe(context, serviceId);
    }

    /**
     * Push Notification 서비스 중지를 요청한다. 서비스 중지 요청에 대한 결과는 Response에 등록된 BroadcastRevicer
     * 로 전달 된다.
     *
     * @param context Context object
     * @return 서비스 중지 요청 성공 여부
     */
    public boolean requestUnsubscribe(final Context context) {
        Log.d(TAG, "requestUnsubscribe");
        HSPThreadPoolManager.execute(new Runnable() {
    		@Override
    		public void run() {
    			SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    			SharedPreferences.Editor editor = prefs.edit();
    			if (editor != null) {
    				
    				// Keys are overwritten with empty strings, not removed, and the in-memory
    				// fields are left unchanged.
    				editor.putString(KEY_APP_NAME, "");
    				editor.putString(KEY_SERVICE_ID, "");
    				editor.putString(KEY_LAUNCHER_ACTION, "");
    				editor.commit();
    			}
    		}
    	});
        // Sends the service id from the last requestSubscribe in this process, or null if there
        // was none.
        return NPushBroker.getInstance().requestUnsubscribe(context, mServiceId);
    }

    void setAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    /**
     * Unlike registerPushClient, sends without checking the online state and carries no device
     * token.
     */
    public void unregisterPushClient() {
        Log.i(TAG, "unregisterPushClient");

        HSPResHandler handler = new HSPResHandler() {
            @Override
            public void onReceive(Object userState, HSPResult result, byte[] serialized) {
                if (!result.isSuccess()) {
                    Log.i(TAG, "unregister push client fail.");
                    return;
                }

                AnsUnregisterPushClient ans = new AnsUnregisterPushClient();
                MashupMessageUtil.load(ans, serialized);
                if (ans.header.status != 0) {
                    Log.i(TAG, "unregister push client fail.");
                    return;
                }
                Log.i(TAG, "unregister push client success.");
            }
        };

        ReqUnregisterPushClient req = new ReqUnregisterPushClient();
        MashupMessageUtil.makeHeader(req.header);

        req.memberNo = HSPCore.getInstance().getMemberNo();
        req.gameNo = HSPCore.getInstance().getGameNo();
        req.deviceId = HSPUtil.getUniqueDeviceID();

        MashupMessageUtil.request(req, handler);
    }
}
