/*
 * Encodes and decodes a login-status response on the wire. The layout is an optional four-byte
 * message identifier, a header, member data, three ints, three strings, a boolean and a final
 * string. GetLength, GetMaxLength, both Load overloads and both Save overloads all walk the fields
 * in this same order, so a change to one must be made in all six. The sub-message flag decides in
 * each of them whether the identifier is written or expected.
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

public class AnsUpdateLoginStatus implements IMessage
{
	/**
	 * Identifier that leads the encoding unless the sub-message flag is set; Load rejects a buffer
	 * or stream whose first int differs from it.
	 */
	public static final int nMsgID = 68312122;
	
	public AnsHeader header; 
	public LoginAnsMemberData memberData; 
	public int loginStatus; 
	public int loginTypeRecommendedByServer; 
	public int lastLoggedInIDPCode; 
	public String lastLoggedInIDPUserID; 
	public String defaultNickname; 
	public String returnMessage; 
	public boolean firstLogin; 
	public String itemDeliveryInfo; 

	/**
	 * When true, every size, Load and Save method skips the four-byte identifier, so the writer
	 * and the reader must use the same flag value.
	 */
	private boolean bSubMessageFlag;

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsUpdateLoginStatus";
	}

	/**
	 * The two nested messages are allocated here so Load can fill them in place and the size
	 * methods have objects to measure; the string fields stay unset until assigned or loaded.
	 */
	public AnsUpdateLoginStatus()
	{
		header = new AnsHeader();
		memberData = new LoginAnsMemberData();
		bSubMessageFlag = false;
	}

	/**
	 * Sums the identifier (when present), the nested message sizes, the fixed int and boolean
	 * sizes and each string's current encoded length, in wire order.
	 */
	public int GetLength() throws XDRException
	{
		int dwSize = 0;

		if (!bSubMessageFlag)
			dwSize += Serializer.GetIntLength(nMsgID);

		dwSize += Serializer.GetMessageLength(header);
		dwSize += Serializer.GetMessageLength(memberData);
		dwSize += Serializer.GetIntLength(loginStatus);
		dwSize += Serializer.GetIntLength(loginTypeRecommendedByServer);
		dwSize += Serializer.GetIntLength(lastLoggedInIDPCode);
		dwSize += Serializer.GetStringLength(lastLoggedInIDPUserID, "");
		dwSize += Serializer.GetStringLength(defaultNickname, "");
		dwSize += Serializer.GetStringLength(returnMessage, "");
		dwSize += Serializer.GetBooleanLength(firstLogin);
		dwSize += Serializer.GetStringLength(itemDeliveryInfo, "");

		return dwSize;
	}

	/**
	 * Same order as GetLength but takes each string's maximum encoded length, which Save() uses to
	 * size its buffer before the real length is known.
	 */
	public int GetMaxLength() throws XDRException
	{
		int dwSize = 0;

		if (!bSubMessageFlag)
			dwSize += Serializer.GetIntLength(nMsgID);

		dwSize += Serializer.GetMessageLength(header);
		dwSize += Serializer.GetMessageLength(memberData);
		dwSize += Serializer.GetIntLength(loginStatus);
		dwSize += Serializer.GetIntLength(loginTypeRecommendedByServer);
		dwSize += Serializer.GetIntLength(lastLoggedInIDPCode);
		dwSize += Serializer.GetStringMaxLength(lastLoggedInIDPUserID, "");
		dwSize += Serializer.GetStringMaxLength(defaultNickname, "");
		dwSize += Serializer.GetStringMaxLength(returnMessage, "");
		dwSize += Serializer.GetBooleanLength(firstLogin);
		dwSize += Serializer.GetStringMaxLength(itemDeliveryInfo, "");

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
	 * Reads from content starting at offset and returns the bytes consumed, e.g. offset 8 ending
	 * at position 72 returns 64, letting a caller step to whatever follows in the same array.
	 */
	public int Load(byte[] content, int offset) throws IOException, XDRException
	{
		// Offset must lie in [0, content.length), so a zero-length array always fails here before
		// any read.
		if (offset >= content.length || offset < 0) throw new XDRException("AnsUpdateLoginStatus.Load() - Invalid value of offset");
		
		// ByteBuffer reads big-endian by default, as DataInputStream does in the stream overload,
		// so both overloads read the same bytes.
		ByteBuffer buffer = ByteBuffer.wrap(content);
		buffer.position(offset);

		if (!bSubMessageFlag)
		{
			int messageID = buffer.getInt();
			if (nMsgID != messageID) throw new XDRException("AnsUpdateLoginStatus.Load() - Invalid message identifier");
		}

		// Fields must be read in exactly the order Save writes them; moving one line without the
		// matching Save and size changes shifts every later field.
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, memberData);
		loginStatus = Serializer.LoadInt(buffer);
		loginTypeRecommendedByServer = Serializer.LoadInt(buffer);
		lastLoggedInIDPCode = Serializer.LoadInt(buffer);
		lastLoggedInIDPUserID = Serializer.LoadString(buffer, "");
		defaultNickname = Serializer.LoadString(buffer, "");
		returnMessage = Serializer.LoadString(buffer, "");
		firstLogin = Serializer.LoadBoolean(buffer);
		itemDeliveryInfo = Serializer.LoadString(buffer, "");

		return buffer.position() - offset;
	}


	/**
	 * Reads the same layout as the array overload but returns nothing, so the caller cannot learn
	 * how many bytes were consumed.
	 */
	public void Load(InputStream inputStream) throws IOException, XDRException
	{
		DataInputStream dataInputStream = new DataInputStream(inputStream);

		if (!bSubMessageFlag)
		{
			int messageID = dataInputStream.readInt();
			if (nMsgID != messageID) throw new XDRException("AnsUpdateLoginStatus.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dataInputStream, header);
		Serializer.LoadMessage(dataInputStream, memberData);
		loginStatus = Serializer.LoadInt(dataInputStream);
		loginTypeRecommendedByServer = Serializer.LoadInt(dataInputStream);
		lastLoggedInIDPCode = Serializer.LoadInt(dataInputStream);
		lastLoggedInIDPUserID = Serializer.LoadString(dataInputStream, "");
		defaultNickname = Serializer.LoadString(dataInputStream, "");
		returnMessage = Serializer.LoadString(dataInputStream, "");
		firstLogin = Serializer.LoadBoolean(dataInputStream);
		itemDeliveryInfo = Serializer.LoadString(dataInputStream, "");
	}


	/**
	 * The DataOutputStream wrapper is not closed here, so the caller keeps ownership of
	 * outputStream.
	 */
	public void Save(OutputStream outputStream) throws IOException, XDRException
	{
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

		if (!bSubMessageFlag) dataOutputStream.writeInt(nMsgID);

		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveMessage(dataOutputStream, memberData);
		Serializer.SaveInt(dataOutputStream, loginStatus);
		Serializer.SaveInt(dataOutputStream, loginTypeRecommendedByServer);
		Serializer.SaveInt(dataOutputStream, lastLoggedInIDPCode);
		Serializer.SaveString(dataOutputStream, lastLoggedInIDPUserID, "");
		Serializer.SaveString(dataOutputStream, defaultNickname, "");
		Serializer.SaveString(dataOutputStream, returnMessage, "");
		Serializer.SaveBoolean(dataOutputStream, firstLogin);
		Serializer.SaveString(dataOutputStream, itemDeliveryInfo, "");
	}

	/**
	 * Allocates the upper bound from GetMaxLength, writes into it, then trims: if the bound is 300
	 * and writing stops at position 212, a new 212-byte copy is returned.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] content = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(content);

		if (!bSubMessageFlag) buffer.putInt(nMsgID);

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, memberData);
		Serializer.SaveInt(buffer, loginStatus);
		Serializer.SaveInt(buffer, loginTypeRecommendedByServer);
		Serializer.SaveInt(buffer, lastLoggedInIDPCode);
		Serializer.SaveString(buffer, lastLoggedInIDPUserID, "");
		Serializer.SaveString(buffer, defaultNickname, "");
		Serializer.SaveString(buffer, returnMessage, "");
		Serializer.SaveBoolean(buffer, firstLogin);
		Serializer.SaveString(buffer, itemDeliveryInfo, "");

		// When the bound matched the bytes written exactly, the backing array is returned without
		// copying.
		if (buffer.position() != content.length)
		{
			byte[] trimmedContent = new byte[buffer.position()];

			System.arraycopy(content, 0, trimmedContent, 0, buffer.position());

			return trimmedContent;
		}

		return content;
	}
};
