/*
 * Encodes and decodes a response that carries an AnsHeader followed by an integer age, to and from
 * a byte array or a stream. When the sub-message flag is false, a four-byte identifier leads the
 * data. Load and Save test the flag the same way, so both sides must agree on it. Fields are
 * always read and written as header, then age. Save() allocates GetMaxLength bytes, fills them and
 * trims the result to what was written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

public class AnsSetBirthDate implements XDR.IMessage
{

	/**
	 * Must equal the value GetID returns, since Load compares against this constant while Save
	 * writes GetID.
	 */
	public static final int nMsgID = 4866938;
	
	public AnsSetBirthDate()
	{
		header = new AnsHeader();
	}

	public AnsHeader header;
	/**
	 * Filled by Load only after the header has been read, and written last by Save.
	 */
	public int age;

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
		return 4866938;
	};

	public String GetName()
	{
		return "AnsSetBirthDate";
	}

	public int GetLength() throws XDR.XDRException
	{
		int nTmpLength = 0;
		if (false == GetSubMessageFlag())
		{
			nTmpLength += XDR.Translator.Serializer.GetIntLength(GetID());
		};
		nTmpLength +=  XDR.Translator.Serializer.GetMessageLength(header);
		nTmpLength +=  XDR.Translator.Serializer.GetIntLength(age);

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
		nTmpLength +=  XDR.Translator.Serializer.GetIntLength(age);

		return nTmpLength;
	}

	public int Load(byte[] value, int offset) throws java.io.IOException, XDR.XDRException
	{
		int nOffset = offset;
		// A start offset must lie in 0 to value.length - 1, so an empty array is always rejected.
		// If the identifier is expected but fewer than four bytes remain, getInt throws
		// BufferUnderflowException.
		if (nOffset >= value.length || nOffset < 0)
		{
			throw new XDR.XDRException("AnsSetBirthDate.Load() - Invalid value of offset");
		};

		java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(value);
		buf.position(nOffset);

		if (false == GetSubMessageFlag() && nMsgID != buf.getInt())
		{
			throw new XDR.XDRException("AnsSetBirthDate.Load() - Invalid message identifier");
		};

		XDR.Translator.Serializer.LoadMessage(buf, header);
		age = XDR.Translator.Serializer.LoadInt(buf);

		// Bytes consumed from the start offset; for example, starting at 4 and ending at position
		// 20 gives 16.
		return buf.position() - nOffset;
	}

	public void Load(java.io.InputStream value_in) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataInputStream value = new java.io.DataInputStream(value_in);
		if (false == GetSubMessageFlag() && nMsgID != value.readInt())
		{
			throw new XDR.XDRException("AnsSetBirthDate.Load() - Invalid message identifier");
		};

		XDR.Translator.Serializer.LoadMessage(value, header);
		age = XDR.Translator.Serializer.LoadInt(value);

	}

	public void Save(java.io.OutputStream value_out) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataOutputStream value = new java.io.DataOutputStream(value_out);
		if (false == GetSubMessageFlag())
		{
			value.writeInt(GetID());
		};

		XDR.Translator.Serializer.SaveMessage(value, header);
		// Written after the header so the byte layout matches the read order in both Load methods.
		XDR.Translator.Serializer.SaveInt(value,age);
	}

	public byte [] Save() throws java.io.IOException, XDR.XDRException
	{
		// GetMaxLength adds up the same pieces as GetLength here, so the trim below normally has
		// nothing to remove.
		byte [] result = new byte[GetMaxLength()];

		java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(result);
		if (false == GetSubMessageFlag())
		{
			buf.putInt(GetID());
		};

		XDR.Translator.Serializer.SaveMessage(buf, header);
		XDR.Translator.Serializer.SaveInt(buf,age);
		byte [] tmpResult = result;
		if (buf.position() != result.length)
		{
			tmpResult = new byte[buf.position()];
			System.arraycopy(result,0,tmpResult,0,buf.position());
		}
		return tmpResult;
	}

}
