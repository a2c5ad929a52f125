/*
 * Checks that HSPServiceProperties is filled from the launching server stub: server addresses, web
 * URLs, launching state and the maximum ranking size. An inspection state must map to a login
 * result with the maintenance message. An HTTP 500 must give a failed load, code 4098 and no
 * server address. Tests that change LaunchingPages put the old value back in a finally block and
 * reload the launching data, so later tests in the JVM see the shipped pages again.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.HSPServiceProperties.HSPLaunchingState;
import com.ixrorio.hsp.HSPServiceProperties.HSPServerName;
import com.ixrorio.hsp.HSPServiceProperties.HSPWebName;
import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.stubserver.HttpStub;
import com.ixrorio.hsp.stubserver.LaunchingPages;
import com.ixrorio.hsp.util.HSPResultUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HSPServicePropertiesTest {

	@Test
	public void loadsFromTheLaunchingServer() throws Exception {
		// The properties object is taken before the load and read after it, so the load must
		// update that same object.
		HSPServiceProperties properties = CoreTestSupport.startCore().getServiceProperties();
		HSPResult result = CoreTestSupport.loadLaunchingData();
		assertTrue(result.isSuccess());
		assertEquals("LAUNCHINGSERVICE", result.getDomain());
		assertEquals(GameServerStub.mrsAddress(), properties.getServerAddress(HSPServerName.HSP_SERVERNAME_MFS));
		assertEquals(HttpStub.url("/image"), properties.getServerAddress(HSPServerName.HSP_SERVERNAME_IMAGE));
		assertEquals(HttpStub.url("/web/faq.nhn"), properties.getWebURL(HSPWebName.HSP_WEBNAME_FAQ_URL));
		assertEquals(HSPLaunchingState.HSP_LAUNCHINGSTATE_OK, properties.getLaunchingState());
		assertEquals(100, properties.getMaxRankingSize());
	}

	@Test
	public void inspectionStateGivesItsLoginCode() throws Exception {
		HSPServiceProperties properties = CoreTestSupport.startCore().getServiceProperties();
		// Sets the launching state to 8 and keeps the old value so the finally block can restore
		// it.
		Object oldState = LaunchingPages.put("state", 8);
		try {
			assertTrue(CoreTestSupport.loadLaunchingData().isSuccess());
			HSPLaunchingState state = properties.getLaunchingState();
			assertEquals(HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION, state);
			// The state's result code, put in the LOGINSERVICE domain, must give the maintenance
			// message that a login would show.
			HSPResult login = HSPResult.getResult("LOGINSERVICE", state.getResultCode());
			assertEquals("The game is under maintenance.", HSPResultUtil.getErrorMessage(login));
		} finally {
			LaunchingPages.restore("state", oldState);
			CoreTestSupport.loadLaunchingData();
		}
	}

	@Test
	public void failingLaunchingServerGivesTimeout() throws Exception {
		HSPServiceProperties properties = CoreTestSupport.startCore().getServiceProperties();
		// Makes the launching pages answer with HTTP 500. failWith(0) in the finally block is how
		// the test returns them to normal answers.
		LaunchingPages.failWith(500);
		try {
			HSPResult result = CoreTestSupport.loadLaunchingData();
			assertFalse(result.isSuccess());
			assertEquals(4098, result.getCode());
			// After the failed load the MFS address reads null.
			assertEquals(null, properties.getServerAddress(HSPServerName.HSP_SERVERNAME_MFS));
			assertEquals("The server did not answer in time. Please try again.", HSPResultUtil.getErrorMessage(result));
		} finally {
			LaunchingPages.failWith(0);
			CoreTestSupport.loadLaunchingData();
		}
	}
}
