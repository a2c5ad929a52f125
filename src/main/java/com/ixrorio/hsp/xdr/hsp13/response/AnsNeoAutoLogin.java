/*
 * Serializes the auto-login response: an AnsHeader, a nested NeoLoginAnsMemberData, then three
 * strings for the access token, return message and reserved field. Standalone encodings start with
 * nMsgID, which Load verifies; the sub-message flag drops it. Every method walks the fields in the
 * same order, so any field added must be added to all six places. Save() reserves GetMaxLength
 * bytes and trims to what the strings actually took.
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

//**********************************************************
// 1. 제목: 메시지 정의: AnsNeoAutoLogin::Neo게임환경에서 사용했던 	로그인 정보를 자동 로그인 처리해서 HSP 인증을 받기 위한 정보를 받아올 수 있다.
//**********************************************************

public class AnsNeoAutoLogin implements IMessage {
	/**
	 * This is the leading int that both Load overloads require when the sub-message flag is off.
	 */
	public static final int nMsgID = 23274282;

	/**
	 * Response Header
	 */
	public AnsHeader header;


	/**
	 * Neo를 통해 가져오는 회원 정보
	 */
	public NeoLoginAnsMemberData memberData;


	/**
	 * OAuth 액세스 토큰
	 */
	public String oAuthAccessToken;


	/**
	 * returnMessage
	 */
	public String returnMessage;


	/**
	 * 추후 사용할 예약필드입니다.
	 */
	public String reserved;


	/**
	 * When set, no ID is sized, written or checked, so the header starts at the first byte.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Both nested messages are created here so Load can fill them in place. The three strings
	 * start as null until loaded or assigned.
	 */
	public AnsNeoAutoLogin() {
		header = new AnsHeader();
		memberData = new NeoLoginAnsMemberData();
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
		// Sums the exact encoded sizes in wire order: the optional ID, the two nested messages,
		// then each string as Serializer measures it.
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringLength(oAuthAccessToken, "");
		nLength += Serializer.GetStringLength(returnMessage, "");
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}

	/**
	 * Differs from GetLength only for the strings, which use GetStringMaxLength. Save() therefore
	 * may reserve more bytes than it writes.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringMaxLength(oAuthAccessToken, "");
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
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
		return "AnsNeoAutoLogin";
	}

	/**
	 * {@inheritDoc}
	 */
	public int Load(byte[] buffer, int nOffset) throws IOException, XDRException {
		// Only offsets inside the array are accepted; an empty array or an offset at its length
		// throws.
		if (nOffset < buffer.length && nOffset >= 0) {
			ByteBuffer temp = ByteBuffer.wrap(buffer);
			temp.position(nOffset);

			// For standalone messages, the four-byte ID is consumed and checked first; a mismatch
			// throws before any field is read.
			if (bSubMessageFlag || nMsgID == temp.getInt()) {

				Serializer.LoadMessage(temp, header);

				// memberData is loaded in place, so it must be non-null at this point; the
				// constructor ensures that unless a caller replaced it.
				Serializer.LoadMessage(temp, memberData);

				// The strings are read in the order Save writes them: token, return message, then
				// reserved.
				oAuthAccessToken = Serializer.LoadString(temp, "");

				returnMessage = Serializer.LoadString(temp, "");

				reserved = Serializer.LoadString(temp, "");

			}
			else 
				throw new XDRException("AnsNeoAutoLogin.Load() - Invalid message identifier");

			// Returns the bytes consumed from nOffset, letting a caller locate whatever follows in
			// the same array.
			return temp.position() - nOffset;
		}
		else
			throw new XDRException("AnsNeoAutoLogin.Load() - Invalid value of offset");
	}

	/**
	 * {@inheritDoc}
	 */
	public void Load(InputStream inputStream) throws IOException, XDRException {
		DataInputStream tempInputStream = new DataInputStream(inputStream);

		// The same field order as the array overload, read from the stream, with readInt taking
		// the ID big-endian.
		if (bSubMessageFlag || nMsgID == tempInputStream.readInt()) {

			Serializer.LoadMessage(tempInputStream, header);

			Serializer.LoadMessage(tempInputStream, memberData);

			oAuthAccessToken = Serializer.LoadString(tempInputStream, "");

			returnMessage = Serializer.LoadString(tempInputStream, "");

			reserved = Serializer.LoadString(tempInputStream, "");

		}
		else 
			throw new XDRException("AnsNeoAutoLogin.Load() - Invalid message identifier");
	}

	/**
	 * {@inheritDoc}
	 */
	public void Save(OutputStream outputStream) throws IOException, XDRException {
		DataOutputStream tempOutputStream = new DataOutputStream(outputStream);

		// The ID goes first, and only for standalone messages, mirroring the check in Load.
		if (!bSubMessageFlag) 
			tempOutputStream.writeInt(nMsgID);

		Serializer.SaveMessage(tempOutputStream, header);
		Serializer.SaveMessage(tempOutputStream, memberData);
		Serializer.SaveString(tempOutputStream, oAuthAccessToken, "");
		Serializer.SaveString(tempOutputStream, returnMessage, "");
		Serializer.SaveString(tempOutputStream, reserved, "");
	}

	/**
	 * {@inheritDoc}
	 */
	public byte[] Save() throws IOException, XDRException {
		// Reserves the GetMaxLength upper bound, which includes GetStringMaxLength for each of the
		// three strings.
		int nSize = GetMaxLength();
		byte[] buf = new byte[nSize];
		ByteBuffer tempByteBuffer = ByteBuffer.wrap(buf);

		if (!bSubMessageFlag) 
			tempByteBuffer.putInt(nMsgID);

		Serializer.SaveMessage(tempByteBuffer, header);
		Serializer.SaveMessage(tempByteBuffer, memberData);
		Serializer.SaveString(tempByteBuffer, oAuthAccessToken, "");
		Serializer.SaveString(tempByteBuffer, returnMessage, "");
		Serializer.SaveString(tempByteBuffer, reserved, "");
		// When the strings encode shorter than their maximum, the position stops before the end
		// and the written prefix is copied out. For example, with 200 bytes reserved and 150
		// written, a 150-byte array is returned.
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
		// Set this before sizing, saving or loading; each of those reads the flag on every call.
		bSubMessageFlag = bFlag;
	}
}
