package com.ixrorio.hsp.server;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.util.HttpUtil.ResponseType;
import com.ixrorio.hsp.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game redirection page (launching gameRedirectionUrl): records that this game sent the user to gameNo
 * (launched or sent to the store), and gives the query parameters a browser opening that page carries.
 */
public final class HSPGameRedirectionService {

	private HSPGameRedirectionService() {
	}

	/** Query parameters naming the target game, the request and where it came from. */
	public static Map<String, String> getGameRedirectionInfoMap(int gameNo, String requestUri) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		HSPCore core = HSPCore.getInstance();
		params.put("gameNo", String.valueOf(gameNo));
		params.put("requestUri", requestUri == null ? "" : requestUri);
		params.put("fromGameNo", String.valueOf(core.getGameNo()));
		params.put("memberNo", String.valueOf(core.getMemberNo()));
		params.put("osType", "2");
		return params;
	}

	public static void requestGameRedirectionInfo(int gameNo, String requestUri, HSPHttpResHandler handler) {
		String url = StringUtil.makeRequestURLString(LncInfoManager.getGameRedirectionUrl(),
				getGameRedirectionInfoMap(gameNo, requestUri));
		// Uses the same domain string as HSPBIPService, so both report under "HSPSERVICE".
		ServerRequest.get("HSPSERVICE", url, ResponseType.STRING, handler);
	}
}
