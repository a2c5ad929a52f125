/*
 * Encodes and decodes one response message, a header followed by member fields in a fixed order,
 * to and from either a byte array or a stream. GetLength and GetMaxLength size the encoding, the
 * two Save methods write it, and the two Load methods read it back into the public fields,
 * overwriting them. All six methods walk the fields in the same sequence, so a field that is
 * added, removed or moved must change in every one of them together. The private sub-message flag
 * decides whether the message ID int leads the encoding.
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

public class AnsCheckAuthTicket2 implements IMessage {
	/**
	 * Written as the first int of a standalone encoding and compared on load; a mismatch aborts
	 * the load with XDRException.
	 */
	public static final int nMsgID = 90986826;
	/**
	 * Created here so that Load can fill it in place and Save never meets a null header.
	 */
	public AnsHeader header = new AnsHeader();
	public long memberNo;
	public String nickname;
	public String birthdate;
	public int age;
	public String gender;
	public String hId;
	public long hNo;
	public boolean realNameChecked;
	//-- Sub Message
	private boolean bSubMessageFlag = false;
	
	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Sums the sizes Serializer reports for the current values, in wire order, counting the ID
	 * only when the message is not a sub-message.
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
		length += Serializer.GetLongLength(memberNo);
		length += Serializer.GetStringLength(nickname,"");
		length += Serializer.GetStringLength(birthdate,"");
		length += Serializer.GetIntLength(age);
		length += Serializer.GetStringLength(gender,"");
		length += Serializer.GetStringLength(hId,"");
		length += Serializer.GetLongLength(hNo);
		length += Serializer.GetBooleanLength(realNameChecked);
		
		return length;
	}

	/**
	 * Same walk as GetLength but with the maximum string sizes, giving the upper bound that Save()
	 * allocates before it trims.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int length = 0;
		
		if(bSubMessageFlag == false)
		{
			length += Serializer.GetIntLength(nMsgID);
		}
		
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetLongLength(memberNo);
		length += Serializer.GetStringMaxLength(nickname,"");
		length += Serializer.GetStringMaxLength(birthdate,"");
		length += Serializer.GetIntLength(age);
		length += Serializer.GetStringMaxLength(gender,"");
		length += Serializer.GetStringMaxLength(hId,"");
		length += Serializer.GetLongLength(hNo);
		length += Serializer.GetBooleanLength(realNameChecked);
		
		return length;
	}
	
	public String GetName()
	{
		return "AnsCheckAuthTicket2";
	}
	
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
	
    /**
     * Decodes from data starting at offset and returns the bytes consumed; for example, offset 10
     * with the reader ending at position 70 returns 60. An offset that is negative or equal to
     * data.length is rejected before any read.
     */
    public int Load(byte[] data, int offset)
		throws IOException, XDRException
    {
		if(offset >= data.length || offset < 0)
		{
			throw new XDRException("AnsCheckAuthTicket2.Load() - Invalid value of offset");
		}
		
        ByteBuffer inBuffer = ByteBuffer.wrap(data);
		((Buffer) inBuffer).position(offset);
		
		// A sub-message carries no ID, so in that case reading starts straight at the header.
		if(this.bSubMessageFlag == false)
		{
			int messageID = inBuffer.getInt();
			if(AnsCheckAuthTicket2.nMsgID != messageID)
			{
				throw new XDRException("AnsCheckAuthTicket2.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(inBuffer, header);
		memberNo = Serializer.LoadLong(inBuffer);
		nickname = Serializer.LoadString(inBuffer, "");
		birthdate = Serializer.LoadString(inBuffer, "");
		age = Serializer.LoadInt(inBuffer);
		gender = Serializer.LoadString(inBuffer, "");
		hId = Serializer.LoadString(inBuffer, "");
		hNo = Serializer.LoadLong(inBuffer);
		realNameChecked = Serializer.LoadBoolean(inBuffer);
		
        return inBuffer.position() - offset;
    }

	/**
	 * Reads the same layout from the stream's current point; DataInputStream reads big-endian, as
	 * a freshly wrapped ByteBuffer does, so both Load methods accept the same bytes.
	 */
	public void Load(InputStream is)
		throws IOException, XDRException
	{
		DataInputStream in = new DataInputStream(is);

		if(this.bSubMessageFlag == false)
		{
			int messageID = in.readInt();
			if(AnsCheckAuthTicket2.nMsgID != messageID)
			{
				throw new XDRException("AnsCheckAuthTicket2.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(in, header);
		memberNo = Serializer.LoadLong(in);
		nickname = Serializer.LoadString(in, "");
		birthdate = Serializer.LoadString(in, "");
		age = Serializer.LoadInt(in);
		gender = Serializer.LoadString(in, "");
		hId = Serializer.LoadString(in, "");
		hNo = Serializer.LoadLong(in);
		realNameChecked = Serializer.LoadBoolean(in);
		
	}

	/**
	 * Writes the same layout to os through a DataOutputStream wrapper, without flushing or closing
	 * os.
	 */
	public void Save(OutputStream os)
		throws IOException, XDRException
	{
		DataOutputStream out = new DataOutputStream(os);
		
		if(this.bSubMessageFlag == false)
		{
			out.writeInt(AnsCheckAuthTicket2.nMsgID);
		}
		
		Serializer.SaveMessage(out, header);
		Serializer.SaveLong(out, memberNo);
		Serializer.SaveString(out, nickname, "");
		Serializer.SaveString(out, birthdate, "");
		Serializer.SaveInt(out, age);
		Serializer.SaveString(out, gender, "");
		Serializer.SaveString(out, hId, "");
		Serializer.SaveLong(out, hNo);
		Serializer.SaveBoolean(out, realNameChecked);
		
	}

	/**
	 * Allocates the GetMaxLength bound, writes into it, then trims; if 40 of 64 bytes are written,
	 * a new 40-byte array holding them is returned. A bound that is too small makes the ByteBuffer
	 * puts throw BufferOverflowException.
	 */
	public byte[] Save()
		throws IOException, XDRException
	{
		byte[] data = new byte[this.GetMaxLength()];
		ByteBuffer outBuffer = ByteBuffer.wrap(data);
		
		if(this.bSubMessageFlag == false)
		{
			outBuffer.putInt(AnsCheckAuthTicket2.nMsgID);
		}
		
		Serializer.SaveMessage(outBuffer, header);
		Serializer.SaveLong(outBuffer, memberNo);
		Serializer.SaveString(outBuffer, nickname, "");
		Serializer.SaveString(outBuffer, birthdate, "");
		Serializer.SaveInt(outBuffer, age);
		Serializer.SaveString(outBuffer, gender, "");
		Serializer.SaveString(outBuffer, hId, "");
		Serializer.SaveLong(outBuffer, hNo);
		Serializer.SaveBoolean(outBuffer, realNameChecked);
		
		if (outBuffer.position() != data.length)
		{
			byte[] result = new byte[outBuffer.position()];
			System.arraycopy(data, 0, result, 0, outBuffer.position());
			return result;
		}
		
		return data;
	}
	
	/**
	 * Set this before sizing, saving or loading, since each of those methods reads it to decide
	 * whether the ID is present.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
    
}
