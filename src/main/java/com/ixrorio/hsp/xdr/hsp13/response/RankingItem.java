/*
 * Encodes one ranking row as a long member number, a double score, two ints and an extra string,
 * in that fixed order. Standalone encodings begin with the identifier, which both Loads verify;
 * sub-messages omit it. The length methods feed Save(), which fills a bounded array and trims it.
 * Every load and save path must keep the same field sequence.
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
 * One row of a ranking: member, score, grade, change of grade and extra data.
 */
public class RankingItem implements IMessage {
	public static final int nMsgID = 100648426;
	/**
	 * A 64-bit value, stored and read with the long Serializer calls.
	 */
	public long memberNo;
	/**
	 * Read and written with the double Serializer calls, right after memberNo.
	 */
	public double rankingScore;
	public int grade;
	public int changeGrade;
	public String rankingExtra;
	private boolean bSubMessageFlag;

	/**
	 * Only the flag is set; memberNo, rankingScore and the ints start at zero, and rankingExtra at
	 * null.
	 */
	public RankingItem() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 100648426;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(100648426);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetDoubleLength(rankingScore);
		nLength += Serializer.GetIntLength(grade);
		nLength += Serializer.GetIntLength(changeGrade);
		nLength += Serializer.GetStringLength(rankingExtra, "");

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		// Only rankingExtra uses a max-length call; the numeric fields count the same here as in
		// GetLength.
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(100648426);
		nMaxLength += Serializer.GetLongLength(memberNo);
		nMaxLength += Serializer.GetDoubleLength(rankingScore);
		nMaxLength += Serializer.GetIntLength(grade);
		nMaxLength += Serializer.GetIntLength(changeGrade);
		nMaxLength += Serializer.GetStringMaxLength(rankingExtra, "");

		return nMaxLength;
	}

	public String GetName() {
		return "RankingItem";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// With a 24-byte array, offsets 0 to 23 pass and 24 throws XDRException; for a standalone
		// message, 23 passes but then fails on the four-byte getInt with BufferUnderflowException.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("RankingItem.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		if (!bSubMessageFlag && 100648426 != buffer.getInt())
			throw new XDRException("RankingItem.Load() - Invalid message identifier");
		// After the identifier check, fields are read in the order both Saves write them.
		memberNo = Serializer.LoadLong(buffer);
		rankingScore = Serializer.LoadDouble(buffer);
		grade = Serializer.LoadInt(buffer);
		changeGrade = Serializer.LoadInt(buffer);
		rankingExtra = Serializer.LoadString(buffer, "");
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		// A mismatched identifier aborts before any field is assigned, leaving earlier values in
		// place.
		if (!bSubMessageFlag && 100648426 != dataInputStream.readInt())
			throw new XDRException("RankingItem.Load() - Invalid message identifier");
		memberNo = Serializer.LoadLong(dataInputStream);
		rankingScore = Serializer.LoadDouble(dataInputStream);
		grade = Serializer.LoadInt(dataInputStream);
		changeGrade = Serializer.LoadInt(dataInputStream);
		rankingExtra = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		// Wraps the caller's stream without closing it, so further writes to the same stream may
		// follow.
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(100648426);
		Serializer.SaveLong(dataOutputStream, memberNo);
		Serializer.SaveDouble(dataOutputStream, rankingScore);
		Serializer.SaveInt(dataOutputStream, grade);
		Serializer.SaveInt(dataOutputStream, changeGrade);
		Serializer.SaveString(dataOutputStream, rankingExtra, "");
	}

	public byte[] Save()
		throws IOException, XDRException {
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		// The wrapped array itself is returned when the write fills it exactly, so no copy is made
		// in that case.
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(100648426);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveDouble(buffer, rankingScore);
		Serializer.SaveInt(buffer, grade);
		Serializer.SaveInt(buffer, changeGrade);
		Serializer.SaveString(buffer, rankingExtra, "");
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
	 * Takes effect on the next length, load or save call.
	 */
	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
