/*
 * Encodes and decodes a request carrying a header, a game number and a list of member numbers, to
 * and from byte arrays or streams. Save writes an optional message id, the header, gameNo, then an
 * element count followed by each member number as a long, and both Load methods rebuild the same
 * fields in that order. The list accepts only Long elements: the length and save methods check
 * each one and throw XDRException otherwise. The sub-message flag decides whether the id is
 * present, and reader and writer must agree on it.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

public class ReqGetGameUserDataList implements XDR.IMessage 
{
	public static final int nMsgID = 31399306;
	
	public ReqHeader	header = new ReqHeader();
	public int	gameNo;
	/**
	 * Holds Long elements only; Load replaces its contents rather than adding to them.
	 */
	public java.util.Vector	memberNoList = new java.util.Vector();
	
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
		// The fixed 4 covers the count written before the list, so an empty list still adds it.
		// Example: two members add this count plus two GetLongLength values on top of the id,
		// header and gameNo lengths.
		nLen += 4;
		for (int n = 0; n < memberNoList.size(); n++)
		{
			Object	object = memberNoList.elementAt(n);
			
			// The type check runs before any length is added, so one wrong element fails the whole
			// computation rather than being skipped.
			if (!(object instanceof Long))
			{
				throw new XDRException("ReqGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLen += Serializer.GetLongLength(((Long) object).longValue());
		}
		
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
		nLen += 4;
		for (int n = 0; n < memberNoList.size(); n++)
		{
			Object	object = memberNoList.elementAt(n);
			
			if (!(object instanceof Long))
			{
				throw new XDRException("ReqGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLen += Serializer.GetLongLength(((Long) object).longValue());
		}
		
		return nLen;
	}
	
	public String
	GetName()
	{
		return "ReqGetGameUserDataList";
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
			throw new XDRException("ReqGetGameUserDataList.Load() - Invalid value of offset");
		}
		
		java.nio.ByteBuffer	buffer = java.nio.ByteBuffer.wrap(aBuffer);
		
		buffer.position(nOffsetInBuffer);
		if (!bSubMessageFlag && nMsgID != buffer.getInt())
		{
			throw new XDRException("ReqGetGameUserDataList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		
		gameNo = Serializer.LoadInt(buffer);
		
		memberNoList.clear();
		// Loops once per announced element, so a count of zero or below yields an empty list.
		for (int n = Serializer.LoadInt(buffer); n > 0; n--)
		{
			Long	element = new Long(Serializer.LoadLong(buffer));
			
			memberNoList.addElement(element);
		}

		return buffer.position() - nOffsetInBuffer;
	}

	public void
	Load(java.io.InputStream inStream)
		throws java.io.IOException, XDRException
	{
		java.io.DataInputStream dis = new java.io.DataInputStream(inStream);

		if (!bSubMessageFlag && nMsgID != dis.readInt())
		{
			throw new XDRException("ReqGetGameUserDataList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		
		gameNo = Serializer.LoadInt(dis);
		
		memberNoList.clear();
		for (int n = Serializer.LoadInt(dis); n > 0; n--)
		{
			Long	element = new Long(Serializer.LoadLong(dis));
			
			memberNoList.addElement(element);
		}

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
		// The count comes before the elements, so Load knows how many longs to read.
		Serializer.SaveInt(dos, memberNoList.size());
		for (int n = 0; n < memberNoList.size(); n++)
		{
			Object	object = memberNoList.elementAt(n);
			
			// An element that is not a Long stops the save with an exception, and bytes already
			// handed to the stream are not taken back.
			if (!(object instanceof Long))
			{
				throw new XDRException("ReqGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(dos, ((Long) object).longValue());
		}
		
		return;
	}

	public byte[]
	Save()
		throws java.io.IOException, XDRException
	{
	    // GetMaxLength repeats the type check, so a bad element throws before the array is
	    // allocated.
	    int			nMaxLength = GetMaxLength();
		byte[]		aBuffer = new byte[nMaxLength];
		java.nio.ByteBuffer	buffer = java.nio.ByteBuffer.wrap(aBuffer);
		byte[]	aNewBuffer;
		
		if (!bSubMessageFlag)
		{
			buffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(buffer, header);
		
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveInt(buffer, memberNoList.size());
		for (int n = 0; n < memberNoList.size(); n++)
		{
			Object	object = memberNoList.elementAt(n);
			
			if (!(object instanceof Long))
			{
				throw new XDRException("ReqGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(buffer, ((Long) object).longValue());
		}
		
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
