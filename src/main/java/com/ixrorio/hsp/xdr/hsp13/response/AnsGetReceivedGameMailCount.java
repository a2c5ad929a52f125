/*
 * Encodes and decodes a reply carrying a header and a single mail count. It works through a
 * ByteBuffer over a byte array or through data streams. The message identifier leads each encoding
 * unless the sub-message flag is set. Save() allocates GetMaxLength bytes, and both Load methods
 * read the header and then the count, the same order the Save methods write them.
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

public class AnsGetReceivedGameMailCount implements IMessage {

	public static final int nMsgID = 182199898;

	public int GetID() {

		return nMsgID;
	}

	public AnsHeader header;
	/**
	 * Plain int written after the header; it is zero until it is set or loaded.
	 */
	public int mailCount;

	private boolean bSubMessageFlag;

	public AnsGetReceivedGameMailCount() {

		header = new AnsHeader();

		bSubMessageFlag = false;
	}

	public int GetLength() throws XDRException {

		int nLength = 0;

		// Leaving out the identifier's length when the flag is set keeps the size in step with
		// Save(), which also omits it.
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(182199898);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(mailCount);

		return nLength;
	}

	public int GetMaxLength() throws XDRException {

		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(182199898);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(mailCount);

		return nLength;
	}

	public String GetName() {

		return "AnsGetReceivedGameMailCount";
	}

	public boolean GetSubMessageFlag() {

		return bSubMessageFlag;
	}

	public int Load(byte[] pBuf, int offset) throws IOException, XDRException {

		// An empty array always fails here, since offset 0 is not below length 0.
		if (offset >= pBuf.length || offset < 0) {

			throw new XDRException("AnsGetReceivedGameMailCount.Load() - Invalid value of offset");
		}

		ByteBuffer obuf = ByteBuffer.wrap(pBuf);
		obuf.position(offset);

		if (!bSubMessageFlag) {

			if (182199898 != obuf.getInt()) {

				throw new XDRException("AnsGetReceivedGameMailCount.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(obuf, header);

		// Read after the header, so the header's serializer must consume exactly its own bytes for
		// the count to line up.
		mailCount = Serializer.LoadInt(obuf);

		// Returns bytes consumed; for example, starting at offset 4 and ending at position 24
		// gives 20.
		return obuf.position() - offset;
	}

	public void Load(InputStream iStream) throws IOException, XDRException {

		DataInputStream istream = new DataInputStream(iStream);

		if (!bSubMessageFlag) {

			if (182199898 != istream.readInt()) {

				throw new XDRException("AnsGetReceivedGameMailCount.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(istream, header);

		mailCount = Serializer.LoadInt(istream);
	}

	public void Save(OutputStream iStream) throws IOException, XDRException {

		DataOutputStream ostream = new DataOutputStream(iStream);

		if (!bSubMessageFlag) {

			ostream.writeInt(182199898);
		}

		Serializer.SaveMessage(ostream, header);

		Serializer.SaveInt(ostream, mailCount);
	}

	public byte[] Save() throws IOException, XDRException {

		byte[] pBuf;
		ByteBuffer obuf;

		// Reserves the computed size, so the fields must be set before calling.
		pBuf = new byte[this.GetMaxLength()];

		obuf = ByteBuffer.wrap(pBuf);

		if (!bSubMessageFlag) {

			obuf.putInt(182199898);
		}

		Serializer.SaveMessage(obuf, header);

		Serializer.SaveInt(obuf, mailCount);

		// Cuts the array down to the written length if fewer bytes went in than were reserved.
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
