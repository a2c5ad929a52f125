/*
 * Writes and reads a request that holds a requester member number and a list of member numbers,
 * implementing IMessage with Serializer. The encoding is an optional int message ID, ReqHeader,
 * requesterMemberNo, an int count, and then the member numbers as longs. All six length, save and
 * load methods use that same sequence, so the order must not change in only one of them. The
 * sub-message flag removes the ID on both sides, and Save() allocates GetMaxLength bytes before
 * trimming to the bytes it wrote.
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

public class ReqGetProfileOnline2List implements IMessage {

	/**
	 * Checked as the first int by both Load overloads unless the sub-message flag is set; GetID
	 * returns the same number.
	 */
	public static final int nMsgID = 95297530;

	public ReqHeader header = new ReqHeader();

	public long requesterMemberNo;

	/**
	 * Defined type : Long
	 */
	public Vector memberNoList = new Vector();

	/**
	 * True means the message is a part of another message and carries no ID of its own.
	 */
	private boolean bSubMessageFlag = false;

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public String GetName() {
		return "ReqGetProfileOnline2List";
	}

	public int GetID() {
		return 95297530;
	}

	public int GetLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetLongLength(requesterMemberNo);
		// Space for the int count that Save puts before the elements, needed even for an empty
		// list.
		len += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long) {
				len += Serializer.GetLongLength(((Long) obj).longValue());
			} else
				throw new XDRException("ReqGetProfileOnline2List.GetLength() - "
						+ "Invalid element type. Element type must be Long.");
		}
		return len;
	}

	/**
	 * Returns the same total as GetLength, because every field is a fixed-size number; Save()
	 * depends on it to size its array.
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
				throw new XDRException("ReqGetProfileOnline2List.GetLength() - "
						+ "Invalid element type. Element type must be Long.");
		}
		return len;
	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream out = new DataOutputStream(os);
		if (!bSubMessageFlag)
			out.writeInt(nMsgID);
		Serializer.SaveMessage(out, header);
		Serializer.SaveLong(out, requesterMemberNo);
		Serializer.SaveInt(out, memberNoList.size());
		// An element of the wrong type throws after the header and earlier longs are already
		// written, leaving a partial message in the stream.
		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long)
				Serializer.SaveLong(out, ((Long) obj).longValue());
			else
				throw new XDRException("ReqGetProfileOnline2List.GetLength() - "
						+ "Invalid element type. Element type must be Long.");
		}
	}

	public byte[] Save() throws IOException, XDRException {
		// A list with a wrong element type throws here, in GetMaxLength, before the buffer is
		// filled.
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
				throw new XDRException("ReqGetProfileOnline2List.GetLength() - "
						+ "Invalid element type. Element type must be Long.");
		}
		byte result[] = array;
		// Shrinks the result to the written length when it falls short of the reserved size;
		// otherwise the whole array is returned.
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
				throw new XDRException("ReqGetProfileOnline2List.Load() - "
						+ "Invalid message identifier");
		}
		Serializer.LoadMessage(in, header);
		requesterMemberNo = Serializer.LoadLong(in);
		// Old elements are removed first so that the loaded list matches the count that was read;
		// a negative count yields an empty list.
		memberNoList.clear();
		int nSize = Serializer.LoadInt(in);
		for (int i = 0; i < nSize; i++) {
			Long obj = new Long(Serializer.LoadLong(in));
			memberNoList.addElement(obj);
		}
	}

	public int Load(byte[] array, int offset) throws IOException, XDRException {
		// Valid offsets run from 0 to array.length - 1; anything else is rejected before reading.
		if (offset >= array.length || offset < 0) {
			throw new XDRException("ReqGetProfileOnline2List.Load() - "
					+ "Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(array);
		bb.position(offset);
		if (!bSubMessageFlag) {
			int nMsg = bb.getInt();
			if (nMsgID != nMsg)
				throw new XDRException("ReqGetProfileOnline2List.Load() - "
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
		// Consumed length relative to offset, for example 44 when reading starts at 16 and stops
		// at position 60.
		return bb.position() - offset;
	}
}
