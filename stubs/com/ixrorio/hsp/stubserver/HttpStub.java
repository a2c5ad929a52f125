/*
 * Stand-in for the platform's HTTP servers (launching, web pages, image, photo, notice, BIP): one loopback HTTP
 * server on 127.0.0.1 that the shipped settings point at. Each area registers its own pages.
 */
package com.ixrorio.hsp.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class HttpStub {
	/** The port the shipped settings (res/xml/hsp_launching_zone.xml) name. */
	public static final int PORT = 18080;

	private static HttpServer server;

	private HttpStub() {
	}

	/** Starts the server once in this JVM; later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
	}

	/** Serves every path under {@code pathPrefix} (e.g. "/launching/") with {@code handler}. */
	public static synchronized void register(String pathPrefix, HttpHandler handler) throws IOException {
		start();
		try {
			server.removeContext(pathPrefix);
		} catch (IllegalArgumentException notRegistered) {
			// first registration
		}
		server.createContext(pathPrefix, handler);
	}

	/** Answers the exchange with the status and the body of the given content type, and closes it. */
	public static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** "http://127.0.0.1:PORT" followed by {@code path}. */
	public static String url(String path) {
		return "http://127.0.0.1:" + PORT + path;
	}
}
