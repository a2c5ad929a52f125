/*
 * Stand-in for the platform's game server (not rebuilt here): members' social network ids. Answers ReqSetIdpId by
 * keeping the member number under the network and id, and ReqGetMemberNoListByIdpIdList with the member numbers
 * kept for the asked ids (ids no member linked are left out).
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByIdpIdList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetIdpId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByIdpIdList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetIdpId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SnsAnswers implements MessageFamily {
	/** Member number by "idpCode:idpId". */
	private static final Map<String, Long> sMembers = new ConcurrentHashMap<String, Long>();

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
			Long memberNo = sMembers.get(req.idpCode + ":" + id);
			if (memberNo != null) {
				ans.idpIdList.add(id);
				ans.memberNoMap.put(id, memberNo);
			}
		}
		return ans;
	}

	/** Links a network id to a member, as ReqSetIdpId from that member's device does. */
	public static void link(String idpCode, String idpId, long memberNo) {
		sMembers.put(idpCode + ":" + idpId, memberNo);
	}
}
