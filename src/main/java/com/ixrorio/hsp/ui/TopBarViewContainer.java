package com.ixrorio.hsp.ui;

import android.view.View;

/**
 * hsp UI 상단 바(top bar)의 기반 클래스.<br>
 * "topbar" action 으로 등록된 클래스를 {@link MainViewContainer}가 인자 없는 생성자로 만든다.
 */
public abstract class TopBarViewContainer extends BaseViewContainer {

	/**
	 * MainViewContainer creates subclasses with Class.newInstance, so each needs an accessible
	 * no-argument constructor.
	 */
	protected TopBarViewContainer() {
		super();
	}

	protected abstract String getTitle();

	/**
	 * 닫기 버튼을 보이거나(true) 숨긴다(false).
	 */
	protected abstract void onOffCloseBtn(Boolean showCloseBtn);

	/**
	 * 새 content view 가 보여질 때 버튼 영역 등을 기본 상태로 되돌린다.
	 */
	protected abstract void resetView();

	protected abstract void setTitle(String title);

	protected abstract void setTopBarButtonView(View view);

	/**
	 * 상단 바가 눌렸음을 현재 content view 에 알린다 (목록을 처음으로 올린다).
	 */
	protected final void topBarPressed() {
		synchronized(lock) {
			MainViewContainer main = HSPUiLauncher.getInstance().getMainViewContainer();
			// Nothing happens when no screen or content view is open.
			if (main != null && main.getContentView() != null) {
				main.getContentView().onTopBarPressed();
			}
		}
	}
}
