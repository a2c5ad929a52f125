/*
 * Stand-in for the platform's game server (not rebuilt here): one family of its answers.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;

public interface MessageFamily {
	/** The ids (nMsgID) of the Req* messages this family answers. */
	int[] requestIds();

	/**
	 * Answers one request. {@code request} holds the whole XDR request, its id first: load it with the project's own
	 * Req* class. Returns the matching Ans* (the server copies the request's transaction id into its header and sends
	 * it), or null to send nothing.
	 */
	IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception;
}
