/*
 * Converts a response made of an AnsHeader and a returnMessage string to and from bytes through
 * the XDR Serializer. A message ID int leads unless the private sub-message flag is set. Every
 * length, Load and Save path handles the parts in the same order, ID then header then string, so
 * bytes written by Save are what the matching Load expects.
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

public class AnsNeoWithdrawAccount implements IMessage
{
	/**
	 * Written first by both Save overloads and compared on load; any other value makes Load throw
	 * before a field is read.
	 */
	public static final int nMsgID = 249696634;
	public int GetID()
	{
		return nMsgID;
	}

	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();

	public String returnMessage;

	public int GetLength() throws XDRException
	{
		int nLn = 0;
		if( !bSubMessageFlag ) nLn += Serializer.GetIntLength(GetID());
		nLn += Serializer.GetMessageLength(header);
		nLn += Serializer.GetStringLength(returnMessage, "");
		return nLn;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLn = 0;
		if( !bSubMessageFlag ) nLn += Serializer.GetIntLength(GetID());
		nLn += Serializer.GetMessageLength(header);
		// Measures the string by its maximum encoded size rather than its actual one, so this can
		// exceed GetLength; Save() allocates this much and trims the rest.
		nLn += Serializer.GetStringMaxLength(returnMessage, "");
		return nLn;
	}

	public String GetName()
	{
		return "AnsNeoWithdrawAccount";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public int Load(byte[] byteBuf, int nOffset) throws IOException, XDRException
	{
		// Accepts only offsets from 0 to length-1, so an empty array is always rejected.
		if(nOffset >= byteBuf.length || nOffset < 0)
			throw new XDRException("AnsNeoWithdrawAccount.Load() - Invalid value of offset");
		final ByteBuffer buffer = ByteBuffer.wrap(byteBuf);
		((Buffer) buffer).position(nOffset);
		if( !bSubMessageFlag && nMsgID != buffer.getInt() )
			throw new XDRException("AnsNeoWithdrawAccount.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		returnMessage = Serializer.LoadString(buffer, "");
		// Returns the bytes consumed, not the end position: starting at offset 10 and stopping at
		// 42 yields 32.
		return buffer.position()-nOffset;
	}

	public void Load(InputStream buffer) throws IOException, XDRException
	{
		final DataInputStream dis = new DataInputStream(buffer);
		if( !bSubMessageFlag && nMsgID != dis.readInt() )
			throw new XDRException("AnsNeoWithdrawAccount.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		returnMessage = Serializer.LoadString(dis, "");
	}

	public void Save(OutputStream buffer) throws IOException, XDRException
	{
		final DataOutputStream dos = new DataOutputStream(buffer);
		if( !bSubMessageFlag ) dos.writeInt(GetID());
		Serializer.SaveMessage(dos, header);
		Serializer.SaveString(dos, returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] byteBuf = new byte[GetMaxLength()];
		final ByteBuffer buffer = ByteBuffer.wrap(byteBuf);
		if( !bSubMessageFlag ) buffer.putInt(GetID());
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveString(buffer, returnMessage, "");
		// When returnMessage encodes shorter than its maximum, say 40 of 64 bytes used, only those
		// first 40 are copied into a new array.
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
