/*
 * Starts every stand-in server of this project in this JVM, on 127.0.0.1 only (see each class for what it stands in
 * for): the loopback HTTP stand-in (HttpStub, port 18080, the port the shipped settings name) with the launching,
 * service, login, payment and SNS pages, the game server (GameServerStub: MRS and WebSocket) and the Nelo collector.
 * Tests and the Unity start call start(Context); it returns when they listen.
 */
package com.ixrorio.hsp.stubserver;

import android.content.Context;

public final class StandInServers {
	private static boolean sStarted;

	private StandInServers() {
	}

	/** Starts them all once per JVM; later calls do nothing. */
	public static synchronized void start(Context context) throws Exception {
		if (sStarted) {
			return;
		}
		HttpStub.start();
		LaunchingPages.register();
		ServicePages.register();
		LoginPages.register();
		PaymentPages.register();
		SnsPages.register();
		GameServerStub.get();
		NeloCollectorStub.start();
		sStarted = true;
	}
}
