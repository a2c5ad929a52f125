/*
 * Checks push notifications in three ways. One test follows the full path from login to logout
 * with HSP_USE_PUSH switched on by reflection. Another checks the listener list when a listener
 * removes itself during delivery, and a third checks the wake and keyguard locks held by
 * HSPPushActivity. setUp starts HSPCore, loads the launching data and leaves the core logged out.
 * It also registers an HSPPushReceiver by hand when the manifest declares none, so subscribe
 * responses and NPushMessaging deliveries reach the SDK. tearDown turns mUsePush off again so that
 * other tests log in without push.
 */
package com.ixrorio.hsp.push;

import static com.ixrorio.hsp.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.ixrorio.hsp.CoreTestSupport;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.stubserver.LaunchingPages;
import com.ixrorio.hsp.stubserver.game.PushAnswers;

import kr.ixrorio.android.npush.common.NPushIntent;
import kr.ixrorio.android.npush.register.NPushMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Push notifications with HSP_USE_PUSH on: subscribe at login, token registration, delivery, unsubscribe at logout. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
	private HSPCore core;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// a device sets processName (read by HSPPushManager.isForeground) to the package name when the manifest
		// names no process; Robolectric leaves the app's copy null once <application> holds <meta-data>
		app.getApplicationInfo().processName = app.getPackageName();
		// The core is created once per JVM, so it may already be online from an earlier test
		// class.
		core = CoreTestSupport.startCore();
		CoreTestSupport.useServiceDomain("IXRORIO", "ixrorio");
		CoreTestSupport.loadLaunchingData();
		// Every test starts logged out, so the push test's own login is the one that subscribes.
		if (core.getState() == HSPState.HSP_STATE_ONLINE) {
			CoreTestSupport.logout();
		}
		// the manifest's <receiver> for HSPPushReceiver, when the test manifest lacks it
		Intent subscribed = new Intent(NPushIntent.RESPONSE_SUBSCRIBE_INTENT).setPackage(app.getPackageName());
		// The receiver is registered only when the package manager finds none, so the same intents
		// are not handled by two receivers.
		if (app.getPackageManager().queryBroadcastReceivers(subscribed, 0).isEmpty()) {
			IntentFilter filter = new IntentFilter(NPushIntent.RESPONSE_SUBSCRIBE_INTENT);
			filter.addAction(NPushIntent.RESPONSE_UNSUBSCRIBE_INTENT);
			filter.addAction(NPushIntent.NOTIFICATION_RECEIVE_INTENT);
			app.registerReceiver(new HSPPushReceiver(), filter);
		}
	}

	@After
	public void tearDown() {
		// Written by reflection because the setter refuses changes after initialization. Left
		// true, later logins in other tests would subscribe to push.
		ReflectionHelpers.setField(core.getConfiguration(), "mUsePush", false);
		LaunchingPages.reset();
	}

	@Test
	public void tokenRegisteredAtLoginPushReachesListenerAndLogoutUnregisters() throws Exception {
		// a game shipping HSP_USE_PUSH=true (setIsUsePush is refused once the SDK is initialized)
		ReflectionHelpers.setField(core.getConfiguration(), "mUsePush", true);
		HSPResult login = CoreTestSupport.login(Robolectric.buildActivity(Activity.class).setup().get(), false);
		assertTrue(login.toString(), login.isSuccess());
		final long memberNo = core.getMemberNo();
		// Token registration finishes after login returns, so it is polled for. 1001 is the same
		// second argument used for the lookup at logout.
		await(() -> PushAnswers.registeredToken(memberNo, 1001) != null);
		String token = PushAnswers.registeredToken(memberNo, 1001);

		final AtomicReference<Map<String, Object>> received = new AtomicReference<Map<String, Object>>();
		// Keeps only the latest payload. received is cleared before the second push, so that await
		// waits for the new one.
		HSPMessage.HSPReceivePushNotificationListener listener = m -> received.set(m);
		HSPMessage.addPushNotificationReceiveListener(listener);
		// the game in front, screen on: the push goes to the listeners
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(true);
		try {
			// deliver returns true only for a subscribed token. The JSON fields arrive as map
			// entries, with badge as an Integer.
			assertTrue(NPushMessaging.deliver(app, token, "{\"content\":\"a push\",\"badge\":3,\"id\":7}"));
			await(() -> received.get() != null);
			assertEquals("a push", received.get().get("content"));
			assertEquals(3, received.get().get("badge"));
			// a push notification sent through the game server reaches the receiver's token
			received.set(null);
			AtomicReference<HSPResult> sent = new AtomicReference<HSPResult>();
			HSPMessage.sendPushNotification(memberNo, "from a member", Collections.singletonMap("k", "v"),
					r -> sent.set(r));
			// await(sent) blocks until the send callback sets its result and then returns it.
			assertTrue(await(sent).isSuccess());
			await(() -> received.get() != null);
			assertEquals("from a member", received.get().get("content"));
		} finally {
			// Removed in finally so that a failed assertion does not leave this listener hearing
			// pushes in later tests.
			HSPMessage.removePushNotificationReceiveListener(listener);
		}

		CoreTestSupport.logout();
		// unsubscribed from the push library: the token reaches the device no more
		assertTrue(!NPushMessaging.deliver(app, token, "{\"content\":\"late\"}"));
		// and unregistered from the game server before going offline
		assertTrue(PushAnswers.registeredToken(memberNo, 1001) == null);
	}

	@Test
	public void listenerRemovingItselfLetsTheOthersHearThePush() {
		// heard[0] counts the self-removing listener and heard[1] the other one. Two pushes should
		// leave {1, 2}.
		final int[] heard = new int[2];
		final HSPMessage.HSPReceivePushNotificationListener[] once = new HSPMessage.HSPReceivePushNotificationListener[1];
		// The lambda reaches itself through the one-element array, since a lambda cannot name
		// itself, and removes itself while the listeners are being notified.
		once[0] = m -> { heard[0]++; HSPMessage.removePushNotificationReceiveListener(once[0]); };
		HSPMessage.HSPReceivePushNotificationListener other = m -> heard[1]++;
		HSPMessage.addPushNotificationReceiveListener(once[0]);
		HSPMessage.addPushNotificationReceiveListener(other);
		try {
			// On the first push, once removes itself mid-notification and other must still be
			// called. On the second push only other is left, giving heard {1, 2}.
			HSPPushManager.getInstance().notifyPushNotificationEvent(Collections.<String, Object>singletonMap("content", "one"));
			HSPPushManager.getInstance().notifyPushNotificationEvent(Collections.<String, Object>singletonMap("content", "two"));
		} finally {
			// once has already removed itself, so only other needs removing.
			HSPMessage.removePushNotificationReceiveListener(other);
		}
		assertEquals(1, heard[0]);
		assertEquals(2, heard[1]);
	}

	@Test
	public void pushScreenClosedBeforeItsAlertGivesBackScreenAndKeyguard() {
		// Setting up the screen takes a wake lock and disables the keyguard. The keyguard lock is
		// read from the activity's mKeyguardLock field.
		ActivityController<HSPPushActivity> screen = Robolectric.buildActivity(HSPPushActivity.class).setup();
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		KeyguardManager.KeyguardLock keyguardLock = ReflectionHelpers.getField(screen.get(), "mKeyguardLock");
		assertTrue(wakeLock.isHeld());
		assertFalse(shadowOf(keyguardLock).isEnabled());

		// The screen is destroyed without any alert shown. The wake lock must still be released
		// and the keyguard enabled again, or the device would stay awake and unlocked.
		screen.pause().stop().destroy();
		assertFalse(wakeLock.isHeld());
		assertTrue(shadowOf(keyguardLock).isEnabled());
	}
}
