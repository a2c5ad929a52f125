/*
 * Drives the SDK's screens through HSPUiLauncher under Robolectric. Each test launches a HSPUiUri,
 * builds the HSPUiActivity from the started intent and runs the main looper until it reaches the
 * state it expects. setUp starts an HTTP stub that serves one fixed page for every path under
 * /ui-test/. It also creates the core and registers listeners that count shows, closes and closed
 * views. tearDown closes every view and waits until none is shown before removing those listeners.
 * The helpers find a view by type, read a link's href out of a served page and poll the looper
 * with settle; find and linkOf are also used by SnsJobsTest.
 */
package com.ixrorio.hsp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrorio.hsp.CoreTestSupport;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.stubserver.HttpStub;
import com.ixrorio.hsp.stubserver.StandInServers;
import com.ixrorio.hsp.ui.view.HSPWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** SDK screens through HSPUiLauncher: HSPUiActivity, the containers, the web view and its bridge. */
@RunWith(RobolectricTestRunner.class)
public class HSPUiScreenTest {

	/**
	 * Every path under /ui-test/ gets the same markup, so /ui-test/first and /ui-test/second
	 * differ only by URL.
	 */
	private static final String PAGE = "/ui-test/page.html";
	/**
	 * The close link uses the HSP scheme that the web client's bridge takes. The mail link checks
	 * that a mailto URL is passed out to another app.
	 */
	private static final String PAGE_HTML = "<html><head><title>Test page</title></head><body>"
			+ "<a id=\"close\" href=\"HSP://closeView\">close</a><a id=\"mail\" href=\"mailto:help@example.com\">mail</a></body></html>";

	private Application app;
	private final int[] uiEvents = new int[2]; // onShow, onClose
	/**
	 * Each view passed to the close-view listener, in the order the views closed.
	 */
	private final List<HSPUiUri> closedViews = new ArrayList<HSPUiUri>();

