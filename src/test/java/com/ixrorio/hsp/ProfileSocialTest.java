/*
 * Drives the profile and social API against the stub game server while logged in. It covers the
 * member's own profile: a nickname change seen once by a listener, an uploaded photo served by the
 * image server, and a reported, exposed IDP ID. It loads other members' profiles and a detailed
 * profile, checks that an unknown member is left out, and works the follow, block and search
 * calls. It also checks a server error passed on as MASHUP and a call made after logout. Each call
 * answers through a callback, which the test stores in an AtomicReference and waits for with
 * await.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.ixrorio.hsp.stubserver.HttpStub;
import com.ixrorio.hsp.stubserver.ServicePages;

import org.junit.Test;

import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Profiles, my profile and the social graph through the public API, logged in against the stand-ins. */
public class ProfileSocialTest extends LoggedInTestBase {
	/**
	 * Fails the test with the result's text when the load does not succeed, then returns the
	 * loaded profile.
	 */
	private static HSPMyProfile loadMyProfile() throws Exception {
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		AtomicReference<HSPMyProfile> profile = new AtomicReference<HSPMyProfile>();
		HSPMyProfile.loadMyProfile((p, r) -> { profile.set(p); result.set(r); });
		assertTrue(await(result).toString(), result.get().isSuccess());
		return profile.get();
	}

	@Test
	public void reportedNicknameLoadsBackAndTellsTheListenerOnce() throws Exception {
		HSPMyProfile me = loadMyProfile();
		assertEquals(HSPCore.getInstance().getMemberNo(), me.getMemberNo());
		AtomicInteger changes = new AtomicInteger();
		// Only the nickname callback counts; all other changes fall to the empty stub methods.
		HSPMyProfile.addMyProfileChangeListener(new HSPMyProfileListenerStub() {
			@Override
			public void onMyProfileNicknameChange(String nickname) {
				changes.incrementAndGet();
			}
		});
		AtomicReference<HSPResult> reported = new AtomicReference<HSPResult>();
		me.reportNickname("Neo", r -> reported.set(r));
		assertTrue(await(reported).toString(), reported.get().isSuccess());
		// Runs whatever is queued on the main looper, so listener calls posted there have happened
		// before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one change must be reported for the one nickname report.
		assertEquals(1, changes.get());
		assertEquals("Neo", loadMyProfile().getNickname());
	}

