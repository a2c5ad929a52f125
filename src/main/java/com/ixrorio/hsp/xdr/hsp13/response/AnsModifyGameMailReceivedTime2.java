/*
 * Carries a response made of a single AnsHeader and maps it to and from bytes for the IMessage
 * contract. Unless SetSubMessageFlag(true) was called, the encoding is prefixed by the int nMsgID
 * and decoding demands that prefix. The length methods, the two Save forms and the two Load forms
 * all follow the same order: optional ID, then header.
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

public class AnsModifyGameMailReceivedTime2 implements IMessage {
	/**
	 * Load compares the first int read against this value and throws on a mismatch.
	 */
	public static final int nMsgID = 223119258;

	/**
	 * Response Header
	 */
	public AnsHeader header;


	/**
	 * When true, the message is treated as nested inside another, so no ID is sized, written or
	 * checked.
	 */
	private boolean bSubMessageFlag = false;

	public AnsModifyGameMailReceivedTime2() {
		header = new AnsHeader();
	}

	/**
	 * {@inheritDoc}
	 */
	public int GetID() {
		return nMsgID;
	}

	/**
	 * {@inheritDoc}
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	/**
	 * With no string fields, this matches GetLength exactly, so Save() normally fills its buffer
	 * without trimming.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * {@inheritDoc}
	 */
	public String GetName() {
		return "AnsModifyGameMailReceivedTime2";
	}

	/**
	 * {@inheritDoc}
	 */
	public int Load(byte[] buffer, int nOffset) throws IOException, XDRException {
		// Only offsets from 0 to buffer.length - 1 pass; anything else raises the offset
		// XDRException before any read.
		if (nOffset < buffer.length && nOffset >= 0) {
			ByteBuffer temp = ByteBuffer.wrap(buffer);
			temp.position(nOffset);

			// Thanks to short-circuit evaluation, the ID is read only when the flag is off,
			// keeping the buffer position at the header for sub-messages.
			if (bSubMessageFlag || nMsgID == temp.getInt()) {

				Serializer.LoadMessage(temp, header);

			}
			else 
				throw new XDRException("AnsModifyGameMailReceivedTime2.Load() - Invalid message identifier");

			// The count lets a caller advance past this message, for example from offset 0 to 24
			// when 24 bytes were read.
			return temp.position() - nOffset;
		}
		else
			throw new XDRException("AnsModifyGameMailReceivedTime2.Load() - Invalid value of offset");
	}

	/**
	 * {@inheritDoc}
	 */
	public void Load(InputStream inputStream) throws IOException, XDRException {
		DataInputStream tempInputStream = new DataInputStream(inputStream);

		// readInt blocks until four bytes arrive and throws EOFException if the stream ends first.
		if (bSubMessageFlag || nMsgID == tempInputStream.readInt()) {

			Serializer.LoadMessage(tempInputStream, header);

		}
		else 
			throw new XDRException("AnsModifyGameMailReceivedTime2.Load() - Invalid message identifier");
	}

	/**
	 * {@inheritDoc}
	 */
	public void Save(OutputStream outputStream) throws IOException, XDRException {
		DataOutputStream tempOutputStream = new DataOutputStream(outputStream);

		if (!bSubMessageFlag) 
			tempOutputStream.writeInt(nMsgID);

		Serializer.SaveMessage(tempOutputStream, header);
	}

	/**
	 * {@inheritDoc}
	 */
	public byte[] Save() throws IOException, XDRException {
		// Allocates the upper bound, then writes into it through a ByteBuffer whose position
		// tracks the bytes used.
		int nSize = GetMaxLength();
		byte[] buf = new byte[nSize];
		ByteBuffer tempByteBuffer = ByteBuffer.wrap(buf);

		if (!bSubMessageFlag) 
			tempByteBuffer.putInt(nMsgID);

		Serializer.SaveMessage(tempByteBuffer, header);
		// If the position reached the end, the whole array is returned; otherwise only the written
		// prefix is copied out.
		if (tempByteBuffer.position() == buf.length)
			return buf;
		else {
			byte[] realBuf = new byte[tempByteBuffer.position()];
			System.arraycopy(buf,  0,  realBuf, 0, tempByteBuffer.position());
			return realBuf;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
}
