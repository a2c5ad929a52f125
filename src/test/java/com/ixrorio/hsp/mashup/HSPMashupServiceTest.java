/*
 * Sends HSP13 requests through MashupMessageUtil and HSPMashupService to the game server stub and
 * checks answers, timeouts and server pushes. online() brings the SDK to mashup-online without a
 * login: it registers the launching page and game server, creates the core, loads launching info,
 * initializes the mashup service and sets the internal state directly. Each answer reaches
 * handler, which queues the result and raw bytes so the test thread can poll for them with a time
 * limit.
 */
package com.ixrorio.hsp.mashup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixrorio.hsp.CoreTestSupport;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.serverpush.ServerPushMsgHSP13ResponseHandler;
import com.ixrorio.hsp.serverpush.ServerPushService;
import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.stubserver.LaunchingPages;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.request.ReqHeartBeat2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetServerGMTTime;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request path over MRS: MashupMessageUtil/HSPMashupService to the game server stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class HSPMashupServiceTest {
	/**
	 * Holds up to four answers; add throws IllegalStateException if a fifth arrives before any is
	 * taken.
	 */
	private final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<Object[]>(4);
	private final HSPResHandler handler = new HSPResHandler() {
		@Override
		public void onReceive(Object context, HSPResult result, byte[] data) {
			answers.add(new Object[] { result, data });
		}
	};

	@Before
	public void setUp() throws Exception {
		online();
	}

	/** HSPCore created, launching data loaded from the stand-in, HSPMashupService initialized, state online. */
	public static void online() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// the launching page (naming the game server stand-in as MFS/NOMAD) and the game server; the other stand-ins
		// are not needed here
		LaunchingPages.register();
		GameServerStub.get();
		CoreTestSupport.createCore(1, "stand-in", "1.0");
		assertTrue(HSPLaunchingService.getLaunchingInfoMap(true));
		// Initialize runs after the launching info is loaded, since that info names the game
		// server.
		assertTrue(HSPMashupService.initialize(context).isSuccess());
		// Set directly, since no login runs in these tests.
		HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
	}

	private AnsGetServerGMTTime requestServerTime() throws Exception {
		ReqGetServerGMTTime req = new ReqGetServerGMTTime();
		MashupMessageUtil.makeHeader(req.header);
		MashupMessageUtil.request(req, handler);
		// poll gives null after 10 seconds, which the next line turns into a failure.
		Object[] answer = answers.poll(10, TimeUnit.SECONDS);
		assertNotNull(answer);
		assertTrue(answer[0].toString(), ((HSPResult) answer[0]).isSuccess());
		AnsGetServerGMTTime ans = new AnsGetServerGMTTime();
		MashupMessageUtil.load(ans, (byte[]) answer[1]);
		// The answer must carry the transaction id that makeHeader put in the request.
		assertEquals(req.header.transactionId, ans.header.transactionId);
		return ans;
	}

	@Test
	public void requestIsAnsweredWithItsTransactionId() throws Exception {
		AnsGetServerGMTTime ans = requestServerTime();
		assertEquals(0, ans.header.status);
		// The server time comes back as 14 characters.
		assertEquals(14, ans.serverGMTTime.length());
	}

	@Test
	public void unansweredRequestTimesOut() throws Exception {
		ReqHeartBeat2 req = new ReqHeartBeat2();
		MashupMessageUtil.makeHeader(req.header);
		// A 500 ms limit with no context; the game server stub does not answer this request.
		HSPMashupService.request(null, req.Save(), 500, handler);
		Object[] answer = answers.poll(10, TimeUnit.SECONDS);
		assertNotNull(answer);
		// A timeout calls back with code 4098 and no data.
		assertEquals(4098, ((HSPResult) answer[0]).getCode());
		assertEquals(null, answer[1]);
		// the next request connects again
		requestServerTime();
	}

	@Test
	public void serverPushReachesTheHookedHandler() throws Exception {
		final BlockingQueue<AnsServerPushMsg> pushes = new ArrayBlockingQueue<AnsServerPushMsg>(4);
		ServerPushService.registerServerPushResponseHandler(new ServerPushMsgHSP13ResponseHandler() {
			@Override
			public void receivePacket(AnsServerPushMsg packet) {
				pushes.add(packet);
			}
		});
		requestServerTime();
		AnsServerPushMsg push = new AnsServerPushMsg();
		push.info.messageNo = 42;
		push.info.messageContent = "hi";
		// The stub's push must report a count above zero for this member.
		assertTrue(GameServerStub.get().push(HSPCore.getInstance().getMemberNo(), push) > 0);
		AnsServerPushMsg got = pushes.poll(10, TimeUnit.SECONDS);
		assertNotNull(got);
		assertEquals(42, got.info.messageNo);
		assertEquals("hi", got.info.messageContent);
	}
}
