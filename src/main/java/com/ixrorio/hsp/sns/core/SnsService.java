package com.ixrorio.hsp.sns.core;

import android.content.Context;

import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.contact.ContactsWrapper;
import com.ixrorio.hsp.util.contact.ContactsWrapperImpl;

/**
 * SNS 모듈 초기화 (HSPInitializer 가 이름으로 찾아 부른다): SNS 인증 페이지를 등록하고, 친구 찾기에 쓰이는
 * 단말 전화번호부 구현을 설정한다.
 */
public final class SnsService {
	private static final String TAG = "SnsService";

	/** HSPMe2dayService.LOGIN_ACTION 의 view */
	private static final String LOGIN_ACTION = "sns.login";

	private SnsService() {
	}

	public static void initialize(Context context) {
		Log.d(TAG, "initialize()");
		// The view class is named by string, so moving or renaming LoginSnsWebView means changing
		// this string too.
		HSPUiFactory.registerUiUri(LOGIN_ACTION, "com.ixrorio.hsp.sns.view.LoginSnsWebView");
		ContactsWrapper.setImpl(new ContactsWrapperImpl());
	}
}
