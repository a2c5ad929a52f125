/*
 * Stand-in for the platform's game server (not rebuilt here): member data buckets. Keeps name/value pairs per game
 * and member; saves, loads and removes them, answering with status 0x10, the status HSPMemberDataStorage reads as
 * success. Each answer lists the buckets it saved, found or removed.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.xdr.hsp13.request.GameBucketKey;
import com.ixrorio.hsp.xdr.hsp13.request.GameBucketKeyValue;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRemoveGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRemoveGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.GameBucketInfo;

import java.util.HashMap;
import java.util.Map;

public final class MemberDataAnswers implements MessageFamily {
	static final int STATUS_OK = 0x10;

	/** Value by "gameNo:memberNo:bucketName". Guarded by itself. */
	private static final Map<String, String> BUCKETS = new HashMap<String, String>();

	@Override
	public int[] requestIds() {
		return new int[] { ReqSetGameBucketList.nMsgID, ReqGetGameBucketList.nMsgID, ReqRemoveGameBucketList.nMsgID };
	}

	private static GameBucketInfo info(long memberNo, String name, String value) {
		GameBucketInfo info = new GameBucketInfo();
		info.memberNo = memberNo;
		info.bucketName = name;
		info.value = value;
		return info;
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		synchronized (BUCKETS) {
			if (requestId == ReqSetGameBucketList.nMsgID) {
				ReqSetGameBucketList req = new ReqSetGameBucketList();
				req.Load(request, 0);
				AnsSetGameBucketList ans = new AnsSetGameBucketList();
				ans.gameNo = req.gameNo;
				for (Object item : req.gameBucketKeyValueList) {
					GameBucketKeyValue pair = (GameBucketKeyValue) item;
					BUCKETS.put(req.gameNo + ":" + pair.memberNo + ":" + pair.bucketName, pair.value);
					ans.gameBucketList.add(info(pair.memberNo, pair.bucketName, pair.value));
				}
				ans.header.status = STATUS_OK;
				return ans;
			}
			boolean remove = requestId == ReqRemoveGameBucketList.nMsgID;
			int gameNo;
			java.util.Vector keys;
			if (remove) {
				ReqRemoveGameBucketList req = new ReqRemoveGameBucketList();
				req.Load(request, 0);
				gameNo = req.gameNo;
				keys = req.gameBucketKeyList;
			} else {
				ReqGetGameBucketList req = new ReqGetGameBucketList();
				req.Load(request, 0);
				gameNo = req.gameNo;
				keys = req.gameBucketKeyList;
			}
			java.util.Vector found = new java.util.Vector();
			for (Object item : keys) {
				GameBucketKey key = (GameBucketKey) item;
				String name = gameNo + ":" + key.memberNo + ":" + key.bucketName;
				String value = remove ? BUCKETS.remove(name) : BUCKETS.get(name);
				if (value != null) {
					found.add(info(key.memberNo, key.bucketName, value));
				}
			}
			if (remove) {
				AnsRemoveGameBucketList ans = new AnsRemoveGameBucketList();
				ans.gameNo = gameNo;
				ans.gameBucketList.addAll(found);
				ans.header.status = STATUS_OK;
				return ans;
			}
			AnsGetGameBucketList ans = new AnsGetGameBucketList();
			ans.gameNo = gameNo;
			ans.gameBucketList.addAll(found);
			ans.header.status = STATUS_OK;
			return ans;
		}
	}
}
