/*
 * Encodes and decodes a request carrying a header, a target option string and a list of mail
 * numbers held as Long objects in a Vector. GetLength and GetMaxLength size the encoding, the two
 * Save methods write it and the two Load methods read it back. All of them walk the fields in one
 * order: optional message id, header, string, element count, then elements. The sub-message flag
 * they share decides whether the leading id is present, so writer and reader must be set alike.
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
import java.util.Vector;

public class ReqDeleteGameMail implements IMessage {

	/**
	 * Written as the first int unless the flag is set; both Load methods reject input whose first
	 * int differs.
	 */
	public static final int nMsgID = 138090714;

	public ReqHeader header = new ReqHeader();
	public String targetOption;
	/**
	 * Raw Vector: every element must be a Long, and any other object, null included, makes the
	 * length and save methods throw XDRException.
	 */
	public Vector mailNoList = new Vector();

	/**
	 * When true, the message id is neither counted, written nor checked, so the encoding begins at
	 * the header.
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

		// Reserves four bytes for the element count written ahead of the elements; a list of three
		// Longs adds these four plus three GetLongLength results.
		nLength += 4;
		for (int i = 0; i < mailNoList.size(); i++) {
			Object value = mailNoList.elementAt(i);
			if (value instanceof Long) {
				nLength += Serializer.GetLongLength(((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteGameMail.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (bSubMessageFlag == false) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		// The only difference from GetLength is that the string is sized by its upper bound, and
		// Save() allocates this many bytes.
		nLength += Serializer.GetStringMaxLength(targetOption, "");

		nLength += 4;
		for (int i = 0; i < mailNoList.size(); i++) {
			Object value = mailNoList.elementAt(i);
			if (value instanceof Long) {
				nLength += Serializer.GetLongLength(((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteGameMail.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		return nLength;
	}

	public String GetName() {
		return "ReqDeleteGameMail";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] buff, int nStart) throws IOException, XDRException {
		// An empty array is rejected too, since every nStart is then at or past the end.
		if (nStart >= buff.length || nStart < 0) throw new XDRException("ReqDeleteGameMail.Load() - Invalid value of offset");

		ByteBuffer in = ByteBuffer.wrap(buff);
		in.position(nStart);

		if (bSubMessageFlag == false) {
			if (nMsgID != in.getInt())
				throw new XDRException("ReqDeleteGameMail.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(in, header);
		targetOption = Serializer.LoadString(in, "");
		// Clearing first means a reused instance ends with only the loaded numbers instead of
		// appending to old ones; a negative count adds nothing.
		mailNoList.clear();
		int nMailNoListSize = Serializer.LoadInt(in);
		for (int i = 0; i < nMailNoListSize; i++) {
			Long mailNo = new Long(Serializer.LoadLong(in));
			mailNoList.addElement(mailNo);
		}

		// Bytes consumed from nStart, letting a caller step to the next message in the same array.
		return in.position()-nStart;
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream ds = new DataInputStream(in);

		if (bSubMessageFlag == false) {
			if (nMsgID != ds.readInt())
				throw new XDRException("ReqDeleteGameMail.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(ds, header);
		targetOption = Serializer.LoadString(ds, "");
		mailNoList.clear();
		int nMailNoListSize = Serializer.LoadInt(ds);
		for (int i = 0; i < nMailNoListSize; i++) {
			Long mailNo = new Long(Serializer.LoadLong(ds));
			mailNoList.addElement(mailNo);
		}
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream ds = new DataOutputStream(out);

		if (bSubMessageFlag == false) {
			ds.writeInt(nMsgID);
		}

		Serializer.SaveMessage(ds, header);

		Serializer.SaveString(ds, targetOption, "");
		Serializer.SaveInt(ds, mailNoList.size());
		// An element that is not a Long throws here after the earlier bytes have already reached
		// the stream.
		for (int i = 0; i < mailNoList.size(); i++) {
			Object value = mailNoList.elementAt(i);
			if (value instanceof Long) {
				Serializer.SaveLong(ds, ((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteGameMail.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer out = ByteBuffer.wrap(buff);

		if (bSubMessageFlag == false) {
			out.putInt(nMsgID);
		}

		Serializer.SaveMessage(out, header);

		Serializer.SaveString(out, targetOption, "");
		Serializer.SaveInt(out, mailNoList.size());
		for (int i = 0; i < mailNoList.size(); i++) {
			Object value = mailNoList.elementAt(i);
			if (value instanceof Long) {
				Serializer.SaveLong(out, ((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteGameMail.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// Trims to what was written: if GetMaxLength gave 60 and 52 bytes were written, a new
		// 52-byte copy is returned, while an exact fit returns buff itself.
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
