/*
 * Reads and writes a message consisting of an AnsHeader and an ItemDeliveryResult, prefixed by a
 * fixed message ID unless it is marked as a sub-message. Every method walks the parts in one order
 * (ID, header, result), and the reader needs exactly the order the writer used. The payload type
 * is the same as AnsDeliverItem's, so only the leading ID tells the two apart in the bytes.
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

public class AnsDeliverItems implements IMessage
{
	public static final int nMsgID = 78552570;

	/**
	 * Both parts are created up front, so Load fills existing objects in place and Save sees null
	 * only if a caller assigns one.
	 */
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
		return "AnsDeliverItems";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Reads from the caller's array starting at offset and never writes to it. The returned count
	 * lets a caller advance to the next message packed in the same array.
	 */
	public int Load(byte[] data, int offset) throws IOException, XDRException
	{
		if (offset >= data.length || offset < 0)
			throw new XDRException("AnsDeliverItems.Load() - Invalid value of offset"); 
		
		ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset); 

		if(!bSubMessageFlag)
		{
        	int msgid = buffer.getInt();
        	if (nMsgID != msgid)
        		throw new XDRException("AnsDeliverItems.Load() - Invalid message identifier"); 
		}

		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, itemDeliveryResult); 

		return (buffer.position() - offset); 
	}

	public void Load(InputStream data) throws IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(data);

		if(!bSubMessageFlag)
		{
			// The ID is compared before any header bytes are read, so a wrong message type is
			// reported without partly filling header.
			int msgid = dis.readInt();
			if (nMsgID != msgid)
				throw new XDRException("AnsDeliverItems.Load() - Invalid message identifier"); 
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
