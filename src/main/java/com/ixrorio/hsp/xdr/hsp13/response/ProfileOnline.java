/*
 * Turns a nested Profile plus an online flag into bytes and back, either through a ByteBuffer over
 * an array or through Data streams. A standalone encoding starts with the message identifier, and
 * each Load checks it before reading any field. With the sub-message flag set, that int is neither
 * written nor expected. The length methods, both Loads and both Saves take the fields in one
 * order, which is the wire layout, so a field change must be made in all six.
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
 * A Profile with the member's online flag.
 */
public class ProfileOnline implements IMessage {
	/**
	 * Written first when the message stands alone; GetID and every method repeat this literal, so
	 * changing it means changing each copy.
	 */
	public static final int nMsgID = 118260586;
	public Profile profile;
	public boolean online;
	/**
	 * Reader and writer must set this alike; a mismatch shifts every field by the identifier's
	 * width.
	 */
	private boolean bSubMessageFlag;

	public ProfileOnline() {
		// Both Loads pass this same object to LoadMessage rather than assigning a new one, so it
		// must exist first.
		profile = new Profile();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 118260586;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(118260586);
		nLength += Serializer.GetMessageLength(profile);
		nLength += Serializer.GetBooleanLength(online);

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(118260586);
		nMaxLength += Serializer.GetMessageLength(profile);
		nMaxLength += Serializer.GetBooleanLength(online);

		return nMaxLength;
	}

	public String GetName() {
		return "ProfileOnline";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// Offsets outside 0..length-1 are refused, so an empty array fails for any offset.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("ProfileOnline.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		if (!bSubMessageFlag && 118260586 != buffer.getInt())
			throw new XDRException("ProfileOnline.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, profile);
		online = Serializer.LoadBoolean(buffer);
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 118260586 != dataInputStream.readInt())
			throw new XDRException("ProfileOnline.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, profile);
		online = Serializer.LoadBoolean(dataInputStream);
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(118260586);
		Serializer.SaveMessage(dataOutputStream, profile);
		Serializer.SaveBoolean(dataOutputStream, online);
	}

	public byte[] Save()
		throws IOException, XDRException {
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(118260586);
		Serializer.SaveMessage(buffer, profile);
		Serializer.SaveBoolean(buffer, online);
		int nNewDataLength = buffer.position();
		// The buffer was sized by GetMaxLength, so writing past it throws BufferOverflowException;
		// a shorter write is copied into an exact-size array.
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
