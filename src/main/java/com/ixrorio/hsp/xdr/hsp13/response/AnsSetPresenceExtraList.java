/*
 * Converts a response whose body is only an AnsHeader to and from bytes, with a leading int
 * identifier unless bSubMessageFlag is set. Sizing, both Load overloads and both Save overloads
 * follow that same two-part order, and a reader must use the flag setting the writer used. The
 * array Load reports how many bytes it read, so a caller can continue parsing after it.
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

public class AnsSetPresenceExtraList implements IMessage
{
	public static final int nMsgID = 16851882;
	
	private boolean bSubMessageFlag = false;
	
	public AnsHeader header = new AnsHeader();
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "AnsSetPresenceExtraList";
	}
	
	public int GetLength()
	throws XDRException
	{
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		
		length += Serializer.GetMessageLength(header);
		
		return length;
	}
	
	public int GetMaxLength()
	throws XDRException
	{
		int length = 0;
		
		// With no variable-length field of its own, this total matches GetLength.
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		
		length += Serializer.GetMessageLength(header);
		
		return length;
	}
	
	public int Load(byte[] data, int pos)
	throws IOException,
		   XDRException
	{
		if (pos>=data.length || pos<0)
			throw new XDRException("AnsSetPresenceExtraList.Load() - Invalid value of offset");
		
		// The buffer wraps the caller's array without copying, so reading starts at pos in the
		// same bytes the caller passed.
		ByteBuffer buf = ByteBuffer.wrap(data);
		((Buffer) buf).position(pos);
		
		if (!bSubMessageFlag)
		{
			// ByteBuffer reads the identifier big-endian, matching the DataOutputStream write in
			// Save(OutputStream).
			if (nMsgID != buf.getInt())
				throw new XDRException("AnsSetPresenceExtraList.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(buf, header);
		return buf.position() - pos;
	}
	
	public void Load(InputStream in)
	throws IOException,
		   XDRException
	{
		DataInputStream in2 = new DataInputStream(in);
		
		if (!bSubMessageFlag)
		{
			if (nMsgID != in2.readInt())
				throw new XDRException("AnsSetPresenceExtraList.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(in2, header);
	}
	
	public void Save(OutputStream out)
	throws IOException,
		   XDRException
	{
		DataOutputStream out2 = new DataOutputStream(out);
		
		if (!bSubMessageFlag)
			out2.writeInt(nMsgID);
		
		Serializer.SaveMessage(out2, header);
	}
	
	public byte[] Save()
	throws IOException,
		   XDRException
	{
		// The identifier, when present, goes at offset 0, and the header follows directly after
		// it.
		byte[] data = new byte[this.GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buf.putInt(nMsgID);
		
		Serializer.SaveMessage(buf, header);
		
		// Trim the result to the bytes actually written
		byte[] adjData = data;
		if (buf.position() != data.length)
		{
			adjData = new byte[buf.position()];
			System.arraycopy(data, 0, adjData, 0, buf.position());
		}
		
		return adjData;
	}
	
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
