package com.nhncorp.mrs.io;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the current input and output streams of one connection. The pair can be replaced when the
 * connection changes.
 */
public class IOStreamHolder {
	private final AtomicReference<InputStream> iStream = new AtomicReference<InputStream>();
	private final AtomicReference<OutputStream> oStream = new AtomicReference<OutputStream>();

	public IOStreamHolder(final InputStream iStream, final OutputStream oStream) {
		substitueStream(iStream, oStream);
	}

	/**
	 * 인자로 들어온 두 스트림을 각각의 아토믹 참조에 설정한다.
	 * 
	 * @param iStream
	 * @param oStream
	 */
	private void substitueStream(final InputStream iStream,
			final OutputStream oStream) {
		this.iStream.set(iStream);
		this.oStream.set(oStream);
	}

	/**
	 * 인풋스트림을 반환한다. 인풋스트림이 null 인 동안에는 10ms 씩 슬립하며 null 이 아닌 스트림이 설정될 때까지
	 * 기다린다.
	 * 
	 * @return 현재 설정된 인풋스트림
	 */
	public InputStream getInputStream() {
		// Blocks, polling every 10 ms, until an input stream is set. Interrupts are swallowed, so
		// this never returns null.
		InputStream iStreamLocal = null;
		while (true) {
			iStreamLocal = this.iStream.get();
			if ((iStreamLocal != null)) {
				break;
			}
			try {
				Thread.sleep(10L);
			} catch (final InterruptedException ie) {
			}
		}
		return iStreamLocal;
	}

	/**
	 * Unlike getInputStream, this does not wait and may return null.
	 */
	public OutputStream getOutputStream() {
		return oStream.get();
	}

	/**
	 * 스트림을 대체한다. 두 개의 변경 연산이 연속적으로 이루어지므로 동기화해준다.
	 * 
	 * @param iStream
	 * @param oStream
	 */
	public synchronized void setStream(final InputStream iStream,
			final OutputStream oStream) {
		substitueStream(iStream, oStream);
	}
}
