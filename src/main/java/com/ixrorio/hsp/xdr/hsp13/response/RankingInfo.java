/*
 * Moves a ranking description (an int factor, two strings, a one-byte period and a reserved
 * string) between object fields and bytes. Array loads check the offset and the identifier, read
 * each field in declaration order and return how many bytes were used; stream loads do the same
 * without a count. Save() writes into an array of GetMaxLength bytes and returns only the used
 * part. Save(OutputStream) writes the same bytes to the caller's stream.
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
 * Ranking description: factor, name, unit text, period and reserved data.
 */
public class RankingInfo implements IMessage {
	/**
	 * Must equal what GetID returns and what each method writes and compares.
	 */
	public static final int nMsgID = 23974314;
	public int rankingFactor;
	public String rankingName;
	public String unitTxt;
	/**
	 * A Java byte, so only -128 to 127 fit; it is carried with the Serializer byte calls, not as
	 * an int.
	 */
	public byte rankingPeriod;
	/**
	 * The last field; like the other strings it is null until loaded or set.
	 */
	public String reserved;
	private boolean bSubMessageFlag;

	public RankingInfo() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 23974314;
	}

	public int GetLength()
		throws XDRException {
		// Adds the identifier only for standalone messages, then each field's current encoded
		// size.
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(23974314);
		nLength += Serializer.GetIntLength(rankingFactor);
		nLength += Serializer.GetStringLength(rankingName, "");
		nLength += Serializer.GetStringLength(unitTxt, "");
		nLength += Serializer.GetByteLength(rankingPeriod);
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(23974314);
		nMaxLength += Serializer.GetIntLength(rankingFactor);
		nMaxLength += Serializer.GetStringMaxLength(rankingName, "");
		nMaxLength += Serializer.GetStringMaxLength(unitTxt, "");
		nMaxLength += Serializer.GetByteLength(rankingPeriod);
		nMaxLength += Serializer.GetStringMaxLength(reserved, "");

		return nMaxLength;
	}

	public String GetName() {
		return "RankingInfo";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("RankingInfo.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// Checked only for standalone messages; with the flag set, the first int is taken as
		// rankingFactor.
		if (!bSubMessageFlag && 23974314 != buffer.getInt())
			throw new XDRException("RankingInfo.Load() - Invalid message identifier");
		rankingFactor = Serializer.LoadInt(buffer);
		rankingName = Serializer.LoadString(buffer, "");
		unitTxt = Serializer.LoadString(buffer, "");
		// Read with LoadByte, not LoadInt; using the int call here would misplace reserved.
		rankingPeriod = Serializer.LoadByte(buffer);
		reserved = Serializer.LoadString(buffer, "");
		// For example, a standalone message loaded from offset 0 that ends at position 57 returns
		// 57; one loaded from offset 20 that ends at 77 also returns 57.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 23974314 != dataInputStream.readInt())
			throw new XDRException("RankingInfo.Load() - Invalid message identifier");
		rankingFactor = Serializer.LoadInt(dataInputStream);
		rankingName = Serializer.LoadString(dataInputStream, "");
		unitTxt = Serializer.LoadString(dataInputStream, "");
		rankingPeriod = Serializer.LoadByte(dataInputStream);
		reserved = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		// The identifier goes out through DataOutputStream.writeInt, which is big-endian like
		// ByteBuffer.putInt in Save(), so the leading int has the same bytes in both outputs.
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(23974314);
		Serializer.SaveInt(dataOutputStream, rankingFactor);
		Serializer.SaveString(dataOutputStream, rankingName, "");
		Serializer.SaveString(dataOutputStream, unitTxt, "");
		Serializer.SaveByte(dataOutputStream, rankingPeriod);
		Serializer.SaveString(dataOutputStream, reserved, "");
	}

	public byte[] Save()
		throws IOException, XDRException {
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(23974314);
		Serializer.SaveInt(buffer, rankingFactor);
		Serializer.SaveString(buffer, rankingName, "");
		Serializer.SaveString(buffer, unitTxt, "");
		Serializer.SaveByte(buffer, rankingPeriod);
		Serializer.SaveString(buffer, reserved, "");
		int nNewDataLength = buffer.position();
		// Trim step: the written count is usually below the bound, so a copy of just that many
		// bytes is returned.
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
