/*
 * Represents a member's basic profile and offers asynchronous calls that load profiles, current
 * game numbers, profile image URLs and detailed profiles from the server. loadProfiles first takes
 * what it can from HSPProfileCache when HSPCacheManager allows cached data. It requests only the
 * rest, then writes the server results back and merges both in the caller's order.
 * loadDetailedProfile chains two requests, profile details and then mutual relations, and only
 * after both succeed replaces this member's rows in four caches; getDetailedProfile later rebuilds
 * the object from those same caches. Each request gets its header from MashupMessageUtil and
 * reports through an AnswerHandler to a callback that may be null.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPCode;
import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPInfo;
import com.ixrorio.hsp.HSPDetailedProfile.HSPPunishmentInfo;
import com.ixrorio.hsp.HSPDetailedProfile.HSPPunishmentType;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetBothRelation;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetCurrentGameNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetPhotoUrlList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetProfileDetail2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetProfileList2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetBothRelation;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetCurrentGameNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetPhotoUrlList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetProfileDetail2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetProfileList2;
import com.ixrorio.hsp.xdr.hsp13.response.IdpInfo;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;
import com.ixrorio.hsp.xdr.hsp13.response.PunishInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 유저의 프로필 정보. Filled from the server's Profile message (loadProfiles) or from HSPProfileCache;
 * the detailed profile is loaded on demand and kept in the detailed-profile, idp, punishment and
 * played-game caches.
 */
public class HSPProfile {
	/**
	 * Log tag for the entry line that each public request writes.
	 */
	private static final String TAG = "HSPProfile";

	/**
	 * Package-private fields, set by this class, HSPMyProfile and HSPProfileCache.
	 */
	long mMemberNo;
	boolean mIsValid;
	String mNickname;
	boolean mExposeOnline;
	/**
	 * Stays null when the server's time is not exactly 14 characters long; see fill.
	 */
	Date mLastLoginDate;
	int mRecentPlayedGameNo;
	String mReserved;

	/**
	 * Package-private, so only code in this package creates profiles, through fill or the caches.
	 */
	HSPProfile() {
	}

	/**
	 * Copies the server's profile message into this object.
	 */
	void fill(final Profile profile) {
		// Every field is overwritten, so a reused object keeps nothing from an earlier profile.
		mMemberNo = profile.memberNo;
		mIsValid = profile.valid;
		mNickname = profile.nickname;
		mExposeOnline = profile.exposeOnline;
		// An empty or malformed time gives a null date.
		mLastLoginDate = (profile.lastLoginTime != null && profile.lastLoginTime.length() == 14)
				? CalendarUtil.convertString14ToDate(profile.lastLoginTime) : null;
		mRecentPlayedGameNo = profile.recentPlayedGameNo;
		mReserved = profile.reserved;
	}

	/**
	 * 프로필 리스트를 반환하는 콜백
	 */
	public interface HSPLoadProfilesCB {
		void onProfilesLoad(List<HSPProfile> profiles, HSPResult result);
	}

	/**
	 * 현재 플레이 중인 게임 번호를 반환하는 콜백
	 */
	public interface HSPQueryCurrentGameNosCB {
		void onCurrentGameNosReceive(Map<Long, Integer> gameNos, HSPResult result);
	}

	/**
	 * 프로필 이미지 URL 리스트를 반환하는 콜백
	 */
	public interface HSPRequestProileImageUrlsCB {
		void onProfileImageUrlsReceive(List<String> imageUrls, HSPResult result);
	}

	/**
	 * 상세 프로필을 반환하는 콜백
	 */
	public interface HSPLoadDetailedProfileCB {
		void onDetailedProfileLoad(HSPDetailedProfile detailedProfile, HSPResult result);
	}

	public long getMemberNo() {
		return mMemberNo;
	}

	public boolean isValid() {
		return mIsValid;
	}

	public String getNickname() {
		return mNickname;
	}

	public boolean isOnlineExposed() {
		return mExposeOnline;
	}

	public Date getLastLoginDate() {
		return mLastLoginDate;
	}

	public int getRecentPlayedGameNo() {
		return mRecentPlayedGameNo;
	}

	public String getReserved() {
		return mReserved;
	}

	/**
	 * 프로필 이미지 URL을 구한다.
	 *
	 * @param isBigSize true for the large image, false for the small one
	 */
	public String getProfileImageURL(final boolean isBigSize) {
		return getProfileImageURL(mMemberNo, isBigSize);
	}

