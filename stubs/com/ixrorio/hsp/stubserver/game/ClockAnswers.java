/*
 * Stand-in for the platform's game server (not rebuilt here): its clock. Answers ReqGetServerGMTTime with this
 * machine's current UTC time.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetServerGMTTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class ClockAnswers implements MessageFamily {
	@Override
	public int[] requestIds() {
		return new int[] { ReqGetServerGMTTime.nMsgID };
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		ReqGetServerGMTTime req = new ReqGetServerGMTTime();
		req.Load(request, 0);
		AnsGetServerGMTTime ans = new AnsGetServerGMTTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		ans.serverGMTTime = format.format(new Date());
		return ans;
	}
}
