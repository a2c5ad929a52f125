/*
 * Encodes and decodes a request made of a header, a member number, a game number, a registration
 * type byte and an offset and count pair, to and from byte arrays or streams. Every path handles
 * the fields in one fixed order: optional id, header, memberNo, gameNo, registrationType, offset,
 * count. The sub-message flag controls whether the leading id is written and checked, and Load
 * must run with the same flag setting that Save used. With no list fields, GetLength and
 * GetMaxLength add up the same fixed items.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

public class ReqGetGameRecommender implements XDR.IMessage 
{
	/**
	 * Leads the encoded form unless the sub-message flag is set; Load throws XDRException when the
	 * value it reads differs.
	 */
	public static final int nMsgID = 57409290;
	
	public ReqHeader	header = new ReqHeader();
	public long	memberNo;
	public int	gameNo;
	public byte	registrationType;
	public int	offset;
	public int	count;
	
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
		nLen += Serializer.GetLongLength(memberNo);
		nLen += Serializer.GetIntLength(gameNo);
		nLen += Serializer.GetByteLength(registrationType);
		nLen += Serializer.GetIntLength(offset);
		nLen += Serializer.GetIntLength(count);
		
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
		nLen += Serializer.GetLongLength(memberNo);
		nLen += Serializer.GetIntLength(gameNo);
		nLen += Serializer.GetByteLength(registrationType);
		nLen += Serializer.GetIntLength(offset);
		nLen += Serializer.GetIntLength(count);
		
		return nLen;
	}
	
	public String
	GetName()
	{
		return "ReqGetGameRecommender";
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
		// The offset must point inside the array: 0 up to length minus one passes, so an empty
		// array is always rejected.
		if (nOffsetInBuffer >= aBuffer.length || nOffsetInBuffer < 0)
		{
			throw new XDRException("ReqGetGameRecommender.Load() - Invalid value of offset");
		}
		
		java.nio.ByteBuffer	buffer = java.nio.ByteBuffer.wrap(aBuffer);
		
		buffer.position(nOffsetInBuffer);
		if (!bSubMessageFlag && nMsgID != buffer.getInt())
		{
			throw new XDRException("ReqGetGameRecommender.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		
		// Read in the exact order Save writes them; reordering here without changing Save shifts
		// every later field.
		memberNo = Serializer.LoadLong(buffer);
		gameNo = Serializer.LoadInt(buffer);
		registrationType = Serializer.LoadByte(buffer);
		offset = Serializer.LoadInt(buffer);
		count = Serializer.LoadInt(buffer);

		return buffer.position() - nOffsetInBuffer;
	}

	public void
	Load(java.io.InputStream inStream)
		throws java.io.IOException, XDRException
	{
		java.io.DataInputStream dis = new java.io.DataInputStream(inStream);

		if (!bSubMessageFlag && nMsgID != dis.readInt())
		{
			throw new XDRException("ReqGetGameRecommender.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		
		memberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		registrationType = Serializer.LoadByte(dis);
		offset = Serializer.LoadInt(dis);
		count = Serializer.LoadInt(dis);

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
		
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveByte(dos, registrationType);
		Serializer.SaveInt(dos, offset);
		Serializer.SaveInt(dos, count);
		
		return;
	}

	public byte[]
	Save()
		throws java.io.IOException, XDRException
	{
	    // When the Serializer length functions match what the Save calls write, the array is
	    // filled exactly and returned without a copy.
	    int			nMaxLength = GetMaxLength();
		byte[]		aBuffer = new byte[nMaxLength];
		java.nio.ByteBuffer	buffer = java.nio.ByteBuffer.wrap(aBuffer);
		byte[]	aNewBuffer;
		
		if (!bSubMessageFlag)
		{
			buffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(buffer, header);
		
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveByte(buffer, registrationType);
		Serializer.SaveInt(buffer, offset);
		Serializer.SaveInt(buffer, count);
		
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
	
	/**
	 * Set this before Load or Save; it changes both the computed lengths and whether the id is
	 * present.
	 */
	public void
	SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
};
