package com.ixrorio.hsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.stubserver.ServicePages;
import com.ixrorio.hsp.stubserver.game.GameMateAnswers;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Achievements, the game catalogue, game logs, member data, messages, game mates and BIP through their API classes,
 * logged in against the stand-ins.
 */
public class GameServerJobsTest extends LoggedInTestBase {
	@Test
	public void achievementReportedOnceCountsAndAnUnknownOneIsRefused() throws Exception {
		// The report comes first so that the later load sees champion as achieved.
		AtomicReference<HSPResult> reported = new AtomicReference<HSPResult>();
		HSPAchievement.reportAchievement("champion", r -> reported.set(r));
		assertTrue(await(reported).isSuccess());
		// the first load, from the server, keeps the achieved flags
		AtomicReference<List<HSPAchievement>> list = new AtomicReference<List<HSPAchievement>>();
		HSPAchievement.loadAchievements(CoreTestSupport.GAME_NO, me(), (a, score, count, as, ac, r) -> list.set(a));
		assertEquals(3, await(list).size());
		for (HSPAchievement achievement : list.get()) {
			// The id itself is the assertion message; among the three achievements only champion
			// may be achieved.
			assertEquals(achievement.getAchievementID(), "champion".equals(achievement.getAchievementID()),
					achievement.isAchieved());
		}
		AtomicReference<Bitmap> icon = new AtomicReference<Bitmap>();
		// Any achievement's icon will do; the download must deliver a non-null Bitmap.
		list.get().get(0).downloadAchievedIcon((bitmap, r) -> icon.set(bitmap));
		assertNotNull(await(icon));
		AtomicReference<int[]> totals = new AtomicReference<int[]>();
		HSPAchievement.loadAchievedInfo(CoreTestSupport.GAME_NO, me(), (score, count, r) -> totals.set(new int[] { score, count }));
		// After the single report the totals must be score 30 and count 1.
		assertArrayEquals(new int[] { 30, 1 }, await(totals));
		AtomicReference<HSPResult> unknown = new AtomicReference<HSPResult>();
		HSPAchievement.reportAchievement("no-such", r -> unknown.set(r));
		assertFalse(await(unknown).isSuccess());
	}

	@Test
	public void gamesByNumberDropTheUnknownAndByPage() throws Exception {
		AtomicReference<List<HSPGame>> byNumber = new AtomicReference<List<HSPGame>>();
		// Of the numbers 1002 and 4242 only 1002 is known, so the list holds one game, with id
		// PUZZLE.
		HSPGame.loadGames(Arrays.asList(1002, 4242), (games, r) -> byNumber.set(games));
		assertEquals(1, await(byNumber).size());
		assertEquals("PUZZLE", byNumber.get().get(0).getGameID());
		assertTrue(byNumber.get().get(0).isSupported());
		AtomicReference<Bitmap> icon = new AtomicReference<Bitmap>();
		byNumber.get().get(0).downloadGameIcon((bitmap, r) -> icon.set(bitmap));
		assertNotNull(await(icon));
		AtomicReference<List<HSPGame>> page = new AtomicReference<List<HSPGame>>();
		// Page 1 with size 5 yields two games, the first numbered 1002.
		HSPGame.loadGames(1, 5, (games, r) -> page.set(games));
		assertEquals(2, await(page).size());
		assertEquals(1002, page.get().get(0).getGameNo());
	}

	@Test
	public void gameLogOfThisGameAndNoneOffline() throws Exception {
		AtomicReference<HSPResult> offline = new AtomicReference<HSPResult>();
		// Run inside offline(...), the call must answer with code 4105.
		offline(() -> HSPGameLog.loadGameLogs(Arrays.asList(CoreTestSupport.GAME_NO), me(), (list, r) -> offline.set(r)));
		assertEquals(4105, await(offline).getCode());
		AtomicReference<List<HSPGameLog>> logs = new AtomicReference<List<HSPGameLog>>();
		// Of GAME_NO and 1003, only this game has a log, and that log carries a first-played date.
		HSPGameLog.loadGameLogs(Arrays.asList(CoreTestSupport.GAME_NO, 1003), me(), (list, r) -> logs.set(list));
		assertEquals(1, await(logs).size());
		assertEquals(CoreTestSupport.GAME_NO, logs.get().get(0).getGameNo());
		assertNotNull(logs.get().get(0).getFirstPlayedDate());
		AtomicReference<List<HSPGameLog>> none = new AtomicReference<List<HSPGameLog>>();
		HSPGameLog.loadGameLogs(Arrays.asList(1002, 1003), me(), (list, r) -> none.set(list));
		// When none of the games has a log the list is empty, not null, since await only returns
		// once the value is non-null.
		assertTrue(await(none).isEmpty());
	}