	/**
	 * Builds the profile image address of a member on the IMAGE server named by the launching data:
	 * {@code <IMAGE>/profile/<memberNo>/big} or {@code .../small}. Null while no IMAGE server is known.
	 */
	public static String getProfileImageURL(final long memberNo, final boolean isBigSize) {
		// The server address is read on each call, so the result follows whatever LncInfoManager
		// holds at that moment.
		String server = LncInfoManager.getImageServerUrl();
		if (server == null) {
			return null;
		}
		// With an IMAGE server S, member 42 and isBigSize true, this gives S/profile/42/big; with
		// false it gives S/profile/42/small.
		return server + "/profile/" + memberNo + (isBigSize ? "/big" : "/small");
	}

	/**
	 * The detailed profile loaded last by loadDetailedProfile, read back from the caches; null if it
	 * was never loaded (or the cache was emptied since).
	 */
	public HSPDetailedProfile getDetailedProfile() {
		// Returns null as soon as the base row is missing, even if the side caches still hold rows
		// for this member.
		HSPDetailedProfile detailedProfile = HSPDetailedProfileCache.getInstance(ResourceUtil.getContext()).select(mMemberNo);
		if (detailedProfile == null) {
			return null;
		}
		// Each side cache that returns rows replaces the matching collection on the result; a null
		// select keeps whatever the detailed-profile cache gave.
		Map<HSPIDPCode, HSPIDPInfo> idpInfoMap = HSPIdpInfoCache.getInstance(ResourceUtil.getContext()).select(mMemberNo);
		if (idpInfoMap != null) {
			detailedProfile.mIDPInfoMap = idpInfoMap;
		}
		Map<HSPPunishmentType, HSPPunishmentInfo> punishmentMap = HSPPunishmentCache.getInstance(ResourceUtil.getContext()).select(mMemberNo);
		if (punishmentMap != null) {
			detailedProfile.mPunishmentInfoMap = punishmentMap;
		}
		List<Integer> playedGameNoList = HSPPlayedGameNoCache.getInstance(ResourceUtil.getContext()).select(mMemberNo);
		if (playedGameNoList != null) {
			detailedProfile.mPlayedGameNoList = playedGameNoList;
		}
		return detailedProfile;
	}

