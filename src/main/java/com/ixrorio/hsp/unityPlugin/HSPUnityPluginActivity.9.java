package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPScore;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static bridge between Unity scripts and the HSP SDK. Java objects never cross to Unity; each one
 * is stored in objectMap under an int handle, and Unity passes that handle back to read fields
 * from the object.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {
    
    /**
     * Handle table shared by every bridge method. Entries are only ever added here and never
     * removed, so every object handed to Unity stays reachable for the life of the process.
     */
    static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
    
    /**
     * Name of the Unity GameObject that receives every UnitySendMessage callback. Until it is set,
     * callbacks go to a GameObject with an empty name.
     */
    static String _cbGameObject = "";
    
    /**
     * Returns a new handle for the profile's detailed profile, or -1 when the handle is unknown or
     * does not refer to an HSPProfile. A new handle is allocated on every call, even for the same
     * profile.
     */
    public static int hsp_profile_getDetailedProfile (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getDetailedProfile");
        
        int detailedProfileObjectNum = -1;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        // The same guard appears in every accessor: an unknown handle, or one that refers to
        // another type, produces the default return value instead of an exception.
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    HSPDetailedProfile hspDetailedProfile = hspProfile.getDetailedProfile();
    	    
    	    detailedProfileObjectNum = getObjectNum();
    	    objectMap.put(detailedProfileObjectNum, hspDetailedProfile);
    	}
    	
    	return detailedProfileObjectNum;
    }
    
    /**
     * Returns the last login time as a 14-digit local-time string, for example 2013-04-05 09:07:03
     * becomes "20130405090703". Returns null for a bad handle.
     */
    public static String hsp_profile_getLastLoginDate (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getLastLoginDate");
        
        String lastLoginDateString = null;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    Date lastLoginDate = hspProfile.getLastLoginDate();
    	    
    	    // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
    	    // Unlike hsp_ranking_getResetDate, a null date is not checked before formatting.
    	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    	    lastLoginDateString = dateFormat.format(lastLoginDate);
    	}
    	
    	return lastLoginDateString;
    }
    
    public static long hsp_profile_getMemberNo (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getMemberNo");
        
        // 0 is the value Unity receives when the handle is not a profile.
        long memberNo = 0;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    memberNo = hspProfile.getMemberNo();
    	}
    	
    	return memberNo;
    }
    
    public static String hsp_profile_getNickname (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getNickname");
        
        String nickname = null;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    nickname = hspProfile.getNickname();
    	}
    	
    	return nickname;
    }
    
    public static String hsp_profile_getProfileImageURL (int profileObjectNum, boolean isBigSize) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getProfileImageURL");
        
        String profileImageURL = null;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    profileImageURL = hspProfile.getProfileImageURL(isBigSize);
    	}
    	
    	return profileImageURL;
    }
    
    /**
     * Static lookup by member number that needs no handle.
     */
    public static String hsp_profile_getProfileImageURL2 (long memberNo, boolean isBigSize) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getProfileImageURL2");
        
        String profileImageURL = null;
        
		profileImageURL = HSPProfile.getProfileImageURL(memberNo, isBigSize);
    	
    	return profileImageURL;
    }
    
    public static int hsp_profile_getRecentPlayedGameNo (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getRecentPlayedGameNo");
        
        int recentPlayedGameNo = 0;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    recentPlayedGameNo = hspProfile.getRecentPlayedGameNo();
    	}
    	
    	return recentPlayedGameNo;
    }
    
    public static boolean hsp_profile_isOnlineExposed (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_isOnlineExposed");
        
        boolean isOnlineExposed = false;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    isOnlineExposed = hspProfile.isOnlineExposed();
    	}
    	
    	return isOnlineExposed;
    }
    
    public static boolean hsp_profile_isValid (int profileObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_profile_isValid");

        boolean isValid = false;

        Object objectInstance = objectMap.get(profileObjectNum);

        if (objectInstance != null && objectInstance instanceof HSPProfile) {

			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    isValid = hspProfile.isValid();
    	}

    	return isValid;
    }
    
    /**
     * Loads the detailed profile asynchronously. Nothing happens, and no callback is sent, when
     * the handle is not an HSPProfile. The message is fHandlerNum, then the detailed-profile
     * handle (or -1 when it is null), then the result handle.
     */
    public static void hsp_profile_loadDetailedProfile (int profileObjectNum, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadDetailedProfile");
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
			hspProfile.loadDetailedProfile(new HSPProfile.HSPLoadDetailedProfileCB() {
			    @Override
			    public void onDetailedProfileLoad(HSPDetailedProfile detailedProfile, HSPResult result) {
			    	
			    	String cbMsg = "";
			    	// fHandlerNum always comes first, so the Unity side can route the message to
			    	// the handler that made the request.
			    	cbMsg += addIntValue(fHandlerNum);
			    	
			    	if (detailedProfile != null) {
			    	    int detailedProfileObjectNum = getObjectNum();
			    	    objectMap.put(detailedProfileObjectNum, detailedProfile);
			    		
			    		cbMsg += addIntValue(detailedProfileObjectNum);
			    	} else {
			    		cbMsg += addIntValue(-1);
			    	}
			    	
			    	// Every callback ends with a handle for the HSPResult, allocated last, so
			    	// Unity can query whether the call succeeded.
			    	int resultObjectNum = getObjectNum();
				    objectMap.put(resultObjectNum, result);
				    cbMsg += addIntValue(resultObjectNum);
			    	
			    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadDetailedProfile_onDetailedProfileLoad : " + cbMsg);
			    	UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_loadDetailedProfile_onDetailedProfileLoad", cbMsg);
			    }
			});
		}
    }
    
    /**
     * Boxes the primitive array into a List for the SDK. The message is fHandlerNum, then the
     * count, then one handle per profile, then the result handle. A null list is reported as a
     * count of 0.
     */
    public static void hsp_profile_loadProfiles (long[] memberNoArray, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadProfiles");
		
		List<Long> memberNoList = new ArrayList<Long>();
		for (long memberNo : memberNoArray) {
			memberNoList.add(memberNo);
		}
		
		// Profile handles are allocated in list order, so the n-th handle Unity reads is the n-th
		// profile the SDK returned.
		HSPProfile.loadProfiles(memberNoList, new HSPProfile.HSPLoadProfilesCB() {
			@Override
			public void onProfilesLoad(List<HSPProfile> profiles, HSPResult result) {
				
				String cbMsg = "";
				cbMsg += addIntValue(fHandlerNum);
				
				if (profiles != null) {
					cbMsg += addIntValue(profiles.size());
					
					for (HSPProfile profile : profiles) {
						int profileObjectNum = getObjectNum();
						objectMap.put(profileObjectNum, profile);
						
						cbMsg += addIntValue(profileObjectNum);
					}
				} else {
					cbMsg += addIntValue(0);
				}
				
				int resultObjectNum = getObjectNum();
			    objectMap.put(resultObjectNum, result);
			    cbMsg += addIntValue(resultObjectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadProfiles_onProfilesLoad : " + cbMsg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_loadProfiles_onProfilesLoad", cbMsg);
			}
		});
    }
    
    /**
     * The message is fHandlerNum, then the number of pairs, then each memberNo (as a long)
     * followed by its gameNo, then the result handle.
     */
    public static void hsp_profile_queryCurrentGameNos (long[] memberNoArray, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_queryCurrentGameNos");
		
		List<Long> memberNoList = new ArrayList<Long>();
		for (long memberNo : memberNoArray) {
			memberNoList.add(memberNo);
		}
		
		HSPProfile.queryCurrentGameNos(memberNoList, new HSPProfile.HSPQueryCurrentGameNosCB() {
		    @Override
		    public void onCurrentGameNosReceive(Map<Long, Integer> gameNos, HSPResult result) {
		    	
		    	String cbMsg = "";
				cbMsg += addIntValue(fHandlerNum);
		    	
		    	int dataCount = 0;
		    	String arrayMsg = "";
		    	// gameNos is iterated without a null check, unlike the lists in the other
		    	// callbacks.
		    	for (Map.Entry<Long, Integer> entry : gameNos.entrySet()) {
		    		Long memberNo = entry.getKey();
		    	    Integer gameNo = entry.getValue();
		    	    
		    	    // Entries with a null game number are skipped. dataCount counts only the pairs
		    	    // actually written, so the count Unity reads matches the pairs that follow it.
		    	    if (gameNo != null && gameNo instanceof Integer) {
		    	    	dataCount++;
		    	    	
		    	    	arrayMsg += addLongValue(memberNo.longValue());
		    	    	arrayMsg += addIntValue(gameNo.intValue());
		    	    }
		    	}
		    	
		    	// The count must be written before the pairs, so the pairs are first collected in
		    	// arrayMsg and appended after it.
		    	cbMsg += addIntValue(dataCount);
				cbMsg += arrayMsg;
		    	
			    int resultObjectNum = getObjectNum();
			    objectMap.put(resultObjectNum, result);
			    cbMsg += addIntValue(resultObjectNum);

			    unity_android_log("HSP UnityPlugin Android", "hsp_profile_queryCurrentGameNos_onCurrentGameNosReceive : " + cbMsg);
			    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_queryCurrentGameNos_onCurrentGameNosReceive", cbMsg);
		    }
		});
    }
    
    /**
     * The message is fHandlerNum, then the number of URLs, then each URL encoded by
     * addStringValue, then the result handle.
     */
    public static void hsp_profile_requestProfileImageUrls (long[] memberNoArray, boolean isBigSize, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_requestProfileImageUrls");
		
		List<Long> memberNoList = new ArrayList<Long>();
		for (long memberNo : memberNoArray) {
			memberNoList.add(memberNo);
		}
		
		HSPProfile.requestProfileImageUrls(memberNoList, isBigSize, new HSPProfile.HSPRequestProileImageUrlsCB() {
			@Override
			public void onProfileImageUrlsReceive(List<String> imageUrls, HSPResult result) {
				
				String cbMsg = "";
				cbMsg += addIntValue(fHandlerNum);
				
				if (imageUrls != null) {
					cbMsg += addIntValue(imageUrls.size());
					
					for (String imageUrl : imageUrls) {
						cbMsg += addStringValue(imageUrl);
					}
				} else {
					cbMsg += addIntValue(0);
				}
				
				int resultObjectNum = getObjectNum();
			    objectMap.put(resultObjectNum, result);
			    cbMsg += addIntValue(resultObjectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_profile_requestProfileImageUrls_onProfileImageUrlsReceive : " + cbMsg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_requestProfileImageUrls_onProfileImageUrlsReceive", cbMsg);
			}
		});
    }
    
    public static String hsp_profile_toString (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_toString");
        
        String profileString = null;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
			profileString = hspProfile.toString();
    	}
    	
    	return profileString;
    }

    /**
     * The PromotionInfo accessors below follow the profile pattern: a handle that is not a
     * PromotionInfo yields null for strings and 0 for ints.
     */
    public static String hsp_promotionInfo_getBubbleText(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getBubbleText");

        String bubbleText = null;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			bubbleText = promotionInfo.getBubbleText();
    	}

    	return bubbleText;
    }

    public static String hsp_promotionInfo_getButtonUrl(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getButtonUrl");

        String buttonUrl = null;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			buttonUrl = promotionInfo.getButtonUrl();
    	}

    	return buttonUrl;
    }

    public static String hsp_promotionInfo_getEventUrl (int promotionInfoObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getEventUrl");
        
        String eventUrl = null;
        
        Object objectInstance = objectMap.get(promotionInfoObjectNum);
        
        if (objectInstance != null && objectInstance instanceof PromotionInfo) {
    	      
			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			eventUrl = promotionInfo.getEventUrl();
    	}
    	
    	return eventUrl;
    }

    public static String hsp_promotionInfo_getPromotionBannerLandUrl(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionBannerLandUrl");

        String promotionBannerLandUrl = null;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			promotionBannerLandUrl = promotionInfo.getPromotionBannerLandUrl();
    	}

    	return promotionBannerLandUrl;
    }

    public static String hsp_promotionInfo_getPromotionBannerPortUrl(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionBannerPortUrl");

        String promotionBannerPortUrl = null;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			promotionBannerPortUrl = promotionInfo.getPromotionBannerPortUrl();
    	}

    	return promotionBannerPortUrl;
    }

    public static int hsp_promotionInfo_getPromotionId(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionId");

        int promotionId = 0;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			promotionId = promotionInfo.getPromotionId();
    	}

    	return promotionId;
    }

    public static String hsp_promotionInfo_getRewardCode(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getRewardCode");

        String rewardCode = null;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			rewardCode = promotionInfo.getRewardCode();
    	}

    	return rewardCode;
    }

    public static int hsp_promotionInfo_getRewardValue(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getRewardValue");

        int rewardValue = 0;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			rewardValue = promotionInfo.getRewardValue();
    	}

    	return rewardValue;
    }

    public static int hsp_promotionInfo_getTypeCode(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getTypeCode");

        int typeCode = 0;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			typeCode = promotionInfo.getTypeCode();
    	}

    	return typeCode;
    }

    public static String hsp_promotionInfo_toString (int promotionInfoObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_toString");
        
        String promotionInfoString = null;
        
        Object objectInstance = objectMap.get(promotionInfoObjectNum);
        
        if (objectInstance != null && objectInstance instanceof PromotionInfo) {
    	      
			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			promotionInfoString = promotionInfo.toString();
    	}
    	
    	return promotionInfoString;
    }
    
    public static int hsp_ranking_getFactor (int rankingObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getFactor");
        
        int rankingFactor = 0;
        
        Object objectInstance = objectMap.get(rankingObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPRanking) {
    	      
			HSPRanking hspRanking = (HSPRanking)objectInstance;
			rankingFactor = hspRanking.getFactor();
    	}
    	
    	return rankingFactor;
    }
    
    public static String hsp_ranking_getName (int rankingObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getName");
        
        String rankingName = null;
        
        Object objectInstance = objectMap.get(rankingObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPRanking) {
    	      
			HSPRanking hspRanking = (HSPRanking)objectInstance;
			rankingName = hspRanking.getName();
    	}
    	
    	return rankingName;
    }
    
    /**
     * Encodes the ranking's periods as a count followed by one int code per period, using
     * getRankingPeriodValue. Returns null when the handle is invalid or the SDK returns no period
     * list. This value differs from an empty list, which yields a count of 0.
     */
    public static String hsp_ranking_getPeriods (int rankingObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getPeriods");
        
        String rankingPeriods = null;
        
        Object objectInstance = objectMap.get(rankingObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPRanking) {
    	      
			HSPRanking hspRanking = (HSPRanking)objectInstance;
			
			List<HSPRanking.HSPRankingPeriod> rankingPeriodsList = hspRanking.getPeriods();
			
			if (rankingPeriodsList != null) {
				rankingPeriods = "";
				rankingPeriods += addIntValue(rankingPeriodsList.size());
				
				for (int i = 0; i < rankingPeriodsList.size(); i++) {
					HSPRanking.HSPRankingPeriod rankingPeriod = rankingPeriodsList.get(i);
					
					rankingPeriods += addIntValue(getRankingPeriodValue(rankingPeriod));
				}
			}
    	}
    	
    	return rankingPeriods;
    }
    
    /**
     * periodStep is the int period code that getRankingPeriod converts to an HSPRankingPeriod.
     * Returns null when the handle is invalid or there is no reset date; otherwise it returns a
     * yyyyMMddHHmmss string.
     */
    public static String hsp_ranking_getResetDate (int rankingObjectNum, int periodStep) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getResetDate");
        
        String resetDateString = null;
        
        Object objectInstance = objectMap.get(rankingObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPRanking) {
    	      
			HSPRanking hspRanking = (HSPRanking)objectInstance;
			
			Date resetDate = hspRanking.getResetDate(getRankingPeriod(periodStep));
			if (resetDate != null) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			    resetDateString = dateFormat.format(resetDate);
			}
    	}
    	
    	return resetDateString;
    }

    public static String hsp_ranking_getUnit (int rankingObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getUnit");

        String unit = null;

        Object objectInstance = objectMap.get(rankingObjectNum);

        if (objectInstance != null && objectInstance instanceof HSPRanking) {

			HSPRanking hspRanking = (HSPRanking)objectInstance;
			unit = hspRanking.getUnit();
    	}

    	return unit;
    }

    /**
     * The ranking handle is allocated even when the SDK passes a null ranking, so Unity can
     * receive a handle that maps to null. The accessors treat that handle as invalid.
     */
    public static void hsp_ranking_loadRanking (int rankingNo, int gameNo, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_loadRanking");
    	
    	HSPRanking.loadRanking(rankingNo, gameNo, new HSPRanking.HSPLoadRankingCB() {
			@Override
			public void onRankingLoad(HSPRanking ranking, HSPResult result) {
				
				String cbMsg = "";
				cbMsg += addIntValue(fHandlerNum);
				
				int rankingObjectNum = getObjectNum();
				objectMap.put(rankingObjectNum, ranking);
				cbMsg += addIntValue(rankingObjectNum);
				
				int resultObjectNum = getObjectNum();
			    objectMap.put(resultObjectNum, result);
			    cbMsg += addIntValue(resultObjectNum);
				
		    	unity_android_log("HSP UnityPlugin Android", "hsp_ranking_loadRanking_onRankingLoad : " + cbMsg);
		    	UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_loadRanking_onRankingLoad", cbMsg);
			}
		});
    }
    
    /**
     * The message is fHandlerNum, then the count, then the ranking handles, then the unread game
     * message count, then the unread period code, then the result handle. Unity must parse the
     * fields in exactly this order.
     */
    public static void hsp_ranking_loadRankings (int gameNo, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_loadRankings");
    	
    	HSPRanking.loadRankings(gameNo, new HSPRanking.HSPLoadRankingsCB() {
		    @Override
		    public void onRankingsLoad(List<HSPRanking> rankings, int unreadGameMessageCount, HSPRanking.HSPRankingPeriod unreadRankingPeriod, HSPResult result) {
		    	
		    	String cbMsg = "";
				cbMsg += addIntValue(fHandlerNum);
				
				if (rankings != null) {
					cbMsg += addIntValue(rankings.size());
					
					for (HSPRanking ranking : rankings) {
						int rankingObjectNum = getObjectNum();
				        objectMap.put(rankingObjectNum, ranking);
				        cbMsg += addIntValue(rankingObjectNum);
					}
				} else {
					cbMsg += addIntValue(0);
				}
				
				cbMsg += addIntValue(unreadGameMessageCount);
				// The unread period is passed to getRankingPeriodValue even when it is null.
				cbMsg += addIntValue(getRankingPeriodValue(unreadRankingPeriod));
				
				int resultObjectNum = getObjectNum();
			    objectMap.put(resultObjectNum, result);
			    cbMsg += addIntValue(resultObjectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_ranking_loadRankings_onRankingsLoad : " + cbMsg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_loadRankings_onRankingsLoad", cbMsg);
		    }
		});
    }
    
    /**
     * period is an int code converted by getRankingPeriod. Nothing happens, and no callback is
     * sent, when the handle is not an HSPRanking. The message has the same shape as loadProfiles:
     * handler, count, score handles, result handle.
     */
    public static void hsp_ranking_queryPreviousScoresAroundMemberNo (int rankingObjectNum, long memberNo, int period, int prevCount, int nextCount, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresAroundMemberNo");
        
        Object objectInstance = objectMap.get(rankingObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPRanking) {
    	      
			HSPRanking ranking = (HSPRanking)objectInstance;
			ranking.queryPreviousScoresAroundMemberNo(memberNo, getRankingPeriod(period), prevCount, nextCount, new HSPRanking.HSPQueryScoresAroundMemberNoCB() {
			    @Override
			    public void onScoresReceive(List<HSPScore> scores, HSPResult result) {
			    	
			    	String cbMsg = "";
					cbMsg += addIntValue(fHandlerNum);
					
					if (scores != null) {
						cbMsg += addIntValue(scores.size());
						
						for (HSPScore score : scores) {
							int scoreObjectNum = getObjectNum();
							objectMap.put(scoreObjectNum, score);
							
							cbMsg += addIntValue(scoreObjectNum);
						}
					} else {
						cbMsg += addIntValue(0);
					}
					
					int resultObjectNum = getObjectNum();
				    objectMap.put(resultObjectNum, result);
				    cbMsg += addIntValue(resultObjectNum);
					
					unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresAroundMemberNo_onScoresReceive : " + cbMsg);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryPreviousScoresAroundMemberNo_onScoresReceive", cbMsg);
			    }
			});
    	}
    }
}
