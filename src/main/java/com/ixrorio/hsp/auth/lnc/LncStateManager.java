package com.ixrorio.hsp.auth.lnc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPServiceProperties.HSPLaunchingState;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.TimestampUtil;

/**
 * Checks the launching state and the loginable flag of the launching data before a login, and
 * shows the state's dialog (update or maintenance) when the configuration asks for it, waiting
 * until it is closed. HSPServiceProperties.getLaunchingState reads the same state.
 */
public final class LncStateManager {
	private static final String TAG = "LncStateManager";

	/**
	 * Blocks the checking thread in showStateDialog until a dialog button, run on the UI thread,
	 * unlocks it. Call checkLncState off the UI thread, or the wait would stop the thread that
	 * must deliver the click.
	 */
	private final MutexLock lock = MutexLock.createLock();

	public LncStateManager() {
	}

	/**
	 * @return true when login may go on: state OK, or an optional update, and loginable
	 */
	public boolean checkLncState(Activity activity) {
		final HSPLaunchingState state = HSPLaunchingState.valueOf(LncInfoManager.getState());
		final boolean loginable = LncInfoManager.isLoginable();
		final HSPConfiguration configuration = HSPCore.getInstance().getConfiguration();
		Log.d(TAG, "checkLncState: " + state + ", loginable: " + loginable);

		switch (state) {
		case HSP_LAUNCHINGSTATE_OK:
			return loginable;

		case HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST:
			// optional update: offered once a day
			if (configuration.isShowUiVersionCheck()) {
				final String today = CalendarUtil.getCurrentDateString8();
				// The date is saved before the dialog shows, so the optional-update dialog appears
				// only on the first check of each day.
				if (!today.equals(TimestampUtil.loadLncVersionUpdateTimeStamp())) {
					TimestampUtil.saveLncVersionUpdateTimeStamp();
					showStateDialog(activity, "hsp.auth.lnc.update.optional", LncInfoManager.getDownloadUrl());
				}
			}
			// An optional update never blocks login; the answer is the loginable flag, as for OK.
			return loginable;

		case HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL:
			if (configuration.isShowUiVersionCheck()) {
				showStateDialog(activity, "hsp.auth.lnc.update.required", LncInfoManager.getDownloadUrl());
			}
			// A required update refuses login whether or not the dialog is configured to show.
			return false;

		case HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION:
		case HSP_LAUNCHINGSTATE_GAME_INSPECTION:
		case HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION:
			if (configuration.isShowUiMaintenance()) {
				showStateDialog(activity, "hsp.auth.lnc.maintenance", LncInfoManager.getMaintenanceInfoUrl());
			}
			return false;

		// Any state not listed here refuses login.
		default:
			return false;
		}
	}

	/**
	 * Shows the launching data's state message (or the named string when it has none) with a
	 * close button and, when there is a URL, a detail button opening it; waits until one is
	 * pressed.
	 */
	private void showStateDialog(final Activity activity, String messageKey, final String url) {
		// Without an activity, nothing is shown and nothing waits.
		if (activity == null) {
			return;
		}
		String stateMessage = LncInfoManager.getStateMessage();
		// A state message from the launching data takes precedence over the local string.
		final String message = TextUtils.isEmpty(stateMessage) ? ResourceUtil.getString(messageKey) : stateMessage;
		Log.d(TAG, "showStateDialog: " + message + " : " + url);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// Back or an outside touch would dismiss without unlock and leave the checking
				// thread waiting, so only the buttons may close it.
				builder.setCancelable(false);
				builder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
				builder.setMessage(message);
				builder.setNegativeButton(ResourceUtil.getString("hsp.common.close"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								lock.unlock();
							}
						});
				if (!TextUtils.isEmpty(url)) {
					builder.setPositiveButton(ResourceUtil.getString("hsp.common.detail"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									AppUtil.launchDefaultViewer(Uri.parse(url));
									lock.unlock();
								}
							});
				}
				builder.show();
			}
		});
		// Returns only after one of the button handlers has unlocked.
		lock.lock();
	}
}
