/*
 * Robolectric tests that drive log reports through the SDK and check what the collector stub
 * receives. setUp starts the core, gives the active network a Wi-Fi type name and initializes the
 * logging service once per class via a static flag. One test checks level filtering, the event's
 * project fields and field map, and that the event survives Java serialization. The other lets a
 * thread die with an uncaught exception and checks that a fatal crash event carrying the stack
 * text arrives.
 */
package com.ixrorio.hsp.nelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.CoreTestSupport;
import com.ixrorio.hsp.stubserver.NeloCollectorStub;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Nelo stability and crash logs, from the SDK to the collector stand-in (HSP_NELO_SERVER_ADDRESS). */
@RunWith(RobolectricTestRunner.class)
public class NeloReportTest {
	/**
	 * Static so that NeloService.initialize runs only once while the class stays loaded, not
	 * before every test.
	 */
	private static boolean sNeloStarted;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CoreTestSupport.startCore();
		// a device on Wi-Fi: Robolectric's network info has no type name
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Sets the private type-name field of the active network info by reflection, so code that
		// reads the network type sees WIFI.
		ReflectionHelpers.setField(cm.getActiveNetworkInfo(), "mTypeName", "WIFI");
		if (!sNeloStarted) {
			// what the launching does for a LINEGAME service domain
			NeloService.initialize(app);
			sNeloStarted = true;
		}
	}

	private static String text(ByteBuffer buffer) {
		// Decodes a duplicate so the buffer's own position is left unchanged and the same field
		// can be read again; null passes through.
		return buffer == null ? null : StandardCharsets.UTF_8.decode(buffer.duplicate()).toString();
	}

	@Test
	public void stabilityLogAtTheSetLevelReachesTheCollector() throws Exception {
		// HSP_NELO_DEBUG_LEVEL is ERROR: a DEBUG log stays on the device
		HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_DEBUG, "LINEGAME_STABILITY_TEST", "debug-body",
				"debug-title", "NeloReportTest");
		HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_TEST", "error-body",
				"error-title", "NeloReportTest");
		// Waits up to 5000 ms for the event whose body contains the given text, returning null on
		// timeout.
		ThriftNeloEvent event = NeloCollectorStub.await("error-body", 5000);
		assertNotNull(event);
		assertEquals("HSPTEST_1001_Alpha", event.getProjectName());
		assertEquals("1.0.0", event.getProjectVersion());
		assertEquals("ERROR", text(event.getFields().get("logLevel")));
		assertEquals("error-title", text(event.getFields().get("errorCode")));
		assertEquals("LINEGAME_STABILITY_TEST", text(event.getFields().get("StabilityCode")));
		// Checked only after the error event has arrived, so a short 300 ms wait is enough to show
		// the debug report was never sent.
		assertNull(NeloCollectorStub.await("debug-body", 300));

		// the event, with its body and fields held in byte buffers, survives Java serialization
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(event);
		out.close();
		// The copy is decoded through readObject's compact-protocol path, and equals compares the
		// buffers' contents, so this passes only if every field round-trips.
		assertEquals(event, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
	}

	@Test
	public void uncaughtExceptionIsSentByTheCrashHandler() throws Exception {
		Thread crashing = new Thread() {
			public void run() {
				throw new IllegalStateException("nelo crash test");
			}
		};
		// join returns only after the thread has died of the exception, so the crash handler has
		// already been invoked when the wait starts.
		crashing.start();
		crashing.join();
		ThriftNeloEvent event = NeloCollectorStub.await("CrashDump", 5000);
		assertNotNull(event);
		assertEquals("FATAL", text(event.getFields().get("logLevel")));
		// The dump field must carry the exception's class and message line, not just a generic
		// marker.
		assertTrue(text(event.getFields().get("DmpData")).contains("java.lang.IllegalStateException: nelo crash test"));
	}
}
