/*
 * Converts a response consisting of just an AnsHeader to and from bytes through the XDR
 * Serializer, with a leading message ID int unless the private sub-message flag is set. The ID is
 * counted, written and checked only when that flag is clear, in every length, Load and Save method
 * alike.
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

public class AnsPaymentWriteLog implements IMessage
{
	public static final int nMsgID = 198647610;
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
	 * Same terms as GetLength, so Save() sizes its buffer to the computed length.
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
		return "AnsPaymentWriteLog";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public int Load(byte[] byteBuf, int nOffset) throws IOException, XDRException
	{
		// For a zero-length array every offset fails this test, so an empty input never reaches
		// the reads.
		if(nOffset >= byteBuf.length || nOffset < 0)
			throw new XDRException("AnsPaymentWriteLog.Load() - Invalid value of offset");
		final ByteBuffer buffer = ByteBuffer.wrap(byteBuf);
		((Buffer) buffer).position(nOffset);
		if( !bSubMessageFlag && nMsgID != buffer.getInt() )
			throw new XDRException("AnsPaymentWriteLog.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		// Returns the bytes consumed from nOffset: starting at offset 8 with the header ending at
		// 36 gives 28.
		return buffer.position()-nOffset;
	}

	public void Load(InputStream buffer) throws IOException, XDRException
	{
		final DataInputStream dis = new DataInputStream(buffer);
		if( !bSubMessageFlag && nMsgID != dis.readInt() )
			throw new XDRException("AnsPaymentWriteLog.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
	}

	public void Save(OutputStream buffer) throws IOException, XDRException
	{
		final DataOutputStream dos = new DataOutputStream(buffer);
		if( !bSubMessageFlag ) dos.writeInt(GetID());
		// Writes the header right after the ID, or first of all when the flag is set, matching
		// what both Load overloads expect.
		Serializer.SaveMessage(dos, header);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] byteBuf = new byte[GetMaxLength()];
		final ByteBuffer buffer = ByteBuffer.wrap(byteBuf);
		if( !bSubMessageFlag ) buffer.putInt(GetID());
		Serializer.SaveMessage(buffer, header);
		// With GetMaxLength equal to GetLength here, a copy is made only if the serializer wrote
		// fewer bytes than it measured.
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

	private boolean bSubMessageFlag = false;
}
