/*
 * Converts a response holding a nested header and an int counter between its public fields and
 * wire bytes, via a byte array or a stream. In every path the message ID comes first, unless the
 * sub-message flag drops it, then the header, then the counter.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsGetNewGameMailCount3 implements IMessage {
	/**
	 * One switch for all paths: when true, the ID is neither counted, written nor expected, so
	 * both ends must set it alike.
	 */
	private boolean bSubMessageFlag = false;
	/**
	 * Has to match GetID's literal; Load throws if the incoming ID differs.
	 */
	public static final int nMsgID = 214695274;

	public int GetID() {
		return 214695274;
	}

	public AnsHeader header;
	public int mailCount;

	/**
	 * The header is built up front so Load can fill it and Save does not meet null; the counter
	 * starts at 0.
	 */
	public AnsGetNewGameMailCount3() {
		this.header = new AnsHeader();
		
	}

	public int GetLength() throws XDRException {
		int nBufLength = 0;
		if (!bSubMessageFlag) {
			nBufLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}

		nBufLength += Serializer.GetMessageLength(header);
		nBufLength += Serializer.GetIntLength(mailCount);
		return nBufLength;
	}

	/**
	 * Equal to GetLength because nothing here varies in size.
	 */
	public int GetMaxLength() throws XDRException {
		int nBufLength = 0;
		if (!bSubMessageFlag) {
			nBufLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}

		nBufLength += Serializer.GetMessageLength(header);
		nBufLength += Serializer.GetIntLength(mailCount);
		return nBufLength;
	}

	public String GetName() {
		return "AnsGetNewGameMailCount3";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] pBuffer, int nOffset) throws IOException,
			XDRException {
		// Negative offsets and offsets at or past the end are rejected. Remaining length is not
		// checked, so short input fails later in the ByteBuffer reads.
		if ((nOffset >= pBuffer.length) || (nOffset < 0)) {
			throw new XDRException(GetName()
					+ ".Load() - Invalid value of offset");
		}

		ByteBuffer translator_buffer = ByteBuffer.wrap(pBuffer);
		translator_buffer.position(nOffset);

		if (!bSubMessageFlag) {
			int nRecvMsgID = translator_buffer.getInt();
			if (nMsgID != nRecvMsgID) {
				throw new XDRException(GetName()
						+ ".Load() - Invalid message identifier");
			}
		}

		XDR.Translator.Serializer.LoadMessage(translator_buffer, header);
		mailCount = XDR.Translator.Serializer.LoadInt(translator_buffer);
		// Bytes consumed from nOffset: starting at 16 and ending at 40 gives 24, so the caller can
		// move to the next record.
		return translator_buffer.position() - nOffset;
	}

	/**
	 * If the stream ends during the ID read, readInt throws EOFException. The wrapper is not
	 * closed, leaving pInputStream open for the caller.
	 */
	public void Load(InputStream pInputStream) throws IOException, XDRException {
		DataInputStream translator_stream = new DataInputStream(pInputStream);
		if (!bSubMessageFlag) {
			int nRecvMsgID = translator_stream.readInt();
			if (nMsgID != nRecvMsgID) {
				throw new XDRException(GetName()
						+ ".Load() - Invalid message identifier");
			}
		}

		XDR.Translator.Serializer.LoadMessage(translator_stream, header);
		mailCount = XDR.Translator.Serializer.LoadInt(translator_stream);
	}

	public void Save(OutputStream pOutputStream) throws IOException,
			XDRException {
		DataOutputStream translator_stream = new DataOutputStream(pOutputStream);
		if (!bSubMessageFlag) {
			translator_stream.writeInt(nMsgID);
		}
		XDR.Translator.Serializer.SaveMessage(translator_stream, header);
		XDR.Translator.Serializer.SaveInt(translator_stream, mailCount);
	}

	/**
	 * The allocated array is returned directly when it is filled exactly; otherwise a copy cut to
	 * the written length is returned.
	 */
	public byte[] Save() throws IOException, XDRException {
		int nBufLength = GetMaxLength();
		byte[] pBuffer = new byte[nBufLength];

		ByteBuffer translator_buffer = ByteBuffer.wrap(pBuffer);
		translator_buffer.rewind();
		if (!bSubMessageFlag) {
			translator_buffer.putInt(nMsgID);
		}
		XDR.Translator.Serializer.SaveMessage(translator_buffer, header);
		XDR.Translator.Serializer.SaveInt(translator_buffer, mailCount);
		byte[] pCopyBuffer = pBuffer;
		if (translator_buffer.position() != pBuffer.length) {
			pCopyBuffer = new byte[translator_buffer.position()];
			System.arraycopy(pBuffer, 0, pCopyBuffer, 0, translator_buffer.position());
		}
		return pCopyBuffer;
	}

	public void SetSubMessageFlag(boolean flag) {
		this.bSubMessageFlag = flag;
	}
}
