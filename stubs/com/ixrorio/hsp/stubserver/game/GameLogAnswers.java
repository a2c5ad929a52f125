/*
 * Stand-in for the platform's game server (not rebuilt here): played-game logs. A member has played the games its
 * requests came from (ProfileAnswers.Member.playedGameNos, the asking request's game included); the first time is
 * when this family first saw that game for the member, the last its latest login (ProfileAnswers). Only the asked
 * games that have a log are listed.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetPlayedGameLog;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetPlayedGameLog;
import com.ixrorio.hsp.xdr.hsp13.response.PlayedGameLog;

import java.util.HashMap;
import java.util.Map;

public final class GameLogAnswers implements MessageFamily {
	/** First-seen time by "memberNo:gameNo". Guarded by itself. */
	private static final Map<String, String> FIRST = new HashMap<String, String>();

	@Override
	public int[] requestIds() {
		return new int[] { ReqGetPlayedGameLog.nMsgID };
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		ReqGetPlayedGameLog req = new ReqGetPlayedGameLog();
		req.Load(request, 0);
		ProfileAnswers.requester(req.header);
		ProfileAnswers.Member member = ProfileAnswers.member(req.memberNo);
		AnsGetPlayedGameLog ans = new AnsGetPlayedGameLog();
		synchronized (ProfileAnswers.MEMBERS) {
			synchronized (FIRST) {
				for (Object gameNo : req.gameNoList) {
					if (member == null || !member.playedGameNos.contains(gameNo)) {
						continue;
					}
					ans.gameNoList.add(gameNo);
					String key = req.memberNo + ":" + gameNo;
					if (!FIRST.containsKey(key)) {
						FIRST.put(key, GameMailAnswers.now());
					}
					PlayedGameLog log = new PlayedGameLog();
					log.gameNo = (Integer) gameNo;
					log.firstLoginTime = FIRST.get(key);
					log.lastLoginTime = member.lastLoginTime;
					log.reserved = "";
					ans.gameLogMap.put(gameNo, log);
				}
			}
		}
		return ans;
	}
}
