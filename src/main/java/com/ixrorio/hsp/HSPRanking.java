/*
 * Models the rankings a game defines and sends ranking requests for them. loadRankings builds
 * HSPRanking objects either from the ranking-info cache or from a ReqGetRankingInfoList answer,
 * and the instance methods then query score rows for that ranking's factor and a chosen period.
 * Each query fills a request with a fresh header and hands it, with an answer object, to
 * MashupMessageUtil.request; an AnswerHandler then turns the answer's RankingItem rows into
 * HSPScore objects. The all-members scope sends two requests in sequence, the second only after
 * the first succeeds. The static entry points need no HSPRanking and read the member or game
 * number from HSPCore at call time.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.RankingKey;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetFriendRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameMateRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingItemByMember;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByMember2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListNearMember2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetRankingScore;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetFriendRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameMateRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingItemByMember;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByMember2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListNearMember2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetRankingScore;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;
import com.ixrorio.hsp.xdr.hsp13.response.RankingItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * One ranking of a game (its factor, name, unit and periods) and the entry points that load rankings, report scores
 * and query score rows. A ranking key is a factor and one period; on the wire a period is its ordinal
 * (daily 0 .. total 3), and the periods a ranking keeps are a bit mask (1 << ordinal) in RankingInfo.rankingPeriod.
 * Callbacks run on the UI thread; a failed query gets null lists.
 */
public final class HSPRanking {
	private static final String TAG = "HSPRanking";

	/**
	 * The order of these values is the wire format. rankingKey sends ordinal() as the period byte
	 * and periodsOf tests bit 1 << ordinal(), so reordering or inserting a value changes the
	 * meaning of every request and mask.
	 */
	public enum HSPRankingPeriod {
		HSP_RANKINGPERIOD_DAILY, HSP_RANKINGPERIOD_WEEKLY, HSP_RANKINGPERIOD_MONTHLY, HSP_RANKINGPERIOD_TOTAL
	}

	/**
	 * Picks the request that queryByScope sends. ALL is that method's fallback branch, so any
	 * value other than FRIEND and GAMEMATE, null included, queries the whole ranking.
	 */
	public enum HSPRankingScope {
		HSP_RANKINGSCOPE_ALL, HSP_RANKINGSCOPE_FRIEND, HSP_RANKINGSCOPE_GAMEMATE
	}

	/** A ranking factor with one of its periods. */
	public static final class HSPRankingKey {
		private final int mFactor;
		private final HSPRankingPeriod mPeriod;

		/**
		 * Private, so keys can be made only through getRankingKey. The period is stored as given
		 * and becomes its ordinal only in toRankingKey.
		 */
		private HSPRankingKey(int factor, HSPRankingPeriod period) {
			mFactor = factor;
			mPeriod = period;
		}

		public static HSPRankingKey getRankingKey(int factor, HSPRankingPeriod period) {
			return new HSPRankingKey(factor, period);
		}

		/**
		 * Builds a new wire RankingKey on each call from the stored factor and period.
		 */
		RankingKey toRankingKey() {
			return rankingKey(mFactor, mPeriod);
		}

		@Override
		public String toString() {
			return "HSPRankingKey [Factor=" + mFactor + ", Period=" + mPeriod + "]";
		}
	}

	public interface HSPLoadRankingsCB {
		void onRankingsLoad(List<HSPRanking> rankings, int defaultRankingFactor, HSPRankingPeriod defaultRankingPeriod,
				HSPResult result);
	}

	public interface HSPLoadRankingCB {
		void onRankingLoad(HSPRanking ranking, HSPResult result);
	}

	public interface HSPReportRankingCB {
		void onRankingReport(HSPResult result);
	}

	public interface HSPQueryScoresCB {
		void onScoresReceive(List<HSPScore> scores, HSPResult result);
	}

	public interface HSPQueryScoresAroundMemberNoCB {
		void onScoresReceive(List<HSPScore> scores, HSPResult result);
	}

