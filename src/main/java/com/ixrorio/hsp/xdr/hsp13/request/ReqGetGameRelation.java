/*
 * Encodes and decodes a request holding a header, a game number and two member numbers named
 * memberNo and opponent, as byte arrays or streams. Save writes an optional message id, the
 * header, then gameNo, memberNo and opponent, and both Load methods read them back in that order.
 * The sub-message flag, set through SetSubMessageFlag, drops the id from the lengths, from the
 * output and from the check on input.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

public class ReqGetGameRelation implements XDR.IMessage 
{
	public static final int nMsgID = 236623050;
	
	public ReqHeader	header = new ReqHeader();
	public int	gameNo;
	public long	memberNo;
	public long	opponent;
	
	/**
	 * Defaults to false, so a fresh instance writes and expects the id.
	 */
	private boolean	bSubMessageFlag = false;
	
	public int
	GetID()
	{
		return nMsgID;
	}

	public int
	GetLength()
		throws XDRException
	{
		int		nLen = 0;
		
		if (!bSubMessageFlag)
		{
			nLen += Serializer.GetIntLength(nMsgID);
		}
		
		nLen += Serializer.GetMessageLength(header);
		nLen += Serializer.GetIntLength(gameNo);
		nLen += Serializer.GetLongLength(memberNo);
		nLen += Serializer.GetLongLength(opponent);
		
		return nLen;
	}
	
	public int
	GetMaxLength()
		throws XDRException
	{
		int		nLen = 0;
		
		if (!bSubMessageFlag)
		{
			nLen += Serializer.GetIntLength(nMsgID);
		}
		
		nLen += Serializer.GetMessageLength(header);
		nLen += Serializer.GetIntLength(gameNo);
		nLen += Serializer.GetLongLength(memberNo);
		nLen += Serializer.GetLongLength(opponent);
		
		return nLen;
	}
	
	public String
	GetName()
	{
		return "ReqGetGameRelation";
	}
	
	public boolean
	GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int
	Load(byte[] aBuffer,
	     int	nOffsetInBuffer
	    )
		throws java.io.IOException, XDRException
	{
		if (nOffsetInBuffer >= aBuffer.length || nOffsetInBuffer < 0)
		{
			throw new XDRException("ReqGetGameRelation.Load() - Invalid value of offset");
		}
		
		java.nio.ByteBuffer	buffer = java.nio.ByteBuffer.wrap(aBuffer);
		
		buffer.position(nOffsetInBuffer);
		// ByteBuffer.wrap starts big-endian, so the id is read as four big-endian bytes at the
		// offset; reading past the array end throws BufferUnderflowException.
		if (!bSubMessageFlag && nMsgID != buffer.getInt())
		{
			throw new XDRException("ReqGetGameRelation.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		
		gameNo = Serializer.LoadInt(buffer);
		memberNo = Serializer.LoadLong(buffer);
		opponent = Serializer.LoadLong(buffer);

		return buffer.position() - nOffsetInBuffer;
	}

	public void
	Load(java.io.InputStream inStream)
		throws java.io.IOException, XDRException
	{
		java.io.DataInputStream dis = new java.io.DataInputStream(inStream);

		// DataInputStream.readInt also reads the id big-endian and throws EOFException when the
		// stream ends first.
		if (!bSubMessageFlag && nMsgID != dis.readInt())
		{
			throw new XDRException("ReqGetGameRelation.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		opponent = Serializer.LoadLong(dis);

		return;
	}
	
	public void
	Save(java.io.OutputStream outStream)
		throws java.io.IOException, XDRException
	{
		java.io.DataOutputStream	dos = new java.io.DataOutputStream(outStream);

		if (!bSubMessageFlag)
		{
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveLong(dos, opponent);
		
		return;
	}

	public byte[]
	Save()
		throws java.io.IOException, XDRException
	{
	    // Builds the whole message in memory, unlike Save(OutputStream), which writes through a
	    // new DataOutputStream around the caller's stream.
	    int			nMaxLength = GetMaxLength();
		byte[]		aBuffer = new byte[nMaxLength];
		java.nio.ByteBuffer	buffer = java.nio.ByteBuffer.wrap(aBuffer);
		byte[]	aNewBuffer;
		
		if (!bSubMessageFlag)
		{
			buffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(buffer, header);
		
		// The field order here must match Load: gameNo comes before the two member numbers.
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveLong(buffer, opponent);
		
		// A shorter write leaves unused trailing bytes, which the copy drops.
		if (buffer.position() != aBuffer.length)
		{
			aNewBuffer = new byte[buffer.position()];
			System.arraycopy(aBuffer, 0, aNewBuffer, 0, buffer.position());
		}
		else
		{
			aNewBuffer = aBuffer;
		}
		
		return aNewBuffer;
	}
	
	public void
	SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
};
