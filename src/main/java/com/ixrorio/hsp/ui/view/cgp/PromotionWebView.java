/*
 * Shows a promotion page in a WebView and acts on the links it opens. Parameters on the screen's
 * UI URI set the title, orientation and start URL. Links with an http scheme go to the base class.
 * Links with the hsplsp scheme are treated as commands: open the store, launch the promoted game,
 * close every view, or ignore a title update. Any other scheme goes to the system as an
 * ACTION_VIEW intent. The game launch reads the promotion from the CGP service singleton's cached
 * response and starts the game in the load callback.
 */
package com.ixrorio.hsp.ui.view.cgp;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.ixrorio.hsp.HSPGame;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.core.CGPService;
import com.ixrorio.hsp.cgp.response.CGPData;
import com.ixrorio.hsp.cgp.response.CGPResponse;
import com.ixrorio.hsp.cgp.response.CGPServerInfo;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.HSPWebView;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PromotionWebView extends HSPWebView {
	private final String TAG = "PromotionWebView";
	
	public PromotionWebView(HSPUiUri uri) {
		super(uri);
	}

	/**
	 * Throws when there is no cached response or no promotion, and processHsplsp passes the
	 * exception on. Only one game number is requested. processHsplsp closes all views as soon as
	 * this returns and does not wait for the callback.
	 */
	private void launchApp() throws Exception {
		CGPResponse cgpResponse = CGPService.getInstance().getCgpResponse();
		if (cgpResponse == null) {
			throw new Exception("launchApp : cgpResponse is null.");
		}
		
		CGPData cgpData = cgpResponse.getPromotionInfo();
		if (cgpData == null) {
			throw new Exception("launchApp : promotion is null.");
		}
		
		List<Integer> gameNoList = new ArrayList<Integer>();
		gameNoList.add(cgpData.getPromotionGameNo());
		
		HSPGame.loadGames(gameNoList, new HSPGame.HSPLoadGamesCB() {
			@Override
			public void onGamesLoad(List<HSPGame> games, HSPResult result) {
				// A null or failed result is only logged. A null or empty game list does nothing.
				if (result == null || result.isSuccess() == false) {
					Log.e(TAG, "loadGames Fail. ");
				} else if (games != null && games.size() > 0) {
					// Only the first game is launched, since a single number was requested.
					HSPGame game = games.get(0);
					if (game == null) {
						return;
					}

					Log.d(TAG, game.toString());
					game.launchApp("cgp_promotion_execute");
				}
			}
		});
	}

	/**
	 * An "_orientation" of "1" locks with 2 and "2" locks with 1. Any other value leaves the
	 * orientation unchanged.
	 */
	private void setScreenOrientation(String orientation) {
		if (orientation.equals("1")) {
			DeviceController.lockOrientation(2);
		} else if (orientation.equals("2")) {
			DeviceController.lockOrientation(1);
		}
	}

	private void setWebView() {
		// History, form data and cache are cleared before loading, and the true argument also
		// removes cached disk files.
		mWebView.clearHistory();
		mWebView.clearFormData();
		mWebView.clearCache(true);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		// An exception anywhere in this setup ends it silently, and the steps after it, including
		// loadUrl, do not run.
		try {
			HSPUiUri uri = getUiUri();
			
			String title = uri.getParameter("_title");
			String orientation = uri.getParameter("_orientation");
			
			setTitle(title);
			setScreenOrientation(orientation);
			setWebView();
			
			String webUrl = uri.getParameter("webUrl");
			CGPServerInfo serverInfo = CGPService.getInstance().getCgpServerInfo();
			// Zoom is turned off only for URLs under the CGP WAS base URL. Other pages keep the
			// default zoom setting.
			if (serverInfo != null && webUrl.startsWith(serverInfo.getCgpWasUrl())) {
				mWebView.getSettings().setSupportZoom(false);
			}
			mWebView.loadUrl(webUrl);
		} catch (Exception e) {
		}
	}

	/**
	 * Titles reported by the page are ignored, so the screen keeps the title set from "_title" in
	 * onCreate.
	 */
	@Override
	protected void onReceivedTitle(WebView v, String title) {
		// do nothing
	}
	
	/**
	 * The four known commands return true. Any other command falls back to the base handler's
	 * result. An exception from launchStore or launchApp skips closeAllView and reaches
	 * shouldOverrideUrlLoading.
	 */
	public boolean processHsplsp(WebView view, String url, String command) throws Exception {
		if (command.equals("launchStore")) {
			CGPService.getInstance().launchStore();
			HSPUiLauncher.getInstance().closeAllView();
		} else if (command.equals("launchApp")) {
			launchApp();
			HSPUiLauncher.getInstance().closeAllView();
		} else if (command.equals("closeWindow")) {
			HSPUiLauncher.getInstance().closeAllView();
		} else if (command.equals("sendTitle")) {
			// consumed without further action
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
		
		return true;
	}
	
	@Override
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean bHandled = false;
		try {
			Uri uri = Uri.parse(url);
			
			if(uri != null) {
				String command = uri.getHost();
				String scheme = uri.getScheme().toLowerCase();
				String queryStr = uri.getQuery();
				String encodedQueryStr = uri.getEncodedQuery();
				
				Log.d(TAG,"Scheme : " + scheme + ", Command : " + command + ", Query : " + queryStr + ", EncodedQuery : " + encodedQueryStr);
				
				// The scheme is lowercased and then tested with contains, so "HTTP" and "https"
				// both go to the base class.
				if (scheme.contains("http")) {
					bHandled = super.shouldOverrideUrlLoading(view, url);
				} else if (scheme.contains("hsplsp")) {
					bHandled = processHsplsp(view, url, command);
				} else {
					// Other schemes are given to whatever app the system resolves for ACTION_VIEW,
					// and are reported as handled.
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					
					ResourceUtil.getActivity().startActivity(intent);
					
					bHandled = true;
				}
			}
		} catch (Exception e) {
			// Any exception, including one thrown by a command, is logged and leaves the URL
			// reported as not handled.
			Log.e(TAG, "shouldOverrideUrlLoading exception.", e);
		}
		
		return bHandled;
	}
}
