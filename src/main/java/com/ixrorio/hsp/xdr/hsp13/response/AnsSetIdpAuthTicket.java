/*
 * Reads and writes a response message consisting of an AnsHeader, led by the int identifier
 * 111758042 when bSubMessageFlag is false. The same flag test appears in GetLength, GetMaxLength,
 * both Load overloads and both Save overloads. For one instance, the identifier is therefore
 * either present everywhere or absent everywhere. Byte-array loading reports how many bytes it
 * consumed, while stream loading simply advances the stream.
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

public class AnsSetIdpAuthTicket implements IMessage
{
	public static final int nMsgID = 111758042;
	/**
	 * When true, this message is encoded without its identifier, and the reader must then also be
	 * set to true.
	 */
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();

	public AnsSetIdpAuthTicket()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 111758042;
	}

	public int GetLength()
		throws XDRException
	{
		int nSize = 0;
		// sMessageID
		if(bSubMessageFlag == false)
			nSize += Serializer.GetIntLength(111758042);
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
			nSize += Serializer.GetIntLength(111758042);
		// header
		nSize += Serializer.GetMessageLength(header);
		return nSize;
	}

	public String GetName()
	{
		return "AnsSetIdpAuthTicket";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte abyData[], int nOffset)
		throws IOException, XDRException
	{
		// Checks the start position only; later reads can still run off the end and raise
		// BufferUnderflowException.
		if(nOffset >= abyData.length || nOffset < 0)
			throw new XDRException("AnsSetIdpAuthTicket.Load() - Invalid value of offset");
		ByteBuffer bufLoader = ByteBuffer.wrap(abyData);
		((Buffer) bufLoader).position(nOffset);
		if(bSubMessageFlag == false)
		{
			// message identifier
			int nMsgID = bufLoader.getInt();
			// Local nMsgID hides the static constant of the same name; a wrong identifier stops
			// the load before the header is parsed.
			if(111758042 != nMsgID)
				throw new XDRException("AnsSetIdpAuthTicket.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bufLoader, header);
		return bufLoader.position() - nOffset;
	}

	public void Load(InputStream stmInput)
		throws IOException, XDRException
	{
		DataInputStream stmLoader = new DataInputStream(stmInput);
		if(bSubMessageFlag == false)
		{
			// message identifier
			int nMsgID = stmLoader.readInt();
			if(111758042 != nMsgID)
				throw new XDRException("AnsSetIdpAuthTicket.Load() - Invalid message identifier");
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
			stmSaver.writeInt(111758042);
		}
		Serializer.SaveMessage(stmSaver, header);
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		// Scratch array of GetMaxLength bytes; a shorter write, for example 32 of 40, is copied
		// into a 32-byte array below.
		byte abyData[] = new byte[GetMaxLength()];
		ByteBuffer bufSaver = ByteBuffer.wrap(abyData);
		if(bSubMessageFlag == false)
		{
			// message identifier
			bufSaver.putInt(111758042);
		}
		Serializer.SaveMessage(bufSaver, header);
		byte abyResult[] = abyData;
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
