/*
 * Encodes and decodes a response made of a header followed by one nested delivery response, both
 * passed to Serializer as whole messages. A four-byte identifier leads the encoding unless the
 * sub-message flag is set. Save() sizes a buffer with GetMaxLength and trims it to the bytes
 * written. Load(byte[], int) reads from an offset and returns the count consumed, while the stream
 * overloads read and write the same layout.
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

public class AnsVerifyDeliveryReceipt implements IMessage
{
	public static final int nMsgID = 53162826;
	
	public AnsHeader header; 
	public DeliveryResponse deliveryResponse; 

	private boolean bSubMessageFlag;

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsVerifyDeliveryReceipt";
	}

	/**
	 * Both parts are allocated up front, so Load fills existing objects and the size methods never
	 * measure a missing part.
	 */
	public AnsVerifyDeliveryReceipt()
	{
		header = new AnsHeader();
		deliveryResponse = new DeliveryResponse();
		bSubMessageFlag = false;
	}

	public int GetLength() throws XDRException
	{
		int dwSize = 0;

		if (!bSubMessageFlag)
			dwSize += Serializer.GetIntLength(nMsgID);

		dwSize += Serializer.GetMessageLength(header);
		dwSize += Serializer.GetMessageLength(deliveryResponse);

		return dwSize;
	}

	/**
	 * With no string fields, the upper bound is built from the same message lengths that GetLength
	 * uses.
	 */
	public int GetMaxLength() throws XDRException
	{
		int dwSize = 0;

		if (!bSubMessageFlag)
			dwSize += Serializer.GetIntLength(nMsgID);

		dwSize += Serializer.GetMessageLength(header);
		dwSize += Serializer.GetMessageLength(deliveryResponse);

		return dwSize;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Offset outside [0, content.length) throws; otherwise the result is how far the buffer
	 * advanced, e.g. offset 0 over a 40-byte encoding returns 40.
	 */
	public int Load(byte[] content, int offset) throws IOException, XDRException
	{
		if (offset >= content.length || offset < 0) throw new XDRException("AnsVerifyDeliveryReceipt.Load() - Invalid value of offset");
		
		ByteBuffer buffer = ByteBuffer.wrap(content);
		buffer.position(offset);

		// With the flag clear, a mismatched identifier stops the load before the header or
		// delivery response is touched.
		if (!bSubMessageFlag)
		{
			int messageID = buffer.getInt();
			if (nMsgID != messageID) throw new XDRException("AnsVerifyDeliveryReceipt.Load() - Invalid message identifier");
		}

		// The header must come before the delivery response, matching both Save overloads.
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, deliveryResponse);

		return buffer.position() - offset;
	}


	public void Load(InputStream inputStream) throws IOException, XDRException
	{
		DataInputStream dataInputStream = new DataInputStream(inputStream);

		if (!bSubMessageFlag)
		{
			int messageID = dataInputStream.readInt();
			if (nMsgID != messageID) throw new XDRException("AnsVerifyDeliveryReceipt.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dataInputStream, header);
		Serializer.LoadMessage(dataInputStream, deliveryResponse);
	}


	/**
	 * Writes the same bytes as Save() through a wrapper that is not closed here, so outputStream
	 * stays open for the caller.
	 */
	public void Save(OutputStream outputStream) throws IOException, XDRException
	{
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

		if (!bSubMessageFlag) dataOutputStream.writeInt(nMsgID);

		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveMessage(dataOutputStream, deliveryResponse);
	}

	/**
	 * The result is trimmed when fewer bytes were written than GetMaxLength reserved; otherwise
	 * the backing array itself is returned.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] content = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(content);

		if (!bSubMessageFlag) buffer.putInt(nMsgID);

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, deliveryResponse);

		if (buffer.position() != content.length)
		{
			byte[] trimmedContent = new byte[buffer.position()];

			System.arraycopy(content, 0, trimmedContent, 0, buffer.position());

			return trimmedContent;
		}

		return content;
	}
};
