/*
 * Converts a punishment record, two strings around an int count, to and from byte arrays or
 * streams. Load and Save for arrays and for streams follow the same three-field order after an
 * optional identifier. Save() builds its result in an array sized by GetMaxLength, then trims it.
 * The end date travels as an ordinary string; no method here parses or checks its format.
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
 * Punishment of a member: type, count and end date (yyyyMMddHHmmss).
 */
public class PunishInfo implements IMessage {
	/**
	 * Leading int of a standalone encoding; Load throws XDRException when the first int read
	 * differs.
	 */
	public static final int nMsgID = 99537290;
	public String punishType;
	public int count;
	public String endDate;
	/**
	 * False by default, so a fresh instance writes and expects the identifier.
	 */
	private boolean bSubMessageFlag;

	public PunishInfo() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 99537290;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(99537290);
		nLength += Serializer.GetStringLength(punishType, "");
		nLength += Serializer.GetIntLength(count);
		nLength += Serializer.GetStringLength(endDate, "");

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(99537290);
		nMaxLength += Serializer.GetStringMaxLength(punishType, "");
		nMaxLength += Serializer.GetIntLength(count);
		nMaxLength += Serializer.GetStringMaxLength(endDate, "");

		return nMaxLength;
	}

	public String GetName() {
		return "PunishInfo";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// A negative offset or one at or past the end is refused, so a zero-length array always
		// fails here.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("PunishInfo.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		if (!bSubMessageFlag && 99537290 != buffer.getInt())
			throw new XDRException("PunishInfo.Load() - Invalid message identifier");
		punishType = Serializer.LoadString(buffer, "");
		count = Serializer.LoadInt(buffer);
		endDate = Serializer.LoadString(buffer, "");
		// Returns the bytes consumed from nOffset; when the identifier is present, this count
		// includes its four bytes.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		// readInt consumes four bytes even on a mismatch, so a failed check leaves the stream past
		// the identifier.
		if (!bSubMessageFlag && 99537290 != dataInputStream.readInt())
			throw new XDRException("PunishInfo.Load() - Invalid message identifier");
		punishType = Serializer.LoadString(dataInputStream, "");
		count = Serializer.LoadInt(dataInputStream);
		endDate = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(99537290);
		Serializer.SaveString(dataOutputStream, punishType, "");
		Serializer.SaveInt(dataOutputStream, count);
		Serializer.SaveString(dataOutputStream, endDate, "");
	}

	public byte[] Save()
		throws IOException, XDRException {
		// This is an upper bound, since strings count at their maximum size; the surplus is
		// trimmed below.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(99537290);
		Serializer.SaveString(buffer, punishType, "");
		Serializer.SaveInt(buffer, count);
		Serializer.SaveString(buffer, endDate, "");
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
	 * Affects only later calls; nothing already encoded or loaded changes.
	 */
	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
