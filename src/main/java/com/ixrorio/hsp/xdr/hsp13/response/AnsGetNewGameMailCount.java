/*
 * Converts a response made of a nested header and one int counter between its public fields and
 * wire bytes, through a byte array or a stream. Every path handles the message ID first, unless
 * the sub-message flag removes it, then the header, then the counter.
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

public class AnsGetNewGameMailCount implements IMessage {
	/**
	 * Setting this drops the ID from lengths, loads and saves together, so both ends must use the
	 * same setting.
	 */
	private boolean bSubMessageFlag = false;
	/**
	 * Kept equal to the GetID literal; Load throws when the received ID differs.
	 */
	public static final int nMsgID = 34743370;

	public int GetID() {
		return 34743370;
	}

	public AnsHeader header;
	public int mailCount;

	/**
	 * The header is created eagerly, so Load fills an existing object and Save never meets a null
	 * header; the counter starts at 0.
	 */
	public AnsGetNewGameMailCount() {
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
	 * Identical to GetLength, because no field here has a variable size.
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
		return "AnsGetNewGameMailCount";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] pBuffer, int nOffset) throws IOException,
			XDRException {
		// Rejects negative offsets and offsets at or past the end. If fewer bytes remain than the
		// message needs, the failure comes later inside the ByteBuffer reads.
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
		// Bytes consumed from nOffset: a start of 16 and an end of 40 give 24, so a caller can
		// move on to the next record.
		return translator_buffer.position() - nOffset;
	}

	/**
	 * If the stream ends early while the ID is read, readInt throws EOFException. The wrapper is
	 * not closed, so pInputStream stays open.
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
	 * Returns the allocated array as is when it is fully written, otherwise a copy trimmed to the
	 * written length.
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
