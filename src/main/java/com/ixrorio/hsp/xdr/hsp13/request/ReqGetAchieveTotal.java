/*
 * Serializes and parses a fixed-layout request made of a header, a long member number and an int
 * game number. Every path keeps that field order, preceded by the message ID unless the
 * sub-message flag is set. The byte-array Save sizes its buffer with GetMaxLength and returns only
 * the bytes written. Load(byte[], int) reports how many bytes it consumed.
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
import java.nio.ByteBuffer;

public class ReqGetAchieveTotal implements IMessage {

	public final static int nMsgID = 73716778;
	public ReqHeader header;

	public long memberNo;

	public int gameNo;

	private boolean bSubMessageFlag = false;

	public ReqGetAchieveTotal() {

		// The header must exist before Load, which fills it through Serializer.LoadMessage rather
		// than replacing it.
		header = new ReqHeader();
	}

	public int GetID() {

		return nMsgID;
	}

	public int GetLength() throws XDRException {

		int nLen = 0;
		if (!bSubMessageFlag) {
			nLen += Serializer.GetIntLength(nMsgID);
		}
		nLen += Serializer.GetMessageLength(header);
		nLen += Serializer.GetLongLength(memberNo);
		nLen += Serializer.GetIntLength(gameNo);

		return nLen;

	}

	/**
	 * Identical to GetLength here, since none of the fields has a maximum that differs from its
	 * length.
	 */
	public int GetMaxLength() throws XDRException {

		int nLen = 0;
		if (!bSubMessageFlag) {
			nLen += Serializer.GetIntLength(nMsgID);
		}
		nLen += Serializer.GetMessageLength(header);
		nLen += Serializer.GetLongLength(memberNo);
		nLen += Serializer.GetIntLength(gameNo);

		return nLen;
	}

	public String GetName() {

		return "ReqGetAchieveTotal";
	}

	public boolean GetSubMessageFlag() {

		return bSubMessageFlag;
	}

	public int Load(byte byData[], int nOffset) throws IOException,
			XDRException {

		int nLen = 0;

		// Both negative offsets and an offset equal to or beyond the array length throw
		// XDRException.
		if ((nOffset >= byData.length) || (nOffset < 0))
			throw new XDRException("ReqGetAchieveTotal.Load() - "
					+ "Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(byData);
		buf.position(nOffset);

		// The ID check happens before any field is read, so a wrong message leaves this object's
		// fields untouched.
		if (!bSubMessageFlag) {
			if (nMsgID != buf.getInt()) {
				throw new XDRException("ReqGetAchieveTotal.Load() - "
						+ "Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buf, header);
		memberNo = Serializer.LoadLong(buf);
		gameNo = Serializer.LoadInt(buf);

		// Bytes consumed from nOffset; this lets a caller continue reading the next message in the
		// same array.
		nLen = buf.position() - nOffset;

		return nLen;
	}

	public void Load(InputStream in) throws IOException, XDRException {

		DataInputStream dis = new DataInputStream(in);

		// No offset check applies in this stream form; a stream that ends early surfaces as an
		// exception from the read calls.
		if (!bSubMessageFlag)

			if (nMsgID != dis.readInt())
				throw new XDRException("ReqGetAchieveTotal.Load() - "
						+ "Invalid message identifier");

		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
	}

	public void Save(OutputStream out) throws IOException, XDRException {

		DataOutputStream dos = new DataOutputStream(out);
		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, gameNo);
	}

	public byte[] Save() throws IOException, XDRException {

		int nLen = GetMaxLength();
		byte[] byData = new byte[nLen];
		ByteBuffer buf = ByteBuffer.wrap(byData);

		if (!bSubMessageFlag)
			buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		Serializer.SaveLong(buf, memberNo);
		Serializer.SaveInt(buf, gameNo);

		// Returns an exact-size copy when fewer bytes were written than GetMaxLength reserved.
		if (buf.position() != byData.length) {

			byte[] byTemp = new byte[buf.position()];

			System.arraycopy(byData, 0, byTemp, 0, buf.position());

			byData = byTemp;
		}

		return byData;
	}

	public void SetSubMessageFlag(boolean bFlag) {

		bSubMessageFlag = bFlag;
	}

}
