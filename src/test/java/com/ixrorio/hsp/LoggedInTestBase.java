package com.ixrorio.hsp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.stubserver.LaunchingPages;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * For tests of the API classes: the SDK started against the stand-ins (CoreTestSupport) and logged in by device
 * (IXRORIO service domain), once per JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LoggedInTestBase {
	/** The stand-in game server's fixed other members (ProfileAnswers). */
	protected static final long ALICE = 900001L, BOB = 900002L, CAROL = 900003L;

	@Before
	public void logIn() throws Exception {
		CoreTestSupport.startCore();
		if (!HSPInternalState.isOnline()) {
			LaunchingPages.put("serviceDomain", "IXRORIO");
			Map<String, Object> ixrorio = new LinkedHashMap<String, Object>();
			ixrorio.put("channelId", "hsp-stub-ixrorio");
			ixrorio.put("clientId", "hsp-stub-ixrorio");
			LaunchingPages.put("idpInfo", Collections.singletonMap("ixrorio", ixrorio));
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			AtomicReference<HSPResult> login = new AtomicReference<HSPResult>();
			HSPCore.getInstance().login(activity, false, (r, playable) -> login.set(r));
			assertTrue(await(login).toString(), login.get().isSuccess());
		}
	}

	@After
	public void resetLaunching() {
		LaunchingPages.reset();
	}

	protected static long me() {
		return HSPCore.getInstance().getMemberNo();
	}

	/** The value once a callback set it, running the main looper meanwhile. */
	protected static <T> T await(AtomicReference<T> ref) throws Exception {
		CoreTestSupport.await(() -> ref.get() != null);
		return ref.get();
	}

	/** Runs the call with the SDK offline (as after a lost connection) and puts the state back. */
	protected static void offline(Runnable call) {
		HSPInternalState old = HSPInternalState.getCurrentState();
		HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_OFFLINE);
		try {
			call.run();
		} finally {
			HSPInternalState.setCurrentState(old);
		}
	}
}
