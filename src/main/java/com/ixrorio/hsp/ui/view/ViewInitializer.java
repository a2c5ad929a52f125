package com.ixrorio.hsp.ui.view;

import android.content.Context;

import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.view.profile.MyProfilePhotoCropView;
import com.ixrorio.hsp.ui.view.profile.MyProfilePhotoPickView;

/**
 * HSP에서 기본으로 제공하는 view uri를 {@link HSPUiFactory}에 등록하는 클래스.<br>
 *
 */
public final class ViewInitializer {

    /**
     * 현재 설정된 ViewList를 정리하기 위해 ViewListManager.clearViewList()를 실행하며,<br>
     * hsp에서 별도로 지원하는 uiUri(topbar/webview 등...)를 설정하기 위해 HSPUiFactory.registerUiUri()를 실행한다.<br>
     * uriClassName에는 해당 uri를 담당하는 class의 package를 포함한 class 명을,<br>
     * defaultParams에는 기본으로 설정될 파라미터를 String 형식으로 넣는다.
     * @param context
     */
    public static void initialize(Context context) {
        // Runs before registration so that views stored from an earlier initialization are
        // dropped.
        ViewListManager.clearViewList();

        HSPUiFactory.registerUiUri("topbar",            TopBarView.class.getName());
        // Default parameters are given as a query string; this plain internal browser opens the
        // uri's own url without the top navigation bar and is not kept in history.
        HSPUiFactory.registerUiUri("webview",           HSPWebView.class.getName(), "_gnbShow=false&_history=false"); // GNB 없이 intertnal browser가 필요할 경우 사용할 수 있다.
        // Each action registered with useHSPWebUiBase=true must have a matching branch in
        // HSPWebView.getHSPWebUrl. Otherwise no url is built and an error dialog is shown.
        HSPUiFactory.registerUiUri("message.list",      HSPWebView.class.getName(), "useHSPWebUiBase=true"); // Remote web url을 호출하기 위해 Special URL로 변환이 필요할 경우 사용할 수 있다.
        HSPUiFactory.registerUiUri("gameplus",          HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.cscenter", HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.notice",   HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.faq",      HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.terms.privacy",    HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.terms.use",        HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.terms.ixrorio",    HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.terms.punish",     HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("profile.myprofile.photopick", MyProfilePhotoPickView.class.getName());
        // The crop screen is not kept in history, so going back skips it.
        HSPUiFactory.registerUiUri("profile.myprofile.photocrop", MyProfilePhotoCropView.class.getName(), "_history=false&_gnbShow=false");
    }

}
