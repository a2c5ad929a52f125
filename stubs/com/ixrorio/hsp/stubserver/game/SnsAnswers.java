/*
 * Stand-in for the platform's game server (not rebuilt here): members' social network ids. Answers ReqSetIdpId by
 * keeping the id in the member's record (ProfileAnswers.Member.idpIds, unexposed until the member exposes it; the
 * id leaves any other member), and ReqGetMemberNoListByIdpIdList with the members that hold the asked ids (ids no
 * member linked are left out).
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByIdpIdList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetIdpId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByIdpIdList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetIdpId;

public final class SnsAnswers implements MessageFamily {
	@Override
	public int[] requestIds() {
		return new int[] { ReqSetIdpId.nMsgID, ReqGetMemberNoListByIdpIdList.nMsgID };
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		if (requestId == ReqSetIdpId.nMsgID) {
			ReqSetIdpId req = new ReqSetIdpId();
			req.Load(request, 0);
			link(req.idpCode, req.idpId, req.memberNo);
			return new AnsSetIdpId();
		}
		ReqGetMemberNoListByIdpIdList req = new ReqGetMemberNoListByIdpIdList();
		req.Load(request, 0);
		AnsGetMemberNoListByIdpIdList ans = new AnsGetMemberNoListByIdpIdList();
		for (Object id : req.idpIdList) {
			ProfileAnswers.Member member = holder(req.idpCode, (String) id);
			if (member != null) {
				ans.idpIdList.add(id);
				ans.memberNoMap.put(id, member.memberNo);
			}
		}
		return ans;
	}

	/** The member holding the network id, or null. */
	private static ProfileAnswers.Member holder(String idpCode, String idpId) {
		synchronized (ProfileAnswers.MEMBERS) {
			for (ProfileAnswers.Member member : ProfileAnswers.MEMBERS.values()) {
				String[] linked = member.idpIds.get(idpCode);
				if (linked != null && linked[0].equals(idpId)) {
					return member;
				}
			}
			return null;
		}
	}

	/** Links a network id to a member, as ReqSetIdpId from that member's device does. */
	public static void link(String idpCode, String idpId, long memberNo) {
		synchronized (ProfileAnswers.MEMBERS) {
			ProfileAnswers.Member old = holder(idpCode, idpId);
			if (old != null) {
				old.idpIds.remove(idpCode);
			}
			ProfileAnswers.Member member = ProfileAnswers.created(memberNo);
			String[] before = member.idpIds.get(idpCode);
			member.idpIds.put(idpCode, new String[] { idpId, before == null ? "false" : before[1] });
		}
	}
}
