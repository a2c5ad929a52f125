/*
 * Builds the top bar shown above the other views from the "hsp_globalgame_topbar" layout. Its
 * title text routes clicks to topBarPressed. Its button closes either the current view or all
 * views, depending on the current view's "_closecurrentview" parameter. On resume, the title is
 * taken from the current view's "_title" parameter or from a string resource keyed by its action.
 * On close, the layout tree is recycled.
 */
package com.ixrorio.hsp.auth.login.globalgame.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.TopBarViewContainer;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.ViewRecycleUtil;

public class TopBarView extends TopBarViewContainer {

	private static final String TAG = "TopbarView";
	
	private final ViewGroup mTopbarView;
	private final View mTopbarButton;
	private final TextView mTopbarTextView;
	
	public TopBarView() {
		super();
		
		Log.v(TAG, "TopbarView()");
		
		// Children are found by tag, not by id, so the layout must carry these tags.
		mTopbarView = (ViewGroup)ResourceUtil.getLayout("hsp_globalgame_topbar");

		mTopbarTextView = (TextView) mTopbarView.findViewWithTag("hsp.topbar.title");
		mTopbarTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				topBarPressed();
			}
		});
		
		mTopbarButton = mTopbarView.findViewWithTag("hsp.topbar.button");
		mTopbarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HSPUiUri currentView = HSPUiLauncher.getInstance().getCurrentView();
				if(currentView != null) {
					String param = currentView.getParameter("_closecurrentview");
					// The "topbarClose" flag is recorded before either close path runs. Nothing
					// happens when there is no current view.
					AppBundle.setBundle("topbarClose", true);
					// Only "true", ignoring case, closes just the current view. Any other value,
					// or no parameter at all, closes all views.
					if("true".equalsIgnoreCase(param)) {
						
						HSPUiLauncher.getInstance().closeCurrentView();
					} else {
						HSPUiLauncher.getInstance().closeAllView();
					}
				}
			}
		});
		// For line games the logo is hidden and the bottom line takes its own color.
		if (HSPServiceDomain.isLineGame()) {
			mTopbarView.findViewWithTag("hsp.topbar.logo").setVisibility(View.GONE);
			mTopbarView.findViewWithTag("hsp.topbar.bottomline").setBackgroundColor(ResourceUtil.getColor("hsp.topbar.bottomline.line"));
		}
		
		setView(mTopbarView);
		
	}
	
	
	@Override
	protected void onClose() {
		ViewRecycleUtil.recursiveRecycle(mTopbarView);
	}

	@Override
	protected void onOffCloseBtn(Boolean off) { }

	@Override
	protected String getTitle() {
		return mTopbarTextView.getText().toString();
	}

	@Override
	protected void onResume() {
		HSPUiUri currentView = HSPUiLauncher.getInstance().getCurrentView();
		if(currentView != null) {
			String title = currentView.getParameter("_title");
			// A "_title" parameter wins, even when it is empty. Otherwise action "auth.login"
			// looks up "hsp.title.auth.login", and an empty or missing string leaves the previous
			// title unchanged.
			if(title != null) {
				setTitle(title);
			} else {
				if(currentView.getAction() != null) {
					String keyTitle = ResourceUtil.getString("hsp.title." + currentView.getAction());
					if(!TextUtils.isEmpty(keyTitle)) {
						setTitle(keyTitle);
					}
				}
			}
		}
	}

	@Override
	protected void resetView() { }

	@Override
	protected void setTitle(String title) {
		Log.v(TAG, "TopbarView() setTitle: " + title);
		mTopbarTextView.setText(title);
	}

	@Override
	protected void setTopBarButtonView(View v) { }
}
