/*
 * Runs the single UI activity and moves between pages through ViewHistoryManager. launch pushes a
 * URI onto the history. With no activity bound it clears the history and starts the activity, and
 * the first onResumeActivity after onCreateActivity shows the current history entry. With an
 * activity bound it shows the page at once on the UI thread. closeCurrentView pops back to an
 * earlier page and hands it the closed page's result. Activity callbacks forward to
 * MainViewContainer and notify registered listeners. The activity, the container and the
 * first-view flag are guarded by lock, and the listener set by its own monitor.
 */
package com.ixrorio.hsp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.debug.DebugManager;
import com.ixrorio.hsp.util.Log;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * HSPUiLauncher는 hsp UI 화면(HSPUiActivity)의 실행과 view history 를 이용한 화면 전환 및 종료,
 * 그리고 등록된 HSPUiEventListener 로의 UI 이벤트 통지를 관리하는 싱글톤 클래스입니다.<br/>
 * </p>
 * 
 */
public final class HSPUiLauncher {
	private static final String TAG = "HSPUiLauncher";

	/**
	 * Monitor guarding the activity, the container, the first-view flag and history access;
	 * getLock lets package code serialize with the same state.
	 */
	private static final Object lock = new Object[0];

	/**
	 * Set by onCreateActivity and cleared on the first resume, so only that resume shows the
	 * history's current page instead of merely resuming the container.
	 */
	private boolean isFirstContentView;
	private static HSPUiLauncher mInstance = new HSPUiLauncher();

	static Object getLock() {
		return lock;
	}

	public static HSPUiLauncher getInstance() {
		return mInstance;
	}

	/**
	 * Non-null only from onCreateActivity until handleDestroy; null means no UI is open, and
	 * launchView then starts a new activity.
	 */
	private HSPUiActivity mHSPUiActivity;

	private MainViewContainer mMainViewContainer;

	/**
	 * Keeps registration order for notifications and ignores duplicate registrations.
	 */
	private final Set<HSPUiEventListener> mUiEventListenerSet = new LinkedHashSet<HSPUiEventListener>();

	private HSPUiLauncher() {
		super();
	}

	/**
	 * Reached from closeAllView and onDestroyActivity, both holding lock. Nulling both references
	 * makes the next launch clear the history and start a fresh activity; CLOSE is sent last,
	 * after the UI is detached.
	 */
	private void handleDestroy() {
		Log.d(TAG, "handleDestroy()");
		if (mMainViewContainer != null) {
			mMainViewContainer.onClose();
		}

		ResourceUtil.removeActivity();
		DeviceController.removeActivity();

		mHSPUiActivity = null;
		mMainViewContainer = null;

		System.gc();

		// close 이벤트 호출
		notifyUiEvent(UiEvent.CLOSE, 0);
	}

	private void launchActivity() {
		Log.d(TAG, "launchActivity()");
		Context context = ResourceUtil.getContext();
		Intent intent = new Intent(context, HSPUiActivity.class);

		// NEW_TASK lets startActivity run from a non-Activity context; SINGLE_TOP with CLEAR_TOP
		// reuses an existing HSPUiActivity instead of stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// clear top task flag inform;
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		context.startActivity(intent);
	}

