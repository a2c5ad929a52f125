/*
 * Serializes a message made of an AnsHeader and an ItemDeliveryResult, with the class's message ID
 * written first unless the object is flagged as a sub-message. The length queries, the two Load
 * overloads and the two Save overloads all walk the same sequence: ID, header, delivery result.
 * Reading works only if that order matches the writing order and the flag has the same value on
 * both ends.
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

public class AnsDeliverItem implements IMessage
{
	public static final int nMsgID = 247663962;

	public AnsHeader header = new AnsHeader();
	public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult(); 

	private boolean bSubMessageFlag = false;

	public int GetID() 
	{
		return nMsgID; 
	}

	/**
	 * Sums the encoded size of each part in write order; the ID counts only when bSubMessageFlag
	 * is false.
	 */
	public int GetLength() throws XDRException
	{
		int length = 0; 

		if(!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);

		length += Serializer.GetMessageLength(header);
		length += Serializer.GetMessageLength(itemDeliveryResult); 

		return length; 
	}

	public int GetMaxLength() throws XDRException
	{
		int maxlength = 0; 

		if(!bSubMessageFlag)
			maxlength += Serializer.GetIntLength(nMsgID);

		maxlength += Serializer.GetMessageLength(header);
		maxlength += Serializer.GetMessageLength(itemDeliveryResult); 

		return maxlength; 
	}

	public String GetName()
	{
		return "AnsDeliverItem";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] data, int offset) throws IOException, XDRException
	{
		if (offset >= data.length || offset < 0)
			throw new XDRException("AnsDeliverItem.Load() - Invalid value of offset"); 
		
		ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset); 

		if(!bSubMessageFlag)
		{
        	// ByteBuffer.wrap uses big-endian order, the same as DataOutputStream.writeInt and
        	// ByteBuffer.putInt, so this reads an ID written by either Save overload.
        	int msgid = buffer.getInt();
        	if (nMsgID != msgid)
        		throw new XDRException("AnsDeliverItem.Load() - Invalid message identifier"); 
		}

		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, itemDeliveryResult); 

		return (buffer.position() - offset); 
	}

	/**
	 * Unlike the array overload, this one returns no byte count and does no offset check. A stream
	 * that ends before the ID surfaces as an EOFException from readInt.
	 */
	public void Load(InputStream data) throws IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(data);

		if(!bSubMessageFlag)
		{
			int msgid = dis.readInt();
			if (nMsgID != msgid)
				throw new XDRException("AnsDeliverItem.Load() - Invalid message identifier"); 
		}

		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, itemDeliveryResult); 
	}

	public void Save(OutputStream data) throws IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(data);

		if(!bSubMessageFlag)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, itemDeliveryResult); 
	}

	public byte[] Save() throws IOException, XDRException
	{
		int maxlength = GetMaxLength();
		byte[] data = new byte[maxlength];

		ByteBuffer buffer = ByteBuffer.wrap(data);
		if(!bSubMessageFlag)
			buffer.putInt(nMsgID);

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, itemDeliveryResult); 

		// The array was sized by GetMaxLength, so it is copied into a shorter one only when fewer
		// bytes were written. For a 40-byte array with the position at 36, a 36-byte array is
		// returned.
		byte[] binary = data;
    	if (buffer.position() != data.length) {
        	binary = new byte[buffer.position()];
        	System.arraycopy(data, 0, binary, 0, buffer.position());
    	}

    	return binary; 		
	}

	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}
}
