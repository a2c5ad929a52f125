/*
 * Keeps one process-wide connection to the game server and drives a session over it. initialize
 * picks a WebSocket manager when a lighthouse URL is known and an MRS manager otherwise; resume
 * sends the set-online request that fits that transport, and suspend sends set-offline. A
 * successful online reply starts a repeating heartbeat timer, which sends its request
 * asynchronously and tears down both itself and the connection once the internal state reports
 * offline. request and requestSync send caller-built bytes through the same manager. All state is
 * static: the manager, the transport flag, the heartbeat timer pair and a hook map keyed by socket
 * id.
 */
package com.ixrorio.hsp.mashup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.mashup.lighthouse.koush.WebSocketConnectionManager;
import com.ixrorio.hsp.mashup.mrs.MrsConnectionManager;
import com.ixrorio.hsp.util.AndroidVersionUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.TimeZoneUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeader;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeartBeat2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoSetOnline;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetOffline;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetOnline2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetOnline4;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoSetOnline;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetOffline;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetOnline2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetOnline4;
import com.ixrorio.hspls.api.AuthDataManager;
import com.ixrorio.hspls.api.NeoSilosConnectorApi;

import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class HSPMashupService {
	private static final String TAG = "HSPMashupService";

	/**
	 * Callback registered per socket id; handleResponseHooker passes a raw response to it and
	 * reports that it was handled.
	 */
	public static interface ResponseHooker {
		void onReceiveResponse(int socket_id, byte[] data);
	}

	/**
	 * Stays null until initialize succeeds; once set it is not replaced, so later initialize calls
	 * return success at once.
	 */
	private static ConnectionManager sConnectionManager;
	/**
	 * True when the WebSocket manager was chosen; makeHeader then leaves out the auth ticket, and
	 * resume picks the SetOnline4 or Neo request.
	 */
	private static boolean sIsLighthouse;
	/**
	 * Configured TCP timeout in seconds, converted to milliseconds (10 becomes 10000). It is read
	 * once at class load, so HSPCore must be configured before this class is first used.
	 */
	private static final long sDefaultTimeout = HSPCore.getInstance().getConfiguration()
			.getTimeoutTCP() * 1000L;

	/**
	 * Insertion-ordered map; put, remove and handle all synchronize on the map itself.
	 */
	private static final Map<Integer, ResponseHooker> sResponseHookerMap = new LinkedHashMap<Integer, ResponseHooker>();

	public static String getBiData() {
		// LinkedHashMap keeps insertion order, so the JSON fields always come out as os_no,
		// telecom_cd, game_ver, platform_sdk_ver, devicemodel, countrycode, marketcode. Every
		// value is a string, and os_no is "2", matching header.osNo.
		Map<String, String> extraDataInfo = new LinkedHashMap<String, String>();

		extraDataInfo.put("os_no", Integer.toString(2));
		extraDataInfo.put("telecom_cd", NetworkUtil.getNetworkOperatorName());
		extraDataInfo.put("game_ver", HSPCore.getInstance().getGameVersion());
		extraDataInfo.put("platform_sdk_ver", HSPUtil.getHSPVersion());
		extraDataInfo.put("devicemodel", android.os.Build.MODEL);
		extraDataInfo.put("countrycode", LocaleUtil.getCountry());
		extraDataInfo.put("marketcode", HSPCore.getInstance().getConfiguration().getMarketCode());
		String jsonBiData = JSONValue.toJSONString(extraDataInfo);

		return jsonBiData;
	}

	/**
	 * Returns a new task on each call, because a TimerTask cannot be scheduled again once its
	 * timer is cancelled.
	 */
	private static TimerTask getHeartBeatTimerTask() {
		return new TimerTask() {
			@Override
			public void run() {
				ReqHeartBeat2 reqHeartBeat = new ReqHeartBeat2();
				HSPMashupService.makeHeader(reqHeartBeat.header);
				reqHeartBeat.extraDataInfo = HSPMashupService.getBiData();
				Log.d(TAG, "HeartBeatTimerTask gameNo : " + reqHeartBeat.header.gameNo);
				Log.d(TAG, "HeartBeatTimerTask memberNo : " + reqHeartBeat.header.memberNo);

				// When offline, the task cancels its own timer, which stops any further runs, and
				// then drops the connection.
				if (HSPInternalState.isOnline() == false) {
					Log.d(TAG, "HeartBeatTimerTask DISCONNECT");

					stopHeartBeatTask();
					sConnectionManager.disconnect();

					return;
				}

				// Failures are only logged, because an exception escaping run would end the Timer
				// thread and stop all later beats.
				try {
					byte[] heartBeatBytes = reqHeartBeat.Save();
					if (sConnectionManager != null) {
						sConnectionManager.asyncCall(heartBeatBytes);
					}
				} catch (Exception ex) {
					Log.e(TAG, ex.getLocalizedMessage(), ex);
				}
			}
		};
	}

	/**
	 * The interval from LncInfoManager is used as milliseconds, while the configured fallback is
	 * in seconds. For example, if LncInfoManager returns 0 and the config holds 30, the period is
	 * 30000 ms.
	 */
	private static int getHeartBeatPeriod() {
		int heartBeatPeriod = LncInfoManager.getHeartBeatInterval();

		if (heartBeatPeriod <= 0) {
			heartBeatPeriod = (int) HSPCore.getInstance().getConfiguration()
					.getHeartBeatTimeInterval() * 1000;
		}

		return heartBeatPeriod;
	}

	/**
	 * sHeartBeatTask and sHeartBeatTimer are set and cleared together, under the class lock, by
	 * startHeartBeatTask and stopHeartBeatTask.
	 */
	private static TimerTask sHeartBeatTask;
	private static Timer sHeartBeatTimer;

	/**
	 * XORs the halves of two independent random UUIDs; collisions are unlikely but not ruled out.
	 * Because the method is static synchronized, it shares the class monitor with initialize and
	 * the heartbeat start and stop methods.
	 */
	private static synchronized long getTransactionId() {
		return UUID.randomUUID().getLeastSignificantBits()
				^ UUID.randomUUID().getMostSignificantBits();
	}

	/**
	 * Returns true only when a hook is registered for socketId. The hook runs while the map lock
	 * is held, so other threads that register or remove hooks wait until it returns.
	 */
	public static boolean handleResponseHooker(int socketId, byte[] responseBytes) {
		synchronized (sResponseHookerMap) {
			if (sResponseHookerMap.containsKey(socketId)) {
				sResponseHookerMap.get(socketId).onReceiveResponse(socketId, responseBytes);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Synchronized so that two concurrent first calls cannot create two managers.
	 */
	public static synchronized HSPResult initialize(Context context) {
		Log.d(TAG, "initialize");

		if (null != sConnectionManager) {
			// 이전 세션이 연결되어 있으면 그대로 SUCCESS 리턴
			return HSPResult.getSuccessResult("MASHUP");
		} else {
			try {
				// The transport is fixed once, by whether a lighthouse URL exists at the first
				// successful initialize.
				if (LncInfoManager.getLightHouseUrl() != null) {
					sIsLighthouse = true;
					sConnectionManager = new WebSocketConnectionManager();
				} else {
					sIsLighthouse = false;
					sConnectionManager = new MrsConnectionManager();
				}

				// 2.x 버전에서 Network 변경 감지 처리
				if (!AndroidVersionUtil.isHoneyCombAndAbove()) {
					final IntentFilter filter = new IntentFilter();
					filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

					context.registerReceiver(new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							// "noConnectivity" is the ConnectivityManager extra that is true when
							// the device has no network at all, so true here triggers a
							// disconnect.
							boolean networkState = intent.getBooleanExtra("noConnectivity", false);
							if (networkState) {
								Log.d(TAG, "disconnect for NO_CONNECTIVITY");
								sConnectionManager.disconnect();
							}

						}
					}, filter);
				}

				return HSPResult.getSuccessResult("MASHUP");
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
				return HSPResult.getResult("MASHUP", 4101);
			}
		}
	}

	public static void makeHeader(ReqHeader header) {
		makeHeader(header, (short) 1);
	}

	/**
	 * Sets a fixed version of 1.3 and OS number 2, and draws a new transaction id on every call,
	 * so each built request carries its own id.
	 */
	public static void makeHeader(ReqHeader header, short verProtocol) {
		header.verMajor = 1;
		header.verMinor = 3;
		header.verProtocol = verProtocol;
		header.osNo = 2;

		header.gameNo = HSPCore.getInstance().getGameNo();
		header.transactionId = getTransactionId();
		header.memberNo = HSPCore.getInstance().getMemberNo();

		// Only the MRS transport gets the ticket here; requestOnline4 sets it itself after calling
		// this method.
		if (!sIsLighthouse) {
			header.authTicket = HSPCore.getInstance().getTicket();
		}

		// The reserved field carries JSON of the form {"timezone": ...}.
		final JSONObject resv = new JSONObject();
		resv.put("timezone", TimeZoneUtil.getUTCTimeZoneString());
		header.reserved = resv.toJSONString();
	}

	/**
	 * Registering a second hook for the same socket id replaces the first.
	 */
	public static void putResponseHooker(int socketId, ResponseHooker responseHooker) {
		synchronized (sResponseHookerMap) {
			sResponseHookerMap.put(socketId, responseHooker);
		}
	}

	public static void removeResponseHooker(int socketId) {
		synchronized (sResponseHookerMap) {
			sResponseHookerMap.remove(socketId);
		}
	}

	/**
	 * Runs on a pool thread. Every path, whether a resume failure, a null response or an
	 * exception, ends in exactly one delegateEventHolder call.
	 */
	public static void request(final Object source, final byte[] request, final long timeout,
			final HSPResHandler handler) {
		Log.d(TAG, "request");

		HSPThreadPoolManager.execute(new Runnable() {

			@Override
			public void run() {
				byte[] responseBytes = null;
				boolean isSuccess = false;

				try {
					// A dropped lighthouse connection first gets a set-online request; if that
					// fails, its result goes to the handler and the caller's bytes are never sent.
					if (sIsLighthouse && !sConnectionManager.isConnected()) {
						HSPResult result = resume();
						if (!result.isSuccess()) {
							HandlerDelegator.delegateEventHolder(handler, source, result, null);
							return;
						}
					}

					responseBytes = sConnectionManager.syncCall(request, timeout);
					// A null response and an exception both end with code 4098 and null bytes
					// passed to the handler.
					isSuccess = (null != responseBytes);
				} catch (Exception e) {
					Log.e(TAG, e.toString(), e);
				}

				HSPResult result = (isSuccess == true) ? HSPResult
						.getSuccessResult("MASHUP")
						: HSPResult.getResult("MASHUP", 4098);
				HandlerDelegator.delegateEventHolder(handler, source, result, responseBytes);
			}
		});
	}

	public static void request(final Object source, final byte[] request, final HSPResHandler handler) {
		request(source, request, sDefaultTimeout, handler);
	}

	/**
	 * An already disconnected manager counts as success and only stops the heartbeat. The
	 * heartbeat otherwise stops only when the server's status maps to success; after a timeout
	 * (4098) or an exception (4097) it keeps running.
	 */
	private static HSPResult requestOffline() {
		HSPResult result = null;

		if (!sConnectionManager.isConnected()) {
			stopHeartBeatTask();
			return HSPResult.getSuccessResult("MASHUP");
		}

		ReqSetOffline reqSetOffline;
		AnsSetOffline ansSetOffline;

		reqSetOffline = new ReqSetOffline();
		ansSetOffline = new AnsSetOffline();
		makeHeader(reqSetOffline.header);

		try {
			byte[] requestBytes = reqSetOffline.Save();
			byte[] responseBytes = sConnectionManager.syncCall(requestBytes, sDefaultTimeout);

			if (null != responseBytes) {
				ansSetOffline.Load(responseBytes, 0);

				Log.d(TAG, "ansSetOffline.header.status : " + ansSetOffline.header.status);
			} else {
				Log.e(TAG, "HSP Server timeout logout failed");

				result = HSPResult.getResult("MASHUP", 4098);
				return result;
			}
		} catch (Exception e) {
			Log.e(TAG, "suspend failed", e);

			result = HSPResult.getResult("MASHUP", 4097);
			return result;
		}

		// The server status code is passed straight to HSPResult, so any non-success status comes
		// back to the caller unchanged.
		result = HSPResult.getResult("MASHUP", ansSetOffline.header.status);
		if (result.isSuccess() == true) {
			stopHeartBeatTask();
		}

		return result;
	}

	/**
	 * Used for MRS; the ticket comes from makeHeader, because sIsLighthouse is false here. On
	 * success, startHeartBeatTask replaces any timer that is already running.
	 */
	private static HSPResult requestOnline2() {
		Log.d(TAG, "requestOnline2");

		HSPResult result = null;

		AnsSetOnline2 ansSetOnline = new AnsSetOnline2();
		ReqSetOnline2 reqSetOnline = new ReqSetOnline2();
		makeHeader(reqSetOnline.header);
		reqSetOnline.extraDataInfo = getBiData();

		try {
			byte[] requestBytes = reqSetOnline.Save();
			byte[] responseBytes = sConnectionManager.syncCall(requestBytes, sDefaultTimeout);

			if (null != responseBytes) {
				ansSetOnline.Load(responseBytes, 0);

				Log.d(TAG, "ansOnline.header.status : "
						+ Integer.toHexString(ansSetOnline.header.status));
			} else {
				Log.e(TAG, "HSP Server timeout login failed");

				result = HSPResult.getResult("MASHUP", 4098);
				return result;
			}
		} catch (Exception e) {
			Log.e(TAG, "login failed", e);

			result = HSPResult.getResult("MASHUP", 4097);
			return result;
		}

		result = HSPResult.getResult("MASHUP", ansSetOnline.header.status);
		if (result.isSuccess() == true) {
			startHeartBeatTask();
		}

		return result;
	}

	private static HSPResult requestOnline4() {
		Log.d(TAG, "requestOnline4");

		HSPResult result = null;

		AnsSetOnline4 ansSetOnline = new AnsSetOnline4();
		ReqSetOnline4 reqSetOnline = new ReqSetOnline4();
		makeHeader(reqSetOnline.header);
		// Set by hand, because makeHeader leaves out the ticket on the lighthouse transport.
		// Member and game numbers are sent in both the header and the body.
		reqSetOnline.header.authTicket = HSPCore.getInstance().getTicket();
		reqSetOnline.extraDataInfo = getBiData();
		reqSetOnline.endpoint = "client";
		reqSetOnline.memberNo = HSPCore.getInstance().getMemberNo();
		reqSetOnline.osNo = 2;
		reqSetOnline.gameNo = HSPCore.getInstance().getGameNo();

		try {
			byte[] requestBytes = reqSetOnline.Save();
			byte[] responseBytes = sConnectionManager.syncCall(requestBytes, sDefaultTimeout);

			if (null != responseBytes) {
				ansSetOnline.Load(responseBytes, 0);

				Log.d(TAG, "ansOnline.header.status : "
						+ Integer.toHexString(ansSetOnline.header.status));
			} else {
				Log.e(TAG, "HSP Server timeout login failed");

				result = HSPResult.getResult("MASHUP", 4098);
				return result;
			}
		} catch (Exception e) {
			Log.e(TAG, "login failed", e);

			result = HSPResult.getResult("MASHUP", 4097);
			return result;
		}

		result = HSPResult.getResult("MASHUP", ansSetOnline.header.status);
		if (result.isSuccess() == true) {
			startHeartBeatTask();
		}

		return result;
	}

	private static HSPResult requestOnlineNeo() {
		Log.d(TAG, "requestOnlineNeo");

		ReqNeoSetOnline reqSetOnline = new ReqNeoSetOnline();
		AnsNeoSetOnline ansSetOnline = new AnsNeoSetOnline();
		makeHeader(reqSetOnline.header);
		reqSetOnline.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqSetOnline.gameNo = HSPCore.getInstance().getGameNo();
		reqSetOnline.memberNo = HSPCore.getInstance().getMemberNo();
		reqSetOnline.endpoint = "client";

		// set reqSetOnline.clientID, reqSetOnline.token
		reqSetOnline.clientID = LncInfoManager.getIdpClientId();
		// The token is filled only when saved Neo auth data exists; otherwise it keeps the request
		// object's default value.
		if (AuthDataManager.loadLoginAuthDataNeo() != null) {
			reqSetOnline.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
		}

		reqSetOnline.biData = NeoSilosConnectorApi.getNeoSilosBiData();

		try {
			byte[] requestBytes = reqSetOnline.Save();
			byte[] responseBytes = sConnectionManager.syncCall(requestBytes, sDefaultTimeout);

			if (null != responseBytes) {
				ansSetOnline.Load(responseBytes, 0);

				Log.d(TAG,
						"ansOnline.header.status : " + Integer.toHexString(ansSetOnline.header.status));
			} else {
				Log.e(TAG, "HSP Server timeout login failed");

				return HSPResult.getResult("MASHUP", 4098);
			}
		} catch (Exception e) {
			Log.e(TAG, "login failed", e);

			return HSPResult.getResult("MASHUP", 4097);
		}

		HSPResult result = HSPResult.getResult("MASHUP", ansSetOnline.header.status);
		if (result.isSuccess() == true) {
			startHeartBeatTask();
		}

		return result;
	}

	public static byte[] requestSync(byte[] request) throws Exception {
		return requestSync(request, sDefaultTimeout);
	}

	/**
	 * The two failures look different to the caller: an exception from syncCall is swallowed and
	 * gives null, while a null response throws SocketTimeoutException. Callers must handle both.
	 */
	public static byte[] requestSync(byte[] request, long timeout) throws Exception {
		Log.d(TAG, "requestSync");
		byte[] response = null;

		try {
			response = sConnectionManager.syncCall(request, timeout);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			return null;
		}

		Log.d(TAG, "requestSync returns: " + response);
		if (null == response) {
			throw new SocketTimeoutException();
		}

		return response;
	}

	/**
	 * Returns 4101 before initialize. LightHouse picks SetOnline4 for Ixrorio outside Japan and
	 * the Neo request otherwise; MRS always uses SetOnline2.
	 */
	private static HSPResult resume() {
		Log.d(TAG, "resume()");
		HSPResult result = null;

		if (sConnectionManager == null) {
			Log.e(TAG, "connection manager is not initialized");

			result = HSPResult.getResult("MASHUP", 4101);
			return result;
		}

		if (sIsLighthouse) {
			if (HSPServiceDomain.isIxrorio() && !HSPLocaleUtil.isJapan()) {
				result = requestOnline4();
			} else {
				result = requestOnlineNeo();
			}

		} else {
			result = requestOnline2();
		}

		return result;
	}

	/**
	 * Restarts rather than stacking timers. The first beat fires one period after the start, not
	 * immediately. A period of zero or less makes Timer.schedule throw IllegalArgumentException.
	 */
	public static synchronized void startHeartBeatTask() {
		if (null != sHeartBeatTask) {
			stopHeartBeatTask();
		}

		int heartBeatPeriod = getHeartBeatPeriod();

		Log.v(TAG, "startHeartBeatTask: " + heartBeatPeriod);

		sHeartBeatTask = getHeartBeatTimerTask();
		sHeartBeatTimer = new Timer();
		// With a period of 30000, beats fire at 30 s, 60 s, 90 s and so on, on the Timer's own
		// background thread.
		sHeartBeatTimer.schedule(sHeartBeatTask, heartBeatPeriod, heartBeatPeriod);
	};

	/**
	 * Does nothing when no task is running, so it can be called repeatedly.
	 */
	public static synchronized void stopHeartBeatTask() {
		Log.v(TAG, "stopHeartBeatTask");

		if (null != sHeartBeatTask) {
			sHeartBeatTimer.cancel();

			sHeartBeatTimer = null;
			sHeartBeatTask = null;
		}
	};

	/**
	 * Returns 4101 before initialize; otherwise returns the result of the set-offline exchange.
	 */
	public static HSPResult suspend() {
		Log.d(TAG, "suspend()");
		HSPResult result = null;

		if (sConnectionManager == null) {
			Log.e(TAG, "connection manager is not initialized");

			result = HSPResult
					.getResult("MASHUP", 4101);
			return result;
		}

		result = requestOffline();
		return result;
	}

	/**
	 * Private, so the class is used only through its static members.
	 */
	private HSPMashupService() {

	}

}
