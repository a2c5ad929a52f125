/*
 * Encodes and decodes a request with a header, a long member number, a one-byte relation type and
 * a list of Long member numbers. Every length, Save and Load method walks the fields in the order
 * id, header, member number, relation type, count, then list elements. The sub-message flag they
 * share decides whether the leading id is present. Load(byte[], int) reports how many bytes it
 * consumed, while the stream form reads straight through.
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

public class ReqDeleteInRelationList implements IMessage {

	/**
	 * Leading int of the encoding unless the flag is set; a mismatch on load throws XDRException.
	 */
	public static final int nMsgID = 260575418;

	public ReqHeader header = new ReqHeader();
	public long memberNo;
	/**
	 * Sits between memberNo and the list count on the wire; moving it in one method but not the
	 * others would shift every later field.
	 */
	public byte relationType;
	/**
	 * Elements must be Long; null or any other type makes the length and save methods throw.
	 */
	public Vector memberNoList = new Vector();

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

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetByteLength(relationType);

		// Room for the count written by SaveInt before the elements; for an empty list only these
		// four bytes are added.
		nLength += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object value = memberNoList.elementAt(i);
			if (value instanceof Long) {
				nLength += Serializer.GetLongLength(((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		return nLength;
	}

	/**
	 * Same sum as GetLength, since no field here has a larger upper bound; Save() sizes its buffer
	 * from it.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (bSubMessageFlag == false) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetByteLength(relationType);

		nLength += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object value = memberNoList.elementAt(i);
			if (value instanceof Long) {
				nLength += Serializer.GetLongLength(((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		return nLength;
	}

	public String GetName() {
		return "ReqDeleteInRelationList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] buff, int nStart) throws IOException, XDRException {
		// Negative offsets and offsets at or past the end are refused, so an empty array always
		// fails.
		if (nStart >= buff.length || nStart < 0) throw new XDRException("ReqDeleteInRelationList.Load() - Invalid value of offset");

		ByteBuffer in = ByteBuffer.wrap(buff);
		in.position(nStart);

		if (bSubMessageFlag == false) {
			if (nMsgID != in.getInt())
				throw new XDRException("ReqDeleteInRelationList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(in, header);
		memberNo = Serializer.LoadLong(in);
		relationType = Serializer.LoadByte(in);
		// Cleared first so loading into a reused instance replaces old entries; a negative count
		// adds none.
		memberNoList.clear();
		int nMemberNoListSize = Serializer.LoadInt(in);
		for (int i = 0; i < nMemberNoListSize; i++) {
			Long Mno = new Long(Serializer.LoadLong(in));
			memberNoList.addElement(Mno);
		}

		// Bytes consumed from nStart, for callers that decode several messages from one array.
		return in.position()-nStart;
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream ds = new DataInputStream(in);

		if (bSubMessageFlag == false) {
			if (nMsgID != ds.readInt())
				throw new XDRException("ReqDeleteInRelationList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(ds, header);
		memberNo = Serializer.LoadLong(ds);
		relationType = Serializer.LoadByte(ds);
		memberNoList.clear();
		int nMemberNoListSize = Serializer.LoadInt(ds);
		for (int i = 0; i < nMemberNoListSize; i++) {
			Long Mno = new Long(Serializer.LoadLong(ds));
			memberNoList.addElement(Mno);
		}
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream ds = new DataOutputStream(out);

		if (bSubMessageFlag == false) {
			ds.writeInt(nMsgID);
		}

		Serializer.SaveMessage(ds, header);

		Serializer.SaveLong(ds, memberNo);
		Serializer.SaveByte(ds, relationType);
		// The count goes before the elements so a reader knows how many longs follow; a non-Long
		// element throws after the earlier bytes are already out.
		Serializer.SaveInt(ds, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++) {
			Object value = memberNoList.elementAt(i);
			if (value instanceof Long) {
				Serializer.SaveLong(ds, ((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
	}

	public byte[] Save() throws IOException, XDRException {
		// A bad element throws from this call before any byte is written.
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer out = ByteBuffer.wrap(buff);

		if (bSubMessageFlag == false) {
			out.putInt(nMsgID);
		}

		Serializer.SaveMessage(out, header);

		Serializer.SaveLong(out, memberNo);
		Serializer.SaveByte(out, relationType);
		Serializer.SaveInt(out, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++) {
			Object value = memberNoList.elementAt(i);
			if (value instanceof Long) {
				Serializer.SaveLong(out, ((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// Returns a trimmed copy when fewer bytes were written than allocated, otherwise the
		// buffer itself.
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
