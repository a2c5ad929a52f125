package com.nhncorp.mrs.example;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.nhncorp.mrs.CallbackHandler;
import com.nhncorp.mrs.MRSEnvironment;
import com.nhncorp.mrs.MRSError;
import com.nhncorp.mrs.MRSSocket;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;
import com.nhncorp.mrs.config.MRSConfig;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EchoServerLauncherTest {
	@Test
	public void echoesThroughTheStandInRouter() throws Exception {
		String router = GameServerStub.mrsAddress();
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
		for (int i = 0; i < 20 && echo == null; i++) {
			socket.send(AddressUtil.createAddress("A:0:1234"), "hello".getBytes());
			echo = echoes.poll(250, TimeUnit.MILLISECONDS);
		}
		env.shutdownNow();
		assertEquals("hello", echo);
	}
}
