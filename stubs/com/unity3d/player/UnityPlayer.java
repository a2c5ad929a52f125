/*
 * Stand-in for com.unity3d.player.UnityPlayer of the Unity engine (classes.jar of a Unity Android build, not on
 * Maven Central). Only what the HSP Unity plugin uses: the current activity and UnitySendMessage. Where the engine
 * would hand a message to a GameObject's script, this stand-in hands it to every registered listener (the Unity
 * host example and tests play the script's part).
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
	/** The activity the engine runs in; set when that activity is created. */
	public static Activity currentActivity;

	/** Receives what the engine would deliver to a GameObject's script. */
	public interface MessageListener {
		void onUnityMessage(String gameObject, String methodName, String message);
	}

	private static final CopyOnWriteArrayList<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();

	public static void addMessageListener(MessageListener listener) {
		listeners.add(listener);
	}

	public static void removeMessageListener(MessageListener listener) {
		listeners.remove(listener);
	}

	/** Calls method {@code methodName} of GameObject {@code gameObject} with {@code message}. */
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		// Listeners run at once, on the calling thread; Unity queues the message instead.
		for (MessageListener listener : listeners) {
			listener.onUnityMessage(gameObject, methodName, message);
		}
	}
}