	private final HSPUiLauncher.HSPUiEventListener uiListener = new HSPUiLauncher.HSPUiEventListener() {
		public void onShow() { uiEvents[0]++; }
		public void onHide() { }
		public void onClose() { uiEvents[1]++; }
		public void onRotate(int orientation) { }
		public void onUserInteraction() { }
	};
	private final ViewEventManager.CloseViewEventListener closeListener = new ViewEventManager.CloseViewEventListener() {
		public void onCloseView(HSPUiUri uri) { closedViews.add(uri); }
	};

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		HttpStub.start();
		// the platform's permissions, as a device knows them
		CoreTestSupport.grantPermissions(app);
		CoreTestSupport.createCore(1, "UITEST", "1.0");
		// Screens start on this test's application, so ResourceUtil must be initialized with it
		// before any screen is built.
		ResourceUtil.initialize(app);
		// Any request under /ui-test/ is answered 200 with PAGE_HTML. The declared length is that
		// of the UTF-8 bytes, not of the string.
		HttpStub.register("/ui-test/", exchange -> {
			byte[] body = PAGE_HTML.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		HSPUiLauncher.getInstance().addUiEventListener(uiListener);
		ViewEventManager.addCloseViewEventListener(closeListener);
	}

	@After
	public void tearDown() {
		HSPUiLauncher.getInstance().closeAllView();
		// Closing finishes screens through the looper, so it is run until isShow is false before
		// the listeners are removed. Otherwise the next test could start with a screen still up.
		settle(() -> !HSPUiLauncher.getInstance().isShow());
		HSPUiLauncher.getInstance().removeUiEventListener(uiListener);
		ViewEventManager.removeCloseViewEventListener(closeListener);
	}

	@Test
	public void webScreenOpensAndClosesThroughBridgeLink() throws Exception {
		HSPUiUri uri = HSPUiFactory.getUiUri("webview");
		String url = HttpStub.url(PAGE);
		// weburl names the page the web view container loads.
		uri.setParameter("weburl", url);

		assertTrue(HSPUiLauncher.getInstance().launch(uri).isSuccess());
		// launch only starts an activity. The test builds the HSPUiActivity itself from the
		// started intent.
		HSPUiActivity activity = startLaunchedActivity();

		WebView web = find(activity.getWindow().getDecorView(), WebView.class);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The title is found by its tag and must be a TextView that is shown.
		View title = activity.getWindow().getDecorView().findViewWithTag("hsp.topbar.title");
		assertTrue(title instanceof TextView && title.isShown());
		assertTrue(HSPUiLauncher.getInstance().isShow());

		// the page's own close link, followed through the web-client bridge
		String href = linkOf(url, "close");
		// true means the bridge took the HSP link rather than letting the page navigate.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href));
		settle(() -> uiEvents[1] > 0 && activity.isFinishing());

		assertTrue(activity.isFinishing());
		// Exactly one show and one close, and the view passed to the close listener is the
		// launched uri itself.
		assertEquals(1, uiEvents[0]);
		assertEquals(1, uiEvents[1]);
		assertEquals(1, closedViews.size());
		assertSame(uri, closedViews.get(0));
		assertFalse(HSPUiLauncher.getInstance().isShow());
	}

	@Test
	public void backReturnsThroughHistoryThenAsksBeforeLeaving() {
		// Both actions map to HSPWebView, so two web views can be stacked in the one activity.
		HSPUiFactory.registerUiUri("uitest.first", HSPWebView.class.getName());
		HSPUiFactory.registerUiUri("uitest.second", HSPWebView.class.getName());
		HSPUiUri first = HSPUiFactory.getUiUri("uitest.first");
		first.setParameter("weburl", HttpStub.url("/ui-test/first"));
		HSPUiUri second = HSPUiFactory.getUiUri("uitest.second");
		second.setParameter("weburl", HttpStub.url("/ui-test/second"));
		HSPUiLauncher.getInstance().launch(first);
		HSPUiActivity activity = startLaunchedActivity();
		// The second launch loads into the activity already running. The wait checks that this
		// activity's web view now shows the second page.
		HSPUiLauncher.getInstance().launch(second);
		settle(() -> find(activity.getWindow().getDecorView(), WebView.class) != null
				&& HttpStub.url("/ui-test/second").equals(shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()));

		// Back closes the second view first and shows the first page again in the same activity.
		activity.onBackPressed();
		settle(() -> HSPUiLauncher.getInstance().getCurrentView() == first && closedViews.size() == 1);

		assertSame(first, HSPUiLauncher.getInstance().getCurrentView());
		WebView web = find(activity.getWindow().getDecorView(), WebView.class);
		assertEquals(HttpStub.url("/ui-test/first"), shadowOf(web).getLastLoadedUrl());
		assertEquals(1, closedViews.size());
		// The activity stays open because one view remains.
		assertFalse(activity.isFinishing());

		// the first view asks before going back to the game
		activity.onBackPressed();
		// On the last view, back asks for confirmation, and its positive button leaves the screen.
		settle(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle(() -> activity.isFinishing());
		assertTrue(activity.isFinishing());
		// The whole screen reports one onClose even though two views were closed, and the second
		// closed view is first.
		assertEquals(1, uiEvents[1]);
		assertSame(first, closedViews.get(1));
	}

	@Test
	public void bridgeUrlAnswersWithJavascriptIntoThePage() throws Exception {
		HSPUiUri uri = HSPUiFactory.getUiUri("webview");
		uri.setParameter("weburl", HttpStub.url(PAGE));
		HSPUiLauncher.getInstance().launch(uri);
		HSPUiActivity activity = startLaunchedActivity();
		WebView web = find(activity.getWindow().getDecorView(), WebView.class);

		// Asks whether a game is installed. The answer comes back to the page as a javascript: URL
		// that calls the named callback.
		String bridge = "HSP://checkGameInstalled?numOfScheme=1&urlScheme1=nosuchgame&bundleId1=com.nosuch.game&callback=onInstalled";
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, bridge));
		settle(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));

