/*
 * Base for content screens shown by HSPUiLauncher. The launcher drives the lifecycle through the
 * handle methods, which move mState from NOT_INIT through INIT, CREATED, RESUMED and PAUSED to
 * CLOSED. Each of them calls the matching subclass hook and is guarded so that a repeated call
 * does not run the hook twice. Protected helpers let a subclass change the title, top bar, GNB,
 * results and activities, and they forward to the main view container only while the screen is not
 * closing. Every state read and change holds the shared launcher lock.
 */
package com.ixrorio.hsp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.ViewRecycleUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class ContentViewContainer extends BaseViewContainer {
	
	private static final String TAG = "ContentViewContainer";

	private final HSPUiUri mUiUri;
	
	private final HSPUiUri mPreviousView;
	
	private final String mReturnViewAction;
	
	/**
	 * Results collected while the screen is open; getResult hands out this same map, not a copy.
	 */
	private final Map<String,String> mResult = new HashMap<String, String>();
	
	/**
	 * True between onResume and the next onPause, so handleCloseView can tell whether onPause is
	 * still owed.
	 */
	private boolean mResumed = false;


	
	protected ContentViewContainer(final HSPUiUri uiUri) {
		
		this.mUiUri = uiUri;
		this.mPreviousView = ViewHistoryManager.getPreviousView();
		
		// Read, then cleared on the URI, so the parameter is not seen again through this URI.
		mReturnViewAction = this.mUiUri.getParameter("returnView");
		this.mUiUri.setParameter("returnView",null);

	}
	
	protected final void addResult(final String key, final String value) {
		synchronized(lock) {
			Log.v(TAG, "addResult()");
			if(!isClosed()) {
				mResult.put(key, value);
			}
		}
	}
	
	/**
	 * Unlike closeView, this acts in any state that is not already closing, including before
	 * creation.
	 */
	protected final void closeAllView() {
		synchronized(lock) {
			Log.v(TAG, "closeAllView()");
			if( !isClosed() ) {
				setState(ViewState.REQUEST_CLOSE);
				HSPUiLauncher.getInstance().closeAllView();
			}
		}
	}
	
	protected final void closeView() {
		synchronized(lock) {
			Log.v(TAG, "closeView()");
			// Only CREATED, RESUMED or PAUSED screens close; earlier states and an already
			// requested close are ignored.
			if( isRunning() ) {
				setState(ViewState.REQUEST_CLOSE);
				HSPUiLauncher.getInstance().closeCurrentView();
			}
		}
	}
	
	protected final HSPUiUri getPreviousView() {
		return mPreviousView;
	}
	
	final Map<String, String> getResult() {
		synchronized(lock) {
			return mResult;
		}
	}
	
	protected final String getReturnViewAction() {
		return mReturnViewAction;
	}

	protected final String getTitle() {
		synchronized(lock) {
			Log.v(TAG, "getTitle()");
			// Closed screens report an empty title.
			return isClosed() ? "" : HSPUiLauncher.getInstance().getMainViewContainer().getTitle();
		}
	}
	
	protected final HSPUiUri getUiUri() {
		return mUiUri;
	}
	
	final void handleCloseView() {
		synchronized(lock) {
			Log.v(TAG, "handleCloseView()");
			// Example: a RESUMED screen calls closeView and goes to REQUEST_CLOSE. Here
			// handlePauseView then skips because the screen counts as closed, and mResumed, still
			// true, makes onPause run once below.
			if(mState != ViewState.CLOSED) {
				// 일시정지 상태가 아니면 먼저 일시 정지 메서드부터 호출
				handlePauseView();
				if (mResumed) {
					mResumed = false;
					onPause();
				}
				onClose();
				setState(ViewState.CLOSED);
				HSPLoginService.enableSuspend();
				ViewRecycleUtil.recursiveRecycle(mView);
				System.gc();
			}
		}
	}
	
	final void handleCreateView() {
		synchronized(lock) {
			Log.v(TAG, "handleCreateView()");
			if( mState != ViewState.CREATED && !isClosed() ) {
				setState(ViewState.CREATED);
				onCreate();
			}
		}
	}
	
	final void handleInitView() {
		synchronized(lock) {
			Log.v(TAG, "handleInitView()");
			if (mState == ViewState.NOT_INIT) {
				setState(ViewState.INIT);
			}
		}
	}
	
	final void handlePauseView() {
		synchronized(lock) {
			Log.v(TAG, "handlePauseView()");
			if( mState != ViewState.PAUSED && !isClosed()) {
				setState(ViewState.PAUSED);
				// Cleared before onPause so handleCloseView will not call onPause again.
				mResumed = false;
				onPause();
			}
		}
	}
	
	final void handleResumeView() {
		synchronized(lock) {
			Log.v(TAG, "handleResumeView()");
			if (mState != ViewState.RESUMED && !isClosed() ) {
				setState(ViewState.RESUMED);
				mResumed = true;
				onResume();
			}
		}
	}
	

	protected final void hideGnb() {
		synchronized(lock) {
			Log.v(TAG, "hideGnb()");
			if( !isClosed() ) {
				// The bar changes at once only on a resumed screen; the flag on the URI is
				// recorded in any open state.
				if (mState == ViewState.RESUMED) {
					HSPUiLauncher.getInstance().getMainViewContainer().hideGnb();
				}
				mUiUri.setParameter("_gnbShow", String.valueOf(false));
			}
		}
	}
	
	protected final void hideTopBar() {
		synchronized(lock) {
			Log.v(TAG, "hideTopBar()");
			if( !isClosed() ) {
				if (mState == ViewState.RESUMED) {
					HSPUiLauncher.getInstance().getMainViewContainer().hideTopBar();
				}
				mUiUri.setParameter("_topbarShow", String.valueOf(false));
			}
		}
	}
	
	protected final boolean isShowGnb() {
		synchronized(lock) {
			Log.v(TAG, "isShowGnb()");
			// Closed screens report the GNB as hidden.
			return isClosed() ? false : HSPUiLauncher.getInstance().getMainViewContainer().isShowGnb();
		}
	}
	
	protected final boolean isShowTopBar() {
		synchronized(lock) {
			Log.v(TAG, "isShowTopBar()");
			return isClosed() ? false : HSPUiLauncher.getInstance().getMainViewContainer().isShowTopBar();
		}
	}
	
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) { }
	
	/**
	 * On the first view in history, closing waits for the user to confirm through an OK/Cancel
	 * dialog. The dialog callback calls closeView, which takes the lock again itself.
	 */
	protected void onBackButtonPressed() {
		synchronized(lock) {
			Log.v(TAG, "onBackButtonPressed()");
			if( ViewHistoryManager.isFirstView() ) {
				DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.common.backtogame"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						closeView();
					}
				}, null);
			} else {
				closeView();
			}
		}
	}
	
	protected void onTopBarPressed() {
		synchronized(lock) {
			Log.v(TAG, "onTopBarPressed()");
			// Checks mView itself, then only its direct children, and scrolls the first ScrollView
			// or ListView found to the top.
			if( mView instanceof ScrollView ) {
				Log.v(TAG, "onTopBarPressed() 1");
				((ScrollView)mView).scrollTo(0, 0);
			} else if( mView instanceof ListView ) {
				Log.v(TAG, "onTopBarPressed() 2");
				((ListView)mView).setSelection(1); // Scroll position 을 1로 하면 header 바로 아래로 도착한다.
			} else if(mView instanceof ViewGroup) {
				Log.v(TAG, "onTopBarPressed() 3");
				ViewGroup vg = (ViewGroup)mView;
				for(int i = 0, size = vg.getChildCount(); i < size; i++) {
					View view = vg.getChildAt(i);
					if( view instanceof ScrollView ) {
						Log.v(TAG, "onTopBarPressed() 4");
						((ScrollView)view).scrollTo(0, 0);
						break;
					} else if( view instanceof ListView ) {
						Log.v(TAG, "onTopBarPressed() 5");
						((ListView)view).setSelection(1); // Scroll position 을 1로 하면 header 바로 아래로 도착한다.
						break;
					}
				}
			} 
		}
	}
	
	protected final void setTitle(final String title) {
		synchronized(lock) {
			Log.v(TAG, "setTitle()");
			// A title set while not resumed is dropped, since nothing is stored on the URI for it.
			if( !isClosed() && mState == ViewState.RESUMED ) {
				HSPUiLauncher.getInstance().getMainViewContainer().setTitle(title);
			}
		}
	}
	
	protected final void setTopBarButtonView(final View view) {
		synchronized(lock) {
			Log.v(TAG, "setTopBarButtonView()");
			if( !isClosed() ) {
				HSPUiLauncher.getInstance().getMainViewContainer().setTopBarButtonView(view);	
			}
		}
	}
	
	@Override
	protected final void setView(final View view) {
		synchronized(lock) {
			Log.v(TAG, "setView()");
			// The first view is only stored; replacing an existing one also asks the main view
			// container to refresh its content.
			if(mState != ViewState.CLOSED) {
				
				view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				
				if( getView() != null) {
					super.setView(view);
					HSPUiLauncher.getInstance().getMainViewContainer().updateContentView();
				} else {
					super.setView(view);
				}
			}
		}
	}
	
	protected final void showGnb() {
		synchronized(lock) {
			Log.v(TAG, "showGnb()");
			if(!isClosed()) {
				if (mState == ViewState.RESUMED) {
					HSPUiLauncher.getInstance().getMainViewContainer().showGnb();
				}
				mUiUri.setParameter("_gnbShow", String.valueOf(true));
			}
		}
	}
	
	protected final void showTopBar() {
		synchronized(lock) {
			Log.v(TAG, "showTopBar()");
			if( !isClosed() ) {
				if (mState == ViewState.RESUMED) {
					HSPUiLauncher.getInstance().getMainViewContainer().showTopBar();
				}
				mUiUri.setParameter("_topbarShow", String.valueOf(true));
			}
		}
	}
	
	protected final void startActivityForResult(final Intent intent, final int requestCode) {
		synchronized(lock) {
			Log.v(TAG, "startActivityForResult() " + intent);
			// Requests from a closing screen are dropped.
			if( !isClosed() ) {
				HSPUiLauncher.getInstance().startActivityForResult(intent, requestCode);
			}
		}
	}
}
