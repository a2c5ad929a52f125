/*
 * Serializes and parses one request: a header, common login data, a provider string and OAuth
 * data, always in that order. The byte-array Save sizes its buffer with GetMaxLength and then
 * trims it to the bytes actually written. Both Load methods read the fields back in the same order
 * after checking the leading message ID. When the sub-message flag is set, that ID is left out of
 * sizing, writing and reading, so the flag must match on both ends.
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

public class ReqExportByOAuth implements IMessage {

	/**
	 * Written as the first int of a standalone message and compared on load; a mismatch makes Load
	 * throw XDRException.
	 */
	public final static int nMsgID = 29934138;
	public ReqHeader header;

	public LoginReqCommonData commonData;

	public String oAuthProvider;

	public LoginReqOAuthData oAuthData;

	/**
	 * True when this message is embedded inside another and so carries no leading ID.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * The nested messages are created here because Load passes these existing instances to
	 * Serializer.LoadMessage rather than assigning new ones. oAuthProvider stays null until it is
	 * set or loaded.
	 */
	public ReqExportByOAuth() {

		header = new ReqHeader();
		commonData = new LoginReqCommonData();
		oAuthData = new LoginReqOAuthData();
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
		nLen += Serializer.GetMessageLength(commonData);
		nLen += Serializer.GetStringLength(oAuthProvider, "");
		nLen += Serializer.GetMessageLength(oAuthData);

		return nLen;

	}

	/**
	 * Differs from GetLength only in using the provider string's maximum length, which gives the
	 * upper bound that Save() allocates.
	 */
	public int GetMaxLength() throws XDRException {

		int nLen = 0;
		if (!bSubMessageFlag) {
			nLen += Serializer.GetIntLength(nMsgID);
		}
		nLen += Serializer.GetMessageLength(header);
		nLen += Serializer.GetMessageLength(commonData);
		nLen += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLen += Serializer.GetMessageLength(oAuthData);

		return nLen;
	}

	public String GetName() {

		return "ReqExportByOAuth";
	}

	public boolean GetSubMessageFlag() {

		return bSubMessageFlag;
	}

	public int Load(byte byData[], int nOffset) throws IOException,
			XDRException {

		int nLen = 0;

		// An offset equal to the array length is rejected as well, so at least one byte must
		// remain to read.
		if ((nOffset >= byData.length) || (nOffset < 0))
			throw new XDRException("ReqExportByOAuth.Load() - "
					+ "Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(byData);
		buf.position(nOffset);

		if (!bSubMessageFlag) {
			if (nMsgID != buf.getInt()) {
				throw new XDRException("ReqExportByOAuth.Load() - "
						+ "Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buf, header);
		Serializer.LoadMessage(buf, commonData);
		oAuthProvider = Serializer.LoadString(buf, "");
		Serializer.LoadMessage(buf, oAuthData);

		// Bytes consumed from nOffset, which lets a caller step to the next message in the same
		// array.
		nLen = buf.position() - nOffset;

		return nLen;
	}

	public void Load(InputStream in) throws IOException, XDRException {

		DataInputStream dis = new DataInputStream(in);

		if (!bSubMessageFlag)

			if (nMsgID != dis.readInt())
				throw new XDRException("ReqExportByOAuth.Load() - "
						+ "Invalid message identifier");

		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, commonData);
		oAuthProvider = Serializer.LoadString(dis, "");
		Serializer.LoadMessage(dis, oAuthData);
	}

	public void Save(OutputStream out) throws IOException, XDRException {

		DataOutputStream dos = new DataOutputStream(out);
		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, commonData);
		Serializer.SaveString(dos, oAuthProvider, "");
		Serializer.SaveMessage(dos, oAuthData);
	}

	public byte[] Save() throws IOException, XDRException {

		int nLen = GetMaxLength();
		byte[] byData = new byte[nLen];
		ByteBuffer buf = ByteBuffer.wrap(byData);

		if (!bSubMessageFlag)
			buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		Serializer.SaveMessage(buf, commonData);
		Serializer.SaveString(buf, oAuthProvider, "");
		Serializer.SaveMessage(buf, oAuthData);

		// If fewer bytes were written than the maximum, the data is copied into an exact-size
		// array; for example, 40 allocated and 36 written returns 36 bytes.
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
