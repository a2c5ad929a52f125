/*
 * Handles a request to open a game by reading the target from the URL and then showing an
 * OK/Cancel dialog. Its listener closes all views, launches the installed app or opens the store.
 * The branch depends first on whether the target game number matches the running game, then on
 * whether AppUtil.isExistApp finds the app.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.content.DialogInterface;
import android.net.Uri;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class LaunchGameHandler implements HSPWebClientHandler {
	private final static String TAG = "LaunchGameHandler";
	
	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		final Uri uri = Uri.parse(url);
		final WebClientHandlerUtil util = new WebClientHandlerUtil(uri);
		// These locals are final so the dialog listeners can capture them, and each branch assigns
		// every one of them exactly once.
		final int gameNo;
		final String urlScheme;
		final String bundleId;
		final String storeUrl;
		final String requesterUri;
		
		if(util.isHSPLSP()) {
			// This form carries no game number, so 0 is used. If HSPCore also reports 0, the
			// back-to-game branch below is taken.
			gameNo = 0;
			
			urlScheme = uri.getQueryParameter("URLScheme");
			bundleId = null;
			
			storeUrl = uri.getQueryParameter("StoreURL");
			requesterUri = "HSPLSP://OpenGame";
		} else {
			// The parse goes through a temporary because a final local cannot be assigned inside
			// the try and assigned again after a failed parse. A missing or non-numeric gameNo
			// leaves 0.
			int nGameNoTemp = 0;
			try {
				nGameNoTemp =  Integer.parseInt(uri.getQueryParameter("gameNo"));
			} catch(Exception e) {
				Log.d(TAG, e.toString());
			}
			gameNo = nGameNoTemp;
			
			urlScheme = uri.getQueryParameter("urlScheme");
			bundleId = uri.getQueryParameter("bundleId");
			storeUrl = uri.getQueryParameter("storeUrl");
			requesterUri = uri.getQueryParameter("requesterUri");
		}
		
		if(HSPCore.getInstance().getGameNo() == gameNo) {
			String message = ResourceUtil.getString("hsp.common.backtogame");
			DialogManager.showAlertDialogWithOkCancelButton(message, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					HSPUiLauncher.getInstance().closeAllView();
				}
			}, null);
		} else if(AppUtil.isExistApp(urlScheme, bundleId)) {
			String message = ResourceUtil.getString("hsp.common.gameinstalled");
			DialogManager.showAlertDialogWithOkCancelButton(message, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppUtil.launchApp(urlScheme, bundleId);
				}
			}, null);
		} else {
			String message = ResourceUtil.getString("hsp.common.gamenotinstalled");
			DialogManager.showAlertDialogWithOkCancelButton(message, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppUtil.launchStore(gameNo, storeUrl, LncInfoManager.getGameRedirectionUrl(), requesterUri);
				}
			}, null);
		}
		
		// Success is posted once the dialog has been requested, whichever button is later pressed.
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(null, result);
			}
		});
	}
}
