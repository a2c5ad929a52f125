/*
 * Echo example over MRS: it creates two sockets from a configured environment, each with a
 * callback that prints what it receives and sends the same bytes back to the sender. main reads an
 * area, a multicast id and an anycast id, builds both group addresses, then run joins each socket
 * to both groups. setConfig must be called before main, because main passes the static config to
 * the constructor.
 */
package com.nhncorp.mrs.example;

import com.nhncorp.mrs.CallbackHandler;
import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.MRSEnvironment;
import com.nhncorp.mrs.MRSError;
import com.nhncorp.mrs.MRSSocket;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;
import com.nhncorp.mrs.address.AnycastAddress;
import com.nhncorp.mrs.address.MulticastAddress;
import com.nhncorp.mrs.config.MRSConfigure;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MRS Echo server example 실행 클래스
 *
 */
public class EchoServer {

	/**
	 * Static, so a launcher can set it through setConfig before calling main; it stays null
	 * otherwise.
	 */
	static MRSConfigure config = null;
	private final Log log = LogFactory.getLog(MRSSocket.class);

	private MRSSocket socket1 = null;
	private MRSSocket socket2 = null;

	private MulticastAddress multicastAddr = null;
	private AnycastAddress anycastAddr = null;

	/**
	 * 
	 * @param config
	 * @throws IllegalMRSObjectException
	 */
	public EchoServer(MRSConfigure config) throws IllegalMRSObjectException {
		MRSEnvironment env = new MRSEnvironment(config);
		if (env != null) {

			try {
				// If creating a socket fails, the error is only logged and that socket field, plus
				// any not yet created, stays null.
				socket1 = env.createSocket();
				socket1.setCallbackHandler(new EchoServerCallback("SOCKET1"));
				socket2 = env.createSocket();
				socket2.setCallbackHandler(new EchoServerCallback("SOCKET2"));

				System.out.println("Socket1 : " + socket1.getAddress());
				System.out.println("Socket2 : " + socket2.getAddress());

			} catch (IllegalMRSObjectException e) {
				if (log.isErrorEnabled()) {
                    log.error("Can't create MRSSocket");
                }
			}
		}

	}

	/**
	 * Asks for the default environment for the static config, separate from the environment the
	 * constructor builds; a failure is logged and null is returned.
	 */
	private MRSEnvironment environment() {
		MRSEnvironment env = null;
		try {
			env = MRSEnvironment.getDefaultEnvironment(config);
		} catch (IllegalMRSObjectException e) {
			if (log.isFatalEnabled()) {
                log.fatal("Can't activate default environment.");
            }
		}
		return env;
	}

	/**
	 * EchoServer 설정 및 RUN
	 * 
	 * @param args
	 * @throws IllegalMRSObjectException
	 */
	public static void main(String[] args) throws IllegalMRSObjectException {

		// With fewer than three arguments it prints usage and starts nothing; a non-numeric
		// argument makes parseInt throw NumberFormatException.
		if (args.length < 3) {
			System.out.println("Usage: java com.nhncorp.mrs.EchoServer <area> <multicast id> <anycast id>");
		} else {
			int area = Integer.parseInt(args[0]);
			int multicastId = Integer.parseInt(args[1]);
			int anycastId = Integer.parseInt(args[2]);

			EchoServer server = new EchoServer(config);
			// Both addresses must be set before run, which joins the groups with them; a failed
			// creation only logs and leaves that field null.
			server.setMulticastAddress(area, multicastId);
			server.setAnycastAddress(area, anycastId);
			server.run();

		}
	}

	public static void setConfig(MRSConfigure conf) {
		config = conf;
	}

	public boolean isActive() {
		return environment().isActive();
	}

	public void run() {
		// Each socket joins the multicast group and then the anycast group, using the addresses
		// set earlier in main.
		socket1.joinGroupAddress(multicastAddr);
		socket1.joinGroupAddress(anycastAddr);
		socket2.joinGroupAddress(multicastAddr);
		socket2.joinGroupAddress(anycastAddr);
	}

	/**
	 * 상대노드를 찾기위한 주소 설정
	 * 
	 * @param area
	 * @param anycastId
	 */
	public void setAnycastAddress(int area, int anycastId) {
		// The int id is widened to long for AddressUtil, so a negative id stays negative.
		long id = anycastId;
		try {
			anycastAddr = AddressUtil.createAnycastAddress(area, id);
			if (log.isDebugEnabled()) {
                log.debug("ANYCAST Address : " + anycastAddr);
            }
		} catch (IllegalMRSObjectException e) {
			if (log.isErrorEnabled()) {
                log.error("Can't make Anycast address");
            }
		}
	}

	/**
	 * 메시지 수신을 위한 그룹주소 설정
	 * 
	 * @param area
	 * @param multicastId
	 */
	public void setMulticastAddress(int area, int multicastId) {
		long id = multicastId;
		try {
			multicastAddr = AddressUtil.createMulticastAddress(area, id);
			if (log.isDebugEnabled()) {
                log.debug("MUTLTICAST Address : " + multicastAddr);
            }
		} catch (IllegalMRSObjectException e) {
			if (log.isErrorEnabled()) {
                log.error("Can't make Multicast address");
            }
		}
	}

	/**
	 * Each socket gets its own instance, and its name labels the lines it prints.
	 */
	private class EchoServerCallback implements CallbackHandler {
		private final String name;

		public EchoServerCallback(String name) {
			this.name = name;
		}

		@Override
		public void onDeliverFail(MRSSocket socket, Address dest, byte[] buffer) {
			// Decodes with the platform default charset; the text is used only for printing.
			String rcv = new String(buffer);
			System.out.println("[DeliverFail] Destination : " + dest + "  Message : " + rcv);
		}

		@Override
		public void onError(MRSSocket socket, Address dest, MRSError errorMessage) {
			System.out.println("[Error] Destination : " + dest + "  MRSError : " + errorMessage);
		}

		@Override
		public void onReceived(MRSSocket socket, Address source, Address multicast, byte[] buffer) {
			System.out.println(name + " received '" + new String(buffer) + "' from " + source.toString());
			// Sends the received bytes back unchanged to the source address through the socket
			// that received them.
			socket.send(source, buffer);
		}

	}
}
