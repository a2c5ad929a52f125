/*
 * Locks the screen to portrait or landscape, or unlocks it, according to the orientation query
 * parameter, then posts a success result to the UI thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.content.res.Configuration;
import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class SetOrientationHandler implements HSPWebClientHandler {
	private static final String KEY_ORIENTATION = "orientation";
	
	private static final String KEY_LOCK_PORTRAIT = "portrait";
	private static final String KEY_LOCK_LANDSCAPE = "landscape";
	private static final String KEY_UNLOCK = "both";

	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		final Uri uri = Uri.parse(url);
		final String orientation = uri.getQueryParameter(KEY_ORIENTATION);
		// Matching ignores case, so PORTRAIT also works. A missing parameter gives null, which
		// equalsIgnoreCase treats as no match.
		if(KEY_LOCK_PORTRAIT.equalsIgnoreCase(orientation)) {
			DeviceController.lockOrientation(Configuration.ORIENTATION_PORTRAIT);
		} else if(KEY_LOCK_LANDSCAPE.equalsIgnoreCase(orientation)) {
			DeviceController.lockOrientation(Configuration.ORIENTATION_LANDSCAPE);
		} else if(KEY_UNLOCK.equalsIgnoreCase(orientation)) {
			DeviceController.unlockOrientation();
		}
		
		// Success is reported even when the value is none of portrait, landscape or both and the
		// orientation is left unchanged.
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(null, result);
			}
		});
	}
}
