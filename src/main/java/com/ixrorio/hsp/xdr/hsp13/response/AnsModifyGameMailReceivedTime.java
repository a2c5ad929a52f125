/*
 * Encodes and decodes a response whose only payload is an AnsHeader, through the IMessage methods.
 * Standalone, the wire form is the int nMsgID followed by the header. Once the sub-message flag is
 * set, the ID is neither counted, written nor expected. Save() sizes its buffer from GetMaxLength,
 * and both Load overloads check the ID before handing the rest to Serializer.LoadMessage.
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

public class AnsModifyGameMailReceivedTime implements IMessage {
	public static final int nMsgID = 80709434;

	/**
	 * Response Header
	 */
	public AnsHeader header;


	/**
	 * False by default, so the ID leads the encoding. Sender and receiver must agree on this flag,
	 * or one side writes the ID while the other reads it as header bytes.
	 */
	private boolean bSubMessageFlag = false;

	public AnsModifyGameMailReceivedTime() {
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
	 * Gives the same sum as GetLength because the header is the only field. Save() uses this sum
	 * as its buffer size.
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
		return "AnsModifyGameMailReceivedTime";
	}

	/**
	 * {@inheritDoc}
	 */
	public int Load(byte[] buffer, int nOffset) throws IOException, XDRException {
		// Rejects a negative offset or one at or past the end, so an empty array always throws
		// here.
		if (nOffset < buffer.length && nOffset >= 0) {
			ByteBuffer temp = ByteBuffer.wrap(buffer);
			temp.position(nOffset);

			// The flag is tested first, so getInt is skipped for embedded messages. Otherwise four
			// bytes are consumed, and any ID other than nMsgID throws before the header is
			// touched.
			if (bSubMessageFlag || nMsgID == temp.getInt()) {

				Serializer.LoadMessage(temp, header);

			}
			else 
				throw new XDRException("AnsModifyGameMailReceivedTime.Load() - Invalid message identifier");

			// Returns the bytes consumed from nOffset; for example, starting at 8 and ending at
			// position 28 returns 20.
			return temp.position() - nOffset;
		}
		else
			throw new XDRException("AnsModifyGameMailReceivedTime.Load() - Invalid value of offset");
	}

	/**
	 * {@inheritDoc}
	 */
	public void Load(InputStream inputStream) throws IOException, XDRException {
		DataInputStream tempInputStream = new DataInputStream(inputStream);

		if (bSubMessageFlag || nMsgID == tempInputStream.readInt()) {

			Serializer.LoadMessage(tempInputStream, header);

		}
		else 
			throw new XDRException("AnsModifyGameMailReceivedTime.Load() - Invalid message identifier");
	}

	/**
	 * {@inheritDoc}
	 */
	public void Save(OutputStream outputStream) throws IOException, XDRException {
		// writeInt emits the ID big-endian, the same byte order ByteBuffer.putInt uses by default
		// in Save().
		DataOutputStream tempOutputStream = new DataOutputStream(outputStream);

		if (!bSubMessageFlag) 
			tempOutputStream.writeInt(nMsgID);

		Serializer.SaveMessage(tempOutputStream, header);
	}

	/**
	 * {@inheritDoc}
	 */
	public byte[] Save() throws IOException, XDRException {
		int nSize = GetMaxLength();
		byte[] buf = new byte[nSize];
		ByteBuffer tempByteBuffer = ByteBuffer.wrap(buf);

		if (!bSubMessageFlag) 
			tempByteBuffer.putInt(nMsgID);

		Serializer.SaveMessage(tempByteBuffer, header);
		// The array is copied into a shorter one only when fewer bytes were written than
		// GetMaxLength reserved.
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