	private void launchView(final HSPUiUri uri) {
		synchronized (lock) {
			Log.d(TAG, "launch() : " + uri);
			// Clearing first drops pages from an earlier session, so the first resume shows only
			// this URI.
			if (mHSPUiActivity == null) {
				ViewHistoryManager.clearHistory();
				ViewHistoryManager.push(uri);
				launchActivity();
			} else if (mHSPUiActivity != null) {
				ViewHistoryManager.push(uri);

				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						synchronized (lock) {
							// The activity was torn down before this ran; calling again takes the
							// no-activity path, which rebuilds the history and starts a new
							// activity.
							if (mMainViewContainer == null) {
								launchView(uri);
							} else if (mMainViewContainer.showContentView(uri)) {
								Log.d(TAG, "View is launched: " + uri);
							} else {
								// A page the container cannot show closes the whole UI rather than
								// leaving a blank screen.
								closeAllView();
							}
						}
					}
				});
			} else {
				Log.e(TAG, "HSPUiActivity is not created");
			}
		}
	}

	private void notifyUiEvent(UiEvent uiEvent, int orientation) {

		synchronized (mUiEventListenerSet) {
			Log.v(TAG, "notifyUiEvent(): " + uiEvent);
			// Iterates over a copy, so a listener that adds or removes listeners during its
			// callback does not disturb the loop; each Throwable is caught so one failing listener
			// does not stop the rest.
			Set<HSPUiEventListener> set = new LinkedHashSet<HSPUiEventListener>();

			set.addAll(mUiEventListenerSet);

			switch (uiEvent) {
			case SHOW:
				for (HSPUiEventListener listener : set) {
					try {
						listener.onShow();
					} catch (Throwable e) {
						Log.v(TAG, "HSPUiEventListener.onShow()", e);
					}
				}
				break;
			case HIDE:
				for (HSPUiEventListener listener : set) {
					try {
						listener.onHide();
					} catch (Throwable e) {
						Log.v(TAG, "HSPUiEventListener.onHide()", e);
					}
				}
				break;
			case CLOSE:
				for (HSPUiEventListener listener : set) {
					try {
						listener.onClose();
					} catch (Throwable e) {
						Log.v(TAG, "HSPUiEventListener.onClose()", e);
					}
				}
				break;
			case ROTATE:
				for (HSPUiEventListener listener : set) {
					try {
						listener.onRotate(orientation);
					} catch (Throwable e) {
						Log.v(TAG, "HSPUiEventListener.onRotate()", e);
					}
				}
				break;
			case ON_USER_INTERACTION:
				for (HSPUiEventListener listener : set) {
					try {
						listener.onUserInteraction();
					} catch (Throwable e) {
						Log.v(TAG, "HSPUiEventListener.onUserInteraction()", e);
					}
				}
				break;
			}
		}

	}

	/*
	 * 클라이언트에서 해당 리스너를 통해 ui-extension 이 열렸는지 체크 가능 하도록 합니다.
	 */
	public void addUiEventListener(HSPUiEventListener listener) {
		synchronized (mUiEventListenerSet) {
			if (listener != null) {
				Log.d(TAG, "addUiEventListener(): ");
				mUiEventListenerSet.add(listener);
			}
		}
	}

	/**
	 * hsp UI 화면을 모두 종료합니다. UI 스레드에서 액티비티 종료를 요청하고
	 * view 의 history 기록을 지웁니다.
	 */
	public void closeAllView() {
		// Posts to the UI thread, so teardown happens after this returns; does nothing if no
		// activity is bound by then.
		UiThreadUtil.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				synchronized (lock) {
					Log.d(TAG, "closeAllView() from " + DebugManager.getCallerTrace());
					if (HSPUiLauncher.this.mHSPUiActivity != null) {
						Log.d(TAG, "closeAllView(): finish activity");
						// handleDestroy is called directly here instead of waiting for
						// onDestroyActivity, so the references are cleared at once. A later
						// onDestroyActivity for that activity is then skipped.
						HSPUiLauncher.this.mHSPUiActivity.requestDestroy();
						HSPUiLauncher.this.handleDestroy();
						ViewHistoryManager.clearHistory();
					}
				}
			}
		});

	}

	/**
	 * Example: the pops yield C (closing), then B marked _history=false, then A. A gets C's result
	 * map plus "returnview" (keys are lowercased) set to C's action, and is relaunched.
	 * Relaunching pushes A back as current, so C and B leave the history.
	 */
	public void closeCurrentView() {

		synchronized (lock) {
			Log.d(TAG, "closeCurrentView() from " + DebugManager.getCallerTrace());
			if (mMainViewContainer != null) {
				ContentViewContainer container = mMainViewContainer.getContentView();
				Map<String, String> result = container.getResult();

				HSPUiUri uri = ViewHistoryManager.pop();
				ViewEventManager.notifyCloseViewEvent(uri);

				// Closing the only remaining page closes the whole UI.
				if (ViewHistoryManager.isEmpty()) {
					closeAllView();
				} else {
					HSPUiUri backUri = ViewHistoryManager.pop();
					
					// history 에 남기지 않는 view 는 건너뛴다
					while ( "false".equalsIgnoreCase(backUri.getParameter(HSPUiUri.HSPUiUriParameterKey.HISTORY)) ) {
						// Every remaining entry was marked _history=false, so there is no page to
						// return to.
						if (ViewHistoryManager.isEmpty()) {
							closeAllView();
							return;
						}
						backUri = ViewHistoryManager.pop();
					}
					backUri.setParameter(result);

					// set return view
					backUri.setParameter("returnView", uri.getAction());
					launch(backUri);
				}
			}
		}
	}

	public HSPUiUri getCurrentView() {
		synchronized (lock) {
			return ViewHistoryManager.getCurrentView();
		}
	}

	MainViewContainer getMainViewContainer() {
		synchronized (lock) {
			return mMainViewContainer;
		}
	}

	boolean isFinishing() {
		synchronized (lock) {
			boolean ret = true;
			// No bound activity counts as finishing.
			if (mHSPUiActivity == null) {
				ret = true;
			} else {
				ret = mHSPUiActivity.isFinishing();
			}
			return ret;
		}
	}

	/*
	 * hsp UI 액티비티가 현재 화면에 보여지고 있는지 여부를 반환합니다.
	 */
	public boolean isShow() {
		synchronized (lock) {
			boolean isShow = false;
			if (mHSPUiActivity == null) {
				isShow = false;
			} else {
				isShow = mHSPUiActivity.isShow();
			}
			return isShow;
		}
	}

	/**
	 * Returns code 1 for a null URI or a missing HSPCore. Success only means the launch was
	 * scheduled: the page may appear later on the UI thread or at the first resume, and may still
	 * end in closeAllView.
	 */
	public HSPResult launch(final HSPUiUri uri) {
		Log.w(TAG, "launch() " + uri + " from " + DebugManager.getCallerTrace());
		if (uri != null) {

			HSPResult result;
			HSPCore core = HSPCore.getInstance();
			if (core == null) {
				Log.e(TAG, "HSPCore is not initialized");
				result = HSPResult.getResult("UILAUNCHER", 1, "HSPCore is not initialized");
			} else {

				launchView(uri);

				result = HSPResult.getSuccessResult("UILAUNCHER");
			}
			return result;
		}
		Log.e(TAG, "HSPUiUri is null");

		return HSPResult.getResult("UILAUNCHER", 1, "HSPUiUri is null");
	}

	void onBackButtonPressed() {
		synchronized (lock) {
			Log.d(TAG, "onBackButtonPressed()");
			if (mMainViewContainer != null) {
				ContentViewContainer contentView = mMainViewContainer.getContentView();
				if (contentView != null) {
					contentView.onBackButtonPressed();
				}
			}
		}
	}

	/**
	 * Builds the container but shows no page; that waits for the first onResumeActivity.
	 */
	void onCreateActivity(HSPUiActivity activity) {
		synchronized (lock) {
			Log.d(TAG, "onCreateActivity():");

			mHSPUiActivity = activity;
			isFirstContentView = true;

			ResourceUtil.setActivity(activity);
			DeviceController.setActivity(activity);

			mMainViewContainer = new MainViewContainer(activity);
			mMainViewContainer.onCreate();
		}
	}

	void onDestroyActivity() {
		synchronized (lock) {
			Log.d(TAG, "onDestroyActivity()");
			handleDestroy();
		}
	}

	void onPauseActivity() {

		synchronized (lock) {
			Log.d(TAG, "onPauseActivity()");
			if (mMainViewContainer != null) {
				mMainViewContainer.onPause();
			}
		}

		// Sent after lock is released, so listener callbacks do not hold it.
		notifyUiEvent(UiEvent.HIDE, 0);

	}

	void onRestoreInstanceState(Bundle savedInstanceState) {
		synchronized (lock) {
			if (mMainViewContainer != null) {
				mMainViewContainer.onRestoreInstanceState(savedInstanceState);
			}
		}
	}

	void onResumeActivity() {
		synchronized (lock) {
			Log.d(TAG, "onResumeActivity()");
			if (mMainViewContainer != null) {
				if (isFirstContentView) {
					isFirstContentView = false;
					// 액티비티 생성 후 최초 resume 시 현재 view 를 표시한다
					if (!mMainViewContainer.showContentView(getCurrentView())) {
						closeAllView();
					}
				} else {
					mMainViewContainer.onResume();
				}
			}
		}

		// SHOW is sent on every resume, not just the first.
		notifyUiEvent(UiEvent.SHOW, 0);

	}

	void onSaveInstanceState(Bundle bundle) {
		synchronized (lock) {
			if (mMainViewContainer != null) {
				mMainViewContainer.onSaveInstanceState(bundle);
			}
		}
	}

	/**
	 * 사용자 입력이 발생했을 때 등록된 리스너들에게 통지한다.
	 */
	void onUserInteraction() {

		synchronized (lock) {
			Log.d(TAG, "onUserInteraction()");
			// Unlike the other lifecycle events, listeners here run while lock is also held.
			notifyUiEvent(UiEvent.ON_USER_INTERACTION, 0);
		}
	}

	public void removeUiEventListener(HSPUiEventListener listener) {
		synchronized (mUiEventListenerSet) {
			if (listener != null) {
				Log.d(TAG, "removeUiEventListener(): ");
				mUiEventListenerSet.remove(listener);
			}
		}
	}

	void startActivityForResult(Intent intent, int requestCode) {
		synchronized (lock) {
			if (mHSPUiActivity != null) {
				mHSPUiActivity.startActivityForResult(intent, requestCode);
			}
		}
	}

	void updateOrientation(int orientation) {
		synchronized (lock) {
			Log.d(TAG, "updateOrientation(): " + orientation);
			if (mMainViewContainer != null) {
				mMainViewContainer.onRotate(orientation);
			}
		}

		// Listeners receive the same orientation value passed to the container.
		notifyUiEvent(UiEvent.ROTATE, orientation);

	}

	/**
	 * 가시성이 체크된 hsp ui extension 의 여러 타이밍을 noti 해주기 위해 사용되는 리스너이다.
	 */
	public interface HSPUiEventListener {
		void onShow();

		void onHide();

		void onClose();

		void onRotate(int orientation);

		void onUserInteraction();

	}

	private enum UiEvent {
		SHOW, HIDE, CLOSE, ROTATE, ON_USER_INTERACTION
	}

}
