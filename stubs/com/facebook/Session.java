/*
 * Stand-in for com.facebook.Session of the Facebook Android SDK 3.x (an AAR not to be had here), with only the members
 * the code calls. No Facebook app or SDK login runs in this process, so there is never an active session.
 */
package com.facebook;

public class Session {
	private boolean closed;
	private boolean tokenCleared;

	/** The session opened by the Facebook SDK's own login; none here. */
	public static Session getActiveSession() {
		// Always null here; the SDK returns the active session, if any.
		return null;
	}

	/** Closes the session and forgets its token. */
	public void closeAndClearTokenInformation() {
		tokenCleared = true;
		close();
	}

	public void close() {
		closed = true;
	}

	@Override
	public String toString() {
		return "{Session state:" + (closed ? "CLOSED" : "OPENED") + (tokenCleared ? ", token cleared" : "") + "}";
	}
}
