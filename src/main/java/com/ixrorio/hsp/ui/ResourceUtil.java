package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.ixrorio.hsp.util.Log;

/**
 * Holds the application context and the SDK's current activity, and looks resources up by name in the host
 * application's package (the SDK has no R class): strings, colours and drawables by their names as given (dotted),
 * layouts by their file names (underscored). A name given dotted is also tried with underscores.
 */
public final class ResourceUtil {
	private static final String TAG = "ResourceUtil";

	private static Context sContext;
	private static Activity sActivity;

	private ResourceUtil() {
	}

	public static void initialize(Context context) {
		// The application context is kept so no activity outlives its screen here; the given
		// context is used only when it has none.
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** The application context, null before initialize. */
	public static Context getContext() {
		return sContext;
	}

	public static void setActivity(Activity activity) {
		sActivity = activity;
	}

	public static void removeActivity() {
		sActivity = null;
	}

	/** The SDK's current screen activity, or null. */
	public static Activity getActivity() {
		return sActivity;
	}

	private static int getIdentifier(String name, String type) {
		if (sContext == null || name == null) {
			return 0;
		}
		Resources resources = sContext.getResources();
		String packageName = sContext.getPackageName();
		int id = resources.getIdentifier(name, type, packageName);
		// For example, "hsp.common.alert.title" is retried as "hsp_common_alert_title".
		if (id == 0 && name.indexOf('.') >= 0) {
			id = resources.getIdentifier(name.replace('.', '_'), type, packageName);
		}
		if (id == 0) {
			Log.w(TAG, "no " + type + " resource named " + name);
		}
		return id;
	}

	/** The string resource, formatted with args when given; null when there is none by that name. */
	public static String getString(String name, Object... args) {
		int id = getIdentifier(name, "string");
		if (id == 0) {
			return null;
		}
		// With no args the text is returned unformatted, so a literal % in it needs no escaping.
		if (args == null || args.length == 0) {
			return sContext.getString(id);
		}
		return sContext.getString(id, args);
	}

	/** The layout inflated without a parent (on the current activity when there is one), or null. */
	public static View getLayout(String name) {
		int id = getIdentifier(name, "layout");
		if (id == 0) {
			return null;
		}
		// The activity is preferred so inflated views pick up its theme.
		Context context = sActivity != null ? sActivity : sContext;
		return LayoutInflater.from(context).inflate(id, null);
	}

	/** The drawable, or null when there is none by that name. */
	public static Drawable getDrawable(String name) {
		int id = getIdentifier(name, "drawable");
		if (id == 0) {
			return null;
		}
		return sContext.getResources().getDrawable(id, null);
	}

	/** The colour, or 0 (transparent) when there is none by that name. */
	public static int getColor(String name) {
		int id = getIdentifier(name, "color");
		if (id == 0) {
			// Transparent black is also 0, so a missing colour cannot be told apart from a real
			// one.
			return 0;
		}
		return sContext.getResources().getColor(id, null);
	}
}
