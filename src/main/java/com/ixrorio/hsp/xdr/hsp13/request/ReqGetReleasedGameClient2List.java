/*
 * Encodes and decodes a paged request of ReqHeader, int osNo, a marketCode string, then offset and
 * count ints, behind an optional four-byte message ID. GetLength gives the exact size, and
 * GetMaxLength gives an upper bound using the string's maximum size. Save() allocates that bound
 * and trims to what was written. The byte-array Load returns how many bytes it consumed, while the
 * stream Load just reads and returns nothing.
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
import java.nio.ByteBuffer;

public class ReqGetReleasedGameClient2List implements IMessage {
	public static final int nMsgID = 211004842;
	public int GetID(){ return nMsgID; }
	public ReqHeader header = new ReqHeader();
	public int osNo;
	/**
	 * Left null until assigned or loaded; every string call passes "" alongside it.
	 */
	public String marketCode;
	/**
	 * Shadowed by the offset parameter of Load(byte[], int), so that method assigns it as
	 * this.offset.
	 */
	public int offset;
	public int count;
	private boolean bSubMessageFlag = false;
	
	@Override
	public int GetLength() throws XDRException {
		int	nLength = 0;
		if( false == bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringLength(marketCode,"");
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int	nLength = 0;
		if( false == bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		// The only term that differs from GetLength, making this a size bound rather than an exact
		// length.
		nLength += Serializer.GetStringMaxLength(marketCode,"");
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	@Override
	public String GetName() {
		return "ReqGetReleasedGameClient2List";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		// Checks the parameter offset, the start position in buf, against the array bounds; the
		// paging field is not involved.
		if (offset >= buf.length || offset < 0)
			throw new XDRException("ReqGetReleasedGameClient2List.Load() - Invalid value of offset");
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		byteBuffer.position(offset);
		// A wrong ID throws before any field is assigned, leaving the previous values in place.
		if( false == bSubMessageFlag )
			if( nMsgID != byteBuffer.getInt() )
				throw new XDRException("ReqGetReleasedGameClient2List.Load() - Invalid message identifier");
		Serializer.LoadMessage(byteBuffer, header);
		osNo = Serializer.LoadInt(byteBuffer);
		marketCode = Serializer.LoadString(byteBuffer, "");
		// Assigns the paging field; the return below subtracts the parameter offset, so it yields
		// bytes consumed, e.g. starting at 4 and finishing at 40 returns 36.
		this.offset = Serializer.LoadInt(byteBuffer);
		count = Serializer.LoadInt(byteBuffer);
		return byteBuffer.position()-offset;
	}

	@Override
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);
		if( false == bSubMessageFlag )
			if( nMsgID != dis.readInt() )
				throw new XDRException("ReqGetReleasedGameClient2List.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		osNo = Serializer.LoadInt(dis);
		marketCode = Serializer.LoadString(dis, "");
		// In this overload the bare name refers to the field, since no parameter hides it.
		offset = Serializer.LoadInt(dis);
		count = Serializer.LoadInt(dis);
	}

	@Override
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(out);
		if( false == bSubMessageFlag )
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, osNo);
		Serializer.SaveString(dos, marketCode, "");
		// Written in the same slot both Load overloads read it from, after marketCode and before
		// count.
		Serializer.SaveInt(dos, offset);
		Serializer.SaveInt(dos, count);
	}

	public byte[] Save() throws IOException, XDRException {
		// Reserves the upper bound so every field fits before trimming.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		if( false == bSubMessageFlag )
			byteBuffer.putInt(nMsgID);
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveInt(byteBuffer, osNo);
		Serializer.SaveString(byteBuffer, marketCode, "");
		Serializer.SaveInt(byteBuffer, offset);
		Serializer.SaveInt(byteBuffer, count);
		// When the string encodes shorter than its maximum, only the written prefix is kept; 30
		// bytes written of 50 reserved yields a 30-byte array.
		if( byteBuffer.position() != buffer.length ){
			byte[] result = new byte[byteBuffer.position()];
			System.arraycopy(buffer, 0, result, 0, byteBuffer.position());
			buffer = result;
		}
		return buffer;
	}

	@Override
	public void SetSubMessageFlag(boolean b) {
		bSubMessageFlag = b;

	}

}
