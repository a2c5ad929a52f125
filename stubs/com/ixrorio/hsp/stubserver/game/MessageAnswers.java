/*
 * Stand-in for the platform's game server (not rebuilt here): member messages and packets. Keeps every message
 * sent; answers send (message or packet), the received list from a message number on, the count of received
 * messages not yet listed, and push-notification sends (delivered through the push stand-in NPushMessaging to the
 * device token the receiver registered with PushAnswers, when it has one). Each message or packet sent also goes out
 * as a server push (AnsServerPushMsg / AnsServerPushPacket) to the receiver's connections.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewMsg;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReceivedMsgs;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendMsg;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendPacket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendPushMsg;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetNewMsg;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReceivedMsgs;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendMsg;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendPacket;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendPushMsg;
import com.ixrorio.hsp.xdr.hsp13.response.MsgInfo;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageAnswers implements MessageFamily {
	/** A message to a member the server does not know. */
	static final int STATUS_NO_RECEIVER = 0x87000001;

	/** Every message, oldest first, and the last message number each member listed. Guarded by MESSAGES. */
	private static final List<MsgInfo> MESSAGES = new ArrayList<MsgInfo>();
	private static final Map<Long, Long> LISTED = new HashMap<Long, Long>();
	private static long nextMessageNo = 1;

	@Override
	public int[] requestIds() {
		return new int[] { ReqSendMsg.nMsgID, ReqSendPacket.nMsgID, ReqSendPushMsg.nMsgID, ReqGetReceivedMsgs.nMsgID,
				ReqGetNewMsg.nMsgID };
	}

	private static Profile profile(long memberNo) {
		ProfileAnswers.Member member = ProfileAnswers.member(memberNo);
		if (member != null) {
			synchronized (ProfileAnswers.MEMBERS) {
				return member.profile();
			}
		}
		return null;
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		switch (requestId) {
		case ReqSendMsg.nMsgID: {
			ReqSendMsg req = new ReqSendMsg();
			req.Load(request, 0);
			ProfileAnswers.requester(req.header);
			AnsSendMsg ans = new AnsSendMsg();
			Profile receiver = profile(req.receiverMemberNo);
			if (receiver == null) {
				ans.header.status = STATUS_NO_RECEIVER;
				return ans;
			}
			MsgInfo info = new MsgInfo();
			synchronized (MESSAGES) {
				info.messageNo = nextMessageNo++;
				info.sender = profile(req.senderMemberNo);
				info.receiver = receiver;
				info.messageContentType = (byte) req.messageContentType;
				info.messageContent = req.messageContent;
				info.timestamp = GameMailAnswers.now();
				MESSAGES.add(info);
			}
			ans.msg = info;
			AnsServerPushMsg push = new AnsServerPushMsg();
			push.info.messageNo = info.messageNo;
			push.info.senderMemberNo = req.senderMemberNo;
			push.info.receiverMemberNo = req.receiverMemberNo;
			push.info.messageContentType = info.messageContentType;
			push.info.messageContent = info.messageContent;
			push.info.timestamp = info.timestamp;
			push.info.relatedName = info.sender.nickname;
			server.push(req.receiverMemberNo, push);
			return ans;
		}
		case ReqSendPacket.nMsgID: {
			ReqSendPacket req = new ReqSendPacket();
			req.Load(request, 0);
			AnsSendPacket ans = new AnsSendPacket();
			if (profile(req.receiverMemberNo) == null) {
				ans.header.status = STATUS_NO_RECEIVER;
				return ans;
			}
			AnsServerPushPacket push = new AnsServerPushPacket();
			push.sourceMemberNo = req.senderMemberNo;
			push.gameNo = req.gameNo;
			push.type = req.type;
			push.packet.addAll(req.packet);
			server.push(req.receiverMemberNo, push);
			return ans;
		}
		case ReqSendPushMsg.nMsgID: {
			ReqSendPushMsg req = new ReqSendPushMsg();
			req.Load(request, 0);
			AnsSendPushMsg ans = new AnsSendPushMsg();
			if (profile(req.memberNo) == null) {
				ans.header.status = STATUS_NO_RECEIVER;
			} else {
				PushAnswers.deliver(req.memberNo, req.gameNo,
						new JSONObject(req.param).put("content", req.message).toString());
			}
			return ans;
		}
		case ReqGetReceivedMsgs.nMsgID: {
			ReqGetReceivedMsgs req = new ReqGetReceivedMsgs();
			req.Load(request, 0);
			AnsGetReceivedMsgs ans = new AnsGetReceivedMsgs();
			synchronized (MESSAGES) {
				for (MsgInfo info : MESSAGES) {
					if (info.receiver.memberNo == req.receiverMemberNo && info.messageNo >= req.beginMessageNo
							&& ans.msgList.size() < req.count) {
						ans.msgList.add(info);
						Long listed = LISTED.get(req.receiverMemberNo);
						if (listed == null || listed < info.messageNo) {
							LISTED.put(req.receiverMemberNo, info.messageNo);
						}
					}
				}
			}
			return ans;
		}
		case ReqGetNewMsg.nMsgID: {
			ReqGetNewMsg req = new ReqGetNewMsg();
			req.Load(request, 0);
			AnsGetNewMsg ans = new AnsGetNewMsg();
			synchronized (MESSAGES) {
				Long listed = LISTED.get(req.memberNo);
				for (MsgInfo info : MESSAGES) {
					if (info.receiver.memberNo == req.memberNo && (listed == null || info.messageNo > listed)) {
						ans.msgCount++;
					}
				}
			}
			return ans;
		}
		default:
			return null;
		}
	}
}
