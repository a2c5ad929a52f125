/*
 * Encodes and decodes a response holding an AnsHeader, a gameNo integer and a counted list of
 * message elements, to and from a byte array or a stream. The layout is an optional four-byte
 * identifier (left out when the sub-message flag is set), then the header, gameNo, a four-byte
 * element count and each element in Vector order. Load rebuilds the list as GameBucketInfo
 * objects. The length and save paths accept any XDR.IMessage element and throw on anything else.
 * Save() sizes its buffer with GetMaxLength first, so a bad element fails there before any bytes
 * are written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

public class AnsSetGameBucketList implements XDR.IMessage
{

	/**
	 * Load compares against this constant and Save writes GetID, so the two must match.
	 */
	public static final int nMsgID = 231982730;
	
	public AnsSetGameBucketList()
	{
		header = new AnsHeader();
		gameBucketList = new java.util.Vector();
	}

	public AnsHeader header;
	public int gameNo;
	/**
	 * A raw Vector, so nothing stops other types from being added; each element must implement
	 * XDR.IMessage by the time GetLength, GetMaxLength or Save runs.
	 */
	public java.util.Vector gameBucketList;

	private boolean bSubMessageFlag;
	
	public boolean GetSubMessageFlag()
	{
		 return bSubMessageFlag;
	};	
	
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
	public int GetID()
	{
		return 231982730;
	};

	public String GetName()
	{
		return "AnsSetGameBucketList";
	}

	public int GetLength() throws XDR.XDRException
	{
		int nTmpLength = 0;
		if (false == GetSubMessageFlag())
		{
			nTmpLength += XDR.Translator.Serializer.GetIntLength(GetID());
		};
		nTmpLength +=  XDR.Translator.Serializer.GetMessageLength(header);
		nTmpLength +=  XDR.Translator.Serializer.GetIntLength(gameNo);
		// element count
		nTmpLength += 4;
		// Adds each element's own encoded length after the count slot; for example, elements of 12
		// and 20 bytes add 32 on top of the 4 for the count.
		for(int index_1 = 0; index_1 < gameBucketList.size(); index_1++)
		{
			Object obj_1 = gameBucketList.elementAt(index_1);
			if (obj_1 instanceof XDR.IMessage)
			{
				nTmpLength += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)obj_1);
			}
			else
			{
				throw new XDR.XDRException("AnsSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			};
		};

		return nTmpLength;
	}

	/**
	 * Adds up the same pieces as GetLength, so the buffer that Save() allocates matches what it
	 * writes.
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int nTmpLength = 0;
		if (false == GetSubMessageFlag())
		{
			nTmpLength += XDR.Translator.Serializer.GetIntLength(GetID());
		};
		nTmpLength +=  XDR.Translator.Serializer.GetMessageLength(header);
		nTmpLength +=  XDR.Translator.Serializer.GetIntLength(gameNo);
		// element count
		nTmpLength += 4;
		for(int index_1 = 0; index_1 < gameBucketList.size(); index_1++)
		{
			Object obj_1 = gameBucketList.elementAt(index_1);
			if (obj_1 instanceof XDR.IMessage)
			{
				nTmpLength += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)obj_1);
			}
			else
			{
				throw new XDR.XDRException("AnsSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			};
		};

		return nTmpLength;
	}

	public int Load(byte[] value, int offset) throws java.io.IOException, XDR.XDRException
	{
		int nOffset = offset;
		// Valid offsets run from 0 to value.length - 1, so an empty array always fails.
		if (nOffset >= value.length || nOffset < 0)
		{
			throw new XDR.XDRException("AnsSetGameBucketList.Load() - Invalid value of offset");
		};

		java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(value);
		buf.position(nOffset);

		if (false == GetSubMessageFlag() && nMsgID != buf.getInt())
		{
			throw new XDR.XDRException("AnsSetGameBucketList.Load() - Invalid message identifier");
		};

		XDR.Translator.Serializer.LoadMessage(buf, header);
		gameNo = XDR.Translator.Serializer.LoadInt(buf);
		// Clearing first stops elements from an earlier Load piling up ahead of the new ones.
		gameBucketList.clear();
		// A count of zero or below runs the loop zero times and leaves the list empty.
		int count_1 = XDR.Translator.Serializer.LoadInt(buf);
		for (int index_1 = 0;index_1 < count_1; index_1++)
		{
			// Each element is decoded into a fresh GameBucketInfo, whatever element types were
			// saved.
			GameBucketInfo obj_1 = new GameBucketInfo();
			XDR.Translator.Serializer.LoadMessage(buf, obj_1);
			gameBucketList.addElement(obj_1);
		};

		// Returns the bytes consumed from the start offset, not the end position.
		return buf.position() - nOffset;
	}

	public void Load(java.io.InputStream value_in) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataInputStream value = new java.io.DataInputStream(value_in);
		if (false == GetSubMessageFlag() && nMsgID != value.readInt())
		{
			throw new XDR.XDRException("AnsSetGameBucketList.Load() - Invalid message identifier");
		};

		XDR.Translator.Serializer.LoadMessage(value, header);
		gameNo = XDR.Translator.Serializer.LoadInt(value);
		// Same clear-then-fill order as the array form, so reusing an instance replaces its list
		// rather than extending it.
		gameBucketList.clear();
		int count_1 = XDR.Translator.Serializer.LoadInt(value);
		for (int index_1 = 0;index_1 < count_1; index_1++)
		{
			GameBucketInfo obj_1 = new GameBucketInfo();
			XDR.Translator.Serializer.LoadMessage(value, obj_1);
			gameBucketList.addElement(obj_1);
		};

	}

	public void Save(java.io.OutputStream value_out) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataOutputStream value = new java.io.DataOutputStream(value_out);
		if (false == GetSubMessageFlag())
		{
			value.writeInt(GetID());
		};

		XDR.Translator.Serializer.SaveMessage(value, header);
		XDR.Translator.Serializer.SaveInt(value,gameNo);
		// The count comes from size() before the loop. If a non-message element is found, the
		// stream already holds the identifier, header, gameNo, count and any earlier elements when
		// the exception is thrown.
		XDR.Translator.Serializer.SaveInt(value, gameBucketList.size());
		for(int index_1 = 0; index_1 < gameBucketList.size(); index_1++)
		{
			Object obj_1 = gameBucketList.elementAt(index_1);
			if (obj_1 instanceof XDR.IMessage)
			{
				XDR.Translator.Serializer.SaveMessage(value, (XDR.IMessage)obj_1);
			}
			else
			{
				throw new XDR.XDRException("AnsSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			};
		};
	}

	public byte [] Save() throws java.io.IOException, XDR.XDRException
	{
		// GetMaxLength walks the same list and throws on a non-message element before anything is
		// allocated or written.
		byte [] result = new byte[GetMaxLength()];

		java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(result);
		if (false == GetSubMessageFlag())
		{
			buf.putInt(GetID());
		};

		XDR.Translator.Serializer.SaveMessage(buf, header);
		XDR.Translator.Serializer.SaveInt(buf,gameNo);
		XDR.Translator.Serializer.SaveInt(buf, gameBucketList.size());
		for(int index_1 = 0; index_1 < gameBucketList.size(); index_1++)
		{
			Object obj_1 = gameBucketList.elementAt(index_1);
			if (obj_1 instanceof XDR.IMessage)
			{
				XDR.Translator.Serializer.SaveMessage(buf, (XDR.IMessage)obj_1);
			}
			else
			{
				throw new XDR.XDRException("AnsSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			};
		};
		byte [] tmpResult = result;
		// Trims the buffer when fewer bytes were written than were reserved; an exact fit returns
		// the array unchanged.
		if (buf.position() != result.length)
		{
			tmpResult = new byte[buf.position()];
			System.arraycopy(result,0,tmpResult,0,buf.position());
		}
		return tmpResult;
	}

}
