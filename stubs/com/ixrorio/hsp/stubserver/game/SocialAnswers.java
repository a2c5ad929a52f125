/*
 * Stand-in for the platform's game server (not rebuilt here): its social-graph family. Answers follow/block list
 * changes and queries (lists, counts, relations both ways, followers), the members who played a game, recommended
 * members, nickname search, IdP ids and member numbers by id, and the address-book white list. Works on the
 * members ProfileAnswers keeps (ProfileAnswers.MEMBERS).
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.stubserver.game.ProfileAnswers.Member;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAddInRelationList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeleteInRelationList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetBothRelation;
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
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetBothRelation;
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
import com.ixrorio.hsp.xdr.hsp13.response.ProfileOnline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.function.Predicate;

public final class SocialAnswers implements MessageFamily {
	private static final byte FOLLOW = 1;
	private static final byte BLOCK = 2;

	@Override
	public int[] requestIds() {
		return new int[] { ReqAddInRelationList.nMsgID, ReqDeleteInRelationList.nMsgID, ReqGetRelationList.nMsgID,
				ReqGetRelationCount.nMsgID, ReqGetBothRelation.nMsgID, ReqGetFollowerList.nMsgID,
				ReqGetIdpIdOnWhiteList.nMsgID, ReqGetGameUserList.nMsgID, ReqGetFolloweesInOption.nMsgID,
				ReqGetGameRecommender.nMsgID, ReqSearchNickname.nMsgID, ReqGetMemberNoListByOauthIdList.nMsgID,
				ReqGetOAuthIdListByMemberNoList.nMsgID, ReqSetWhiteListWithPhoneNo.nMsgID,
				ReqGetSuggestedWhiteList.nMsgID };
	}

	/** The relation list of the type (null for another type). */
	private static Set<Long> relations(Member member, byte relationType) {
		return relationType == FOLLOW ? member.following : relationType == BLOCK ? member.blocking : null;
	}

	private static byte relation(Member from, long to) {
		return from == null ? 0 : from.following.contains(to) ? FOLLOW : from.blocking.contains(to) ? BLOCK : 0;
	}

	/** items[offset, offset + count), clipped to the list. */
	static <T> List<T> page(List<T> items, int offset, int count) {
		int from = Math.max(0, Math.min(offset, items.size()));
		int to = Math.max(from, Math.min(items.size(), from + Math.max(0, count)));
		return new ArrayList<T>(items.subList(from, to));
	}

	/** Adds one page of the profiles of the members (in the order kept) that pass the test. */
	private static void addProfiles(Vector profileList, Predicate<Member> test, int offset, int count) {
		List<Member> found = new ArrayList<Member>();
		for (Member member : ProfileAnswers.MEMBERS.values()) {
			if (test.test(member)) {
				found.add(member);
			}
		}
		for (Member member : page(found, offset, count)) {
			profileList.add(member.profile());
		}
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		synchronized (ProfileAnswers.MEMBERS) {
			if (requestId == ReqAddInRelationList.nMsgID) {
				ReqAddInRelationList req = new ReqAddInRelationList();
				req.Load(request, 0);
				Member me = ProfileAnswers.requester(req.header);
				AnsAddInRelationList ans = new AnsAddInRelationList();
				ans.relationType = req.relationType;
				Set<Long> list = relations(me, req.relationType);
				if (list == null) {
					ans.header.status = ProfileAnswers.STATUS_INVALID_VALUE;
					return ans;
				}
				// all or nothing: one unknown member (or the member itself) refuses the whole request
				for (Object memberNo : req.memberNoList) {
					if (ProfileAnswers.member((Long) memberNo) == null) {
						ans.header.status = ProfileAnswers.STATUS_NO_MEMBER;
						return ans;
					}
					if ((Long) memberNo == me.memberNo) {
						ans.header.status = ProfileAnswers.STATUS_INVALID_VALUE;
						return ans;
					}
				}
				for (Object memberNo : req.memberNoList) {
					// following and blocking exclude each other
					me.following.remove(memberNo);
					me.blocking.remove(memberNo);
					list.add((Long) memberNo);
					ans.profileList.add(ProfileAnswers.member((Long) memberNo).profile());
				}
				return ans;
			}
			if (requestId == ReqDeleteInRelationList.nMsgID) {
				ReqDeleteInRelationList req = new ReqDeleteInRelationList();
				req.Load(request, 0);
				Member me = ProfileAnswers.requester(req.header);
				AnsDeleteInRelationList ans = new AnsDeleteInRelationList();
				ans.relationType = req.relationType;
				Set<Long> list = relations(me, req.relationType);
				if (list == null) {
					ans.header.status = ProfileAnswers.STATUS_INVALID_VALUE;
				} else {
					list.removeAll(req.memberNoList);
				}
				return ans;
			}
			if (requestId == ReqGetRelationList.nMsgID) {
				ReqGetRelationList req = new ReqGetRelationList();
				req.Load(request, 0);
				Member me = ProfileAnswers.requester(req.header);
				AnsGetRelationList ans = new AnsGetRelationList();
				ans.relationType = req.relationType;
				Set<Long> list = relations(me, req.relationType);
				if (list == null) {
					ans.header.status = ProfileAnswers.STATUS_INVALID_VALUE;
				} else {
					ans.memberNoList.addAll(page(new ArrayList<Long>(list), req.offset, req.count));
				}
				return ans;
			}
			if (requestId == ReqGetRelationCount.nMsgID) {
				ReqGetRelationCount req = new ReqGetRelationCount();
				req.Load(request, 0);
				Member me = ProfileAnswers.requester(req.header);
				AnsGetRelationCount ans = new AnsGetRelationCount();
				ans.relationType = req.relationType;
				Set<Long> list = relations(me, req.relationType);
				if (list == null) {
					ans.header.status = ProfileAnswers.STATUS_INVALID_VALUE;
				} else {
					ans.count = list.size();
				}
				return ans;
			}
			if (requestId == ReqGetBothRelation.nMsgID) {
				ReqGetBothRelation req = new ReqGetBothRelation();
				req.Load(request, 0);
				ProfileAnswers.requester(req.header);
				AnsGetBothRelation ans = new AnsGetBothRelation();
				ans.forwardRelationType = relation(ProfileAnswers.member(req.memberNo), req.targetMemberNo);
				ans.backwardRelationType = relation(ProfileAnswers.member(req.targetMemberNo), req.memberNo);
				return ans;
			}
			if (requestId == ReqGetFollowerList.nMsgID) {
				ReqGetFollowerList req = new ReqGetFollowerList();
				req.Load(request, 0);
				Member me = ProfileAnswers.requester(req.header);
				AnsGetFollowerList ans = new AnsGetFollowerList();
				addProfiles(ans.profileList, member -> member.following.contains(me.memberNo), req.offset, req.count);
				return ans;
			}
			if (requestId == ReqGetIdpIdOnWhiteList.nMsgID) {
				ReqGetIdpIdOnWhiteList req = new ReqGetIdpIdOnWhiteList();
				req.Load(request, 0);
				Member me = ProfileAnswers.requester(req.header);
				AnsGetIdpIdOnWhiteList ans = new AnsGetIdpIdOnWhiteList();
				List<Member> withId = new ArrayList<Member>();
				for (Long memberNo : me.following) {
					String[] id = ProfileAnswers.member(memberNo).idpIds.get(req.idpCode);
					if (id != null && Boolean.parseBoolean(id[1])) {
						withId.add(ProfileAnswers.member(memberNo));
					}
				}
				for (Member member : page(withId, req.offset, req.count)) {
					ans.profileList.add(member.profile());
					ans.idpIdList.add(member.idpIds.get(req.idpCode)[0]);
				}
				return ans;
			}
			if (requestId == ReqGetGameUserList.nMsgID) {
				ReqGetGameUserList req = new ReqGetGameUserList();
				req.Load(request, 0);
				Member me = ProfileAnswers.requester(req.header);
				AnsGetGameUserList ans = new AnsGetGameUserList();
				addProfiles(ans.profileList, member -> member != me && member.playedGameNos.contains(req.gameNo),
						req.offset, req.count);
				return ans;
			}
			if (requestId == ReqGetFolloweesInOption.nMsgID) {
				ReqGetFolloweesInOption req = new ReqGetFolloweesInOption();
				req.Load(request, 0);
				Member me = ProfileAnswers.requester(req.header);
				AnsGetFolloweesInOption ans = new AnsGetFolloweesInOption();
				// filter: a game number the followee played; none (or not a number): every followee
				Integer gameNo = null;
				try {
					gameNo = Integer.valueOf(req.filterOption);
				} catch (NumberFormatException e) {
					gameNo = null;
				}
				List<Member> followees = new ArrayList<Member>();
				for (Long memberNo : me.following) {
					Member member = ProfileAnswers.member(memberNo);
					if (gameNo == null || member.playedGameNos.contains(gameNo)) {
						followees.add(member);
					}
				}
				// sort 1: by nickname; otherwise in the order followed
				if (req.sortOption == 1) {
					Collections.sort(followees, new Comparator<Member>() {
						public int compare(Member a, Member b) {
							return a.nickname.compareToIgnoreCase(b.nickname);
						}
					});
				}
				for (Member member : page(followees, req.offset, req.count)) {
					ProfileOnline item = new ProfileOnline();
					item.profile = member.profile();
					item.online = member.exposeOnline && member.currentGameNo != 0;
					ans.profileList.add(item);
				}
				return ans;
			}
			if (requestId == ReqGetGameRecommender.nMsgID) {
				ReqGetGameRecommender req = new ReqGetGameRecommender();
				req.Load(request, 0);
				Member me = ProfileAnswers.requester(req.header);
				AnsGetGameRecommender ans = new AnsGetGameRecommender();
				List<Long> recommended = new ArrayList<Long>();
				for (long memberNo : ProfileAnswers.OTHERS) {
					if (memberNo != me.memberNo && relation(me, memberNo) == 0) {
						recommended.add(memberNo);
					}
				}
				ans.memberNoList.addAll(page(recommended, req.offset, req.count));
				return ans;
			}
			if (requestId == ReqSearchNickname.nMsgID) {
				ReqSearchNickname req = new ReqSearchNickname();
				req.Load(request, 0);
				Member me = ProfileAnswers.requester(req.header);
				AnsSearchNickname ans = new AnsSearchNickname();
				String text = req.searchNickname == null ? "" : req.searchNickname.toLowerCase(Locale.ROOT);
				if (text.length() == 0) {
					ans.header.status = ProfileAnswers.STATUS_INVALID_VALUE;
					return ans;
				}
				addProfiles(ans.profileList, member -> member != me && member.nickname.toLowerCase(Locale.ROOT).contains(text),
						req.offset, req.count);
				return ans;
			}
			if (requestId == ReqGetMemberNoListByOauthIdList.nMsgID) {
				ReqGetMemberNoListByOauthIdList req = new ReqGetMemberNoListByOauthIdList();
				req.Load(request, 0);
				ProfileAnswers.requester(req.header);
				AnsGetMemberNoListByOauthIdList ans = new AnsGetMemberNoListByOauthIdList();
				for (Object id : req.oauthIdList) {
					for (Member member : ProfileAnswers.MEMBERS.values()) {
						if (!member.idpIds.isEmpty() && member.idpIds.values().iterator().next()[0].equals(id)) {
							ans.oauthIdList.add(id);
							ans.memberNoMap.put(id, member.memberNo);
							break;
						}
					}
				}
				return ans;
			}
			if (requestId == ReqGetOAuthIdListByMemberNoList.nMsgID) {
				ReqGetOAuthIdListByMemberNoList req = new ReqGetOAuthIdListByMemberNoList();
				req.Load(request, 0);
				ProfileAnswers.requester(req.header);
				AnsGetOAuthIdListByMemberNoList ans = new AnsGetOAuthIdListByMemberNoList();
				for (Object memberNo : req.memberNoList) {
					Member member = ProfileAnswers.member((Long) memberNo);
					// a member's id is that of its first IdP account
					if (member != null && !member.idpIds.isEmpty()) {
						ans.memberNoList.add(memberNo);
						ans.oauthIdMap.put(memberNo, member.idpIds.values().iterator().next()[0]);
					}
				}
				return ans;
			}
			if (requestId == ReqSetWhiteListWithPhoneNo.nMsgID) {
				ReqSetWhiteListWithPhoneNo req = new ReqSetWhiteListWithPhoneNo();
				req.Load(request, 0);
				Member me = ProfileAnswers.requester(req.header);
				me.whiteList.clear();
				for (Object phoneNo : req.phoneNoList) {
					me.whiteList.add((String) phoneNo);
				}
				return new AnsSetWhiteListWithPhoneNo();
			}
			if (requestId == ReqGetSuggestedWhiteList.nMsgID) {
				ReqGetSuggestedWhiteList req = new ReqGetSuggestedWhiteList();
				req.Load(request, 0);
				Member me = ProfileAnswers.requester(req.header);
				AnsGetSuggestedWhiteList ans = new AnsGetSuggestedWhiteList();
				addProfiles(ans.profileList, member -> member != me && member.phoneNo.length() > 0
						&& me.whiteList.contains(member.phoneNo) && relation(me, member.memberNo) == 0, req.offset, req.count);
				return ans;
			}
		}
		return null;
	}
}