	/**
	 * 프로필 리스트를 로드한다. Profiles found in the cache (when the cache may be used today) are
	 * not requested again; the list keeps the order of memberNos.
	 */
	public static void loadProfiles(final List<Long> memberNos, final HSPLoadProfilesCB callback) {
		Log.i(TAG, "loadProfiles(memberNos=" + memberNos + ")");

		// Computed once and captured, so the same answer decides both the cache lookup here and
		// the write-back and merge in onAnswer.
		final boolean useCacheData = HSPCacheManager.useCacheData(System.currentTimeMillis());
		final HSPProfileCache cacheDatabase = HSPProfileCache.getInstance(ResourceUtil.getContext());

		// Copy of the request list; cached members are removed from it so that only the rest go to
		// the server.
		List<Long> notCachedList = new ArrayList<Long>(memberNos);
		// With an empty list, or with caching off, every given number is sent to the server,
		// including an empty request.
		if (useCacheData && !memberNos.isEmpty()) {
			final List<HSPProfile> cachedList = cacheDatabase.selectProfiles(memberNos);
			if (cachedList != null) {
				for (HSPProfile profile : cachedList) {
					// Removes one matching element by value; if memberNos names a member twice and
					// the cache returns it once, one copy stays and that member is still
					// requested.
					notCachedList.remove(Long.valueOf(profile.mMemberNo));
				}
			}
			// Every member was cached, so no request is sent and the callback is posted to the UI
			// thread.
			if (notCachedList.isEmpty()) {
				Log.i(TAG, "All DB cache!!");
				if (callback != null) {
					UiThreadUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The cache's list is passed unchanged and is not reordered here,
							// unlike the server path, which orders the result by memberNos through
							// mergeProfiles.
							callback.onProfilesLoad(cachedList, HSPResult.getSuccessResult("HSPSERVICE"));
						}
					});
				}
				return;
			}
		}

		// The answer object is filled by the request and read inside onAnswer, so it is created
		// first and captured by the handler.
		final AnsGetProfileList2 res = new AnsGetProfileList2();
		ReqGetProfileList2 req = new ReqGetProfileList2();
		MashupMessageUtil.makeHeader(req.header);
		// The logged-in member is sent as the requester.
		req.requesterMemberNo = HSPCore.getInstance().getMemberNo();
		req.memberNoList.addAll(notCachedList);
		req.realTime = false;

		MashupMessageUtil.request(req, new AnswerHandler(res, res.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					if (result.isSuccess()) {
						List<HSPProfile> profileList = new ArrayList<HSPProfile>();
						// Walks the server's number list, so before the merge the order is the
						// server's and not the caller's.
						for (Object memberNo : res.memberNoList) {
							// A number with no entry in the map is skipped.
							Profile item = (Profile) res.profileMap.get(memberNo);
							if (item != null) {
								HSPProfile profile = new HSPProfile();
								profile.fill(item);
								profileList.add(profile);
							}
						}

						// The whole request is read back from the cache, cached members included;
						// profiles from the server take the place of the cached ones.
						if (useCacheData) {
							// If the final select returns null, the callback gets only the
							// server's profiles, and members served from the cache are missing.
							if (!profileList.isEmpty()) {
								cacheDatabase.insert(profileList);
							}
							List<HSPProfile> cachedList = cacheDatabase.selectProfiles(memberNos);
							if (cachedList != null) {
								profileList = mergeProfiles(memberNos, cachedList, profileList);
							}
						}

						callback.onProfilesLoad(profileList, result);
					} else {
						// On failure the list is null; cached profiles found earlier are not
						// passed on.
						callback.onProfilesLoad(null, result);
					}
				}
			}
		});
	}

	/**
	 * Orders profiles by memberNos, with a fresh profile replacing a cached one for the same
	 * member. Example: memberNos [3, 1, 2], cached {1, 3}, fresh {2, 3} gives [3 fresh, 1 cached,
	 * 2 fresh]. A member found in neither list is skipped, and a member listed twice appears
	 * twice.
	 */
	private static List<HSPProfile> mergeProfiles(final List<Long> memberNos, final List<HSPProfile> cachedList,
			final List<HSPProfile> freshList) {
		Map<Long, HSPProfile> byMemberNo = new HashMap<Long, HSPProfile>();
		for (HSPProfile profile : cachedList) {
			byMemberNo.put(profile.mMemberNo, profile);
		}
		for (HSPProfile profile : freshList) {
			// Put after the cached entries, so fresh data wins for the same key.
			byMemberNo.put(profile.mMemberNo, profile);
		}
		List<HSPProfile> merged = new ArrayList<HSPProfile>();
		for (Long memberNo : memberNos) {
			HSPProfile profile = byMemberNo.get(memberNo);
			if (profile != null) {
				merged.add(profile);
			}
		}
		return merged;
	}

	/**
	 * 유저들이 현재 플레이 중인 게임 번호를 구한다. The map is empty (never null) on failure.
	 */
	public static void queryCurrentGameNos(final List<Long> memberNos, final HSPQueryCurrentGameNosCB callback) {
		Log.i(TAG, "queryCurrentGameNos(memberNos=" + memberNos + ")");

		final AnsGetCurrentGameNo res = new AnsGetCurrentGameNo();
		ReqGetCurrentGameNo req = new ReqGetCurrentGameNo();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNoList.addAll(memberNos);

		MashupMessageUtil.request(req, new AnswerHandler(res, res.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					Map<Long, Integer> gameNos = new HashMap<Long, Integer>();
					if (result.isSuccess()) {
						// Keys come from the server's list and are cast to Long; a value that is
						// not an Integer leaves that member out of the map.
						for (Object memberNo : res.memberNoList) {
							Object gameNo = res.currentGameNoMap.get(memberNo);
							if (gameNo instanceof Integer) {
								gameNos.put((Long) memberNo, (Integer) gameNo);
							}
						}
					}
					// Called on both success and failure, with the result telling them apart.
					callback.onCurrentGameNosReceive(gameNos, result);
				}
			}
		});
	}

	/**
	 * 유저들의 프로필 이미지 URL을 구한다. The list follows memberNos; a member without a photo gives
	 * null at its place.
	 */
	public static void requestProfileImageUrls(final List<Long> memberNos, final boolean isBigSize,
			final HSPRequestProileImageUrlsCB callback) {
		Log.i(TAG, "requestProfileImageUrls(memberNos=" + memberNos + ",big=" + isBigSize + ")");

		final AnsGetPhotoUrlList res = new AnsGetPhotoUrlList();
		ReqGetPhotoUrlList req = new ReqGetPhotoUrlList();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNoList.addAll(memberNos);

		MashupMessageUtil.request(req, new AnswerHandler(res, res.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					if (result.isSuccess()) {
						List<String> urls = new ArrayList<String>();
						// Walks the caller's list, so the result has exactly memberNos.size()
						// entries, and a repeated member gets a repeated entry.
						for (Long memberNo : memberNos) {
							String url = (String) res.photoUrlMap.get(memberNo);
							// An empty string from the server is reported as null, the same as a
							// missing entry.
							urls.add((url == null || url.length() == 0) ? null : url);
						}
						callback.onProfileImageUrlsReceive(urls, result);
					} else {
						callback.onProfileImageUrlsReceive(null, result);
					}
				}
			}
		});
	}

	/**
	 * 상세 프로필을 로드한다: the profile details, then the relations between this member and the
	 * logged-in one. On success the four caches are refilled for this member.
	 */
	public void loadDetailedProfile(final HSPLoadDetailedProfileCB callback) {
		Log.i(TAG, "loadDetailedProfile(memberNo=" + mMemberNo + ")");

		// Read once, so both steps use the member who was logged in when this call started.
		final long myMemberNo = HSPCore.getInstance().getMemberNo();

		final AnsGetProfileDetail2 res = new AnsGetProfileDetail2();
		ReqGetProfileDetail2 req = new ReqGetProfileDetail2();
		MashupMessageUtil.makeHeader(req.header);
		req.requesterMemberNo = myMemberNo;
		req.memberNo = mMemberNo;
		// The current game's number goes with the request.
		req.gameNo = HSPCore.getInstance().getGameNo();

		MashupMessageUtil.request(req, new AnswerHandler(res, res.header) {
			void onAnswer(HSPResult result) {
				// If the first step fails, no relations request is sent, the caches are left as
				// they were, and the callback gets null.
				if (!result.isSuccess()) {
					if (callback != null) {
						callback.onDetailedProfileLoad(null, result);
					}
					return;
				}
				final HSPDetailedProfile detailedProfile = makeDetailedProfile(res);
				// The callback is passed on, so it fires only from loadRelations on success.
				loadRelations(myMemberNo, detailedProfile, callback);
			}
		});
	}

	/**
	 * Converts the detail answer into a HSPDetailedProfile with both relation types still NONE;
	 * loadRelations sets them afterward.
	 */
	private static HSPDetailedProfile makeDetailedProfile(final AnsGetProfileDetail2 res) {
		HSPDetailedProfile detailedProfile = new HSPDetailedProfile();
		detailedProfile.mMemberNo = res.profile.memberNo;
		// Any nonzero adminGameNo marks the member as admin.
		detailedProfile.mIsAdmin = res.adminGameNo != 0;
		detailedProfile.mRelationTypeFromMe = HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE;
		detailedProfile.mRelationTypeToMe = HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE;
		detailedProfile.mAge = res.age;
		// Compared without regard to case; a null or unmatched gender makes both equalsIgnoreCase
		// calls false and gives UNKNOWN.
		if (HSPDetailedProfile.HSPGender.HSP_GENDER_MALE.getValue().equalsIgnoreCase(res.gender)) {
			detailedProfile.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_MALE;
		} else if (HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE.getValue().equalsIgnoreCase(res.gender)) {
			detailedProfile.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE;
		} else {
			detailedProfile.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_UNKNOWN;
		}
		detailedProfile.mTodayWords = res.todayWord;
		detailedProfile.mIsNicknameChanged = res.nicknameChanged;
		detailedProfile.mGameUserData = res.gameUserData;
		detailedProfile.mPhoneNo = res.phoneNo;
		detailedProfile.mExposeAge = res.exposeAge;
		detailedProfile.mExposeGender = res.exposeGender;

		detailedProfile.mIDPInfoMap = new HashMap<HSPIDPCode, HSPIDPInfo>();
		for (Object item : res.idpInfoList) {
			IdpInfo idpInfo = (IdpInfo) item;
			HSPIDPCode code = HSPCacheManager.getIdpCode(idpInfo.idpCode);
			// An IdP this SDK does not know is left out.
			if (code != null) {
				HSPIDPInfo info = new HSPIDPInfo();
				info.mCode = code;
				info.mIDPID = idpInfo.idpId;
				info.mExposeID = idpInfo.expose;
				// Two entries with the same code leave only the later one in the map.
				detailedProfile.mIDPInfoMap.put(code, info);
			}
		}

		detailedProfile.mPunishmentInfoMap = new HashMap<HSPPunishmentType, HSPPunishmentInfo>();
		for (Object item : res.punishInfoList) {
			PunishInfo punishInfo = (PunishInfo) item;
			HSPPunishmentType type = HSPCacheManager.getPunishmentType(punishInfo.punishType);
			// A punishment type unknown to HSPCacheManager is left out.
			if (type != null) {
				HSPPunishmentInfo info = new HSPPunishmentInfo();
				info.mType = type;
				info.mCount = punishInfo.count;
				// Same 14-character rule as the login time; anything else gives a null release
				// date.
				info.mReleaseDate = (punishInfo.endDate != null && punishInfo.endDate.length() == 14)
						? CalendarUtil.convertString14ToDate(punishInfo.endDate) : null;
				detailedProfile.mPunishmentInfoMap.put(type, info);
			}
		}

		// The server's order is kept, and each element is cast to Integer.
		detailedProfile.mPlayedGameNoList = new ArrayList<Integer>();
		for (Object gameNo : res.playedGameNoList) {
			detailedProfile.mPlayedGameNoList.add((Integer) gameNo);
		}
		return detailedProfile;
	}

	/**
	 * Second step of loadDetailedProfile: the relation from the logged-in member to this one and
	 * back, then the caches and the callback.
	 */
	private static void loadRelations(final long myMemberNo, final HSPDetailedProfile detailedProfile,
			final HSPLoadDetailedProfileCB callback) {
		// Asks for the relation in both directions between the logged-in member and the profile's
		// member.
		final AnsGetBothRelation res = new AnsGetBothRelation();
		ReqGetBothRelation req = new ReqGetBothRelation();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = myMemberNo;
		req.targetMemberNo = detailedProfile.mMemberNo;

		MashupMessageUtil.request(req, new AnswerHandler(res, res.header) {
			void onAnswer(HSPResult result) {
				// A failure here discards the detailed profile already built and leaves the caches
				// unchanged.
				if (!result.isSuccess()) {
					if (callback != null) {
						callback.onDetailedProfileLoad(null, result);
					}
					return;
				}
				// The forward relation runs from the logged-in member to the target and the
				// backward one the other way, matching the FromMe and ToMe fields.
				detailedProfile.mRelationTypeFromMe = HSPCacheManager.getRelationType(res.forwardRelationType);
				detailedProfile.mRelationTypeToMe = HSPCacheManager.getRelationType(res.backwardRelationType);

				long memberNo = detailedProfile.mMemberNo;
				HSPDetailedProfileCache detailedProfileCache = HSPDetailedProfileCache.getInstance(ResourceUtil.getContext());
				// Each cache is cleared for this member before the insert, so rows from an earlier
				// load, such as a punishment that has since ended, do not survive.
				detailedProfileCache.delete(memberNo);
				detailedProfileCache.insert(detailedProfile);
				HSPIdpInfoCache idpInfoCache = HSPIdpInfoCache.getInstance(ResourceUtil.getContext());
				idpInfoCache.delete(memberNo);
				idpInfoCache.insert(memberNo, detailedProfile.mIDPInfoMap);
				HSPPunishmentCache punishmentCache = HSPPunishmentCache.getInstance(ResourceUtil.getContext());
				punishmentCache.delete(memberNo);
				punishmentCache.insert(memberNo, detailedProfile.mPunishmentInfoMap);
				HSPPlayedGameNoCache playedGameNoCache = HSPPlayedGameNoCache.getInstance(ResourceUtil.getContext());
				playedGameNoCache.delete(memberNo);
				playedGameNoCache.insert(memberNo, detailedProfile.mPlayedGameNoList);

				// The cache updates are issued before this point and do not depend on a callback,
				// so a null callback still refreshes the caches.
				if (callback != null) {
					callback.onDetailedProfileLoad(detailedProfile, result);
				}
			}
		});
	}

	@Override
	public String toString() {
		// Lists every field, nickname and reserved data included, on a single line for logging.
		StringBuilder sb = new StringBuilder();
		sb.append("HSPProfile { MemberNo=").append(mMemberNo);
		sb.append(", IsValid=").append(mIsValid);
		sb.append(", Nickname=").append(mNickname);
		sb.append(", ExposeOnline=").append(mExposeOnline);
		sb.append(", LastLoginDate=").append(mLastLoginDate);
		sb.append(", RecentPlayedGameNo=").append(mRecentPlayedGameNo);
		sb.append(", Reserved=").append(mReserved);
		sb.append(" }");
		return sb.toString();
	}
}
