/*
 * Reads and writes a response laid out as an optional message identifier, then an AnsHeader, then
 * one int named result. The identifier comes from nMsgID and is skipped in every method while the
 * sub-message flag is set. Load and Save must visit the fields in the same order. Save() uses
 * GetMaxLength, which here totals the same parts as GetLength, to allocate its output before
 * trimming it to what was written.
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
import java.nio.ByteBuffer;

public class AnsPromotionStart2 implements IMessage
{
	// AnsPromotionStart2
	
	public static final int nMsgID = 77244666;
	
	public AnsPromotionStart2()
	{
		bSubMessageFlag = false;
		this.header = new AnsHeader();
	}
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public int GetLength() throws XDRException
	{
		int nLen = 0;
		// The identifier only counts when it will be written, which is exactly when the flag is
		// clear.
		if (!bSubMessageFlag)
		{
			nLen += Serializer.GetIntLength(nMsgID);
		}
		nLen += Serializer.GetMessageLength(this.header);
		nLen += Serializer.GetIntLength(this.result);
		return nLen;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLen = 0;
		if (!bSubMessageFlag)
		{
			nLen += Serializer.GetIntLength(nMsgID);
		}
		nLen += Serializer.GetMessageLength(this.header);
		nLen += Serializer.GetIntLength(this.result);
		return nLen;
	}
	
	public String GetName()
	{
		return "AnsPromotionStart2";
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public int Load(byte[] body, int nPos) throws IOException, XDRException
	{
		// Rejects a negative offset, or one at or past the end; for a 0-length array every offset
		// fails.
		if (nPos >= body.length || nPos < 0)
		{
			throw new XDRException("AnsPromotionStart2.Load() - Invalid value of offset");
		}
	
		ByteBuffer buf = ByteBuffer.wrap(body);
		buf.position(nPos);
	
		// When the flag is set the identifier test is skipped without reading, leaving the buffer
		// at nPos for the header.
		if (!bSubMessageFlag && nMsgID != buf.getInt())
		{
			throw new XDRException("AnsPromotionStart2.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(buf, this.header);
		this.result = Serializer.LoadInt(buf);
		// The difference between the final position and nPos is the size of this message, so a
		// caller can move on to whatever follows it in the array.
		return buf.position() - nPos;
	}
	
	public void Load(InputStream in) throws IOException, XDRException 
	{
		DataInputStream din = new DataInputStream(in);
		
		// Unlike the array form, this reports no byte count and leaves the stream open; the read
		// advances the caller's stream.
		if (!bSubMessageFlag && nMsgID != din.readInt())
		{
			throw new XDRException("AnsPromotionStart2.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(din, header);
		result = Serializer.LoadInt(din);
	}
	
	public void Save(OutputStream out) throws IOException, XDRException
	{
		DataOutputStream dout = new DataOutputStream(out);
		if (!bSubMessageFlag)
		{
			int nMessageID = nMsgID;
			dout.writeInt(nMessageID);
		}
		Serializer.SaveMessage(dout, this.header);
		Serializer.SaveInt(dout, this.result);
	}
	
	public byte[] Save() throws IOException, XDRException
	{
		int nSavePosition = 0;
		int nLen = GetMaxLength();
		byte[] body = new byte[nLen];
		ByteBuffer buf = ByteBuffer.wrap(body);
	
		if (!bSubMessageFlag)
		{
			int nMessageID = nMsgID;
			buf.putInt(nMessageID);
		}		Serializer.SaveMessage(buf, this.header);
		// result is written after the header, matching the order Load reads them in.
		Serializer.SaveInt(buf, this.result);
		nSavePosition = buf.position();
	
		byte[] nRetValue = body;
		if (nSavePosition != nLen)
		{
			nRetValue = new byte[nSavePosition];
			System.arraycopy(body, 0, nRetValue, 0, nSavePosition);
		}
		return nRetValue;
	}
	
	public void SetSubMessageFlag(boolean bFlag)
	{
		this.bSubMessageFlag = bFlag;
	}
	
	//
	// Fields
	//

	public AnsHeader header;
	/**
	 * It has no range check and defaults to 0.
	 */
	public int result;
	
	private boolean bSubMessageFlag;

}
