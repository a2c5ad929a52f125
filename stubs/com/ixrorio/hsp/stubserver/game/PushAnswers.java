/*
 * Stand-in for the platform's game server (not rebuilt here): push client registration. Answers
 * ReqRegisterPushClient by keeping the device token under its member and game, and ReqUnregisterPushClient by
 * dropping it; registeredToken() reads back what the game server holds, and deliver() sends a push to that token
 * through the push stand-in (NPushMessaging).
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRegisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUnregisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRegisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUnregisterPushClient;

import kr.ixrorio.android.npush.register.NPushMessaging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushAnswers implements MessageFamily {
	/** Device token by "memberNo:gameNo". */
	private static final Map<String, String> sTokens = new ConcurrentHashMap<String, String>();

	@Override
	public int[] requestIds() {
		return new int[] { ReqRegisterPushClient.nMsgID, ReqUnregisterPushClient.nMsgID };
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		if (requestId == ReqRegisterPushClient.nMsgID) {
			ReqRegisterPushClient req = new ReqRegisterPushClient();
			req.Load(request, 0);
			sTokens.put(req.memberNo + ":" + req.gameNo, req.deviceToken);
			return new AnsRegisterPushClient();
		}
		ReqUnregisterPushClient req = new ReqUnregisterPushClient();
		req.Load(request, 0);
		sTokens.remove(req.memberNo + ":" + req.gameNo);
		return new AnsUnregisterPushClient();
	}

	/** Sends the push (JSON: content and the sender's parameters) to the member's token in the game, if any. */
	static void deliver(long memberNo, int gameNo, String messageJson) {
		String token = registeredToken(memberNo, gameNo);
		if (token != null) {
			NPushMessaging.deliver(token, messageJson);
		}
	}

	/** The device token registered for the member in the game, or null. */
	public static String registeredToken(long memberNo, int gameNo) {
		return sTokens.get(memberNo + ":" + gameNo);
	}
}
