/*
 * Converts a header-only response to and from bytes through the XDR Serializer, prefixed by a
 * message ID int when the private sub-message flag is clear; every Load and Save overload and both
 * length methods follow that ID-then-header layout.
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

public class AnsPing implements IMessage
{
	/**
	 * Big-endian four-byte int at the start of standalone encodings; Load compares it first and
	 * throws on any other value.
	 */
	public static final int nMsgID = 83311514;
	public int GetID()
	{
		return nMsgID;
	}

	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();


	public int GetLength() throws XDRException
	{
		int nLn = 0;
		if( !bSubMessageFlag ) nLn += Serializer.GetIntLength(GetID());
		nLn += Serializer.GetMessageLength(header);
		return nLn;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLn = 0;
		if( !bSubMessageFlag ) nLn += Serializer.GetIntLength(GetID());
		nLn += Serializer.GetMessageLength(header);
		return nLn;
	}

	public String GetName()
	{
		return "AnsPing";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public int Load(byte[] byteBuf, int nOffset) throws IOException, XDRException
	{
		if(nOffset >= byteBuf.length || nOffset < 0)
			throw new XDRException("AnsPing.Load() - Invalid value of offset");
		// Wrapping shares the caller's array, so reads come straight from it; the position is then
		// moved to nOffset, through the Buffer type, before the ID is read.
		final ByteBuffer buffer = ByteBuffer.wrap(byteBuf);
		((Buffer) buffer).position(nOffset);
		if( !bSubMessageFlag && nMsgID != buffer.getInt() )
			throw new XDRException("AnsPing.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		return buffer.position()-nOffset;
	}

	public void Load(InputStream buffer) throws IOException, XDRException
	{
		final DataInputStream dis = new DataInputStream(buffer);
		if( !bSubMessageFlag && nMsgID != dis.readInt() )
			throw new XDRException("AnsPing.Load() - Invalid message identifier");
		// Reads the header straight from the stream with no count returned, so the caller cannot
		// learn how many bytes were consumed.
		Serializer.LoadMessage(dis, header);
	}

	public void Save(OutputStream buffer) throws IOException, XDRException
	{
		final DataOutputStream dos = new DataOutputStream(buffer);
		if( !bSubMessageFlag ) dos.writeInt(GetID());
		Serializer.SaveMessage(dos, header);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Sized from GetMaxLength; with only a header this equals GetLength, so the whole array is
		// normally returned as is.
		byte[] byteBuf = new byte[GetMaxLength()];
		final ByteBuffer buffer = ByteBuffer.wrap(byteBuf);
		if( !bSubMessageFlag ) buffer.putInt(GetID());
		Serializer.SaveMessage(buffer, header);
		if(buffer.position() != byteBuf.length){
			byte[] newByteBuf = new byte[buffer.position()];
			System.arraycopy(byteBuf, 0, newByteBuf, 0, buffer.position());
			return newByteBuf;
		} else {
			return byteBuf;
		}
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	/**
	 * Defaults to false, so a new instance reads and writes the ID unless SetSubMessageFlag(true)
	 * is called first.
	 */
	private boolean bSubMessageFlag = false;
}
