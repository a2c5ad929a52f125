/*
 * Stand-in for the Nelo log collector (not to be had here): a plain Thrift server on 127.0.0.1 speaking framed binary
 * ThriftNeloEventServer, built from the project's own com.nhncorp.nelo2.thrift classes. It accepts every ackedAppend
 * with OK and keeps the events it received in memory. The HSP_NELO_SERVER_ADDRESS setting points at it.
 */
package com.ixrorio.hsp.stubserver;

import com.nhncorp.nelo2.thrift.EventStatus;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;
import com.nhncorp.nelo2.thrift.ThriftNeloEventServer;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TServerSocket;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NeloCollectorStub {
	/** The port HSP_NELO_SERVER_ADDRESS (assets/HSPConfiguration.xml) names: "127.0.0.1:10006". */
	public static final int PORT = 10006;

	private static TServer server;
	private static final List<ThriftNeloEvent> received = new ArrayList<ThriftNeloEvent>();

	private NeloCollectorStub() {
	}

	/** Starts the collector once in this JVM; it listens when this returns. Later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		TServerSocket socket = new TServerSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
		ExecutorService workers = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "NeloCollectorStub");
				t.setDaemon(true);
				return t;
			}
		});
		ThriftNeloEventServer.Iface collector = new ThriftNeloEventServer.Iface() {
			public EventStatus ackedAppend(ThriftNeloEvent event) {
				synchronized (received) {
					received.add(event);
					received.notifyAll();
				}
				return EventStatus.OK;
			}
		};
		server = new TThreadPoolServer(new TThreadPoolServer.Args(socket)
				.processor(new ThriftNeloEventServer.Processor<ThriftNeloEventServer.Iface>(collector))
				.transportFactory(new TFramedTransport.Factory())
				.protocolFactory(new TBinaryProtocol.Factory())
				.executorService(workers));
		final TServer running = server;
		Thread serving = new Thread(new Runnable() {
			public void run() {
				running.serve();
			}
		}, "NeloCollectorStub-accept");
		serving.setDaemon(true);
		serving.start();
	}

	/** The events received so far, oldest first. */
	public static List<ThriftNeloEvent> received() {
		synchronized (received) {
			return new ArrayList<ThriftNeloEvent>(received);
		}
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
					String body = event.getBody() == null ? "" : new String(event.getBody(), java.nio.charset.Charset.forName("UTF-8"));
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
