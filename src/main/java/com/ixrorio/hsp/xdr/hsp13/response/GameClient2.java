/*
 * Converts a game's client record to and from a binary message: an optional four-byte identifier,
 * a nested GameInfo, then statusCode, bundleId, customUrl and marketUrl in that order. The layout
 * differs from GameClient only by the trailing marketUrl and by its own identifier, so while the
 * flag is off each class's Load rejects the other's bytes. The length, Load and Save methods must
 * keep one field order.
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
 * Released client of a game: its GameInfo, status code, bundle id, custom URL and market URL.
 */
public class GameClient2 implements IMessage {
	/**
	 * Differs from GameClient's identifier; the Load methods compare against it to tell the two
	 * layouts apart.
	 */
	public static final int nMsgID = 204776314;
	public GameInfo info;
	public String statusCode;
	public String bundleId;
	public String customUrl;
	public String marketUrl;
	private boolean bSubMessageFlag;

	public GameClient2() {
		// Without this object, the nested length, Load and Save calls would receive null.
		info = new GameInfo();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 204776314;
	}

	/**
	 * Exact encoded size for the current field values; it sums the same terms as GetMaxLength
	 * except that strings use their actual-length call.
	 */
	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(204776314);
		nLength += Serializer.GetMessageLength(info);
		nLength += Serializer.GetStringLength(statusCode, "");
		nLength += Serializer.GetStringLength(bundleId, "");
		nLength += Serializer.GetStringLength(customUrl, "");
		nLength += Serializer.GetStringLength(marketUrl, "");

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(204776314);
		nMaxLength += Serializer.GetMessageLength(info);
		nMaxLength += Serializer.GetStringMaxLength(statusCode, "");
		nMaxLength += Serializer.GetStringMaxLength(bundleId, "");
		nMaxLength += Serializer.GetStringMaxLength(customUrl, "");
		nMaxLength += Serializer.GetStringMaxLength(marketUrl, "");

		return nMaxLength;
	}

	public String GetName() {
		return "GameClient2";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// An offset equal to data.length is rejected too, since no byte could be read there.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("GameClient2.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		if (!bSubMessageFlag && 204776314 != buffer.getInt())
			throw new XDRException("GameClient2.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, info);
		statusCode = Serializer.LoadString(buffer, "");
		bundleId = Serializer.LoadString(buffer, "");
		customUrl = Serializer.LoadString(buffer, "");
		marketUrl = Serializer.LoadString(buffer, "");
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		// Stream reads consume bytes as they go and return no count; readInt throws EOFException
		// if the stream ends first, and a mismatch leaves the stream past the four identifier
		// bytes.
		if (!bSubMessageFlag && 204776314 != dataInputStream.readInt())
			throw new XDRException("GameClient2.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, info);
		statusCode = Serializer.LoadString(dataInputStream, "");
		bundleId = Serializer.LoadString(dataInputStream, "");
		customUrl = Serializer.LoadString(dataInputStream, "");
		marketUrl = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(204776314);
		Serializer.SaveMessage(dataOutputStream, info);
		Serializer.SaveString(dataOutputStream, statusCode, "");
		Serializer.SaveString(dataOutputStream, bundleId, "");
		Serializer.SaveString(dataOutputStream, customUrl, "");
		Serializer.SaveString(dataOutputStream, marketUrl, "");
	}

	public byte[] Save()
		throws IOException, XDRException {
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(204776314);
		Serializer.SaveMessage(buffer, info);
		Serializer.SaveString(buffer, statusCode, "");
		Serializer.SaveString(buffer, bundleId, "");
		Serializer.SaveString(buffer, customUrl, "");
		Serializer.SaveString(buffer, marketUrl, "");
		// buffer.position() equals the number of bytes written, since writing started at index 0.
		int nNewDataLength = buffer.position();
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
