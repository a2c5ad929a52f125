package com.ixrorio.hsp.sns;

import static com.ixrorio.hsp.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.ixrorio.hsp.CoreTestSupport;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.sns.view.LoginSnsWebView;
import com.ixrorio.hsp.stubserver.LaunchingPages;
import com.ixrorio.hsp.stubserver.SnsPages;
import com.ixrorio.hsp.stubserver.game.SnsAnswers;
import com.ixrorio.hsp.ui.HSPUiActivity;
import com.ixrorio.hsp.ui.HSPUiScreenTest;
import com.ixrorio.hsp.ui.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Facebook, Twitter and me2day through their public API classes, against the networks' stand-in pages. */
@RunWith(RobolectricTestRunner.class)
public class SnsJobsTest {
	private HSPCore core;

	@Before
	public void setUp() throws Exception {
		core = CoreTestSupport.startCore();
		CoreTestSupport.useServiceDomain("IXRORIO", "ixrorio");
		Map<String, Object> sns = new LinkedHashMap<String, Object>();
		for (String network : new String[] { "facebook", "twitter", "me2day" }) {
			Map<String, Object> keys = new LinkedHashMap<String, Object>();
			// Keys follow the pattern hsp-stub-<network>, and secrets add -secret, for example
			// hsp-stub-twitter and hsp-stub-twitter-secret.
			keys.put("consumerKey", "hsp-stub-" + network);
			keys.put("consumerSecret", "hsp-stub-" + network + "-secret");
			sns.put(network, keys);
		}
		// The sns map is put before loadLaunchingData so that the loaded data carries it.
		LaunchingPages.put("sns", sns);
		CoreTestSupport.loadLaunchingData();
	}

	@After
	public void tearDown() {
		LaunchingPages.reset();
	}

	private static void assertSuccess(HSPResult result) {
		assertTrue(String.valueOf(result), result.isSuccess());
	}

	/**
	 * The newest post is the last in the network's list. key selects one of its form fields, such
	 * as message, status or post[body].
	 */
	private static String lastPost(String network, String key) {
		List<Map<String, String>> posts = SnsPages.posts(network);
		return posts.get(posts.size() - 1).get(key);
	}

	@Test
	public void facebookLoginFeedUserNameFriendsAndLogout() throws Exception {
		// Only this test logs in to HSP first, because it checks that the member's own Facebook id
		// was linked at login. The core may already be online from an earlier test.
		if (core.getState() != HSPState.HSP_STATE_ONLINE) {
			assertSuccess(CoreTestSupport.login(Robolectric.buildActivity(Activity.class).setup().get(), false));
		}
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPFacebook.login(true, r -> result.set(r));
		assertSuccess(await(result));

		// result is reused for each call, so it is cleared before every await.
		result.set(null);
		HSPFacebook.feed(false, "hello facebook", null, "name", "http://127.0.0.1/link", null, null, r -> result.set(r));
		assertSuccess(await(result));
		assertEquals("hello facebook", lastPost("facebook", "message"));

		AtomicReference<String> name = new AtomicReference<String>();
		// The name and the success flag are joined into one string so that a single await observes
		// both.
		HSPFacebook.requestUserName(null, (n, r) -> name.set(n + "/" + r.isSuccess()));
		assertEquals("HSP Stub User/true", await(name));

		// friend 3001 plays too (linked from their own device); 3002 does not
		SnsAnswers.link("facebook", "3001", 424242L);
		AtomicReference<List<HSPFacebookProfile>> friends = new AtomicReference<List<HSPFacebookProfile>>();
		// The cast to the friend-list callback type picks this overload of queryHSPMemberNos for
		// the null list.
		HSPFacebook.queryHSPMemberNos((List<String>) null, (HSPFacebook.HSPFacebookGetMyFriendListCB) (list, r) -> friends.set(list));
		// Only 3001 is listed, because 3002 has no linked member.
		assertEquals("[HSPFacebookProfile [FacebookId=3001, MemberNo=424242, IsMyFriend=true]]", await(friends).toString());
		// my own Facebook id was linked to my member at login
		friends.set(null);
		HSPFacebook.queryHSPMemberNos(Arrays.asList(SnsPages.FACEBOOK_USER[0]),
				(HSPFacebook.HSPFacebookQueryHSPMemberNosCB) (list, r) -> friends.set(list));
		assertEquals(core.getMemberNo(), await(friends).get(0).getMemberNo());

		result.set(null);
		HSPFacebook.logout(r -> result.set(r));
		assertSuccess(await(result));
		result.set(null);
		HSPFacebook.feed(false, "after logout", null, null, null, null, null, r -> result.set(r));
		// After logout a feed is refused with 4105 instead of being posted. The me2day test
		// expects the same code before login.
		assertEquals(4105, await(result).getCode());
	}

