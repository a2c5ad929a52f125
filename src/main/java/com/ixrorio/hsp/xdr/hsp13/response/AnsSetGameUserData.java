/*
 * Serializes and parses one response message holding an AnsHeader, preceded by the int identifier
 * 230146186 unless bSubMessageFlag is set. The flag steers every size, load and save method the
 * same way. It must therefore be set before those calls and must agree between writer and reader.
 * Loading checks the identifier before the header and throws XDRException on a mismatch.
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

public class AnsSetGameUserData implements IMessage
{
	public static final int nMsgID = 230146186;
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();

	public AnsSetGameUserData()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 230146186;
	}

	public int GetLength()
		throws XDRException
	{
		int nSize = 0;
		// sMessageID
		if(bSubMessageFlag == false)
			nSize += Serializer.GetIntLength(230146186);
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
			nSize += Serializer.GetIntLength(230146186);
		// header
		nSize += Serializer.GetMessageLength(header);
		return nSize;
	}

	public String GetName()
	{
		return "AnsSetGameUserData";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte abyData[], int nOffset)
		throws IOException, XDRException
	{
		// Negative offsets and offsets at or past the end both throw, so a zero-length array never
		// loads.
		if(nOffset >= abyData.length || nOffset < 0)
			throw new XDRException("AnsSetGameUserData.Load() - Invalid value of offset");
		ByteBuffer bufLoader = ByteBuffer.wrap(abyData);
		((Buffer) bufLoader).position(nOffset);
		if(bSubMessageFlag == false)
		{
			// message identifier
			int nMsgID = bufLoader.getInt();
			if(230146186 != nMsgID)
				throw new XDRException("AnsSetGameUserData.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bufLoader, header);
		return bufLoader.position() - nOffset;
	}

	public void Load(InputStream stmInput)
		throws IOException, XDRException
	{
		// The wrapper is not closed, leaving the caller's stream open; readInt throws EOFException
		// if the stream ends within the identifier.
		DataInputStream stmLoader = new DataInputStream(stmInput);
		if(bSubMessageFlag == false)
		{
			// message identifier
			int nMsgID = stmLoader.readInt();
			if(230146186 != nMsgID)
				throw new XDRException("AnsSetGameUserData.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(stmLoader, header);
	}

	public void Save(OutputStream stmOutput)
		throws IOException, XDRException
	{
		// The wrapper is neither flushed nor closed, so flushing the target stream is left to the
		// caller.
		DataOutputStream stmSaver = new DataOutputStream(stmOutput);
		if(bSubMessageFlag == false)
		{
			// message identifier
			stmSaver.writeInt(230146186);
		}
		Serializer.SaveMessage(stmSaver, header);
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		// Sized from GetMaxLength, then trimmed below if the serializer wrote fewer bytes.
		byte abyData[] = new byte[GetMaxLength()];
		ByteBuffer bufSaver = ByteBuffer.wrap(abyData);
		if(bSubMessageFlag == false)
		{
			// message identifier
			bufSaver.putInt(230146186);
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

	/**
	 * Affects every later call, including GetLength, so set it before sizing or encoding.
	 */
	public void SetSubMessageFlag(boolean bSubMessage)
	{
		bSubMessageFlag = bSubMessage;
	}
}
