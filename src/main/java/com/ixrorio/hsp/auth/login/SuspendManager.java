/*
 * Suspends the login session after a delay. startTimer schedules a one-shot task that calls
 * HSPLoginService.suspend, unless the HSP UI is showing. The enable flag and the set of pending
 * tasks are static and guarded by one lock. disableSuspend cancels pending tasks and blocks new
 * ones until enableSuspend is called.
 */
package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

final class SuspendManager {
	private static final String TAG = "SuspendManager";

	/**
	 * Java monitors are reentrant, so disableSuspend can call cancelAllTimers while already
	 * holding this lock.
	 */
	private static final Object lock = new Object[0];
	private static boolean sEnableSuspend = true;
	private static final Set<SuspendTimerTask> sTimerTaskSet = new LinkedHashSet<SuspendManager.SuspendTimerTask>();

	public static void cancelAllTimers() {
		synchronized (lock) {
			Log.d(TAG, "cancelAllTimers() : " + HSPInternalState.getCurrentState());
			for (final SuspendTimerTask timerTask : sTimerTaskSet) {
				timerTask.cancel();
			}
			sTimerTaskSet.clear();
		}
	}

	public static void disableSuspend() {
		synchronized (lock) {
			Log.d(TAG, "disableSuspend()");
			cancelAllTimers();
			sEnableSuspend = false;
		}
	}

	public static void enableSuspend() {
		synchronized (lock) {
			Log.d(TAG, "enableSuspend()");
			sEnableSuspend = true;
		}
	}

	public static void startTimer() {
		synchronized (lock) {
			if (sEnableSuspend) {
				// The configured delay is multiplied into the milliseconds Timer.schedule takes,
				// e.g. 30 becomes 30000.
				final long suspendDelayTime = HSPCore.getInstance().getConfiguration().getSuspendDelayTime() * 1000L;
				Log.d(TAG, "startTimer() : " + suspendDelayTime);

				// Repeated calls each create a Timer and add a task, so several suspends can be
				// pending at once.
				final Timer timer = new Timer();
				final SuspendTimerTask suspendTimerTask = new SuspendTimerTask();
				timer.schedule(suspendTimerTask, suspendDelayTime);
				sTimerTaskSet.add(suspendTimerTask);
			}
		}
	}

	private static class SuspendTimerTask extends TimerTask {
		@Override
		public void run() {
			synchronized (lock) {
				if (sEnableSuspend) {
					// The task removes itself first, so the set keeps only tasks that have not run
					// yet.
					sTimerTaskSet.remove(SuspendTimerTask.this);

					if (!HSPUiLauncher.getInstance().isShow()) {
						Log.d(TAG, "SuspendTimerTask.run() : " + HSPInternalState.getCurrentState());

						HSPLoginService.suspend();
					} else {
						Log.d(TAG, "SuspendTimerTask.run(): HSP UI is show");
					}
				} else {
					Log.d(TAG, "SuspendTimerTask.run() : suspend is disabled");
				}
			}
		}
	}
}
