/*
 * Converts a response of an AnsHeader and a PaymentResult to and from bytes with the XDR
 * Serializer, prefixed by a message ID int unless the private sub-message flag is set. Load fills
 * both fields in place and Save writes them in the same order, header then paymentResult, while
 * the length methods add up those same parts.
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

public class AnsPreparePayment implements IMessage
{
	public static final int nMsgID = 87196842;
	public int GetID()
	{
		return nMsgID;
	}

	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();

	/**
	 * Created eagerly so a fresh instance can be saved, or loaded into, without further setup.
	 */
	public com.ixrorio.hsp.xdr.hsp13.response.PaymentResult paymentResult = new com.ixrorio.hsp.xdr.hsp13.response.PaymentResult();

	public int GetLength() throws XDRException
	{
		int nLn = 0;
		if( !bSubMessageFlag ) nLn += Serializer.GetIntLength(GetID());
		nLn += Serializer.GetMessageLength(header);
		nLn += Serializer.GetMessageLength(paymentResult);
		return nLn;
	}

	/**
	 * Sums the same three terms as GetLength; Save() allocates this many bytes before writing.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLn = 0;
		if( !bSubMessageFlag ) nLn += Serializer.GetIntLength(GetID());
		nLn += Serializer.GetMessageLength(header);
		nLn += Serializer.GetMessageLength(paymentResult);
		return nLn;
	}

	public String GetName()
	{
		return "AnsPreparePayment";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public int Load(byte[] byteBuf, int nOffset) throws IOException, XDRException
	{
		if(nOffset >= byteBuf.length || nOffset < 0)
			throw new XDRException("AnsPreparePayment.Load() - Invalid value of offset");
		final ByteBuffer buffer = ByteBuffer.wrap(byteBuf);
		((Buffer) buffer).position(nOffset);
		// Skipped entirely when the flag is set, in which case the header is read starting at
		// nOffset itself.
		if( !bSubMessageFlag && nMsgID != buffer.getInt() )
			throw new XDRException("AnsPreparePayment.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, paymentResult);
		return buffer.position()-nOffset;
	}

	public void Load(InputStream buffer) throws IOException, XDRException
	{
		final DataInputStream dis = new DataInputStream(buffer);
		// readInt consumes four bytes even when they mismatch, so after the throw the stream sits
		// past the ID.
		if( !bSubMessageFlag && nMsgID != dis.readInt() )
			throw new XDRException("AnsPreparePayment.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, paymentResult);
	}

	public void Save(OutputStream buffer) throws IOException, XDRException
	{
		final DataOutputStream dos = new DataOutputStream(buffer);
		if( !bSubMessageFlag ) dos.writeInt(GetID());
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, paymentResult);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] byteBuf = new byte[GetMaxLength()];
		final ByteBuffer buffer = ByteBuffer.wrap(byteBuf);
		// ByteBuffer writes big-endian, the same byte order as DataOutputStream.writeInt in the
		// stream Save, so both outputs begin with identical ID bytes.
		if( !bSubMessageFlag ) buffer.putInt(GetID());
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, paymentResult);
		// Trims to the bytes actually written: if GetMaxLength gave 60 and 52 were written, a
		// 52-byte copy is returned.
		if(buffer.position() != byteBuf.length){
			byte[] newByteBuf = new byte[buffer.position()];
			System.arraycopy(byteBuf, 0, newByteBuf, 0, buffer.position());
			return newByteBuf;
		} else {
			return byteBuf;
		}
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	private boolean bSubMessageFlag = false;
}
