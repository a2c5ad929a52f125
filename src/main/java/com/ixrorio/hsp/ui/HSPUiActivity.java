/*
 * Hosts the SDK's UI screens as an Android activity that does no work of its own. Each lifecycle
 * callback, the back key, user interaction, rotation and saved state go to the HSPUiLauncher
 * singleton, and activity results go to the main container's current content view. Once
 * requestDestroy has run, the mDestroyRequested flag stops all of that forwarding, so the launcher
 * hears nothing more from this instance.
 */
package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixrorio.hsp.util.Log;

/**
 * hsp UI 화면을 담는 액티비티.<br>
 * 생명주기는 모두 {@link HSPUiLauncher}에 전달되고, 화면 구성은 {@link MainViewContainer}가 맡는다.
 */
public class HSPUiActivity extends Activity {

	private static final String TAG = "HSPUiActivity";

	/**
	 * True only between onResume and onPause; requestDestroy also clears it, so isShow is false as
	 * soon as closing starts.
	 */
	private boolean mIsShow;

	/**
	 * When false the back key does nothing at all, because onBackPressed never calls super.
	 */
	private boolean mBackButtonEnabled = true;

	/**
	 * {@link #requestDestroy()} 로 종료를 요청한 뒤에는 launcher 가 이미 정리를 마쳤으므로
	 * 생명주기를 더 전달하지 않는다 (새 액티비티가 그 사이 만들어졌을 수도 있다).
	 */
	private boolean mDestroyRequested;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate()");
		HSPUiLauncher.getInstance().onCreateActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume()");
		// A resume that arrives after requestDestroy leaves mIsShow false and is not forwarded.
		if (!mDestroyRequested) {
			mIsShow = true;
			HSPUiLauncher.getInstance().onResumeActivity();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause()");
		// Cleared even after requestDestroy, so isShow stays false while the activity finishes.
		mIsShow = false;
		if (!mDestroyRequested) {
			HSPUiLauncher.getInstance().onPauseActivity();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy()");
		if (!mDestroyRequested) {
			HSPUiLauncher.getInstance().onDestroyActivity();
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		if (!mDestroyRequested) {
			HSPUiLauncher.getInstance().onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (!mDestroyRequested) {
			HSPUiLauncher.getInstance().onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	public void onBackPressed() {
		Log.d(TAG, "onBackPressed()");
		// super is never called, so the back key never finishes the activity by itself; closing is
		// left to the launcher.
		if (mBackButtonEnabled && !mDestroyRequested) {
			HSPUiLauncher.getInstance().onBackButtonPressed();
		}
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		if (!mDestroyRequested) {
			HSPUiLauncher.getInstance().onUserInteraction();
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!mDestroyRequested) {
			HSPUiLauncher.getInstance().updateOrientation(newConfig.orientation);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MainViewContainer main = HSPUiLauncher.getInstance().getMainViewContainer();
		// The null checks cover a result that arrives before any content view was shown or after
		// the container was closed.
		if (!mDestroyRequested && main != null && main.getContentView() != null) {
			main.getContentView().onActivityResult(requestCode, resultCode, data);
		}
	}

	void disableBackButton() {
		mBackButtonEnabled = false;
	}

	void enableBackButton() {
		mBackButtonEnabled = true;
	}

	/**
	 * onResume 과 onPause 사이인지.
	 */
	boolean isShow() {
		return mIsShow;
	}

	/**
	 * @param orientation {@link DeviceController#ORIENTATION_PORTRAIT} 또는 {@link DeviceController#ORIENTATION_LANDSCAPE}
	 */
	void lockOrientation(final int orientation) {
		// Any value other than these two constants leaves the requested orientation unchanged.
		if (orientation == DeviceController.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (orientation == DeviceController.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	void unlockOrientation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * launcher 가 정리를 마친 뒤 액티비티를 닫는다. 이후 onDestroy 는 launcher 에 다시 알리지 않는다.
	 */
	void requestDestroy() {
		Log.d(TAG, "requestDestroy()");
		// Set before finish so that the onPause and onDestroy which finish triggers are not
		// forwarded to the launcher.
		mDestroyRequested = true;
		mIsShow = false;
		finish();
	}
}
