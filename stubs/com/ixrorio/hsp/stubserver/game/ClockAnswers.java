/*
 * Stand-in for the platform's game server (not rebuilt here): its clock. Answers ReqGetServerGMTTime with this
 * machine's current UTC time.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetServerGMTTime;

import java.util.Date;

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
		ans.serverGMTTime = ProfileAnswers.time14(new Date());
		return ans;
	}
}
