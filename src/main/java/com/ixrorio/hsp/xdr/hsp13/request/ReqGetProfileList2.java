/*
 * Encodes and decodes a member-number list request that also ends with a realTime boolean, through
 * IMessage and Serializer. The field order is an optional int ID, ReqHeader, requesterMemberNo, an
 * int count, the long member numbers, and finally realTime. GetLength, GetMaxLength, both Save
 * overloads and both Load overloads follow that sequence step for step, so the boolean must stay
 * last in all of them or the two sides will misread each other. The sub-message flag turns the
 * leading ID off for both writing and reading. Save() fills a buffer sized by GetMaxLength and
 * copies out only what was written.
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

public class ReqGetProfileList2 implements IMessage {

	/**
	 * Leads the encoding unless the sub-message flag is set; Load compares the first int against
	 * it and throws on a mismatch.
	 */
	public static final int nMsgID = 227880874;

	public ReqHeader header = new ReqHeader();

	public long requesterMemberNo;

	/**
	 * Defined type : Long
	 */
	public Vector memberNoList = new Vector();

	/**
	 * Defined type : Boolean
	 */
	public boolean realTime;

	/**
	 * Set by a containing message so that this one omits its own ID.
	 */
	private boolean bSubMessageFlag = false;

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public String GetName() {
		return "ReqGetProfileList2";
	}

	public int GetID() {
		return 227880874;
	}

	public int GetLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetLongLength(requesterMemberNo);
		// Reserves four bytes for the int count that precedes the list; the count is written even
		// when the list is empty.
		len += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long) {
				len += Serializer.GetLongLength(((Long) obj).longValue());
			} else
				throw new XDRException("ReqGetProfileList2.GetLength() - "
						+ "Invalid element type. Element type must be Long.");
		}
		// Added after the loop so the length matches Save, which writes the boolean last.
		len += Serializer.GetBooleanLength(realTime);
		return len;
	}

	/**
	 * Identical to GetLength, since longs and the boolean have fixed sizes; it exists so that
	 * Save() can allocate its buffer up front.
	 */
	public int GetMaxLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetLongLength(requesterMemberNo);
		len += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long)
				len += Serializer.GetLongLength(((Long) obj).longValue());
			else
				throw new XDRException("ReqGetProfileList2.GetLength() - "
						+ "Invalid element type. Element type must be Long.");
		}
		len += Serializer.GetBooleanLength(realTime);
		return len;
	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream out = new DataOutputStream(os);
		if (!bSubMessageFlag)
			out.writeInt(nMsgID);
		Serializer.SaveMessage(out, header);
		Serializer.SaveLong(out, requesterMemberNo);
		Serializer.SaveInt(out, memberNoList.size());
		// If an element is not a Long, the exception comes after earlier fields are already on the
		// stream, and realTime is never written.
		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long)
				Serializer.SaveLong(out, ((Long) obj).longValue());
			else
				throw new XDRException("ReqGetProfileList2.GetLength() - "
						+ "Invalid element type. Element type must be Long.");
		}
		Serializer.SaveBoolean(out, realTime);
	}

	public byte[] Save() throws IOException, XDRException {
		// Allocation fails fast here, because GetMaxLength throws on a wrong element type before
		// any bytes are put.
		byte array[] = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(array);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, requesterMemberNo);
		Serializer.SaveInt(bb, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long)
				Serializer.SaveLong(bb, ((Long) obj).longValue());
			else
				throw new XDRException("ReqGetProfileList2.GetLength() - "
						+ "Invalid element type. Element type must be Long.");
		}
		Serializer.SaveBoolean(bb, realTime);
		byte result[] = array;
		// Copies out only the written prefix when the reserved size was larger; an exact fit
		// returns the original array without copying.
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
				throw new XDRException("ReqGetProfileList2.Load() - "
						+ "Invalid message identifier");
		}
		Serializer.LoadMessage(in, header);
		requesterMemberNo = Serializer.LoadLong(in);
		// Emptied before loading so that elements from a previous use do not remain; with a
		// negative count no elements are added.
		memberNoList.clear();
		int nSize = Serializer.LoadInt(in);
		for (int i = 0; i < nSize; i++) {
			Long obj = new Long(Serializer.LoadLong(in));
			memberNoList.addElement(obj);
		}
		// Read only after the list, matching the write order; reading it earlier would take bytes
		// from the list instead.
		realTime = Serializer.LoadBoolean(in);
	}

	public int Load(byte[] array, int offset) throws IOException, XDRException {
		// Accepts offsets from 0 to array.length - 1 only.
		if (offset >= array.length || offset < 0) {
			throw new XDRException("ReqGetProfileList2.Load() - "
					+ "Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(array);
		bb.position(offset);
		if (!bSubMessageFlag) {
			int nMsg = bb.getInt();
			if (nMsgID != nMsg)
				throw new XDRException("ReqGetProfileList2.Load() - "
						+ "Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		requesterMemberNo = Serializer.LoadLong(bb);
		memberNoList.clear();
		int nSize = Serializer.LoadInt(bb);
		for (int i = 0; i < nSize; i++) {
			Long obj = new Long(Serializer.LoadLong(bb));
			memberNoList.addElement(obj);
		}
		realTime = Serializer.LoadBoolean(bb);
		// Returns the length consumed from offset, for example 70 when reading ends at position 90
		// from offset 20.
		return bb.position() - offset;
	}
}
