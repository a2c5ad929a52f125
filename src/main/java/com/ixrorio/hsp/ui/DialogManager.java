package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.webkit.JsResult;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the SDK's alert and progress dialogs on its current activity ({@link ResourceUtil#getActivity()}); does
 * nothing when no SDK screen is open. May be called from any thread: every call is posted to the UI thread in order.
 * Back closes an alert only where a page's JsResult or an OnCancelListener takes the answer; else it stays up.
 */
public final class DialogManager {
	private static final String TAG = "DialogManager";

	/**
	 * Only the latest alert is kept, so closeAlertDialog can never reach an earlier alert that is
	 * still showing.
	 */
	private static AlertDialog sAlertDialog;
	/**
	 * This list is touched only inside posted runnables, that is, on the UI thread, so it needs no
	 * lock.
	 */
	private static final List<ProgressDialog> sProgressDialogs = new ArrayList<ProgressDialog>();

	private DialogManager() {
	}

	public static void showAlertDialogWithOkButton(String message, OnClickListener okListener) {
		showAlertDialogWithOkButton(message, okListener, null);
	}

	/** An alert with OK; a web page's JsResult is confirmed if the dialog is cancelled, so the page never hangs. */
	public static void showAlertDialogWithOkButton(String message, OnClickListener okListener, JsResult jsResult) {
		// A plain alert has only OK, so cancelling it counts as OK for a waiting page
		// (confirmOnCancel is true).
		showAlert(null, null, message, ResourceUtil.getString("hsp.common.alert.positive.button"), okListener, null,
				null, jsResult, true);
	}

	public static void showAlertDialogWithOkCancelButton(String message, OnClickListener okListener,
			OnClickListener cancelListener) {
		showAlertDialogWithOkCancelButton(message, okListener, cancelListener, null);
	}

	/** A question with OK and Cancel; a web page's JsResult is cancelled if the dialog is cancelled. */
	public static void showAlertDialogWithOkCancelButton(String message, OnClickListener okListener,
			OnClickListener cancelListener, JsResult jsResult) {
		showAlert(null, null, message, ResourceUtil.getString("hsp.common.alert.positive.button"), okListener,
				ResourceUtil.getString("hsp.common.alert.negative.button"), cancelListener, jsResult, false);
	}

	public static void showAlertDialogWithOkCancelButton(String message, String okText, OnClickListener okListener,
			String cancelText, OnClickListener cancelListener) {
		showAlert(null, null, message, okText, okListener, cancelText, cancelListener, null, false);
	}

	public static void showAlertDialogWithOkCancelButton(String title, String message, String okText,
			OnClickListener okListener, String cancelText, OnClickListener cancelListener,
			final OnCancelListener onCancelListener, JsResult jsResult) {
		showAlert(null, title, message, okText, okListener, cancelText, cancelListener, jsResult, false,
				onCancelListener);
	}

	/** Like showAlertDialogWithOkCancelButton, on the given (game) activity. */
	public static void showAlertDialogWithOkCancelButtonWithActivity(Activity activity, String message, String okText,
			OnClickListener okListener, String cancelText, OnClickListener cancelListener) {
		showAlert(activity, null, message, okText, okListener, cancelText, cancelListener, null, false);
	}

	private static void showAlert(Activity activity, String title, String message, String okText,
			OnClickListener okListener, String cancelText, OnClickListener cancelListener, JsResult jsResult,
			boolean confirmOnCancel) {
		showAlert(activity, title, message, okText, okListener, cancelText, cancelListener, jsResult,
				confirmOnCancel, null);
	}

	private static void showAlert(final Activity givenActivity, final String title, final String message,
			final String okText, final OnClickListener okListener, final String cancelText,
			final OnClickListener cancelListener, final JsResult jsResult, final boolean confirmOnCancel,
			final OnCancelListener onCancelListener) {
		// Every call is queued, so a show followed by a close from another thread still runs in
		// that order.
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				// The activity is looked up when the post runs, not at call time, so the screen
				// current at that moment is used.
				Activity activity = givenActivity != null ? givenActivity : ResourceUtil.getActivity();
				if (activity == null || activity.isFinishing()) {
					Log.w(TAG, "no activity for the dialog: " + message);
					// Without this answer, a page waiting on the dialog would never get a result.
					if (jsResult != null) {
						jsResult.cancel();
					}
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(title != null ? title : ResourceUtil.getString("hsp.common.alert.title"));
				builder.setMessage(message);
				builder.setPositiveButton(okText, okListener);
				// A negative button is added when either its text or its listener is given.
				if (cancelText != null || cancelListener != null) {
					builder.setNegativeButton(cancelText, cancelListener);
				}
				// With no JsResult or OnCancelListener, nothing would receive a cancel, so back
				// leaves the dialog open.
				builder.setCancelable(jsResult != null || onCancelListener != null);
				builder.setOnCancelListener(new OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						if (jsResult != null) {
							if (confirmOnCancel) {
								jsResult.confirm();
							} else {
								jsResult.cancel();
							}
						}
						if (onCancelListener != null) {
							onCancelListener.onCancel(dialog);
						}
					}
				});
				// This replaces the reference without dismissing an alert that is already up.
				sAlertDialog = builder.create();
				sAlertDialog.show();
			}
		});
	}

	/** Dismisses the alert dialog shown last, if any. */
	public static void closeAlertDialog() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				if (sAlertDialog != null) {
					if (sAlertDialog.isShowing()) {
						sAlertDialog.dismiss();
					}
					sAlertDialog = null;
				}
			}
		});
	}

	public static void showProgressDialog() {
		showProgressDialog(true);
	}

	/** Shows a spinner; each call adds one, closed by closeProgressDialog (latest) or closeAllProgressDialog. */
	public static void showProgressDialog(final boolean cancelable) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				Activity activity = ResourceUtil.getActivity();
				// A skipped spinner is not added to the list, so a later closeProgressDialog
				// closes an older spinner instead.
				if (activity == null || activity.isFinishing()) {
					return;
				}
				ProgressDialog dialog = new ProgressDialog(activity);
				dialog.setCancelable(cancelable);
				dialog.setIndeterminate(true);
				dialog.show();
				sProgressDialogs.add(dialog);
			}
		});
	}

	public static void closeProgressDialog() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				if (!sProgressDialogs.isEmpty()) {
					// This removes the newest spinner and does nothing when none is open.
					dismiss(sProgressDialogs.remove(sProgressDialogs.size() - 1));
				}
			}
		});
	}

	public static void closeAllProgressDialog() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				for (ProgressDialog dialog : sProgressDialogs) {
					dismiss(dialog);
				}
				sProgressDialogs.clear();
			}
		});
	}

	private static void dismiss(ProgressDialog dialog) {
		// Dismissing a dialog whose activity window is already gone throws
		// IllegalArgumentException; the dialog is gone either way, so the exception is ignored.
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (IllegalArgumentException windowGone) {
			// the activity was closed before the dialog
		}
	}
}
