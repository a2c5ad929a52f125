/*
 * Stand-in for the platform's game server (not rebuilt here): its game-mail family. Keeps the mails of each game
 * with each member's box: send, list a box by page (newest first; pageNo from 1; mails older than the basis date,
 * or newer for the incoming box's "NEWER" option), count the incoming mails not yet listed, modify, and remove from
 * the sender's or the receiver's box ("SENDER"/"RECEIVER"). A mail's received date is when it landed in the box
 * (sent); it stays new until the receiver lists it with updateReceivedTimestamp. Dates are yyyyMMddHHmmss in this
 * machine's time zone.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeleteGameMail2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewGameMailCount3;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReceivedGameMails5;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetSentGameMails3;
import com.ixrorio.hsp.xdr.hsp13.request.ReqModifyGameMail;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendGameMail;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeleteGameMail2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetNewGameMailCount3;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReceivedGameMails5;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetSentGameMails3;
import com.ixrorio.hsp.xdr.hsp13.response.AnsModifyGameMail;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendGameMail;
import com.ixrorio.hsp.xdr.hsp13.response.Mail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public final class GameMailAnswers implements MessageFamily {
	/** Modify or remove of a mail not in the box. */
	static final int STATUS_NO_MAIL = 0x85000001;

	private static final class Stored {
		final int gameNo;
		final Mail mail;
		boolean inSenderBox = true;
		boolean inReceiverBox = true;
		boolean fresh = true;

		Stored(int gameNo, Mail mail) {
			this.gameNo = gameNo;
			this.mail = mail;
		}
	}

	/** Every mail, oldest first. Guarded by itself. */
	private static final List<Stored> MAILS = new ArrayList<Stored>();
	private static long nextMailNo = 1;

	@Override
	public int[] requestIds() {
		return new int[] { ReqSendGameMail.nMsgID, ReqGetSentGameMails3.nMsgID, ReqGetReceivedGameMails5.nMsgID,
				ReqGetNewGameMailCount3.nMsgID, ReqModifyGameMail.nMsgID, ReqDeleteGameMail2.nMsgID };
	}

	/** Now as yyyyMMddHHmmss in this machine's time zone. */
	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	private static Stored find(long mailNo) {
		for (Stored stored : MAILS) {
			if (stored.mail.mailNo == mailNo) {
				return stored;
			}
		}
		return null;
	}

	/**
	 * One page of a box, newest first: the mails accepted, filtered by the basis date (older, unless newer), and
	 * the box's total; returns the total.
	 */
	private static int page(List<Stored> box, String basis, boolean newer, int pageNo, int pageSize, Vector out) {
		List<Stored> listed = new ArrayList<Stored>();
		for (int i = box.size() - 1; i >= 0; i--) {
			String sent = box.get(i).mail.sentYmdt;
			if (basis == null || basis.length() == 0 || (newer ? sent.compareTo(basis) > 0 : sent.compareTo(basis) < 0)) {
				listed.add(box.get(i));
			}
		}
		for (Stored stored : SocialAnswers.page(listed, Math.max(pageNo - 1, 0) * Math.max(pageSize, 0), pageSize)) {
			out.add(stored.mail);
		}
		return box.size();
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		synchronized (MAILS) {
			switch (requestId) {
			case ReqSendGameMail.nMsgID: {
				ReqSendGameMail req = new ReqSendGameMail();
				req.Load(request, 0);
				Mail mail = new Mail();
				mail.mailNo = nextMailNo++;
				mail.senderMemberNo = req.senderMemberNo;
				mail.receiverMemberNo = req.receiverMemberNo;
				mail.contentType = req.contentType;
				mail.content = req.content;
				mail.sentYmdt = now();
				mail.receivedYmdt = mail.sentYmdt;
				mail.reserved = "";
				MAILS.add(new Stored(req.gameNo, mail));
				AnsSendGameMail ans = new AnsSendGameMail();
				ans.mail = mail;
				return ans;
			}
			case ReqGetSentGameMails3.nMsgID: {
				ReqGetSentGameMails3 req = new ReqGetSentGameMails3();
				req.Load(request, 0);
				List<Stored> box = new ArrayList<Stored>();
				for (Stored stored : MAILS) {
					if (stored.gameNo == req.gameNo && stored.inSenderBox && stored.mail.senderMemberNo == req.senderMemberNo
							&& stored.mail.contentType >= req.beginContentType
							&& stored.mail.contentType <= req.endContentType) {
						box.add(stored);
					}
				}
				AnsGetSentGameMails3 ans = new AnsGetSentGameMails3();
				ans.totalCount = page(box, req.basisYmdt, false, req.pageNo, req.pageSize, ans.mailList);
				return ans;
			}
			case ReqGetReceivedGameMails5.nMsgID: {
				ReqGetReceivedGameMails5 req = new ReqGetReceivedGameMails5();
				req.Load(request, 0);
				List<Stored> box = new ArrayList<Stored>();
				for (Stored stored : MAILS) {
					if (stored.gameNo == req.gameNo && stored.inReceiverBox
							&& stored.mail.receiverMemberNo == req.receiverMemberNo
							&& stored.mail.contentType >= req.beginContentType
							&& stored.mail.contentType <= req.endContentType) {
						box.add(stored);
					}
				}
				AnsGetReceivedGameMails5 ans = new AnsGetReceivedGameMails5();
				ans.totalCount = page(box, req.basisYmdt, "NEWER".equals(req.option), req.pageNo, req.pageSize,
						ans.mailList);
				if (req.updateReceivedTimestamp) {
					for (Stored stored : box) {
						if (ans.mailList.contains(stored.mail)) {
							stored.fresh = false;
						}
					}
				}
				return ans;
			}
			case ReqGetNewGameMailCount3.nMsgID: {
				ReqGetNewGameMailCount3 req = new ReqGetNewGameMailCount3();
				req.Load(request, 0);
				AnsGetNewGameMailCount3 ans = new AnsGetNewGameMailCount3();
				for (Stored stored : MAILS) {
					if (stored.gameNo == req.gameNo && stored.inReceiverBox && stored.mail.receiverMemberNo == req.memberNo
							&& stored.fresh && stored.mail.contentType >= req.beginContentType
							&& stored.mail.contentType <= req.endContentType) {
						ans.mailCount++;
					}
				}
				return ans;
			}
			case ReqModifyGameMail.nMsgID: {
				ReqModifyGameMail req = new ReqModifyGameMail();
				req.Load(request, 0);
				AnsModifyGameMail ans = new AnsModifyGameMail();
				Stored stored = find(req.mailNo);
				if (stored == null || !stored.inSenderBox) {
					ans.header.status = STATUS_NO_MAIL;
				} else {
					stored.mail.contentType = req.contentType;
					stored.mail.content = req.content;
				}
				return ans;
			}
			case ReqDeleteGameMail2.nMsgID: {
				ReqDeleteGameMail2 req = new ReqDeleteGameMail2();
				req.Load(request, 0);
				AnsDeleteGameMail2 ans = new AnsDeleteGameMail2();
				Stored stored = find(req.mailNo);
				boolean sender = "SENDER".equals(req.targetOption);
				if (stored == null || !(sender ? stored.inSenderBox : stored.inReceiverBox)) {
					ans.header.status = STATUS_NO_MAIL;
				} else if (sender) {
					stored.inSenderBox = false;
				} else {
					stored.inReceiverBox = false;
				}
				return ans;
			}
			default:
				return null;
			}
		}
	}
}
