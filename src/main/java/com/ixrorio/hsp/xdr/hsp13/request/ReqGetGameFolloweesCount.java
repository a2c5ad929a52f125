/*
 * Encodes and decodes a short request: a header message, an int game number and a long member
 * number. The length methods add up the same three parts, plus the message ID unless the
 * sub-message flag is set. Save() allocates GetMaxLength bytes and trims the array to what it
 * wrote. Both Load overloads read the fields back in the order Save writes them.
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

public class ReqGetGameFolloweesCount implements IMessage
{ 
	public static final int nMsgID = 258417786;
	public int GetID() { return 258417786; }
	
	// XDR Structure members
	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	
	// message properties
	private boolean bSubMessageFlag = false;

	public ReqGetGameFolloweesCount()
	{
		header = new ReqHeader();
	}
	
	public int GetLength() throws XDRException
	{
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);

		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(gameNo);
		length += Serializer.GetLongLength(memberNo);
		
		return length;
	}

	/**
	 * Same sum as GetLength. Save() relies on it as the exact array size.
	 */
	public int GetMaxLength() throws XDRException
	{
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);

		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(gameNo);
		length += Serializer.GetLongLength(memberNo);
		
		return length;
	}

	public String GetName()
	{
		return "ReqGetGameFolloweesCount";
	}
	
	public int Load(byte[] buffer, int offset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or past the end of the buffer, so any read
		// starts inside the array.
		if (offset >= buffer.length || offset < 0)
			throw new XDRException("ReqGetGameFolloweesCount.Load() - Invalid value of offset");

		ByteBuffer input = ByteBuffer.wrap(buffer);
		((Buffer) input).position(offset);
		
		// With the flag off, the leading int must equal nMsgID. A sub-message starts directly at
		// the header.
		if (!bSubMessageFlag && nMsgID != input.getInt()) 
			throw new XDRException("ReqGetGameFolloweesCount.Load() - Invalid message identifier");

		Serializer.LoadMessage(input, header);
		gameNo = Serializer.LoadInt(input);
		memberNo = Serializer.LoadLong(input);
		
		// Bytes consumed from the starting offset, e.g. read from 8 to 40 returns 32.
		return input.position() - offset;
	}
	
	public void Load(InputStream buffer) throws IOException, XDRException
	{
		DataInputStream input = new DataInputStream(buffer);
		
		// DataInputStream.readInt throws EOFException if the stream ends before four bytes arrive.
		if (!bSubMessageFlag && nMsgID != input.readInt()) 
			throw new XDRException("ReqGetGameFolloweesCount.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(input, header);
		gameNo = Serializer.LoadInt(input);
		memberNo = Serializer.LoadLong(input);
		
		return;
	}
	
	public void Save(OutputStream buffer) throws IOException, XDRException
	{
		DataOutputStream output = new DataOutputStream(buffer);
		
		if (!bSubMessageFlag)
			output.writeInt(nMsgID);
		
		Serializer.SaveMessage(output, header);
		Serializer.SaveInt(output, gameNo);
		// The long follows the int here, as in both Load methods. Changing either side alone
		// breaks the layout.
		Serializer.SaveLong(output, memberNo);
		
		return;
	}
	
	public byte[] Save() throws IOException, XDRException
	{
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer output = ByteBuffer.wrap(buffer);
		
		if (!bSubMessageFlag)
			output.putInt(nMsgID);

		Serializer.SaveMessage(output, header);
		Serializer.SaveInt(output, gameNo);
		Serializer.SaveLong(output, memberNo);
		
		// Copies out only the written bytes if fewer were written than reserved.
		if (output.position() != buffer.length)
		{
			byte[] new_buffer = new byte[output.position()];
			System.arraycopy(buffer, 0, new_buffer, 0, output.position());
			buffer = new_buffer;
		}
		
		return buffer;
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}
}
