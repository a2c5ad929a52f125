package com.ixrorio.hsp.server;

import android.os.Build;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HttpUtil.ResponseType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Business-information reports over HTTP GET: connection (RTA_BIP), game meta events (GAME_INDICATOR_BIP) and
 * inflow steps (STABILITY_BIP). Each carries the game, member and device; the answer body is not read.
 */
public final class HSPBIPService {
	private static final String DOMAIN = "HSPSERVICE";

	private HSPBIPService() {
	}

	/**
	 * Builds a new map on each call, so keys a report adds never leak into another report.
	 */
	private static Map<String, String> makeCommonParams() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		HSPCore core = HSPCore.getInstance();
		params.put("gameNo", String.valueOf(core.getGameNo()));
		params.put("memberNo", String.valueOf(core.getMemberNo()));
		params.put("gameClientVersion", core.getGameVersion());
		params.put("udid", DeviceInfoUtil.getUdid(ResourceUtil.getContext()));
		// The same osType value that the game redirection query sends.
		params.put("osType", "2");
		params.put("osVersion", Build.VERSION.RELEASE);
		params.put("deviceModel", Build.MODEL);
		return params;
	}

	/** Reports that this member is connected with this game. */
	public static void requestRTAInfo(HSPHttpResHandler handler) {
		// If the launching data gives no RTA server address, the handler gets 4101 and no request
		// is sent.
		ServerRequest.get(DOMAIN, ServerRequest.url(LncInfoManager.getRtaBipServerUrl(), "/rta", makeCommonParams()),
				ResponseType.STRING, handler);
	}

	/** Reports a game meta event msgCode (e.g. "memo_reg_bloc") with its values. */
	public static void requestGameMetaInfo(String msgCode, Map<String, String> message, HSPHttpResHandler handler) {
		Map<String, String> params = makeCommonParams();
		params.put("msgCode", msgCode);
		// A null message sends only the common parameters and msgCode.
		if (message != null) {
			// Added last, so a message key that shares a name with a common parameter, such as
			// "gameNo", overrides that parameter's value.
			params.putAll(message);
		}
		ServerRequest.get(DOMAIN, ServerRequest.url(LncInfoManager.getGameIndicatorBipServerUrl(), "/gameMeta", params),
				ResponseType.STRING, handler);
	}

	/** Reports the inflow step flowNo. */
	public static void requestStabilityInfo(int flowNo, HSPHttpResHandler handler) {
		Map<String, String> params = makeCommonParams();
		params.put("flowNo", String.valueOf(flowNo));
		ServerRequest.get(DOMAIN, ServerRequest.url(LncInfoManager.getStabilityBipServerUrl(), "/stability", params),
				ResponseType.STRING, handler);
	}
}
