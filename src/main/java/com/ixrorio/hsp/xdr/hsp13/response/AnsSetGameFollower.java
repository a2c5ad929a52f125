/*
 * Reads and writes a response message whose body is one AnsHeader, using either a byte array or a
 * stream. The sub-message flag controls whether a four-byte identifier precedes the header. The
 * same flag value has to be in force on both the saving and loading sides for the bytes to line
 * up.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

public class AnsSetGameFollower implements XDR.IMessage
{

	/**
	 * Must stay equal to the value GetID returns, because Load checks this constant and Save emits
	 * GetID.
	 */
	public static final int nMsgID = 213884698;
	
	public AnsSetGameFollower()
	{
		header = new AnsHeader();
	}

	public AnsHeader header;

	/**
	 * False after construction, so the identifier is written and checked by default.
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
		return 213884698;
	};

	public String GetName()
	{
		return "AnsSetGameFollower";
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
		// Rejects offsets outside 0 to value.length - 1, which rules out any empty array.
		if (nOffset >= value.length || nOffset < 0)
		{
			throw new XDR.XDRException("AnsSetGameFollower.Load() - Invalid value of offset");
		};

		java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(value);
		buf.position(nOffset);

		// A mismatched identifier throws before the header is touched, leaving header as it was.
		if (false == GetSubMessageFlag() && nMsgID != buf.getInt())
		{
			throw new XDR.XDRException("AnsSetGameFollower.Load() - Invalid message identifier");
		};

		XDR.Translator.Serializer.LoadMessage(buf, header);

		// The count of bytes read from the start offset lets a caller move on to whatever follows.
		return buf.position() - nOffset;
	}

	public void Load(java.io.InputStream value_in) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataInputStream value = new java.io.DataInputStream(value_in);
		if (false == GetSubMessageFlag() && nMsgID != value.readInt())
		{
			throw new XDR.XDRException("AnsSetGameFollower.Load() - Invalid message identifier");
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
		// Copies out only the written prefix when it is shorter than the reserved buffer.
		if (buf.position() != result.length)
		{
			tmpResult = new byte[buf.position()];
			System.arraycopy(result,0,tmpResult,0,buf.position());
		}
		return tmpResult;
	}

}