	@Test
	public void twitterLoginFeedWithImageAndFriends() throws Exception {
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPTwitter.login(true, r -> result.set(r));
		assertSuccess(await(result));

		result.set(null);
		HSPTwitter.feed(false, "hello twitter", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), r -> result.set(r));
		assertSuccess(await(result));
		assertEquals("hello twitter", lastPost("twitter", "status"));

		AtomicReference<List<Long>> ids = new AtomicReference<List<Long>>();
		HSPTwitter.requestFriendList(null, (list, r) -> ids.set(list));
		assertEquals(Arrays.asList(3001L, 3002L), await(ids));
		AtomicReference<List<String>> names = new AtomicReference<List<String>>();
		HSPTwitter.requestFriendInfos(ids.get(), (i, n, s, r) -> names.set(n));
		assertEquals(Arrays.asList("Friend One", "Friend Two"), await(names));
	}

	@Test
	public void me2dayFeedNeedsLoginAndLoginCompletesThroughItsPage() throws Exception {
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		// Logging out first keeps the test independent of any earlier login. Only the arrival of
		// the result is awaited, not its success.
		HSPMe2day.logout(r -> result.set(r));
		await(result);
		result.set(null);
		HSPMe2day.feed(false, "before login", r -> result.set(r));
		assertEquals(4105, await(result).getCode());

		// the sign-in page opens in the SDK's screen
		ResourceUtil.initialize(RuntimeEnvironment.getApplication()); // screens start on this test's application
		result.set(null);
		HSPMe2day.login(false, r -> result.set(r));
		AtomicReference<Intent> screen = new AtomicReference<Intent>();
		// updateAndGet keeps the first intent found, since getNextStartedActivity removes each
		// intent it returns.
		await(() -> screen.updateAndGet(i -> i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		HSPUiActivity activity = Robolectric.buildActivity(HSPUiActivity.class, screen.get()).setup().get();
		WebView web = HSPUiScreenTest.find(activity.getWindow().getDecorView(), WebView.class);
		ShadowWebView browser = shadowOf(web);
		// the user allows access: the web view follows the page's link and loads the page it leads to
		String accept = new URL(new URL(browser.getLastLoadedUrl()), HSPUiScreenTest.linkOf(browser.getLastLoadedUrl(), "accept")).toString();
		// false means the web view loads the link itself instead of the SDK taking it over.
		assertFalse(browser.getWebViewClient().shouldOverrideUrlLoading(web, accept));
		String html;
		// The accept page is fetched here so that its body can be handed to the JavaScript
		// interface below.
		try (InputStream in = new URL(accept).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Finishing the page makes the view load its check script, which is asserted next.
		browser.getWebViewClient().onPageFinished(web, accept);
		// the script the view loads hands the page's markup to its JavaScript interface
		assertTrue(browser.getLastLoadedUrl().startsWith("javascript:window.Sns.checkMe2dayAccepted("));
		((LoginSnsWebView.SnsJavaScriptInterface) browser.getJavascriptInterface("Sns"))
				.checkMe2dayAccepted("<head>" + html.replaceAll("</?html>", "") + "</head>");
		assertSuccess(await(result));
		// A completed login closes the sign-in screen.
		assertTrue(activity.isFinishing());

		result.set(null);
		HSPMe2day.feed(false, "hello me2day", r -> result.set(r));
		assertSuccess(await(result));
		// me2day posts arrive under the form field post[body].
		assertEquals("hello me2day", lastPost("me2day", "post[body]"));
	}
}
