/*
 * Translates a message built from an AnsHeader and an ItemDeliveryResult between objects and
 * bytes, using either a byte array or a stream. The layout is the class's message-ID int (omitted
 * when bSubMessageFlag is true), then the header, then the result. GetMaxLength sizes the array
 * path of Save, and the array Load reports how many bytes it read, so a caller can step through
 * several messages packed in one array.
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

public class AnsDeliverItems2 implements IMessage
{
	/**
	 * Identifies this type in the encoded bytes; both Load overloads throw XDRException when the
	 * leading int differs from it.
	 */
	public static final int nMsgID = 122296826;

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
		return "AnsDeliverItems2";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] data, int offset) throws IOException, XDRException
	{
		if (offset >= data.length || offset < 0)
			throw new XDRException("AnsDeliverItems2.Load() - Invalid value of offset"); 
		
		// Wrapping shares the caller's array without copying, and moving the position to offset
		// makes all reads begin there.
		ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset); 

		if(!bSubMessageFlag)
		{
        	int msgid = buffer.getInt();
        	if (nMsgID != msgid)
        		throw new XDRException("AnsDeliverItems2.Load() - Invalid message identifier"); 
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
			int msgid = dis.readInt();
			if (nMsgID != msgid)
				throw new XDRException("AnsDeliverItems2.Load() - Invalid message identifier"); 
		}

		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, itemDeliveryResult); 
	}

	public void Save(OutputStream data) throws IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(data);

		// Skipping the ID must be matched by a reader whose flag is also true. Otherwise that
		// reader takes the header's first int as the ID and rejects the message unless it happens
		// to equal nMsgID.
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

	/**
	 * Changes every later length, load and save call on this object, so set it before sizing or
	 * serializing.
	 */
	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}
}
