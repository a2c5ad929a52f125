package com.ixrorio.hsp.ui;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * view 가 닫힐 때 등록된 리스너에게 알린다.
 */
public final class ViewEventManager {

	private static final String TAG = "ViewEventManager";

	private static final List<CloseViewEventListener> sCloseViewEventListeners = new ArrayList<CloseViewEventListener>();

	private ViewEventManager() {}

	public static void addCloseViewEventListener(final CloseViewEventListener listener) {
		synchronized(sCloseViewEventListeners) {
			// Null and duplicates are ignored, so each listener hears each event once.
			if( listener != null && !sCloseViewEventListeners.contains(listener) ) {
				sCloseViewEventListeners.add(listener);
			}
		}
	}

	public static void removeCloseViewEventListener(final CloseViewEventListener listener) {
		synchronized(sCloseViewEventListeners) {
			// Removing a listener that is not registered does nothing.
			sCloseViewEventListeners.remove(listener);
		}
	}

	/**
	 * 닫힌 view 의 uri 를 알린다. uri 가 null 이면 어떤 view 인지 알 수 없는 닫힘이다.<br>
	 * 리스너는 콜백 안에서 자신을 해지할 수 있으므로 복사본을 돌린다.
	 */
	public static void notifyCloseViewEvent(final HSPUiUri uri) {
		List<CloseViewEventListener> listeners;
		synchronized(sCloseViewEventListeners) {
			listeners = new ArrayList<CloseViewEventListener>(sCloseViewEventListeners);
		}
		Log.v(TAG, "notifyCloseViewEvent(): " + uri);
		for (CloseViewEventListener listener : listeners) {
			// A failing listener is logged and the rest are still called.
			try {
				listener.onCloseView(uri);
			} catch (Throwable e) {
				Log.e(TAG, "CloseViewEventListener.onCloseView()", e);
			}
		}
	}

	public interface CloseViewEventListener {
		void onCloseView(HSPUiUri uri);
	}
}
