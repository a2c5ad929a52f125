/*
 * Serializes the response to a game-relation change, whose body is only an AnsHeader. Standalone
 * messages start with nMsgID and Load refuses any other leading int; setting the sub-message flag
 * removes that prefix from sizing, writing and reading alike. Save() writes into a buffer sized by
 * GetMaxLength and trims it to what was written.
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

//**********************************************************
// 1. 제목: 메시지 정의: AnsModifyGameRelation::게임관계정보 변경
//**********************************************************

public class AnsModifyGameRelation implements IMessage {
	/**
	 * Identifies this message type on the wire; both Load overloads throw if the leading int
	 * differs.
	 */
	public static final int nMsgID = 119653450;

	/**
	 * Response Header
	 */
	public AnsHeader header;


	/**
	 * Shared by every encode and decode method, so changing it between Save and Load of the same
	 * bytes breaks the round trip.
	 */
	private boolean bSubMessageFlag = false;

	public AnsModifyGameRelation() {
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
		// Adds the ID size only for standalone messages, then whatever Serializer reports for the
		// header.
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	/**
	 * Here the maximum equals the exact length, since no field has a variable-size maximum.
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
		return "AnsModifyGameRelation";
	}

	/**
	 * {@inheritDoc}
	 */
	public int Load(byte[] buffer, int nOffset) throws IOException, XDRException {
		// An offset of -1, or one equal to buffer.length, falls through to the offset error.
		if (nOffset < buffer.length && nOffset >= 0) {
			ByteBuffer temp = ByteBuffer.wrap(buffer);
			temp.position(nOffset);

			// A wrong ID throws instead of reading, so a mismatched message leaves the header
			// untouched.
			if (bSubMessageFlag || nMsgID == temp.getInt()) {

				Serializer.LoadMessage(temp, header);

			}
			else 
				throw new XDRException("AnsModifyGameRelation.Load() - Invalid message identifier");

			// Returns the number of bytes consumed; for example, starting at offset 4 with 16
			// bytes read, the position is 20 and 16 is returned.
			return temp.position() - nOffset;
		}
		else
			throw new XDRException("AnsModifyGameRelation.Load() - Invalid value of offset");
	}

	/**
	 * {@inheritDoc}
	 */
	public void Load(InputStream inputStream) throws IOException, XDRException {
		DataInputStream tempInputStream = new DataInputStream(inputStream);

		// Wrapping the stream gives readInt, which reads the ID big-endian like ByteBuffer.getInt
		// in the array overload.
		if (bSubMessageFlag || nMsgID == tempInputStream.readInt()) {

			Serializer.LoadMessage(tempInputStream, header);

		}
		else 
			throw new XDRException("AnsModifyGameRelation.Load() - Invalid message identifier");
	}

	/**
	 * {@inheritDoc}
	 */
	public void Save(OutputStream outputStream) throws IOException, XDRException {
		DataOutputStream tempOutputStream = new DataOutputStream(outputStream);

		// The ID is written only when this message is not embedded, matching what Load expects.
		if (!bSubMessageFlag) 
			tempOutputStream.writeInt(nMsgID);

		Serializer.SaveMessage(tempOutputStream, header);
	}

	/**
	 * {@inheritDoc}
	 */
	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized from GetMaxLength, not GetLength, so it can only be too large, never
		// too small.
		int nSize = GetMaxLength();
		byte[] buf = new byte[nSize];
		ByteBuffer tempByteBuffer = ByteBuffer.wrap(buf);

		if (!bSubMessageFlag) 
			tempByteBuffer.putInt(nMsgID);

		Serializer.SaveMessage(tempByteBuffer, header);
		// An exact fit is returned without copying; a shorter write is copied into an array of
		// position() bytes.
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
