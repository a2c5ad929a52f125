/*
 * Carries a message of an AnsHeader plus an ItemDeliveryResult in a binary layout of message ID,
 * header and result, where the ID is dropped for sub-messages. The length methods predict the
 * size, Save writes to an array or a stream, and Load reads from either, all walking the parts in
 * that one order. The ID is the only field that tells this message apart from AnsDeliverItem,
 * AnsDeliverItems and AnsDeliverItems2, which share the same payload type.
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

public class AnsDeliverStandAloneItems implements IMessage
{
	public static final int nMsgID = 18888842;

	public AnsHeader header = new AnsHeader();
	public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult(); 

	private boolean bSubMessageFlag = false;

	public int GetID() 
	{
		return nMsgID; 
	}

	public int GetLength() throws XDRException
	{
		int length = 0; 

		if(!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);

		length += Serializer.GetMessageLength(header);
		length += Serializer.GetMessageLength(itemDeliveryResult); 

		return length; 
	}

	/**
	 * Gives the same total as GetLength. Save relies on it as the size of its array and trims the
	 * array afterwards if fewer bytes were written.
	 */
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
		return "AnsDeliverStandAloneItems";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] data, int offset) throws IOException, XDRException
	{
		if (offset >= data.length || offset < 0)
			throw new XDRException("AnsDeliverStandAloneItems.Load() - Invalid value of offset"); 
		
		ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset); 

		if(!bSubMessageFlag)
		{
        	int msgid = buffer.getInt();
        	if (nMsgID != msgid)
        		throw new XDRException("AnsDeliverStandAloneItems.Load() - Invalid message identifier"); 
		}

		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, itemDeliveryResult); 

		// With the flag false, the count includes the ID int. For example, a start at offset 8
		// that ends at position 50 returns 42.
		return (buffer.position() - offset); 
	}

	public void Load(InputStream data) throws IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(data);

		if(!bSubMessageFlag)
		{
			int msgid = dis.readInt();
			if (nMsgID != msgid)
				throw new XDRException("AnsDeliverStandAloneItems.Load() - Invalid message identifier"); 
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
		// A failure while writing the header or the result throws before any array is returned, so
		// callers never receive a partly filled one.
		int maxlength = GetMaxLength();
		byte[] data = new byte[maxlength];

		ByteBuffer buffer = ByteBuffer.wrap(data);
		if(!bSubMessageFlag)
			buffer.putInt(nMsgID);

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, itemDeliveryResult); 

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
