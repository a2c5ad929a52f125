/*
 * Encodes and decodes a request carrying a header and a list of game numbers, to and from a byte
 * array or a stream. Save writes an optional message id, then the header through Serializer, then
 * an element count and each number. Both Load methods read that same layout in the same order, so
 * a change to one side must be made on the other too. The sub-message flag decides whether the
 * leading id is written and checked, and both ends must agree on it. GetMaxLength sizes the array
 * that Save() fills.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

public class ReqGetGameNotifyAddress implements XDR.IMessage 
{
	/**
	 * Written first and compared on load unless the sub-message flag is set; a mismatch makes Load
	 * throw XDRException.
	 */
	public static final int nMsgID = 101672986;
	
	public ReqHeader	header = new ReqHeader();
	/**
	 * Must hold only Integer objects; any other element makes the length and save methods throw
	 * XDRException.
	 */
	public java.util.Vector	gameNoList = new java.util.Vector();
	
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
		// The fixed 4 is room for the element count that Save writes ahead of the numbers.
		nLen += 4;
		for (int n = 0; n < gameNoList.size(); n++)
		{
			Object	object = gameNoList.elementAt(n);
			
			if (!(object instanceof Integer))
			{
				throw new XDRException("ReqGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
			}
			nLen += Serializer.GetIntLength(((Integer) object).intValue());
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
		nLen += 4;
		for (int n = 0; n < gameNoList.size(); n++)
		{
			Object	object = gameNoList.elementAt(n);
			
			if (!(object instanceof Integer))
			{
				throw new XDRException("ReqGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
			}
			nLen += Serializer.GetIntLength(((Integer) object).intValue());
		}
		
		return nLen;
	}
	
	public String
	GetName()
	{
		return "ReqGetGameNotifyAddress";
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
			throw new XDRException("ReqGetGameNotifyAddress.Load() - Invalid value of offset");
		}
		
		java.nio.ByteBuffer	buffer = java.nio.ByteBuffer.wrap(aBuffer);
		
		buffer.position(nOffsetInBuffer);
		// The id is only read when the flag is clear, so with the flag set the header is read
		// straight from the offset.
		if (!bSubMessageFlag && nMsgID != buffer.getInt())
		{
			throw new XDRException("ReqGetGameNotifyAddress.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		
		
		// Cleared first so that loading into a reused object replaces the old numbers instead of
		// appending to them.
		gameNoList.clear();
		// The count read first drives the loop; a count of zero or below leaves the list empty.
		for (int n = Serializer.LoadInt(buffer); n > 0; n--)
		{
			Integer	element = new Integer(Serializer.LoadInt(buffer));
			
			gameNoList.addElement(element);
		}

		// Returns the number of bytes consumed from the offset, which tells a caller where the
		// next data in the array starts.
		return buffer.position() - nOffsetInBuffer;
	}

	public void
	Load(java.io.InputStream inStream)
		throws java.io.IOException, XDRException
	{
		java.io.DataInputStream dis = new java.io.DataInputStream(inStream);

		if (!bSubMessageFlag && nMsgID != dis.readInt())
		{
			throw new XDRException("ReqGetGameNotifyAddress.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		
		gameNoList.clear();
		for (int n = Serializer.LoadInt(dis); n > 0; n--)
		{
			Integer	element = new Integer(Serializer.LoadInt(dis));
			
			gameNoList.addElement(element);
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
		
		Serializer.SaveInt(dos, gameNoList.size());
		for (int n = 0; n < gameNoList.size(); n++)
		{
			Object	object = gameNoList.elementAt(n);
			
			if (!(object instanceof Integer))
			{
				throw new XDRException("ReqGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
			}
			Serializer.SaveInt(dos, ((Integer) object).intValue());
		}
		
		return;
	}

	public byte[]
	Save()
		throws java.io.IOException, XDRException
	{
	    int			nMaxLength = GetMaxLength();
		// The array is sized from GetMaxLength; if fewer bytes get written, the result is trimmed
		// below.
		byte[]		aBuffer = new byte[nMaxLength];
		java.nio.ByteBuffer	buffer = java.nio.ByteBuffer.wrap(aBuffer);
		byte[]	aNewBuffer;
		
		if (!bSubMessageFlag)
		{
			buffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(buffer, header);
		
		Serializer.SaveInt(buffer, gameNoList.size());
		for (int n = 0; n < gameNoList.size(); n++)
		{
			Object	object = gameNoList.elementAt(n);
			
			if (!(object instanceof Integer))
			{
				throw new XDRException("ReqGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
			}
			Serializer.SaveInt(buffer, ((Integer) object).intValue());
		}
		
		// When writing stopped short of the array end, only the written prefix is copied out;
		// otherwise the array itself is returned.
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
