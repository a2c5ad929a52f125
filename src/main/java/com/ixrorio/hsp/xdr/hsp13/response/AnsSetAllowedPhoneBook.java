/*
 * Encodes and decodes a response message whose only content is an AnsHeader, either to a byte
 * array or to a stream. On the wire there is an optional four-byte message identifier, then the
 * header. The sub-message flag decides whether that identifier is written and expected. Writer and
 * reader must hold the same flag setting, or the first four header bytes are taken for the
 * identifier.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

public class AnsSetAllowedPhoneBook implements XDR.IMessage
{

	/**
	 * Load checks the incoming identifier against this constant while Save writes GetID, so the
	 * two values must stay equal.
	 */
	public static final int nMsgID = 23960890;
	
	public AnsSetAllowedPhoneBook()
	{
		header = new AnsHeader();
	}

	public AnsHeader header;

	/**
	 * False by default, so a new instance reads and writes its identifier unless told otherwise.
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
		return 23960890;
	};

	public String GetName()
	{
		return "AnsSetAllowedPhoneBook";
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
		// An empty array always fails here, because no offset can be at least zero and also below
		// a zero length.
		if (nOffset >= value.length || nOffset < 0)
		{
			throw new XDR.XDRException("AnsSetAllowedPhoneBook.Load() - Invalid value of offset");
		};

		java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(value);
		buf.position(nOffset);

		if (false == GetSubMessageFlag() && nMsgID != buf.getInt())
		{
			throw new XDR.XDRException("AnsSetAllowedPhoneBook.Load() - Invalid message identifier");
		};

		XDR.Translator.Serializer.LoadMessage(buf, header);

		// Returns the number of bytes consumed, not the end position: for an offset of 10 ending
		// at position 30, the result is 20.
		return buf.position() - nOffset;
	}

	/**
	 * Unlike the array form, this reports no byte count, and it leaves the caller's stream open.
	 */
	public void Load(java.io.InputStream value_in) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataInputStream value = new java.io.DataInputStream(value_in);
		if (false == GetSubMessageFlag() && nMsgID != value.readInt())
		{
			throw new XDR.XDRException("AnsSetAllowedPhoneBook.Load() - Invalid message identifier");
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
		// Trims only when fewer bytes were written than GetMaxLength reserved; otherwise the full
		// buffer is returned as is.
		if (buf.position() != result.length)
		{
			tmpResult = new byte[buf.position()];
			System.arraycopy(result,0,tmpResult,0,buf.position());
		}
		return tmpResult;
	}

}
