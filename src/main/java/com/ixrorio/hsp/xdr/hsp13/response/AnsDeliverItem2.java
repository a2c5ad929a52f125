/*
 * Converts between objects and the binary form of a message holding an AnsHeader and an
 * ItemDeliveryResult2. The encoding is a leading message-ID int, skipped when the sub-message flag
 * is on, then the header, then the delivery result. Save and Load share that fixed order and the
 * flag's value, so a change to one method must be mirrored in the others.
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

public class AnsDeliverItem2 implements IMessage
{
	public static final int nMsgID = 109302554;

	public AnsHeader header = new AnsHeader();
	public ItemDeliveryResult2 itemDeliveryResult = new ItemDeliveryResult2(); 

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
	 * Computes the same sum as GetLength. Save uses this value to size its scratch array before
	 * writing.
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
		return "AnsDeliverItem2";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] data, int offset) throws IOException, XDRException
	{
		// Negative offsets and offsets at or past the end are refused before any read.
		// ByteBuffer.position accepts an offset equal to the length, but the first read from there
		// would fail.
		if (offset >= data.length || offset < 0)
			throw new XDRException("AnsDeliverItem2.Load() - Invalid value of offset"); 
		
		ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset); 

		if(!bSubMessageFlag)
		{
        	int msgid = buffer.getInt();
        	// A mismatch means the bytes are another message type or the offset is not at a
        	// message start. The load then stops before reading the header.
        	if (nMsgID != msgid)
        		throw new XDRException("AnsDeliverItem2.Load() - Invalid message identifier"); 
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
				throw new XDRException("AnsDeliverItem2.Load() - Invalid message identifier"); 
		}

		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, itemDeliveryResult); 
	}

	/**
	 * Writes straight to the caller's stream in ID, header, result order and does not close it.
	 */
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
