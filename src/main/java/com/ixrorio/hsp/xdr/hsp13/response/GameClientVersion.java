/*
 * Converts one client-version record to and from a binary message: an optional four-byte
 * identifier, then gameNo, osNo, clientVersion, statusCode and downloadUrl in that order. All
 * length, Load and Save methods follow that order, and the sub-message flag controls the
 * identifier in each.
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
 * Client version of a game on one OS: game number, OS number, version, status code, download URL.
 */
public class GameClientVersion implements IMessage {
	public static final int nMsgID = 90335658;
	public int gameNo;
	public int osNo;
	public String clientVersion;
	public String statusCode;
	public String downloadUrl;
	/**
	 * Private and false from construction; only SetSubMessageFlag changes it. Set it before
	 * measuring, writing or reading, since each of those checks it once at the start.
	 */
	private boolean bSubMessageFlag;

	public GameClientVersion() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 90335658;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(90335658);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringLength(clientVersion, "");
		nLength += Serializer.GetStringLength(statusCode, "");
		nLength += Serializer.GetStringLength(downloadUrl, "");

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(90335658);
		nMaxLength += Serializer.GetIntLength(gameNo);
		nMaxLength += Serializer.GetIntLength(osNo);
		nMaxLength += Serializer.GetStringMaxLength(clientVersion, "");
		nMaxLength += Serializer.GetStringMaxLength(statusCode, "");
		nMaxLength += Serializer.GetStringMaxLength(downloadUrl, "");

		return nMaxLength;
	}

	public String GetName() {
		return "GameClientVersion";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * An offset outside 0 to data.length - 1 throws XDRException before any field changes, while
	 * reads that run past the end of data throw BufferUnderflowException instead.
	 */
	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("GameClientVersion.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		if (!bSubMessageFlag && 90335658 != buffer.getInt())
			throw new XDRException("GameClientVersion.Load() - Invalid message identifier");
		// Fields are assigned one at a time, so a failure on a later field leaves gameNo and any
		// earlier fields already overwritten.
		gameNo = Serializer.LoadInt(buffer);
		osNo = Serializer.LoadInt(buffer);
		clientVersion = Serializer.LoadString(buffer, "");
		statusCode = Serializer.LoadString(buffer, "");
		downloadUrl = Serializer.LoadString(buffer, "");
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 90335658 != dataInputStream.readInt())
			throw new XDRException("GameClientVersion.Load() - Invalid message identifier");
		gameNo = Serializer.LoadInt(dataInputStream);
		osNo = Serializer.LoadInt(dataInputStream);
		clientVersion = Serializer.LoadString(dataInputStream, "");
		statusCode = Serializer.LoadString(dataInputStream, "");
		downloadUrl = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		// DataOutputStream writes big-endian, the same order ByteBuffer uses by default in Save(),
		// so both Save methods emit the same identifier bytes.
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(90335658);
		Serializer.SaveInt(dataOutputStream, gameNo);
		Serializer.SaveInt(dataOutputStream, osNo);
		Serializer.SaveString(dataOutputStream, clientVersion, "");
		Serializer.SaveString(dataOutputStream, statusCode, "");
		Serializer.SaveString(dataOutputStream, downloadUrl, "");
	}

	public byte[] Save()
		throws IOException, XDRException {
		// Writes into an array sized by the bound, then trims; for a bound of 64 with 40 bytes
		// written, a new 40-byte array is returned.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(90335658);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveInt(buffer, osNo);
		Serializer.SaveString(buffer, clientVersion, "");
		Serializer.SaveString(buffer, statusCode, "");
		Serializer.SaveString(buffer, downloadUrl, "");
		int nNewDataLength = buffer.position();
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	/**
	 * The value governs every later length, Load or Save call on this object.
	 */
	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
