/*
 * Holds one response message whose wire form is an optional int identifier, 124621098, followed by
 * an AnsHeader, and converts it to and from byte arrays and streams. In every method, the private
 * bSubMessageFlag decides whether the identifier is counted, written and checked. With the flag
 * on, only the header passes through the Serializer. The writer and the reader of a message must
 * agree on the flag.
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

public class AnsSetGender implements IMessage
{
	/**
	 * Same value that GetID returns and that the load and save methods write and check as a
	 * literal.
	 */
	public static final int nMsgID = 124621098;
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();

	public AnsSetGender()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 124621098;
	}

	public int GetLength()
		throws XDRException
	{
		int nSize = 0;
		// sMessageID
		if(bSubMessageFlag == false)
			nSize += Serializer.GetIntLength(124621098);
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
			nSize += Serializer.GetIntLength(124621098);
		// header
		nSize += Serializer.GetMessageLength(header);
		return nSize;
	}

	public String GetName()
	{
		return "AnsSetGender";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte abyData[], int nOffset)
		throws IOException, XDRException
	{
		// Rejects offsets outside the array, including one equal to its length.
		if(nOffset >= abyData.length || nOffset < 0)
			throw new XDRException("AnsSetGender.Load() - Invalid value of offset");
		// ByteBuffer.wrap starts in big-endian order, the same order DataOutputStream.writeInt
		// uses on the stream path.
		ByteBuffer bufLoader = ByteBuffer.wrap(abyData);
		((Buffer) bufLoader).position(nOffset);
		if(bSubMessageFlag == false)
		{
			// message identifier
			int nMsgID = bufLoader.getInt();
			if(124621098 != nMsgID)
				throw new XDRException("AnsSetGender.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bufLoader, header);
		// Difference between the end and start positions; for example, start 0 and end 24 gives 24
		// bytes read.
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
			if(124621098 != nMsgID)
				throw new XDRException("AnsSetGender.Load() - Invalid message identifier");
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
			stmSaver.writeInt(124621098);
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
			bufSaver.putInt(124621098);
		}
		Serializer.SaveMessage(bufSaver, header);
		// Defaults to the full array, which is returned itself when the write filled it exactly.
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
