package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.unity3d.player.UnityPlayer;

/**
 * Reports the upload result to Unity with the same message name as the failed-download path in the
 * enclosing callback.
 */
class HSPUnityPluginActivity$48$1 implements HSPMyProfile.HSPUploadProfileImageCB{
	private final int handlerNum;
	final HSPUnityPluginActivity$48 outer;
	
	HSPUnityPluginActivity$48$1(HSPUnityPluginActivity$48 outer, int param) {
		super();
		this.outer = outer;
		handlerNum = param;
	}

	@Override
	public void onUpload(HSPResult result){
		String tmp = "";
		tmp += HSPUnityPluginActivity.addIntValue(handlerNum);
		
		int resultNum = HSPUnityPluginActivity.getObjectNum();
		// The result is stored under a new object number so the Unity side can look it up by the
		// number sent in the message.
		HSPUnityPluginActivity.objectMap.put(resultNum, result);
		tmp += HSPUnityPluginActivity.addIntValue(resultNum);
		
		HSPUnityPluginActivity.unity_android_log("HSP UnityPlugin Android","hsp_myProfile_uploadProfileImage_onUpload : " + tmp);
		// The payload is the handler number followed by the result's object number.
		UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_myProfile_uploadProfileImage_onUpload",tmp);
	}
}
