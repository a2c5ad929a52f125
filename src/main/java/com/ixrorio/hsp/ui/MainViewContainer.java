/*
 * Builds the single screen of HSPUiActivity: a vertical layout with a top bar slot sized to its
 * content, above a content slot that takes the remaining height. It swaps the content view inside
 * that slot. The top bar and content classes are named by HSPUiUri entries and created by
 * reflection: the bar through a no-argument constructor, content through a constructor taking the
 * HSPUiUri. Lifecycle calls reach the content view first and the top bar second, and the methods
 * that change state run under the lock inherited from BaseViewContainer.
 */
package com.ixrorio.hsp.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixrorio.hsp.util.Log;

/**
 * HSPUiActivity 의 화면 전체(상단 바 + content view)를 구성하고 content view 를 교체한다.<br>
 * content view 는 HSPUiUri 의 클래스 이름으로 (HSPUiUri) 생성자를 통해 만든다.
 */
final class MainViewContainer extends BaseViewContainer {

	private static final String TAG = "MainViewContainer";

	private final HSPUiActivity mActivity;

	private LinearLayout mRootLayout;

	private FrameLayout mTopBarLayout;

	private FrameLayout mContentLayout;

	private TopBarViewContainer mTopBar;

	private ContentViewContainer mContentView;

	MainViewContainer(final HSPUiActivity activity) {
		super();
		mActivity = activity;
	}

