/*
 * Stand-in for the Nelo log collector (not to be had here): a plain Thrift server on 127.0.0.1 speaking framed binary
 * ThriftNeloEventServer, decoding and answering with the project's own com.nhncorp.nelo2.thrift classes. It accepts
 * every ackedAppend with OK and keeps the events it received in memory. The HSP_NELO_SERVER_ADDRESS setting points at
 * it. It reads the frames itself over a plain socket (libthrift's own servers need an slf4j binding at run time).
 */
package com.ixrorio.hsp.stubserver;

import com.nhncorp.nelo2.thrift.EventStatus;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;
import com.nhncorp.nelo2.thrift.ThriftNeloEventServer;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class NeloCollectorStub {
	/** The port HSP_NELO_SERVER_ADDRESS (assets/HSPConfiguration.xml) names: "127.0.0.1:10006". */
	public static final int PORT = 10006;

	private static ServerSocket server;
	private static final List<ThriftNeloEvent> received = new ArrayList<ThriftNeloEvent>();

	private NeloCollectorStub() {
	}

	/** Starts the collector once in this JVM; it listens when this returns. Later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
		final ServerSocket listening = server;
		daemon(new Runnable() {
			public void run() {
				while (true) {
					try {
						final Socket socket = listening.accept();
						daemon(new Runnable() {
							public void run() {
								serve(socket);
							}
						});
					} catch (IOException e) {
						return;
					}
				}
			}
		});
	}

	private static void daemon(Runnable runnable) {
		Thread thread = new Thread(runnable, "NeloCollectorStub");
		thread.setDaemon(true);
		thread.start();
	}

	/** Answers the calls of one connection, one frame (4-byte length, then the message) each. */
	private static void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				byte[] answer = answer(frame);
				out.writeInt(answer.length);
				out.write(answer);
				out.flush();
			}
		} catch (Exception e) {
			// the client closed the connection (or sent what is not Thrift)
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static byte[] answer(byte[] frame) throws Exception {
		TBinaryProtocol in = new TBinaryProtocol(new TMemoryInputTransport(frame));
		TMemoryBuffer buffer = new TMemoryBuffer(64);
		TBinaryProtocol out = new TBinaryProtocol(buffer);
		TMessage call = in.readMessageBegin();
		if ("ackedAppend".equals(call.name)) {
			ThriftNeloEventServer.ackedAppend_args args = new ThriftNeloEventServer.ackedAppend_args();
			args.read(in);
			in.readMessageEnd();
			synchronized (received) {
				received.add(args.event);
				received.notifyAll();
			}
			out.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
			new ThriftNeloEventServer.ackedAppend_result().setSuccess(EventStatus.OK).write(out);
		} else {
			TProtocolUtil.skip(in, TType.STRUCT);
			in.readMessageEnd();
			out.writeMessageBegin(new TMessage(call.name, TMessageType.EXCEPTION, call.seqid));
			new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + call.name + "'")
					.write(out);
		}
		out.writeMessageEnd();
		byte[] answer = new byte[buffer.length()];
		buffer.readAll(answer, 0, answer.length);
		return answer;
	}

	/**
	 * Waits up to {@code timeoutMillis} for an event whose log source or body contains {@code text} (any event when
	 * null) and returns the latest such event, or null.
	 */
	public static ThriftNeloEvent await(String text, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (received) {
			while (true) {
				for (int i = received.size() - 1; i >= 0; i--) {
					ThriftNeloEvent event = received.get(i);
					String body = event.getBody() == null ? "" : new String(event.getBody(), Charset.forName("UTF-8"));
					if (text == null || String.valueOf(event.getLogSource()).contains(text) || body.contains(text)) {
						return event;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return null;
				}
				received.wait(left);
			}
		}
	}
}
