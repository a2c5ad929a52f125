/*
 * Holds a response made of a header and two int totals, and converts it to and from bytes in the
 * fixed order message ID, header, score, count. The length methods size it, the Save methods write
 * it and the Load methods read it back. For all of them, the sub-message flag decides whether the
 * leading ID is present.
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

public class AnsGetAchieveTotalOfAllGame implements IMessage
{
	/**
	 * The methods use the literal 18757034 instead of this field, so the two must stay equal.
	 */
	public static final int nMsgID = 18757034;
	public AnsHeader header = new AnsHeader();
	public int achievedTotalScore;
	public int achievedTotalCount;
	private boolean bSubMessageFlag = false;	
	
	public AnsGetAchieveTotalOfAllGame()
	{
	}
	public int GetID()
	{		
		return 18757034;
	}
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if( bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(18757034);
		}
		nLength += Serializer.GetMessageLength(header); 
				nLength += Serializer.GetIntLength(achievedTotalScore); 
				nLength += Serializer.GetIntLength(achievedTotalCount); 
		return nLength;
	}
	/**
	 * Computes the same sum as GetLength; Save() sizes its array from this result.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if( bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(18757034);
		}
		nLength += Serializer.GetMessageLength(header); 
				nLength += Serializer.GetIntLength(achievedTotalScore); 
				nLength += Serializer.GetIntLength(achievedTotalCount); 
		return nLength;
	}
	public String GetName()
	{
		return "AnsGetAchieveTotalOfAllGame";
	}
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	public int Load(byte[] data, int offset) throws IOException, XDRException
	{
		if(offset >= data.length || offset < 0) throw new XDRException("AnsGetAchieveTotalOfAllGame.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(offset);
		// With the flag on, the ID is not read and the header starts at offset.
		if( bSubMessageFlag == false && 18757034 != buffer.getInt() )
			throw new XDRException("AnsGetAchieveTotalOfAllGame.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, this.header); 
		this.achievedTotalScore = Serializer.LoadInt(buffer);
		this.achievedTotalCount = Serializer.LoadInt(buffer);
		// Returns the number of bytes consumed, so the caller can move on to whatever follows in
		// data.
		return buffer.position() - offset;
	}
	/**
	 * Reads the same sequence from a stream without reporting how many bytes were consumed.
	 */
	public void Load(InputStream in) throws IOException, XDRException
	{
		DataInputStream stream = new DataInputStream(in);
		if( bSubMessageFlag == false && 18757034 != stream.readInt() )
			throw new XDRException("AnsGetAchieveTotalOfAllGame.Load() - Invalid message identifier");
		Serializer.LoadMessage(stream, this.header); 
		this.achievedTotalScore = Serializer.LoadInt(stream);
		this.achievedTotalCount = Serializer.LoadInt(stream);
	}
	public void Save(OutputStream out) throws IOException, XDRException
	{
		DataOutputStream stream = new DataOutputStream(out);
		if( bSubMessageFlag == false )
		{
			stream.writeInt(18757034);
		}
		Serializer.SaveMessage(stream, this.header); 
		Serializer.SaveInt(stream, this.achievedTotalScore);
		Serializer.SaveInt(stream, this.achievedTotalCount);
	}
	/**
	 * Writes into an array sized by GetMaxLength, in the same field order as Save(OutputStream).
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] data = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if( bSubMessageFlag == false )
		{
			buffer.putInt(18757034);
		}
		Serializer.SaveMessage(buffer, this.header); 
		Serializer.SaveInt(buffer, this.achievedTotalScore);
		Serializer.SaveInt(buffer, this.achievedTotalCount);
		// Trims only if fewer bytes were written than GetMaxLength reserved; otherwise the array
		// is returned as it is.
		if (buffer.position() != data.length)
		{
			byte[] tempArr = new byte[buffer.position()];
			System.arraycopy(data, 0, tempArr, 0, buffer.position());
			return tempArr;
		} 
			else 
		{
			return data;
		}
	}
	/**
	 * Writer and reader must agree on this flag, since it decides whether the first four bytes are
	 * the ID.
	 */
	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}
}
