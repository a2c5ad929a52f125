package com.ixrorio.hsp.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public final class UiThreadUtil {
	private static Handler sHandler;

	private UiThreadUtil() {
	}

	/** Posts the runnable to the main thread's queue, in call order. */
	public static void runOnUiThread(Runnable runnable) {
		synchronized (UiThreadUtil.class) {
			// The handler is created once under the class lock so two first callers cannot build
			// two; post never runs inline, even on the main thread.
			if (sHandler == null) {
				sHandler = new Handler(Looper.getMainLooper());
			}
		}
		sHandler.post(runnable);
	}
}
