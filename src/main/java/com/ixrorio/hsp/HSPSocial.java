/*
 * Sends social-graph requests for the logged-in member and turns the answers into member-number
 * lists, counts or maps. Each public method logs its call, fills a request with a fresh header and
 * HSPCore's member or game number, and hands it to MashupMessageUtil together with an answer
 * object whose fields the AnswerHandler reads. Follow and block share private helpers that differ
 * only in relation type, and after a success they also update the social and detailed-profile
 * caches. followMembersInAddressBook chains four steps: load contacts, set the phone white list,
 * fetch the matched members, then follow them. The two recommendation senders open a device
 * composer instead of calling the server.
 */
package com.ixrorio.hsp;

import android.content.Intent;
import android.net.Uri;

import com.ixrorio.hsp.HSPDetailedProfile.HSPRelationType;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.contact.Contact;
import com.ixrorio.hsp.util.contact.ContactProvider;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAddInRelationList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeleteInRelationList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetFolloweesInOption;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetFollowerList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameRecommender;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameUserList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetIdpIdOnWhiteList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRelationCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRelationList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetSuggestedWhiteList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSearchNickname;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetWhiteListWithPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAddInRelationList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeleteInRelationList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetFolloweesInOption;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetFollowerList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameRecommender;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameUserList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetIdpIdOnWhiteList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRelationCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRelationList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetSuggestedWhiteList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSearchNickname;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetWhiteListWithPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;
import com.ixrorio.hsp.xdr.hsp13.response.ProfileOnline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Static-only holder for the social-graph API: follow and block lists, followers, searches and
 * recommendations. Requests go through MashupMessageUtil and every callback runs on the UI thread;
 * on failure a list callback gets null, a count 0 and a map callback an empty map.
 */
public final class HSPSocial {
	private static final String TAG = "HSPSocial";

	/**
	 * No instances: the constructor is private and every method is static.
	 */
	private HSPSocial() {
	}

	public interface HSPFollowMembersCB {
		void onMembersFollow(List<Long> memberNos, HSPResult result);
	}

	public interface HSPUnfollowMembersCB {
		void onMembersUnfollow(HSPResult result);
	}

	public interface HSPBlockMembersCB {
		void onMembersBlock(List<Long> memberNos, HSPResult result);
	}

	public interface HSPUnblockMembersCB {
		void onMembersUnblock(HSPResult result);
	}

	public interface HSPQueryFollowingMembersCB {
		void onMembersReceive(List<Long> memberNos, HSPResult result);
	}

	public interface HSPQueryBlockingMembersCB {
		void onMembersReceive(List<Long> memberNos, HSPResult result);
	}

	public interface HSPQueryFollowersCB {
		void onMembersReceive(List<Long> memberNos, HSPResult result);
	}

	public interface HSPQueryMembersPlayedGameCB {
		void onMembersReceive(List<Long> memberNos, HSPResult result);
	}

	public interface HSPQueryFollowingMembersPlayedGameCB {
		void onMembersReceive(List<Long> memberNos, HSPResult result);
	}

	public interface HSPQueryMembersRecommendedCB {
		void onMembersReceive(List<Long> memberNos, HSPResult result);
	}

	public interface HSPQueryMembersWithNicknameCB {
		void onMembersReceive(List<Long> memberNos, HSPResult result);
	}

	public interface HSPQueryFollowingMemberCountCB {
		void onMemberCountReceive(int memberCount, HSPResult result);
	}

	public interface HSPQueryBlockingMemberCountCB {
		void onMemberCountReceive(int memberCount, HSPResult result);
	}

	public interface HSPQueryFollowingMemberIDsCB {
		void onMemberIDsReceive(List<Long> memberNos, List<String> memberIDs, HSPResult result);
	}

	public interface HSPQueryHSPMemeberNosCB {
		void onHSPMemberNosReceive(Map<String, Long> memberNos, HSPResult result);
	}

	public interface HSPQueryIdpIdsCB {
		void onOauthIDsReceive(Map<Long, String> oauthIDs, HSPResult result);
	}

	public interface HSPFollowMembersInAddressBookCB {
		void onMembersFollow(HSPResult result);
	}

	public interface HSPSendRecommendingEmailCB {
		void onEmailSend(HSPResult result);
	}

	public interface HSPSendRecommendingSMSCB {
		void onSMSSend(HSPResult result);
	}

