/*
 * Stand-in for the platform's game server (not rebuilt here): its game-mate family. Keeps proposals and game-mate
 * pairs per game; answers propose, accept, reject, dismiss, the game-mate count and the relation between two members
 * ("X" none, "]" proposal sent, "[" proposal received, "=" game mates), and pushes each change as a game-mate event
 * (propose 1, accept 2, reject 3, remove 4) to the other member's connections. propose() lets another member (one
 * with no client here) propose.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAcceptGameMate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDismissGameMate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameMateCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameRelation;
import com.ixrorio.hsp.xdr.hsp13.request.ReqProposeGameMate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRejectGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAcceptGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDismissGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameMateCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameRelation;
import com.ixrorio.hsp.xdr.hsp13.response.AnsProposeGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRejectGameMate;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushGameMateEvent;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GameMateAnswers implements MessageFamily {
	/** Accept or reject with no proposal from the opponent; propose to a game mate. */
	static final int STATUS_NO_PROPOSAL = 0x84000001;
	static final int STATUS_ALREADY_MATES = 0x84000002;
	/** Dismiss of a member who is no game mate. */
	static final int STATUS_NOT_MATES = 0x84000003;

	private static final byte PROPOSE = 1, ACCEPT = 2, REJECT = 3, REMOVE = 4;

	/** "gameNo:from:to" proposals and "gameNo:a:b" game mates (both orders). Guarded by PROPOSALS. */
	private static final Set<String> PROPOSALS = new HashSet<String>();
	private static final Set<String> MATES = new HashSet<String>();

	@Override
	public int[] requestIds() {
		return new int[] { ReqProposeGameMate.nMsgID, ReqAcceptGameMate.nMsgID, ReqRejectGameMate.nMsgID,
				ReqDismissGameMate.nMsgID, ReqGetGameMateCount.nMsgID, ReqGetGameRelation.nMsgID };
	}

	private static String pair(int gameNo, long a, long b) {
		return gameNo + ":" + a + ":" + b;
	}

	/** The game mates of a member in a game. */
	static Set<Long> mates(int gameNo, long memberNo) {
		Set<Long> mates = new LinkedHashSet<Long>();
		String prefix = gameNo + ":" + memberNo + ":";
		synchronized (PROPOSALS) {
			for (String mate : MATES) {
				if (mate.startsWith(prefix)) {
					mates.add(Long.parseLong(mate.substring(prefix.length())));
				}
			}
		}
		return mates;
	}

	/** from proposes to to in the game, as a ReqProposeGameMate of from would; returns the status. */
	public static int propose(int gameNo, long from, long to, GameServerStub server) throws Exception {
		synchronized (PROPOSALS) {
			if (MATES.contains(pair(gameNo, from, to))) {
				return STATUS_ALREADY_MATES;
			}
			PROPOSALS.add(pair(gameNo, from, to));
		}
		push(server, gameNo, to, from, PROPOSE);
		return 0;
	}

	/** Tells the receiver's connections of a change; opponent = the member who made it. */
	private static void push(GameServerStub server, int gameNo, long receiver, long opponent, byte type)
			throws Exception {
		AnsServerPushGameMateEvent event = new AnsServerPushGameMateEvent();
		event.gameNo = gameNo;
		event.opponent = opponent;
		event.gameMateEventType = type;
		server.push(receiver, event);
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		switch (requestId) {
		case ReqProposeGameMate.nMsgID: {
			ReqProposeGameMate req = new ReqProposeGameMate();
			req.Load(request, 0);
			AnsProposeGameMate ans = new AnsProposeGameMate();
			ans.header.status = propose(req.gameNo, req.memberNo, req.opponent, server);
			return ans;
		}
		case ReqAcceptGameMate.nMsgID: {
			ReqAcceptGameMate req = new ReqAcceptGameMate();
			req.Load(request, 0);
			AnsAcceptGameMate ans = new AnsAcceptGameMate();
			synchronized (PROPOSALS) {
				if (!PROPOSALS.remove(pair(req.gameNo, req.opponent, req.memberNo))) {
					ans.header.status = STATUS_NO_PROPOSAL;
					return ans;
				}
				PROPOSALS.remove(pair(req.gameNo, req.memberNo, req.opponent));
				MATES.add(pair(req.gameNo, req.memberNo, req.opponent));
				MATES.add(pair(req.gameNo, req.opponent, req.memberNo));
			}
			push(server, req.gameNo, req.opponent, req.memberNo, ACCEPT);
			return ans;
		}
		case ReqRejectGameMate.nMsgID: {
			ReqRejectGameMate req = new ReqRejectGameMate();
			req.Load(request, 0);
			AnsRejectGameMate ans = new AnsRejectGameMate();
			synchronized (PROPOSALS) {
				if (!PROPOSALS.remove(pair(req.gameNo, req.opponent, req.memberNo))) {
					ans.header.status = STATUS_NO_PROPOSAL;
					return ans;
				}
			}
			push(server, req.gameNo, req.opponent, req.memberNo, REJECT);
			return ans;
		}
		case ReqDismissGameMate.nMsgID: {
			ReqDismissGameMate req = new ReqDismissGameMate();
			req.Load(request, 0);
			AnsDismissGameMate ans = new AnsDismissGameMate();
			synchronized (PROPOSALS) {
				if (!MATES.remove(pair(req.gameNo, req.memberNo, req.opponent))) {
					ans.header.status = STATUS_NOT_MATES;
					return ans;
				}
				MATES.remove(pair(req.gameNo, req.opponent, req.memberNo));
			}
			push(server, req.gameNo, req.opponent, req.memberNo, REMOVE);
			return ans;
		}
		case ReqGetGameMateCount.nMsgID: {
			ReqGetGameMateCount req = new ReqGetGameMateCount();
			req.Load(request, 0);
			AnsGetGameMateCount ans = new AnsGetGameMateCount();
			ans.count = mates(req.gameNo, req.memberNo).size();
			return ans;
		}
		case ReqGetGameRelation.nMsgID: {
			ReqGetGameRelation req = new ReqGetGameRelation();
			req.Load(request, 0);
			AnsGetGameRelation ans = new AnsGetGameRelation();
			synchronized (PROPOSALS) {
				ans.relationType = MATES.contains(pair(req.gameNo, req.memberNo, req.opponent)) ? "="
						: PROPOSALS.contains(pair(req.gameNo, req.memberNo, req.opponent)) ? "]"
						: PROPOSALS.contains(pair(req.gameNo, req.opponent, req.memberNo)) ? "[" : "X";
			}
			return ans;
		}
		default:
			return null;
		}
	}
}
