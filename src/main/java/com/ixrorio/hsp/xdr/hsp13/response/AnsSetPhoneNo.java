/*
 * Converts a response made of an AnsHeader and a phone number string to and from bytes, with a
 * leading int identifier unless bSubMessageFlag is set. The length methods, both Load overloads
 * and both Save overloads walk the same field order: identifier, header, then phoneNo. Reader and
 * writer must agree on the flag, or every later field shifts by the identifier's size. ByteBuffer
 * and the Data streams are both big-endian, so bytes from either Save can be read by either Load.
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

public class AnsSetPhoneNo implements IMessage
{
	/**
	 * Checked on every load when the flag is clear; a mismatch makes Load throw before any field
	 * is read.
	 */
	public static final int nMsgID = 46396570;
	
	private boolean bSubMessageFlag = false;
	
	public AnsHeader header = new AnsHeader();
	public String phoneNo;
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "AnsSetPhoneNo";
	}
	
	public int GetLength()
	throws XDRException
	{
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		
		length += Serializer.GetMessageLength(header);
		// Uses the string as it is now, while GetMaxLength uses its maximum size, so the two
		// results can differ only through this field.
		length += Serializer.GetStringLength(phoneNo,"");
		
		return length;
	}
	
	public int GetMaxLength()
	throws XDRException
	{
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetStringMaxLength(phoneNo,"");
		
		return length;
	}
	
	public int Load(byte[] data, int pos)
	throws IOException,
		   XDRException
	{
		// A pos equal to data.length is rejected too, so an empty array always fails here; a pos
		// with too few bytes left fails later as a buffer underflow instead.
		if (pos>=data.length || pos<0)
			throw new XDRException("AnsSetPhoneNo.Load() - Invalid value of offset");
		
		ByteBuffer buf = ByteBuffer.wrap(data);
		((Buffer) buf).position(pos);
		
		if (!bSubMessageFlag)
		{
			if (nMsgID != buf.getInt())
				throw new XDRException("AnsSetPhoneNo.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(buf, header);
		phoneNo = Serializer.LoadString(buf,"");
		// Bytes consumed from pos: a start of 8 and a final position of 30 give 22, letting a
		// caller step to the next item.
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
				throw new XDRException("AnsSetPhoneNo.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(in2, header);
		phoneNo = Serializer.LoadString(in2,"");
	}
	
	public void Save(OutputStream out)
	throws IOException,
		   XDRException
	{
		DataOutputStream out2 = new DataOutputStream(out);
		
		if (!bSubMessageFlag)
			out2.writeInt(nMsgID);
		
		Serializer.SaveMessage(out2, header);
		Serializer.SaveString(out2, phoneNo,"");
	}
	
	public byte[] Save()
	throws IOException,
		   XDRException
	{
		// Sized from the string's maximum length, so the buffer can be longer than what gets
		// written and is trimmed below.
		byte[] data = new byte[this.GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buf.putInt(nMsgID);
		
		Serializer.SaveMessage(buf, header);
		Serializer.SaveString(buf, phoneNo,"");
		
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
