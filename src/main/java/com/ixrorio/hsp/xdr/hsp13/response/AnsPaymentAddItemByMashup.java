/*
 * Converts a response of an AnsHeader followed by a PaymentResult to and from bytes through the
 * XDR Serializer, with a leading message ID int unless the private sub-message flag is set. The
 * length sums, both Load overloads and both Save overloads walk the parts in one fixed order: ID,
 * header, then paymentResult. Load fills the existing field objects in place.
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

public class AnsPaymentAddItemByMashup implements IMessage
{
	public static final int nMsgID = 29610730;
	public int GetID()
	{
		return nMsgID;
	}

	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();

	/**
	 * Created with the instance so Load has an object to read into; each Load fills this same
	 * object rather than assigning a new one.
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
	 * Neither part has a separate maximum measure here, so this equals GetLength and the buffer in
	 * Save() is normally exactly full.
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
		return "AnsPaymentAddItemByMashup";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public int Load(byte[] byteBuf, int nOffset) throws IOException, XDRException
	{
		if(nOffset >= byteBuf.length || nOffset < 0)
			throw new XDRException("AnsPaymentAddItemByMashup.Load() - Invalid value of offset");
		final ByteBuffer buffer = ByteBuffer.wrap(byteBuf);
		((Buffer) buffer).position(nOffset);
		// The ID is checked before either part is read, so a mismatch throws and leaves header and
		// paymentResult as they were.
		if( !bSubMessageFlag && nMsgID != buffer.getInt() )
			throw new XDRException("AnsPaymentAddItemByMashup.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		// paymentResult sits right after the header in the encoding; reading them in the other
		// order would misparse both.
		Serializer.LoadMessage(buffer, paymentResult);
		return buffer.position()-nOffset;
	}

	public void Load(InputStream buffer) throws IOException, XDRException
	{
		final DataInputStream dis = new DataInputStream(buffer);
		if( !bSubMessageFlag && nMsgID != dis.readInt() )
			throw new XDRException("AnsPaymentAddItemByMashup.Load() - Invalid message identifier");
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
		if( !bSubMessageFlag ) buffer.putInt(GetID());
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, paymentResult);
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
