/*
 * Encodes and decodes a response carrying an AnsHeader and a nested PaymentResult, with the
 * class's fixed message identifier first unless the sub-message flag is set. Both nested parts are
 * handled as messages by Serializer, header first and then paymentResult, in Load, Save and the
 * two length methods alike. The constructor creates both objects so that Load fills them in place.
 * The flag decides, in every method, whether the leading identifier is counted, written and
 * checked.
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

public class AnsRedemption implements IMessage
{
	// AnsRedemption

	public static final int nMsgID = 113532458;

	public AnsRedemption()
	{
		bSubMessageFlag = false;
		this.header = new AnsHeader();
		// Created here so that both Load overloads have an instance to fill.
		this.paymentResult = new PaymentResult();
	}

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XDRException
	{
		int nLen = 0;
		// Leaves out the identifier with the flag set, in step with Save.
		if (!bSubMessageFlag)
		{
			nLen += Serializer.GetIntLength(nMsgID);
		}
		nLen += Serializer.GetMessageLength(this.header);
		nLen += Serializer.GetMessageLength(this.paymentResult);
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
		nLen += Serializer.GetMessageLength(this.paymentResult);
		return nLen;
	}

	public String GetName()
	{
		return "AnsRedemption";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] body, int nPos) throws IOException, XDRException
	{
		// Offsets below 0 or at or past body.length are rejected, so an empty array never loads.
		if (nPos >= body.length || nPos < 0)
		{
			throw new XDRException("AnsRedemption.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(body);
		buf.position(nPos);

		// With the flag set the && skips getInt entirely, so the header is read from nPos itself.
		if (!bSubMessageFlag && nMsgID != buf.getInt())
		{
			throw new XDRException("AnsRedemption.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, this.header);
		// The payment result is read immediately after the header, and its size depends on that
		// nested message's own layout.
		Serializer.LoadMessage(buf, this.paymentResult);
		// Returns the bytes consumed by the identifier, header and payment result together.
		return buf.position() - nPos;
	}

	public void Load(InputStream in) throws IOException, XDRException
	{
		DataInputStream din = new DataInputStream(in);

		if (!bSubMessageFlag && nMsgID != din.readInt())
		{
			throw new XDRException("AnsRedemption.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(din, header);
		Serializer.LoadMessage(din, paymentResult);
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
		Serializer.SaveMessage(dout, this.paymentResult);
	}

	public byte[] Save() throws IOException, XDRException
	{
		int nSavePosition = 0;
		// GetMaxLength sizes the buffer from both nested messages, and a shorter actual write is
		// copied into an exact-size array below.
		int nLen = GetMaxLength();
		byte[] body = new byte[nLen];
		ByteBuffer buf = ByteBuffer.wrap(body);

		if (!bSubMessageFlag)
		{
			int nMessageID = nMsgID;
			buf.putInt(nMessageID);
		}
		Serializer.SaveMessage(buf, this.header);
		Serializer.SaveMessage(buf, this.paymentResult);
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
	 * It is written and read after header, so the two field orders must stay aligned.
	 */
	public PaymentResult paymentResult;

	private boolean bSubMessageFlag;

}