	@Test
	public void memberDataSavedLoadedRemovedAndOfflineFails() throws Exception {
		Map<String, String> data = new HashMap<String, String>();
		data.put("level", "3");
		data.put("gold", "10");
		AtomicReference<HSPResult> saved = new AtomicReference<HSPResult>();
		HSPMemberDataStorage.saveMemberData(data, r -> saved.set(r));
		assertTrue(await(saved).isSuccess());
		AtomicReference<HSPResult> removed = new AtomicReference<HSPResult>();
		// gold is removed after the save, so loading both keys returns only level.
		HSPMemberDataStorage.removeMemberData(Collections.singletonList("gold"), r -> removed.set(r));
		assertTrue(await(removed).isSuccess());
		AtomicReference<Map<String, String>> loaded = new AtomicReference<Map<String, String>>();
		HSPMemberDataStorage.loadMemberData(Arrays.asList("level", "gold"), (m, r) -> loaded.set(m));
		// Map equality compares entries, so singletonMap matches whatever Map type the SDK
		// returns.
		assertEquals(Collections.singletonMap("level", "3"), await(loaded));

		AtomicReference<HSPResult> offline = new AtomicReference<HSPResult>();
		offline(() -> HSPMemberDataStorage.saveMemberData(data, r -> offline.set(r)));
		assertEquals(4105, await(offline).getCode());
	}

	@Test
	public void messageAndPacketComeBackAsPushesAndAreListed() throws Exception {
		// A copy-on-write list lets the test thread read while callbacks add to it.
		List<HSPMessage> pushed = new CopyOnWriteArrayList<HSPMessage>();
		AtomicReference<byte[]> packet = new AtomicReference<byte[]>();
		HSPMessage.HSPReceiveMessageListener messages = m -> pushed.add(m);
		HSPMessage.HSPReceivePacketListener packets = (gameNo, type, sender, bytes) -> packet.set(bytes);
		HSPMessage.addMessageReceiveListener(messages);
		HSPMessage.addPacketReceiveListener(packets);
		try {
			// a message to another member is pushed to that member only
			AtomicReference<HSPMessage> toAlice = new AtomicReference<HSPMessage>();
			HSPMessage.sendTextMessage(ALICE, "hi Alice", (m, r) -> toAlice.set(m));
			// Alice's send completes first, so the only push this member can receive is its own
			// message.
			await(toAlice);
			AtomicReference<HSPMessage> sent = new AtomicReference<HSPMessage>();
			HSPMessage.sendTextMessage(me(), "hi", (m, r) -> sent.set(m));
			assertEquals("hi", await(sent).getContent());
			// Pushes arrive asynchronously, so the test waits until the listener has stored one.
			CoreTestSupport.await(() -> !pushed.isEmpty());
			assertEquals(sent.get().getMessageNo(), pushed.get(0).getMessageNo());
			AtomicReference<HSPResult> packetSent = new AtomicReference<HSPResult>();
			HSPMessage.sendPacket(me(), 7, new byte[] { 1, 2, 3 }, r -> packetSent.set(r));
			assertTrue(await(packetSent).isSuccess());
			assertArrayEquals(new byte[] { 1, 2, 3 }, await(packet));
		} finally {
			// Listeners are removed even when an assertion fails, so later tests do not receive
			// these pushes.
			HSPMessage.removeMessageReceiveListener(messages);
			HSPMessage.removePacketReceiveListener(packets);
		}
		AtomicReference<List<HSPMessage>> received = new AtomicReference<List<HSPMessage>>();
		HSPMessage.loadMessagesFromMessageNo(0, 100, (list, r) -> received.set(list));
		// Messages are listed from number 0, up to 100 of them; the last one listed must be the
		// "hi" sent above.
		assertEquals("hi", await(received).get(received.get().size() - 1).getContent());
		AtomicReference<Integer> fresh = new AtomicReference<Integer>();
		HSPMessage.queryNewMessageCount((n, r) -> fresh.set(n));
		// After the pushes and the listing, the new-message count must be 0.
		assertEquals(0, (int) await(fresh));

		AtomicReference<HSPResult> toNobody = new AtomicReference<HSPResult>();
		HSPMessage.sendTextMessage(123L, "hi", (m, r) -> toNobody.set(r));
		assertFalse(await(toNobody).isSuccess());
	}

