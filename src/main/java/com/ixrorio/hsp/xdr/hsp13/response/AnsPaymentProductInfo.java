/*
 * Converts a response of an AnsHeader followed by a ProductInfoResult to and from bytes via the
 * XDR Serializer, preceded by a message ID int when the private sub-message flag is clear. Loading
 * and saving, over byte arrays or streams, handle the parts in the same order in which the length
 * methods count them.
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

public class AnsPaymentProductInfo implements IMessage
{
	public static final int nMsgID = 211397274;
	public int GetID()
	{
		return nMsgID;
	}

	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();

	/**
	 * Allocated here so both Load overloads can fill it in place; repeated loads keep reusing the
	 * same object.
	 */
	public com.ixrorio.hsp.xdr.hsp13.response.ProductInfoResult productInfoResult = new com.ixrorio.hsp.xdr.hsp13.response.ProductInfoResult();

	public int GetLength() throws XDRException
	{
		int nLn = 0;
		if( !bSubMessageFlag ) nLn += Serializer.GetIntLength(GetID());
		nLn += Serializer.GetMessageLength(header);
		nLn += Serializer.GetMessageLength(productInfoResult);
		return nLn;
	}

	/**
	 * Matches GetLength term for term, as neither part has a separate maximum size measure in this
	 * class.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLn = 0;
		if( !bSubMessageFlag ) nLn += Serializer.GetIntLength(GetID());
		nLn += Serializer.GetMessageLength(header);
		nLn += Serializer.GetMessageLength(productInfoResult);
		return nLn;
	}

	public String GetName()
	{
		return "AnsPaymentProductInfo";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public int Load(byte[] byteBuf, int nOffset) throws IOException, XDRException
	{
		// Rejects negative offsets and any offset at or past the array end; an offset inside the
		// array can still run short, and ByteBuffer.getInt then throws BufferUnderflowException.
		if(nOffset >= byteBuf.length || nOffset < 0)
			throw new XDRException("AnsPaymentProductInfo.Load() - Invalid value of offset");
		final ByteBuffer buffer = ByteBuffer.wrap(byteBuf);
		((Buffer) buffer).position(nOffset);
		if( !bSubMessageFlag && nMsgID != buffer.getInt() )
			throw new XDRException("AnsPaymentProductInfo.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, productInfoResult);
		// Counts only the bytes this message used, so a caller reading several messages from one
		// array can add it to nOffset for the next.
		return buffer.position()-nOffset;
	}

	public void Load(InputStream buffer) throws IOException, XDRException
	{
		final DataInputStream dis = new DataInputStream(buffer);
		if( !bSubMessageFlag && nMsgID != dis.readInt() )
			throw new XDRException("AnsPaymentProductInfo.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, productInfoResult);
	}

	public void Save(OutputStream buffer) throws IOException, XDRException
	{
		final DataOutputStream dos = new DataOutputStream(buffer);
		if( !bSubMessageFlag ) dos.writeInt(GetID());
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, productInfoResult);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] byteBuf = new byte[GetMaxLength()];
		final ByteBuffer buffer = ByteBuffer.wrap(byteBuf);
		if( !bSubMessageFlag ) buffer.putInt(GetID());
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, productInfoResult);
		// Trimming runs only when the serializer wrote fewer bytes than GetMaxLength reported;
		// otherwise the array is returned without a copy.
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
