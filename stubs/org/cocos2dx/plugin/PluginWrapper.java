/*
 * Stand-in for the cocos2d-x plug-in framework's PluginWrapper (a game-engine class), with only the member the
 * ChuKong payment code calls: it keeps the activity the native plug-ins would use.
 */
package org.cocos2dx.plugin;

import android.app.Activity;

public class PluginWrapper {
	private static Activity sContext;

	public static void init(Activity context) {
		sContext = context;
	}
}
