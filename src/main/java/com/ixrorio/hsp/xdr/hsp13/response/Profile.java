/*
 * Encodes and decodes one member's public profile for the XDR message layer, to and from a byte
 * array or a stream. The encoding runs: member number, nickname, the two flags, last login time,
 * recent game number and the reserved string. When the profile is nested in another message, as
 * MsgInfo does through the Serializer message calls, the same layout is used inside the outer
 * message. The order is repeated in the size, Load and Save methods and must stay the same in all
 * of them.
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
 * Public profile of a member: number, nickname, whether the member is valid, online exposure,
 * last login time (yyyyMMddHHmmss), recently played game and reserved data.
 */
public class Profile implements IMessage {
	/**
	 * Leading id when the profile stands alone; the methods repeat the literal, so any change must
	 * be made at each use.
	 */
	public static final int nMsgID = 250254234;
	public long memberNo;
	public String nickname;
	/**
	 * Encoded straight after the nickname, followed by exposeOnline.
	 */
	public boolean valid;
	public boolean exposeOnline;
	/**
	 * Carried as a string, not parsed or checked here.
	 */
	public String lastLoginTime;
	public int recentPlayedGameNo;
	public String reserved;
	/**
	 * When true, the id is left out of sizing, saving and loading; the writer and reader must
	 * match.
	 */
	private boolean bSubMessageFlag;

	public Profile() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 250254234;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		// The id counts toward the length only for a standalone profile.
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(250254234);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetBooleanLength(valid);
		nLength += Serializer.GetBooleanLength(exposeOnline);
		nLength += Serializer.GetStringLength(lastLoginTime, "");
		nLength += Serializer.GetIntLength(recentPlayedGameNo);
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(250254234);
		nMaxLength += Serializer.GetLongLength(memberNo);
		nMaxLength += Serializer.GetStringMaxLength(nickname, "");
		nMaxLength += Serializer.GetBooleanLength(valid);
		nMaxLength += Serializer.GetBooleanLength(exposeOnline);
		nMaxLength += Serializer.GetStringMaxLength(lastLoginTime, "");
		nMaxLength += Serializer.GetIntLength(recentPlayedGameNo);
		nMaxLength += Serializer.GetStringMaxLength(reserved, "");

		return nMaxLength;
	}

	public String GetName() {
		return "Profile";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// With a 20-byte array, offset 20 or -1 throws; a valid offset over too few bytes is not
		// checked here.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("Profile.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// A wrong id throws before any field changes; a failure afterwards leaves the fields read
		// so far overwritten.
		if (!bSubMessageFlag && 250254234 != buffer.getInt())
			throw new XDRException("Profile.Load() - Invalid message identifier");
		memberNo = Serializer.LoadLong(buffer);
		nickname = Serializer.LoadString(buffer, "");
		valid = Serializer.LoadBoolean(buffer);
		exposeOnline = Serializer.LoadBoolean(buffer);
		lastLoginTime = Serializer.LoadString(buffer, "");
		recentPlayedGameNo = Serializer.LoadInt(buffer);
		reserved = Serializer.LoadString(buffer, "");
		// Bytes consumed. From offset 16 to position 70, it returns 54.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		// Same order as the byte-array Load; no count is returned, and the stream is left open.
		if (!bSubMessageFlag && 250254234 != dataInputStream.readInt())
			throw new XDRException("Profile.Load() - Invalid message identifier");
		memberNo = Serializer.LoadLong(dataInputStream);
		nickname = Serializer.LoadString(dataInputStream, "");
		valid = Serializer.LoadBoolean(dataInputStream);
		exposeOnline = Serializer.LoadBoolean(dataInputStream);
		lastLoginTime = Serializer.LoadString(dataInputStream, "");
		recentPlayedGameNo = Serializer.LoadInt(dataInputStream);
		reserved = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		// The id is written only for a standalone profile; the fields follow in load order.
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(250254234);
		Serializer.SaveLong(dataOutputStream, memberNo);
		Serializer.SaveString(dataOutputStream, nickname, "");
		Serializer.SaveBoolean(dataOutputStream, valid);
		Serializer.SaveBoolean(dataOutputStream, exposeOnline);
		Serializer.SaveString(dataOutputStream, lastLoginTime, "");
		Serializer.SaveInt(dataOutputStream, recentPlayedGameNo);
		Serializer.SaveString(dataOutputStream, reserved, "");
	}

	public byte[] Save()
		throws IOException, XDRException {
		// Buffer sized at the upper bound, since the string sizes are only exact once written.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(250254234);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveString(buffer, nickname, "");
		Serializer.SaveBoolean(buffer, valid);
		Serializer.SaveBoolean(buffer, exposeOnline);
		Serializer.SaveString(buffer, lastLoginTime, "");
		Serializer.SaveInt(buffer, recentPlayedGameNo);
		Serializer.SaveString(buffer, reserved, "");
		int nNewDataLength = buffer.position();
		// If 128 bytes were allocated and 47 written, a 47-byte copy is returned; a full buffer is
		// returned unchanged.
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
