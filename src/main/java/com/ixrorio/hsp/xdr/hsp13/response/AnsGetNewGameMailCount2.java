/*
 * Converts a response of a nested header plus one int counter between its public fields and wire
 * bytes, using either a byte array or a stream. Each path reads or writes the message ID first,
 * unless the sub-message flag removes it, then the header, then the counter.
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

public class AnsGetNewGameMailCount2 implements IMessage {
	/**
	 * When set, the ID prefix is left out of lengths, loads and saves alike, so sender and
	 * receiver must agree on it.
	 */
	private boolean bSubMessageFlag = false;
	/**
	 * Must stay equal to the literal in GetID; any other received ID makes Load throw.
	 */
	public static final int nMsgID = 130807578;

	public int GetID() {
		return 130807578;
	}

	public AnsHeader header;
	public int mailCount;

	/**
	 * Only the header needs creating, so Load has an object to fill and Save never writes a null
	 * header; mailCount defaults to 0.
	 */
	public AnsGetNewGameMailCount2() {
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
	 * Same sum as GetLength, since both fields have fixed sizes.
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
		return "AnsGetNewGameMailCount2";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] pBuffer, int nOffset) throws IOException,
			XDRException {
		// Only the start offset is checked, and an offset equal to the array length counts as
		// invalid. A buffer too short for the fields fails inside the ByteBuffer reads instead.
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
		// Bytes consumed rather than the end position: a start of 16 and an end of 40 return 24.
		return translator_buffer.position() - nOffset;
	}

	/**
	 * Returns no count. A stream that ends during the ID read makes readInt throw EOFException,
	 * and the caller keeps ownership of the stream.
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
	 * Trims by copying only when fewer bytes were written than GetMaxLength allowed; otherwise the
	 * original array is returned.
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
