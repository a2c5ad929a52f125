/*
 * Converts a response made of an AnsHeader followed by one int, result, to and from bytes, with
 * the class's fixed message identifier written in front unless the sub-message flag is set. Save
 * and Load handle the parts in the same order (identifier, header, result), so a change to one
 * must be copied to the other. GetLength and GetMaxLength add up those same parts, and Save() uses
 * that total to size its buffer. The flag is shared by every method, and it decides whether the
 * identifier is counted, written and checked.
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

public class AnsPromotionStart implements IMessage
{
	// AnsPromotionStart

	public static final int nMsgID = 431226;

	public AnsPromotionStart()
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
		// With the flag set the identifier is left out of the count, which matches Save writing
		// nothing for it in that case.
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
		return "AnsPromotionStart";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] body, int nPos) throws IOException, XDRException
	{
		// Only offsets from 0 to body.length - 1 pass, so an empty array is always rejected; an
		// offset with too few bytes after it is not caught by this check.
		if (nPos >= body.length || nPos < 0)
		{
			throw new XDRException("AnsPromotionStart.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(body);
		buf.position(nPos);

		// The && short-circuits, so with the flag set no int is read and the header is read
		// starting at nPos itself.
		if (!bSubMessageFlag && nMsgID != buf.getInt())
		{
			throw new XDRException("AnsPromotionStart.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, this.header);
		this.result = Serializer.LoadInt(buf);
		// Returns the number of bytes consumed; for example, starting at 10 and ending at position
		// 26 gives 16.
		return buf.position() - nPos;
	}

	public void Load(InputStream in) throws IOException, XDRException
	{
		DataInputStream din = new DataInputStream(in);

		// readInt needs four bytes, so a stream that ends early fails here before the header is
		// read.
		if (!bSubMessageFlag && nMsgID != din.readInt())
		{
			throw new XDRException("AnsPromotionStart.Load() - Invalid message identifier");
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
		// The buffer is sized from GetMaxLength, and if fewer bytes are written the array is
		// copied down to exactly the written count.
		int nLen = GetMaxLength();
		byte[] body = new byte[nLen];
		ByteBuffer buf = ByteBuffer.wrap(body);

		if (!bSubMessageFlag)
		{
			int nMessageID = nMsgID;
			buf.putInt(nMessageID);
		}
		Serializer.SaveMessage(buf, this.header);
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
	 * Stays 0 until Load or a caller sets it, and it is written after the header.
	 */
	public int result;

	/**
	 * Starts false, so a new instance reads and writes the identifier unless SetSubMessageFlag is
	 * called first.
	 */
	private boolean bSubMessageFlag;

}
