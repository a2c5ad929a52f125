/*
 * Encodes and decodes a fixed-size request: an optional int identifier, a header and one long
 * member number. It supports byte-array and stream forms of both Load and Save, and all of them
 * keep the same field order. The sub-message flag is per-instance state that removes the
 * identifier from the counted, written and checked bytes when set.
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

public class ReqGetAchieveTotalOfAllGame implements IMessage {
	public final static int nMsgID = 232240618;
	
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	private boolean bSubMessageFlag = false;
	
	public int GetID() {
		return 232240618;
	}
	
	public int GetLength() throws XDRException {
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetLongLength(memberNo);
		return length;
	}
	
	/**
	 * This repeats GetLength because every field has a fixed size; Save() relies on this value to
	 * size its array.
	 */
	public int GetMaxLength() throws XDRException {
		int length = 0;
	
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetLongLength(memberNo);
		return length;
	}

	public String GetName() {
		return "ReqGetAchieveTotalOfAllGame";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Throws before reading when nOffset is negative or not below the array length. Otherwise it
	 * returns the number of bytes read, which a caller can use to step to the next message in the
	 * same array.
	 */
	public int Load(byte[] abyBuffer, int nOffset) throws IOException, XDRException {
		if( nOffset >= abyBuffer.length || nOffset < 0 )
			throw new XDRException("ReqGetAchieveTotalOfAllGame.Load() - Invalid value of offset");
		
		// The following position call goes through the Buffer type, so the call binds to
		// Buffer.position(int) rather than to the ByteBuffer override that some Java versions
		// declare with a different return type.
		ByteBuffer src = ByteBuffer.wrap(abyBuffer);
		((Buffer) src).position(nOffset);
	
		// A wrong identifier throws before the header is touched, so the header and memberNo keep
		// their previous values.
		if (!bSubMessageFlag)
			if (nMsgID != src.getInt())
				throw new XDRException("ReqGetAchieveTotalOfAllGame.Load() - Invalid message identifier");

		Serializer.LoadMessage(src, header);
		memberNo = Serializer.LoadLong(src);

		return (src.position() - nOffset);
	}

	/**
	 * Unlike the array form, this returns no byte count, and it blocks or throws according to the
	 * stream when data runs short.
	 */
	public void Load(InputStream inputstream) throws IOException, XDRException {
		DataInputStream datainputstream = new DataInputStream(inputstream);
	
		if (!bSubMessageFlag)
			if (nMsgID != datainputstream.readInt())
				throw new XDRException("ReqGetAchieveTotalOfAllGame.Load() - Invalid message identifier");

		Serializer.LoadMessage(datainputstream, header);
		memberNo = Serializer.LoadLong(datainputstream);
	}
	
	public void Save(OutputStream outputstream) throws IOException, XDRException {
		DataOutputStream dataoutputstream = new DataOutputStream(outputstream);
	
		if (!bSubMessageFlag)
			dataoutputstream.writeInt(nMsgID);

		Serializer.SaveMessage(dataoutputstream, header);
		Serializer.SaveLong(dataoutputstream, memberNo);
	}

	/**
	 * Any difference between the allocated and written sizes causes a copy into an exact-length
	 * array.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] abyBuffer = new byte[GetMaxLength()];
		ByteBuffer dest = ByteBuffer.wrap(abyBuffer);
		
		if (!bSubMessageFlag)
			dest.putInt(nMsgID);

		Serializer.SaveMessage(dest, header);
		Serializer.SaveLong(dest, memberNo);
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
