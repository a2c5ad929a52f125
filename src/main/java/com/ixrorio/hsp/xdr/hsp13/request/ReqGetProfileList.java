/*
 * Builds and parses a request message that carries a requester member number and a list of member
 * numbers, on top of IMessage and Serializer. On the wire it is an optional int message ID, then
 * the ReqHeader sub-message, then requesterMemberNo, then an int element count, then each member
 * number as a long. Every length, save and load method walks that same order, so a change to one
 * must be made in all of them. The private sub-message flag decides whether the ID is written and
 * expected, so both ends must set it the same way. GetMaxLength sizes the buffer for Save(), which
 * then trims it to the bytes actually written.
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

public class ReqGetProfileList implements IMessage {

	/**
	 * Written first and checked first on load unless the sub-message flag is set; GetID returns
	 * the same value.
	 */
	public static final int nMsgID = 254965178;

	public ReqHeader header = new ReqHeader();

	public long requesterMemberNo;

	/**
	 * Defined type : Long
	 */
	public Vector memberNoList = new Vector();

	/**
	 * When true, the message is treated as embedded in another one, so the ID is neither written
	 * nor read.
	 */
	private boolean bSubMessageFlag = false;

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public String GetName() {
		return "ReqGetProfileList";
	}

	public int GetID() {
		return 254965178;
	}

	public int GetLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetLongLength(requesterMemberNo);
		// Four bytes for the element count that Save writes ahead of the list; an empty list still
		// costs these four bytes.
		len += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long) {
				len += Serializer.GetLongLength(((Long) obj).longValue());
			} else
				throw new XDRException("ReqGetProfileList.GetLength() - "
						+ "Invalid element type. Element type must be Long.");
		}
		return len;
	}

	/**
	 * Gives the same sum as GetLength because every field here has a fixed size; Save() uses it to
	 * size its buffer.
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
				throw new XDRException("ReqGetProfileList.GetLength() - "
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
		// A non-Long element throws only after the ID, header and earlier elements have already
		// gone to the stream, so the stream may hold a partial message.
		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long)
				Serializer.SaveLong(out, ((Long) obj).longValue());
			else
				throw new XDRException("ReqGetProfileList.GetLength() - "
						+ "Invalid element type. Element type must be Long.");
		}
	}

	public byte[] Save() throws IOException, XDRException {
		// GetMaxLength also rejects a non-Long element, so a bad list throws here before anything
		// is written.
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
				throw new XDRException("ReqGetProfileList.GetLength() - "
						+ "Invalid element type. Element type must be Long.");
		}
		byte result[] = array;
		// Trims when fewer bytes were written than reserved: for example, 60 reserved and 56
		// written gives a 56-byte copy. Otherwise the array is returned as it is.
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
				throw new XDRException("ReqGetProfileList.Load() - "
						+ "Invalid message identifier");
		}
		Serializer.LoadMessage(in, header);
		requesterMemberNo = Serializer.LoadLong(in);
		// Cleared first so that a reused message holds only the loaded elements instead of
		// appending to old ones; a negative count skips the loop and leaves the list empty.
		memberNoList.clear();
		int nSize = Serializer.LoadInt(in);
		for (int i = 0; i < nSize; i++) {
			Long obj = new Long(Serializer.LoadLong(in));
			memberNoList.addElement(obj);
		}
	}

	public int Load(byte[] array, int offset) throws IOException, XDRException {
		// An offset equal to the array length is also rejected, because at least one byte must
		// follow it.
		if (offset >= array.length || offset < 0) {
			throw new XDRException("ReqGetProfileList.Load() - "
					+ "Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(array);
		bb.position(offset);
		if (!bSubMessageFlag) {
			int nMsg = bb.getInt();
			if (nMsgID != nMsg)
				throw new XDRException("ReqGetProfileList.Load() - "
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
		// Returns the bytes consumed, not the end position: reading from offset 10 to position 58
		// returns 48, so a caller can step past this message.
		return bb.position() - offset;
	}
}
