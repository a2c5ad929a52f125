/*
 * Checks that an achievement queued in FailedDataCacheManager while logged in is delivered at the
 * next login. The achieved count read from the server must grow by exactly one.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FailedDataResendTest {

	private static int achievedCount(HSPCore core) throws Exception {
		// -1 marks no answer yet and -2 a failed load, so await stops on either value and a
		// failure never matches before + 1.
		final int[] count = { -1 };
		HSPAchievement.loadAchievements(core.getGameNo(), core.getMemberNo(), new HSPAchievement.HSPLoadAchievementsCB() {
			public void onAchievementsLoad(List<HSPAchievement> achievements, int totalScore, int totalCount,
					int achievedScore, int achievedCount, HSPResult result) {
				count[0] = result.isSuccess() ? achievedCount : -2;
			}
		});
		CoreTestSupport.await(() -> count[0] != -1);
		return count[0];
	}

	@Test
	public void achievementKeptAfterANetworkFailureIsSentAtTheNextLogin() throws Exception {
		final HSPCore core = CoreTestSupport.startCore();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HSPResult first = CoreTestSupport.login(activity, false);
		assertTrue(first.toString(), first.isSuccess());
		int before = achievedCount(core);
		// as HSPAchievement.reportAchievement does when the report fails with 4097/4098
		FailedDataCacheManager.addAchievementID("champion");
		HSPResult second = CoreTestSupport.login(activity, false);
		assertTrue(second.toString(), second.isSuccess());
		// The resend may land after login returns, so the count is reloaded on each looper turn
		// until it reaches before + 1.
		CoreTestSupport.await(() -> achievedCount(core) == before + 1);
		assertEquals(before + 1, achievedCount(core));
	}
}
