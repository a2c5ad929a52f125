/*
 * Converts one game mate relation to and from a binary message: an optional four-byte identifier,
 * then memberNo, gameNo, relationType and registeredTime in that order. The length methods, both
 * Load methods and both Save methods share this order, and the private sub-message flag decides in
 * each whether the identifier is written and checked.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Game mate relation with one member: member, game, relation type and the time it was made
 * (yyyyMMddHHmmss).
 */
public class GameMateRelation implements IMessage {
	public static final int nMsgID = 69183866;
	public long memberNo;
	public int gameNo;
	/**
	 * A Java byte is signed, so a relation value of 200 written by other code reads back here as
	 * -56.
	 */
	public byte relationType;
	public String registeredTime;
	private boolean bSubMessageFlag;

	public GameMateRelation() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 69183866;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(69183866);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetByteLength(relationType);
		nLength += Serializer.GetStringLength(registeredTime, "");

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(69183866);
		nMaxLength += Serializer.GetLongLength(memberNo);
		nMaxLength += Serializer.GetIntLength(gameNo);
		nMaxLength += Serializer.GetByteLength(relationType);
		nMaxLength += Serializer.GetStringMaxLength(registeredTime, "");

		return nMaxLength;
	}

	public String GetName() {
		return "GameMateRelation";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("GameMateRelation.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// On mismatch nothing has been assigned yet, so the object keeps its previous field
		// values.
		if (!bSubMessageFlag && 69183866 != buffer.getInt())
			throw new XDRException("GameMateRelation.Load() - Invalid message identifier");
		memberNo = Serializer.LoadLong(buffer);
		gameNo = Serializer.LoadInt(buffer);
		// Read as one byte between gameNo and registeredTime, the same slot both Save methods
		// write it to.
		relationType = Serializer.LoadByte(buffer);
		registeredTime = Serializer.LoadString(buffer, "");
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		// With the flag on, the first bytes of the stream are taken directly as memberNo.
		if (!bSubMessageFlag && 69183866 != dataInputStream.readInt())
			throw new XDRException("GameMateRelation.Load() - Invalid message identifier");
		memberNo = Serializer.LoadLong(dataInputStream);
		gameNo = Serializer.LoadInt(dataInputStream);
		relationType = Serializer.LoadByte(dataInputStream);
		registeredTime = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(69183866);
		Serializer.SaveLong(dataOutputStream, memberNo);
		Serializer.SaveInt(dataOutputStream, gameNo);
		Serializer.SaveByte(dataOutputStream, relationType);
		Serializer.SaveString(dataOutputStream, registeredTime, "");
	}

	public byte[] Save()
		throws IOException, XDRException {
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(69183866);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveByte(buffer, relationType);
		Serializer.SaveString(buffer, registeredTime, "");
		// The position counts bytes written from index 0; the copy keeps only those, so the
		// returned array's length equals the bytes written, for example 30 out of a bound of 50.
		int nNewDataLength = buffer.position();
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	/**
	 * Set before calling Load or Save; each checks the flag only once, at its start.
	 */
	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
