/*
 * Receives length-prefixed messages on a background thread and hands them to callers through one
 * queue. The thread starts paused and reads only after resume. Each fetch reads an 8-byte header,
 * derives the total length, reads the body, builds an MRSMessage and queues it. Failures inside
 * fetch are stored in exceptionHolder and rethrown from the next getMessage call on the caller's
 * thread. forward puts messages into the same queue from outside.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.MRSMessage;
import com.nhncorp.mrs.message.Message;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MRSReceiver implements Forwadable, Receiver {

	private static final Log log = LogFactory.getLog(MRSReceiver.class);
	/**
	 * Filled by the reading thread and by forward, drained by getMessage and testAndGetMessage;
	 * dispose sets it to null.
	 */
	private BlockingQueue<Message> messageQueue;
	private InternalReceiver internalReceiver;

	/**
	 * TCP 입출력 스트림을 관리하는 IOStreamHolder 로 InternalReceiver 를 생성하고 기동한다.
	 * 
	 * @param iosHolder
	 */
	public MRSReceiver(final IOStreamHolder iosHolder) {
		this.messageQueue = new LinkedBlockingQueue<Message>();
		this.internalReceiver = this.new InternalReceiver(iosHolder);
		// The thread starts now but stays idle until resume() clears requestPause.
		this.internalReceiver.init();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nhncorp.mrs.io.Receiver#dispose()
	 */
	@Override
	public void dispose() {
		this.internalReceiver.dispose();
		this.internalReceiver = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nhncorp.mrs.io.Forwadable#forward(com.nhncorp.mrs.message.Message)
	 */
	@Override
	public void forward(final Message msg) {
		// A forwarded message waits in the same FIFO queue as messages read from the network.
		this.messageQueue.add(msg);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nhncorp.mrs.io.Receiver#getMessage()
	 */
	@Override
	public Message getMessage() throws IOException, SocketException {
		return this.internalReceiver.getMessage();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nhncorp.mrs.io.Receiver#pause()
	 */
	@Override
	public void pause() {
		this.internalReceiver.pause();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nhncorp.mrs.io.Receiver#resume()
	 */
	@Override
	public void resume() {
		this.internalReceiver.resume();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.nhncorp.mrs.io.Receiver#testAndGetMessage()
	 */
	@Override
	public Message testAndGetMessage() throws IOException, SocketException {
		return this.internalReceiver.testAndGetMessage();
	}

	/**
	 * 메시지를 수신하는 작업을 추상화 해놓은 클래스
	 */
	private class InternalReceiver extends AbstractReceiver {

		private volatile boolean requestStop = false;
		/**
		 * Volatile so the reading thread sees changes made from caller threads; it starts true, so
		 * nothing is read before resume.
		 */
		private volatile boolean requestPause = true;

		/**
		 * Holds only the most recent failure; a newer one overwrites an older one that has not yet
		 * been reported.
		 */
		AtomicReference<Exception> exceptionHolder = new AtomicReference<Exception>();
		Thread readingMachine = new Thread(new ReadingMachine(),
				"ReadingMachine");

		InternalReceiver(final IOStreamHolder iosHolder) {
			super(iosHolder);
			this.exceptionHolder.set(null);
		}

		@Override
		public void dispose() {
			// Only a flag is set; the thread finishes its current fetch, which may be blocked in
			// read, before it sees the flag.
			this.requestStop = true;
			this.readingMachine = null;
			MRSReceiver.this.messageQueue = null;
			if (log.isDebugEnabled()) {
				log.debug("REQUEST.STOP on InternalReceiver");
			}
		}

		/**
		 * TCP 스트림을 통해 데이터를 받는다. 발생한 예외는 exceptionHolder 에 보관된다.
		 */
		public void fetch() {
			// single thread
			final byte[] b = new byte[8];
			try {
				// Blocks until all 8 header bytes have arrived.
				readBytes(b, b.length);

				final int messageLength = MRSMessage.calculateMessageLength(b);
				// The length counts the header. Outside 8 to 10485760 bytes, the header is dropped
				// and the next fetch reads the following 8 bytes as a new header.
				if (messageLength < 8 || messageLength > 10485760) {
					// 허용 범위를 벗어난 길이의 메시지는 무시한다.
					return;
				}

				// body message 수신
				final int readLength = messageLength - b.length;
				final byte[] messageBody = new byte[readLength];
				readBytes(messageBody, messageBody.length);

				final MRSMessage msg = MRSMessage.messageFactory(b, messageBody);
				// A null from the factory drops the message without any report.
				if (msg != null) {
					MRSReceiver.this.messageQueue.add(msg);
				}
			} catch (final SocketException se) {
				if (log.isFatalEnabled()) {
					log.fatal("cannot get incoming message. TCP connection may be lost");
				}
				// Pausing stops the loop from calling fetch again on the cleared stream; resume
				// must be called to read again.
				pause();
				this.exceptionHolder.set(se);
			} catch (final IOException ioe) {
				this.exceptionHolder.set(ioe);
			} catch (final IllegalStateException ise) {
				this.exceptionHolder.set(ise);
			} catch (final Exception e) {
				this.exceptionHolder.set(e);
			}
		}

		@Override
		public Message getMessage() throws IOException, SocketException,
				IllegalStateException {
			Message m = null;
			try {
				// Waits up to one second, so null means no message arrived and no failure was
				// pending.
				m = MRSReceiver.this.messageQueue.poll(1L, TimeUnit.SECONDS);
			} catch (final InterruptedException ignore) {
			}

			// If a failure is pending, it is thrown and the message just polled is not returned.
			final Exception e = this.exceptionHolder.get();
			if (e != null) {
				// Cleared first so each stored failure is reported once.
				this.exceptionHolder.set(null);
				if ((e instanceof SocketException)) {
					if (log.isErrorEnabled()) {
						log.error("SocketException occurred while get incoming message");
					}
					throw ((SocketException) e);
				}
				if ((e instanceof IOException)) {
					if (log.isErrorEnabled()) {
						log.error("IOException occurred while get incoming message");
					}
					throw ((IOException) e);
				}
				// Anything that is neither a SocketException nor an IOException is reported as
				// an IllegalStateException here, keeping the original as its cause.
				if (log.isFatalEnabled()) {
					log.fatal("IllegalStateException occurred while get incoming message. receiver queue is FULL. cannot receive message");
				}
				if (e instanceof IllegalStateException) {
					throw ((IllegalStateException) e);
				}
				// Other exception types are wrapped, keeping the original as the cause.
				throw new IllegalStateException(e);
			}
			return m;
		}

		public void init() {
			this.readingMachine.start();
			if (log.isDebugEnabled()) {
				log.debug("ReadingMachine thread of InternalReceiver started");
			}
		}

		@Override
		public void pause() {
			this.requestPause = true;
			if (log.isDebugEnabled()) log.debug("REQUEST.PAUSE on InternalReceiver");
		}

		@Override
		public void resume() {
			this.requestPause = false;
			if (log.isDebugEnabled())
				log.debug("REQUEST.RESUME on InternalReceiver");
		}

		/**
		 * Returns null at once when the queue is empty and ignores any pending failure.
		 */
		@Override
		public Message testAndGetMessage() {
			// non-block
			return MRSReceiver.this.messageQueue.poll();
		}

		private class ReadingMachine implements Runnable {
			@Override
			public void run() {
				// Sleeps 100 ms per turn while paused; when running, it calls fetch back to back,
				// each call blocking on the stream.
				while (!InternalReceiver.this.requestStop) {
					if (!InternalReceiver.this.requestPause) {
						InternalReceiver.this.fetch();
					} else {
						try {
							Thread.sleep(100L);
						} catch (InterruptedException ie) {
						}
					}
				}
				if (log.isDebugEnabled()) {
					log
							.debug("IO message loop of ReadingMachine thread stopped");
				}
			}
		}
	}
}