		// The callback gets 0 and a list with one entry for the one queried scheme, false for a
		// game that is not installed.
		assertEquals("javascript:onInstalled(0, [false])", shadowOf(web).getLastLoadedUrl());
		// plain web links stay in the web view
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, HttpStub.url("/ui-test/other")));
		// a mail link goes to the device's mail app
		String mail = linkOf(HttpStub.url(PAGE), "mail");
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, mail));
		// The mail link starts an ACTION_VIEW intent carrying the mailto URL unchanged.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(mail, intent.getDataString());
	}

	@Test
	public void launchRightAfterCloseAllViewOpensTheScreenAgain() {
		HSPUiUri first = HSPUiFactory.getUiUri("webview");
		first.setParameter("weburl", HttpStub.url(PAGE));
		HSPUiLauncher.getInstance().launch(first);
		HSPUiActivity activity = startLaunchedActivity();
		HSPUiUri second = HSPUiFactory.getUiUri("webview");
		second.setParameter("weburl", HttpStub.url("/ui-test/second"));

		// closeAllView and launch run back to back before the looper turns. The old screen's close
		// and the new screen's start therefore happen together.
		HSPUiLauncher.getInstance().closeAllView();
		HSPUiLauncher.getInstance().launch(second);
		// The old activity must finish and a new start be queued. peek leaves that intent for
		// getNextStartedActivity below.
		settle(() -> activity.isFinishing() && shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull(intent);
		ActivityController<HSPUiActivity> next = Robolectric.buildActivity(HSPUiActivity.class, intent).setup();
		// Idling runs the new screen's posted setup before the current view is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(second, HSPUiLauncher.getInstance().getCurrentView());
		assertTrue(HSPUiLauncher.getInstance().isShow());

		// the system then destroys that screen: the game hears it closed and can open a screen again
		next.pause().stop().destroy();
		// Two closes are counted: one for the screen that closeAllView closed and one for this
		// destroyed screen.
		assertEquals(2, uiEvents[1]);
		HSPUiLauncher.getInstance().launch(first);
		// A fresh activity start shows that the launcher no longer counts a screen as showing.
		assertNotNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void unregisteredActionIsRefused() {
		// Nothing is registered for this action, so getUiUri gives null. Launching null fails
		// without starting an activity or firing onShow.
		assertNull(HSPUiFactory.getUiUri("ranking.list"));
		assertFalse(HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("ranking.list")).isSuccess());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, uiEvents[0]);
	}

	@Test
	public void pickedPhotoIsCroppedAndReturned() throws Exception {
		File png = new File(app.getCacheDir(), "uitest-photo.png");
		// The image is 200 by 100 pixels. The shorter side is 100, so the expected square crop is
		// 80 by 80.
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(image, "png", png);
		// The provider answers every gallery query with this file's path.
		GalleryProvider.path = png.getPath();
		// Registered under MediaStore's authority so that the SDK's gallery queries reach
		// GalleryProvider.
		Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
		// External storage is reported mounted before the picker reads the gallery.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		final Bitmap[] picked = new Bitmap[1];
		final HSPResult[] result = new HSPResult[1];
		// The callback stores its bitmap and result in arrays, because a lambda can write to array
		// elements but not to local variables.
		HSPUtil.getSelectedImageFromGallery((bitmap, res) -> { picked[0] = bitmap; result[0] = res; });
		HSPUiActivity activity = startLaunchedActivity();
		View decor = activity.getWindow().getDecorView();
		GridView grid = find(decor, GridView.class);
		settle(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());

		// Picks the only image. The crop screen's save button appears once that screen is built.
		grid.performItemClick(null, 0, 0);
		settle(() -> decor.findViewWithTag("hsp.profile.myprofile.photocrop.button.save") != null);
		decor.findViewWithTag("hsp.profile.myprofile.photocrop.button.save").performClick();
		settle(() -> result[0] != null);

		assertTrue(result[0].isSuccess());
		// a centred square of 4/5 of the shorter side
		assertEquals(80, picked[0].getWidth());
		assertEquals(80, picked[0].getHeight());
		assertTrue(activity.isFinishing());
	}

	/** The device's image store, holding one image file. */
	public static class GalleryProvider extends ContentProvider {
		/**
		 * Set by the test before the provider is set up. It is static because Robolectric creates
		 * the provider instance.
		 */
		static String path;
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// One row whatever the query. Its three values fill the projection's columns in order,
			// so the query must ask for three columns.
			cursor.addRow(new Object[] {1, 0L, path});
			return cursor;
		}
		public String getType(Uri uri) { return "image/png"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private HSPUiActivity startLaunchedActivity() {
		// Fails unless an activity was started and that activity is HSPUiActivity.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(HSPUiActivity.class.getName(), intent.getComponent().getClassName());
		HSPUiActivity activity = Robolectric.buildActivity(HSPUiActivity.class, intent).setup().get();
		// Idling runs the screen's posted setup before the test looks at its views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Runs the main looper until done holds (pool threads post to it), at most a few seconds. */
	static void settle(BooleanSupplier done) {
		// The loop returns on success or after about 3000 ms, without failing on timeout, so
		// callers assert afterwards.
		long end = System.currentTimeMillis() + 3000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean() || System.currentTimeMillis() > end) {
				return;
			}
			try {
				// A short sleep gives pool threads time to post before the next idle.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early, just as a timeout does.
				return;
			}
		}
	}

	/**
	 * Depth-first search that returns the first view of the type, the root included, or null if
	 * there is none.
	 */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Downloads the page and returns the href of the element with this id. The pattern only
	 * matches when id comes directly before href, as in PAGE_HTML.
	 */
	public static String linkOf(String pageUrl, String id) throws Exception {
		try (InputStream in = new URL(pageUrl).openStream()) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(html);
			// Fails the test if the page has no such link.
			assertTrue(m.find());
			return m.group(1);
		}
	}
}
