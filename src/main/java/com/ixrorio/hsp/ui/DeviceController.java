package com.ixrorio.hsp.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 장치 관련 설정을 제어하는 클래스
 */
public final class DeviceController {
	
	private static final Object lock = new Object[0];
	
	/**
	 * Set by setActivity and cleared by removeActivity. The activity-dependent calls do nothing
	 * while it is null.
	 */
	private static HSPUiActivity sHSPUiActivity;

	
	/**
	 * 포트레이트 (세로) 모드
	 */
	public static final int ORIENTATION_PORTRAIT      = 0x00000001;
	
	/**
	 * 랜드스케이드 (가로) 모드 
	 */
	public static final int ORIENTATION_LANDSCAPE     = 0x00000002;
	
	private static InputMethodManager sImm;
	

	public static void copyToClipboard(String text){
	    // Does not depend on the activity or the lock. It uses the application context from
	    // ResourceUtil and the older android.text ClipboardManager.
	    ClipboardManager cm = (ClipboardManager) ResourceUtil.getContext().getSystemService("clipboard");
	    cm.setText(text);
	}
	

	/**
	 * 백 버튼을 동작하지 않는 상태로 만든다.
	 */
	public static void disableBackButton() {
		synchronized(lock) {
			if( sHSPUiActivity != null ) {
				sHSPUiActivity.disableBackButton();
			}
		}
	}
	
	
	/**
	 * 백 버튼을 동작 가능한 상태로 만든다.
	 */
	public static void enableBackButton() {
		synchronized(lock) {
			if( sHSPUiActivity != null ) {
				sHSPUiActivity.enableBackButton();
			}
		}
	}
	
	/**
	 * 화면의 방향을 조회한다.
	 * 
	 * @return
	 * {@link #ORIENTATION_PORTRAIT}, {@link #ORIENTATION_LANDSCAPE}
	 */
	public static int getOrientation() {
		synchronized(lock) {
			// Returns 0 when no activity is attached. Otherwise it returns
			// Configuration.orientation, whose portrait value 1 and landscape value 2 match the
			// constants above.
			return sHSPUiActivity == null ? 0 : sHSPUiActivity.getResources().getConfiguration().orientation;
		}
	}
	
	/**
	 * 키보드를 숨긴다.
	 */
	public static void hideKeyboard() {
		synchronized(lock) {
			if( sHSPUiActivity != null && sHSPUiActivity.getCurrentFocus() != null ) {
				// Does nothing when no view holds focus, since the window token comes from the
				// focused view.
				sImm.hideSoftInputFromWindow(sHSPUiActivity.getCurrentFocus().getWindowToken(), 0);				
			} 
		}
	}
	
	/**
	 * 화면의 방향이 변동되지 않도록 설정한다.
	 * @param oritentation 설정할 화면 방향<br>
	 * {@link #ORIENTATION_PORTRAIT}, {@link #ORIENTATION_LANDSCAPE}
	 */
	public static void lockOrientation(final int oritentation) {
		synchronized(lock) {
			if( sHSPUiActivity != null ) {
				sHSPUiActivity.lockOrientation(oritentation);
			}
		}
	}
	
	static void removeActivity() {
		synchronized(lock) {
			// Back button and orientation are restored before the reference is dropped, because
			// afterwards these calls would be skipped. Nested synchronized calls on the same lock
			// are reentrant.
			enableBackButton();
			unlockOrientation();
			sHSPUiActivity = null;
		}
	}
	
	static void setActivity(final HSPUiActivity activity) {
		synchronized(lock) {
			sHSPUiActivity = activity;
			// Taken from the application context. It stays set after removeActivity, but every use
			// first checks sHSPUiActivity.
			sImm = (InputMethodManager)activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
	}
	
	/**
	 * 화면의 키보드를 표시한다.
	 * 
	 * @param view
	 * 키보드를 보여줄 뷰
	 */
	public static void showKeyboard(final View view) {
		synchronized(lock) {
			if( sHSPUiActivity != null ) {
				sImm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
			} 
		}
	}
	
	/**
	 * 화면의 방향을 변동을 허용한다.
	 */
	public static void unlockOrientation() {
		synchronized(lock) {
			if( sHSPUiActivity != null ) {
				sHSPUiActivity.unlockOrientation();
			}
		}
	}

}
