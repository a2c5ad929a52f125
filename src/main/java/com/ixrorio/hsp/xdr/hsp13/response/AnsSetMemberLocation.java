/*
 * Converts a response message between objects and bytes. The bytes are the int identifier
 * 144928810, unless bSubMessageFlag is set, followed by an AnsHeader handled by Serializer. Each
 * method checks the flag before touching the identifier, so one instance either always includes it
 * or always omits it. The reading side must use the same flag value as the writing side, or the
 * identifier and header bytes are confused.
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

public class AnsSetMemberLocation implements IMessage
{
	public static final int nMsgID = 144928810;
	/**
	 * Changed only through SetSubMessageFlag; it governs GetLength and GetMaxLength as well as
	 * loading and saving.
	 */
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();

	public AnsSetMemberLocation()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 144928810;
	}

	public int GetLength()
		throws XDRException
	{
		int nSize = 0;
		// sMessageID
		if(bSubMessageFlag == false)
			nSize += Serializer.GetIntLength(144928810);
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
			nSize += Serializer.GetIntLength(144928810);
		// header
		nSize += Serializer.GetMessageLength(header);
		return nSize;
	}

	public String GetName()
	{
		return "AnsSetMemberLocation";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte abyData[], int nOffset)
		throws IOException, XDRException
	{
		// Offsets equal to or beyond the array length throw, so an empty array is always rejected.
		if(nOffset >= abyData.length || nOffset < 0)
			throw new XDRException("AnsSetMemberLocation.Load() - Invalid value of offset");
		ByteBuffer bufLoader = ByteBuffer.wrap(abyData);
		((Buffer) bufLoader).position(nOffset);
		if(bSubMessageFlag == false)
		{
			// message identifier
			int nMsgID = bufLoader.getInt();
			// Local nMsgID hides the static constant; on a mismatch the header is left unread.
			if(144928810 != nMsgID)
				throw new XDRException("AnsSetMemberLocation.Load() - Invalid message identifier");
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
			if(144928810 != nMsgID)
				throw new XDRException("AnsSetMemberLocation.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(stmLoader, header);
	}

	public void Save(OutputStream stmOutput)
		throws IOException, XDRException
	{
		// The DataOutputStream wrapper is not flushed or closed, so the caller's stream stays open
		// and flushing is up to the caller.
		DataOutputStream stmSaver = new DataOutputStream(stmOutput);
		if(bSubMessageFlag == false)
		{
			// message identifier
			stmSaver.writeInt(144928810);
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
			bufSaver.putInt(144928810);
		}
		Serializer.SaveMessage(bufSaver, header);
		byte abyResult[] = abyData;
		// When the write filled the array exactly, it is returned as is; otherwise the filled
		// prefix is copied.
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
