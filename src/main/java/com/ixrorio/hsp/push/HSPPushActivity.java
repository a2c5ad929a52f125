/*
 * Shows an incoming push as a dialog over the lock screen, waking the device first. The first
 * onResume only disables the keyguard and takes a bright wake lock. The dialog appears on the
 * following onResume, which also arms onPause to release those locks. The dialog can close by
 * confirm, by decline, by back or outside touch, or by the timer that cancels it after the
 * screen-off timeout. Each of these clears mPushAlert and finishes the activity.
 */
package com.ixrorio.hsp.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public final class HSPPushActivity extends Activity {

	private final static String TAG = "HSPPushActivity";
	
	/**
	 * Held from the first onResume until the pause after the dialog is shown, or until onDestroy.
	 */
	private PowerManager.WakeLock mWakeLock;
	private KeyguardManager.KeyguardLock mKeyguardLock;
	private AlertDialog mPushAlert;
	
	/**
	 * False until the first onResume has woken the screen; once true, the next onResume shows the
	 * dialog instead of taking the locks again.
	 */
	private boolean mIsFinishScreenOn = false;
	/**
	 * Set only when the dialog is shown, so the pause after the wake-up resume keeps the locks and
	 * only a later pause releases them.
	 */
	private boolean mLockScreenAtPause = false;
	
	private void showDialog(final Bundle bundle) {
		
		// 사용자 확인 요청시 응답이 없을 경우 해당 Dialog 사라지도록 한다.
		final Timer timer = new Timer();
		
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle(bundle.getString("title"));
		dlg.setMessage(bundle.getString("message"));
		
		dlg.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(bundle.getInt("notificationId"));
				
			    // Cancels the status-bar notification whose id came in the extras, then restarts
			    // the app's launch activity, reusing an existing instance through CLEAR_TOP and
			    // SINGLE_TOP.
			    Intent intent = new Intent(getPackageManager().getLaunchIntentForPackage(getPackageName()));
			    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			    
			    // 받았던 푸시 데이터를 실행될 Activity로 전달하기 위함 //
			    intent.putExtras(bundle);
			    
			    startActivity(intent);
			    
			    timer.cancel();
			    // Cleared before dismiss so a later onPause finds no dialog and does not dismiss
			    // and finish a second time.
			    HSPPushActivity.this.mPushAlert = null;
			    
			    dialog.dismiss();
			    
			    finish();
			}
		});
		
		dlg.setNegativeButton(ResourceUtil.getString("hsp.common.alert.negative.button"), new DialogInterface.OnClickListener() {    
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				/*
				 * 포그라운드 일 경우 현재 어플리케이션을 유지하고, 아닐 경우 태스크를 뒤로 보낸다.
				 */
				if (!bundle.getBoolean("foreground", true)) {
					// The foreground flag defaults to true when absent, so only an explicit false
					// sends the task to the back.
					HSPPushActivity.this.moveTaskToBack(true);
				}
				
				timer.cancel();
				HSPPushActivity.this.mPushAlert = null;
				
				dialog.dismiss();
				finish();
			}
		});
		
		// Dialog가 화면 밖을 터치하거나, 백키를 통해서 사라지는 경우
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				timer.cancel();
				mPushAlert = null;
				dialog.dismiss();
				
				finish();
			}
		});
		
		mPushAlert = dlg.show();
		
		int screenTimeout = 0;
		try {
			// Used as the dialog lifetime in milliseconds. A missing or non-positive setting falls
			// back to 10000: a missing setting leaves 0, which becomes 10 seconds.
			screenTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		
		if(screenTimeout <= 0) {
			screenTimeout = 10000;
		}
		Log.i(TAG,"Screen Off Timeout :: "+screenTimeout);
		
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Runs on the Timer thread. cancel goes through the OnCancelListener, which stops
				// the timer and finishes the activity.
				if (mPushAlert != null) mPushAlert.cancel();
			}
			
		}, screenTimeout);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i(TAG, "onCreate");
		
		// Lets the window appear above the keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.i(TAG, "onDestroy");
		
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		Log.i(TAG, "onPause");
		
		// False on the pause after the wake-up resume, so the locks survive until the dialog has
		// been shown.
		if(mLockScreenAtPause) {
			
			if (mWakeLock != null && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
			
			if (mKeyguardLock != null) {
				mKeyguardLock.reenableKeyguard();
				mKeyguardLock = null;
			}
		}
		
		// A dialog still open when the activity leaves the foreground is dismissed, and the
		// activity finishes rather than waiting for another resume.
		if (mPushAlert != null) {
			mPushAlert.dismiss();
			mPushAlert = null;
			
			finish();
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();

		Log.i(TAG, "onRestart");
	}

	@Override
	public void onResume() {
		super.onResume();
		
		Log.i(TAG, "onResume");
		
		if (!mIsFinishScreenOn) {
			//////// LOCK SCREEN /////////
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			mKeyguardLock = keyguardManager.newKeyguardLock(TAG);
			mKeyguardLock.disableKeyguard();
			
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, not only keeps it
			// on.
			mWakeLock = pm.newWakeLock( PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
			mWakeLock.acquire();
			/////////////////////////////
			
			mIsFinishScreenOn = true;
		} else {
			mLockScreenAtPause = true;
			// A clone of the extras is passed, so the dialog handlers, including the one
			// forwarding them to the launched activity, work on their own copy.
			showDialog((Bundle)getIntent().getExtras().clone());
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		Log.i(TAG, "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();

		Log.i(TAG, "onStop");
	}
}
