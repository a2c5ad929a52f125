/*
 * Encodes and decodes a response message made of a header followed by member, profile and account
 * fields, with byte-array and stream variants of each direction. The two length methods size the
 * encoding, the Save methods write it, and the Load methods overwrite the public fields from it.
 * Every method visits the fields in one shared order, which is the wire layout, so a change to one
 * field list must be repeated in all six. Whether the message ID int is present depends on the
 * private sub-message flag.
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

public class AnsCheckAuthTicket3 implements IMessage {
	/**
	 * Leads a standalone encoding and is checked on load; any other value there makes Load throw
	 * XDRException.
	 */
	public static final int nMsgID = 82837002;
	/**
	 * Created eagerly so that Load can decode into it and the Save methods never meet a null
	 * header.
	 */
	public AnsHeader header = new AnsHeader();
	/**
	 * The wire order is memberNo, nickname, hId, hNo, birthdate, gender, age, then six strings;
	 * AnsCheckAuthTicket2 places birthdate, age and gender before hId and hNo and ends with a
	 * boolean, so the two layouts cannot read each other's bytes.
	 */
	public long memberNo;
	public String nickname;
	public String hId;
	public long hNo;
	public String birthdate;
	public String gender;
	public int age;
	public String realnameYN;
	public String oauthProvider;
	public String oauthId;
	public String oauthAccessToken;
	public String photoURL;
	public String thumbnailURL;
	//-- Sub Message
	private boolean bSubMessageFlag = false;
	
	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Adds the Serializer size of each field for its current value in wire order; the ID is
	 * counted only when the message stands alone.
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
		length += Serializer.GetStringLength(hId,"");
		length += Serializer.GetLongLength(hNo);
		length += Serializer.GetStringLength(birthdate,"");
		length += Serializer.GetStringLength(gender,"");
		length += Serializer.GetIntLength(age);
		length += Serializer.GetStringLength(realnameYN,"");
		length += Serializer.GetStringLength(oauthProvider,"");
		length += Serializer.GetStringLength(oauthId,"");
		length += Serializer.GetStringLength(oauthAccessToken,"");
		length += Serializer.GetStringLength(photoURL,"");
		length += Serializer.GetStringLength(thumbnailURL,"");
		
		return length;
	}

	/**
	 * Mirrors GetLength but takes the maximum size of every string field; Save() uses this total
	 * as its scratch buffer size.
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
		length += Serializer.GetStringMaxLength(hId,"");
		length += Serializer.GetLongLength(hNo);
		length += Serializer.GetStringMaxLength(birthdate,"");
		length += Serializer.GetStringMaxLength(gender,"");
		length += Serializer.GetIntLength(age);
		length += Serializer.GetStringMaxLength(realnameYN,"");
		length += Serializer.GetStringMaxLength(oauthProvider,"");
		length += Serializer.GetStringMaxLength(oauthId,"");
		length += Serializer.GetStringMaxLength(oauthAccessToken,"");
		length += Serializer.GetStringMaxLength(photoURL,"");
		length += Serializer.GetStringMaxLength(thumbnailURL,"");
		
		return length;
	}
	
	public String GetName()
	{
		return "AnsCheckAuthTicket3";
	}
	
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
	
    /**
     * Reads from offset onward and returns how many bytes were consumed; offset 0 with the reader
     * stopping at position 120 returns 120. A negative offset or one at or past the end of data
     * fails at once with XDRException.
     */
    public int Load(byte[] data, int offset)
		throws IOException, XDRException
    {
		if(offset >= data.length || offset < 0)
		{
			throw new XDRException("AnsCheckAuthTicket3.Load() - Invalid value of offset");
		}
		
        ByteBuffer inBuffer = ByteBuffer.wrap(data);
		((Buffer) inBuffer).position(offset);
		
		// When the flag is set, the enclosing message has already placed this one, so no ID is
		// read or checked.
		if(this.bSubMessageFlag == false)
		{
			int messageID = inBuffer.getInt();
			if(AnsCheckAuthTicket3.nMsgID != messageID)
			{
				throw new XDRException("AnsCheckAuthTicket3.Load() - Invalid message identifier");
			}
		}
		
		// Each read advances the shared buffer position, so the field order here must match Save
		// exactly, or every later field is decoded from the wrong bytes.
		Serializer.LoadMessage(inBuffer, header);
		memberNo = Serializer.LoadLong(inBuffer);
		nickname = Serializer.LoadString(inBuffer, "");
		hId = Serializer.LoadString(inBuffer, "");
		hNo = Serializer.LoadLong(inBuffer);
		birthdate = Serializer.LoadString(inBuffer, "");
		gender = Serializer.LoadString(inBuffer, "");
		age = Serializer.LoadInt(inBuffer);
		realnameYN = Serializer.LoadString(inBuffer, "");
		oauthProvider = Serializer.LoadString(inBuffer, "");
		oauthId = Serializer.LoadString(inBuffer, "");
		oauthAccessToken = Serializer.LoadString(inBuffer, "");
		photoURL = Serializer.LoadString(inBuffer, "");
		thumbnailURL = Serializer.LoadString(inBuffer, "");
		
        return inBuffer.position() - offset;
    }

	/**
	 * Decodes the same layout from the stream's current position; DataInputStream uses big-endian
	 * order, like a newly wrapped ByteBuffer, and a stream that ends early surfaces as an
	 * IOException.
	 */
	public void Load(InputStream is)
		throws IOException, XDRException
	{
		DataInputStream in = new DataInputStream(is);

		if(this.bSubMessageFlag == false)
		{
			int messageID = in.readInt();
			if(AnsCheckAuthTicket3.nMsgID != messageID)
			{
				throw new XDRException("AnsCheckAuthTicket3.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(in, header);
		memberNo = Serializer.LoadLong(in);
		nickname = Serializer.LoadString(in, "");
		hId = Serializer.LoadString(in, "");
		hNo = Serializer.LoadLong(in);
		birthdate = Serializer.LoadString(in, "");
		gender = Serializer.LoadString(in, "");
		age = Serializer.LoadInt(in);
		realnameYN = Serializer.LoadString(in, "");
		oauthProvider = Serializer.LoadString(in, "");
		oauthId = Serializer.LoadString(in, "");
		oauthAccessToken = Serializer.LoadString(in, "");
		photoURL = Serializer.LoadString(in, "");
		thumbnailURL = Serializer.LoadString(in, "");
		
	}

	/**
	 * Streams the same layout through a DataOutputStream around os; os is neither flushed nor
	 * closed here.
	 */
	public void Save(OutputStream os)
		throws IOException, XDRException
	{
		DataOutputStream out = new DataOutputStream(os);
		
		if(this.bSubMessageFlag == false)
		{
			out.writeInt(AnsCheckAuthTicket3.nMsgID);
		}
		
		Serializer.SaveMessage(out, header);
		Serializer.SaveLong(out, memberNo);
		Serializer.SaveString(out, nickname, "");
		Serializer.SaveString(out, hId, "");
		Serializer.SaveLong(out, hNo);
		Serializer.SaveString(out, birthdate, "");
		Serializer.SaveString(out, gender, "");
		Serializer.SaveInt(out, age);
		Serializer.SaveString(out, realnameYN, "");
		Serializer.SaveString(out, oauthProvider, "");
		Serializer.SaveString(out, oauthId, "");
		Serializer.SaveString(out, oauthAccessToken, "");
		Serializer.SaveString(out, photoURL, "");
		Serializer.SaveString(out, thumbnailURL, "");
		
	}

	/**
	 * Fills a buffer sized by GetMaxLength, then copies out only the written prefix when fewer
	 * bytes were used; with 200 bytes allocated and 150 written, a 150-byte array is returned.
	 * When every allocated byte is used, the buffer itself is returned uncopied.
	 */
	public byte[] Save()
		throws IOException, XDRException
	{
		byte[] data = new byte[this.GetMaxLength()];
		ByteBuffer outBuffer = ByteBuffer.wrap(data);
		
		if(this.bSubMessageFlag == false)
		{
			outBuffer.putInt(AnsCheckAuthTicket3.nMsgID);
		}
		
		Serializer.SaveMessage(outBuffer, header);
		Serializer.SaveLong(outBuffer, memberNo);
		Serializer.SaveString(outBuffer, nickname, "");
		Serializer.SaveString(outBuffer, hId, "");
		Serializer.SaveLong(outBuffer, hNo);
		Serializer.SaveString(outBuffer, birthdate, "");
		Serializer.SaveString(outBuffer, gender, "");
		Serializer.SaveInt(outBuffer, age);
		Serializer.SaveString(outBuffer, realnameYN, "");
		Serializer.SaveString(outBuffer, oauthProvider, "");
		Serializer.SaveString(outBuffer, oauthId, "");
		Serializer.SaveString(outBuffer, oauthAccessToken, "");
		Serializer.SaveString(outBuffer, photoURL, "");
		Serializer.SaveString(outBuffer, thumbnailURL, "");
		
		if (outBuffer.position() != data.length)
		{
			byte[] result = new byte[outBuffer.position()];
			System.arraycopy(data, 0, result, 0, outBuffer.position());
			return result;
		}
		
		return data;
	}
	
	/**
	 * Needs to be set before any length, Load or Save call, because each of them branches on it to
	 * include or skip the ID.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
    
}
