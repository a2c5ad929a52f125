/*
 * Encodes and decodes one response message laid out as an optional int identifier followed by an
 * AnsHeader, with a byte-array path and a stream path in each direction. Each length, load and
 * save method checks bSubMessageFlag first. When it is false, the identifier 59144058 is written
 * ahead of the header and checked on load; when it is true, only the header is handled. Both ends
 * must use the same flag value, or the header would be read from the wrong bytes.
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

public class AnsSetGameIdpAuthTicket implements IMessage
{
	public static final int nMsgID = 59144058;
	/**
	 * Defaults to false; when true, the identifier is left out of the size, the loads and the
	 * saves.
	 */
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();

	public AnsSetGameIdpAuthTicket()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 59144058;
	}

	public int GetLength()
		throws XDRException
	{
		int nSize = 0;
		// sMessageID
		if(bSubMessageFlag == false)
			nSize += Serializer.GetIntLength(59144058);
		// header
		nSize += Serializer.GetMessageLength(header);
		return nSize;
	}

	/**
	 * Sums the same parts as GetLength, and Save() sizes its scratch array from this value.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nSize = 0;
		// sMessageID
		if(bSubMessageFlag == false)
			nSize += Serializer.GetIntLength(59144058);
		// header
		nSize += Serializer.GetMessageLength(header);
		return nSize;
	}

	public String GetName()
	{
		return "AnsSetGameIdpAuthTicket";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte abyData[], int nOffset)
		throws IOException, XDRException
	{
		// An offset equal to the length is rejected as well, so an empty array always fails here.
		if(nOffset >= abyData.length || nOffset < 0)
			throw new XDRException("AnsSetGameIdpAuthTicket.Load() - Invalid value of offset");
		// ByteBuffer.wrap reads big-endian, matching readInt in the stream overload.
		ByteBuffer bufLoader = ByteBuffer.wrap(abyData);
		((Buffer) bufLoader).position(nOffset);
		if(bSubMessageFlag == false)
		{
			// message identifier
			int nMsgID = bufLoader.getInt();
			if(59144058 != nMsgID)
				throw new XDRException("AnsSetGameIdpAuthTicket.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bufLoader, header);
		// Returns the bytes consumed; for example, offset 10 ending at position 30 gives 20.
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
			if(59144058 != nMsgID)
				throw new XDRException("AnsSetGameIdpAuthTicket.Load() - Invalid message identifier");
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
			stmSaver.writeInt(59144058);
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
			bufSaver.putInt(59144058);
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
