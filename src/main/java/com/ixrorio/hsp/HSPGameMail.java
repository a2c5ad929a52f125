/*
 * Wraps the game-mail requests of the game server. Each entry point fills a request with a
 * MashupMessageUtil header, the game number of the current login and its arguments, then hands an
 * answer object and an AnswerHandler to MashupMessageUtil.request. The handler loads the answer
 * together with its header, so onAnswer reads filled answer fields and turns them into HSPGameMail
 * objects or a count. An HSPGameMail is built only from a Mail in an answer, and modifyGameMail
 * and removeGameMail then work on that mail's number and members.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * One game mail between two members of the current game, and the entry points that list, count, send, modify and
 * remove mails. Every content type is asked for (0 .. Integer.MAX_VALUE); dates travel as yyyyMMddHHmmss. Callbacks
 * run on the UI thread; a failed call gets null or 0.
 */
public final class HSPGameMail {
	private static final String TAG = "HSPGameMail";
	/** DeleteGameMail2.targetOption: whose copy of the mail is removed. */
	static final String TARGET_SENDER = "SENDER", TARGET_RECEIVER = "RECEIVER";
	/** GetReceivedGameMails5.option: mails older or newer than the basis date. */
	static final String OPTION_OLDER = "OLDER", OPTION_NEWER = "NEWER";

	public enum HSPGameMailBoxType {
		HSP_GAMEMAIL_BOX_OUTGOING, HSP_GAMEMAIL_BOX_INCOMING
	}

	public interface HSPLoadGameMailsForPageCB {
		void onGameMailsLoad(List<HSPGameMail> gameMails, int totalGameMailsCount, HSPResult result);
	}

	public interface HSPQueryNewGameMailCountCB {
		void onGameMailCountReceive(int newGameMailCount, HSPResult result);
	}

	public interface HSPSendGameMailCB {
		void onGameMailSend(HSPGameMail gameMail, HSPResult result);
	}

	public interface HSPModifyGameMailCB {
		void onGameMailModify(HSPResult result);
	}

	public interface HSPRemoveGameMailCB {
		void onGameMailRemove(HSPResult result);
	}

	private final long mMailNo;
	private final long mSenderMemberNo;
	private final long mReceiverMemberNo;
	private final boolean mSenderAdmin;
	private final boolean mReceiverAdmin;
	/**
	 * Not final: modifyGameMail replaces content type and content once the server accepts the
	 * change.
	 */
	private int mContentType;
	private String mContent;
	private final Date mSentDate;
	private final Date mReceivedDate;
	private final String mReserved;

	private HSPGameMail(Mail mail) {
		mMailNo = mail.mailNo;
		mSenderMemberNo = mail.senderMemberNo;
		mReceiverMemberNo = mail.receiverMemberNo;
		mSenderAdmin = mail.senderAdmin;
		mReceiverAdmin = mail.receiverAdmin;
		mContentType = mail.contentType;
		mContent = mail.content;
		// Sent and received times arrive as 14-digit yyyyMMddHHmmss strings and become Dates once,
		// here.
		mSentDate = CalendarUtil.convertString14ToDate(mail.sentYmdt);
		mReceivedDate = CalendarUtil.convertString14ToDate(mail.receivedYmdt);
		mReserved = mail.reserved;
	}

	/**
	 * The answers carry a raw Vector; each element is cast to Mail, and the list keeps the
	 * server's order.
	 */
	private static List<HSPGameMail> mailsOf(Vector mailList) {
		List<HSPGameMail> mails = new ArrayList<HSPGameMail>();
		for (Object item : mailList) {
			mails.add(new HSPGameMail((Mail) item));
		}
		return mails;
	}

	/**
	 * A null basis stays null in the request; any other Date becomes the 14-digit string of its
	 * time.
	 */
	private static String ymdtOf(Date date) {
		return date == null ? null : CalendarUtil.getDateTimeString14(date.getTime());
	}

