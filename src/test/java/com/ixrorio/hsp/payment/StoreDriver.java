package com.ixrorio.hsp.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plays the user and the system while a purchase runs: starts the activities the store code starts, destroys the
 * ones it finished, and answers each dialog once with its positive button.
 */
final class StoreDriver implements Runnable {
	/**
	 * Activities still alive, kept so that a later run can destroy the ones that have finished.
	 */
	private final List<ActivityController<? extends Activity>> controllers = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * A dialog is clicked at most once, even if it is still showing on a later run.
	 */
	private final Set<Dialog> answered = new HashSet<Dialog>();
	/** Class names of the activities started so far. */
	final List<String> started = new ArrayList<String>();

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		Intent intent;
		// Each call takes one intent off the queue, so this drains every activity started since
		// the last run.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			try {
				String name = intent.getComponent().getClassName();
				started.add(name);
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
				controllers.add(Robolectric.buildActivity(type, intent).setup());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		// Iterates over a copy because finished entries are removed from the list.
		for (ActivityController<? extends Activity> c : new ArrayList<ActivityController<? extends Activity>>(controllers)) {
			if (c.get().isFinishing()) {
				controllers.remove(c);
				c.pause().stop().destroy();
			}
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// A ProgressDialog is an AlertDialog too, so it is excluded here and left alone.
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
					&& answered.add(dialog)) {
				((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
		}
	}
}
