/*
 * Encodes and decodes a mail reply made of a header followed by one mail message. It works through
 * a ByteBuffer over a byte array or through data streams. The message identifier leads each
 * encoding unless the sub-message flag is set. Save() sizes its buffer from GetMaxLength, and both
 * Load methods read the parts in the order the Save methods write them.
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

public class AnsGetReceivedGameMail implements IMessage {

	public static final int nMsgID = 150413258;

	public int GetID() {

		return nMsgID;
	}

	public AnsHeader header;
	/**
	 * Created by the constructor and filled in place by Load, so the same Mail object is reused
	 * across loads.
	 */
	public Mail mail;

	private boolean bSubMessageFlag;

	public AnsGetReceivedGameMail() {

		header = new AnsHeader();
		mail = new Mail();

		bSubMessageFlag = false;
	}

	public int GetLength() throws XDRException {

		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(150413258);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(mail);

		return nLength;
	}

	public int GetMaxLength() throws XDRException {

		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(150413258);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(mail);

		return nLength;
	}

	public String GetName() {

		return "AnsGetReceivedGameMail";
	}

	public boolean GetSubMessageFlag() {

		return bSubMessageFlag;
	}

	public int Load(byte[] pBuf, int offset) throws IOException, XDRException {

		// An empty array always fails here, since offset 0 is not below length 0.
		if (offset >= pBuf.length || offset < 0) {

			throw new XDRException("AnsGetReceivedGameMail.Load() - Invalid value of offset");
		}

		ByteBuffer obuf = ByteBuffer.wrap(pBuf);
		obuf.position(offset);

		if (!bSubMessageFlag) {

			// The identifier is read only when this is a top-level message; a mismatch stops
			// loading before the header is touched.
			if (150413258 != obuf.getInt()) {

				throw new XDRException("AnsGetReceivedGameMail.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(obuf, header);
		Serializer.LoadMessage(obuf, mail);

		// Returns how many bytes were read from offset, so a caller can go on parsing the bytes
		// that follow.
		return obuf.position() - offset;
	}

	public void Load(InputStream iStream) throws IOException, XDRException {

		DataInputStream istream = new DataInputStream(iStream);

		if (!bSubMessageFlag) {

			if (150413258 != istream.readInt()) {

				throw new XDRException("AnsGetReceivedGameMail.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(istream, header);
		Serializer.LoadMessage(istream, mail);
	}

	public void Save(OutputStream iStream) throws IOException, XDRException {

		DataOutputStream ostream = new DataOutputStream(iStream);

		if (!bSubMessageFlag) {

			ostream.writeInt(150413258);
		}

		Serializer.SaveMessage(ostream, header);
		Serializer.SaveMessage(ostream, mail);
	}

	public byte[] Save() throws IOException, XDRException {

		byte[] pBuf;
		ByteBuffer obuf;

		// Sized from GetMaxLength, which here equals GetLength; the header and mail must hold
		// their final values before this call.
		pBuf = new byte[this.GetMaxLength()];

		obuf = ByteBuffer.wrap(pBuf);

		if (!bSubMessageFlag) {

			obuf.putInt(150413258);
		}

		Serializer.SaveMessage(obuf, header);
		Serializer.SaveMessage(obuf, mail);

		// Trims the array to the written length when the position ends short of the reserved size.
		if (obuf.position() != pBuf.length) {

			byte[] pBuf2 = new byte[obuf.position()];
			System.arraycopy(pBuf, 0, pBuf2, 0, obuf.position());

			pBuf = pBuf2;
		}

		return pBuf;
	}

	public void SetSubMessageFlag(boolean flag) {

		bSubMessageFlag = flag;
	}
};
