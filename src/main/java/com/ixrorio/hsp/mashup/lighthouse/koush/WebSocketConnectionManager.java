/*
 * Carries XDR requests over one binary WebSocket, opened on the first syncCall to the LightHouse
 * address read at construction. syncCall registers a Waiter under the request's transaction id,
 * sends the request and blocks on the waiter's latch. onReceived runs on the socket client's
 * thread for each binary frame. It hands the frame to the mashup response hookers, then releases
 * the waiter whose id the frame carries. A timeout or send failure closes the socket, so the next
 * syncCall reconnects.
 */
package com.ixrorio.hsp.mashup.lighthouse.koush;

import android.text.TextUtils;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.mashup.ConnectionManager;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * LightHouse Connection Manager: sends each XDR request as one binary WebSocket frame to the
 * LIGHTHOUSE address of the launching data and matches the answers by transaction id, as the MRS
 * manager does. Every frame received is first offered to HSPMashupService's response hookers
 * (server pushes).
 */
public class WebSocketConnectionManager implements ConnectionManager {

	private static final String TAG = "WebSocketConnectionManager";

	/** Same offsets as the MRS path: request header transaction id, answer header transaction id. */
	private static final int INDEX_REQ_TRANSACTION_ID = 16;
	private static final int INDEX_ANS_TRANSACTION_ID = 4;

	private final URI lighthouseUri;
	/** One call at a time, as in MrsConnectionManager. */
	private final Object lock = new Object();
	/** Waiting syncCalls by transaction id. */
	private final Map<Long, Waiter> waiters = new HashMap<Long, Waiter>();

	/**
	 * Volatile so that isConnected, which takes no lock, sees the latest client set or cleared
	 * under the lock.
	 */
	private volatile Client client;

	private static final class Waiter {
		private final CountDownLatch latch = new CountDownLatch(1);
		/**
		 * Written before the latch counts down, so a woken syncCall reads the answer; null after
		 * the wait means nothing arrived in time.
		 */
		private volatile byte[] response;
	}

	private final class Client extends WebSocketClient {
		Client(URI uri) {
			super(uri);
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
			Log.i(TAG, "connected to " + getURI());
		}

		@Override
		public void onMessage(String message) {
			Log.e(TAG, "text frame ignored");
		}

		@Override
		public void onMessage(ByteBuffer frame) {
			byte[] message = new byte[frame.remaining()];
			frame.get(message);
			onReceived(message);
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			Log.i(TAG, "closed: " + code + " " + reason);
		}

		@Override
		public void onError(Exception e) {
			Log.e(TAG, e.toString(), e);
		}
	}

	public WebSocketConnectionManager() throws URISyntaxException {
		Log.i(TAG, "WebSocketConnectionManager");
		String url = LncInfoManager.getLightHouseUrl();
		Log.i(TAG, "LightHouse Url = " + url);
		// A missing or empty address fails construction, so a built manager always has a URI to
		// connect to.
		if (TextUtils.isEmpty(url)) {
			Log.e(TAG, "No server info");
			throw new IllegalArgumentException("No Server Info");
		}
		this.lighthouseUri = new URI(url);
	}

	private void onReceived(byte[] message) {
		if (message.length < 4) {
			Log.e(TAG, "Invalid Response");
			return;
		}
		// Every frame of 4 bytes or more reaches the hookers, with the int read from its first
		// four bytes, even when no syncCall waits for it.
		HSPMashupService.handleResponseHooker(ByteUtil.getInt(message, 0), message);
		// A frame shorter than 12 bytes cannot hold the 8-byte id at offset 4, so only the hookers
		// see it.
		if (message.length < INDEX_ANS_TRANSACTION_ID + 8) {
			return;
		}
		long transactionId = ByteUtil.getLong(message, INDEX_ANS_TRANSACTION_ID);
		Log.d(TAG, "onReceived: transactionId = " + transactionId);
		Waiter waiter;
		synchronized (this.waiters) {
			// Removing the waiter means a duplicate answer with the same id finds nothing and is
			// dropped.
			waiter = this.waiters.remove(transactionId);
		}
		if (waiter != null) {
			waiter.response = message;
			waiter.latch.countDown();
		}
	}

	/** Opens the connection unless it is open; gives up after timeout ms. */
	private void connect(long timeout) throws Exception {
		if (isConnected()) {
			return;
		}
		Client newClient = new Client(this.lighthouseUri);
		// Uses the same timeout that later bounds the wait for the answer, so one syncCall with
		// 15000 ms can block about 30 s in all.
		if (!newClient.connectBlocking(timeout, TimeUnit.MILLISECONDS)) {
			newClient.close();
			throw new java.io.IOException("cannot connect to " + this.lighthouseUri);
		}
		this.client = newClient;
	}

	@Override
	public void asyncCall(byte[] reqMsg) {
		synchronized (this.lock) {
			try {
				// asyncCall never connects: with no open socket the request is dropped without a
				// log line.
				if (isConnected()) {
					this.client.send(reqMsg);
				}
			} catch (Exception e) {
				Log.e(TAG, "asyncCall is failed", e);
				disconnect();
			}
		}
	}

	@Override
	public byte[] syncCall(byte[] reqMsg, long timeout) {
		// The lock is held for the whole wait, so calls run one at a time and an asyncCall waits
		// behind a pending syncCall.
		synchronized (this.lock) {
			Log.i(TAG, "syncCall");
			long transactionId = 0;
			byte[] resMsg = null;
			try {
				connect(timeout);
				transactionId = ByteUtil.getLong(reqMsg, INDEX_REQ_TRANSACTION_ID);
				Log.i(TAG, "request packet transaction id = " + transactionId);

				// Registered before sending, so an immediate answer finds it.
				Waiter waiter = new Waiter();
				synchronized (this.waiters) {
					this.waiters.put(transactionId, waiter);
				}
				this.client.send(reqMsg);
				waiter.latch.await(timeout, TimeUnit.MILLISECONDS);
				resMsg = waiter.response;
				if (resMsg == null) {
					Log.e(TAG, "Timeout is occured.");
					// Closing after a timeout makes the next syncCall open a fresh socket.
					disconnect();
				}
			} catch (Exception e) {
				Log.e(TAG, "syncCall is failed", e);
				disconnect();
				resMsg = null;
			} finally {
				synchronized (this.waiters) {
					// Runs on every path, so no waiter outlives its call; when connect failed, the
					// id is still 0 and no entry exists to remove.
					this.waiters.remove(transactionId);
				}
			}
			return resMsg;
		}
	}

	@Override
	public boolean isConnected() {
		Client current = this.client;
		return current != null && current.isOpen();
	}

	@Override
	public void disconnect() {
		Client current = this.client;
		// Cleared before closing, so isConnected turns false at once, even while close is still
		// running.
		this.client = null;
		if (current != null) {
			current.close();
			Log.i(TAG, "WebSocket is closed");
		}
	}
}