	public interface HSPQueryScoresByScopeCB {
		void onScoresReceive(HSPScore myScore, List<HSPScore> scores, HSPResult result);
	}

	/**
	 * The game this ranking belongs to. Every instance query sends it as gameNo instead of
	 * HSPCore's current game.
	 */
	private final int mGameNo;
	private final int mFactor;
	private final String mName;
	private final String mUnit;
	/**
	 * Decoded once from the info's period mask by the constructor. getPeriods hands out this same
	 * list.
	 */
	private final List<HSPRankingPeriod> mPeriods;
	private final String mReserved;

	/**
	 * Copies the needed fields out of the server's RankingInfo and does not keep the info object,
	 * so later changes to that object do not reach this ranking.
	 */
	private HSPRanking(int gameNo, RankingInfo info) {
		mGameNo = gameNo;
		mFactor = info.rankingFactor;
		mName = info.rankingName;
		mUnit = info.unitTxt;
		mPeriods = periodsOf(info.rankingPeriod);
		mReserved = info.reserved;
	}

	/**
	 * Example: factor 3 with HSP_RANKINGPERIOD_MONTHLY gives rankingFactor 3 and rankingPeriod 2.
	 */
	private static RankingKey rankingKey(int factor, HSPRankingPeriod period) {
		RankingKey key = new RankingKey();
		key.rankingFactor = factor;
		key.rankingPeriod = (byte) period.ordinal();
		return key;
	}

	/**
	 * Tests one bit per period in ordinal order, so the list runs from daily to total and bits
	 * above bit 3 are ignored. Example: mask 9 (binary 1001) has bits 0 and 3 set and gives
	 * [DAILY, TOTAL]; mask 0 gives an empty list.
	 */
	private static List<HSPRankingPeriod> periodsOf(byte mask) {
		List<HSPRankingPeriod> periods = new ArrayList<HSPRankingPeriod>();
		for (HSPRankingPeriod period : HSPRankingPeriod.values()) {
			if ((mask & (1 << period.ordinal())) != 0) {
				periods.add(period);
			}
		}
		return periods;
	}

	/**
	 * A null row, such as an answer that lacks the member's own row, maps to null instead of an
	 * HSPScore.
	 */
	private static HSPScore scoreOf(RankingItem item) {
		return item == null ? null
				: new HSPScore(item.rankingScore, item.grade, item.changeGrade, item.memberNo, item.rankingExtra);
	}

	/**
	 * Keeps the answer's order. Each element must be a RankingItem, and a null element becomes a
	 * null entry through scoreOf.
	 */
	private static List<HSPScore> scoresOf(Vector rankingList) {
		List<HSPScore> scores = new ArrayList<HSPScore>();
		for (Object item : rankingList) {
			scores.add(scoreOf((RankingItem) item));
		}
		return scores;
	}

