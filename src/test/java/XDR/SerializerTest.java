package XDR;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixrorio.hsp.xdr.hsp13.request.ReqUnregisterPushClient;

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
		assertEquals(req.GetLength(), bytes.length);

		ReqUnregisterPushClient back = new ReqUnregisterPushClient();
		assertEquals(bytes.length, back.Load(bytes, 0));
		assertEquals(77, back.header.transactionId);
		assertEquals(1234567890123L, back.memberNo);
		assertEquals("device-1", back.deviceId);
		assertArrayEquals(bytes, back.Save());
	}

	@Test
	public void loadRefusesAnotherMessageId() throws Exception {
		byte[] bytes = new ReqUnregisterPushClient().Save();
		bytes[3]++;
		try {
			new ReqUnregisterPushClient().Load(bytes, 0);
			fail();
		} catch (XDRException expected) {
			assertEquals("ReqUnregisterPushClient.Load() - Invalid message identifier", expected.getMessage());
		}
	}
}
