package com.ixrorio.hsp.unityPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.CoreTestSupport;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.stubserver.SnsPages;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plugin as Unity's scripts use it: static hsp_* calls, replies through UnityPlayer.UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class HSPUnityPluginActivityTest {
	/**
	 * Messages come in on other threads while reply() iterates; this list lets it iterate without
	 * a ConcurrentModificationException.
	 */
	private final List<String[]> sent = new CopyOnWriteArrayList<String[]>();
	private final UnityPlayer.MessageListener listener = (gameObject, method, payload) -> sent.add(new String[] { method, payload });

	@Before
	public void startActivity() {
		UnityPlayer.addMessageListener(listener);
		UnityPlayer.currentActivity = Robolectric.buildActivity(HSPUnityPluginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// The listener list is static. Without this removal, the listeners of earlier tests would
		// keep collecting messages.
		UnityPlayer.removeMessageListener(listener);
	}

	/** The payload of the first message named method, once it has come. */
	private String reply(String method) throws Exception {
		// A one-element array, because the lambda can only capture effectively final locals.
		String[][] found = new String[1][];
		CoreTestSupport.await(() -> {
			for (String[] message : sent) {
				if (message[0].equals(method)) {
					found[0] = message;
				}
			}
			return found[0] != null;
		});
		return found[0][1];
	}

	@Test
	public void replyEchoesTheHandlerAndGivesListsAndStringsWithTheirLength() throws Exception {
		CoreTestSupport.startCore();
		// The core's state is static, so the core may already be online. The login is made only
		// when it is not.
		if (!HSPInternalState.isOnline()) {
			HSPUnityPluginActivity.hsp_core_login(false, 4);
			String login = reply("hsp_core_login_onLogin");
			// A reply reads "<handler>$<result handle>$..."; field 1 is the handle that
			// hsp_result_isSuccess resolves.
			assertTrue(login, HSPUnityPluginActivity.hsp_result_isSuccess(Integer.parseInt(login.split("\\$")[1])));
		}
		HSPUnityPluginActivity.hsp_memberDataStorage_saveMemberData(new String[] { "unity.k" },
				new String[] { "a$b\n\u00e9\ud83d\ude00" }, 5);
		assertTrue(reply("hsp_memberDataStorage_saveMemberData_onMemberDataSave").startsWith("5$"));
		HSPUnityPluginActivity.hsp_memberDataStorage_loadMemberData(new String[] { "unity.k" }, 6);
		// handler, count, each key and value as <UTF-16 length>$<characters>$, then the result's handle
		String payload = reply("hsp_memberDataStorage_loadMemberData_onMemberDataLoad");
		// Both lengths are 7. "unity.k" has 7 characters. a, $, b, newline and é make 5, and the
		// emoji adds two surrogates. So the '$' inside the value is skipped by its length and not
		// read as a separator.
		assertTrue(payload, payload.matches("6\\$1\\$7\\$unity\\.k\\$7\\$a\\$b\n\u00e9\ud83d\ude00\\$\\d+\\$"));
		// A null string is written as length 0 with no characters.
		assertEquals("0$$", HSPUnityPluginActivity.addStringValue(null));
	}

	/** True when the reply's result handle (after the handler) resolves to a success. */
	private boolean succeeded(String method) throws Exception {
		return HSPUnityPluginActivity.hsp_result_isSuccess(Integer.parseInt(reply(method).split("\\$")[1]));
	}

	@Test
	public void facebookLogsInPostsEachFieldUnderItsNameAndLogsOut() throws Exception {
		CoreTestSupport.startCore();
		HSPUnityPluginActivity.hsp_facebook_login(true, 7);
		assertTrue(succeeded("hsp_facebook_login_onLogin"));
		HSPUnityPluginActivity.hsp_facebook_feed(false, "hi", "http://127.0.0.1/link", "http://127.0.0.1/pic.png", "Name",
				"Caption", "Description", 8);
		assertTrue(succeeded("hsp_facebook_feed_onFeed"));
		HSPUnityPluginActivity.hsp_facebook_feedByUI(false, "hi", "http://127.0.0.1/link", "http://127.0.0.1/pic.png", "Name",
				"Caption", "Description", 9);
		assertTrue(succeeded("hsp_facebook_feedByUI_onFeed"));
		for (Map<String, String> post : SnsPages.posts("facebook")) {
			assertEquals("http://127.0.0.1/link", post.get("link"));
			assertEquals("http://127.0.0.1/pic.png", post.get("picture"));
			assertEquals("Name", post.get("name"));
		}
		assertEquals(2, SnsPages.posts("facebook").size());
		HSPUnityPluginActivity.hsp_facebook_logout(10);
		assertTrue(succeeded("hsp_facebook_logout_onLogout"));
	}

	@Test
	public void datesGoToUnityInUTCAndNoPunishmentGivesNoEndDate() throws Exception {
		CoreTestSupport.startCore();
		if (!HSPInternalState.isOnline()) {
			HSPUnityPluginActivity.hsp_core_login(false, 7);
			reply("hsp_core_login_onLogin");
		}
		HSPUnityPluginActivity.hsp_myProfile_loadMyProfile(8);
		// Field 1 is the handle of the loaded profile object, which the next call takes.
		int profile = Integer.parseInt(reply("hsp_myProfile_loadMyProfile_onMyProfileLoad").split("\\$")[1]);
		HSPUnityPluginActivity.hsp_profile_loadDetailedProfile(profile, 9);
		int detailed = Integer.parseInt(reply("hsp_profile_loadDetailedProfile_onDetailedProfileLoad").split("\\$")[1]);
		assertNull(HSPUnityPluginActivity.hsp_detailedProfile_getPunishmentEndDate(detailed, 0));

		TimeZone zone = TimeZone.getDefault();
		// With a zone 9 hours off UTC, a stamp written in local time would miss the 5 s window
		// below.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
		try {
			long now = System.currentTimeMillis();
			HSPUnityPluginActivity.hsp_core_requestServerUTC(10);
			SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss");
			utc.setTimeZone(TimeZone.getTimeZone("UTC"));
			// Field 2 holds the stamp, in yyyyMMddHHmmss.
			String stamp = reply("hsp_core_requestServerUTC_onServerUTCReceive").split("\\$")[2];
			assertTrue(stamp, Math.abs(utc.parse(stamp).getTime() - now) < 5000);
		} finally {
			// The default zone is JVM-wide, so it is restored for the other tests.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void releasedHandleNoLongerResolves() {
		int uri = HSPUnityPluginActivity.hsp_uiFactory_registerUiUri("unity.test.release", "com.example.View", "a=1");
		assertEquals("unity.test.release", HSPUnityPluginActivity.hsp_uiUri_getAction(uri));
		HSPUnityPluginActivity.hsp_global_releaseObject(uri);
		// A released handle gives null here rather than throwing.
		assertNull(HSPUnityPluginActivity.hsp_uiUri_getAction(uri));
	}
}