	/** The member numbers of a list of Profile messages, in order. */
	private static List<Long> memberNosOf(final Vector profileList) {
		// Each element is cast to Profile. An empty vector gives an empty list, not null.
		List<Long> memberNos = new ArrayList<Long>();
		for (Object item : profileList) {
			memberNos.add(((Profile) item).memberNo);
		}
		return memberNos;
	}

	/**
	 * Keeps the social and detailed-profile caches in step with a relation change of the
	 * logged-in member (when the cache may be used today).
	 */
	private static void updateCache(final List<Long> memberNos, final HSPRelationType relationType, final boolean added) {
		// When cache use is off for today, both caches are left untouched.
		if (!HSPCacheManager.useCacheData(System.currentTimeMillis())) {
			return;
		}
		HSPSocialCache socialCache = HSPSocialCache.getInstance(ResourceUtil.getContext());
		HSPDetailedProfileCache detailedProfileCache = HSPDetailedProfileCache.getInstance(ResourceUtil.getContext());
		if (added) {
			socialCache.insert(memberNos, relationType);
		} else {
			socialCache.delete(memberNos, relationType);
		}
		for (Long memberNo : memberNos) {
			// A removal writes HSP_RELATIONTYPE_NONE for each member, whichever relation type was
			// removed.
			detailedProfileCache.update(memberNo, added ? relationType : HSPRelationType.HSP_RELATIONTYPE_NONE);
		}
	}

