/*
 * Holds one push-registration request and converts it to and from the XDR wire form, through a
 * byte array, a ByteBuffer or a stream. GetLength gives the exact encoded size, and GetMaxLength
 * gives a bound that Save() allocates before trimming to the bytes actually written. The Load and
 * Save methods read and write the fields in the same order. The sub-message flag, set through
 * SetSubMessageFlag, decides in each of them whether the leading message ID int is present.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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
 * Request registering the device's push token for a member and game. Wire order: message ID
 * (omitted when nested), header, memberNo, gameNo, osNo, deviceToken, deviceId.
 */
public class ReqRegisterPushClient implements IMessage {
	/**
	 * Same value as the literal in GetID, Load and Save, which do not read this field; changing
	 * the ID means changing each literal as well.
	 */
	public static final int nMsgID = 89261514;
	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	public int osNo;
	public String deviceToken;
	public String deviceId;
	/**
	 * True when this message is embedded in another, so the ID int is neither written nor
	 * expected; set it before any length, Load or Save call.
	 */
	private boolean bSubMessageFlag;

	public ReqRegisterPushClient() {
		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 89261514;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(89261514);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringLength(deviceToken, "");
		nLength += Serializer.GetStringLength(deviceId, "");

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(89261514);
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetLongLength(memberNo);
		nMaxLength += Serializer.GetIntLength(gameNo);
		nMaxLength += Serializer.GetIntLength(osNo);
		nMaxLength += Serializer.GetStringMaxLength(deviceToken, "");
		nMaxLength += Serializer.GetStringMaxLength(deviceId, "");

		return nMaxLength;
	}

	public String GetName() {
		return "ReqRegisterPushClient";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// Rejects an offset outside the array before the buffer is wrapped and positioned.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("ReqRegisterPushClient.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// The && short-circuits, so a nested message consumes no ID bytes and its header is read
		// from nOffset.
		if (!bSubMessageFlag && 89261514 != buffer.getInt())
			throw new XDRException("ReqRegisterPushClient.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		memberNo = Serializer.LoadLong(buffer);
		gameNo = Serializer.LoadInt(buffer);
		osNo = Serializer.LoadInt(buffer);
		deviceToken = Serializer.LoadString(buffer, "");
		deviceId = Serializer.LoadString(buffer, "");
		// Returns bytes consumed; for example, offset 8 and a final position of 70 give 62, so a
		// caller can continue after this message.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		// Same check and field order as the array form, but this form has no offset and does not
		// report how many bytes it read.
		if (!bSubMessageFlag && 89261514 != dataInputStream.readInt())
			throw new XDRException("ReqRegisterPushClient.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		memberNo = Serializer.LoadLong(dataInputStream);
		gameNo = Serializer.LoadInt(dataInputStream);
		osNo = Serializer.LoadInt(dataInputStream);
		deviceToken = Serializer.LoadString(dataInputStream, "");
		deviceId = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(89261514);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveLong(dataOutputStream, memberNo);
		Serializer.SaveInt(dataOutputStream, gameNo);
		Serializer.SaveInt(dataOutputStream, osNo);
		Serializer.SaveString(dataOutputStream, deviceToken, "");
		Serializer.SaveString(dataOutputStream, deviceId, "");
	}

	public byte[] Save()
		throws IOException, XDRException {
		// The buffer is sized from the upper bound rather than the exact length and is trimmed
		// after the writes.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(89261514);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveInt(buffer, osNo);
		Serializer.SaveString(buffer, deviceToken, "");
		Serializer.SaveString(buffer, deviceId, "");
		int nNewDataLength = buffer.position();
		// Trims to the bytes written: with a 120-byte bound and 95 bytes written, a new 95-byte
		// copy is returned; an exact fit returns data itself.
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	/**
	 * Each length, Load and Save method consults this flag to add, check or write the ID int, so
	 * it must be set before them.
	 */
	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
