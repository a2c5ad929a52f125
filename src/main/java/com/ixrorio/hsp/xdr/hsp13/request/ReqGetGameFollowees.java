/*
 * Encodes and decodes a request holding a header message, an int game number, a long member
 * number, int offset and count, and a boolean setProfile, always in that order. GetLength and
 * GetMaxLength compute the same size. Save() uses that size for its array and trims it afterwards.
 * Load(byte[], int) returns how many bytes it consumed, and Load(InputStream) leaves the stream
 * after the last field. The sub-message flag drops the leading message ID on all of these paths.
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

public class ReqGetGameFollowees implements IMessage
{ 
	public static final int nMsgID = 182295018;
	public int GetID() { return 182295018; }
	
	// XDR Structure members
	public ReqHeader header;
	public int gameNo;
	/**
	 * memberNo is a long and the other numbers are ints, so swapping the LoadLong and LoadInt
	 * calls would shift every field after it.
	 */
	public long memberNo;
	public int offset;
	public int count;
	public boolean setProfile;
	
	// message properties
	private boolean bSubMessageFlag = false;

	public ReqGetGameFollowees()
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
	 * Must never be smaller than what Save() writes, because Save() allocates exactly this size.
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
		return "ReqGetGameFollowees";
	}
	
	public int Load(byte[] buffer, int offset) throws IOException, XDRException
	{
		// The bounds check covers negatives and offsets at or beyond the array's end, so an empty
		// array is always rejected.
		if (offset >= buffer.length || offset < 0)
			throw new XDRException("ReqGetGameFollowees.Load() - Invalid value of offset");

		ByteBuffer input = ByteBuffer.wrap(buffer);
		((Buffer) input).position(offset);
		
		// An ID mismatch aborts the load before any field is touched, unless the flag says the ID
		// is absent.
		if (!bSubMessageFlag && nMsgID != input.getInt()) 
			throw new XDRException("ReqGetGameFollowees.Load() - Invalid message identifier");

		Serializer.LoadMessage(input, header);
		gameNo = Serializer.LoadInt(input);
		memberNo = Serializer.LoadLong(input);
		// The field is written through this.offset because the parameter hides it. The return
		// below subtracts the parameter, so it yields bytes read, e.g. 100 minus 20 is 80.
		this.offset = Serializer.LoadInt(input);
		count = Serializer.LoadInt(input);
		setProfile = Serializer.LoadBoolean(input);
		
		return input.position() - offset;
	}
	
	public void Load(InputStream buffer) throws IOException, XDRException
	{
		DataInputStream input = new DataInputStream(buffer);
		
		if (!bSubMessageFlag && nMsgID != input.readInt()) 
			throw new XDRException("ReqGetGameFollowees.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(input, header);
		gameNo = Serializer.LoadInt(input);
		memberNo = Serializer.LoadLong(input);
		// In the stream overload, offset is the field itself.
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
		// setProfile is the last field written, matching the last read in both Load methods.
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
		
		// Trims the array to the written length in case GetMaxLength over-reserved.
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
