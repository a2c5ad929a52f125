/*
 * Runs one request, a server push and an unanswered request over WebSocketConnectionManager, with
 * the game server stub's WebSocket URL named as the LIGHTHOUSE server. It reuses
 * HSPMashupServiceTest.online() for the core and launching data, then reloads launching data with
 * the extra server entry only long enough to build the manager, restoring the shipped pages in
 * finally. syncCall returns the answer bytes, or null when none arrives within the given
 * milliseconds.
 */
package com.ixrorio.hsp.mashup.lighthouse.koush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.mashup.HSPMashupServiceTest;
import com.ixrorio.hsp.serverpush.ServerPushPacketHSP13ResponseHandler;
import com.ixrorio.hsp.serverpush.ServerPushService;
import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.stubserver.LaunchingPages;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeartBeat2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetServerGMTTime;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The LIGHTHOUSE transport against the game server stand-in's WebSocket side. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketConnectionManagerTest {
	@Test
	public void requestPushAndTimeoutOverWebSocket() throws Exception {
		HSPMashupServiceTest.online();
		// A copy, so adding LIGHTHOUSE leaves the loaded server map itself unchanged.
		Map<String, Object> servers = new LinkedHashMap<String, Object>(LncInfoManager.getServerInfoMap());
		servers.put("LIGHTHOUSE", GameServerStub.webSocketUrl());
		LaunchingPages.put("serverInfos", servers);
		WebSocketConnectionManager manager;
		try {
			assertTrue(HSPLaunchingService.getLaunchingInfoMap(true));
			// Built while the loaded launching data still names the WebSocket URL as LIGHTHOUSE.
			manager = new WebSocketConnectionManager();
		} finally {
			LaunchingPages.reset();
			HSPLaunchingService.getLaunchingInfoMap(true);
		}

		ReqGetServerGMTTime req = new ReqGetServerGMTTime();
		MashupMessageUtil.makeHeader(req.header);
		byte[] answer = manager.syncCall(req.Save(), 5000);
		assertNotNull(answer);
		AnsGetServerGMTTime ans = new AnsGetServerGMTTime();
		// The answer bytes hold the whole message, so decoding starts at offset 0.
		ans.Load(answer, 0);
		assertEquals(req.header.transactionId, ans.header.transactionId);

		final BlockingQueue<AnsServerPushPacket> pushes = new ArrayBlockingQueue<AnsServerPushPacket>(4);
		ServerPushService.registerServerPushResponseHandler(new ServerPushPacketHSP13ResponseHandler() {
			@Override
			public void receivePacket(AnsServerPushPacket packet) {
				pushes.add(packet);
			}
		});
		AnsServerPushPacket push = new AnsServerPushPacket();
		push.sourceMemberNo = 7;
		// The push goes to the member number that makeHeader put in the request header.
		assertTrue(GameServerStub.get().push(req.header.memberNo, push) > 0);
		AnsServerPushPacket got = pushes.poll(10, TimeUnit.SECONDS);
		assertNotNull(got);
		assertEquals(7, got.sourceMemberNo);

		ReqHeartBeat2 unanswered = new ReqHeartBeat2();
		MashupMessageUtil.makeHeader(unanswered.header);
		// The stub never answers this request, so after 300 ms syncCall gives null.
		assertNull(manager.syncCall(unanswered.Save(), 300));
		// After that timeout the manager must also report itself disconnected.
		assertFalse(manager.isConnected());
	}
}