	/**
	 * One page of a member's incoming or outgoing mails around a basis date (null: from the newest). The outgoing
	 * box is always read older than the basis; olderThanBasis applies to the incoming box.
	 */
	public static void loadGameMails(long memberNo, HSPGameMailBoxType boxType, Date basis, int pageNo,
			int pageSize, boolean olderThanBasis, final HSPLoadGameMailsForPageCB callback) {
		Log.i(TAG, "loadGameMails(memberNo=" + memberNo + ",box=" + boxType + ",basis=" + basis + ",pageNo=" + pageNo
				+ ",pageSize=" + pageSize + ",older=" + olderThanBasis + ")");
		// The two boxes use different request types; only the incoming one has an older/newer
		// option and a received-timestamp flag.
		if (boxType == HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING) {
			// Final so the handler can read it; AnswerHandler loads the payload into this same
			// object before onAnswer runs.
			final AnsGetReceivedGameMails5 ans = new AnsGetReceivedGameMails5();
			ReqGetReceivedGameMails5 req = new ReqGetReceivedGameMails5();
			MashupMessageUtil.makeHeader(req.header);
			// The game number comes from the current login, so only mails of this game are listed.
			req.gameNo = HSPCore.getInstance().getGameNo();
			req.receiverMemberNo = memberNo;
			req.beginContentType = 0;
			req.endContentType = Integer.MAX_VALUE;
			req.basisYmdt = ymdtOf(basis);
			req.pageNo = pageNo;
			req.pageSize = pageSize;
			// Every read of the incoming box sets the flag to update received timestamps.
			req.updateReceivedTimestamp = true;
			// E.g. olderThanBasis false sends "NEWER", asking for mails after the basis.
			req.option = olderThanBasis ? OPTION_OLDER : OPTION_NEWER;
			MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
				void onAnswer(HSPResult result) {
					deliver(callback, ans.mailList, ans.totalCount, result);
				}
			});
		} else {
			// Paging works as for the incoming box: the same basis string, page number and page
			// size.
			final AnsGetSentGameMails3 ans = new AnsGetSentGameMails3();
			ReqGetSentGameMails3 req = new ReqGetSentGameMails3();
			MashupMessageUtil.makeHeader(req.header);
			req.gameNo = HSPCore.getInstance().getGameNo();
			req.senderMemberNo = memberNo;
			req.beginContentType = 0;
			req.endContentType = Integer.MAX_VALUE;
			req.basisYmdt = ymdtOf(basis);
			req.pageNo = pageNo;
			req.pageSize = pageSize;
			MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
				void onAnswer(HSPResult result) {
					deliver(callback, ans.mailList, ans.totalCount, result);
				}
			});
		}
	}

	private static void deliver(HSPLoadGameMailsForPageCB callback, Vector mailList, int totalCount,
			HSPResult result) {
		// With a null callback the answer is still loaded and then dropped.
		if (callback == null) {
			return;
		}
		// Only a success converts mailList; a failure, including a non-zero header status turned
		// into a MASHUP result, gets null and a count of 0.
		if (result.isSuccess()) {
			callback.onGameMailsLoad(mailsOf(mailList), totalCount, result);
		} else {
			callback.onGameMailsLoad(null, 0, result);
		}
	}

	/** How many incoming mails of the member in the current game are not read yet. */
	public static void queryNewGameMailCount(long memberNo, final HSPQueryNewGameMailCountCB callback) {
		Log.i(TAG, "queryNewGameMailCount(memberNo=" + memberNo + ")");
		final AnsGetNewGameMailCount3 ans = new AnsGetNewGameMailCount3();
		ReqGetNewGameMailCount3 req = new ReqGetNewGameMailCount3();
		MashupMessageUtil.makeHeader(req.header);
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.memberNo = memberNo;
		req.beginContentType = 0;
		req.endContentType = Integer.MAX_VALUE;
		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					// The count is read only on success; otherwise 0 is passed with the failing
					// result.
					callback.onGameMailCountReceive(result.isSuccess() ? ans.mailCount : 0, result);
				}
			}
		});
	}

	/** Sends a mail from the current member to another in the current game; the callback gets the mail sent. */
	public static void sendGameMail(long receiverMemberNo, int contentType, String content,
			final HSPSendGameMailCB callback) {
		Log.i(TAG, "sendGameMail(receiver=" + receiverMemberNo + ",contentType=" + contentType + ")");
		final AnsSendGameMail ans = new AnsSendGameMail();
		ReqSendGameMail req = new ReqSendGameMail();
		MashupMessageUtil.makeHeader(req.header);
		req.gameNo = HSPCore.getInstance().getGameNo();
		// The sender is whoever is logged in at call time, not a parameter.
		req.senderMemberNo = HSPCore.getInstance().getMemberNo();
		req.receiverMemberNo = receiverMemberNo;
		req.contentType = contentType;
		req.content = content;
		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					// The callback gets a new object built from the mail the server returns, not
					// from the arguments.
					callback.onGameMailSend(result.isSuccess() ? new HSPGameMail(ans.mail) : null, result);
				}
			}
		});
	}

	/** Changes this mail's content; this object takes the new content once the server accepts it. */
	public void modifyGameMail(final int contentType, final String content, final HSPModifyGameMailCB callback) {
		Log.i(TAG, "modifyGameMail(mailNo=" + mMailNo + ",contentType=" + contentType + ")");
		final AnsModifyGameMail ans = new AnsModifyGameMail();
		ReqModifyGameMail req = new ReqModifyGameMail();
		MashupMessageUtil.makeHeader(req.header);
		// Only the mail number identifies the mail to change; sender and receiver are not sent.
		req.mailNo = mMailNo;
		req.contentType = contentType;
		req.content = content;
		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				// The local fields change only after the server accepts, and before the callback
				// runs, so the callback already sees the new content.
				if (result.isSuccess()) {
					mContentType = contentType;
					mContent = content;
				}
				if (callback != null) {
					callback.onGameMailModify(result);
				}
			}
		});
	}

	/** Removes this mail from the given box (the sender's copy for outgoing, the receiver's for incoming). */
	public void removeGameMail(HSPGameMailBoxType boxType, final HSPRemoveGameMailCB callback) {
		Log.i(TAG, "removeGameMail(mailNo=" + mMailNo + ",box=" + boxType + ")");
		final AnsDeleteGameMail2 ans = new AnsDeleteGameMail2();
		ReqDeleteGameMail2 req = new ReqDeleteGameMail2();
		MashupMessageUtil.makeHeader(req.header);
		// E.g. HSP_GAMEMAIL_BOX_INCOMING sends "RECEIVER"; any other box, null included, sends
		// "SENDER".
		req.targetOption = boxType == HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING ? TARGET_RECEIVER : TARGET_SENDER;
		req.mailNo = mMailNo;
		// Both member numbers of this mail travel with its number; this object stays unchanged
		// whatever the result.
		req.senderMemberNo = mSenderMemberNo;
		req.receiverMemberNo = mReceiverMemberNo;
		MashupMessageUtil.request(req, new AnswerHandler(ans, ans.header) {
			void onAnswer(HSPResult result) {
				if (callback != null) {
					callback.onGameMailRemove(result);
				}
			}
		});
	}

	public String getContent() {
		return mContent;
	}

	public int getContentType() {
		return mContentType;
	}

	public long getMailNo() {
		return mMailNo;
	}

	public Date getReceivedDate() {
		return mReceivedDate;
	}

	public long getReceiverMemberNo() {
		return mReceiverMemberNo;
	}

	public String getReserved() {
		return mReserved;
	}

	public long getSenderMemberNo() {
		return mSenderMemberNo;
	}

	public Date getSentDate() {
		return mSentDate;
	}

	public boolean isReceiverAdmin() {
		return mReceiverAdmin;
	}

	public boolean isSenderAdmin() {
		return mSenderAdmin;
	}

	@Override
	public String toString() {
		// Lists every field, content included.
		return "HSPGameMail [MailNo=" + mMailNo + ", SenderMemberNo=" + mSenderMemberNo + ", ReceiverMemberNo="
				+ mReceiverMemberNo + ", SenderAdmin=" + mSenderAdmin + ", ReceiverAdmin=" + mReceiverAdmin
				+ ", ContentType=" + mContentType + ", Content=" + mContent + ", SentDate=" + mSentDate
				+ ", ReceivedDate=" + mReceivedDate + ", Reserved=" + mReserved + "]";
	}
}
