/*
 * Carries the result of a ticket check: an AnsHeader followed by member numbers, profile strings,
 * age and OAuth details. When not embedded, the int nMsgID comes first and Load rejects any other
 * leading value. GetLength, GetMaxLength, both Load forms and both Save forms list the same
 * fourteen fields in one fixed order: header, memberNo, nickname, hId, hNo, birthdate, gender,
 * age, realnameYN, oauthProvider, oauthId, oauthAccessToken, photoURL, thumbnailURL. Save()
 * allocates the maximum size and returns only the bytes actually written.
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

public class AnsNeoCheckAuthTicket implements IMessage {
	/**
	 * The ID that a standalone encoding starts with; Load throws when the first int differs.
	 */
	public static final int nMsgID = 194868090;

	/**
	 * Response Header
	 */
	public AnsHeader header;


	/**
	 * ixrorioNumber
	 */
	public long memberNo;


	/**
	 * ixrorioNickName
	 */
	public String nickname;


	/**
	 * ixrorioId
	 */
	public String hId;


	/**
	 * ixrorioNo
	 */
	public long hNo;


	/**
	 * ixrorioBirthDate
	 */
	public String birthdate;


	/**
	 * ixrorioGender
	 */
	public String gender;


	/**
	 * ixrorioAge
	 */
	public int age;


	/**
	 * ixrorioRealNameYN
	 */
	public String realnameYN;


	/**
	 * oAuthProvider
	 */
	public String oauthProvider;


	/**
	 * oAuthId
	 */
	public String oauthId;


	/**
	 * oAuthAccessToken
	 */
	public String oauthAccessToken;


	/**
	 * photoURL
	 */
	public String photoURL;


	/**
	 * thumbnailURL
	 */
	public String thumbnailURL;


	/**
	 * Shared by every sizing, reading and writing method. It must match between the writer and the
	 * reader of the same bytes.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Only the header is created; the strings stay null and the numeric fields stay 0 until Load
	 * or a caller sets them.
	 */
	public AnsNeoCheckAuthTicket() {
		header = new AnsHeader();
	}

	/**
	 * {@inheritDoc}
	 */
	public int GetID() {
		return nMsgID;
	}

	/**
	 * {@inheritDoc}
	 */
	public int GetLength() throws XDRException {
		// The exact size is the optional ID plus each field's encoded size. The longs and the int
		// are fixed-size, while the strings depend on their content.
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		// This order must stay identical to Load and Save, or the computed size no longer
		// describes the bytes written.
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetStringLength(hId, "");
		nLength += Serializer.GetLongLength(hNo);
		nLength += Serializer.GetStringLength(birthdate, "");
		nLength += Serializer.GetStringLength(gender, "");
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringLength(realnameYN, "");
		nLength += Serializer.GetStringLength(oauthProvider, "");
		nLength += Serializer.GetStringLength(oauthId, "");
		nLength += Serializer.GetStringLength(oauthAccessToken, "");
		nLength += Serializer.GetStringLength(photoURL, "");
		nLength += Serializer.GetStringLength(thumbnailURL, "");
		return nLength;
	}

	/**
	 * Uses GetStringMaxLength for the eleven strings but the same fixed sizes for memberNo, hNo
	 * and age. Save() relies on this as an upper bound for its buffer.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		// If a string field is added here but not in Save(), the buffer is simply larger and gets
		// trimmed. If it is added to Save() but not here, the buffer can overflow.
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(nickname, "");
		nLength += Serializer.GetStringMaxLength(hId, "");
		nLength += Serializer.GetLongLength(hNo);
		nLength += Serializer.GetStringMaxLength(birthdate, "");
		nLength += Serializer.GetStringMaxLength(gender, "");
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringMaxLength(realnameYN, "");
		nLength += Serializer.GetStringMaxLength(oauthProvider, "");
		nLength += Serializer.GetStringMaxLength(oauthId, "");
		nLength += Serializer.GetStringMaxLength(oauthAccessToken, "");
		nLength += Serializer.GetStringMaxLength(photoURL, "");
		nLength += Serializer.GetStringMaxLength(thumbnailURL, "");
		return nLength;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * {@inheritDoc}
	 */
	public String GetName() {
		return "AnsNeoCheckAuthTicket";
	}

	/**
	 * {@inheritDoc}
	 */
	public int Load(byte[] buffer, int nOffset) throws IOException, XDRException {
		// Rejects negative offsets and offsets not below buffer.length, including every offset on
		// an empty array.
		if (nOffset < buffer.length && nOffset >= 0) {
			ByteBuffer temp = ByteBuffer.wrap(buffer);
			temp.position(nOffset);

			// For standalone messages, this consumes four bytes as the ID before any field. If the
			// flag is set, the read starts at the header directly.
			if (bSubMessageFlag || nMsgID == temp.getInt()) {

				// The header is filled in place, then the remaining fields are assigned one by one
				// in wire order.
				Serializer.LoadMessage(temp, header);

				// memberNo and hNo are read as longs and age as an int, matching the SaveLong and
				// SaveInt calls in Save.
				memberNo = Serializer.LoadLong(temp);

				nickname = Serializer.LoadString(temp, "");

				hId = Serializer.LoadString(temp, "");

				hNo = Serializer.LoadLong(temp);

				birthdate = Serializer.LoadString(temp, "");

				gender = Serializer.LoadString(temp, "");

				// The int age sits between gender and realnameYN; moving it would shift every
				// later string.
				age = Serializer.LoadInt(temp);

				realnameYN = Serializer.LoadString(temp, "");

				oauthProvider = Serializer.LoadString(temp, "");

				oauthId = Serializer.LoadString(temp, "");

				oauthAccessToken = Serializer.LoadString(temp, "");

				photoURL = Serializer.LoadString(temp, "");

				thumbnailURL = Serializer.LoadString(temp, "");

			}
			else 
				throw new XDRException("AnsNeoCheckAuthTicket.Load() - Invalid message identifier");

			// Gives the byte count consumed. For example, an offset of 12 with the position ending
			// at 112 returns 100.
			return temp.position() - nOffset;
		}
		else
			throw new XDRException("AnsNeoCheckAuthTicket.Load() - Invalid value of offset");
	}

	/**
	 * {@inheritDoc}
	 */
	public void Load(InputStream inputStream) throws IOException, XDRException {
		// Wrapping in a DataInputStream lets the ID be read big-endian, matching ByteBuffer.getInt
		// in the array overload.
		DataInputStream tempInputStream = new DataInputStream(inputStream);

		// If the stream ends before four ID bytes arrive, readInt throws EOFException rather than
		// reaching the mismatch branch.
		if (bSubMessageFlag || nMsgID == tempInputStream.readInt()) {

			// The same fourteen fields follow in the same order as the array overload, so both
			// Load forms decode the same layout.
			Serializer.LoadMessage(tempInputStream, header);

			memberNo = Serializer.LoadLong(tempInputStream);

			nickname = Serializer.LoadString(tempInputStream, "");

			hId = Serializer.LoadString(tempInputStream, "");

			hNo = Serializer.LoadLong(tempInputStream);

			birthdate = Serializer.LoadString(tempInputStream, "");

			gender = Serializer.LoadString(tempInputStream, "");

			age = Serializer.LoadInt(tempInputStream);

			realnameYN = Serializer.LoadString(tempInputStream, "");

			oauthProvider = Serializer.LoadString(tempInputStream, "");

			oauthId = Serializer.LoadString(tempInputStream, "");

			oauthAccessToken = Serializer.LoadString(tempInputStream, "");

			photoURL = Serializer.LoadString(tempInputStream, "");

			thumbnailURL = Serializer.LoadString(tempInputStream, "");

		}
		else 
			throw new XDRException("AnsNeoCheckAuthTicket.Load() - Invalid message identifier");
	}

	/**
	 * {@inheritDoc}
	 */
	public void Save(OutputStream outputStream) throws IOException, XDRException {
		// Each call below writes straight to the wrapped stream in the order Load reads them, with
		// no length precomputed.
		DataOutputStream tempOutputStream = new DataOutputStream(outputStream);

		// The ID is emitted only for standalone messages, so a parent embedding this one writes
		// the fields directly.
		if (!bSubMessageFlag) 
			tempOutputStream.writeInt(nMsgID);

		Serializer.SaveMessage(tempOutputStream, header);
		Serializer.SaveLong(tempOutputStream, memberNo);
		Serializer.SaveString(tempOutputStream, nickname, "");
		Serializer.SaveString(tempOutputStream, hId, "");
		Serializer.SaveLong(tempOutputStream, hNo);
		Serializer.SaveString(tempOutputStream, birthdate, "");
		Serializer.SaveString(tempOutputStream, gender, "");
		Serializer.SaveInt(tempOutputStream, age);
		Serializer.SaveString(tempOutputStream, realnameYN, "");
		Serializer.SaveString(tempOutputStream, oauthProvider, "");
		Serializer.SaveString(tempOutputStream, oauthId, "");
		Serializer.SaveString(tempOutputStream, oauthAccessToken, "");
		Serializer.SaveString(tempOutputStream, photoURL, "");
		Serializer.SaveString(tempOutputStream, thumbnailURL, "");
	}

	/**
	 * {@inheritDoc}
	 */
	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized by GetMaxLength, so it holds every string at its maximum encoded
		// size.
		int nSize = GetMaxLength();
		byte[] buf = new byte[nSize];
		ByteBuffer tempByteBuffer = ByteBuffer.wrap(buf);

		if (!bSubMessageFlag) 
			tempByteBuffer.putInt(nMsgID);

		// The writes mirror the stream form of Save, and the buffer position advances past each
		// field.
		Serializer.SaveMessage(tempByteBuffer, header);
		Serializer.SaveLong(tempByteBuffer, memberNo);
		Serializer.SaveString(tempByteBuffer, nickname, "");
		Serializer.SaveString(tempByteBuffer, hId, "");
		Serializer.SaveLong(tempByteBuffer, hNo);
		Serializer.SaveString(tempByteBuffer, birthdate, "");
		Serializer.SaveString(tempByteBuffer, gender, "");
		Serializer.SaveInt(tempByteBuffer, age);
		Serializer.SaveString(tempByteBuffer, realnameYN, "");
		Serializer.SaveString(tempByteBuffer, oauthProvider, "");
		Serializer.SaveString(tempByteBuffer, oauthId, "");
		Serializer.SaveString(tempByteBuffer, oauthAccessToken, "");
		Serializer.SaveString(tempByteBuffer, photoURL, "");
		Serializer.SaveString(tempByteBuffer, thumbnailURL, "");
		// The array is returned as-is when the fields filled it exactly. Otherwise a copy of the
		// first position() bytes is made; for example, 300 reserved and 180 written yields 180
		// bytes.
		if (tempByteBuffer.position() == buf.length)
			return buf;
		else {
			byte[] realBuf = new byte[tempByteBuffer.position()];
			System.arraycopy(buf,  0,  realBuf, 0, tempByteBuffer.position());
			return realBuf;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		// This only records the flag; it takes effect on the next call to any sizing, Load or Save
		// method.
		bSubMessageFlag = bFlag;
	}
}
