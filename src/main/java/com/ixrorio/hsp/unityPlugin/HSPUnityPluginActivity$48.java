package com.ixrorio.hsp.unityPlugin;

import android.graphics.Bitmap;

import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.unity3d.player.UnityPlayer;

class HSPUnityPluginActivity$48 implements HSPUtil.HSPDownloadImageCB{
	private final int myProfileNum;
	private final int handlerNum;

	HSPUnityPluginActivity$48(int param1, int param2) {
		super();
		myProfileNum = param1;
		handlerNum = param2;
	}

	@Override
	public void onImageDownload(Bitmap data,
			HSPResult result) {
		// On success the downloaded bitmap is uploaded, and Unity is notified later by the upload
		// callback.
		if(result.isSuccess()){
			Object obj = HSPUnityPluginActivity.objectMap.get(myProfileNum);
			// If the profile object isn't in the map, nothing is sent to Unity for this handler.
			if(obj != null && obj instanceof HSPMyProfile){
				((HSPMyProfile)obj).uploadProfileImage(data, new HSPUnityPluginActivity$48$1(this,handlerNum));
			}
		}else{
			String tmp = "";
			tmp += HSPUnityPluginActivity.addIntValue(handlerNum);
			
			int resultNum = HSPUnityPluginActivity.getObjectNum();
			HSPUnityPluginActivity.objectMap.put(resultNum, result);
			tmp += HSPUnityPluginActivity.addIntValue(resultNum);
			
			HSPUnityPluginActivity.unity_android_log("HSP UnityPlugin Android","hsp_myProfile_uploadProfileImage_onUpload : " + tmp);
			UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_myProfile_uploadProfileImage_onUpload",tmp);
		}
	}

}
