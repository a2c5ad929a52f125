package com.ixrorio.hsp.unityPlugin;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPSocial;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridges HSP social and service-property calls from Unity to Android. Each call returns its
 * result later by sending a text message to the Unity game object named in _cbGameObject. The
 * message's method name is the call name plus the callback name.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {

	/* 소셜 */

	public static void hsp_social_blockMembers(long[] members, final int fHandlerNum) {
		// Every entry point logs under the same tag, so the outgoing call and its returned message
		// can be matched in the log.
		unity_android_log("HSP UnityPlugin Android", "hsp_social_blockMembers");

		// HSPSocial takes a List<Long>, so the primitive array from Unity is boxed one element at
		// a time. An empty array gives an empty list.
		List<Long> memberList = new ArrayList<Long>();
		for (long member : members) {
			memberList.add(member);
		}

		HSPSocial.blockMembers(memberList, new HSPSocial.HSPBlockMembersCB() {
			@Override
			public void onMembersBlock(List<Long> members, HSPResult hspResult) {
				String message = "";

				// Field order is the contract with the Unity receiver. It is the handler number,
				// then the member count, then each member, then the result object number. The
				// receiver must read the fields in this same order.
				message += addIntValue(fHandlerNum);
				if (members != null) {
					message += addIntValue(members.size());
					for (Long member : members) {
						message += addLongValue(member);
					}
				} else {
					// A null list is sent as count 0 with no members. The receiver cannot tell it
					// apart from an empty list, and the field layout stays the same.
					message += addIntValue(0);
				}

				// The HSPResult object cannot go inside a text message. It is kept in objectMap
				// under a fresh number, and only that number is sent, so the Unity side can refer
				// to it later.
				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_blockMembers_onMembersBlock : " + message);
				// Delivery is by game object name and method name. Renaming this string breaks the
				// matching handler on the Unity side.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_blockMembers_onMembersBlock", message);
			}
		});
	}

	/**
	 * Offset and count are passed to HSPSocial unchanged. fHandlerNum only travels back in the
	 * message so Unity can find the waiting handler.
	 */
	public static void hsp_social_queryBlockingMembers(final int fHandlerOffset,
			final int fHandlerCount, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryBlockingMembers");
		HSPSocial.queryBlockingMembers(fHandlerOffset, fHandlerCount, new HSPSocial.HSPQueryBlockingMembersCB() {
			@Override
			public void onMembersReceive(List<Long> members, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);
				if (members != null) {
					message += addIntValue(members.size());
					for (Long member : members) {
						message += addLongValue(member);
					}
				} else {
					message += addIntValue(0);
				}

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryBlockingMembers_onMembersReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryBlockingMembers_onMembersReceive", message);
			}
		});
	}

	/**
	 * A count callback has no list, so the message is just the handler number, the count and the
	 * result object number.
	 */
	public static void hsp_social_queryBlockingMemberCount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryBlockingMemberCount");
		HSPSocial.queryBlockingMemberCount(new HSPSocial.HSPQueryBlockingMemberCountCB() {
			@Override
			public void onMemberCountReceive(int memberCount, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);
				message += addIntValue(memberCount);

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryBlockingMemberCount_onMemberCountReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryBlockingMemberCount_onMemberCountReceive", message);
			}
		});
	}

	public static void hsp_social_followMembers(long[] members, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_followMembers");

		List<Long> memberList = new ArrayList<Long>();
		for (long member : members) {
			memberList.add(member);
		}

		HSPSocial.followMembers(memberList, new HSPSocial.HSPFollowMembersCB() {
			@Override
			public void onMembersFollow(List<Long> members, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);
				if (members != null) {
					message += addIntValue(members.size());
					for (Long member : members) {
						message += addLongValue(member);
					}
				} else {
					message += addIntValue(0);
				}

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_followMembers_onMembersFollow : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_followMembers_onMembersFollow", message);
			}
		});
	}

	public static void hsp_social_queryFollowers(final int fHandlerOffset,
			final int fHandlerCount, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowers");
		HSPSocial.queryFollowers(fHandlerOffset, fHandlerCount, new HSPSocial.HSPQueryFollowersCB() {
			@Override
			public void onMembersReceive(List<Long> members, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);
				if (members != null) {
					message += addIntValue(members.size());
					for (Long member : members) {
						message += addLongValue(member);
					}
				} else {
					message += addIntValue(0);
				}

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowers_onMembersReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowers_onMembersReceive", message);
			}
		});
	}

	public static void hsp_social_queryFollowingMembers(final int fHandlerOffset,
			final int fHandlerCount, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMembers");
		HSPSocial.queryFollowingMembers(fHandlerOffset, fHandlerCount, new HSPSocial.HSPQueryFollowingMembersCB() {
			@Override
			public void onMembersReceive(List<Long> members, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);
				if (members != null) {
					message += addIntValue(members.size());
					for (Long member : members) {
						message += addLongValue(member);
					}
				} else {
					message += addIntValue(0);
				}

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMembers_onMembersReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowingMembers_onMembersReceive", message);
			}
		});
	}

	public static void hsp_social_queryFollowingMemberCount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMemberCount");
		HSPSocial.queryFollowingMemberCount(new HSPSocial.HSPQueryFollowingMemberCountCB() {
			@Override
			public void onMemberCountReceive(int memberCount, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);
				message += addIntValue(memberCount);

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMemberCount_onMemberCountReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowingMemberCount_onMemberCountReceive", message);
			}
		});
	}

	/**
	 * The int from Unity is turned into the IDP code type by getIDPCode before the query.
	 */
	public static void hsp_social_queryFollowingMemberIDs(final int fIDPCode,
			final int fHandlerOffset, final int fHandlerCount, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMemberIDs");
		HSPSocial.queryFollowingMemberIDs(getIDPCode(fIDPCode),
				fHandlerOffset,
				fHandlerCount,
				new HSPSocial.HSPQueryFollowingMemberIDsCB() {
					@Override
					public void onMemberIDsReceive(List<Long> playerNos,
							List<String> playerIDs, HSPResult hspResult) {
						String message = "";

						// Two lists follow, each sent as its own count and then its items. The
						// numbers go first, then the IDs. A null list is sent as count 0, so one
						// list can be empty while the other is not.
						message += addIntValue(fHandlerNum);
						if (playerNos != null) {
							message += addIntValue(playerNos.size());
							for (Long playerNo : playerNos) {
								message += addLongValue(playerNo);
							}
						} else {
							message += addIntValue(0);
						}
						if (playerIDs != null) {
							message += addIntValue(playerIDs.size());
							for (String playerID : playerIDs) {
								message += addStringValue(playerID);
							}
						} else {
							message += addIntValue(0);
						}

						int objNumSend = getObjectNum();
						objectMap.put(objNumSend, hspResult);
						message += addIntValue(objNumSend);

						unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMemberIDs_onMemberIDsReceive : " + message);
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowingMemberIDs_onMemberIDsReceive", message);
					}
				});
	}

	/**
	 * The played-game type int is passed to HSPSocial as given, with no check here.
	 */
	public static void hsp_social_queryMembersPlayedGame(final int membersPlayedGameType,
			final int fHandlerOffset, final int fHandlerCount, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersPlayedGame");
		HSPSocial.queryMembersPlayedGame(membersPlayedGameType,
				fHandlerOffset,
				fHandlerCount,
				new HSPSocial.HSPQueryMembersPlayedGameCB() {
					@Override
					public void onMembersReceive(List<Long> players, HSPResult hspResult) {
						String message = "";

						message += addIntValue(fHandlerNum);

						if (players != null) {
							message += addIntValue(players.size());
							for (Long player : players) {
								message += addLongValue(player);
							}
						} else {
							message += addIntValue(0);
						}

						int objNumSend = getObjectNum();
						objectMap.put(objNumSend, hspResult);
						message += addIntValue(objNumSend);

						unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersPlayedGame_onMembersReceive : " + message);
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryMembersPlayedGame_onMembersReceive", message);
					}
				});
	}

	public static void hsp_social_queryFollowingMembersPlayedGame(final int membersPlayedGameType,
			final int fHandlerOffset, final int fHandlerCount, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMembersPlayedGame");
		HSPSocial.queryFollowingMembersPlayedGame(membersPlayedGameType,
				fHandlerOffset,
				fHandlerCount,
				new HSPSocial.HSPQueryFollowingMembersPlayedGameCB() {
					@Override
					public void onMembersReceive(List<Long> players, HSPResult hspResult) {
						String message = "";

						message += addIntValue(fHandlerNum);

						if (players != null) {
							message += addIntValue(players.size());
							for (Long player : players) {
								message += addLongValue(player);
							}
						} else {
							message += addIntValue(0);
						}

						int objNumSend = getObjectNum();
						objectMap.put(objNumSend, hspResult);
						message += addIntValue(objNumSend);

						unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMembersPlayedGame_onMembersReceive : " + message);
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowingMembersPlayedGame_onMembersReceive", message);
					}
				});
	}

	/**
	 * The IDP ids are copied into a List<String> in array order, and null elements are copied as
	 * they are.
	 */
	public static void hsp_social_queryHSPMemberNos(String[] idpIds, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryHSPMemberNos");
		List<String> idpIdList = new ArrayList<String>();
		for (String idpId : idpIds) {
			idpIdList.add(idpId);
		}

		HSPSocial.queryHSPMemberNos(idpIdList, new HSPSocial.HSPQueryHSPMemeberNosCB() {
			@Override
			public void onHSPMemberNosReceive(Map<String, Long> idpIDs, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);

				// Only map entries with a non-null member number are sent. The count must come
				// before the pairs, but it is known only after filtering, so the pairs are built
				// apart in strPlayers and appended after the count. For example, three entries
				// with one null value send count 2 and then two id/number pairs.
				int cnt = 0;
				String strPlayers = "";
				for (Map.Entry<String, Long> entry : idpIDs.entrySet()) {
					String idpId = entry.getKey();
					Long member = entry.getValue();
					if (member != null) {
						cnt++;
						// Each pair is the IDP id first, then the member number.
						strPlayers += addStringValue(idpId);
						strPlayers += addLongValue(member);
					}
				}

				message += addIntValue(cnt);
				message += strPlayers;

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryHSPMemberNos_onHSPMemberNosReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryHSPMemberNos_onHSPMemberNosReceive", message);
			}
		});
	}

	public static void hsp_social_queryIdpIds(long[] players, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryIdpIds");

		List<Long> playerList = new ArrayList<Long>();
		for (long player : players) {
			playerList.add(player);
		}

		HSPSocial.queryIdpIds(playerList, new HSPSocial.HSPQueryIdpIdsCB() {
			@Override
			public void onOauthIDsReceive(Map<Long, String> oauthIDs, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);

				// Same as the member-number query, but the pairs are reversed: the member number
				// first, then the IDP id. Entries with a null id are left out of both the count
				// and the pairs.
				int cnt = 0;
				String strPlayers = "";
				for (Map.Entry<Long, String> entry : oauthIDs.entrySet()) {
					Long member = entry.getKey();
					String idpId = entry.getValue();
					if (idpId != null) {
						cnt++;
						strPlayers += addLongValue(member);
						strPlayers += addStringValue(idpId);
					}
				}

				message += addIntValue(cnt);
				// The pairs come out in the map's iteration order, which may differ from the order
				// of the players array.
				message += strPlayers;

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryIdpIds_onOauthIDsReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryIdpIds_onOauthIDsReceive", message);
			}
		});
	}

	/**
	 * The result holds no data except the HSPResult, so the message is only the handler number and
	 * the result object number.
	 */
	public static void hsp_serviceProperties_loadServiceProperties(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_loadServiceProperties");
		// Loading goes through the shared instance from HSPCore, so the callback reports on the
		// same properties object the rest of the app reads.
		final HSPServiceProperties serviceProperties = HSPCore.getInstance().getServiceProperties();
		serviceProperties.loadServiceProperties(new HSPServiceProperties.HSPLoadServicePropertiesCB() {
			@Override
			public void onServicePropertiesLoad(HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);

				int objNum = getObjectNum();
				objectMap.put(objNum, hspResult);
				message += addIntValue(objNum);

				unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_loadServiceProperties_onServicePropertiesLoad : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_serviceProperties_loadServiceProperties_onServicePropertiesLoad", message);
			}
		});
	}

	/**
	 * This is the Unity game object that receives every callback message. It starts empty and must
	 * be set to a real object name before any call, or the messages have nowhere to go.
	 */
	static String _cbGameObject = "";

	/**
	 * Object numbers from getObjectNum map to result objects handed out to Unity. Each callback
	 * adds one entry, and this class removes none.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
}
