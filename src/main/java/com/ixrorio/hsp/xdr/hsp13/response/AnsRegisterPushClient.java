/*
 * Serializes a response that contains only an AnsHeader, preceded by the fixed message identifier
 * unless the sub-message flag is set. Each Load form validates the identifier and then fills the
 * existing header. Each Save form writes the identifier and then the header. The two length
 * methods compute the same total, which Save() uses as its buffer size before trimming to the
 * bytes written.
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

public class AnsRegisterPushClient implements IMessage
{
	// AnsRegisterPushClient

	public static final int nMsgID = 65272106;

	public AnsRegisterPushClient()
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
		// Skipping the identifier when the flag is set keeps this total equal to what Save writes.
		if (!bSubMessageFlag)
		{
			nLen += Serializer.GetIntLength(nMsgID);
		}
		nLen += Serializer.GetMessageLength(this.header);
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
		return nLen;
	}

	public String GetName()
	{
		return "AnsRegisterPushClient";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] body, int nPos) throws IOException, XDRException
	{
		// Only offsets within 0 to body.length - 1 proceed, so any offset into an empty array
		// fails here.
		if (nPos >= body.length || nPos < 0)
		{
			throw new XDRException("AnsRegisterPushClient.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(body);
		buf.position(nPos);

		// Short-circuit evaluation means a set flag reads no identifier, and the header begins at
		// nPos.
		if (!bSubMessageFlag && nMsgID != buf.getInt())
		{
			throw new XDRException("AnsRegisterPushClient.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, this.header);
		// Returns the number of bytes read, which is the offset of whatever follows this message
		// minus nPos.
		return buf.position() - nPos;
	}

	public void Load(InputStream in) throws IOException, XDRException
	{
		DataInputStream din = new DataInputStream(in);

		// readInt fails on a stream shorter than four bytes, and a different value is rejected
		// before the header is read.
		if (!bSubMessageFlag && nMsgID != din.readInt())
		{
			throw new XDRException("AnsRegisterPushClient.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(din, header);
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
	}

	public byte[] Save() throws IOException, XDRException
	{
		int nSavePosition = 0;
		// If the header writes fewer bytes than this estimate, the buffer is copied down to the
		// exact written length below.
		int nLen = GetMaxLength();
		byte[] body = new byte[nLen];
		ByteBuffer buf = ByteBuffer.wrap(body);

		if (!bSubMessageFlag)
		{
			int nMessageID = nMsgID;
			buf.putInt(nMessageID);
		}
		Serializer.SaveMessage(buf, this.header);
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
	 * Defaults to false, so the identifier is included until SetSubMessageFlag(true) is called.
	 */
	private boolean bSubMessageFlag;

}
