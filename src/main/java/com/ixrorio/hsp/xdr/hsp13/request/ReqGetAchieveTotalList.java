/*
 * Encodes and decodes a request made of a header and one member number, through either a byte
 * array or streams. All four wire paths share one layout: an optional int identifier, then the
 * header through the Serializer, then the long. Load must read fields in the same order that Save
 * writes them. The sub-message flag decides whether the identifier is written, counted and
 * checked, so sender and receiver must set it the same way before any call.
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

public class ReqGetAchieveTotalList implements IMessage {
	public final static int nMsgID = 161266954;
	
	public ReqHeader header = new ReqHeader();
	public long memberNo;
		private boolean bSubMessageFlag = false;
	
	public int GetID() {
		return 161266954;
	}
	
	/**
	 * There is no variable-length field, so this sum always equals GetMaxLength; the identifier's
	 * length is added only while the flag is clear.
	 */
	public int GetLength() throws XDRException {
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetLongLength(memberNo);
		return length;
	}
	
	public int GetMaxLength() throws XDRException {
		int length = 0;
	
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetLongLength(memberNo);
		return length;
	}

	public String GetName() {
		return "ReqGetAchieveTotalList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Returns the bytes consumed from nOffset. An offset equal to the array length is rejected, so
	 * an empty array always throws, and an array too short for the fields makes ByteBuffer throw
	 * BufferUnderflowException.
	 */
	public int Load(byte[] abyBuffer, int nOffset) throws IOException, XDRException {
		if( nOffset >= abyBuffer.length || nOffset < 0 )
			throw new XDRException("ReqGetAchieveTotalList.Load() - Invalid value of offset");
		
		ByteBuffer src = ByteBuffer.wrap(abyBuffer);
		((Buffer) src).position(nOffset);
	
		if (!bSubMessageFlag)
			if (nMsgID != src.getInt())
				throw new XDRException("ReqGetAchieveTotalList.Load() - Invalid message identifier");

		Serializer.LoadMessage(src, header);
		memberNo = Serializer.LoadLong(src);

		return (src.position() - nOffset);
	}

	public void Load(InputStream inputstream) throws IOException, XDRException {
		DataInputStream datainputstream = new DataInputStream(inputstream);
	
		if (!bSubMessageFlag)
			if (nMsgID != datainputstream.readInt())
				throw new XDRException("ReqGetAchieveTotalList.Load() - Invalid message identifier");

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
	 * Allocates GetMaxLength bytes and writes the same layout as the stream Save, copying into a
	 * shorter array only when fewer bytes were written than allocated.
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
