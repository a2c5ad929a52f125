package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FailedDataResendTest {

	private static HSPResult login(HSPCore core, Activity activity) throws Exception {
		final AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		core.login(activity, false, new HSPCore.HSPLoginCB() {
			public void onLogin(HSPResult r, boolean playable) {
				result.set(r);
			}
		});
		CoreTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return result.get() != null;
			}
		});
		return result.get();
	}

	private static int achievedCount(HSPCore core) throws Exception {
		final int[] count = { -1 };
		HSPAchievement.loadAchievements(core.getGameNo(), core.getMemberNo(), new HSPAchievement.HSPLoadAchievementsCB() {
			public void onAchievementsLoad(List<HSPAchievement> achievements, int totalScore, int totalCount,
					int achievedScore, int achievedCount, HSPResult result) {
				count[0] = result.isSuccess() ? achievedCount : -2;
			}
		});
		CoreTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return count[0] != -1;
			}
		});
		return count[0];
	}

	@Test
	public void achievementKeptAfterANetworkFailureIsSentAtTheNextLogin() throws Exception {
		final HSPCore core = CoreTestSupport.startCore();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HSPResult first = login(core, activity);
		assertTrue(first.toString(), first.isSuccess());
		int before = achievedCount(core);
		// as HSPAchievement.reportAchievement does when the report fails with 4097/4098
		FailedDataCacheManager.addAchievementID("champion");
		HSPResult second = login(core, activity);
		assertTrue(second.toString(), second.isSuccess());
		CoreTestSupport.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return achievedCount(core) == before + 1;
			}
		});
		assertEquals(before + 1, achievedCount(core));
	}
}
