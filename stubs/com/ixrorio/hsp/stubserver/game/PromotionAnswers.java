/*
 * Stand-in for the platform's game server (not rebuilt here): its cross-game promotion (CGP) family. One promotion
 * runs (PROMOTION_ID, a button, reward REWARD_VALUE of REWARD_CODE). ReqCheckPromotion shows it to a member who has
 * not started it, and asks for the reward once the member started it (ReqPromotionStart) until
 * ReqSingleGameRewardCompleted; ReqDeletePromotionRecord forgets the member's record; ReqReportPromotionBI counts
 * impressions. Keeps each member's record in memory. Images and pages are served by PaymentPages.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.stubserver.PaymentPages;
import com.ixrorio.hsp.xdr.hsp13.request.ReqCheckPromotion;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeletePromotionRecord;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPromotionStart;
import com.ixrorio.hsp.xdr.hsp13.request.ReqReportPromotionBI;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSingleGameRewardCompleted;
import com.ixrorio.hsp.xdr.hsp13.response.AnsCheckPromotion;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeletePromotionRecord;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPromotionStart;
import com.ixrorio.hsp.xdr.hsp13.response.AnsReportPromotionBI;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSingleGameRewardCompleted;
import com.ixrorio.hsp.xdr.hsp13.response.Promotion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PromotionAnswers implements MessageFamily {
	public static final int PROMOTION_ID = 501;
	public static final String REWARD_CODE = "gold";
	public static final int REWARD_VALUE = 50;
	/** the promotion is not running, or the member has no record of it */
	static final int RESULT_NO_PROMOTION = 2;

	private static final int STARTED = 1;
	private static final int REWARDED = 2;
	private static final Map<Long, Integer> records = new ConcurrentHashMap<Long, Integer>();
	static final AtomicInteger IMPRESSIONS = new AtomicInteger();

	@Override
	public int[] requestIds() {
		return new int[] { ReqCheckPromotion.nMsgID, ReqPromotionStart.nMsgID, ReqSingleGameRewardCompleted.nMsgID,
				ReqDeletePromotionRecord.nMsgID, ReqReportPromotionBI.nMsgID };
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		if (requestId == ReqCheckPromotion.nMsgID) {
			ReqCheckPromotion req = new ReqCheckPromotion();
			req.Load(request, 0);
			Integer record = records.get(req.memberNo);
			AnsCheckPromotion ans = new AnsCheckPromotion();
			ans.result = 0;
			ans.eventType = 0;
			ans.promoCheck = record == null;
			ans.rewardCheck = record != null && record == STARTED;
			ans.promoInfo = promotion(req.gameNo);
			ans.rewardInfo = promotion(req.gameNo);
			return ans;
		} else if (requestId == ReqPromotionStart.nMsgID) {
			ReqPromotionStart req = new ReqPromotionStart();
			req.Load(request, 0);
			AnsPromotionStart ans = new AnsPromotionStart();
			if (req.promotionId != PROMOTION_ID) {
				ans.result = RESULT_NO_PROMOTION;
			} else {
				records.putIfAbsent(req.memberNo, STARTED);
				ans.result = 0;
			}
			return ans;
		} else if (requestId == ReqSingleGameRewardCompleted.nMsgID) {
			ReqSingleGameRewardCompleted req = new ReqSingleGameRewardCompleted();
			req.Load(request, 0);
			AnsSingleGameRewardCompleted ans = new AnsSingleGameRewardCompleted();
			Integer record = records.get(req.memberNo);
			if (req.promotionId != PROMOTION_ID || record == null) {
				ans.result = RESULT_NO_PROMOTION;
			} else {
				records.put(req.memberNo, REWARDED);
				ans.result = 0;
			}
			return ans;
		} else if (requestId == ReqDeletePromotionRecord.nMsgID) {
			ReqDeletePromotionRecord req = new ReqDeletePromotionRecord();
			req.Load(request, 0);
			AnsDeletePromotionRecord ans = new AnsDeletePromotionRecord();
			ans.result = req.promotionId == PROMOTION_ID && records.remove(req.memberNo) != null ? 0 : RESULT_NO_PROMOTION;
			return ans;
		}
		ReqReportPromotionBI req = new ReqReportPromotionBI();
		req.Load(request, 0);
		AnsReportPromotionBI ans = new AnsReportPromotionBI();
		if (req.promotionId == PROMOTION_ID) {
			IMPRESSIONS.incrementAndGet();
			ans.result = 0;
		} else {
			ans.result = RESULT_NO_PROMOTION;
		}
		return ans;
	}

	/** Test view: "started" or "rewarded" once the member started the promotion or got its reward, else null. */
	public static String recordOf(long memberNo) {
		Integer record = records.get(memberNo);
		return record == null ? null : record == STARTED ? "started" : "rewarded";
	}

	/** The running promotion: it promotes this SDK's own package, so the promoted game counts as installed. */
	private static Promotion promotion(int gameNo) {
		Promotion p = new Promotion();
		p.promotionId = PROMOTION_ID;
		p.name = "Play the sequel";
		p.adhostGameNo = gameNo;
		p.rewardGameNo = gameNo;
		p.promoPageUrl = PaymentPages.url("/cgp/was/event");
		p.promoGameNo = gameNo;
		p.buttonUrl = PaymentPages.url("/cgp/image/button");
		p.bannerLandUrl = PaymentPages.url("/cgp/image/land");
		p.bannerPortUrl = PaymentPages.url("/cgp/image/port");
		p.gameAndroidstoreUrl = "market://details?id=com.ixrorio.hsp";
		p.typeCode = 1;
		p.packageName = "com.ixrorio.hsp";
		p.bubbleText = "New!";
		p.rewardBeforePromotion = true;
		p.rewardCode = REWARD_CODE;
		p.rewardValue = REWARD_VALUE;
		return p;
	}
}
