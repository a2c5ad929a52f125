/*
 * Serializes and parses a request that carries a requester member number and a list of strings,
 * through IMessage and Serializer. The order is an optional int ID, ReqHeader, requesterMemberNo,
 * an int count, then each string. Unlike the long-based requests, the exact and maximum lengths
 * differ: GetLength uses Serializer.GetStringLength while GetMaxLength uses GetStringMaxLength.
 * Save() allocates by the maximum and trims the result to the bytes actually written. The
 * sub-message flag drops the ID from both save and load, and the string calls pass the same second
 * argument everywhere, so encoding and decoding stay consistent.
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

public class ReqGetProfileListByHidList implements IMessage {

	/**
	 * Leading int of a standalone message; GetID repeats the value and Load rejects any other
	 * first int.
	 */
	public final static int nMsgID = 259016058;

	public ReqHeader header = new ReqHeader();

	public long requesterMemberNo;

	/**
	 * Defined type : String
	 */
	public Vector hidList = new Vector();

	/**
	 * When set, this message is nested in another, so no ID is written or expected.
	 */
	private boolean bSubMessageFlag = false;

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public String GetName() {
		return "ReqGetProfileListByHidList";
	}

	public int GetID() {
		return 259016058;
	}

	public int GetLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetLongLength(requesterMemberNo);
		// Four bytes for the int count written before the strings; it is present even when hidList
		// is empty.
		len += 4;
		for (int i = 0; i < hidList.size(); i++) {
			Object obj = hidList.elementAt(i);
			if (obj instanceof String) {
				// The exact per-string size comes from Serializer, so the total can be smaller
				// than GetMaxLength for the same list.
				len += Serializer.GetStringLength((String) obj, "");
			} else
				throw new XDRException("ReqGetProfileListByHidList.GetLength() - "
						+ "Invalid element type. Element type must be String.");
		}
		return len;
	}

	/**
	 * Upper bound used by Save() for its buffer; it relies on GetStringMaxLength, so it can be at
	 * least as large as GetLength but not smaller.
	 */
	public int GetMaxLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetLongLength(requesterMemberNo);
		len += 4;
		for (int i = 0; i < hidList.size(); i++) {
			Object obj = hidList.elementAt(i);
			if (obj instanceof String)
				len += Serializer.GetStringMaxLength((String) obj, "");
			else
				throw new XDRException("ReqGetProfileListByHidList.GetLength() - "
						+ "Invalid element type. Element type must be String.");
		}
		return len;
	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream out = new DataOutputStream(os);
		if (!bSubMessageFlag)
			out.writeInt(nMsgID);
		Serializer.SaveMessage(out, header);
		Serializer.SaveLong(out, requesterMemberNo);
		Serializer.SaveInt(out, hidList.size());
		for (int i = 0; i < hidList.size(); i++) {
			Object obj = hidList.elementAt(i);
			// Passes the same second argument as the length and load calls; changing it in only
			// one place would break the balance between the computed size and what is written.
			if (obj instanceof String)
				Serializer.SaveString(out, (String) obj, "");
			else
				throw new XDRException("ReqGetProfileListByHidList.GetLength() - "
						+ "Invalid element type. Element type must be String.");
		}
	}

	public byte[] Save() throws IOException, XDRException {
		// The buffer may be larger than needed because it is sized from the per-string maximums;
		// the trim below removes the unused tail.
		byte array[] = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(array);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, requesterMemberNo);
		Serializer.SaveInt(bb, hidList.size());
		for (int i = 0; i < hidList.size(); i++) {
			Object obj = hidList.elementAt(i);
			if (obj instanceof String)
				Serializer.SaveString(bb, (String) obj, "");
			else
				throw new XDRException("ReqGetProfileListByHidList.GetLength() - "
						+ "Invalid element type. Element type must be String.");
		}
		byte result[] = array;
		// For example, 120 bytes reserved and 97 written gives a 97-byte copy, so callers never
		// receive trailing unused bytes.
		if (bb.position() != array.length) {
			result = new byte[bb.position()];
			System.arraycopy(array, 0, result, 0, bb.position());
		}
		return result;
	}

	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream in = new DataInputStream(is);
		if (!bSubMessageFlag) {
			int nMsg = in.readInt();
			if (nMsgID != nMsg)
				throw new XDRException("ReqGetProfileListByHidList.Load() - "
						+ "Invalid message identifier");
		}
		Serializer.LoadMessage(in, header);
		requesterMemberNo = Serializer.LoadLong(in);
		// Cleared before reading so that a reused object does not keep old strings; a negative
		// count adds none.
		hidList.clear();
		int nSize = Serializer.LoadInt(in);
		for (int i = 0; i < nSize; i++) {
			String obj = new String(Serializer.LoadString(in, ""));
			hidList.addElement(obj);
		}
	}

	public int Load(byte[] array, int offset) throws IOException, XDRException {
		// Rejects a negative offset or one at or past the end of the array before wrapping it.
		if (offset >= array.length || offset < 0) {
			throw new XDRException("ReqGetProfileListByHidList.Load() - "
					+ "Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(array);
		bb.position(offset);
		if (!bSubMessageFlag) {
			int nMsg = bb.getInt();
			if (nMsgID != nMsg)
				throw new XDRException("ReqGetProfileListByHidList.Load() - "
						+ "Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		requesterMemberNo = Serializer.LoadLong(bb);
		hidList.clear();
		int nSize = Serializer.LoadInt(bb);
		for (int i = 0; i < nSize; i++) {
			String obj = new String(Serializer.LoadString(bb, ""));
			hidList.addElement(obj);
		}
		// Bytes read from offset, for example position 45 after starting at 5 gives 40, which a
		// caller can add to reach the next message.
		return bb.position() - offset;
	}
}
