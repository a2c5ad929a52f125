/*
 * Packs and unpacks a response holding an AnsHeader followed by an int named registerPeriod, with
 * a fixed message identifier first unless the sub-message flag is set. Load reads and Save writes
 * in one fixed order (identifier, header, registerPeriod). GetLength and GetMaxLength add up the
 * same three parts, and Save() relies on the maximum to allocate its buffer. Toggling the flag
 * changes the size and the layout for all of these methods together.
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

public class AnsRegisterHspConnector implements IMessage
{
	// AnsRegisterHspConnector

	public static final int nMsgID = 143020458;

	public AnsRegisterHspConnector()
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
		// The identifier contributes to the size only when it will actually be written, which
		// means only while the flag is false.
		if (!bSubMessageFlag)
		{
			nLen += Serializer.GetIntLength(nMsgID);
		}
		nLen += Serializer.GetMessageLength(this.header);
		nLen += Serializer.GetIntLength(this.registerPeriod);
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
		nLen += Serializer.GetIntLength(this.registerPeriod);
		return nLen;
	}

	public String GetName()
	{
		return "AnsRegisterHspConnector";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] body, int nPos) throws IOException, XDRException
	{
		// Valid offsets run from 0 to body.length - 1, so a zero-length array is rejected whatever
		// the offset.
		if (nPos >= body.length || nPos < 0)
		{
			throw new XDRException("AnsRegisterHspConnector.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(body);
		buf.position(nPos);

		// A set flag short-circuits the check, so no identifier bytes are consumed and the header
		// starts at nPos.
		if (!bSubMessageFlag && nMsgID != buf.getInt())
		{
			throw new XDRException("AnsRegisterHspConnector.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, this.header);
		// registerPeriod follows the header directly; reading it before the header would misplace
		// both.
		this.registerPeriod = Serializer.LoadInt(buf);
		// The result is the encoded size, for example 16 when reading runs from position 10 to
		// position 26.
		return buf.position() - nPos;
	}

	public void Load(InputStream in) throws IOException, XDRException
	{
		DataInputStream din = new DataInputStream(in);

		if (!bSubMessageFlag && nMsgID != din.readInt())
		{
			throw new XDRException("AnsRegisterHspConnector.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(din, header);
		// In stream form nothing reports how many bytes were taken, and the stream is neither
		// closed nor reset.
		registerPeriod = Serializer.LoadInt(din);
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
		Serializer.SaveInt(dout, this.registerPeriod);
	}

	public byte[] Save() throws IOException, XDRException
	{
		int nSavePosition = 0;
		// The buffer is allocated at the maximum length, and if the written position falls short
		// the bytes are copied into a smaller array.
		int nLen = GetMaxLength();
		byte[] body = new byte[nLen];
		ByteBuffer buf = ByteBuffer.wrap(body);

		if (!bSubMessageFlag)
		{
			int nMessageID = nMsgID;
			buf.putInt(nMessageID);
		}
		Serializer.SaveMessage(buf, this.header);
		Serializer.SaveInt(buf, this.registerPeriod);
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
	 * Defaults to 0, and it is serialized as an int right after the header.
	 */
	public int registerPeriod;

	private boolean bSubMessageFlag;

}
