package com.ixrorio.hsp.mashup;

/**
 * The channel HSPMashupService sends XDR requests through (MRS or WebSocket).
 */
public interface ConnectionManager {
	/** sends the request without waiting for an answer */
	void asyncCall(byte[] request);

	/** sends the request and returns its answer, or null on timeout or failure */
	byte[] syncCall(byte[] request, long timeout);

	/**
	 * Reports the state at the moment of the call; another thread may change it right after.
	 */
	boolean isConnected();

	void disconnect();
}
