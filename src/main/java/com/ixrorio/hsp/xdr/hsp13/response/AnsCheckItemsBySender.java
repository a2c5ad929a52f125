/*
 * Encodes and decodes a response message holding a header and a nested item delivery result,
 * preceded by its own ID int unless the sub-message flag is set. The body layout is the same as
 * AnsCheckItems, so only the leading ID tells the two apart; as sub-messages their bytes are
 * identical. Both length methods sum the same nested sizes, both Save methods write the parts in
 * the same order, and both Load methods decode them into the existing objects.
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

public class AnsCheckItemsBySender implements IMessage {
	/**
	 * Checked on load against the first int read; a message encoded with another ID,
	 * AnsCheckItems' included, is refused with XDRException.
	 */
	public static final int nMsgID = 141256058;
	public AnsHeader header = new AnsHeader();
	public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();
	//-- Sub Message
	private boolean bSubMessageFlag = false;
	
	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Sums the ID, when standalone, and the two nested message sizes; with no string fields this
	 * matches GetMaxLength.
	 */
	public int GetLength()
		throws XDRException
	{
		int length = 0;
		
		if(bSubMessageFlag == false)
		{
			length += Serializer.GetIntLength(nMsgID);
		}
		
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetMessageLength(itemDeliveryResult);
		
		return length;
	}

	public int GetMaxLength()
		throws XDRException
	{
		int length = 0;
		
		if(bSubMessageFlag == false)
		{
			length += Serializer.GetIntLength(nMsgID);
		}
		
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetMessageLength(itemDeliveryResult);
		
		return length;
	}
	
	public String GetName()
	{
		return "AnsCheckItemsBySender";
	}
	
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
	
    /**
     * Gives back the number of bytes consumed past offset, so a caller can step to the next
     * message; offset 4 with the reader finishing at 36 returns 32. Negative offsets, and offsets
     * at or past the end of data, throw before reading.
     */
    public int Load(byte[] data, int offset)
		throws IOException, XDRException
    {
		if(offset >= data.length || offset < 0)
		{
			throw new XDRException("AnsCheckItemsBySender.Load() - Invalid value of offset");
		}
		
        ByteBuffer inBuffer = ByteBuffer.wrap(data);
		((Buffer) inBuffer).position(offset);
		
		if(this.bSubMessageFlag == false)
		{
			int messageID = inBuffer.getInt();
			if(AnsCheckItemsBySender.nMsgID != messageID)
			{
				throw new XDRException("AnsCheckItemsBySender.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(inBuffer, header);
		Serializer.LoadMessage(inBuffer, itemDeliveryResult);
		
        return inBuffer.position() - offset;
    }

	public void Load(InputStream is)
		throws IOException, XDRException
	{
		DataInputStream in = new DataInputStream(is);

		// Reads big-endian through DataInputStream, matching the array path; a stream that ends
		// early surfaces as an IOException.
		if(this.bSubMessageFlag == false)
		{
			int messageID = in.readInt();
			if(AnsCheckItemsBySender.nMsgID != messageID)
			{
				throw new XDRException("AnsCheckItemsBySender.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(in, header);
		Serializer.LoadMessage(in, itemDeliveryResult);
		
	}

	public void Save(OutputStream os)
		throws IOException, XDRException
	{
		DataOutputStream out = new DataOutputStream(os);
		
		if(this.bSubMessageFlag == false)
		{
			out.writeInt(AnsCheckItemsBySender.nMsgID);
		}
		
		Serializer.SaveMessage(out, header);
		Serializer.SaveMessage(out, itemDeliveryResult);
		
	}

	/**
	 * Sizes the buffer with GetMaxLength and copies out only the written prefix when the two
	 * differ, so the returned array holds exactly the bytes written.
	 */
	public byte[] Save()
		throws IOException, XDRException
	{
		byte[] data = new byte[this.GetMaxLength()];
		ByteBuffer outBuffer = ByteBuffer.wrap(data);
		
		if(this.bSubMessageFlag == false)
		{
			outBuffer.putInt(AnsCheckItemsBySender.nMsgID);
		}
		
		Serializer.SaveMessage(outBuffer, header);
		Serializer.SaveMessage(outBuffer, itemDeliveryResult);
		
		if (outBuffer.position() != data.length)
		{
			byte[] result = new byte[outBuffer.position()];
			System.arraycopy(data, 0, result, 0, outBuffer.position());
			return result;
		}
		
		return data;
	}
	
	/**
	 * Every length, Load and Save call branches on this flag, so it has to be set before them to
	 * keep the ID consistent between writer and reader.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
    
}
