/*
 * Converts one bucket entry to and from a binary message: an optional four-byte identifier, then
 * memberNo, bucketName and value in that order. GetLength and GetMaxLength measure that layout,
 * both Save methods write it and both Load methods read it back, so a field added or moved must
 * change in all six alike. While the private sub-message flag is true, the identifier is neither
 * written nor checked, so writer and reader must agree on it.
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
 * One stored key/value of a member's game bucket: memberNo, bucketName, value.
 */
public class GameBucketInfo implements IMessage {
	/**
	 * Kept equal to the literal that GetID returns and that every method writes or checks; the
	 * methods use the literal, not this constant, so all copies must change together.
	 */
	public static final int nMsgID = 149817194;
	public long memberNo;
	public String bucketName;
	public String value;
	private boolean bSubMessageFlag;

	public GameBucketInfo() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 149817194;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(149817194);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(bucketName, "");
		nLength += Serializer.GetStringLength(value, "");

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(149817194);
		nMaxLength += Serializer.GetLongLength(memberNo);
		nMaxLength += Serializer.GetStringMaxLength(bucketName, "");
		nMaxLength += Serializer.GetStringMaxLength(value, "");

		return nMaxLength;
	}

	public String GetName() {
		return "GameBucketInfo";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// Rejects a negative offset or one at or past the end; an empty array always fails here,
		// since 0 >= 0.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("GameBucketInfo.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		if (!bSubMessageFlag && 149817194 != buffer.getInt())
			throw new XDRException("GameBucketInfo.Load() - Invalid message identifier");
		memberNo = Serializer.LoadLong(buffer);
		bucketName = Serializer.LoadString(buffer, "");
		value = Serializer.LoadString(buffer, "");
		// Returns the bytes consumed from nOffset, so a caller can step to what follows; starting
		// at 10 and ending at 42 gives 32.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 149817194 != dataInputStream.readInt())
			throw new XDRException("GameBucketInfo.Load() - Invalid message identifier");
		memberNo = Serializer.LoadLong(dataInputStream);
		bucketName = Serializer.LoadString(dataInputStream, "");
		value = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(149817194);
		Serializer.SaveLong(dataOutputStream, memberNo);
		Serializer.SaveString(dataOutputStream, bucketName, "");
		Serializer.SaveString(dataOutputStream, value, "");
	}

	public byte[] Save()
		throws IOException, XDRException {
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(149817194);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveString(buffer, bucketName, "");
		Serializer.SaveString(buffer, value, "");
		int nNewDataLength = buffer.position();
		// Trims the array sized from the upper bound down to what was written; with a bound of 80
		// and 26 bytes written, a fresh 26-byte copy is returned, otherwise the array itself.
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
