/*
 * Carries a response header and one string message on the wire, led by a four-byte identifier
 * unless the sub-message flag is set. The size methods, the two Load overloads and the two Save
 * overloads each handle the identifier, the header and then the string, in that order. Save()
 * allocates GetMaxLength bytes and trims to the bytes actually written.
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
import java.nio.ByteBuffer;

public class AnsWithdrawAccount implements IMessage
{
	public static final int nMsgID = 7613962;
	
	public AnsHeader header; 
	public String returnMessage; 

	private boolean bSubMessageFlag;

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsWithdrawAccount";
	}

	/**
	 * Only the header is created; returnMessage stays null until set or loaded, and every size,
	 * Load and Save call passes it to Serializer together with a default argument.
	 */
	public AnsWithdrawAccount()
	{
		header = new AnsHeader();
		bSubMessageFlag = false;
	}

	public int GetLength() throws XDRException
	{
		int dwSize = 0;

		if (!bSubMessageFlag)
			dwSize += Serializer.GetIntLength(nMsgID);

		dwSize += Serializer.GetMessageLength(header);
		dwSize += Serializer.GetStringLength(returnMessage, "");

		return dwSize;
	}

	/**
	 * Uses the string's maximum encoded length, so the result can exceed GetLength; Save() then
	 * trims the surplus.
	 */
	public int GetMaxLength() throws XDRException
	{
		int dwSize = 0;

		if (!bSubMessageFlag)
			dwSize += Serializer.GetIntLength(nMsgID);

		dwSize += Serializer.GetMessageLength(header);
		dwSize += Serializer.GetStringMaxLength(returnMessage, "");

		return dwSize;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Offset outside [0, content.length) throws before any read; the return value is the distance
	 * the buffer advanced, e.g. offset 16 ending at position 40 returns 24.
	 */
	public int Load(byte[] content, int offset) throws IOException, XDRException
	{
		if (offset >= content.length || offset < 0) throw new XDRException("AnsWithdrawAccount.Load() - Invalid value of offset");
		
		ByteBuffer buffer = ByteBuffer.wrap(content);
		buffer.position(offset);

		// With the flag clear, the first four bytes must equal nMsgID; otherwise the load throws
		// and leaves header and returnMessage unchanged.
		if (!bSubMessageFlag)
		{
			int messageID = buffer.getInt();
			if (nMsgID != messageID) throw new XDRException("AnsWithdrawAccount.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buffer, header);
		returnMessage = Serializer.LoadString(buffer, "");

		return buffer.position() - offset;
	}


	/**
	 * Reads the same layout as the array overload but cannot report how many bytes it consumed.
	 */
	public void Load(InputStream inputStream) throws IOException, XDRException
	{
		DataInputStream dataInputStream = new DataInputStream(inputStream);

		if (!bSubMessageFlag)
		{
			int messageID = dataInputStream.readInt();
			if (nMsgID != messageID) throw new XDRException("AnsWithdrawAccount.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dataInputStream, header);
		returnMessage = Serializer.LoadString(dataInputStream, "");
	}


	/**
	 * The stream form writes the same bytes as the array form, and it is not closed here, so the
	 * caller still owns outputStream.
	 */
	public void Save(OutputStream outputStream) throws IOException, XDRException
	{
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

		if (!bSubMessageFlag) dataOutputStream.writeInt(nMsgID);

		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveString(dataOutputStream, returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] content = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(content);

		if (!bSubMessageFlag) buffer.putInt(nMsgID);

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveString(buffer, returnMessage, "");

		// The array is copied only when the bytes written fall short of the reserved bound.
		if (buffer.position() != content.length)
		{
			byte[] trimmedContent = new byte[buffer.position()];

			System.arraycopy(content, 0, trimmedContent, 0, buffer.position());

			return trimmedContent;
		}

		return content;
	}
};
