/*
 * Encodes and decodes a message made of an AnsHeader followed by one int result, optionally
 * preceded by the class's fixed message ID. Save writes the ID, then the header, then the result,
 * and both Load overloads read them back in that same order. Any new field must therefore be added
 * at the same position in all the length, load and save methods. The bSubMessageFlag field is
 * shared state that decides, for every method, whether the leading ID int is present.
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

public class AnsDeletePromotionRecord implements IMessage
{
	public static final int nMsgID = 113112218;

	public AnsHeader header = new AnsHeader();
	public int result; 

	/**
	 * Must have the same value on the writing and the reading side. Otherwise the reader either
	 * treats the first header int as the ID, or skips the check and reads the ID as header data.
	 */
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
		length += Serializer.GetIntLength(result); 

		return length; 
	}

	public int GetMaxLength() throws XDRException
	{
		int maxlength = 0; 

		if(!bSubMessageFlag)
			maxlength += Serializer.GetIntLength(nMsgID);

		maxlength += Serializer.GetMessageLength(header);
		maxlength += Serializer.GetIntLength(result); 

		return maxlength; 
	}

	public String GetName()
	{
		return "AnsDeletePromotionRecord";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] data, int offset) throws IOException, XDRException
	{
		// An offset equal to data.length is rejected as well, because nothing could be read from
		// there.
		if (offset >= data.length || offset < 0)
			throw new XDRException("AnsDeletePromotionRecord.Load() - Invalid value of offset"); 
		
		ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset); 

		if(!bSubMessageFlag)
		{
        	int msgid = buffer.getInt();
        	if (nMsgID != msgid)
        		throw new XDRException("AnsDeletePromotionRecord.Load() - Invalid message identifier"); 
		}

		Serializer.LoadMessage(buffer, header);
		result = Serializer.LoadInt(buffer); 

		// Returns the number of bytes consumed, not the end position. For offset 10 and an end
		// position of 30, the result is 20.
		return (buffer.position() - offset); 
	}

	public void Load(InputStream data) throws IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(data);

		if(!bSubMessageFlag)
		{
			int msgid = dis.readInt();
			if (nMsgID != msgid)
				throw new XDRException("AnsDeletePromotionRecord.Load() - Invalid message identifier"); 
		}

		Serializer.LoadMessage(dis, header);
		result = Serializer.LoadInt(dis); 
	}

	public void Save(OutputStream data) throws IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(data);

		if(!bSubMessageFlag)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, result); 
	}

	public byte[] Save() throws IOException, XDRException
	{
		int maxlength = GetMaxLength();
		byte[] data = new byte[maxlength];

		ByteBuffer buffer = ByteBuffer.wrap(data);
		if(!bSubMessageFlag)
			buffer.putInt(nMsgID);

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, result); 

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
