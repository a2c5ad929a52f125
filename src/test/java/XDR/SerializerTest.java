/*
 * Round-trip tests for the XDR message classes. Each test builds a message, serializes it with
 * Save, reads it back with Load into a fresh instance, and checks both the fields and that a
 * second Save gives identical bytes. Two tests check the exact XDRException text, one for a
 * corrupted identifier and one for an out-of-range offset.
 */
package XDR;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixrorio.hsp.xdr.hsp13.request.ReqSendMsg;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUnregisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReceivedMsgs;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReleasedGameClient2ByGameNo;
import com.ixrorio.hsp.xdr.hsp13.response.GameClient2;
import com.ixrorio.hsp.xdr.hsp13.response.MsgInfo;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class SerializerTest {
	@Test
	public void requestRoundTripsThroughSaveAndLoad() throws Exception {
		ReqUnregisterPushClient req = new ReqUnregisterPushClient();
		req.header.transactionId = 77;
		req.memberNo = 1234567890123L;
		req.gameNo = 42;
		req.deviceId = "device-1";
		byte[] bytes = req.Save();
		// GetLength must predict exactly the size Save produces, here for a header plus a long, an
		// int and a string.
		assertEquals(req.GetLength(), bytes.length);

		ReqUnregisterPushClient back = new ReqUnregisterPushClient();
		// Load returns the offset just past what it consumed, so starting at 0 it must equal the
		// whole buffer length.
		assertEquals(bytes.length, back.Load(bytes, 0));
		assertEquals(77, back.header.transactionId);
		assertEquals(1234567890123L, back.memberNo);
		assertEquals("device-1", back.deviceId);
		assertArrayEquals(bytes, back.Save());
	}

	@Test
	public void loadRefusesAnotherMessageId() throws Exception {
		byte[] bytes = new ReqUnregisterPushClient().Save();
		// Changing the byte at index 3 must be caught as a different message identifier, with this
		// exact message text.
		bytes[3]++;
		try {
			new ReqUnregisterPushClient().Load(bytes, 0);
			fail();
		} catch (XDRException expected) {
			assertEquals("ReqUnregisterPushClient.Load() - Invalid message identifier", expected.getMessage());
		}
	}

	@Test
	public void answersWithNestedListAndMapRoundTrip() throws Exception {
		AnsGetReceivedMsgs msgs = new AnsGetReceivedMsgs();
		for (long no = 1; no <= 2; no++) {
			MsgInfo info = new MsgInfo();
			info.messageNo = no;
			// Sender numbers become 101 and 102, so the entry at index 1 must come back with 102
			// and "hi 2".
			info.sender.memberNo = 100 + no;
			info.messageContent = "hi " + no;
			msgs.msgList.add(info);
		}
		byte[] bytes = msgs.Save();
		AnsGetReceivedMsgs msgsBack = new AnsGetReceivedMsgs();
		assertEquals(bytes.length, msgsBack.Load(bytes, 0));
		assertEquals(102, ((MsgInfo) msgsBack.msgList.get(1)).sender.memberNo);
		assertEquals("hi 2", ((MsgInfo) msgsBack.msgList.get(1)).messageContent);
		assertArrayEquals(bytes, msgsBack.Save());

		AnsGetReleasedGameClient2ByGameNo games = new AnsGetReleasedGameClient2ByGameNo();
		games.header.transactionId = 9;
		for (int gameNo = 7; gameNo <= 8; gameNo++) {
			GameClient2 client = new GameClient2();
			client.info.gameNo = gameNo;
			client.info.gameName = "game " + gameNo;
			client.statusCode = "R";
			games.gameNoList.add(gameNo);
			games.gameClientMap.put(gameNo, client);
		}
		bytes = games.Save();
		AnsGetReleasedGameClient2ByGameNo gamesBack = new AnsGetReleasedGameClient2ByGameNo();
		// The stream overload of Load is used here, so both entry points are exercised.
		gamesBack.Load(new ByteArrayInputStream(bytes));
		assertEquals(9, gamesBack.header.transactionId);
		// Game numbers 7 and 8 must keep their order, and the map entry for 8 must keep its nested
		// game name.
		assertEquals(games.gameNoList, gamesBack.gameNoList);
		assertEquals("game 8", ((GameClient2) gamesBack.gameClientMap.get(8)).info.gameName);
		assertArrayEquals(bytes, gamesBack.Save());
	}

	@Test
	public void loadRefusesAnOffsetOutOfRange() throws Exception {
		byte[] bytes = new AnsGetReceivedMsgs().Save();
		try {
			// An offset equal to the buffer length leaves nothing to read and must be rejected.
			new AnsGetReceivedMsgs().Load(bytes, bytes.length);
			fail();
		} catch (XDRException expected) {
			assertEquals("AnsGetReceivedMsgs.Load() - Invalid value of offset", expected.getMessage());
		}
	}

	@Test
	public void longMessageKeepsACharacterPairAcrossTheEncodersPieces() throws Exception {
		// 8095 letters put the emoji's two chars on both sides of the encoder's 8096-char piece
		String text = new String(new char[8095]).replace('\0', 'a') + "\uD83D\uDE00 tail";
		ReqSendMsg req = new ReqSendMsg();
		req.messageContent = text;
		byte[] bytes = req.Save();
		assertEquals(req.GetLength(), bytes.length);

		ReqSendMsg back = new ReqSendMsg();
		assertEquals(bytes.length, back.Load(bytes, 0));
		// The expected text is passed through the default charset's encode and decode, so the test
		// checks agreement with that charset's handling of the emoji rather than a fixed string.
		assertEquals(new String(text.getBytes()), back.messageContent);
	}
}
