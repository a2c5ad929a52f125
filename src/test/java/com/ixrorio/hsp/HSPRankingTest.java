/*
 * Checks the ranking API against the stub server. Rankings must load with a default factor and
 * period. A reported score must then be found by ranking key, by scope and around the member. The
 * previous-period queries must come back empty while no period has ended. A second test reports to
 * factor 99, which the game has no ranking for, and expects the server to refuse it.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.HSPRanking.HSPRankingKey;
import com.ixrorio.hsp.HSPRanking.HSPRankingPeriod;
import com.ixrorio.hsp.HSPRanking.HSPRankingScope;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Rankings and scores through HSPRanking, logged in against the stand-ins. */
public class HSPRankingTest extends LoggedInTestBase {
	/**
	 * Reports the score with extra data built from the factor, so factor 2 gives "lv2", the value
	 * read back below.
	 */
	private static HSPResult report(double score, int factor) throws Exception {
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPRanking.reportRankingScore(score, factor, "lv" + factor, r -> result.set(r));
		return await(result);
	}

	@Test
	public void reportedScoreIsFoundByKeyByScopeAndAroundTheMember() throws Exception {
		AtomicReference<List<HSPRanking>> rankings = new AtomicReference<List<HSPRanking>>();
		AtomicReference<Object[]> defaults = new AtomicReference<Object[]>();
		// The defaults are stored before the list. Once await sees the list, the defaults are
		// therefore already set and can be read without waiting again.
		HSPRanking.loadRankings(CoreTestSupport.GAME_NO, (list, factor, period, r) -> {
			defaults.set(new Object[] { factor, period });
			rankings.set(list);
		});
		assertEquals(2, await(rankings).size());
		assertEquals(1, defaults.get()[0]);
		assertEquals(HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY, defaults.get()[1]);
		// Index 1 is the second ranking, "Distance", which offers only the weekly and total
		// periods.
		HSPRanking distance = rankings.get().get(1);
		assertEquals("Distance", distance.getName());
		assertEquals(Arrays.asList(HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY, HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL),
				distance.getPeriods());

		// The score 1200 is reported under factor 2. The key query for factor 2 and the Distance
		// queries below are all expected to find it, with grade 1 and extra data "lv2".
		assertTrue(report(1200, 2).isSuccess());
		AtomicReference<List<HSPScore>> byKey = new AtomicReference<List<HSPScore>>();
		HSPRanking.queryScores(me(), CoreTestSupport.GAME_NO,
				Arrays.asList(HSPRankingKey.getRankingKey(2, HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL)),
				(scores, r) -> byKey.set(scores));
		assertEquals(1200, await(byKey).get(0).getScore(), 0);
		assertEquals(1, byKey.get().get(0).getGrade());
		assertEquals("lv2", byKey.get().get(0).getExtraData());

		AtomicReference<HSPScore> mine = new AtomicReference<HSPScore>();
		AtomicReference<List<HSPScore>> all = new AtomicReference<List<HSPScore>>();
		// Asks for ten rows from offset 0 in the weekly period of all members. The callback gives
		// the member's own score apart from the list.
		distance.queryScoresByScope(HSPRankingScope.HSP_RANKINGSCOPE_ALL, HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY, 0,
				10, (my, scores, r) -> { mine.set(my); all.set(scores); });
		assertEquals(me(), await(all).get(0).getMemberNo());
		assertEquals(1200, mine.get().getScore(), 0);
		// no period has ended: no previous rows, mine included
		AtomicReference<HSPScore> myPrevious = new AtomicReference<HSPScore>();
		AtomicReference<List<HSPScore>> allPrevious = new AtomicReference<List<HSPScore>>();
		distance.queryPreviousScoresByScope(HSPRankingScope.HSP_RANKINGSCOPE_ALL, HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY,
				0, 10, (my, scores, r) -> { myPrevious.set(my); allPrevious.set(scores); });
		assertTrue(await(allPrevious).isEmpty());
		assertNull(myPrevious.get());

		AtomicReference<List<HSPScore>> around = new AtomicReference<List<HSPScore>>();
		// The member is expected as the first row of the list returned around it.
		distance.queryScoresAroundMemberNo(me(), HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL, 2, 2,
				(scores, r) -> around.set(scores));
		assertEquals(me(), await(around).get(0).getMemberNo());
		AtomicReference<List<HSPScore>> previous = new AtomicReference<List<HSPScore>>();
		distance.queryPreviousScoresAroundMemberNo(me(), HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL, 2, 2,
				(scores, r) -> previous.set(scores));
		assertTrue(await(previous).isEmpty());
	}

	@Test
	public void scoreForARankingTheGameLacksIsRefusedByTheServer() throws Exception {
		HSPResult result = report(10, 99);
		assertFalse(result.isSuccess());
		// The refusal reaches the callback as a failed result carrying the server's code
		// unchanged.
		assertEquals(0x83000001, result.getCode());
	}
}
