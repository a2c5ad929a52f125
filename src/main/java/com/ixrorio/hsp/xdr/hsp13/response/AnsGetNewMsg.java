/*
 * Converts a response made of a nested header and an int message count between its public fields
 * and wire bytes, via a byte array or a stream. Every path treats the message ID first, unless the
 * sub-message flag removes it, then the header, then msgCount.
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

public class AnsGetNewMsg implements IMessage {
	/**
	 * Setting this removes the ID from lengths, loads and saves at once, so both ends must agree.
	 */
	private boolean bSubMessageFlag = false;
	/**
	 * Must equal the literal in GetID; Load throws when the received ID is different.
	 */
	public static final int nMsgID = 124241722;

	public int GetID() {
		return 124241722;
	}

	public AnsHeader header;
	public int msgCount;

	/**
	 * The header is created eagerly so Load fills an existing object and Save never writes null;
	 * msgCount defaults to 0.
	 */
	public AnsGetNewMsg() {
		this.header = new AnsHeader();
		
	}

	public int GetLength() throws XDRException {
		int nBufLength = 0;
		if (!bSubMessageFlag) {
			nBufLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}

		nBufLength += Serializer.GetMessageLength(header);
		nBufLength += Serializer.GetIntLength(msgCount);
		return nBufLength;
	}

	/**
	 * Same total as GetLength, since neither field has a variable size.
	 */
	public int GetMaxLength() throws XDRException {
		int nBufLength = 0;
		if (!bSubMessageFlag) {
			nBufLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}

		nBufLength += Serializer.GetMessageLength(header);
		nBufLength += Serializer.GetIntLength(msgCount);
		return nBufLength;
	}

	public String GetName() {
		return "AnsGetNewMsg";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] pBuffer, int nOffset) throws IOException,
			XDRException {
		// Rejects negative offsets and offsets at or past the array end. Input too short for the
		// fields fails later inside the ByteBuffer reads.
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
		msgCount = XDR.Translator.Serializer.LoadInt(translator_buffer);
		// Bytes consumed from nOffset: a start of 16 and an end of 40 give 24, so a caller can
		// step to the next record.
		return translator_buffer.position() - nOffset;
	}

	/**
	 * An early end during the ID read makes readInt throw EOFException. The wrapper is not closed,
	 * so pInputStream remains open.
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
		msgCount = XDR.Translator.Serializer.LoadInt(translator_stream);
	}

	public void Save(OutputStream pOutputStream) throws IOException,
			XDRException {
		DataOutputStream translator_stream = new DataOutputStream(pOutputStream);
		if (!bSubMessageFlag) {
			translator_stream.writeInt(nMsgID);
		}
		XDR.Translator.Serializer.SaveMessage(translator_stream, header);
		XDR.Translator.Serializer.SaveInt(translator_stream, msgCount);
	}

	/**
	 * Returns the allocated array when it is fully used, otherwise a copy trimmed to the bytes
	 * written.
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
		XDR.Translator.Serializer.SaveInt(translator_buffer, msgCount);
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
