/*
 * Starts every stand-in server of this project in this JVM, on 127.0.0.1 only (see each class for what it stands in
 * for): the loopback HTTP stand-in (HttpStub, port 18080, the port the shipped settings name) with the launching,
 * service, login, payment and SNS pages, the game server (GameServerStub: MRS and WebSocket) and the Nelo collector.
 * Tests and the Unity start call start(Context); it returns when they listen. Optional parts are reached by name, so
 * a part that does not compile yet, or lacks a library at run time, is only skipped (and logged).
 */
package com.ixrorio.hsp.stubserver;

import android.content.Context;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class StandInServers {
	/** Classes of this package with a static register() adding pages to HttpStub; one line each. */
	static final String[] PAGES = {
		"LaunchingPages",
		"ServicePages",
		"LoginPages",
		"PaymentPages",
	};

	/** Servers of this package started by a static no-argument method: class and method, one line each. */
	static final String[][] SERVERS = {
		{ "GameServerStub", "get" },
		{ "NeloCollectorStub", "start" },
	};

	private static final Logger LOG = Logger.getLogger("StandInServers");
	private static boolean sStarted;

	private StandInServers() {
	}

	/** Starts them all once per JVM; later calls do nothing. */
	public static synchronized void start(Context context) throws Exception {
		if (sStarted) {
			return;
		}
		HttpStub.start();
		for (String page : PAGES) {
			call(page, "register");
		}
		for (String[] server : SERVERS) {
			call(server[0], server[1]);
		}
		sStarted = true;
	}

	private static void call(String className, String method) throws Exception {
		Class<?> type;
		try {
			type = Class.forName("com.ixrorio.hsp.stubserver." + className);
		} catch (ClassNotFoundException e) {
			LOG.log(Level.WARNING, "stand-in " + className + " is not built; skipped");
			return;
		}
		try {
			type.getMethod(method).invoke(null);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof LinkageError) {
				LOG.log(Level.WARNING, "stand-in " + className + " lacks a library; skipped", cause);
				return;
			}
			throw cause instanceof Exception ? (Exception) cause : new IllegalStateException(cause);
		}
	}
}
