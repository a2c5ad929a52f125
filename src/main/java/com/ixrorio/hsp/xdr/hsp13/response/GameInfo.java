/*
 * Converts a game description to and from a binary message: an optional four-byte identifier, then
 * gameNo, gameId, gameName, the three icon URLs, adminMemberNo and redirectionUrl in that order.
 * GameClient and GameClient2 embed it through Serializer's message calls, so a change to this
 * layout changes theirs too. Length, Load and Save methods must walk the same order; the private
 * sub-message flag decides whether the identifier leads.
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
 * Game description: number, id, name, icon URLs (small, medium, large), admin member and redirection URL.
 */
public class GameInfo implements IMessage {
	/**
	 * Must equal the literal in GetID, Load and Save; Load rejects any leading int that differs.
	 */
	public static final int nMsgID = 83686922;
	public int gameNo;
	public String gameId;
	public String gameName;
	public String gameIconS;
	public String gameIconM;
	public String gameIconL;
	public long adminMemberNo;
	public String redirectionUrl;
	private boolean bSubMessageFlag;

	public GameInfo() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 83686922;
	}

	/**
	 * Exact size: with the flag off the identifier adds its int length, with it on only the eight
	 * fields count.
	 */
	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(83686922);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(gameId, "");
		nLength += Serializer.GetStringLength(gameName, "");
		nLength += Serializer.GetStringLength(gameIconS, "");
		nLength += Serializer.GetStringLength(gameIconM, "");
		nLength += Serializer.GetStringLength(gameIconL, "");
		nLength += Serializer.GetLongLength(adminMemberNo);
		nLength += Serializer.GetStringLength(redirectionUrl, "");

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(83686922);
		nMaxLength += Serializer.GetIntLength(gameNo);
		nMaxLength += Serializer.GetStringMaxLength(gameId, "");
		nMaxLength += Serializer.GetStringMaxLength(gameName, "");
		nMaxLength += Serializer.GetStringMaxLength(gameIconS, "");
		nMaxLength += Serializer.GetStringMaxLength(gameIconM, "");
		nMaxLength += Serializer.GetStringMaxLength(gameIconL, "");
		nMaxLength += Serializer.GetLongLength(adminMemberNo);
		nMaxLength += Serializer.GetStringMaxLength(redirectionUrl, "");

		return nMaxLength;
	}

	public String GetName() {
		return "GameInfo";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * With the flag on, reading starts directly with gameNo at nOffset, so the caller must point
	 * past any identifier itself.
	 */
	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("GameInfo.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// Big-endian by default, like DataInputStream in the stream overload, so both Load methods
		// accept the same bytes; the check consumes four bytes even when it fails.
		if (!bSubMessageFlag && 83686922 != buffer.getInt())
			throw new XDRException("GameInfo.Load() - Invalid message identifier");
		gameNo = Serializer.LoadInt(buffer);
		gameId = Serializer.LoadString(buffer, "");
		gameName = Serializer.LoadString(buffer, "");
		gameIconS = Serializer.LoadString(buffer, "");
		gameIconM = Serializer.LoadString(buffer, "");
		gameIconL = Serializer.LoadString(buffer, "");
		// Read between the icon strings and redirectionUrl, matching its place in both Save
		// methods; moving it in one place alone would misread every later field.
		adminMemberNo = Serializer.LoadLong(buffer);
		redirectionUrl = Serializer.LoadString(buffer, "");
		// Includes the identifier bytes when the flag is off.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 83686922 != dataInputStream.readInt())
			throw new XDRException("GameInfo.Load() - Invalid message identifier");
		gameNo = Serializer.LoadInt(dataInputStream);
		gameId = Serializer.LoadString(dataInputStream, "");
		gameName = Serializer.LoadString(dataInputStream, "");
		gameIconS = Serializer.LoadString(dataInputStream, "");
		gameIconM = Serializer.LoadString(dataInputStream, "");
		gameIconL = Serializer.LoadString(dataInputStream, "");
		adminMemberNo = Serializer.LoadLong(dataInputStream);
		redirectionUrl = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(83686922);
		Serializer.SaveInt(dataOutputStream, gameNo);
		Serializer.SaveString(dataOutputStream, gameId, "");
		Serializer.SaveString(dataOutputStream, gameName, "");
		Serializer.SaveString(dataOutputStream, gameIconS, "");
		Serializer.SaveString(dataOutputStream, gameIconM, "");
		Serializer.SaveString(dataOutputStream, gameIconL, "");
		Serializer.SaveLong(dataOutputStream, adminMemberNo);
		Serializer.SaveString(dataOutputStream, redirectionUrl, "");
	}

	/**
	 * Returns a new array on each call: a trimmed copy when fewer bytes than the bound were
	 * written, otherwise the sized array itself.
	 */
	public byte[] Save()
		throws IOException, XDRException {
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(83686922);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveString(buffer, gameId, "");
		Serializer.SaveString(buffer, gameName, "");
		Serializer.SaveString(buffer, gameIconS, "");
		Serializer.SaveString(buffer, gameIconM, "");
		Serializer.SaveString(buffer, gameIconL, "");
		Serializer.SaveLong(buffer, adminMemberNo);
		Serializer.SaveString(buffer, redirectionUrl, "");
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
	 * Changes the layout used by subsequent length, Load and Save calls on this object.
	 */
	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
