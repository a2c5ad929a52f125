/*
 * Converts a response of a nested header and one int counter between its public fields and wire
 * bytes, through a byte array or a stream. Each path handles the message ID first, unless the
 * sub-message flag omits it, then the header, then the counter.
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

public class AnsGetNewGameMailCount4 implements IMessage {
	/**
	 * When true, lengths, loads and saves all skip the ID, so writer and reader must use the same
	 * setting.
	 */
	private boolean bSubMessageFlag = false;
	/**
	 * Kept equal to the GetID literal; Load rejects any other received ID with an exception.
	 */
	public static final int nMsgID = 97253146;

	public int GetID() {
		return 97253146;
	}

	public AnsHeader header;
	public int mailCount;

	/**
	 * Creating the header here gives Load an object to fill and keeps Save from writing null;
	 * mailCount starts at 0.
	 */
	public AnsGetNewGameMailCount4() {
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
	 * Matches GetLength term for term, as every field has a fixed size.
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
		return "AnsGetNewGameMailCount4";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] pBuffer, int nOffset) throws IOException,
			XDRException {
		// Checks only the start: a negative offset, or one at or beyond the end, throws. Too few
		// remaining bytes fail later inside the ByteBuffer reads.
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
		// Bytes consumed, not the end position: a start of 16 and an end of 40 return 24.
		return translator_buffer.position() - nOffset;
	}

	/**
	 * No count is returned. An early end while reading the ID makes readInt throw EOFException,
	 * and the wrapper is left unclosed so the caller keeps the stream.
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
	 * Copies to a shorter array only if fewer bytes were written than allocated; a full buffer is
	 * returned as it is.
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
