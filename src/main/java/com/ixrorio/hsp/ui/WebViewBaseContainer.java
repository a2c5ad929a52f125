package com.ixrorio.hsp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.util.Log;

/**
 * WebView 한 개로 이루어진 content view 의 기반 클래스.<br>
 * HSP://, HSPLSP://, HSPUI:// 주소는 {@link HSPWebClient}가 처리하고, 돌려준 javascript 를 페이지에 다시 넣는다.<br>
 * mWebView, mWebSettings 는 생성자에서 만들어지므로 하위 클래스 생성자에서 쓸 수 있고,
 * 페이지는 {@link #onCreate()}에서 {@link #getWebUrl()}로 읽는다.
 */
public abstract class WebViewBaseContainer extends ContentViewContainer {

	private static final String TAG = "WebViewBaseContainer";

	protected WebView mWebView;

	protected WebSettings mWebSettings;

	protected WebViewBaseContainer(final HSPUiUri uri) {
		super(uri);

		// The WebView is built here, so an activity or initialize() must exist before any subclass
		// is constructed.
		Context context = ResourceUtil.getActivity() != null ? ResourceUtil.getActivity() : ResourceUtil.getContext();
		mWebView = new WebView(context);
		mWebSettings = mWebView.getSettings();
		// Replies from HSPWebClient are javascript: URLs, which run only with JavaScript on.
		mWebSettings.setJavaScriptEnabled(true);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				return WebViewBaseContainer.this.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
				WebViewBaseContainer.this.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(final WebView view, final String url) {
				WebViewBaseContainer.this.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
				WebViewBaseContainer.this.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
				return WebViewBaseContainer.this.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
				return WebViewBaseContainer.this.onJsConfirm(view, url, message, result);
			}

			@Override
			public void onReceivedTitle(final WebView view, final String title) {
				WebViewBaseContainer.this.onReceivedTitle(view, title);
			}
		});

		setView(mWebView);
	}

	/**
	 * 읽을 페이지 주소. 기본은 uri 의 "weburl" 파라미터.
	 */
	protected String getWebUrl() {
		return getUiUri().getParameter(HSPUiUri.HSPUiUriParameterKey.WEB_URL);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		String url = getWebUrl();
		Log.d(TAG, "onCreate(): " + url);
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWebView.onPause();
	}

	@Override
	protected void onClose() {
		super.onClose();
		mWebView.stopLoading();
	}

	/**
	 * 웹 페이지의 이전 페이지가 있으면 그리로 가고 (_backbutton=false 이면 가지 않는다), 없으면 view 를 닫는다.
	 */
	@Override
	protected void onBackButtonPressed() {
		// The view closes through super when the page has no history or _backbutton is "false".
		if (!HSPUiUri.HSPUiUriParameterValue.FALSE.equalsIgnoreCase(getUiUri().getParameter(HSPUiUri.HSPUiUriParameterKey.BACK_BUTTON))
				&& mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackButtonPressed();
		}
	}

	/**
	 * http(s) 는 WebView 가 읽고, HSPWebClient 가 아는 주소는 그쪽에서 처리하고, 그 밖의 scheme 은 다른 앱에 넘긴다.
	 */
	protected boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		Log.d(TAG, "shouldOverrideUrlLoading(): " + url);
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		// http, https and about (e.g. about:blank) load in place; a url without a scheme does too.
		if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
				|| "about".equalsIgnoreCase(scheme)) {
			return false;
		}

		// HSPWebClient 의 주소는 SCHEME://action 이다: action 이 없는 주소(mailto:, tel:)는 묻지 않는다.
		if (!HSPUiUri.HSPUiUriParameterValue.FALSE.equalsIgnoreCase(getUiUri().getParameter(HSPUiUri.HSPUiUriParameterKey.USE_WEB_CLIENT))
				&& uri.getAuthority() != null && HSPWebClient.isSupportedURI(url)) {
			// The reply may come from another thread, so the javascript is run through the UI
			// thread. The page itself never navigates to this url.
			HSPWebClient.process(url, new HSPWebClient.HSPWebClientCB() {
				@Override
				public void onResult(final String javascript, final HSPResult result) {
					Log.d(TAG, "HSPWebClient.onResult(): " + result + " " + javascript);
					if (javascript != null) {
						UiThreadUtil.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The javascript runs in whatever page is loaded when the post
								// arrives.
								mWebView.loadUrl(javascript);
							}
						});
					}
				}
			});
			return true;
		}

		try {
			// NEW_TASK is needed because an application context, not an activity, starts it.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ResourceUtil.getContext().startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "no activity for " + url, e);
		}
		// Returns true even when no app takes the url, so the WebView never tries to load that
		// scheme itself.
		return true;
	}

	protected void onPageStarted(final WebView view, final String url, final Bitmap favicon) { }

	protected void onPageFinished(final WebView view, final String url) { }

	protected void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) { }

	/**
	 * false 이면 WebView 가 기본 대화상자를 보인다.
	 */
	protected boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
		return false;
	}

	protected boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
		return false;
	}

	/**
	 * uri 에 _title 이 없으면 페이지 제목을 상단 바 제목으로 쓴다.
	 */
	protected void onReceivedTitle(final WebView view, final String title) {
		// An explicit _title in the uri always wins over the page title.
		if (getUiUri().getParameter(HSPUiUri.HSPUiUriParameterKey.TITLE) == null && title != null) {
			setTitle(title);
		}
	}
}
