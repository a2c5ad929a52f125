/*
 * Encodes and decodes a request made of a header, a target option string and three long fields: a
 * mail number and sender and receiver member numbers. The length methods, Save and Load all walk
 * these fields in one fixed order after an optional message id, and the sub-message flag they
 * share decides whether that id is present. With no lists, the string is the only part whose size
 * depends on the data.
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

public class ReqDeleteGameMail2 implements IMessage {

	/**
	 * First int of the encoding unless the flag is set; Load throws XDRException on any other
	 * value.
	 */
	public static final int nMsgID = 30891066;

	public ReqHeader header = new ReqHeader();
	public String targetOption;
	public long mailNo;
	public long senderMemberNo;
	public long receiverMemberNo;

	/**
	 * When true, the id is left out of the length, Save and Load alike, so both ends must use the
	 * same setting.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (bSubMessageFlag == false) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetStringLength(targetOption, "");

		nLength += Serializer.GetLongLength(mailNo);

		nLength += Serializer.GetLongLength(senderMemberNo);

		nLength += Serializer.GetLongLength(receiverMemberNo);

		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (bSubMessageFlag == false) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		// Upper bound for the string, so Save() can allocate its buffer before writing.
		nLength += Serializer.GetStringMaxLength(targetOption, "");

		nLength += Serializer.GetLongLength(mailNo);

		nLength += Serializer.GetLongLength(senderMemberNo);

		nLength += Serializer.GetLongLength(receiverMemberNo);

		return nLength;
	}

	public String GetName() {
		return "ReqDeleteGameMail2";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] buff, int nStart) throws IOException, XDRException {
		// Checks only the start offset; an empty array is always rejected.
		if (nStart >= buff.length || nStart < 0) throw new XDRException("ReqDeleteGameMail2.Load() - Invalid value of offset");

		ByteBuffer in = ByteBuffer.wrap(buff);
		in.position(nStart);

		if (bSubMessageFlag == false) {
			if (nMsgID != in.getInt())
				throw new XDRException("ReqDeleteGameMail2.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(in, header);
		// Order must match Save: swapping the two member numbers on one side would silently swap
		// sender and receiver, since both are plain longs.
		targetOption = Serializer.LoadString(in, "");
		mailNo = Serializer.LoadLong(in);
		senderMemberNo = Serializer.LoadLong(in);
		receiverMemberNo = Serializer.LoadLong(in);

		// Bytes read from nStart, so a caller can advance through a larger array.
		return in.position()-nStart;
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream ds = new DataInputStream(in);

		if (bSubMessageFlag == false) {
			if (nMsgID != ds.readInt())
				throw new XDRException("ReqDeleteGameMail2.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(ds, header);
		targetOption = Serializer.LoadString(ds, "");
		mailNo = Serializer.LoadLong(ds);
		senderMemberNo = Serializer.LoadLong(ds);
		receiverMemberNo = Serializer.LoadLong(ds);
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream ds = new DataOutputStream(out);

		if (bSubMessageFlag == false) {
			ds.writeInt(nMsgID);
		}

		Serializer.SaveMessage(ds, header);

		Serializer.SaveString(ds, targetOption, "");
		Serializer.SaveLong(ds, mailNo);
		Serializer.SaveLong(ds, senderMemberNo);
		Serializer.SaveLong(ds, receiverMemberNo);
	}

	public byte[] Save() throws IOException, XDRException {
		// Allocates for the largest string size, then trims below.
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer out = ByteBuffer.wrap(buff);

		if (bSubMessageFlag == false) {
			out.putInt(nMsgID);
		}

		Serializer.SaveMessage(out, header);

		Serializer.SaveString(out, targetOption, "");
		Serializer.SaveLong(out, mailNo);
		Serializer.SaveLong(out, senderMemberNo);
		Serializer.SaveLong(out, receiverMemberNo);
		// If the string took fewer bytes than its maximum, a shorter copy of exactly the written
		// bytes is returned; otherwise the array itself is returned.
		if (out.position() != buff.length) {
			byte[] subbuff = new byte[out.position()];
			System.arraycopy(buff, 0, subbuff, 0, out.position());
			return subbuff;
		} else {
			return buff;
		}
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

}
