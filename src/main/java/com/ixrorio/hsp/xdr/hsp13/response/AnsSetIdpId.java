/*
 * Packs and unpacks one response message: an AnsHeader, optionally preceded by the int identifier
 * 156589386. Each size, load and save method uses bSubMessageFlag to decide whether the identifier
 * is present. The flag must therefore be set before sizing or encoding and must match on the
 * reading side. Both load paths throw XDRException when the identifier read does not match.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsSetIdpId implements IMessage
{
	public static final int nMsgID = 156589386;
	/**
	 * False after construction, so a new instance writes and expects the identifier.
	 */
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();

	public AnsSetIdpId()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 156589386;
	}

	public int GetLength()
		throws XDRException
	{
		int nSize = 0;
		// sMessageID
		if(bSubMessageFlag == false)
			nSize += Serializer.GetIntLength(156589386);
		// header
		nSize += Serializer.GetMessageLength(header);
		return nSize;
	}

	public int GetMaxLength()
		throws XDRException
	{
		int nSize = 0;
		// sMessageID
		if(bSubMessageFlag == false)
			nSize += Serializer.GetIntLength(156589386);
		// header
		nSize += Serializer.GetMessageLength(header);
		return nSize;
	}

	public String GetName()
	{
		return "AnsSetIdpId";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte abyData[], int nOffset)
		throws IOException, XDRException
	{
		// Rejects negative offsets and any offset at or beyond the array length, including every
		// offset into an empty array.
		if(nOffset >= abyData.length || nOffset < 0)
			throw new XDRException("AnsSetIdpId.Load() - Invalid value of offset");
		ByteBuffer bufLoader = ByteBuffer.wrap(abyData);
		((Buffer) bufLoader).position(nOffset);
		if(bSubMessageFlag == false)
		{
			// message identifier
			int nMsgID = bufLoader.getInt();
			if(156589386 != nMsgID)
				throw new XDRException("AnsSetIdpId.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bufLoader, header);
		// Consumed byte count; for example, offset 8 with the buffer ending at position 40 gives
		// 32.
		return bufLoader.position() - nOffset;
	}

	public void Load(InputStream stmInput)
		throws IOException, XDRException
	{
		// readInt reads four big-endian bytes and throws EOFException if the stream ends first.
		DataInputStream stmLoader = new DataInputStream(stmInput);
		if(bSubMessageFlag == false)
		{
			// message identifier
			int nMsgID = stmLoader.readInt();
			if(156589386 != nMsgID)
				throw new XDRException("AnsSetIdpId.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(stmLoader, header);
	}

	public void Save(OutputStream stmOutput)
		throws IOException, XDRException
	{
		DataOutputStream stmSaver = new DataOutputStream(stmOutput);
		if(bSubMessageFlag == false)
		{
			// message identifier
			stmSaver.writeInt(156589386);
		}
		Serializer.SaveMessage(stmSaver, header);
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		byte abyData[] = new byte[GetMaxLength()];
		ByteBuffer bufSaver = ByteBuffer.wrap(abyData);
		if(bSubMessageFlag == false)
		{
			// message identifier
			bufSaver.putInt(156589386);
		}
		Serializer.SaveMessage(bufSaver, header);
		byte abyResult[] = abyData;
		// Trims only when the write fell short of the GetMaxLength estimate; otherwise the scratch
		// array itself is returned.
		if(bufSaver.position() != abyData.length)
		{
			abyResult = new byte[bufSaver.position()];
			System.arraycopy(abyData, 0, abyResult, 0, bufSaver.position());
		}
		return abyResult;
	}

	public void SetSubMessageFlag(boolean bSubMessage)
	{
		bSubMessageFlag = bSubMessage;
	}
}
