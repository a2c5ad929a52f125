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
		// Logs in only when offline, so later tests reuse one session; a test that logs out makes
		// the next one log in again.
		if (!HSPInternalState.isOnline()) {
			CoreTestSupport.useServiceDomain("IXRORIO", "ixrorio");
			HSPResult login = CoreTestSupport.login(Robolectric.buildActivity(Activity.class).setup().get(), false);
			assertTrue(login.toString(), login.isSuccess());
		}
	}

	@After
	public void resetLaunching() {
		// Launching data a test changed must not reach the next test.
		LaunchingPages.reset();
	}

	protected static long me() {
		return HSPCore.getInstance().getMemberNo();
	}

	protected static <T> T await(AtomicReference<T> ref) throws Exception {
		return CoreTestSupport.await(ref);
	}

	/** Runs the call with the SDK offline (as after a lost connection) and puts the state back. */
	protected static void offline(Runnable call) {
		HSPInternalState old = HSPInternalState.getCurrentState();
		HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_OFFLINE);
		// The finally puts the state back even when the call throws, so later tests are not left
		// offline.
		try {
			call.run();
		} finally {
			HSPInternalState.setCurrentState(old);
		}
	}
}
