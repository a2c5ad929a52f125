/*
 * Stand-in for com.unity3d.player.UnityPlayerActivity of the Unity engine (classes.jar of a Unity Android build,
 * not on Maven Central): the activity a Unity game runs in. Like the engine, it makes itself
 * UnityPlayer.currentActivity when created; it draws no player.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
