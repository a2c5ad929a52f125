package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.Log;

/**
 * Login and account jobs for HSPCore, web-page handlers and views: each job runs on the pool
 * through HSPSilosService (login through LoginExecutor) and answers its handler through
 * HandlerDelegator. Login and mapping hold the internal state lock while they run.
 */
public final class HSPLoginService {
	private static final String TAG = "HSPLoginService";

	/** Set when a web page or view completed the login itself; the next HSPCore.login only reports it. */
	private static boolean sWelcomeLogin = false;

	private HSPLoginService() {
	}

	/** A job of this façade: its result goes to the handler. */
	private interface Job {
		HSPResult run();
	}

	/**
	 * Runs the job on the pool; a throwable ends it with 61441, as LoginExecutor does.
	 */
	private static void execute(final String name, final Job job, final HSPResHandler handler) {
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				HSPResult result;
				try {
					// Throwable, not only Exception, is caught so the handler is answered even on
					// an Error.
					result = job.run();
				} catch (Throwable e) {
					Log.e(TAG, name + ": " + e.toString(), e);
					result = HSPResult.getResult("LOGINSERVICE", 61441, e.getLocalizedMessage());
				}
				Log.d(TAG, name + ": " + result);
				// Reached on every path, so each job answers its handler exactly once.
				HandlerDelegator.delegateEventHolder(handler, null, result);
			}
		});
	}

	/**
	 * Takes the login lock; when another login or mapping holds it, answers 12289 (waiting login).
	 */
	private static boolean lock(HSPResHandler handler) {
		// The check and the lock happen under one monitor, so two callers of this method cannot
		// both find the lock free.
		synchronized (HSPLoginService.class) {
			if (!HSPInternalState.isLock()) {
				HSPInternalState.lock();
				return true;
			}
		}
		Log.w(TAG, "login is already in progress");
		// A refused caller is answered at once; no job is queued.
		HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult("LOGINSERVICE", 12289));
		return false;
	}

	/**
	 * Runs the login on the pool. LoginExecutor unlocks on its way out except after a retry result
	 * (24577), which would leave every later login refused; the lock is released here then.
	 */
	private static void execute(final LoginExecutor executor) {
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				try {
					executor.run();
				} finally {
					// Releases only while still held; after a normal LoginExecutor exit the lock
					// is already free.
					if (HSPInternalState.isLock()) {
						HSPInternalState.unlock();
					}
				}
			}
		});
	}

	public static synchronized boolean isWelcomeLogin() {
		return sWelcomeLogin;
	}

	public static synchronized void setWelcomeLogin(boolean welcomeLogin) {
		Log.d(TAG, "setWelcomeLogin: " + welcomeLogin);
		sWelcomeLogin = welcomeLogin;
	}

	public static void login(Activity activity, boolean manualLogin, HSPResHandler handler) {
		Log.d(TAG, "login(manualLogin=" + manualLogin + ")");
		// The lock is taken on the caller's thread before queuing, so a second login is refused
		// immediately rather than when its job would start.
		if (lock(handler)) {
			execute(new LoginExecutor(activity, manualLogin, handler));
		}
	}

	public static void login(Activity activity, String idpName, OAuthData oAuthData, HSPResHandler handler) {
		Log.d(TAG, "login(idp=" + idpName + ")");
		if (lock(handler)) {
			execute(new LoginExecutor(activity, idpName, oAuthData, handler));
		}
	}

	/** Logout, reset and withdraw leave the SDK initialized (not logged in) when they succeed. */
	private static HSPResult leaveLogin(HSPResult result) {
		// On failure the current state is left unchanged.
		if (result.isSuccess()) {
			HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INITIALIZED);
		}
		return result;
	}

	public static void logout(HSPResHandler handler) {
		// Logout, reset and withdraw neither take nor check the login lock.
		execute("logout", new Job() {
			@Override
			public HSPResult run() {
				return leaveLogin(HSPSilosService.logout());
			}
		}, handler);
	}

	public static void resetAccount(HSPResHandler handler) {
		execute("resetAccount", new Job() {
			@Override
			public HSPResult run() {
				return leaveLogin(HSPSilosService.resetDevice());
			}
		}, handler);
	}

	public static void withdrawAccount(HSPResHandler handler) {
		execute("withdrawAccount", new Job() {
			@Override
			public HSPResult run() {
				return leaveLogin(HSPSilosService.withdrawAccount());
			}
		}, handler);
	}

	public static void mappingToAccount(HSPResHandler handler) {
		// Mapping shares the login lock, so it cannot overlap a login.
		if (!lock(handler)) {
			return;
		}
		execute("mappingToAccount", new Job() {
			@Override
			public HSPResult run() {
				try {
					return HSPSilosService.mappingToAccount();
				} finally {
					// Unlocked in finally, so a throwing mapping still frees the lock; execute
					// then turns the throwable into 61441.
					HSPInternalState.unlock();
				}
			}
		}, handler);
	}

	public static void loginByOAuth(final String oAuthProvider, final OAuthData oAuthData, HSPResHandler handler) {
		// Runs without the login lock and changes no internal state.
		execute("loginByOAuth", new Job() {
			@Override
			public HSPResult run() {
				return HSPSilosService.loginByOAuth(oAuthProvider, oAuthData);
			}
		}, handler);
	}

	public static void mapByOAuth(final String oAuthProvider, final OAuthData oAuthData, HSPResHandler handler) {
		execute("mapByOAuth", new Job() {
			@Override
			public HSPResult run() {
				return HSPSilosService.mapByOAuth(oAuthProvider, oAuthData);
			}
		}, handler);
	}

	// =============================================================
	//  Suspend
	// =============================================================

	public static void requestSuspend(HSPResHandler handler) {
		execute("requestSuspend", new Job() {
			@Override
			public HSPResult run() {
				return suspendSync();
			}
		}, handler);
	}

	/** Suspends now, on the calling thread (the suspend timer's). */
	public static void suspend() {
		// The result is dropped; only success changes the state.
		suspendSync();
	}

	/**
	 * Sets the mashup offline; a later login resumes (ResumeCommand).
	 */
	private static HSPResult suspendSync() {
		final HSPResult result = HSPMashupService.suspend();
		Log.d(TAG, "suspend: " + result);
		// If suspend fails, the state stays as it was and the mashup is not marked offline.
		if (result.isSuccess()) {
			HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_OFFLINE);
		}
		return result;
	}

	public static void cancelSuspend() {
		SuspendManager.cancelAllTimers();
	}

	public static void enableSuspend() {
		SuspendManager.enableSuspend();
	}

	public static void disableSuspend() {
		SuspendManager.disableSuspend();
	}

	// =============================================================
	//  Calls of the login web pages (synchronous, on the caller's pool thread)
	// =============================================================

	public static HSPResult guestLogin() {
		// No login lock and no state change here; the page handler owns the sequence.
		return HSPSilosService.guestLogin();
	}

	public static HSPResult deviceLogin() {
		return HSPSilosService.deviceLogin();
	}

	public static HSPResult releaseDevice() {
		return HSPSilosService.releaseDevice();
	}

	public static HSPResult resetDevice() {
		return HSPSilosService.resetDevice();
	}

	// =============================================================
	//  Member
	// =============================================================

	public static int getMemberAge() {
		return HSPSilosService.getMemberAge();
	}

	public static String getMemberIDPUserID() {
		return HSPSilosService.getMemberIDPUserID();
	}

	public static long getMemberNo() {
		return HSPSilosService.getMemberNo();
	}

	public static String getSessionAuthData() {
		return HSPSilosService.getSessionAuthData();
	}

	public static String getLastLoginId() {
		return HSPSilosService.getLastLoginId();
	}

	/** For log text only. */
	public static String getExtraData() {
		return HSPSilosService.getExtraData();
	}
}
