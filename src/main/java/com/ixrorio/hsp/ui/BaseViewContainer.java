package com.ixrorio.hsp.ui;

import android.os.Bundle;
import android.view.View;

abstract class BaseViewContainer {
	
	public enum ViewState {
		NOT_INIT, INIT, CREATED, RESUMED, PAUSED, REQUEST_CLOSE,  CLOSED
	}
	
	/**
	 * Taken from HSPUiLauncher, so container state is guarded by the launcher's lock and not by a
	 * per-instance one.
	 */
	protected final Object lock = HSPUiLauncher.getLock();
	
	protected ViewState mState = ViewState.NOT_INIT;
	
	protected View mView;
	
	protected BaseViewContainer() {}
	
	protected final ViewState getState() {
		synchronized(lock) {
			return mState;
		}
	}
	
	final View getView() {
		synchronized(lock) {
			return mView;
		}
	}
	
	/**
	 * 화면이 닫힌 상태인지 확인한다.
	 */
	protected final boolean isClosed() {
		synchronized(lock) {
			// REQUEST_CLOSE already counts as closed, so once a close is requested the guarded
			// setters and actions stop taking effect.
			return mState == ViewState.REQUEST_CLOSE || mState == ViewState.CLOSED;
		}
	}
	
	
	/**
	 * 화면이 실행중인 상태인지 확인한다.
	 */
	protected final boolean isRunning() {
		synchronized(lock) {
			return mState == ViewState.CREATED || mState == ViewState.RESUMED
					|| mState == ViewState.PAUSED;
		}
	}
	
	/**
	 * 화면이 종료 될때 호출된다.<br>
	 * 화면이 종료 될때 수행하고자 하는 작업을 이 메서드에서 구현하면 된다.
	 */
	protected void onClose() { }
	
	/**
	 * 화면이 생성Q될때 호출된다.<br>
	 * 화면이 생성 될때 수행하고자 하는 작업을 이 메서드에서 구현하면 된다.
	 */
	protected void onCreate() { }
	
	/**
	 * 화면이 일시정지 될때 호출 된다.<br>
	 * 화면이 일시정지 될때 수행하고자 하는 작업을 이 메서드에서 구현하면 된다.
	 */
	protected void onPause() { }
	
	protected void onRestoreInstanceState(final Bundle bundle) { }

	/**
	 * 화면이 다시 재개될때 호출 된다.
	 * 화면이 다시 재개될때 수행하고자 하는 작업을 이 메서드에서 구현하면 된다.
	 */
	protected void onResume() { }
	
	protected void onRotate(final int orientation) { }
	
	protected void onSaveInstanceState(final Bundle bundle) { }
	
	protected final void setState(final ViewState state) {
		synchronized(lock) {
			mState = state;
		}
	}
	
	protected void setView(final View view) { 
		synchronized(lock) {
			// A view passed in after a close is requested is dropped.
			if( !isClosed() ) {
				mView = view;
			}
		}
	}
}
