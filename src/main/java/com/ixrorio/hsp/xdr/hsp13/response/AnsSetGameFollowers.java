/*
 * Serializes a response consisting only of an AnsHeader to a byte array or a stream, and parses it
 * back. When the sub-message flag is clear, a four-byte identifier is written first and checked on
 * load. When the flag is set, the header starts immediately. Writer and reader therefore need
 * matching flag values.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

public class AnsSetGameFollowers implements XDR.IMessage
{

	/**
	 * Load matches input against this constant and Save writes GetID, so the two numbers cannot
	 * diverge.
	 */
	public static final int nMsgID = 196382218;
	
	public AnsSetGameFollowers()
	{
		header = new AnsHeader();
	}

	public AnsHeader header;

	/**
	 * Initially false, which makes the identifier part of every read and write until changed.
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
		return 196382218;
	};

	public String GetName()
	{
		return "AnsSetGameFollowers";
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
		// Any offset below zero or at or past the array end throws, so an empty array never loads.
		if (nOffset >= value.length || nOffset < 0)
		{
			throw new XDR.XDRException("AnsSetGameFollowers.Load() - Invalid value of offset");
		};

		java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(value);
		buf.position(nOffset);

		// Both conditions short-circuit, so with the flag set no identifier bytes are consumed.
		if (false == GetSubMessageFlag() && nMsgID != buf.getInt())
		{
			throw new XDR.XDRException("AnsSetGameFollowers.Load() - Invalid message identifier");
		};

		XDR.Translator.Serializer.LoadMessage(buf, header);

		// Bytes consumed since the start offset, letting a caller continue reading from the same
		// array.
		return buf.position() - nOffset;
	}

	public void Load(java.io.InputStream value_in) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataInputStream value = new java.io.DataInputStream(value_in);
		if (false == GetSubMessageFlag() && nMsgID != value.readInt())
		{
			throw new XDR.XDRException("AnsSetGameFollowers.Load() - Invalid message identifier");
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
		// Trims to the written length only when it differs from the size GetMaxLength reserved.
		if (buf.position() != result.length)
		{
			tmpResult = new byte[buf.position()];
			System.arraycopy(result,0,tmpResult,0,buf.position());
		}
		return tmpResult;
	}

}