	/**
	 * Shared by follow and block: adds the members to one relation list of the logged-in member. The callback may
	 * be null.
	 */
	private static void addInRelationList(final List<Long> memberNos, final HSPRelationType relationType,
			final HSPFollowMembersCB callback) {
		// The relation type is sent as its getValue() number; that value is all that separates a
		// follow from a block on the wire.
		final AnsAddInRelationList ans = new AnsAddInRelationList();
		ReqAddInRelationList req = new ReqAddInRelationList();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.relationType = relationType.getValue();
		req.memberNoList.addAll(memberNos);

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				List<Long> added = null;
				if (result.isSuccess()) {
					// The answer lists the profiles of the members now in the list.
					added = memberNosOf(ans.profileList);
					// The caches get the answered members rather than the requested ones, so they
					// match exactly what the callback receives, which may differ from memberNos.
					updateCache(added, relationType, true);
				}
				if (callback != null) {
					callback.onMembersFollow(added, result);
				}
			}
		});
	}

	/** Shared by unfollow and unblock. The callback may be null. */
	private static void deleteInRelationList(final List<Long> memberNos, final HSPRelationType relationType,
			final HSPUnfollowMembersCB callback) {
		final AnsDeleteInRelationList ans = new AnsDeleteInRelationList();
		ReqDeleteInRelationList req = new ReqDeleteInRelationList();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.relationType = relationType.getValue();
		req.memberNoList.addAll(memberNos);

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (result.isSuccess()) {
					// Here the caches get the requested numbers, because nothing is read from this
					// answer.
					updateCache(memberNos, relationType, false);
				}
				if (callback != null) {
					callback.onMembersUnfollow(result);
				}
			}
		});
	}

	public static void followMembers(final List<Long> memberNos, final HSPFollowMembersCB callback) {
		Log.i(TAG, "followMembers(memberNos=" + memberNos + ")");
		// Passes the caller's callback straight through, since the shared helper already takes the
		// follow callback type.
		addInRelationList(memberNos, HSPRelationType.HSP_RELATIONTYPE_FOLLOW, callback);
	}

	public static void unfollowMembers(final List<Long> memberNos, final HSPUnfollowMembersCB callback) {
		Log.i(TAG, "unfollowMembers(memberNos=" + memberNos + ")");
		deleteInRelationList(memberNos, HSPRelationType.HSP_RELATIONTYPE_FOLLOW, callback);
	}

	public static void blockMembers(final List<Long> memberNos, final HSPBlockMembersCB callback) {
		Log.i(TAG, "blockMembers(memberNos=" + memberNos + ")");
		// Wraps the block callback in the follow-shaped callback the shared helper expects. A null
		// callback is tolerated at both levels.
		addInRelationList(memberNos, HSPRelationType.HSP_RELATIONTYPE_BLOCK, new HSPFollowMembersCB() {
			public void onMembersFollow(List<Long> blocked, HSPResult result) {
				if (callback != null) {
					callback.onMembersBlock(blocked, result);
				}
			}
		});
	}

	public static void unblockMembers(final List<Long> memberNos, final HSPUnblockMembersCB callback) {
		Log.i(TAG, "unblockMembers(memberNos=" + memberNos + ")");
		// Same adapter pattern as blockMembers, for the removal helper.
		deleteInRelationList(memberNos, HSPRelationType.HSP_RELATIONTYPE_BLOCK, new HSPUnfollowMembersCB() {
			public void onMembersUnfollow(HSPResult result) {
				if (callback != null) {
					callback.onMembersUnblock(result);
				}
			}
		});
	}

	/** Shared by the two relation-list queries; the callback (may be null) gets null on failure. */
	private static void queryRelationList(final HSPRelationType relationType, final int offset, final int count,
			final HSPQueryFollowingMembersCB callback) {
		// Offset and count are sent unchanged to page through the chosen relation list of the
		// logged-in member.
		final AnsGetRelationList ans = new AnsGetRelationList();
		ReqGetRelationList req = new ReqGetRelationList();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.relationType = relationType.getValue();
		req.offset = offset;
		req.count = count;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				List<Long> memberNos = null;
				if (result.isSuccess()) {
					memberNos = new ArrayList<Long>();
					for (Object memberNo : ans.memberNoList) {
						// Each entry must be a Long. On success an empty list, not null, means no
						// members.
						memberNos.add((Long) memberNo);
					}
				}
				if (callback != null) {
					callback.onMembersReceive(memberNos, result);
				}
			}
		});
	}

	public static void queryFollowingMembers(final int offset, final int count, final HSPQueryFollowingMembersCB callback) {
		Log.i(TAG, "queryFollowingMembers(offset=" + offset + ",count=" + count + ")");
		queryRelationList(HSPRelationType.HSP_RELATIONTYPE_FOLLOW, offset, count, callback);
	}

	public static void queryBlockingMembers(final int offset, final int count, final HSPQueryBlockingMembersCB callback) {
		Log.i(TAG, "queryBlockingMembers(offset=" + offset + ",count=" + count + ")");
		// Adapts the blocking callback to the following-shaped one the shared helper takes; the
		// member list is passed through unchanged.
		queryRelationList(HSPRelationType.HSP_RELATIONTYPE_BLOCK, offset, count, new HSPQueryFollowingMembersCB() {
			public void onMembersReceive(List<Long> memberNos, HSPResult result) {
				if (callback != null) {
					callback.onMembersReceive(memberNos, result);
				}
			}
		});
	}

	/** Shared by the two relation counts; the callback (may be null) gets 0 on failure. */
	private static void queryRelationCount(final HSPRelationType relationType, final HSPQueryFollowingMemberCountCB callback) {
		final AnsGetRelationCount ans = new AnsGetRelationCount();
		ReqGetRelationCount req = new ReqGetRelationCount();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.relationType = relationType.getValue();

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					// A failure reports 0, so only the result tells an error apart from an empty
					// list.
					callback.onMemberCountReceive(result.isSuccess() ? ans.count : 0, result);
				}
			}
		});
	}

	public static void queryFollowingMemberCount(final HSPQueryFollowingMemberCountCB callback) {
		Log.i(TAG, "queryFollowingMemberCount()");
		queryRelationCount(HSPRelationType.HSP_RELATIONTYPE_FOLLOW, callback);
	}

	public static void queryBlockingMemberCount(final HSPQueryBlockingMemberCountCB callback) {
		Log.i(TAG, "queryBlockingMemberCount()");
		// Same adapter pattern as queryBlockingMembers, for counts.
		queryRelationCount(HSPRelationType.HSP_RELATIONTYPE_BLOCK, new HSPQueryFollowingMemberCountCB() {
			public void onMemberCountReceive(int memberCount, HSPResult result) {
				if (callback != null) {
					callback.onMemberCountReceive(memberCount, result);
				}
			}
		});
	}

	/** The members who follow the logged-in member. */
	public static void queryFollowers(final int offset, final int count, final HSPQueryFollowersCB callback) {
		Log.i(TAG, "queryFollowers(offset=" + offset + ",count=" + count + ")");

		final AnsGetFollowerList ans = new AnsGetFollowerList();
		ReqGetFollowerList req = new ReqGetFollowerList();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.offset = offset;
		req.count = count;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					// The followers arrive as profiles and are reduced to their member numbers in
					// answer order.
					callback.onMembersReceive(result.isSuccess() ? memberNosOf(ans.profileList) : null, result);
				}
			}
		});
	}

	/**
	 * The followed members who have an account of the given IdP, with their ids there (the two
	 * lists are parallel).
	 */
	public static void queryFollowingMemberIDs(final HSPDetailedProfile.HSPIDPCode idpCode, final int offset, final int count,
			final HSPQueryFollowingMemberIDsCB callback) {
		Log.i(TAG, "queryFollowingMemberIDs(idpCode=" + idpCode + ",offset=" + offset + ",count=" + count + ")");

		final AnsGetIdpIdOnWhiteList ans = new AnsGetIdpIdOnWhiteList();
		ReqGetIdpIdOnWhiteList req = new ReqGetIdpIdOnWhiteList();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		// The IdP is sent by its getName() string.
		req.idpCode = idpCode.getName();
		req.offset = offset;
		req.count = count;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					if (result.isSuccess()) {
						List<String> ids = new ArrayList<String>();
						for (Object id : ans.idpIdList) {
							ids.add((String) id);
						}
						// Both lists come from the same answer and keep its order, so index i in
						// one matches index i in the other. On failure both are null.
						callback.onMemberIDsReceive(memberNosOf(ans.profileList), ids, result);
					} else {
						callback.onMemberIDsReceive(null, null, result);
					}
				}
			}
		});
	}

	/**
	 * The members who played this game. The type only orders the followed members'
	 * variant (queryFollowingMembersPlayedGame); this query has no order to choose.
	 */
	public static void queryMembersPlayedGame(final int type, final int offset, final int count,
			final HSPQueryMembersPlayedGameCB callback) {
		Log.i(TAG, "queryMembersPlayedGame(type=" + type + ",offset=" + offset + ",count=" + count + ")");

		final AnsGetGameUserList ans = new AnsGetGameUserList();
		ReqGetGameUserList req = new ReqGetGameUserList();
		MashupMessageUtil.makeHeader(req.header);
		// The request carries only requester, game, offset and count; type appears in the log line
		// alone.
		req.requesterMemberNo = HSPCore.getInstance().getMemberNo();
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.offset = offset;
		req.count = count;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					callback.onMembersReceive(result.isSuccess() ? memberNosOf(ans.profileList) : null, result);
				}
			}
		});
	}

	/**
	 * The followed members who played this game (filter: this game's number), ordered by type.
	 */
	public static void queryFollowingMembersPlayedGame(final int type, final int offset, final int count,
			final HSPQueryFollowingMembersPlayedGameCB callback) {
		Log.i(TAG, "queryFollowingMembersPlayedGame(type=" + type + ",offset=" + offset + ",count=" + count + ")");

		final AnsGetFolloweesInOption ans = new AnsGetFolloweesInOption();
		ReqGetFolloweesInOption req = new ReqGetFolloweesInOption();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		// The filter is the current game number as a decimal string, so game 10245 becomes
		// "10245". The type is sent as the sort option.
		req.filterOption = String.valueOf(HSPCore.getInstance().getGameNo());
		req.sortOption = type;
		req.offset = offset;
		req.count = count;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					List<Long> memberNos = null;
					if (result.isSuccess()) {
						memberNos = new ArrayList<Long>();
						for (Object item : ans.profileList) {
							// Each row wraps a profile, so the member number is read one level
							// deeper than in memberNosOf.
							memberNos.add(((ProfileOnline) item).profile.memberNo);
						}
					}
					callback.onMembersReceive(memberNos, result);
				}
			}
		});
	}

	/**
	 * The members the server recommends for this game.
	 *
	 * @param registrationType kind of recommendation, sent as one byte
	 */
	public static void queryMembersRecommended(final int registrationType, final int offset, final int count,
			final HSPQueryMembersRecommendedCB callback) {
		Log.i(TAG, "queryMembersRecommended(type=" + registrationType + ",offset=" + offset + ",count=" + count + ")");

		final AnsGetGameRecommender ans = new AnsGetGameRecommender();
		ReqGetGameRecommender req = new ReqGetGameRecommender();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.gameNo = HSPCore.getInstance().getGameNo();
		// The cast keeps only the low eight bits: 1 stays 1, while 200 becomes -56.
		req.registrationType = (byte) registrationType;
		req.offset = offset;
		req.count = count;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					List<Long> memberNos = null;
					if (result.isSuccess()) {
						memberNos = new ArrayList<Long>();
						for (Object memberNo : ans.memberNoList) {
							memberNos.add((Long) memberNo);
						}
					}
					callback.onMembersReceive(memberNos, result);
				}
			}
		});
	}

	public static void queryMembersWithNickname(final String nickname, final int offset, final int count,
			final HSPQueryMembersWithNicknameCB callback) {
		Log.i(TAG, "queryMembersWithNickname(nickname=" + nickname + ",offset=" + offset + ",count=" + count + ")");

		final AnsSearchNickname ans = new AnsSearchNickname();
		ReqSearchNickname req = new ReqSearchNickname();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		// The nickname is sent exactly as given; nothing here trims it or changes its case.
		req.searchNickname = nickname;
		req.offset = offset;
		req.count = count;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					callback.onMembersReceive(result.isSuccess() ? memberNosOf(ans.profileList) : null, result);
				}
			}
		});
	}

	/**
	 * The member numbers of accounts given by their ids at the service domain's own IdP (the ids
	 * queryIdpIds answers); the provider is left empty, so the server takes the domain's.
	 */
	public static void queryHSPMemberNos(final List<String> ids, final HSPQueryHSPMemeberNosCB callback) {
		Log.i(TAG, "queryHSPMemberNos(ids=" + ids + ")");

		final AnsGetMemberNoListByOauthIdList ans = new AnsGetMemberNoListByOauthIdList();
		ReqGetMemberNoListByOauthIdList req = new ReqGetMemberNoListByOauthIdList();
		MashupMessageUtil.makeHeader(req.header);
		// The service domain comes from HSPServiceDomain and the game from HSPCore; no member
		// number is sent.
		req.serviceDomain = HSPServiceDomain.getServiceDomain();
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.oauthIdList.addAll(ids);

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					Map<String, Long> memberNos = new HashMap<String, Long>();
					if (result.isSuccess()) {
						// Walks the answered ids and looks each one up in the answer's map. An id
						// without a Long value is left out, and a repeated id keeps a single
						// entry. On failure the map stays empty.
						for (Object id : ans.oauthIdList) {
							Object memberNo = ans.memberNoMap.get(id);
							if (memberNo instanceof Long) {
								memberNos.put((String) id, (Long) memberNo);
							}
						}
					}
					callback.onHSPMemberNosReceive(memberNos, result);
				}
			}
		});
	}

	public static void queryIdpIds(final List<Long> memberNos, final HSPQueryIdpIdsCB callback) {
		Log.i(TAG, "queryIdpIds(memberNos=" + memberNos + ")");

		final AnsGetOAuthIdListByMemberNoList ans = new AnsGetOAuthIdListByMemberNoList();
		ReqGetOAuthIdListByMemberNoList req = new ReqGetOAuthIdListByMemberNoList();
		MashupMessageUtil.makeHeader(req.header);
		// Only the member numbers are sent; this request carries no requester or game number.
		req.memberNoList.addAll(memberNos);

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					Map<Long, String> ids = new HashMap<Long, String>();
					if (result.isSuccess()) {
						// Same pattern in reverse: each answered member number is looked up in
						// oauthIdMap and kept only when its value is a String.
						for (Object memberNo : ans.memberNoList) {
							Object id = ans.oauthIdMap.get(memberNo);
							if (id instanceof String) {
								ids.put((Long) memberNo, (String) id);
							}
						}
					}
					callback.onOauthIDsReceive(ids, result);
				}
			}
		});
	}

	/**
	 * Follows the members whose phone numbers are in the device's address book: the numbers become
	 * the white list, the server answers the members it matched, and those are followed.
	 */
	public static void followMembersInAddressBook(final HSPFollowMembersInAddressBookCB callback) {
		Log.i(TAG, "followMembersInAddressBook()");

		ContactProvider.loadAllContacts(new ContactProvider.LoadContactsCB() {
			@Override
			public void onLoadContacts(List<Contact> contacts, HSPResult result) {
				// A failed contact load ends the chain before any request is sent, and the
				// callback gets the contact result.
				if (!result.isSuccess()) {
					if (callback != null) {
						callback.onMembersFollow(result);
					}
					return;
				}
				// Numbers in the form the server keeps (see ContactProvider): digits, a leading 0.
				Set<String> phoneNos = new LinkedHashSet<String>();
				// Contacts without a number are skipped, and the LinkedHashSet drops numbers that
				// normalize alike while keeping first-seen order. Example: three contacts holding
				// two distinct numbers send two.
				for (Contact contact : contacts) {
					if (contact.getPhoneNum() != null) {
						phoneNos.add(EncryptUtil.unmaskPhoneNumber(EncryptUtil.maskPhoneNumber(contact.getPhoneNum())));
					}
				}
				// An address book with no numbers still sends an empty white list.
				setWhiteList(new ArrayList<String>(phoneNos), callback);
			}
		});
	}

	private static void setWhiteList(final List<String> phoneNos, final HSPFollowMembersInAddressBookCB callback) {
		final AnsSetWhiteListWithPhoneNo ans = new AnsSetWhiteListWithPhoneNo();
		ReqSetWhiteListWithPhoneNo req = new ReqSetWhiteListWithPhoneNo();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.phoneNoList.addAll(phoneNos);

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (result.isSuccess()) {
					// The page size for suggestions is the number of distinct phone numbers sent,
					// so 40 numbers ask for 40 matched members. This step reports nothing itself
					// on success.
					followSuggestedWhiteList(phoneNos.size(), callback);
				} else if (callback != null) {
					callback.onMembersFollow(result);
				}
			}
		});
	}

	private static void followSuggestedWhiteList(final int count, final HSPFollowMembersInAddressBookCB callback) {
		final AnsGetSuggestedWhiteList ans = new AnsGetSuggestedWhiteList();
		ReqGetSuggestedWhiteList req = new ReqGetSuggestedWhiteList();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.offset = 0;
		req.count = count;

		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				List<Long> memberNos = result.isSuccess() ? memberNosOf(ans.profileList) : null;
				// When nothing matched, the chain ends with the suggestion query's result. On
				// success that means a success result with nobody followed.
				if (memberNos == null || memberNos.isEmpty()) {
					if (callback != null) {
						callback.onMembersFollow(result);
					}
					return;
				}
				// The final result comes from the follow request. The followed numbers are
				// dropped, because this callback takes only a result.
				followMembers(memberNos, new HSPFollowMembersCB() {
					public void onMembersFollow(List<Long> followed, HSPResult followResult) {
						if (callback != null) {
							callback.onMembersFollow(followResult);
						}
					}
				});
			}
		});
	}

	/**
	 * Opens the device's mail composer with the message and the address; the result tells whether
	 * it could be opened.
	 */
	public static void sendRecommendingEmail(final String message, final String url, final HSPSendRecommendingEmailCB callback) {
		Log.i(TAG, "sendRecommendingEmail(" + message + "," + url + ")");
		HSPResult result;
		try {
			// The mailto URI names no recipient. The text extra holds the message, a line break,
			// then the address.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + url);
			// NEW_TASK lets startActivity work from a context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ResourceUtil.getContext().startActivity(intent);
			result = HSPResult.getSuccessResult("HSPSERVICE");
		} catch (RuntimeException e) {
			Log.e(TAG, e.toString(), e);
			result = HSPResult.getResult("HSPSERVICE", 1, e.toString());
		}
		if (callback != null) {
			final HSPResult fResult = result;
			// The result is known at once but is still handed back through UiThreadUtil, the same
			// way the server-backed calls deliver theirs.
			UiThreadUtil.runOnUiThread(new Runnable() {
				public void run() {
					callback.onEmailSend(fResult);
				}
			});
		}
	}

	/**
	 * Opens the device's SMS composer for the number with the message and the address; the result
	 * tells whether it could be opened (a device without SMS gives code 1).
	 */
	public static void sendRecommendingSMS(final String phoneNo, final String message, final String url,
			final HSPSendRecommendingSMSCB callback) {
		Log.i(TAG, "sendRecommendingSMS(" + phoneNo + "," + message + "," + url + ")");
		HSPResult result;
		// Without SMS support no intent is built, and the result is code 1 with a detail text.
		if (!AppUtil.isSmsSupport()) {
			result = HSPResult.getResult("HSPSERVICE", 1, "SMS not supported");
		} else {
			try {
				// A null number gives "smsto:" with no recipient. The body is the message, a
				// space, then the address.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phoneNo == null ? "" : phoneNo)));
				intent.putExtra("sms_body", message + " " + url);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ResourceUtil.getContext().startActivity(intent);
				result = HSPResult.getSuccessResult("HSPSERVICE");
			} catch (RuntimeException e) {
				Log.e(TAG, e.toString(), e);
				result = HSPResult.getResult("HSPSERVICE", 1, e.toString());
			}
		}
		// Delivered the same way as in sendRecommendingEmail, through UiThreadUtil only when a
		// callback was given.
		if (callback != null) {
			final HSPResult fResult = result;
			UiThreadUtil.runOnUiThread(new Runnable() {
				public void run() {
					callback.onSMSSend(fResult);
				}
			});
		}
	}
}
