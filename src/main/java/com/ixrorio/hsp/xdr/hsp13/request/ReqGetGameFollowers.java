/*
 * Encodes and decodes a request with a header message, an int game number, a long member number,
 * int offset and count, and a boolean setProfile. Every path uses that field order. Save() sizes
 * its array with GetMaxLength, which matches GetLength, and trims the array after writing.
 * Load(byte[], int) validates its start offset, checks the message ID unless the sub-message flag
 * is set, and returns the bytes it consumed.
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

public class ReqGetGameFollowers implements IMessage
{ 
	public static final int nMsgID = 177042666;
	public int GetID() { return 177042666; }
	
	// XDR Structure members
	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	/**
	 * Has the same name as the offset parameter of Load(byte[], int), which therefore assigns this
	 * field through this.offset.
	 */
	public int offset;
	public int count;
	public boolean setProfile;
	
	// message properties
	private boolean bSubMessageFlag = false;

	public ReqGetGameFollowers()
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
		length += Serializer.GetIntLength(offset);
		length += Serializer.GetIntLength(count);
		length += Serializer.GetBooleanLength(setProfile);
		
		return length;
	}

	/**
	 * Identical to GetLength. Save() allocates this many bytes, so a shortfall would make its
	 * ByteBuffer writes overflow.
	 */
	public int GetMaxLength() throws XDRException
	{
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);

		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(gameNo);
		length += Serializer.GetLongLength(memberNo);
		length += Serializer.GetIntLength(offset);
		length += Serializer.GetIntLength(count);
		length += Serializer.GetBooleanLength(setProfile);
		
		return length;
	}

	public String GetName()
	{
		return "ReqGetGameFollowers";
	}
	
	public int Load(byte[] buffer, int offset) throws IOException, XDRException
	{
		// Offsets below zero or at or past buffer.length fail here, so an empty buffer never
		// reaches a read.
		if (offset >= buffer.length || offset < 0)
			throw new XDRException("ReqGetGameFollowers.Load() - Invalid value of offset");

		ByteBuffer input = ByteBuffer.wrap(buffer);
		((Buffer) input).position(offset);
		
		// When the flag is off, a leading int other than nMsgID raises XDRException. When it is
		// on, no ID is expected.
		if (!bSubMessageFlag && nMsgID != input.getInt()) 
			throw new XDRException("ReqGetGameFollowers.Load() - Invalid message identifier");

		Serializer.LoadMessage(input, header);
		gameNo = Serializer.LoadInt(input);
		memberNo = Serializer.LoadLong(input);
		// this.offset is the field. The return below uses the untouched parameter, so the result
		// is the number of bytes consumed.
		this.offset = Serializer.LoadInt(input);
		count = Serializer.LoadInt(input);
		setProfile = Serializer.LoadBoolean(input);
		
		return input.position() - offset;
	}
	
	public void Load(InputStream buffer) throws IOException, XDRException
	{
		DataInputStream input = new DataInputStream(buffer);
		
		if (!bSubMessageFlag && nMsgID != input.readInt()) 
			throw new XDRException("ReqGetGameFollowers.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(input, header);
		gameNo = Serializer.LoadInt(input);
		memberNo = Serializer.LoadLong(input);
		// No parameter shadows the field in this overload.
		offset = Serializer.LoadInt(input);
		count = Serializer.LoadInt(input);
		setProfile = Serializer.LoadBoolean(input);
		
		return;
	}
	
	public void Save(OutputStream buffer) throws IOException, XDRException
	{
		DataOutputStream output = new DataOutputStream(buffer);
		
		if (!bSubMessageFlag)
			output.writeInt(nMsgID);
		
		Serializer.SaveMessage(output, header);
		Serializer.SaveInt(output, gameNo);
		Serializer.SaveLong(output, memberNo);
		Serializer.SaveInt(output, offset);
		Serializer.SaveInt(output, count);
		// Save writes the fields in the same order both Load methods read them; setProfile comes
		// last.
		Serializer.SaveBoolean(output, setProfile);
		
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
		Serializer.SaveInt(output, offset);
		Serializer.SaveInt(output, count);
		Serializer.SaveBoolean(output, setProfile);
		
		// When the written size differs from the reserved size, a copy holding only the written
		// bytes is returned.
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
