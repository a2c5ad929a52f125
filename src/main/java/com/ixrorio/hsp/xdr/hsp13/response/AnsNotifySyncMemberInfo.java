/*
 * Converts a response that holds only an AnsHeader to and from bytes via the XDR Serializer, with
 * a message ID int in front unless the private sub-message flag is set. Both Load overloads read,
 * and both Save overloads write, the same sequence of ID then header, and the length methods count
 * the same two parts.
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

public class AnsNotifySyncMemberInfo implements IMessage
{
	public static final int nMsgID = 124940330;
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

	/**
	 * Sums exactly the terms of GetLength because the header is the only field, so Save() normally
	 * fills its buffer without trimming.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLn = 0;
		if( !bSubMessageFlag ) nLn += Serializer.GetIntLength(GetID());
		nLn += Serializer.GetMessageLength(header);
		return nLn;
	}

	public String GetName()
	{
		return "AnsNotifySyncMemberInfo";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public int Load(byte[] byteBuf, int nOffset) throws IOException, XDRException
	{
		if(nOffset >= byteBuf.length || nOffset < 0)
			throw new XDRException("AnsNotifySyncMemberInfo.Load() - Invalid value of offset");
		final ByteBuffer buffer = ByteBuffer.wrap(byteBuf);
		((Buffer) buffer).position(nOffset);
		// ByteBuffer reads big-endian by default, the same order DataInputStream.readInt and
		// DataOutputStream.writeInt use, so the array and stream paths agree on the ID bytes.
		if( !bSubMessageFlag && nMsgID != buffer.getInt() )
			throw new XDRException("AnsNotifySyncMemberInfo.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		return buffer.position()-nOffset;
	}

	public void Load(InputStream buffer) throws IOException, XDRException
	{
		final DataInputStream dis = new DataInputStream(buffer);
		// readInt throws EOFException if the stream ends within the ID; with the flag set no ID is
		// read and the header is loaded at once.
		if( !bSubMessageFlag && nMsgID != dis.readInt() )
			throw new XDRException("AnsNotifySyncMemberInfo.Load() - Invalid message identifier");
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

	/**
	 * Both ends must agree on this flag: loading ID-prefixed bytes with it set would hand the ID
	 * int to the header.
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	private boolean bSubMessageFlag = false;
}
