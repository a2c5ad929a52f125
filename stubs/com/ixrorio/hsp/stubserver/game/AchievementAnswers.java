/*
 * Stand-in for the platform's game server (not rebuilt here): its achievement family. Every game has the same three
 * achievements ("first-step" 10, "collector" 20, "champion" 30 points); keeps the set each member achieved per game
 * and answers the list (with the achieved flags; icons are the image stand-in's placeholder, ServicePages
 * "icon.png"), the achieved totals and SetAchieved.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.stubserver.HttpStub;
import com.ixrorio.hsp.stubserver.ServicePages;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAchieveItemList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAchieveTotal;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetAchieved;
import com.ixrorio.hsp.xdr.hsp13.response.AchieveItem;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetAchieveItemList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetAchieveTotal;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetAchieved;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AchievementAnswers implements MessageFamily {
	/** SetAchieved of an id the game does not have. */
	static final int STATUS_NO_ACHIEVEMENT = 0x86000001;

	/** id, name, detail, score */
	private static final Object[][] ACHIEVEMENTS = { { "first-step", "First step", "Play once", 10 },
			{ "collector", "Collector", "Collect ten items", 20 }, { "champion", "Champion", "Win a match", 30 } };

	/** Achieved ids by "gameNo:memberNo". Guarded by itself. */
	private static final Map<String, Set<String>> ACHIEVED = new HashMap<String, Set<String>>();

	@Override
	public int[] requestIds() {
		return new int[] { ReqGetAchieveItemList.nMsgID, ReqGetAchieveTotal.nMsgID, ReqSetAchieved.nMsgID };
	}

	private static Set<String> achieved(int gameNo, long memberNo) {
		String key = gameNo + ":" + memberNo;
		Set<String> ids = ACHIEVED.get(key);
		if (ids == null) {
			ids = new HashSet<String>();
			ACHIEVED.put(key, ids);
		}
		return ids;
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		synchronized (ACHIEVED) {
			if (requestId == ReqGetAchieveItemList.nMsgID) {
				ReqGetAchieveItemList req = new ReqGetAchieveItemList();
				req.Load(request, 0);
				Set<String> ids = achieved(req.gameNo, req.memberNo);
				AnsGetAchieveItemList ans = new AnsGetAchieveItemList();
				for (Object[] achievement : ACHIEVEMENTS) {
					AchieveItem item = new AchieveItem();
					item.achieveId = (String) achievement[0];
					item.achieveName = (String) achievement[1];
					item.achieveDetailName = (String) achievement[2];
					item.achieveScore = (Integer) achievement[3];
					item.achievedIconUrl = HttpStub.url(ServicePages.IMAGE + "/icon.png");
					item.unachievedIconUrl = item.achievedIconUrl;
					item.achieved = ids.contains(item.achieveId);
					item.reserved = "";
					ans.achieveItemList.add(item);
				}
				return ans;
			}
			if (requestId == ReqGetAchieveTotal.nMsgID) {
				ReqGetAchieveTotal req = new ReqGetAchieveTotal();
				req.Load(request, 0);
				Set<String> ids = achieved(req.gameNo, req.memberNo);
				AnsGetAchieveTotal ans = new AnsGetAchieveTotal();
				for (Object[] achievement : ACHIEVEMENTS) {
					if (ids.contains(achievement[0])) {
						ans.achievedTotalScore += (Integer) achievement[3];
						ans.achievedTotalCount++;
					}
				}
				return ans;
			}
			ReqSetAchieved req = new ReqSetAchieved();
			req.Load(request, 0);
			AnsSetAchieved ans = new AnsSetAchieved();
			ans.header.status = STATUS_NO_ACHIEVEMENT;
			for (Object[] achievement : ACHIEVEMENTS) {
				if (achievement[0].equals(req.achieveId)) {
					achieved(req.gameNo, req.memberNo).add(req.achieveId);
					ans.header.status = 0;
				}
			}
			return ans;
		}
	}
}
