/*
 * Base for receivers that read from the connection's shared IOStreamHolder. Subclasses supply
 * message retrieval and lifecycle, and use readBytes to fill a buffer completely. When the stream
 * ends, readBytes clears the holder's streams and throws SocketException, which a subclass is
 * expected to handle.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

public abstract class AbstractReceiver implements Receiver {

	private final IOStreamHolder streamHolder;

	protected AbstractReceiver(final IOStreamHolder streamHolder) {
		this.streamHolder = streamHolder;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.nhncorp.mrs.io.Receiver#dispose()
	 */
	@Override
	public abstract void dispose();

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.nhncorp.mrs.io.Receiver#getMessage()
	 */
	@Override
	public abstract Message getMessage() throws IOException, SocketException;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.nhncorp.mrs.io.Receiver#pause()
	 */
	@Override
	public abstract void pause();

	protected void readBytes(final byte[] b, final int length)
			throws IOException, SocketException {
		// With a zero length it returns before touching the holder, so it never waits for an input
		// stream.
		if (((length == 0))) {
			return;
		}

		int s = 0;
		final InputStream iStream = this.streamHolder.getInputStream();
		while (true) {
			// read may return fewer bytes than asked, so the loop keeps going, e.g. for length 8,
			// reads of 5 then 3 bytes.
			final int i = iStream.read(b, s, (length - s));
			if (i < 0) {
				// Clearing both streams makes later getInputStream calls wait until setStream
				// installs new ones, and makes getOutputStream return null.
				this.streamHolder.setStream(null, null);
				throw new SocketException(
						"cannot read message. TCP connection may be lost");
			}
			s += i;
			if ((s >= length)) {
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.nhncorp.mrs.io.Receiver#resume()
	 */
	@Override
	public abstract void resume();

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.nhncorp.mrs.io.Receiver#testAndGetMessage()
	 */
	@Override
	public abstract Message testAndGetMessage() throws IOException,
			SocketException;
}
