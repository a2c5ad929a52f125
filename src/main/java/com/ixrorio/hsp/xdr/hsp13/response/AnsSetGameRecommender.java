/*
 * Turns one response message into bytes and back, the bytes being an optional int identifier and
 * then an AnsHeader. Both Load overloads, both Save overloads and the two length methods branch on
 * bSubMessageFlag. False means the identifier 84182154 precedes the header and must match on load;
 * true means the header stands alone. Callers must set the flag the same way when writing and when
 * reading a message.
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

public class AnsSetGameRecommender implements IMessage
{
	public static final int nMsgID = 84182154;
	/**
	 * Starts false; set it through SetSubMessageFlag before any length, load or save call that
	 * should drop the identifier.
	 */
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();

	public AnsSetGameRecommender()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 84182154;
	}

	public int GetLength()
		throws XDRException
	{
		int nSize = 0;
		// sMessageID
		if(bSubMessageFlag == false)
			nSize += Serializer.GetIntLength(84182154);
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
			nSize += Serializer.GetIntLength(84182154);
		// header
		nSize += Serializer.GetMessageLength(header);
		return nSize;
	}

	public String GetName()
	{
		return "AnsSetGameRecommender";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte abyData[], int nOffset)
		throws IOException, XDRException
	{
		if(nOffset >= abyData.length || nOffset < 0)
			throw new XDRException("AnsSetGameRecommender.Load() - Invalid value of offset");
		ByteBuffer bufLoader = ByteBuffer.wrap(abyData);
		((Buffer) bufLoader).position(nOffset);
		if(bSubMessageFlag == false)
		{
			// message identifier
			int nMsgID = bufLoader.getInt();
			// The local nMsgID hides the static constant; a mismatch throws before the header is
			// read.
			if(84182154 != nMsgID)
				throw new XDRException("AnsSetGameRecommender.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bufLoader, header);
		// Returns the bytes consumed from nOffset, so a caller can step to data that follows;
		// getInt throws BufferUnderflowException, not XDRException, if fewer than four bytes
		// remain.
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
			if(84182154 != nMsgID)
				throw new XDRException("AnsSetGameRecommender.Load() - Invalid message identifier");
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
			stmSaver.writeInt(84182154);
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
			bufSaver.putInt(84182154);
		}
		Serializer.SaveMessage(bufSaver, header);
		byte abyResult[] = abyData;
		// If the serializer wrote fewer bytes than GetMaxLength, for example 36 of 40, only those
		// bytes are copied out; otherwise the backing array is returned as is.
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
