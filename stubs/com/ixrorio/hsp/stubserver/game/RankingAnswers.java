/*
 * Stand-in for the platform's game server (not rebuilt here): its ranking family. Every game has two rankings
 * (factor 1 "Score", the default, kept daily, weekly, monthly and in total; factor 2 "Distance", kept weekly and in
 * total). Reported scores are kept per ranking key (game, factor, period) and member, the latest report winning;
 * queries return them in score order, grade = place (1 = best). No period ever ends here, so "previous period"
 * queries find no rows. Friend scope = the members the requester follows (ProfileAnswers), game-mate scope = its
 * game mates (GameMateAnswers), each with the requester.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.xdr.hsp13.request.RankingKey;
import com.ixrorio.hsp.xdr.hsp13.request.RankingScore;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetFriendRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameMateRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingItemByMember;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByMember2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListNearMember2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetRankingScore;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetRankingScoreList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetFriendRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameMateRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingItemByMember;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByMember2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListNearMember2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsHeader;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetRankingScore;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetRankingScoreList;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;
import com.ixrorio.hsp.xdr.hsp13.response.RankingItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RankingAnswers implements MessageFamily {
	/** SetRankingScore for a factor the game has no ranking of. */
	static final int STATUS_NO_RANKING = 0x83000001;

	/** factor, name, unit, periods (bit 1 << period: daily 0, weekly 1, monthly 2, total 3). */
	private static final Object[][] RANKINGS = { { 1, "Score", "pts", 0x0f }, { 2, "Distance", "m", 0x0a } };

	/** Latest score by "gameNo:factor:period", then member. Guarded by itself. */
	private static final Map<String, Map<Long, RankingItem>> SCORES = new HashMap<String, Map<Long, RankingItem>>();

	@Override
	public int[] requestIds() {
		return new int[] { ReqGetRankingInfoList.nMsgID, ReqSetRankingScore.nMsgID, ReqSetRankingScoreList.nMsgID,
				ReqGetRankingListByMember2.nMsgID, ReqGetRankingListNearMember2.nMsgID,
				ReqGetRankingListByRankingKey2.nMsgID, ReqGetRankingItemByMember.nMsgID,
				ReqGetFriendRankingListByRankingKey2.nMsgID, ReqGetGameMateRankingListByRankingKey2.nMsgID,
				ReqGetRankingListByMemberNoList.nMsgID };
	}

	private static RankingInfo info(Object[] ranking) {
		RankingInfo info = new RankingInfo();
		info.rankingFactor = (Integer) ranking[0];
		info.rankingName = (String) ranking[1];
		info.unitTxt = (String) ranking[2];
		info.rankingPeriod = (byte) (int) (Integer) ranking[3];
		info.reserved = "";
		return info;
	}

	private static Object[] ranking(int factor) {
		for (Object[] ranking : RANKINGS) {
			if ((Integer) ranking[0] == factor) {
				return ranking;
			}
		}
		return null;
	}

	/** Keeps a score under every period of its ranking; false when the game has no such ranking. */
	private static boolean report(int gameNo, long memberNo, int factor, double score, String extra) {
		Object[] ranking = ranking(factor);
		if (ranking == null) {
			return false;
		}
		for (int period = 0; period < 4; period++) {
			if (((Integer) ranking[3] & (1 << period)) == 0) {
				continue;
			}
			String key = gameNo + ":" + factor + ":" + period;
			Map<Long, RankingItem> scores = SCORES.get(key);
			if (scores == null) {
				scores = new HashMap<Long, RankingItem>();
				SCORES.put(key, scores);
			}
			RankingItem item = new RankingItem();
			item.memberNo = memberNo;
			item.rankingScore = score;
			item.rankingExtra = extra;
			scores.put(memberNo, item);
		}
		return true;
	}

	/**
	 * The rows of a ranking key (of the members given, or all when null), best first, graded by place. A previous
	 * period has no rows.
	 */
	private static List<RankingItem> ranked(int gameNo, RankingKey key, boolean past, Collection<Long> members) {
		List<RankingItem> rows = new ArrayList<RankingItem>();
		Map<Long, RankingItem> scores = SCORES.get(gameNo + ":" + key.rankingFactor + ":" + key.rankingPeriod);
		if (past || scores == null) {
			return rows;
		}
		for (RankingItem item : scores.values()) {
			if (members == null || members.contains(item.memberNo)) {
				RankingItem row = new RankingItem();
				row.memberNo = item.memberNo;
				row.rankingScore = item.rankingScore;
				row.rankingExtra = item.rankingExtra;
				rows.add(row);
			}
		}
		rows.sort((a, b) -> a.rankingScore != b.rankingScore ? Double.compare(b.rankingScore, a.rankingScore)
				: Long.compare(a.memberNo, b.memberNo));
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).grade = i + 1;
		}
		return rows;
	}

	/** The member's row, or an empty one (grade 0) for a member with no score. */
	private static RankingItem rowOf(List<RankingItem> rows, long memberNo) {
		for (RankingItem row : rows) {
			if (row.memberNo == memberNo) {
				return row;
			}
		}
		RankingItem none = new RankingItem();
		none.memberNo = memberNo;
		return none;
	}

	private static AnsHeader header(int status) {
		AnsHeader header = new AnsHeader();
		header.status = status;
		return header;
	}

	private static Set<Long> withRequester(Collection<Long> others, long requester) {
		Set<Long> members = new LinkedHashSet<Long>(others);
		members.add(requester);
		return members;
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		synchronized (SCORES) {
			switch (requestId) {
			case ReqGetRankingInfoList.nMsgID: {
				ReqGetRankingInfoList req = new ReqGetRankingInfoList();
				req.Load(request, 0);
				AnsGetRankingInfoList ans = new AnsGetRankingInfoList();
				ans.gameNo = req.gameNo;
				for (Object[] ranking : RANKINGS) {
					ans.rankingInfoList.add(info(ranking));
				}
				ans.defaultRanking = info(RANKINGS[0]);
				return ans;
			}
			case ReqSetRankingScore.nMsgID: {
				ReqSetRankingScore req = new ReqSetRankingScore();
				req.Load(request, 0);
				AnsSetRankingScore ans = new AnsSetRankingScore();
				if (!report(req.gameNo, req.memberNo, req.rankingFactor, req.rankingScore, req.rankingExtra)) {
					ans.header = header(STATUS_NO_RANKING);
				}
				return ans;
			}
			case ReqSetRankingScoreList.nMsgID: {
				ReqSetRankingScoreList req = new ReqSetRankingScoreList();
				req.Load(request, 0);
				AnsSetRankingScoreList ans = new AnsSetRankingScoreList();
				for (Object item : req.scoreList) {
					RankingScore score = (RankingScore) item;
					if (!report(req.gameNo, score.memberNo, score.rankingFactor, score.rankingScore,
							score.rankingExtra)) {
						ans.header = header(STATUS_NO_RANKING);
					}
				}
				return ans;
			}
			case ReqGetRankingListByMember2.nMsgID: {
				ReqGetRankingListByMember2 req = new ReqGetRankingListByMember2();
				req.Load(request, 0);
				AnsGetRankingListByMember2 ans = new AnsGetRankingListByMember2();
				ans.gameNo = req.gameNo;
				for (Object key : req.rankingKeyList) {
					ans.rankingList.add(rowOf(ranked(req.gameNo, (RankingKey) key, false, null), req.memberNo));
				}
				return ans;
			}
			case ReqGetRankingListNearMember2.nMsgID: {
				ReqGetRankingListNearMember2 req = new ReqGetRankingListNearMember2();
				req.Load(request, 0);
				AnsGetRankingListNearMember2 ans = new AnsGetRankingListNearMember2();
				ans.gameNo = req.gameNo;
				List<RankingItem> rows = ranked(req.gameNo, req.rankingKey, req.past, null);
				int place = rows.indexOf(rowOf(rows, req.memberNo));
				if (place >= 0) {
					ans.rankingList.addAll(rows.subList(Math.max(0, place - Math.max(req.up, 0)),
							Math.min(rows.size(), place + Math.max(req.down, 0) + 1)));
				}
				return ans;
			}
			case ReqGetRankingListByRankingKey2.nMsgID: {
				ReqGetRankingListByRankingKey2 req = new ReqGetRankingListByRankingKey2();
				req.Load(request, 0);
				AnsGetRankingListByRankingKey2 ans = new AnsGetRankingListByRankingKey2();
				ans.gameNo = req.gameNo;
				ans.rankingList.addAll(SocialAnswers.page(ranked(req.gameNo, req.rankingKey, req.past, null), req.offset, req.count));
				return ans;
			}
			case ReqGetRankingItemByMember.nMsgID: {
				ReqGetRankingItemByMember req = new ReqGetRankingItemByMember();
				req.Load(request, 0);
				AnsGetRankingItemByMember ans = new AnsGetRankingItemByMember();
				ans.gameNo = req.gameNo;
				List<RankingItem> rows = ranked(req.gameNo, req.rankingKey, false, null);
				ans.rankingItem = rowOf(rows, req.memberNo);
				ans.totalCount = rows.size();
				return ans;
			}
			case ReqGetFriendRankingListByRankingKey2.nMsgID: {
				ReqGetFriendRankingListByRankingKey2 req = new ReqGetFriendRankingListByRankingKey2();
				req.Load(request, 0);
				ProfileAnswers.Member member = ProfileAnswers.requester(req.header);
				Set<Long> members;
				synchronized (ProfileAnswers.MEMBERS) {
					members = withRequester(member.following, req.memberNo);
				}
				List<RankingItem> rows = ranked(req.gameNo, req.rankingKey, req.past, members);
				AnsGetFriendRankingListByRankingKey2 ans = new AnsGetFriendRankingListByRankingKey2();
				ans.gameNo = req.gameNo;
				ans.memberRanking = rowOf(rows, req.memberNo);
				ans.rankingList.addAll(SocialAnswers.page(rows, req.offset, req.count));
				return ans;
			}
			case ReqGetGameMateRankingListByRankingKey2.nMsgID: {
				ReqGetGameMateRankingListByRankingKey2 req = new ReqGetGameMateRankingListByRankingKey2();
				req.Load(request, 0);
				Set<Long> members = withRequester(GameMateAnswers.mates(req.gameNo, req.memberNo), req.memberNo);
				List<RankingItem> rows = ranked(req.gameNo, req.rankingKey, req.past, members);
				AnsGetGameMateRankingListByRankingKey2 ans = new AnsGetGameMateRankingListByRankingKey2();
				ans.gameNo = req.gameNo;
				ans.memberRanking = rowOf(rows, req.memberNo);
				ans.rankingList.addAll(SocialAnswers.page(rows, req.offset, req.count));
				return ans;
			}
			case ReqGetRankingListByMemberNoList.nMsgID: {
				ReqGetRankingListByMemberNoList req = new ReqGetRankingListByMemberNoList();
				req.Load(request, 0);
				List<Long> listed = new ArrayList<Long>();
				for (Object memberNo : req.memberNoList) {
					listed.add((Long) memberNo);
				}
				List<RankingItem> rows = ranked(req.gameNo, req.rankingKey, req.past,
						withRequester(listed, req.targetMemberNo));
				AnsGetRankingListByMemberNoList ans = new AnsGetRankingListByMemberNoList();
				ans.gameNo = req.gameNo;
				ans.targetMemberRanking = rowOf(rows, req.targetMemberNo);
				ans.rankingList.addAll(SocialAnswers.page(rows, req.offset, req.count));
				return ans;
			}
			default:
				return null;
			}
		}
	}
}
