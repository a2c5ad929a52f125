/*
 * Encodes and decodes a request holding a header message followed by four integers: game number,
 * OS number, offset and count. The length methods add up the same parts. Save() allocates
 * GetMaxLength bytes and trims the array to what it wrote. Both Load overloads read the fields in
 * the order Save writes them. When the sub-message flag is set, the leading message ID is left out
 * on every path.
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

public class ReqGetGameClientVersion implements IMessage
{ 
	public static final int nMsgID = 244100634;
	public int GetID() { return 244100634; }
	
	// XDR Structure members
	public ReqHeader header;
	public int gameNo;
	public int osNo;
	/**
	 * This field shares its name with the offset parameter of Load(byte[], int). That method must
	 * reach the field through this.offset.
	 */
	public int offset;
	public int count;
	
	// message properties
	private boolean bSubMessageFlag = false;

	public ReqGetGameClientVersion()
	{
		this.header = new ReqHeader();
	}
	
	public int GetLength() throws XDRException
	{
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);

		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(gameNo);
		length += Serializer.GetIntLength(osNo);
		length += Serializer.GetIntLength(offset);
		length += Serializer.GetIntLength(count);
		
		return length;
	}

	/**
	 * Same sum as GetLength. Save() allocates exactly this many bytes before writing.
	 */
	public int GetMaxLength() throws XDRException
	{
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);

		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(gameNo);
		length += Serializer.GetIntLength(osNo);
		length += Serializer.GetIntLength(offset);
		length += Serializer.GetIntLength(count);
		
		return length;
	}

	public String GetName()
	{
		return "ReqGetGameClientVersion";
	}
	
	public int Load(byte[] buffer, int offset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or past the end, including any offset into an
		// empty array.
		if (offset >= buffer.length || offset < 0)
			throw new XDRException("ReqGetGameClientVersion.Load() - Invalid value of offset");

		ByteBuffer input = ByteBuffer.wrap(buffer);
		((Buffer) input).position(offset);
		
		// With the flag off, the first int must match nMsgID or decoding stops with XDRException.
		// With it on, the header is read first.
		if (!bSubMessageFlag && nMsgID != input.getInt()) 
			throw new XDRException("ReqGetGameClientVersion.Load() - Invalid message identifier");

		Serializer.LoadMessage(input, header);
		gameNo = Serializer.LoadInt(input);
		osNo = Serializer.LoadInt(input);
		// this.offset names the field. The bare offset in the return below is still the starting
		// parameter, so the result is the number of bytes consumed.
		this.offset = Serializer.LoadInt(input);
		count = Serializer.LoadInt(input);
		
		return input.position() - offset;
	}
	
	public void Load(InputStream buffer) throws IOException, XDRException
	{
		DataInputStream input = new DataInputStream(buffer);
		
		if (!bSubMessageFlag && nMsgID != input.readInt()) 
			throw new XDRException("ReqGetGameClientVersion.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(input, header);
		gameNo = Serializer.LoadInt(input);
		osNo = Serializer.LoadInt(input);
		// No parameter hides the field here, so offset assigns the field directly.
		offset = Serializer.LoadInt(input);
		count = Serializer.LoadInt(input);
		
		return;
	}
	
	public void Save(OutputStream buffer) throws IOException, XDRException
	{
		DataOutputStream output = new DataOutputStream(buffer);
		
		if (!bSubMessageFlag)
			output.writeInt(nMsgID);
		
		Serializer.SaveMessage(output, header);
		Serializer.SaveInt(output, gameNo);
		Serializer.SaveInt(output, osNo);
		// Order must match both Load methods: header, gameNo, osNo, offset, count.
		Serializer.SaveInt(output, offset);
		Serializer.SaveInt(output, count);
		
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
		Serializer.SaveInt(output, osNo);
		Serializer.SaveInt(output, offset);
		Serializer.SaveInt(output, count);
		
		// Returns a copy of only the written bytes if the reserved size turned out larger.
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
