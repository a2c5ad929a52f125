/*
 * Carries one identity-provider account as a binary message of two strings and a flag, always
 * encoded in the order idpCode, idpId, expose. GetLength and GetMaxLength size the same field
 * sequence that both Save overloads write and both Load overloads read, so all six must change
 * together. Unless the sub-message flag is set, an int id leads the encoding, and Load rejects
 * input whose leading int differs from it.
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
 * Identity provider account of a member: IdP code, IdP id and whether it is exposed.
 */
public class IdpInfo implements IMessage {
	public static final int nMsgID = 213320490;
	public String idpCode;
	public String idpId;
	public boolean expose;
	/**
	 * When true, the leading id is neither counted, written nor checked, so whoever loads an
	 * embedded copy must set the same flag as whoever saved it, or every later field is read four
	 * bytes off.
	 */
	private boolean bSubMessageFlag;

	public IdpInfo() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 213320490;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(213320490);
		nLength += Serializer.GetStringLength(idpCode, "");
		nLength += Serializer.GetStringLength(idpId, "");
		nLength += Serializer.GetBooleanLength(expose);

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(213320490);
		nMaxLength += Serializer.GetStringMaxLength(idpCode, "");
		nMaxLength += Serializer.GetStringMaxLength(idpId, "");
		nMaxLength += Serializer.GetBooleanLength(expose);

		return nMaxLength;
	}

	public String GetName() {
		return "IdpInfo";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the number of bytes consumed from nOffset, so a caller holding several messages in
	 * one array can add it to the offset to reach the next one. An offset equal to data.length is
	 * rejected, so an empty array always fails.
	 */
	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("IdpInfo.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// The id is checked before any field is assigned, so a mismatch leaves the previous values
		// in place.
		if (!bSubMessageFlag && 213320490 != buffer.getInt())
			throw new XDRException("IdpInfo.Load() - Invalid message identifier");
		idpCode = Serializer.LoadString(buffer, "");
		idpId = Serializer.LoadString(buffer, "");
		expose = Serializer.LoadBoolean(buffer);
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 213320490 != dataInputStream.readInt())
			throw new XDRException("IdpInfo.Load() - Invalid message identifier");
		idpCode = Serializer.LoadString(dataInputStream, "");
		idpId = Serializer.LoadString(dataInputStream, "");
		expose = Serializer.LoadBoolean(dataInputStream);
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(213320490);
		Serializer.SaveString(dataOutputStream, idpCode, "");
		Serializer.SaveString(dataOutputStream, idpId, "");
		Serializer.SaveBoolean(dataOutputStream, expose);
	}

	public byte[] Save()
		throws IOException, XDRException {
		// Allocates the upper bound, writes in the same order as Save(OutputStream), then trims:
		// if the bound were 40 and the fields took 31 bytes, a 31-byte copy is returned.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(213320490);
		Serializer.SaveString(buffer, idpCode, "");
		Serializer.SaveString(buffer, idpId, "");
		Serializer.SaveBoolean(buffer, expose);
		int nNewDataLength = buffer.position();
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
