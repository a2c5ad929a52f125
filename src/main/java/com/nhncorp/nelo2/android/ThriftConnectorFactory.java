/*
 * Caches a single ThriftConnector built from fixed host, port and timeout settings. It hands out
 * the cached connector while that is still open and builds a new one otherwise.
 */
package com.nhncorp.nelo2.android;

import java.nio.charset.Charset;

public class ThriftConnectorFactory {

	private ThriftConnector connector = null;
	private boolean debug = false; 
	
	private String host;
	private int port;
	private Charset charset;
	private long timeout;
	private String protocol;

	public ThriftConnectorFactory(String host, int port, Charset charset, long timeout, String protocol) {
		this.host = host;
		this.port = port;
		this.charset = charset;
		this.timeout = timeout;
		this.protocol = protocol;
	}

	public void dispose() {
		if (connector != null) {
			if (connector.isOpen()) {
				connector.dispose();
			}
		}
	}

	public synchronized ThriftConnector getConnector() throws Exception {
		if (connector != null) {
			// isOpen() also cancels a pending delayed disposal, so a connector closed moments ago
			// is returned and reused.
			if (connector.isOpen()) {
				return connector;
			}
		}
		
		connector = new ThriftConnector(host, port, charset, timeout, protocol, debug);
		return connector;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
