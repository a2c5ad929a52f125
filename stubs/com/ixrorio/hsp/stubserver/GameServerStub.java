/*
 * Stand-in for the platform's game server and its MRS router (neither is rebuilt here), on 127.0.0.1 only:
 * - MRS over TCP (the launching "MFS" address, mrsAddress()): answers CONNECT, takes UPDATE registrations, ignores
 *   HELLO and the other control frames, routes DATA frames between its clients by the addresses they registered,
 *   and answers each DATA frame sent to the game server's NOMAD address (nomadAddress()) through the families;
 * - WebSocket (the launching "LIGHTHOUSE" address, webSocketUrl()): each binary frame is a request, answered the
 *   same way.
 * For each request the family that answers its id (the first int) decodes it with the project's own Req* class and
 * builds the Ans*; the server copies the request's transaction id into the answer's header.transactionId (the
 * family sets header.status where not 0) and sends it back, src/dst swapped. An id no family answers gets no answer
 * (the client times out) and is logged. push() sends a server push (AnsServerPushMsg/Packet/GameMateEvent) to the
 * connections of one member: each connection belongs to the member its latest request named (its header's memberNo).
 */
package com.ixrorio.hsp.stubserver;

import XDR.IMessage;
import XDR.XDRException;

import com.ixrorio.hsp.stubserver.game.MessageFamily;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class GameServerStub {
	/** One line a family: the classes of com.ixrorio.hsp.stubserver.game that answer requests. */
	static final String[] FAMILIES = {
		"ClockAnswers",
		"LoginAnswers",
		"PaymentAnswers",
		"PromotionAnswers",
		"ItemDeliveryAnswers",
		"PushAnswers",
		"SnsAnswers",
		"ProfileAnswers",
		"SocialAnswers",
		"RankingAnswers",
		"GameMailAnswers",
		"AchievementAnswers",
		"GameAnswers",
		"GameLogAnswers",
		"MemberDataAnswers",
		"MessageAnswers",
		"GameMateAnswers",
	};

	/** The game server's MRS address (launching "NOMAD"): anycast group 1 in area 0. */
	public static final String NOMAD_ADDRESS = "A:0:1";

	private static final Logger LOG = Logger.getLogger("GameServerStub");
	private static final int MRS_DATA = 1;
	private static final int MRS_LINKCONTROL = 2;
	private static final int CONNECT_ID = 93717802;
	private static final int DISCONNECT_ID = 90492778;
	private static final int UPDATE_ID = 74330506;
	/** CONNECT answer: op RESPONSE, version 1, area 0, hello 30 s, dead 90 s, no error, no options. */
	private static final byte[] CONNECT_ANSWER = ByteBuffer.allocate(27).putInt(CONNECT_ID).put((byte) 2).putInt(1)
			.putShort((short) 0).putInt(30).putInt(90).putInt(0).putInt(0).array();
	/** NOMAD_ADDRESS in its 16-byte little-endian form: (idc 0 << 2 | anycast 3), group 1. */
	private static final byte[] NOMAD_BYTES = { 3, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private static GameServerStub shared;

	private final Map<Integer, MessageFamily> families = new HashMap<Integer, MessageFamily>();
	private final List<Link> links = new CopyOnWriteArrayList<Link>();
	private ServerSocket mrsServer;
	private volatile Ws webSocketServer;

	/** A server not started yet, answering through every family of FAMILIES. */
	public GameServerStub() {
		for (MessageFamily family : families()) {
			for (int id : family.requestIds()) {
				families.put(id, family);
			}
		}
	}

	/**
	 * Loads the families of FAMILIES; throws IllegalStateException when one can't be loaded or when two of them
	 * answer the same request id.
	 */
	static MessageFamily[] families() {
		java.util.List<MessageFamily> out = new java.util.ArrayList<MessageFamily>();
		java.util.Map<Integer, String> owners = new java.util.HashMap<Integer, String>();
		for (String name : FAMILIES) {
			try {
				out.add((MessageFamily) Class.forName("com.ixrorio.hsp.stubserver.game." + name).newInstance());
			} catch (Exception e) {
				throw new IllegalStateException(name, e);
			}
			for (int id : out.get(out.size() - 1).requestIds()) {
				String other = owners.put(id, name);
				if (other != null) {
					throw new IllegalStateException("request id " + id + " answered by both " + other + " and " + name);
				}
			}
		}
		return out.toArray(new MessageFamily[0]);
	}

	/** The server of this JVM, its MRS router started on first use (on a free loopback port). */
	public static synchronized GameServerStub get() {
		if (shared == null) {
			shared = new GameServerStub();
		}
		try {
			shared.start();
		} catch (IOException e) {
			throw new IllegalStateException("game server stand-in not started", e);
		}
		return shared;
	}

	/** "127.0.0.1:port" of the MRS router of get(), for the launching "MFS" entry. */
	public static String mrsAddress() {
		return "127.0.0.1:" + get().mrsServer.getLocalPort();
	}

	/** The MRS address the client sends its requests to, for the launching "NOMAD" entry. */
	public static String nomadAddress() {
		return NOMAD_ADDRESS;
	}

	/**
	 * "ws://127.0.0.1:port/" of get(), for the launching "LIGHTHOUSE" entry (its presence selects WebSocket). The
	 * WebSocket side starts on the first call.
	 */
	public static String webSocketUrl() {
		GameServerStub server = get();
		try {
			return "ws://127.0.0.1:" + server.startWebSocket() + "/";
		} catch (IOException e) {
			throw new IllegalStateException("WebSocket stand-in not started", e);
		}
	}

	/** Starts the MRS router on 127.0.0.1; later calls do nothing. */
	public synchronized void start() throws IOException {
		if (mrsServer != null) {
			return;
		}
		mrsServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				accept();
			}
		}, "GameServerStub-MRS");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Starts the WebSocket side on 127.0.0.1 once; returns its port. */
	public synchronized int startWebSocket() throws IOException {
		if (webSocketServer == null) {
			Ws ws = new Ws();
			ws.start();
			try {
				if (!ws.started.await(5, TimeUnit.SECONDS)) {
					throw new IOException("WebSocket stand-in did not start");
				}
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			webSocketServer = ws;
		}
		return webSocketServer.getPort();
	}

	/**
	 * Sends a server push to the member's connections: over MRS to each unicast address its links registered, over
	 * WebSocket to each of its connections. Returns how many it was sent to.
	 */
	public int push(long memberNo, IMessage message) throws IOException, XDRException {
		byte[] payload = message.Save();
		int sent = 0;
		for (Link link : links) {
			if (link.memberNo != memberNo) {
				continue;
			}
			for (byte[] address : link.unicasts.values()) {
				if (link.send(MRS_DATA, concat(NOMAD_BYTES, address, payload))) {
					sent++;
				}
			}
		}
		Ws ws = webSocketServer;
		if (ws != null) {
			for (WebSocket connection : ws.getConnections()) {
				if (Long.valueOf(memberNo).equals(connection.getAttachment())) {
					connection.send(payload);
					sent++;
				}
			}
		}
		return sent;
	}

	/** The member number a request's header names (0 when too short to hold one). */
	private static long memberOf(byte[] request) {
		return request.length >= 32 ? ByteBuffer.wrap(request).getLong(24) : 0;
	}

	/** The answer to one request, or null when none is sent. */
	private byte[] answer(byte[] request) {
		if (request.length < 4) {
			LOG.warning("request of " + request.length + " bytes ignored");
			return null;
		}
		int id = ByteBuffer.wrap(request).getInt(0);
		MessageFamily family = families.get(id);
		if (family == null) {
			LOG.warning("no family answers request id " + id + ": no answer sent");
			return null;
		}
		try {
			IMessage answer = family.answer(id, request, this);
			if (answer == null) {
				return null;
			}
			if (request.length >= 24) {
				Object header = answer.getClass().getField("header").get(answer);
				Field transactionId = header.getClass().getField("transactionId");
				transactionId.setLong(header, ByteBuffer.wrap(request).getLong(16));
			}
			return answer.Save();
		} catch (Exception e) {
			LOG.log(Level.WARNING, "request id " + id + " not answered", e);
			return null;
		}
	}

	private void accept() {
		while (true) {
			try {
				Socket socket = mrsServer.accept();
				final Link link = new Link(socket);
				links.add(link);
				Thread reader = new Thread(link, "GameServerStub-MRS-link");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				LOG.log(Level.WARNING, "MRS accept failed", e);
				return;
			}
		}
	}

	/**
	 * The part of a 16-byte address that routing compares: the kind bits, then host and sequence (unicast; the
	 * instance is not compared, as clients register one address per host and sequence) or the group number.
	 */
	private static String routeKey(byte[] address, int offset) {
		StringBuilder key = new StringBuilder().append(address[offset] & 3);
		for (int i = offset + 2; i < offset + 8; i++) {
			key.append(':').append(address[i] & 0xff);
		}
		return key.toString();
	}

	private static byte[] concat(byte[]... parts) {
		int length = 0;
		for (byte[] part : parts) {
			length += part.length;
		}
		ByteBuffer buffer = ByteBuffer.allocate(length);
		for (byte[] part : parts) {
			buffer.put(part);
		}
		return buffer.array();
	}

	/** Sends a DATA frame (src, dst, payload) to the clients that registered dst. */
	private void route(byte[] body, Link from) {
		int kind = body[16] & 3;
		String key = routeKey(body, 16);
		boolean delivered = false;
		for (Link link : links) {
			if (!link.routes.contains(key) || (kind == 2 && link == from)) {
				continue;
			}
			delivered |= link.send(MRS_DATA, body);
			if (kind != 2 && delivered) {
				return;
			}
		}
		if (!delivered) {
			LOG.warning("no client holds MRS address " + key + ": frame dropped");
		}
	}

	/** One client connection to the MRS router. */
	private final class Link implements Runnable {
		private final Socket socket;
		/** Route keys of the addresses the client registered with UPDATE. */
		final Set<String> routes = ConcurrentHashMap.newKeySet();
		/** The unicast addresses it registered, by route key. */
		final Map<String, byte[]> unicasts = new ConcurrentHashMap<String, byte[]>();
		/** The member its latest request named. */
		volatile long memberNo;

		Link(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] header = new byte[8];
				while (true) {
					in.readFully(header);
					int length = ByteBuffer.wrap(header).getInt(4);
					if (length < 8 || length > 10 * 1024 * 1024) {
						throw new IOException("bad MRS frame length " + length);
					}
					byte[] body = new byte[length - 8];
					in.readFully(body);
					if (header[1] == MRS_DATA) {
						data(body);
					} else if (!control(body)) {
						break;
					}
				}
			} catch (IOException e) {
				// the client went away
			} finally {
				links.remove(this);
				try {
					socket.close();
				} catch (IOException ignored) {
				}
			}
		}

		/** Returns false when the client disconnects. */
		private boolean control(byte[] body) {
			if (body.length < 4) {
				return true;
			}
			ByteBuffer buffer = ByteBuffer.wrap(body);
			int id = buffer.getInt();
			if (id == CONNECT_ID && body.length > 4 && body[4] == 1) {
				send(MRS_LINKCONTROL, CONNECT_ANSWER);
			} else if (id == UPDATE_ID && body.length >= 9) {
				boolean register = buffer.get() == 1;
				int count = buffer.getInt();
				for (int i = 0; i < count && buffer.remaining() >= 16; i++) {
					byte[] address = new byte[16];
					buffer.get(address);
					String key = routeKey(address, 0);
					if (register) {
						routes.add(key);
						if ((address[0] & 3) == 1) {
							unicasts.put(key, address);
						}
					} else {
						routes.remove(key);
						unicasts.remove(key);
					}
				}
			} else if (id == DISCONNECT_ID) {
				return false;
			}
			return true;
		}

		private void data(byte[] body) {
			if (body.length < 32) {
				return;
			}
			if (!routeKey(body, 16).equals(routeKey(NOMAD_BYTES, 0))) {
				route(body, this);
				return;
			}
			byte[] request = new byte[body.length - 32];
			System.arraycopy(body, 32, request, 0, request.length);
			memberNo = memberOf(request);
			byte[] answer = answer(request);
			if (answer != null) {
				byte[] src = new byte[16];
				byte[] dst = new byte[16];
				System.arraycopy(body, 0, dst, 0, 16);
				System.arraycopy(body, 16, src, 0, 16);
				send(MRS_DATA, concat(src, dst, answer));
			}
		}

		/** Writes one frame; false when the connection is gone. */
		synchronized boolean send(int type, byte[] body) {
			byte[] header = ByteBuffer.allocate(8).put((byte) 3).put((byte) type).put((byte) 2).put((byte) 0)
					.putInt(body.length + 8).array();
			try {
				OutputStream out = socket.getOutputStream();
				out.write(concat(header, body));
				out.flush();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}

	/** The WebSocket side: one binary frame a request or answer. */
	private final class Ws extends WebSocketServer {
		final CountDownLatch started = new CountDownLatch(1);

		Ws() {
			super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
			setReuseAddr(true);
			setDaemon(true);
		}

		@Override
		public void onStart() {
			started.countDown();
		}

		@Override
		public void onOpen(WebSocket connection, ClientHandshake handshake) {
		}

		@Override
		public void onClose(WebSocket connection, int code, String reason, boolean remote) {
		}

		@Override
		public void onMessage(WebSocket connection, String message) {
			LOG.warning("text frame ignored");
		}

		@Override
		public void onMessage(WebSocket connection, ByteBuffer frame) {
			byte[] request = new byte[frame.remaining()];
			frame.get(request);
			connection.setAttachment(memberOf(request));
			byte[] answer = answer(request);
			if (answer != null) {
				connection.send(answer);
			}
		}

		@Override
		public void onError(WebSocket connection, Exception e) {
			LOG.log(Level.WARNING, "WebSocket stand-in", e);
		}
	}
}