	/** Rankings of a game, from the ranking-info cache when it may be used today, else from the server. */
	public static void loadRankings(final int gameNo, final HSPLoadRankingsCB callback) {
		Log.i(TAG, "loadRankings(gameNo=" + gameNo + ")");
		// useCache decides two things: whether the cache is read here and whether the server
		// answer is written back to it below.
		final boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
		final HSPRankingInfoCache cache = HSPRankingInfoCache.getInstance(ResourceUtil.getContext());
		// A null result, whether caching is off or the cache has nothing for the game, falls
		// through to the server request.
		final List<RankingInfo> cached = useCache ? cache.select(gameNo) : null;
		if (cached != null) {
			final List<HSPRanking> rankings = new ArrayList<HSPRanking>();
			for (RankingInfo info : cached) {
				rankings.add(new HSPRanking(gameNo, info));
			}
			// The representative row supplies the default factor and period. Without one, the
			// callback gets factor 0 and a null period.
			final RankingInfo rep = cache.selectRepRanking(gameNo);
			UiThreadUtil.runOnUiThread(new Runnable() {
				public void run() {
					if (callback != null) {
						// The default period is the first period, in ordinal order, in the
						// representative row's mask. Example: mask 6 (weekly and monthly) gives
						// WEEKLY.
						List<HSPRankingPeriod> periods = rep == null ? null : periodsOf(rep.rankingPeriod);
						callback.onRankingsLoad(rankings, rep == null ? 0 : rep.rankingFactor,
								periods == null || periods.isEmpty() ? null : periods.get(0),
								HSPResult.getSuccessResult("HSPSERVICE"));
					}
				}
			});
			return;
		}

		final AnsGetRankingInfoList ans = new AnsGetRankingInfoList();
		ReqGetRankingInfoList req = new ReqGetRankingInfoList();
		MashupMessageUtil.makeHeader(req.header);
		req.gameNo = gameNo;
		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				// With no callback the answer is dropped before the loop, so nothing is written to
				// the cache either.
				if (callback == null) {
					return;
				}
				if (!result.isSuccess()) {
					callback.onRankingsLoad(null, 0, null, result);
					return;
				}
				List<HSPRanking> rankings = new ArrayList<HSPRanking>();
				for (Object item : ans.rankingInfoList) {
					RankingInfo info = (RankingInfo) item;
					rankings.add(new HSPRanking(gameNo, info));
					if (useCache) {
						// The flag is true only for rows whose factor equals the default ranking's
						// factor. Example: with default factor 5, only the factor-5 row is
						// flagged.
						cache.insert(info, gameNo, info.rankingFactor == ans.defaultRanking.rankingFactor);
					}
				}
				// Same rule as the cached path: the first period in the default ranking's mask, or
				// null when that mask is empty.
				List<HSPRankingPeriod> periods = periodsOf(ans.defaultRanking.rankingPeriod);
				callback.onRankingsLoad(rankings, ans.defaultRanking.rankingFactor,
						periods.isEmpty() ? null : periods.get(0), result);
			}
		});
	}

	/** One ranking of a game, picked from loadRankings; null when the game has no ranking of that factor. */
	public static void loadRanking(final int factor, final int gameNo, final HSPLoadRankingCB callback) {
		Log.i(TAG, "loadRanking(factor=" + factor + ",gameNo=" + gameNo + ")");
		loadRankings(gameNo, new HSPLoadRankingsCB() {
			public void onRankingsLoad(List<HSPRanking> rankings, int defaultFactor, HSPRankingPeriod defaultPeriod,
					HSPResult result) {
				// Scans every ranking without stopping, so if two rankings share the factor the
				// last one wins. A failed load leaves rankings null, so found stays null.
				HSPRanking found = null;
				if (rankings != null) {
					for (HSPRanking ranking : rankings) {
						if (ranking.mFactor == factor) {
							found = ranking;
						}
					}
				}
				// The load result is passed on unchanged. A successful load with no matching
				// factor therefore gives a null ranking together with a success result.
				if (callback != null) {
					callback.onRankingLoad(found, result);
				}
			}
		});
	}

	/**
	 * Reports a score of the current member in the current game. With resend on, a network failure or timeout
	 * (4097/4098) keeps the score in FailedDataCacheManager and reports success, as reportAchievement does.
	 */
	public static void reportRankingScore(final double score, final int factor, final String extra,
			final HSPReportRankingCB callback) {
		Log.i(TAG, "reportRankingScore(score=" + score + ",factor=" + factor + ")");
		final AnsSetRankingScore ans = new AnsSetRankingScore();
		ReqSetRankingScore req = new ReqSetRankingScore();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.rankingFactor = factor;
		req.rankingScore = score;
		req.rankingExtra = extra;
		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				// Only these failures are converted. Any other code, or resend switched off,
				// reaches the callback exactly as the server gave it.
				if (!result.isSuccess() && HSPCore.getInstance().getConfiguration().isResendFailedData()
						&& (result.getCode() == 4097 || result.getCode() == 4098)) {
					FailedDataCacheManager.addRankingScore(factor, score, extra);
					// The replacement result has code 0 and domain MASHUP, so the callback cannot
					// tell a stored score from a delivered one.
					result = HSPResult.getSuccessResult("MASHUP");
				}
				if (callback != null) {
					callback.onRankingReport(result);
				}
			}
		});
	}

	/** The scores of one member under each of the given ranking keys of a game. */
	public static void queryScores(long memberNo, int gameNo, List<HSPRankingKey> keys,
			final HSPQueryScoresCB callback) {
		Log.i(TAG, "queryScores(memberNo=" + memberNo + ",gameNo=" + gameNo + ",keys=" + keys + ")");
		final AnsGetRankingListByMember2 ans = new AnsGetRankingListByMember2();
		ReqGetRankingListByMember2 req = new ReqGetRankingListByMember2();
		MashupMessageUtil.makeHeader(req.header);
		req.requesterMemberNo = HSPCore.getInstance().getMemberNo();
		req.memberNo = memberNo;
		req.gameNo = gameNo;
		// One wire key is added per HSPRankingKey, in list order. The answer's rows come back as
		// one list in the answer's order.
		for (HSPRankingKey key : keys) {
			req.rankingKeyList.add(key.toRankingKey());
		}
		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					callback.onScoresReceive(result.isSuccess() ? scoresOf(ans.rankingList) : null, result);
				}
			}
		});
	}

	public void queryScoresAroundMemberNo(long memberNo, HSPRankingPeriod period, int up, int down,
			HSPQueryScoresAroundMemberNoCB callback) {
		queryAround(memberNo, period, up, down, false, callback);
	}

	public void queryPreviousScoresAroundMemberNo(long memberNo, HSPRankingPeriod period, int up, int down,
			HSPQueryScoresAroundMemberNoCB callback) {
		queryAround(memberNo, period, up, down, true, callback);
	}

	/**
	 * Shared by the current and previous variants, which differ only in past. The row counts up
	 * and down are sent as given, and the rows come back as one list with no separate own row.
	 */
	private void queryAround(long memberNo, HSPRankingPeriod period, int up, int down, boolean past,
			final HSPQueryScoresAroundMemberNoCB callback) {
		Log.i(TAG, "queryScoresAroundMemberNo(memberNo=" + memberNo + ",period=" + period + ",past=" + past + ")");
		final AnsGetRankingListNearMember2 ans = new AnsGetRankingListNearMember2();
		ReqGetRankingListNearMember2 req = new ReqGetRankingListNearMember2();
		MashupMessageUtil.makeHeader(req.header);
		req.requesterMemberNo = HSPCore.getInstance().getMemberNo();
		req.memberNo = memberNo;
		req.gameNo = mGameNo;
		// Uses this ranking's own factor with the caller's period. A period this ranking does not
		// keep is still sent.
		req.rankingKey = rankingKey(mFactor, period);
		req.past = past;
		req.up = up;
		req.down = down;
		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					callback.onScoresReceive(result.isSuccess() ? scoresOf(ans.rankingList) : null, result);
				}
			}
		});
	}

	public void queryScoresByScope(HSPRankingScope scope, HSPRankingPeriod period, int offset, int count,
			HSPQueryScoresByScopeCB callback) {
		queryByScope(scope, period, offset, count, false, callback);
	}

	public void queryPreviousScoresByScope(HSPRankingScope scope, HSPRankingPeriod period, int offset, int count,
			HSPQueryScoresByScopeCB callback) {
		queryByScope(scope, period, offset, count, true, callback);
	}

	private void queryByScope(HSPRankingScope scope, HSPRankingPeriod period, int offset, int count, boolean past,
			final HSPQueryScoresByScopeCB callback) {
		Log.i(TAG, "queryScoresByScope(scope=" + scope + ",period=" + period + ",offset=" + offset + ",count="
				+ count + ",past=" + past + ")");
		// The requester is the logged-in member in every branch. The same key object serves both
		// requests of the all-members branch.
		final long me = HSPCore.getInstance().getMemberNo();
		final RankingKey key = rankingKey(mFactor, period);
		if (scope == HSPRankingScope.HSP_RANKINGSCOPE_FRIEND) {
			final AnsGetFriendRankingListByRankingKey2 ans = new AnsGetFriendRankingListByRankingKey2();
			ReqGetFriendRankingListByRankingKey2 req = new ReqGetFriendRankingListByRankingKey2();
			MashupMessageUtil.makeHeader(req.header);
			req.memberNo = me;
			req.gameNo = mGameNo;
			req.rankingKey = key;
			req.past = past;
			req.offset = offset;
			req.count = count;
			MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
				void onAnswer(HSPResult result) {
					// The friend answer carries the member's own row beside the page, so one
					// request is enough; the game-mate branch works the same way.
					deliver(callback, ans.memberRanking, ans.rankingList, result);
				}
			});
		} else if (scope == HSPRankingScope.HSP_RANKINGSCOPE_GAMEMATE) {
			final AnsGetGameMateRankingListByRankingKey2 ans = new AnsGetGameMateRankingListByRankingKey2();
			ReqGetGameMateRankingListByRankingKey2 req = new ReqGetGameMateRankingListByRankingKey2();
			MashupMessageUtil.makeHeader(req.header);
			req.memberNo = me;
			req.gameNo = mGameNo;
			req.rankingKey = key;
			req.past = past;
			req.offset = offset;
			req.count = count;
			MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
				void onAnswer(HSPResult result) {
					deliver(callback, ans.memberRanking, ans.rankingList, result);
				}
			});
		} else {
			// The whole ranking's page, then the requester's own row (of the previous period: the rows around it, as
			// ReqGetRankingItemByMember has no past field).
			final AnsGetRankingListByRankingKey2 ans = new AnsGetRankingListByRankingKey2();
			ReqGetRankingListByRankingKey2 req = new ReqGetRankingListByRankingKey2();
			MashupMessageUtil.makeHeader(req.header);
			req.requesterMemberNo = me;
			req.gameNo = mGameNo;
			req.rankingKey = key;
			req.past = past;
			req.offset = offset;
			req.count = count;
			MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
				void onAnswer(HSPResult result) {
					// A failed page ends the query here, and the own-row request is never sent.
					if (!result.isSuccess()) {
						deliver(callback, null, null, result);
						return;
					}
					// This request leaves up and down unset; only the requester, member, game, key
					// and past are filled.
					if (past) {
						final AnsGetRankingListNearMember2 near = new AnsGetRankingListNearMember2();
						ReqGetRankingListNearMember2 own = new ReqGetRankingListNearMember2();
						MashupMessageUtil.makeHeader(own.header);
						own.requesterMemberNo = me;
						own.memberNo = me;
						own.gameNo = mGameNo;
						own.rankingKey = key;
						own.past = true;
						MashupMessageUtil.request(own, new AnswerHandler(near, near.header) {
							void onAnswer(HSPResult ownResult) {
								// The own row is taken as the first row of the answer. An empty
								// answer gives a null own score.
								deliver(callback, near.rankingList.isEmpty() ? null : (RankingItem) near.rankingList.get(0),
										ans.rankingList, ownResult);
							}
						});
						return;
					}
					final AnsGetRankingItemByMember mine = new AnsGetRankingItemByMember();
					ReqGetRankingItemByMember own = new ReqGetRankingItemByMember();
					MashupMessageUtil.makeHeader(own.header);
					own.requesterMemberNo = me;
					own.memberNo = me;
					own.gameNo = mGameNo;
					own.rankingKey = key;
					MashupMessageUtil.request(own, new AnswerHandler(mine, mine.header) {
						void onAnswer(HSPResult ownResult) {
							// The callback gets the own-row request's result. If that request
							// fails, the page already received is dropped and both values arrive
							// null.
							deliver(callback, mine.rankingItem, ans.rankingList, ownResult);
						}
					});
				}
			});
		}
	}

	public void queryScoresByScopeInMembers(List<Long> memberNos, HSPRankingPeriod period, int offset, int count,
			HSPQueryScoresByScopeCB callback) {
		queryInMembers(memberNos, period, offset, count, false, callback);
	}

	public void queryPreviousScoresByScopeInMembers(List<Long> memberNos, HSPRankingPeriod period, int offset,
			int count, HSPQueryScoresByScopeCB callback) {
		queryInMembers(memberNos, period, offset, count, true, callback);
	}

	/**
	 * The given members are copied into the request and the logged-in member is sent as the
	 * target. The answer's target row becomes the caller's own score.
	 */
	private void queryInMembers(List<Long> memberNos, HSPRankingPeriod period, int offset, int count, boolean past,
			final HSPQueryScoresByScopeCB callback) {
		Log.i(TAG, "queryScoresByScopeInMembers(memberNos=" + memberNos + ",period=" + period + ",past=" + past + ")");
		final AnsGetRankingListByMemberNoList ans = new AnsGetRankingListByMemberNoList();
		ReqGetRankingListByMemberNoList req = new ReqGetRankingListByMemberNoList();
		MashupMessageUtil.makeHeader(req.header);
		req.targetMemberNo = HSPCore.getInstance().getMemberNo();
		req.memberNoList.addAll(memberNos);
		req.gameNo = mGameNo;
		req.rankingKey = rankingKey(mFactor, period);
		req.past = past;
		req.offset = offset;
		req.count = count;
		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				deliver(callback, ans.targetMemberRanking, ans.rankingList, result);
			}
		});
	}

	/**
	 * Converts only on success. A success without the member's row gives a null own score beside
	 * the list.
	 */
	private static void deliver(HSPQueryScoresByScopeCB callback, RankingItem mine, Vector rankingList,
			HSPResult result) {
		if (callback == null) {
			return;
		}
		if (result.isSuccess()) {
			callback.onScoresReceive(scoreOf(mine), scoresOf(rankingList), result);
		} else {
			callback.onScoresReceive(null, null, result);
		}
	}

	public int getFactor() {
		return mFactor;
	}

	public String getName() {
		return mName;
	}

	public String getUnit() {
		return mUnit;
	}

	/**
	 * Returns the internal list itself, so changes made by the caller show up in this ranking.
	 */
	public List<HSPRankingPeriod> getPeriods() {
		return mPeriods;
	}

	/**
	 * When the given period next starts over (local time): tomorrow, next Monday or the first of next month at
	 * 00:00; null for the total period, which never resets.
	 */
	public Date getResetDate(HSPRankingPeriod period) {
		// Starts from now in the device's default time zone and clears the time of day, so every
		// result falls at local midnight.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		switch (period) {
		case HSP_RANKINGPERIOD_DAILY:
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			break;
		case HSP_RANKINGPERIOD_WEEKLY:
			// The loop adds at least one day before it tests, so on a Monday the answer is the
			// Monday a week later, and from a Wednesday it is five days ahead.
			do {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			} while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
			break;
		case HSP_RANKINGPERIOD_MONTHLY:
			// From 31 January this gives 1 February 00:00. From 15 December it gives 1 January of
			// the next year, because add rolls the year over.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.MONTH, 1);
			break;
		default:
			// Total is the only value left after the three cases above, and it has no reset date.
			return null;
		}
		return calendar.getTime();
	}

	@Override
	public String toString() {
		return "HSPRanking [GameNo=" + mGameNo + ", Factor=" + mFactor + ", Name=" + mName + ", Unit=" + mUnit
				+ ", Periods=" + mPeriods + ", Reserved=" + mReserved + "]";
	}
}
