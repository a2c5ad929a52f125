/*
 * Serializes and parses a response message made of an AnsHeader alone, to a byte array or a
 * stream. A four-byte identifier comes first unless the sub-message flag is set. In that case the
 * header bytes start the data, and the reading side must have the flag set too. The array-based
 * Save sizes its buffer through GetMaxLength and cuts it down to the bytes actually written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

public class AnsSetExposeOption implements XDR.IMessage
{

	/**
	 * Load compares against this constant while Save writes GetID, so both must carry the same
	 * number.
	 */
	public static final int nMsgID = 9400122;
	
	public AnsSetExposeOption()
	{
		header = new AnsHeader();
	}

	public AnsHeader header;

	/**
	 * Starts false, so the identifier is included until SetSubMessageFlag(true) is called.
	 */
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
		return 9400122;
	};

	public String GetName()
	{
		return "AnsSetExposeOption";
	}

	public int GetLength() throws XDR.XDRException
	{
		int nTmpLength = 0;
		if (false == GetSubMessageFlag())
		{
			nTmpLength += XDR.Translator.Serializer.GetIntLength(GetID());
		};
		nTmpLength +=  XDR.Translator.Serializer.GetMessageLength(header);

		return nTmpLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nTmpLength = 0;
		if (false == GetSubMessageFlag())
		{
			nTmpLength += XDR.Translator.Serializer.GetIntLength(GetID());
		};
		nTmpLength +=  XDR.Translator.Serializer.GetMessageLength(header);

		return nTmpLength;
	}

	public int Load(byte[] value, int offset) throws java.io.IOException, XDR.XDRException
	{
		int nOffset = offset;
		// Offsets from 0 to value.length - 1 pass; a zero-length array fails for every offset.
		if (nOffset >= value.length || nOffset < 0)
		{
			throw new XDR.XDRException("AnsSetExposeOption.Load() - Invalid value of offset");
		};

		java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(value);
		buf.position(nOffset);

		// With the flag set, the identifier check is skipped entirely and reading starts at the
		// header.
		if (false == GetSubMessageFlag() && nMsgID != buf.getInt())
		{
			throw new XDR.XDRException("AnsSetExposeOption.Load() - Invalid message identifier");
		};

		XDR.Translator.Serializer.LoadMessage(buf, header);

		// The difference from the start offset gives the bytes read, so a caller can step to the
		// next message.
		return buf.position() - nOffset;
	}

	public void Load(java.io.InputStream value_in) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataInputStream value = new java.io.DataInputStream(value_in);
		if (false == GetSubMessageFlag() && nMsgID != value.readInt())
		{
			throw new XDR.XDRException("AnsSetExposeOption.Load() - Invalid message identifier");
		};

		XDR.Translator.Serializer.LoadMessage(value, header);

	}

	public void Save(java.io.OutputStream value_out) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataOutputStream value = new java.io.DataOutputStream(value_out);
		if (false == GetSubMessageFlag())
		{
			value.writeInt(GetID());
		};

		XDR.Translator.Serializer.SaveMessage(value, header);
	}

	public byte [] Save() throws java.io.IOException, XDR.XDRException
	{
		byte [] result = new byte[GetMaxLength()];

		java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(result);
		if (false == GetSubMessageFlag())
		{
			buf.putInt(GetID());
		};

		XDR.Translator.Serializer.SaveMessage(buf, header);
		byte [] tmpResult = result;
		// A shorter write leads to a copy of just the written prefix; an exact fit returns the
		// original array.
		if (buf.position() != result.length)
		{
			tmpResult = new byte[buf.position()];
			System.arraycopy(result,0,tmpResult,0,buf.position());
		}
		return tmpResult;
	}

}