	@Override
	protected void onCreate() {
		synchronized(lock) {
			Log.v(TAG, "onCreate()");
			mRootLayout = new LinearLayout(mActivity);
			mRootLayout.setOrientation(LinearLayout.VERTICAL);

			mTopBarLayout = new FrameLayout(mActivity);
			mRootLayout.addView(mTopBarLayout, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			mContentLayout = new FrameLayout(mActivity);
			mRootLayout.addView(mContentLayout, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

			// 상단 바는 "topbar" action 으로 등록된 클래스 (서비스 도메인마다 다르다)
			HSPUiUri topBarUri = HSPUiFactory.getUiUri("topbar");
			if (topBarUri != null) {
				try {
					// Any failure is caught, including a class that is not a TopBarViewContainer.
					// The screen then goes on without a top bar, so title and button calls do
					// nothing.
					mTopBar = (TopBarViewContainer) Class.forName(topBarUri.getClassName()).newInstance();
					mTopBar.setState(ViewState.CREATED);
					mTopBar.onCreate();
					if (mTopBar.getView() != null) {
						mTopBarLayout.addView(mTopBar.getView(), new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				} catch (Throwable e) {
					Log.e(TAG, "top bar is not created: " + topBarUri, e);
					mTopBar = null;
				}
			}

			setView(mRootLayout);
			setState(ViewState.CREATED);
			mActivity.setContentView(mRootLayout);
		}
	}

	@Override
	protected void onResume() {
		synchronized(lock) {
			Log.v(TAG, "onResume()");
			// The content view resumes before the top bar; onPause keeps the same order.
			setState(ViewState.RESUMED);
			if (mContentView != null) {
				mContentView.handleResumeView();
			}
			if (mTopBar != null) {
				mTopBar.setState(ViewState.RESUMED);
				mTopBar.onResume();
			}
		}
	}

	@Override
	protected void onPause() {
		synchronized(lock) {
			Log.v(TAG, "onPause()");
			setState(ViewState.PAUSED);
			if (mContentView != null) {
				mContentView.handlePauseView();
			}
			if (mTopBar != null) {
				mTopBar.setState(ViewState.PAUSED);
				mTopBar.onPause();
			}
		}
	}

	/**
	 * 화면 전체가 닫힌다. history 에 남은 view 마다 닫힘 이벤트를 한 번씩 보낸다:
	 * 로그인 스레드가 그 이벤트를 기다린다.
	 */
	@Override
	protected void onClose() {
		synchronized(lock) {
			Log.v(TAG, "onClose()");
			// The reference is cleared so that getContentView returns null after the screen
			// closes.
			if (mContentView != null) {
				mContentView.handleCloseView();
				mContentView = null;
			}
			if (mContentLayout != null) {
				mContentLayout.removeAllViews();
			}
			if (mTopBar != null) {
				mTopBar.onClose();
				mTopBar.setState(ViewState.CLOSED);
			}
			setState(ViewState.CLOSED);
		}

		// closeCurrentView 로 history 에서 빠진 view 는 이미 알렸다
		for (HSPUiUri uri : ViewHistoryManager.getHistory()) {
			// This loop runs after the lock is released, so a listener that calls back into this
			// container is not blocked. It sends one event per history entry, walking from top to
			// bottom.
			ViewEventManager.notifyCloseViewEvent(uri);
		}
	}

	@Override
	protected void onRotate(final int orientation) {
		synchronized(lock) {
			if (mContentView != null) {
				mContentView.onRotate(orientation);
			}
			if (mTopBar != null) {
				mTopBar.onRotate(orientation);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle bundle) {
		synchronized(lock) {
			if (mContentView != null) {
				mContentView.onSaveInstanceState(bundle);
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(final Bundle bundle) {
		synchronized(lock) {
			if (mContentView != null) {
				mContentView.onRestoreInstanceState(bundle);
			}
		}
	}

	/**
	 * 앞의 content view 를 닫고 uri 의 view 를 만들어 보여준다. 만들 수 없으면 false.
	 */
	boolean showContentView(final HSPUiUri uri) {
		synchronized(lock) {
			Log.d(TAG, "showContentView(): " + uri);
			// A closed container accepts no new views.
			if (uri == null || uri.getClassName() == null || isClosed()) {
				return false;
			}

			if (mContentView != null) {
				// The old view is paused, closed and removed before the new class is loaded. If
				// creation then fails, the screen is left with no content view.
				mContentView.handlePauseView();
				mContentView.handleCloseView();
				mContentView = null;
				mContentLayout.removeAllViews();
			}

			ContentViewContainer contentView;
			try {
				// The class must be a ContentViewContainer with a constructor taking one HSPUiUri.
				// A missing constructor, a wrong type, or an exception thrown inside the
				// constructor all make this method return false.
				contentView = (ContentViewContainer) Class.forName(uri.getClassName())
						.getConstructor(HSPUiUri.class).newInstance(uri);
			} catch (Throwable e) {
				Log.e(TAG, "content view is not created: " + uri, e);
				return false;
			}
			mContentView = contentView;

			// The orientation lock is requested before the new view's init and create run.
			applyOrientation(uri.getParameter(HSPUiUri.HSPUiUriParameterKey.ORIENTATION));

			contentView.handleInitView();
			contentView.handleCreateView();
			// 액티비티의 첫 resume 은 이 메서드로 대신 전달된다 (HSPUiLauncher.onResumeActivity)
			setState(ViewState.RESUMED);
			contentView.handleResumeView();
			updateContentView();

			// Only the text false, in any letter case, hides the bar; a missing parameter or any
			// other value shows it. For example, FALSE hides the bar and no shows it. The close
			// button below follows the same rule.
			if ("false".equalsIgnoreCase(uri.getParameter(HSPUiUri.HSPUiUriParameterKey.TOPBAR_SHOW))) {
				hideTopBar();
			} else {
				showTopBar();
			}
			if (mTopBar != null) {
				mTopBar.resetView();
				mTopBar.onOffCloseBtn(!"false".equalsIgnoreCase(uri.getParameter(HSPUiUri.HSPUiUriParameterKey.TOPBAR_CLOSE_SHOW)));
				mTopBar.setState(ViewState.RESUMED);
				mTopBar.onResume();
			}
			return true;
		}
	}

	private void applyOrientation(final String orientation) {
		// A null or unrecognised value matches no branch, so the orientation set for the previous
		// view stays in force.
		if (HSPUiUri.HSPUiUriParameterValue.ORIENTATION_PORTRAIT.equalsIgnoreCase(orientation)) {
			mActivity.lockOrientation(DeviceController.ORIENTATION_PORTRAIT);
		} else if (HSPUiUri.HSPUiUriParameterValue.ORIENTATION_LANDSCAPE.equalsIgnoreCase(orientation)) {
			mActivity.lockOrientation(DeviceController.ORIENTATION_LANDSCAPE);
		} else if (HSPUiUri.HSPUiUriParameterValue.ORIENTATION_BOTH.equalsIgnoreCase(orientation)) {
			mActivity.unlockOrientation();
		}
	}

	ContentViewContainer getContentView() {
		synchronized(lock) {
			return mContentView;
		}
	}

	String getTitle() {
		synchronized(lock) {
			// Returns an empty string rather than null when no top bar was created.
			return mTopBar == null ? "" : mTopBar.getTitle();
		}
	}

	void setTitle(final String title) {
		synchronized(lock) {
			if (mTopBar != null) {
				mTopBar.setTitle(title);
			}
		}
	}

	void showTopBar() {
		synchronized(lock) {
			if (mTopBarLayout != null) {
				mTopBarLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	void hideTopBar() {
		synchronized(lock) {
			if (mTopBarLayout != null) {
				mTopBarLayout.setVisibility(View.GONE);
			}
		}
	}

	boolean isShowTopBar() {
		synchronized(lock) {
			// Returns false when no top bar object exists, even if its empty slot is visible.
			return mTopBar != null && mTopBarLayout != null && mTopBarLayout.getVisibility() == View.VISIBLE;
		}
	}

	// 이 SDK 에는 GNB(하단 메뉴) view 가 없다: 보이기/숨기기는 아무 일도 하지 않는다.
	void showGnb() { }

	void hideGnb() { }

	boolean isShowGnb() {
		return false;
	}

	void setTopBarButtonView(final View view) {
		synchronized(lock) {
			if (mTopBar != null) {
				mTopBar.setTopBarButtonView(view);
			}
		}
	}

	/**
	 * content view 가 자신의 view 를 바꾸었을 때 화면에 반영한다.
	 */
	void updateContentView() {
		synchronized(lock) {
			if (mContentLayout == null) {
				return;
			}
			// The slot is emptied first so that repeated calls never stack views; with no content
			// view it is left blank.
			mContentLayout.removeAllViews();
			View view = mContentView == null ? null : mContentView.getView();
			if (view != null) {
				// A view that already has a parent cannot be added to another, so it is detached
				// first.
				if (view.getParent() instanceof ViewGroup) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				mContentLayout.addView(view, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
	}
}
