/*
 * Robolectric tests of the message-routing client library. The first starts the echo server
 * activity against the game server stub's router and sends until a reply comes back. Another
 * checks that unicast addresses differing only in their first argument hash to the same set key.
 * The last two stand up a one-connection router on a local ServerSocket and speak the frame format
 * directly: an 8-byte header whose second int is the total frame length, followed by a body. With
 * it they check that a refused CONNECT fails the environment and closes the link, and that a
 * router echo request gets an echo answer.
 */
package com.nhncorp.mrs.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.nhncorp.mrs.CallbackHandler;
import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.MRSEnvironment;
import com.nhncorp.mrs.MRSError;
import com.nhncorp.mrs.MRSSocket;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;
import com.nhncorp.mrs.config.MRSConfig;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric so the echo server activity can be built and created.
 */
@RunWith(RobolectricTestRunner.class)
public class EchoServerLauncherTest {
	@Test
	public void echoesThroughTheStandInRouter() throws Exception {
		// The router address is "host:port"; only the port is reused, with the host fixed to
		// loopback.
		String router = GameServerStub.mrsAddress();
		// Creating the activity starts the echo server pointed at the router from the intent
		// extra.
		Robolectric.buildActivity(EchoServerLauncher.class,
				new Intent().putExtra(EchoServerLauncher.EXTRA_ROUTER, router)).create();

		MRSConfig config = new MRSConfig();
		config.addSocketAddress(new InetSocketAddress("127.0.0.1", Integer.parseInt(router.split(":")[1])));
		MRSEnvironment env = new MRSEnvironment(config, "echo-client");
		final BlockingQueue<String> echoes = new ArrayBlockingQueue<String>(10);
		MRSSocket socket = env.createSocket();
		socket.setCallbackHandler(new CallbackHandler() {
			@Override
			public void onReceived(MRSSocket s, Address from, Address to, byte[] message) {
				// Each received payload is queued as a string for the send loop to poll.
				echoes.add(new String(message));
			}

			@Override
			public void onDeliverFail(MRSSocket s, Address to, byte[] message) {
			}

			@Override
			public void onError(MRSSocket s, Address to, MRSError error) {
			}
		});

		// the echo server's group registration reaches the router asynchronously: send until it answers
		String echo = null;
		// Up to 20 tries of 250 ms each, about 5 s in all, covering the time before the server's
		// group registration takes effect.
		for (int i = 0; i < 20 && echo == null; i++) {
			socket.send(AddressUtil.createAddress("A:0:1234"), "hello".getBytes());
			echo = echoes.poll(250, TimeUnit.MILLISECONDS);
		}
		// Shut down before asserting so the environment stops whether or not an echo came back.
		env.shutdownNow();
		assertEquals("hello", echo);
	}

	@Test
	public void unicastAddressesEqualAcrossIdcsAreOneHashKey() throws Exception {
		InetAddress host = InetAddress.getByName("127.0.0.1");
		Set<Address> addresses = new HashSet<Address>();
		addresses.add(AddressUtil.createUnicastAddress(0, host, 5, 7L));
		// The two addresses differ only in their first argument, and the set must still find the
		// second one.
		assertTrue(addresses.contains(AddressUtil.createUnicastAddress(1, host, 5, 7L)));
	}

	@Test
	public void refusedConnectIsNotUsed() throws Exception {
		// Port 0 takes any free port, bound to loopback with a backlog of 5.
		final ServerSocket router = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		final BlockingQueue<Boolean> closedByClient = new ArrayBlockingQueue<Boolean>(1);
		new Thread() {
			@Override
			public void run() {
				try {
					Socket link = router.accept();
					body(link);
					// After reading the client's first frame the stub router refuses it with error
					// 8.
					control(link, connectAnswer(8)); // ERROR_DENIED
					link.setSoTimeout(3000);
					// Waits up to 3 s for end of stream, which means the client closed the link; a
					// timeout or other IOException reports false.
					closedByClient.add(link.getInputStream().read() == -1);
				} catch (IOException e) {
					closedByClient.add(false);
				}
			}
		}.start();

		try {
			// Construction must throw on the refusal; shutdownNow runs only in the failing case
			// where it did not.
			new MRSEnvironment(configFor(router), "refused").shutdownNow();
			fail("a refused CONNECT was taken as connected");
		} catch (IllegalMRSObjectException expected) {
		} finally {
			router.close();
		}
		// poll returns null if the router thread never reported, which also fails the assertion.
		assertEquals(Boolean.TRUE, closedByClient.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void routerEchoIsAnswered() throws Exception {
		final ServerSocket router = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		final BlockingQueue<byte[]> echoAnswers = new ArrayBlockingQueue<byte[]>(5);
		new Thread() {
			@Override
			public void run() {
				try {
					Socket link = router.accept();
					body(link);
					control(link, connectAnswer(0));
					// ECHO request: op REQUEST, echo id 7, time 0
					control(link, ByteBuffer.allocate(13).putInt(159247130).put((byte) 1).putInt(7).putInt(0).array());
					// Reads frames until the client closes the link, keeping only those whose
					// first int is the echo marker.
					while (true) {
						byte[] body = body(link);
						if (ByteBuffer.wrap(body).getInt() == 159247130) {
							echoAnswers.add(body);
						}
					}
				} catch (IOException e) {
					// the client went away
				}
			}
		}.start();

		MRSEnvironment env = new MRSEnvironment(configFor(router), "echoed");
		byte[] answer = echoAnswers.poll(5, TimeUnit.SECONDS);
		env.shutdownNow();
		router.close();
		assertNotNull("ECHO request not answered", answer);
		// Offset 4 is the op byte, which must be 2, the same op used for the CONNECT answer, and
		// offset 5 must carry back echo id 7.
		assertEquals(2, answer[4]);
		assertEquals(7, ByteBuffer.wrap(answer).getInt(5));
	}

	private static MRSConfig configFor(ServerSocket router) {
		MRSConfig config = new MRSConfig();
		config.addSocketAddress(new InetSocketAddress("127.0.0.1", router.getLocalPort()));
		// A 1000 ms connection timeout keeps a failed connect from stalling the test.
		config.setConnectionTimeOut(1000);
		return config;
	}

	/** CONNECT answer: op RESPONSE, version 1, area 0, hello 30 s, dead 90 s, the given error, no options. */
	private static byte[] connectAnswer(int error) {
		// 27 bytes: marker 4, op 1, version 4, area 2, then four ints of 4 each for hello, dead,
		// error and options.
		return ByteBuffer.allocate(27).putInt(93717802).put((byte) 2).putInt(1).putShort((short) 0).putInt(30)
				.putInt(90).putInt(error).putInt(0).array();
	}

	/** Writes one LINKCONTROL frame. */
	private static void control(Socket link, byte[] body) throws IOException {
		// Header: four single bytes, then the total length including the 8 header bytes, so a
		// 27-byte CONNECT answer goes out as a 35-byte frame.
		link.getOutputStream().write(ByteBuffer.allocate(8 + body.length).put((byte) 3).put((byte) 2).put((byte) 2)
				.put((byte) 0).putInt(8 + body.length).put(body).array());
	}

	/** Reads one frame and returns what follows its header. */
	private static byte[] body(Socket link) throws IOException {
		DataInputStream in = new DataInputStream(link.getInputStream());
		// The first four header bytes are skipped; the next int is the total length.
		in.readInt();
		// Subtracting the 8 header bytes gives the body size, so 35 yields 27; a length under 8
		// makes the array size negative and throws.
		byte[] body = new byte[in.readInt() - 8];
		in.readFully(body);
		return body;
	}
}
