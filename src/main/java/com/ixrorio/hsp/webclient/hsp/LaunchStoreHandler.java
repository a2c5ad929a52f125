/*
 * Asks the user, through an OK/Cancel dialog, whether to open the store for a game and reports
 * success straight away. The HSPLSP form takes the store target from StoreURL with a fixed
 * requester URI. The other form takes it from the gameNo, storeUrl and requesterUri query
 * parameters.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.content.DialogInterface;
import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class LaunchStoreHandler implements HSPWebClientHandler {
	private final static String TAG = "LaunchStoreHandler";
	
	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		final Uri uri = Uri.parse(url);
		final WebClientHandlerUtil util = new WebClientHandlerUtil(uri);
		final int gameNo;
		final String storeUrl;
		final String requseterUri;
		
		// This form carries no game number, so 0 is passed to AppUtil.launchStore.
		if(util.isHSPLSP()) {
			gameNo = 0;
			storeUrl = uri.getQueryParameter("StoreURL");
			requseterUri = "HSPLSP://DownloadGame";
		} else {
			// The value is parsed through a temporary so the final gameNo is assigned only once.
			// An absent or non-numeric value logs the exception and keeps 0.
			int gameNoTemp = 0;
			try {
				gameNoTemp = Integer.parseInt(uri.getQueryParameter("gameNo"));
			} catch(Exception e) {
				Log.d(TAG, e.toString());
			}
			gameNo = gameNoTemp;
			storeUrl = uri.getQueryParameter("storeUrl");
			requseterUri = uri.getQueryParameter("requesterUri");
		}
		
		
		String message = ResourceUtil.getString("hsp.common.gamenotinstalled");
		DialogManager.showAlertDialogWithOkCancelButton(message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppUtil.launchStore(gameNo, storeUrl, LncInfoManager.getGameRedirectionUrl(), requseterUri);
			}
		}, null);
		
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(null, result);
			}
		});
	}
}