	@Test
	public void uploadedImageBecomesMyPhotoAtThePhotoServer() throws Exception {
		AtomicReference<HSPResult> uploaded = new AtomicReference<HSPResult>();
		// A 4 by 4 bitmap is enough for the upload to succeed and to give the member a photo.
		loadMyProfile().uploadProfileImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), r -> uploaded.set(r));
		assertTrue(await(uploaded).toString(), uploaded.get().isSuccess());
		AtomicReference<List<String>> urls = new AtomicReference<List<String>>();
		HSPProfile.requestProfileImageUrls(Arrays.asList(me()), false, (u, r) -> urls.set(u));
		assertTrue(await(urls).get(0), urls.get().get(0).startsWith(HttpStub.url(ServicePages.IMAGE + "/photo/")));
		// the address the SDK hands out serves that photo
		URLConnection image = new URL(HSPProfile.getProfileImageURL(me(), true)).openConnection();
		assertEquals("image/jpeg", image.getContentType());
	}

	@Test
	public void reportedIdpIdShowsInMyDetailedProfileAndIsExposed() throws Exception {
		HSPMyProfile me = loadMyProfile();
		AtomicReference<HSPResult> reported = new AtomicReference<HSPResult>();
		me.reportIdpID(HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER, "dragon_tw", r -> reported.set(r));
		assertTrue(await(reported).toString(), reported.get().isSuccess());
		AtomicReference<HSPResult> exposed = new AtomicReference<HSPResult>();
		// The ID is exposed only after it has been reported, and the detailed profile must then
		// show both the ID and the exposed flag.
		me.confirmToExposeIdpID(HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER, true, r -> exposed.set(r));
		assertTrue(await(exposed).toString(), exposed.get().isSuccess());
		AtomicReference<HSPDetailedProfile> detailed = new AtomicReference<HSPDetailedProfile>();
		me.loadDetailedProfile((d, r) -> detailed.set(d));
		assertEquals("dragon_tw", await(detailed).getIdpID(HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER));
		assertTrue(detailed.get().isIdpIDExposed(HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER));
	}

	@Test
	public void profilesOfTwoMembersAndADetailedProfile() throws Exception {
		AtomicReference<List<HSPProfile>> profiles = new AtomicReference<List<HSPProfile>>();
		HSPProfile.loadProfiles(Arrays.asList(ALICE, BOB), (p, r) -> profiles.set(p));
		assertEquals(2, await(profiles).size());
		HSPProfile alice = profiles.get().get(0);
		assertEquals("Alice", alice.getNickname());
		assertEquals("Bob", profiles.get().get(1).getNickname());

		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		AtomicReference<HSPDetailedProfile> detailed = new AtomicReference<HSPDetailedProfile>();
		alice.loadDetailedProfile((d, r) -> { detailed.set(d); result.set(r); });
		assertTrue(await(result).toString(), result.get().isSuccess());
		assertEquals(HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE, detailed.get().getGender());
		assertEquals(-1, detailed.get().getAge()); // not exposed
		assertEquals("I am Alice", detailed.get().getTodayWords());
		assertEquals("alice_tw", detailed.get().getIdpID(HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER));
	}

	@Test
	public void cachedProfileStaysWhenTheServerHasNoneForTheOthers() throws Exception {
		AtomicReference<List<HSPProfile>> first = new AtomicReference<List<HSPProfile>>();
		HSPProfile.loadProfiles(Arrays.asList(CAROL), (p, r) -> first.set(p));
		assertEquals(1, await(first).size());
		AtomicReference<List<HSPProfile>> profiles = new AtomicReference<List<HSPProfile>>();
		// The second request mixes the unknown member 12345 with Carol. The unknown member is
		// dropped and Carol is still returned, rather than the whole call failing.
		HSPProfile.loadProfiles(Arrays.asList(12345L, CAROL), (p, r) -> profiles.set(p));
		assertEquals(1, await(profiles).size());
		assertEquals("Carol", profiles.get().get(0).getNickname());
	}

	@Test
	public void followQueryUnfollowBlockAndSearch() throws Exception {
		AtomicReference<HSPResult> done = new AtomicReference<HSPResult>();
		// Unblocks all three first, so that blocks left by an earlier test in the same JVM cannot
		// change what follows.
		HSPSocial.unblockMembers(Arrays.asList(ALICE, BOB, CAROL), r -> done.set(r));
		assertTrue(await(done).isSuccess());
		AtomicReference<List<Long>> followed = new AtomicReference<List<Long>>();
		HSPSocial.followMembers(Arrays.asList(ALICE, BOB), (m, r) -> followed.set(m));
		// The followed members must come back in the order they were requested.
		assertEquals(Arrays.asList(ALICE, BOB), await(followed));

		AtomicReference<List<Long>> following = new AtomicReference<List<Long>>();
		HSPSocial.queryFollowingMembers(0, 10, (m, r) -> following.set(m));
		assertEquals(Arrays.asList(ALICE, BOB), await(following));
		// Clears the reference so await waits for the unfollow answer instead of returning the
		// unblock answer still stored there.
		done.set(null);
		HSPSocial.unfollowMembers(Arrays.asList(BOB), r -> done.set(r));
		assertTrue(await(done).isSuccess());
		AtomicReference<Integer> count = new AtomicReference<Integer>();
		HSPSocial.queryFollowingMemberCount((c, r) -> count.set(c));
		// After Bob is unfollowed only Alice remains, so the count is 1.
		assertEquals(1, (int) await(count));

		AtomicReference<List<Long>> blocked = new AtomicReference<List<Long>>();
		HSPSocial.blockMembers(Arrays.asList(CAROL), (m, r) -> blocked.set(m));
		await(blocked);
		AtomicReference<List<Long>> blocking = new AtomicReference<List<Long>>();
		HSPSocial.queryBlockingMembers(0, 10, (m, r) -> blocking.set(m));
		assertEquals(Arrays.asList(CAROL), await(blocking));

		AtomicReference<List<Long>> found = new AtomicReference<List<Long>>();
		// The lowercase fragment "car" is expected to find Carol and only her.
		HSPSocial.queryMembersWithNickname("car", 0, 10, (m, r) -> found.set(m));
		assertEquals(Arrays.asList(CAROL), await(found));
	}

	@Test
	public void serverStatusReachesTheCallbackAsMashup() throws Exception {
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		// Starting with a non-null list means assertNull below proves the callback set null, not
		// merely that it never ran.
		AtomicReference<List<Long>> followed = new AtomicReference<List<Long>>(Arrays.asList(0L));
		HSPSocial.followMembers(Arrays.asList(12345L), (m, r) -> { followed.set(m); result.set(r); });
		assertEquals("MASHUP", await(result).getDomain());
		assertEquals(0x81000101, result.get().getCode()); // no such member
		assertNull(followed.get());
	}

	@Test
	public void callWhileOfflineGivesLoginService4105() throws Exception {
		AtomicReference<HSPResult> loggedOut = new AtomicReference<HSPResult>();
		// After logout, the next call must answer LOGINSERVICE 4105 without going to the server.
		// logIn in the base class logs in again before the next test, because it sees the SDK
		// offline.
		HSPCore.getInstance().logout(r -> loggedOut.set(r));
		assertTrue(await(loggedOut).toString(), loggedOut.get().isSuccess());
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPSocial.queryFollowingMemberCount((c, r) -> result.set(r));
		assertEquals("LOGINSERVICE", await(result).getDomain());
		assertEquals(4105, result.get().getCode());
		assertNotNull(result.get().toString());
	}

	/** A listener doing nothing, so a test overrides only the change it watches. */
	private static class HSPMyProfileListenerStub implements HSPMyProfile.HSPChangeMyProfileListener {
		/**
		 * Every method is empty, so a subclass overrides only the change it watches.
		 */
		public void onMyProfileAllPropertiesChange() {}
		public void onMyProfileImageChange(android.graphics.Bitmap image) {}
		public void onMyProfileGameUserDataChange(String gameUserData) {}
		public void onMyProfilePhoneNoChange(String phoneNo) {}
		public void onMyProfileBirthDateChange(int birthdate) {}
		public void onMyProfileExposeAgeChange(boolean exposeAge) {}
		public void onMyProfileExposeGenderChange(boolean exposeGender) {}
		public void onMyProfileExposeIdpIDChange() {}
		public void onMyProfileExposeOnlineChange(boolean exposeOnline) {}
		public void onMyProfileGenderChange(HSPDetailedProfile.HSPGender gender) {}
		public void onMyProfileIdpIDChange() {}
		public void onMyProfileNicknameChange(String nickname) {}
		public void onMyProfileTodayWordsChange(String todayWords) {}
		public void onMyProfileUseAddressBookChange(boolean useAddressBook) {}
	}
}
