/*
 * Builds the top bar from the hsp_main_topbar layout, with a title text, a button slot and a
 * separate close button. Pressing the close button closes either the current view or every view,
 * depending on the current uri's _closecurrentview parameter. onResume picks the title from the
 * current uri's _title parameter or from a string resource keyed by its action. resetView puts the
 * close button back into the button slot, and setTopBarButtonView replaces whatever the slot
 * holds.
 */
package com.ixrorio.hsp.ui.view;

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

/**
 * TopBarView 레이아웃을 구성하는 클래스.<br>
 * {@link ResourceUtil}에서 레이아웃을 읽어와 제목과 닫기 버튼을 셋팅 해 준다.<br>
 */
public class TopBarView extends TopBarViewContainer {
	private final static String TAG = "TopbarView";
	private final ViewGroup mTopbarView;
	private final TextView mTopbarTextView;
	private final ViewGroup mTopbarButton;
	/**
	 * Topbar의 닫기 버튼 View 객체.
	 */
	private final View mTopbarCloseButton;
	
	/**
	 * Topbar를 초기화 하는 코드.<br>
	 * default topbar를 설정해 준다.<br>
	 */
	public TopBarView() {
		Log.v(TAG, "TopbarView()");
		
		mTopbarView = (ViewGroup) ResourceUtil.getLayout("hsp_main_topbar");
		
		// The layout has to contain views tagged hsp.topbar.title and hsp.topbar.button, because
		// findViewWithTag returns null otherwise and these fields are used without checks.
		mTopbarTextView = (TextView) mTopbarView.findViewWithTag("hsp.topbar.title");
		mTopbarTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				topBarPressed();
			}
		});

		mTopbarButton = (ViewGroup) mTopbarView.findViewWithTag("hsp.topbar.button");
		
		mTopbarCloseButton = ResourceUtil.getLayout("hsp_main_topbar_closebutton");
		mTopbarCloseButton.setOnClickListener(new View.OnClickListener() {   
			@Override
			public void onClick(View v) {
	        	HSPUiUri curView = HSPUiLauncher.getInstance().getCurrentView();
	            if (curView != null) {
		            String strVal = curView.getParameter("_closecurrentview");
		            // The topbarClose flag is set on every press that has a current view, before
		            // either close path runs.
		            AppBundle.setBundle("topbarClose", true);
					// Only the value "true" (any case) closes just the current view; a missing or
					// different value closes all views.
					if ("true".equalsIgnoreCase(strVal)) {
						HSPUiLauncher.getInstance().closeCurrentView();
					} else {
						HSPUiLauncher.getInstance().closeAllView();
					}
	            }
			}
		});
		
		// LINE 게임일 경우 로고를 숨기고 하단 라인 색을 변경한다.
		if(HSPServiceDomain.isLineGame()) {
			// For LINE-domain games the logo is hidden and the bottom line takes the
			// hsp.topbar.bottomline.line color.
			mTopbarView.findViewWithTag("hsp.topbar.logo").setVisibility(View.GONE);
			mTopbarView.findViewWithTag("hsp.topbar.bottomline").setBackgroundColor(ResourceUtil.getColor("hsp.topbar.bottomline.line"));
		}
		
		setView(mTopbarView);
	}

	@Override
	protected String getTitle() {
		return mTopbarTextView.getText().toString();
	}

	@Override
	protected void onClose() {
		// Recycles the whole top bar view tree when the container closes.
		ViewRecycleUtil.recursiveRecycle(mTopbarView);
	}
	
	@Override
	protected void onOffCloseBtn(Boolean showCloseBtn) {
		// The Boolean is unboxed here, so callers must not pass null.
		if (showCloseBtn) {
			mTopbarCloseButton.setVisibility(View.VISIBLE);
		} else {
			mTopbarCloseButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		HSPUiLauncher launcher = HSPUiLauncher.getInstance();
		HSPUiUri curView = launcher.getCurrentView();
		if (curView != null) {
			// An explicit _title wins, even an empty one; otherwise action "supports.faq" looks up
			// "hsp.title.supports.faq", and an empty or missing resource leaves the current title
			// unchanged.
			String strVal = curView.getParameter("_title");
			if (strVal != null) {
				setTitle(strVal);
			} else if (curView.getAction() != null) {
				strVal = ResourceUtil.getString("hsp.title." + curView.getAction());
				if (!TextUtils.isEmpty(strVal))
					setTitle(strVal);
			}
		}
	}

	@Override
	protected void resetView() {
		setTopBarButtonView(mTopbarCloseButton);
	}

	@Override
	protected void setTitle(String title) {
		Log.v(TAG, "TopbarView() setTitle: " + title);
		mTopbarTextView.setText(title);
	}
	
	@Override
	protected void setTopBarButtonView(View view) {
		// Clearing first keeps exactly one view in the button slot.
		mTopbarButton.removeAllViews();
		mTopbarButton.addView(view);
	}

}
