/*
 * Holds the server's login-type recommendation response, with a session ID, a login type code and
 * three strings, and converts it to and from the XDR wire form. GetLength and GetMaxLength add up
 * the same fields and differ only in how the strings are counted. Save() allocates the bound and
 * trims to the bytes written. Both Load forms read the fields in the order both Save forms write
 * them, and the sub-message flag decides whether the message ID int comes first.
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

/**
 * Response with the login type the server recommends. Wire order: message ID (omitted when nested),
 * header, sessionID, loginTypeRecommendedByServer, lastLoggedInIDPUserID, defaultNickname, returnMessage.
 */
public class AnsGetRecommendLoginType implements IMessage {
	public static final int nMsgID = 118547690;
	public AnsHeader header;
	public long sessionID;
	public int loginTypeRecommendedByServer;
	public String lastLoggedInIDPUserID;
	public String defaultNickname;
	public String returnMessage;
	/**
	 * When true, the ID int is skipped on both read and write, for use inside another message.
	 */
	private boolean bSubMessageFlag;

	public AnsGetRecommendLoginType() {
		header = new AnsHeader();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 118547690;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(118547690);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(sessionID);
		nLength += Serializer.GetIntLength(loginTypeRecommendedByServer);
		nLength += Serializer.GetStringLength(lastLoggedInIDPUserID, "");
		nLength += Serializer.GetStringLength(defaultNickname, "");
		nLength += Serializer.GetStringLength(returnMessage, "");

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(118547690);
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetLongLength(sessionID);
		nMaxLength += Serializer.GetIntLength(loginTypeRecommendedByServer);
		nMaxLength += Serializer.GetStringMaxLength(lastLoggedInIDPUserID, "");
		nMaxLength += Serializer.GetStringMaxLength(defaultNickname, "");
		nMaxLength += Serializer.GetStringMaxLength(returnMessage, "");

		return nMaxLength;
	}

	public String GetName() {
		return "AnsGetRecommendLoginType";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// Rejects an offset outside the array before wrapping it.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("AnsGetRecommendLoginType.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// Short-circuit: with the flag set, no ID bytes are read and the header starts at nOffset.
		if (!bSubMessageFlag && 118547690 != buffer.getInt())
			throw new XDRException("AnsGetRecommendLoginType.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		// Fields must be read in the order Save writes them; reordering here shifts every later
		// field.
		sessionID = Serializer.LoadLong(buffer);
		loginTypeRecommendedByServer = Serializer.LoadInt(buffer);
		lastLoggedInIDPUserID = Serializer.LoadString(buffer, "");
		defaultNickname = Serializer.LoadString(buffer, "");
		returnMessage = Serializer.LoadString(buffer, "");
		// Returns bytes consumed from nOffset; for example, offset 12 and a final position of 140
		// give 128.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		// Same order and ID rule as the array form, with no offset check and no byte count
		// returned.
		if (!bSubMessageFlag && 118547690 != dataInputStream.readInt())
			throw new XDRException("AnsGetRecommendLoginType.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		sessionID = Serializer.LoadLong(dataInputStream);
		loginTypeRecommendedByServer = Serializer.LoadInt(dataInputStream);
		lastLoggedInIDPUserID = Serializer.LoadString(dataInputStream, "");
		defaultNickname = Serializer.LoadString(dataInputStream, "");
		returnMessage = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(118547690);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveLong(dataOutputStream, sessionID);
		Serializer.SaveInt(dataOutputStream, loginTypeRecommendedByServer);
		Serializer.SaveString(dataOutputStream, lastLoggedInIDPUserID, "");
		Serializer.SaveString(dataOutputStream, defaultNickname, "");
		Serializer.SaveString(dataOutputStream, returnMessage, "");
	}

	public byte[] Save()
		throws IOException, XDRException {
		// Allocates the upper bound from GetMaxLength, then trims below once the real size is
		// known.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(118547690);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, sessionID);
		Serializer.SaveInt(buffer, loginTypeRecommendedByServer);
		Serializer.SaveString(buffer, lastLoggedInIDPUserID, "");
		Serializer.SaveString(buffer, defaultNickname, "");
		Serializer.SaveString(buffer, returnMessage, "");
		int nNewDataLength = buffer.position();
		// When the strings encode shorter than their bound, a copy of exactly the written bytes is
		// returned; an exact fit returns data itself.
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	/**
	 * Every length, Load and Save method consults this flag, so it must be set before them.
	 */
	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
