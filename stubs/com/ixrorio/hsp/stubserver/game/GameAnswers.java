/*
 * Stand-in for the platform's game server (not rebuilt here): its released-game catalogue. Holds a few games
 * (1001 HSPTEST, 1002 Puzzle, 1003 Racer) and answers the catalogue by page and by game numbers; a number it does
 * not hold gets an empty entry (game number 0), as an unreleased game does. Each game's status is "latest" (the
 * client is the newest release) and its icons are the image stand-in's placeholder (ServicePages "icon.png").
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.stubserver.HttpStub;
import com.ixrorio.hsp.stubserver.ServicePages;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReleasedGameClient2ByGameNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReleasedGameClient2List;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReleasedGameClient2ByGameNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReleasedGameClient2List;
import com.ixrorio.hsp.xdr.hsp13.response.GameClient2;

import java.util.ArrayList;
import java.util.List;

public final class GameAnswers implements MessageFamily {
	/** gameNo, gameId, name */
	private static final Object[][] GAMES = { { 1001, "HSPTEST", "HSP Test" }, { 1002, "PUZZLE", "Puzzle" },
			{ 1003, "RACER", "Racer" } };

	@Override
	public int[] requestIds() {
		return new int[] { ReqGetReleasedGameClient2List.nMsgID, ReqGetReleasedGameClient2ByGameNo.nMsgID };
	}

	private static GameClient2 client(Object[] game, String marketCode) {
		GameClient2 client = new GameClient2();
		client.info.gameNo = (Integer) game[0];
		client.info.gameId = (String) game[1];
		client.info.gameName = (String) game[2];
		client.info.gameIconS = HttpStub.url(ServicePages.IMAGE + "/icon.png");
		client.info.gameIconM = client.info.gameIconS;
		client.info.gameIconL = client.info.gameIconS;
		client.info.redirectionUrl = "";
		client.statusCode = "latest";
		client.bundleId = "com.example." + ((String) game[1]).toLowerCase();
		client.customUrl = ((String) game[1]).toLowerCase() + "://";
		client.marketUrl = "market://details?id=" + client.bundleId + "&market=" + marketCode;
		return client;
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		if (requestId == ReqGetReleasedGameClient2List.nMsgID) {
			ReqGetReleasedGameClient2List req = new ReqGetReleasedGameClient2List();
			req.Load(request, 0);
			List<GameClient2> clients = new ArrayList<GameClient2>();
			for (Object[] game : GAMES) {
				clients.add(client(game, req.marketCode));
			}
			AnsGetReleasedGameClient2List ans = new AnsGetReleasedGameClient2List();
			ans.gameClientList.addAll(SocialAnswers.page(clients, req.offset, req.count));
			return ans;
		}
		ReqGetReleasedGameClient2ByGameNo req = new ReqGetReleasedGameClient2ByGameNo();
		req.Load(request, 0);
		AnsGetReleasedGameClient2ByGameNo ans = new AnsGetReleasedGameClient2ByGameNo();
		for (Object gameNo : req.gameNoList) {
			GameClient2 client = new GameClient2();
			for (Object[] game : GAMES) {
				if (game[0].equals(gameNo)) {
					client = client(game, req.marketCode);
				}
			}
			ans.gameNoList.add(gameNo);
			ans.gameClientMap.put(gameNo, client);
		}
		return ans;
	}
}
