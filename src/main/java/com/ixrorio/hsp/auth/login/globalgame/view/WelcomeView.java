/*
 * Builds the welcome screen as a vertical column: a greeting with the nickname from the screen's
 * URI, then three buttons. The guest button starts a guest login on a pool thread and returns to
 * the UI thread with its result. The other two buttons only launch the auth.login or auth.create
 * screen through HSPUiLauncher. A successful guest login closes every view; a failed one shows an
 * error dialog and leaves this screen open.
 */
package com.ixrorio.hsp.auth.login.globalgame.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;

/**
 * Welcome screen of the GLOBALGAME login (auth.welcome): greets the device's default nickname and
 * offers a guest login, the G square login (auth.login) and a new G square account (auth.create).
 */
public final class WelcomeView extends ContentViewContainer {

	/** Class Name Tag for Logging. */
	private static final String TAG = "WelcomeView";

	private final String mNickname;

	public WelcomeView(HSPUiUri uri) {
		super(uri);
		// Read once here; when the URI has no nickname parameter this stays null and onCreate
		// shows an empty name.
		mNickname = uri.getParameter("nickname");
		Log.d(TAG, "WelcomeView: " + uri.getParameter("weburl"));
	}

	@Override
	protected void onCreate() {
		Context context = ResourceUtil.getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		TextView message = new TextView(context);
		message.setGravity(Gravity.CENTER);
		// The nickname is the format argument of the message resource, with null replaced by an
		// empty string.
		message.setText(ResourceUtil.getString("hsp.auth.globalgame.welcome.message", mNickname == null ? "" : mNickname));
		layout.addView(message);

		layout.addView(newButton(context, "hsp.auth.globalgame.welcome.guest", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guestLogin();
			}
		}));
		layout.addView(newButton(context, "hsp.auth.globalgame.welcome.login", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("auth.login"));
			}
		}));
		layout.addView(newButton(context, "hsp.auth.globalgame.welcome.create", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("auth.create"));
			}
		}));
		setView(layout);
	}

	/**
	 * The same key serves as the button's tag and as the resource key of its label.
	 */
	private static Button newButton(Context context, String textKey, View.OnClickListener listener) {
		Button button = new Button(context);
		button.setTag(textKey);
		button.setText(ResourceUtil.getString(textKey));
		button.setOnClickListener(listener);
		return button;
	}

	/**
	 * Guest login on the pool; its result also goes to the login waiting for this view.
	 */
	private void guestLogin() {
		// The login call blocks, so it runs on the thread pool; only the close or dialog step goes
		// back to the UI thread.
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				final HSPResult result = HSPLoginService.guestLogin();
				Log.d(TAG, "guestLogin: " + result);
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Besides success, one specific failure code also counts as finished and
						// closes all views instead of showing an error.
						if (result.isSuccess() || result.getCode() == -2130706321) {
							closeAllView();
						} else {
							HSPResultUtil.showErrorAlertDialog(result);
						}
					}
				});
			}
		});
	}
}
