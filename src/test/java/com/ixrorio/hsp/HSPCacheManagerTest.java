/*
 * Checks how HSPCacheManager governs the shared HSPSocialCache. The cache must be kept inside the
 * time window given by the launching data and emptied once the window ends. A cache time of zero
 * must turn caching off, and a change of the stored member number must empty the cache. Each test
 * puts one follow row in with cacheWithOneRow and reads it back with select, which is expected to
 * return 42 while the row is kept and -1 once the cache has been emptied.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.HSPDetailedProfile.HSPRelationType;
import com.ixrorio.hsp.stubserver.LaunchingPages;
import com.ixrorio.hsp.ui.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HSPCacheManagerTest {

	/**
	 * Puts member 42 in as a follow relation on the shared cache instance, so later select calls
	 * on that same instance show whether the row survived.
	 */
	private static HSPSocialCache cacheWithOneRow() {
		HSPSocialCache cache = HSPSocialCache.getInstance(ResourceUtil.getContext());
		cache.insert(42L, HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
		return cache;
	}

	@Test
	public void cacheIsKeptWithinTheWindowAndEmptiedAfterIt() throws Exception {
		CoreTestSupport.loadLaunchingData(); // cacheTTLSec 300
		// Trace with cacheTTLSec 300: at start + 299000 ms the row is still there; at start +
		// 300000 ms useCacheData still answers true, but the row is gone, so the window has ended
		// and the cache was emptied.
		long start = System.currentTimeMillis() + 3600000L; // a fresh window
		assertTrue(HSPCacheManager.useCacheData(start));
		HSPSocialCache cache = cacheWithOneRow();
		assertTrue(HSPCacheManager.useCacheData(start + 299000L));
		assertEquals(42L, cache.select(42L, HSPRelationType.HSP_RELATIONTYPE_FOLLOW));
		assertTrue(HSPCacheManager.useCacheData(start + 300000L));
		assertEquals(-1L, cache.select(42L, HSPRelationType.HSP_RELATIONTYPE_FOLLOW));
	}

	@Test
	public void noCacheTimeMeansNoCache() throws Exception {
		CoreTestSupport.startCore();
		// put returns the old value so the finally block can restore it, and the reload there
		// brings back the shipped 300 for later tests in the same JVM.
		Object oldTtl = LaunchingPages.put("cacheTTLSec", 0);
		try {
			CoreTestSupport.loadLaunchingData();
			assertFalse(HSPCacheManager.useCacheData(System.currentTimeMillis()));
		} finally {
			LaunchingPages.restore("cacheTTLSec", oldTtl);
			CoreTestSupport.loadLaunchingData();
		}
	}

	@Test
	public void anotherMemberEmptiesTheCache() throws Exception {
		CoreTestSupport.startCore();
		// This first check runs before the row exists, so whatever it clears cannot touch the row
		// read back below.
		HSPCacheManager.checkMemberNoCanged();
		HSPSocialCache cache = cacheWithOneRow();
		HSPCacheManager.checkMemberNoCanged(); // same member: kept
		assertEquals(42L, cache.select(42L, HSPRelationType.HSP_RELATIONTYPE_FOLLOW));
		// Writing another member number into the stored preference makes the next check see a
		// different member, which must empty the cache.
		com.ixrorio.hsp.util.PreferenceUtil.getPreferences().edit().putLong("HSP_CACHE_MEMBER_NO", 99L).commit();
		HSPCacheManager.checkMemberNoCanged();
		assertEquals(-1L, cache.select(42L, HSPRelationType.HSP_RELATIONTYPE_FOLLOW));
	}
}
