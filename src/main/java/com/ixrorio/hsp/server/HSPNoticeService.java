/*
 * Builds one GET from the notice server address in the launching data, the game number and the
 * stored notice timestamp. ServerRequest runs it on the pool and hands the outcome to the handler.
 */
package com.ixrorio.hsp.server;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.util.HttpUtil.ResponseType;
import com.ixrorio.hsp.util.TimestampUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The NOTICE server: how many notices are newer than the last one seen (body = the count as text).
 */
public final class HSPNoticeService {

	private HSPNoticeService() {
	}

	public static void requestNewNoticeCount(HSPHttpResHandler handler) {
		String server = LncInfoManager.getNoticeServerUrl();
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
		String timestamp = TimestampUtil.loadNoticeTimeStamp();
		// With no saved timestamp, an empty value is sent.
		params.put("timestamp", timestamp == null ? "" : timestamp);
		// With no notice server address, url gives null and the handler gets code 4101 without any
		// request.
		ServerRequest.get("NOTICESERVICE", ServerRequest.url(server, "/newNoticeCount", params), ResponseType.STRING,
				handler);
	}
}
