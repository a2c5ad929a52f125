/*
 * Drives login, logout, reset, withdraw, account mapping, suspend and bridge jobs through HSPCore
 * as a game would, with the stub HTTP servers answering and Robolectric supplying the activity and
 * dialogs. Each test begins in setUp, which starts the core, registers the auth views again if
 * they were cleared, and loads launching data for the IXRORIO domain. tearDown then restores the
 * shipped launching pages. SDK callbacks are caught in AtomicReferences and awaited, so each step
 * checks a result before the next one starts. Pages are fetched over plain HTTP, links are picked
 * out by id, and the bridge URLs on those pages are handed to HSPWebClient as the web view would
 * do.
 */
package com.ixrorio.hsp.auth;

import static com.ixrorio.hsp.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.ixrorio.hsp.CoreTestSupport;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.ixrorio.IxrorioLoginService;
import com.ixrorio.hsp.stubserver.HttpStub;
import com.ixrorio.hsp.stubserver.LaunchingPages;
import com.ixrorio.hsp.stubserver.game.LoginAnswers;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hspls.api.GuestLoginDataManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Login and account jobs through HSPCore, as a game calls them, against the stand-in servers. The tests share the
 * SDK and the stand-in server's memory of this device, so they run in name order (the automatic login first, while
 * the device is new to the server).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginJobsTest {
	/**
	 * Set again in every setUp from CoreTestSupport.startCore; each job and listener registration
	 * in the tests goes through it.
	 */
	private HSPCore core;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		core = CoreTestSupport.startCore();
		if (HSPUiFactory.getUiUri("auth.welcome") == null) {
			// another test made a second HSPCore, whose start cleared the views; the login module (started once, on
			// the first launching data) registers them again
			IxrorioLoginService.initialize(app);
		}
		// A fresh, set-up Robolectric activity for each test; the login calls need it to host the
		// views and dialogs they open.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Choosing the domain also reloads the launching data, so each test starts on IXRORIO even
		// if an earlier test switched to another domain.
		useServiceDomain("IXRORIO");
		// a login finished by a web page earlier is not this test's
		HSPLoginService.setWelcomeLogin(false);
	}

	@After
	public void tearDown() throws Exception {
		// the shipped launching data again, for the tests that follow
		LaunchingPages.reset();
		// Reloading right after the reset makes the SDK read the shipped pages now, instead of
		// keeping a domain or flag a test put in.
		refreshLaunchingData();
	}

	/** The launching server names this service domain from now on (read again at once). */
	private void useServiceDomain(String domain) throws Exception {
		CoreTestSupport.useServiceDomain(domain, "ixrorio", "gsquare");
		refreshLaunchingData();
	}

	private void refreshLaunchingData() throws Exception {
		HSPResult loaded = CoreTestSupport.loadLaunchingData();
		// The result's text is the failure message, so a failed load shows the SDK's domain and
		// code.
		assertTrue(loaded.toString(), loaded.isSuccess());
	}

	/**
	 * The flag goes to HSPCore.login as its second argument; with true the tests below see a
	 * welcome view open, with false the login finishes without one.
	 */
	private HSPResult login(boolean manual) throws Exception {
		return CoreTestSupport.login(activity, manual);
	}

	@Test
	public void automaticLoginGivesMemberTicketAndListenersInOrder() throws Exception {
		// Synchronized because listener and login callbacks may run on other threads than the
		// test's.
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		HSPCore.HSPBeforeLoginListener before = () -> calls.add("before");
		HSPCore.HSPAfterLoginListener after = () -> calls.add("after");
		core.addBeforeLoginListener(before);
		core.addAfterLoginListener(after);
		try {
			final AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
			core.login(activity, false, (r, playable) -> {
				calls.add("login");
				result.set(r);
			});
			await(() -> result.get() != null);
			assertSuccess(result.get());
			// The after-login listener may run after the login callback has returned, so a second
			// wait is needed before the order is compared.
			await(() -> calls.contains("after"));
			assertEquals(Arrays.asList("before", "login", "after"), calls);
			assertTrue(core.getMemberNo() > 0);
			// The ticket must be 24 digits followed by at least one hex character; the ticket
			// itself is the failure message.
			assertTrue(core.getTicket(), core.getTicket().matches("\\d{24}[0-9a-fA-F]+"));
		} finally {
			// Removed in finally so that a failed assertion does not leave the listeners
			// registered on the core.
			core.removeBeforeLoginListener(before);
			core.removeAfterLoginListener(after);
		}
	}

	/**
	 * One asynchronous job: start hands the job a reference that its callback must fill.
	 */
	private interface Call {
		void start(AtomicReference<HSPResult> result);
	}

	/**
	 * Starts the job on the calling thread, then returns whatever await gives back once the
	 * callback has set the reference.
	 */
	private static HSPResult call(Call call) throws Exception {
		final AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		call.start(result);
		return await(result);
	}

	private void assertSuccess(HSPResult result) {
		assertTrue(String.valueOf(result), result.isSuccess());
	}

	/** What the SDK's web view loads: the page over HTTP. */
	private static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Fails unless the server answers 200, so an error page is never read as the expected
		// page.
		assertEquals(200, connection.getResponseCode());
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the stream; with a non-empty buffer it blocks rather than
		// return 0, so the loop ends only at the end.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** The address of the page's link with that id. */
	private static String href(String html, String id) {
		// Matches only when the id comes just before href, with one space and double quotes: for
		// <a id="guest" href="/x"> it yields /x. The id goes into the pattern as it is, so it must
		// hold no regex metacharacters.
		Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(html);
		// When no such link exists, the whole page is the failure message.
		assertTrue(html, m.find());
		return m.group(1);
	}

	/** The auth view the SDK launched (a new one, not the one shown before). */
	private static HSPUiUri awaitView(final String action, final HSPUiUri before) throws Exception {
		await(() -> {
			HSPUiUri view = HSPUiLauncher.getInstance().getCurrentView();
			// The view is compared by identity with before, so the view already on screen never
			// counts, while a fresh launch of the same action does.
			return view != null && view != before && action.equals(view.getAction());
		});
		// Reads the current view again; this is the awaited one unless another view opened in
		// between.
		return HSPUiLauncher.getInstance().getCurrentView();
	}

	/** What the web view does with a bridge URL the page opens: HSPWebClient answers it. */
	private static HSPResult bridge(String url) throws Exception {
		// Only URLs that HSPWebClient claims go on to process; a page link outside its schemes
		// fails here.
		assertTrue(url, HSPWebClient.isSupportedURI(url));
		// process's callback gives both the JavaScript to run and the result; only the result is
		// kept.
		return call(r -> HSPWebClient.process(url, (js, result) -> r.set(result)));
	}

	@Test
	public void manualLoginThroughTheLoginPagesAfterReset() throws Exception {
		// An automatic login first, so the reset has a member to reset.
		assertSuccess(login(false));
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		HSPCore.HSPAfterResetAccountListener afterReset = () -> calls.add("afterReset");
		core.addAfterResetAccountListener(afterReset);
		try {
			assertSuccess(call(r -> core.resetAccount(result -> r.set(result))));
			// By the time resetAccount's callback has run, the after-reset listener must have
			// fired exactly once.
			assertEquals(Arrays.asList("afterReset"), calls);
		} finally {
			core.removeAfterResetAccountListener(afterReset);
		}

		// Taken before login is called, so awaitView waits for the view this login opens and not
		// one left over from before.
		HSPUiUri before = HSPUiLauncher.getInstance().getCurrentView();
		final AtomicReference<HSPResult> login = new AtomicReference<HSPResult>();
		core.login(activity, true, (r, playable) -> login.set(r));
		// the device was reset: the server recommends the welcome page
		HSPUiUri welcome = awaitView("auth.welcome", before);
		String base = HttpStub.url("");
		// The welcome page's login link is joined to the stub's base URL, and the login page it
		// leads to must post to /hsp/signin.
		String loginPage = get(base + href(get(welcome.getParameter("weburl")), "login"));
		assertTrue(loginPage, loginPage.contains("action=\"/hsp/signin\""));
		// Signing in straight away with next=login gives a page whose complete link is the bridge
		// URL that finishes the pending login.
		String signedIn = get(base + "/hsp/signin?userid=alice&password=pw&next=login");
		assertSuccess(bridge(href(signedIn, "complete")));
		await(() -> login.get() != null);
		assertSuccess(login.get());
		// After the bridge call the member id is the user id that signed in, not the device's
		// earlier one.
		assertEquals("alice", core.getMemberID());
		assertTrue(core.getMemberNo() > 0);
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		assertSuccess(login(false));
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		HSPCore.HSPBeforeLogoutListener before = () -> calls.add("before");
		HSPCore.HSPAfterLogoutListener after = () -> calls.add("after");
		core.addBeforeLogoutListener(before);
		core.addAfterLogoutListener(after);
		try {
			assertSuccess(call(r -> core.logout(result -> r.set(result))));
		} finally {
			core.removeBeforeLogoutListener(before);
			core.removeAfterLogoutListener(after);
		}
		assertEquals(Arrays.asList("before", "after"), calls);
		// Logout takes the core back to INIT and leaves an empty ticket.
		assertEquals(HSPState.HSP_STATE_INIT, core.getState());
		assertEquals("", core.getTicket());
	}

	@Test
	public void withdrawAccountForgetsTheMember() throws Exception {
		assertSuccess(login(false));
		long memberNo = core.getMemberNo();
		assertSuccess(call(r -> core.withdrawAccount(result -> r.set(result))));
		assertEquals(HSPState.HSP_STATE_INIT, core.getState());
		// After withdrawal the core holds no member, which it reports as -1.
		assertEquals(-1, core.getMemberNo());
		// the next login makes a new member for this device
		assertSuccess(login(false));
		assertTrue(core.getMemberNo() != memberNo);
	}

	@Test
	public void resetAndWithdrawAreRefusedWhereTheServiceDomainHasNoSuchJob() throws Exception {
		// On GLOBALGAME_SG both jobs still call back, with domain SERVICEDOMAIN and code 4109,
		// instead of running.
		useServiceDomain("GLOBALGAME_SG");
		HSPResult reset = call(r -> core.resetAccount(result -> r.set(result)));
		assertEquals("SERVICEDOMAIN", reset.getDomain());
		assertEquals(4109, reset.getCode());
		HSPResult withdraw = call(r -> core.withdrawAccount(result -> r.set(result)));
		assertEquals("SERVICEDOMAIN", withdraw.getDomain());
		assertEquals(4109, withdraw.getCode());
	}

	@Test
	public void mappingToAccountThroughTheMappingPage() throws Exception {
		assertSuccess(login(false));
		long memberNo = core.getMemberNo();
		HSPUiUri before = HSPUiLauncher.getInstance().getCurrentView();
		final AtomicReference<HSPResult> mapping = new AtomicReference<HSPResult>();
		core.requestMappingToAccount(r -> mapping.set(r));
		HSPUiUri view = awaitView("auth.mapping", before);
		String page = get(view.getParameter("weburl"));
		// The mapping page carries a hidden next field set to mapping, which the sign-in below
		// repeats.
		assertTrue(page, page.contains("name=\"next\" value=\"mapping\""));
		String signedIn = get(HttpStub.url("/hsp/signin?userid=bob&password=pw&next=mapping"));
		assertSuccess(bridge(href(signedIn, "complete")));
		await(() -> mapping.get() != null);
		assertSuccess(mapping.get());
		// Mapping keeps the same member number and only sets the member id to the account signed
		// in.
		assertEquals(memberNo, core.getMemberNo());
		assertEquals("bob", core.getMemberID());
	}

	@Test
	public void ixrorioJapanWelcomePageJoinsTheNicknameToTheLastLoginId() throws Exception {
		useServiceDomain("GLOBALGAME_SG");
		// Removes this device's guest id, so the welcome page's guest link creates a new guest.
		GuestLoginDataManager.deleteGuestLoginUUID();
		// a guest of this device, then a G square login: the device's member is not mapped, and a last login id exists
		HSPUiUri before = HSPUiLauncher.getInstance().getCurrentView();
		final AtomicReference<HSPResult> login = new AtomicReference<HSPResult>();
		core.login(activity, true, (r, playable) -> login.set(r));
		assertSuccess(bridge(href(get(awaitView("auth.welcome", before).getParameter("weburl")), "guest")));
		assertSuccess(await(login));
		String page = get(HttpStub.url("/gsquare/signin?userid=carol&password=pw"));
		// Keeps only the JSON inside the result div; (?s) lets .* run across line breaks.
		JSONObject token = new JSONObject(page.replaceAll("(?s).*<div id=\"result\">(.*)</div>.*", "$1"));
		OAuthData oauth = OAuthData.createGlobalGameGSquareOAuthData("hsp-stub-gsquare", "",
				token.getString("access_token"), token.getString("access_token_secret"), 3600, "");
		assertSuccess(call(r -> HSPLoginService.loginByOAuth("gsquare", oauth, (invoker, result, data) -> r.set(result))));
		before = HSPUiLauncher.getInstance().getCurrentView();
		// Agreeing finishes the G square login, after which the SDK opens a new welcome view.
		assertSuccess(bridge("HSPLSP://ProcessCompletionForAgree"));
		String url = awaitView("auth.welcome", before).getParameter("weburl");
		// That view's URL must carry an id and an nn parameter of Guest plus digits, which is the
		// guest nickname.
		assertTrue(url, url.matches(".*/hsp/welcometop\\.nhn\\?id=[^?]+&nn=Guest\\d+"));
		// Logs out so the next test does not start with this member online.
		assertSuccess(call(r -> core.logout(result -> r.set(result))));
	}

	@Test
	public void japaneseLocaleLoginThroughTheTermsAndTheWelcomePage() throws Exception {
		// the shipped launching data, and the locale a game sets before the SDK starts (too late here)
		LaunchingPages.reset();
		refreshLaunchingData();
		// mLocale is private, so reflection sets it on the live configuration; the old value is
		// kept and put back in finally.
		Field locale = HSPConfiguration.class.getDeclaredField("mLocale");
		locale.setAccessible(true);
		Object shipped = locale.get(core.getConfiguration());
		locale.set(core.getConfiguration(), HSPConfiguration.HSP_LOCALE_JP);
		try {
			HSPUiUri before = HSPUiLauncher.getInstance().getCurrentView();
			final AtomicReference<HSPResult> login = new AtomicReference<HSPResult>();
			core.login(activity, true, (r, playable) -> login.set(r));
			// The first welcome view shows the terms; passing it as before to the next awaitView
			// waits for the second welcome view, which has the guest link.
			HSPUiUri terms = awaitView("auth.welcome", before);
			assertSuccess(bridge(href(get(terms.getParameter("weburl")), "agree")));
			assertSuccess(bridge(href(get(awaitView("auth.welcome", terms).getParameter("weburl")), "guest")));
			assertSuccess(await(login));
			assertTrue(core.getMemberNo() > 0);
			assertSuccess(call(r -> core.logout(result -> r.set(result))));
		} finally {
			locale.set(core.getConfiguration(), shipped);
		}
	}

	@Test
	public void punishedMemberIsToldOfThePunishment() {
		HSPResult punished = HSPResult.getResult("LOGINSERVICE", -2130706426, "server detail");
		// Only the result-to-message mapping is checked here; no server or login is involved.
		assertEquals("This account is suspended.", HSPResultUtil.getErrorMessage(punished));
	}

	@Test
	public void loginAfterLaunchingDataNamingNoIdpChannels() throws Exception {
		CoreTestSupport.useServiceDomain("IXRORIO"); // an idpInfo section without this domain's IdP
		refreshLaunchingData();
		// The login must succeed even though the loaded idpInfo names no IdP for this domain.
		assertSuccess(login(false));
		assertTrue(core.getMemberNo() > 0);
	}

	@Test
	public void loginAfterSuspendResumesTheSession() throws Exception {
		assertSuccess(login(false));
		long memberNo = core.getMemberNo();
		assertSuccess(call(r -> core.suspend(result -> r.set(result))));
		// suspend leaves the core OFFLINE; a later login must bring it back ONLINE with the same
		// member number.
		assertEquals(HSPState.HSP_STATE_OFFLINE, core.getState());
		assertSuccess(login(false));
		assertEquals(HSPState.HSP_STATE_ONLINE, core.getState());
		assertEquals(memberNo, core.getMemberNo());
	}

	@Test
	public void serverUTCIsTheServersClockInUTC() throws Exception {
		assertSuccess(login(false));
		TimeZone zone = TimeZone.getDefault();
		// A non-UTC default zone shows whether the Date is shifted by the local offset; nine hours
		// would go far past the 5000 ms allowed.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
		try {
			final AtomicReference<Date> utc = new AtomicReference<Date>();
			// Taken before the request, so the allowed gap also covers the round trip.
			long now = System.currentTimeMillis();
			assertSuccess(call(r -> core.requestServerUTC((date, result) -> {
				utc.set(date);
				r.set(result);
			})));
			assertTrue(utc.get() + " vs " + new Date(now), Math.abs(utc.get().getTime() - now) < 5000);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void showUserProfileBridgeOpensTheProfileViewOnlyOnceTheGameRegistersIt() throws Exception {
		String url = "HSPLSP://ShowUserProfile?SNO=42";
		// the SDK registers no profile view of its own
		assertEquals(-2130657280, bridge(url).getCode());
		// Names a view class for the profile action, so the bridge now has a view to open.
		HSPUiFactory.registerUiUri(HSPUiUri.HSPUiUriAction.PROFILE_USERPROFILE, "com.ixrorio.hsp.ui.view.HSPWebView");
		try {
			assertSuccess(bridge(url));
			// The bridge URL's SNO value becomes the MEMBER_NO parameter of the opened view.
			assertEquals("42", HSPUiLauncher.getInstance().getCurrentView().getParameter(HSPUiUri.HSPUiUriParameterKey.MEMBER_NO));
		} finally {
			HSPUiFactory.unregisterUiUri(HSPUiUri.HSPUiUriAction.PROFILE_USERPROFILE);
			// Unregisters the action and closes the views, so later tests again see no profile
			// view.
			HSPUiLauncher.getInstance().closeAllView();
		}
	}

	@Test
	public void loginFailsWithTheStateCodeWhileTheGameIsUnderInspection() throws Exception {
		// State 8 in the launching page; the reload below makes the SDK read it before the login
		// starts.
		LaunchingPages.put("state", 8);
		useServiceDomain("IXRORIO");
		final AtomicReference<HSPResult> login = new AtomicReference<HSPResult>();
		core.login(activity, false, (r, playable) -> login.set(r));
		// the maintenance notice, shown until the player closes it
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(() -> login.get() != null);
		assertEquals("LOGINSERVICE", login.get().getDomain());
		// The login fails with domain LOGINSERVICE and code 8197.
		assertEquals(8197, login.get().getCode());
	}

	@Test
	public void bridgeHandlersAnswerTheirURLs() throws Exception {
		assertSuccess(login(false));
		final AtomicReference<String> js = new AtomicReference<String>();
		HSPResult result = call(r -> HSPWebClient.process("HSP://getMemeberNo?callback=f", (j, x) -> {
			js.set(j);
			r.set(x);
		}));
		assertSuccess(result);
		// The JavaScript calls the named callback with 0 and the member number in quotes.
		assertEquals("javascript:f(0, '" + core.getMemberNo() + "')", js.get());
		// Only the produced JavaScript is checked for this URL, not its result.
		call(r -> HSPWebClient.process("HSPLSP://GetUserHID?callback=g", (j, x) -> {
			js.set(j);
			r.set(x);
		}));
		// Unlike the member number, the member id is passed to the callback with no leading 0
		// argument.
		assertEquals("javascript:g('" + core.getMemberID() + "')", js.get());
		call(r -> HSPWebClient.process("HSP://getNoticeLastReadTime?callback=h", (j, x) -> {
			js.set(j);
			r.set(x);
		}));
		// The last read time comes as exactly 14 digits.
		assertTrue(js.get(), js.get().matches("javascript:h\\(0, '\\d{14}'\\)"));
		assertSuccess(bridge("HSP://closeView"));
		assertSuccess(bridge("HSP://closeAllView"));
		assertSuccess(bridge("HSPLSP://ProcessCompletionForDeviceLogin"));
		assertSuccess(bridge("HSPLSP://ProcessCompletionForGuestLogin"));
		// The completion bridges for device and guest login leave the core with a member.
		assertTrue(core.getMemberNo() > 0);
		// the KR connector of the default domain does not release devices: refused, not left hanging
		assertEquals(4109, bridge("HSPLSP://ProcessCompletionForReleaseDevice").getCode());
	}

	@Test
	public void globalGameGuestLoginThroughTheWelcomePage() throws Exception {
		// A login and logout on the default domain first, so the switch below starts from a
		// logged-out core.
		assertSuccess(login(false));
		assertSuccess(call(r -> core.logout(result -> r.set(result))));
		useServiceDomain("GLOBALGAME_SG");
		// a new player of the global game: no guest id and no token on this device yet
		GuestLoginDataManager.deleteGuestLoginUUID();
		HSPUiUri before = HSPUiLauncher.getInstance().getCurrentView();
		final AtomicReference<HSPResult> login = new AtomicReference<HSPResult>();
		core.login(activity, true, (r, playable) -> login.set(r));
		HSPUiUri welcome = awaitView("auth.welcome", before);
		assertSuccess(bridge(href(get(welcome.getParameter("weburl")), "guest")));
		await(() -> login.get() != null);
		assertSuccess(login.get());
		assertEquals(HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GUEST, core.loginType());
		// A guest login on this domain gives a ticket that starts with this prefix.
		assertTrue(core.getTicket(), core.getTicket().startsWith("neo^hsp-stub-gsquare^"));
		long memberNo = core.getMemberNo();
		// the welcome page's "release this device": the welcome view opens again
		HSPUiUri shown = HSPUiLauncher.getInstance().getCurrentView();
		// The release link is taken from a new fetch of the first welcome page's URL.
		assertSuccess(bridge(href(get(welcome.getParameter("weburl")), "release")));
		awaitView("auth.welcome", shown);
		// the guest id kept on the device logs the same member in automatically next time
		assertSuccess(call(r -> core.logout(result -> r.set(result))));
		// An automatic login now uses the guest id saved on the device, so the member number is
		// the same.
		assertSuccess(login(false));
		assertEquals(memberNo, core.getMemberNo());
		assertSuccess(call(r -> core.logout(result -> r.set(result))));
	}

	@Test
	public void loginWhileOnlineLogsInAgainWhenTheServerLostTheSession() throws Exception {
		assertSuccess(login(false));
		long memberNo = core.getMemberNo();
		// The server forgets every session while the core still believes it is ONLINE.
		LoginAnswers.expireSessions();
		// A login while online must see that the session was lost and log in again, keeping the
		// same member.
		assertSuccess(login(false));
		assertEquals(HSPState.HSP_STATE_ONLINE, core.getState());
		assertEquals(memberNo, core.getMemberNo());
	}
}
