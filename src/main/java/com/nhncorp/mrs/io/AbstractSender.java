/*
 * Base for senders: writeToStream flattens a message's byte-array parts into one array and writes
 * it with a single call to the holder's current output stream. The default send logs an
 * IOException instead of passing it on. Subclasses supply the lifecycle methods and may replace
 * send with their own path to writeToStream.
 */
package com.nhncorp.mrs.io;

import com.nhncorp.mrs.message.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractSender implements Sender {

	private final Log log = LogFactory.getLog(AbstractSender.class);

	private final IOStreamHolder streamHolder;

	protected AbstractSender(final IOStreamHolder streamHolder) {
		this.streamHolder = streamHolder;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nhncorp.mrs.io.Sender#dispose()
	 */
	@Override
	public abstract void dispose();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nhncorp.mrs.io.Sender#pause()
	 */
	@Override
	public abstract void pause();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nhncorp.mrs.io.Sender#resume()
	 */
	@Override
	public abstract void resume();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nhncorp.mrs.io.Sender#send(com.nhncorp.mrs.message.Message)
	 */
	@Override
	public void send(final Message msg) {
		// Callers get no sign of failure here; the error only reaches the log.
		try {
			writeToStream(msg);
		} catch (final IOException ioe) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ioe);
			}
		}
	}

	/**
	 * 스트림을 통해 전송한다.
	 * 
	 * @param msg
	 * @throws IOException
	 */
	protected void writeToStream(final Message msg) throws IOException {
		final List<byte[]> bl = msg.toListOfByteArray();

		// The first pass sizes the buffer and the second copies each part in order, e.g. parts of
		// 8 and 20 bytes give a 28-byte array with the second part at offset 8.
		int totalByteLength = 0;
		for (final byte[] b : bl) {
			totalByteLength += b.length;
		}

		final byte[] finalBytes = new byte[totalByteLength];
		int offset = 0;
		for (final byte[] b : bl) {
			System.arraycopy(b, 0, finalBytes, offset, b.length);
			offset += b.length;
		}

		final OutputStream oStream = this.streamHolder.getOutputStream();
		// Unlike getInputStream, the output getter does not wait, so a cleared holder makes the
		// write fail with IOException at once.
		if (oStream == null) {
			throw new IOException("cannot get OutputStream; oStream=null");
		}

		// The whole message goes to the stream in one call rather than part by part.
		oStream.write(finalBytes);
	}
}
