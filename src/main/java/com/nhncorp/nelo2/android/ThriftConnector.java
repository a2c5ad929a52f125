/*
 * Keeps one framed Thrift binary connection to a log server and sends events over it with
 * acknowledged appends. The constructor opens the socket at once. close() leaves the socket open
 * and schedules disposal on a timer after a grace period. Calling isOpen() before that period ends
 * cancels the pending disposal, so the same socket is reused. dispose() closes the transport,
 * marks the connector invalid and stops the timer, after which isOpen() reports false.
 */
package com.nhncorp.nelo2.android;

import com.nhncorp.nelo2.thrift.EventStatus;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;
import com.nhncorp.nelo2.thrift.ThriftNeloEventServer;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;

public class ThriftConnector {

	TTransport              transport      = null;
	TBinaryProtocol         thriftProtocol = null;
	ThriftNeloEventServer.Client		  thriftClient   = null;
	
	/**
	 * Set by close() and cleared by isOpen(); the timer task disposes the connector only if this
	 * is still set when it fires.
	 */
	private AtomicBoolean closed = new AtomicBoolean(false);
	private AtomicBoolean dispose = new AtomicBoolean(false);
	
	private Timer timer = null;
	private TimerTask closer = null;
	
	private boolean debug = false; 
	
	/**
	 * Grace period in milliseconds between close() and disposal; it is raised to three heartbeats
	 * when that is longer, e.g. heartBeat 1000 gives 3000.
	 */
	private long waitClosedTime = 2000;
	
	public ThriftConnector(String host, int port, Charset charset, long heartBeat) throws Exception {
		this(host, port, charset, heartBeat, "tcp", false);
	}

	public ThriftConnector(String host, int port, Charset charset, long heartBeat, String protocol, boolean debug) throws Exception {
		this.debug = debug;
		TSocket socket = new TSocket(host, port);
		transport = new TFramedTransport(socket);
		thriftProtocol = new TBinaryProtocol(transport);
		thriftClient = new ThriftNeloEventServer.Client(thriftProtocol);
		transport.open();
		
		if (waitClosedTime < (heartBeat * 3)) {
			waitClosedTime = heartBeat * 3;
		}
		
		// A daemon timer, so a pending disposal does not keep the process alive.
		timer = new Timer(true);
	}

	public synchronized void close() {
		if (closed.compareAndSet(false, true)) {			
			// Dispose later unless the connector is reused before the delay expires
			closer = new TimerTask() {
				@Override
				public void run() {
					try {
						if (closed.get()) {
							dispose();						
						}
					} catch (Exception e) {
						System.out.println(e.getMessage());
					}
				}		
			};
			timer.schedule(closer, new Date(System.currentTimeMillis() + waitClosedTime));
		}
	}

	public synchronized void dispose() {
		transport.close();
		dispose.set(true);
		timer.cancel();
	}
	
	public synchronized boolean isOpen() {
		boolean ret = false;
		// Clearing the flag and cancelling the scheduled task revives a connector that was closed
		// but not yet disposed.
		if (closed.getAndSet(false))  {
			closer.cancel();
		}	
		
		ret = isValid();
		
		return ret;
	}

	public boolean isValid() {
		return !dispose.get();
	}

	public void sendMessage(ThriftNeloEvent event) {
		System.out.println("send log");
		// Failures are only printed, so callers cannot tell a delivered event from a lost one.
		try {
			EventStatus returnValue = thriftClient.ackedAppend(event);
			if (returnValue == EventStatus.OK) {
				System.out.println("[NELO] send succeed.." + " \r\n" + event);
			} else {
				System.out.println("[NELO] send failed..  returnValue :  " + returnValue.toString() + "\r\n" + " thriftClient : " + thriftClient.toString() + "\r\n" + event);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("[NELO] send failed..  Error : " + e.getMessage() + "\r\n" + event);
		}
	}
}