	@Test
	public void imageSentWithoutCallbackReachesAListenerAfterOneThatRemovesItself() throws Exception {
		List<HSPMessage> pushed = new CopyOnWriteArrayList<HSPMessage>();
		// This listener removes itself during dispatch; the test checks that the listener
		// registered after it still receives the message.
		HSPMessage.HSPReceiveMessageListener once = new HSPMessage.HSPReceiveMessageListener() {
			public void onMessageReceive(HSPMessage message) {
				HSPMessage.removeMessageReceiveListener(this);
			}
		};
		HSPMessage.HSPReceiveMessageListener messages = m -> pushed.add(m);
		HSPMessage.addMessageReceiveListener(once);
		HSPMessage.addMessageReceiveListener(messages);
		try {
			// A null callback is accepted here, so the result is observed only through the push.
			HSPMessage.sendImageMessage(me(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
			CoreTestSupport.await(() -> !pushed.isEmpty());
			assertEquals(HSPMessage.HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE, pushed.get(0).getContentType());
		} finally {
			// once is removed again in case it never fired.
			HSPMessage.removeMessageReceiveListener(once);
			HSPMessage.removeMessageReceiveListener(messages);
		}
	}

	@Test
	public void proposalFromAnotherMemberAcceptedAndAcceptWithoutProposalRefused() throws Exception {
		AtomicReference<Long> proposer = new AtomicReference<Long>();
		List<Long> proposers = new CopyOnWriteArrayList<Long>();
		HSPGameMate.addGameMateRequestProposalListener(memberNo -> { proposers.add(memberNo); proposer.set(memberNo); });
		assertEquals(0, GameMateAnswers.propose(CoreTestSupport.GAME_NO, BOB, me(), GameServerStub.get()));
		assertEquals(BOB, (long) await(proposer));
		AtomicReference<HSPGameMate.HSPGameMateRelationType> relation = new AtomicReference<HSPGameMate.HSPGameMateRelationType>();
		HSPGameMate.queryRelation(BOB, (t, r) -> relation.set(t));
		// The relation is now a received proposal, which accept turns into one game mate.
		assertEquals(HSPGameMate.HSPGameMateRelationType.HSP_GAMEMATETYPE_RECEIVED_PROPOSAL, await(relation));

		AtomicReference<HSPResult> accepted = new AtomicReference<HSPResult>();
		HSPGameMate.accept(BOB, r -> accepted.set(r));
		assertTrue(await(accepted).isSuccess());
		AtomicReference<Integer> count = new AtomicReference<Integer>();
		HSPGameMate.queryGameMateCount((n, r) -> count.set(n));
		assertEquals(1, (int) await(count));

		AtomicReference<HSPResult> proposed = new AtomicReference<HSPResult>();
		// Proposing to CAROL succeeds, but accepting CAROL fails because she never proposed.
		HSPGameMate.propose(CAROL, r -> proposed.set(r));
		assertTrue(await(proposed).isSuccess());
		AtomicReference<HSPResult> noProposal = new AtomicReference<HSPResult>();
		HSPGameMate.accept(CAROL, r -> noProposal.set(r));
		assertFalse(await(noProposal).isSuccess());
		// my own proposal is pushed to Carol, not to me (the SDK itself tells my listeners, with Carol's number)
		assertFalse(proposers.toString(), proposers.contains(me()));
	}

	@Test
	public void gameMetaInfoReportReachesTheBipServer() throws Exception {
		AtomicReference<HSPResult> reported = new AtomicReference<HSPResult>();
		HSPBip.reportGameMetaInfo("memo_reg_bloc", Collections.singletonMap("actn_cnt", "1"), r -> reported.set(r));
		assertTrue(await(reported).toString(), reported.get().isSuccess());
		// The newest report is the last one recorded; its first element must be gameMeta and its
		// second must contain the sent field.
		String[] last = ServicePages.reports().get(ServicePages.reports().size() - 1);
		assertEquals("gameMeta", last[0]);
		assertTrue(last[1], last[1].contains("actn_cnt=1"));
	}
}
