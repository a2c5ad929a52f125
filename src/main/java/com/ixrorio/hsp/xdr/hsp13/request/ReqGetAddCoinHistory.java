/*
 * Encodes and decodes a history query request: a header followed by a target member number, a coin
 * type code, a history type code, a sequence offset and a count, through either a byte array or
 * streams. On the wire, the header comes first and the other fields follow in declaration order;
 * Load and both Save methods follow this same sequence. The sub-message flag, when set, removes
 * the leading int identifier from counting, writing and checking. Save() allocates GetMaxLength
 * bytes and then shortens the array to what was written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class ReqGetAddCoinHistory implements IMessage {
	public final static int nMsgID = 220468730;
	
	/**
	 * The header is declared after these fields but is serialized before them; wire order comes
	 * from the Load and Save bodies, not from the declarations.
	 */
	public long targetMemberNo;
	/**
	 * The only variable-length field; it is passed to the Serializer with an empty second argument
	 * in every length, load and save call.
	 */
	public String coinTypeCode;
	public int historyTypeCode;
	public long seqOffset;
	public int count;
	public ReqHeader header = new ReqHeader();
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return 220468730;
	}

	public int GetLength() throws XDRException {
		int length = 0;

		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetLongLength(targetMemberNo);
		length += Serializer.GetStringLength(coinTypeCode, "");
		length += Serializer.GetIntLength(historyTypeCode);
		length += Serializer.GetLongLength(seqOffset);
		length += Serializer.GetIntLength(count);
		return length;
	}

	/**
	 * Matches GetLength except that coinTypeCode uses GetStringMaxLength, which gives the bound
	 * that Save() allocates.
	 */
	public int GetMaxLength() throws XDRException {
		int length = 0;

		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetLongLength(targetMemberNo);
		length += Serializer.GetStringMaxLength(coinTypeCode, "");
		length += Serializer.GetIntLength(historyTypeCode);
		length += Serializer.GetLongLength(seqOffset);
		length += Serializer.GetIntLength(count);
		return length;
	}

	public String GetName() {
		return "ReqGetAddCoinHistory";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset. An offset that is negative or not below the array
	 * length throws before anything is read.
	 */
	public int Load(byte[] abyBuffer, int nOffset) throws IOException, XDRException {
		if( nOffset >= abyBuffer.length || nOffset < 0 )
			throw new XDRException("ReqGetAddCoinHistory.Load() - Invalid value of offset");
		
		ByteBuffer src = ByteBuffer.wrap(abyBuffer);
		((Buffer) src).position(nOffset);

		if (!bSubMessageFlag)
			if (nMsgID != src.getInt())
				throw new XDRException("ReqGetAddCoinHistory.Load() - Invalid message identifier");

		// Fields are read one after another in a fixed order; if the order here and in both Save
		// methods drifts apart, later fields decode from the wrong bytes.
		Serializer.LoadMessage(src, header);
		targetMemberNo = Serializer.LoadLong(src);
		coinTypeCode = Serializer.LoadString(src, "");
		historyTypeCode = Serializer.LoadInt(src);
		seqOffset = Serializer.LoadLong(src);
		count = Serializer.LoadInt(src);

		return (src.position() - nOffset);
	}

	public void Load(InputStream inputstream) throws IOException, XDRException {
		DataInputStream datainputstream = new DataInputStream(inputstream);

		if (!bSubMessageFlag)
			if (nMsgID != datainputstream.readInt())
				throw new XDRException("ReqGetAddCoinHistory.Load() - Invalid message identifier");

		Serializer.LoadMessage(datainputstream, header);
		targetMemberNo = Serializer.LoadLong(datainputstream);
		coinTypeCode = Serializer.LoadString(datainputstream, "");
		historyTypeCode = Serializer.LoadInt(datainputstream);
		seqOffset = Serializer.LoadLong(datainputstream);
		count = Serializer.LoadInt(datainputstream);
	}

	/**
	 * Wraps the caller's stream without closing it.
	 */
	public void Save(OutputStream outputstream) throws IOException, XDRException {
		DataOutputStream dataoutputstream = new DataOutputStream(outputstream);

		if (!bSubMessageFlag)
			dataoutputstream.writeInt(nMsgID);

		Serializer.SaveMessage(dataoutputstream, header);
		Serializer.SaveLong(dataoutputstream, targetMemberNo);
		Serializer.SaveString(dataoutputstream, coinTypeCode, "");
		Serializer.SaveInt(dataoutputstream, historyTypeCode);
		Serializer.SaveLong(dataoutputstream, seqOffset);
		Serializer.SaveInt(dataoutputstream, count);
	}

	/**
	 * For example, with the flag clear, the array first holds the identifier's int length, the
	 * header's length, two long lengths, two int lengths and coinTypeCode's maximum length.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] abyBuffer = new byte[GetMaxLength()];
		ByteBuffer dest = ByteBuffer.wrap(abyBuffer);

		if (!bSubMessageFlag)
			dest.putInt(nMsgID);

		Serializer.SaveMessage(dest, header);
		Serializer.SaveLong(dest, targetMemberNo);
		Serializer.SaveString(dest, coinTypeCode, "");
		Serializer.SaveInt(dest, historyTypeCode);
		Serializer.SaveLong(dest, seqOffset);
		Serializer.SaveInt(dest, count);
		// When coinTypeCode is written shorter than its maximum, the array is copied down to the
		// written length.
		if (dest.position() != abyBuffer.length) {
			byte aTempByte[] = new byte[dest.position()];
			System.arraycopy(abyBuffer, 0, aTempByte, 0, dest.position());
			abyBuffer = aTempByte;
		}

		return abyBuffer;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
}
