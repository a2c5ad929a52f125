/*
 * Encodes and decodes a request message carrying a header and a variable-length list of mail
 * numbers, held as Long objects in a Vector. On the wire the list is an int element count followed
 * by one long per element, after the header and an optional four-byte identifier. The size and
 * save paths check each element's type at run time and throw XDRException on anything that is not
 * a Long. The load paths rebuild the list from the count they read.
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

public class ReqModifyGameMailReceivedTime implements IMessage {
	public static final int nMsgID = 240211162;
	
	/**
	 * True means the identifier int is skipped on both save and load, so writer and reader must
	 * agree on it.
	 */
	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	/**
	 * Only Long elements are accepted; anything else, including null, fails the instanceof check
	 * in GetLength, GetMaxLength and both Save methods.
	 */
	public Vector mailNoList = new Vector(); // Long
	

	public int GetID() {	
		return 240211162;
	}

	public int GetLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag != true) {
		   	length += Serializer.GetIntLength(240211162);
		}
		length += (Serializer.GetMessageLength(header));
		// The list is prefixed by its size as an int; a literal 4 is counted here rather than
		// asking Serializer.
		length += 4; // element count

		// For three Long elements the total grows by 4 plus three times GetLongLength.
		for (int i = 0; i < mailNoList.size(); i++) {
			Object element = mailNoList.elementAt(i);
			// instanceof is false for null, so a null element throws here as well.
			if (element instanceof Long != true) {
				throw new XDRException("ReqModifyGameMailReceivedTime.GetLength() - Invalid element type. Element type must be Long.");
			}
			length += (Serializer.GetLongLength(((Long)element).longValue()));
		}

		return length;
	}

	public int GetMaxLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag != true) {
		   	length += Serializer.GetIntLength(240211162);
		}
		length += (Serializer.GetMessageLength(header));
		// No element has a variable-size maximum, so this matches GetLength.
		length += 4; // element count

		for (int i = 0; i < mailNoList.size(); i++) {
			Object element = mailNoList.elementAt(i);
			if (element instanceof Long != true) {
				throw new XDRException("ReqModifyGameMailReceivedTime.GetLength() - Invalid element type. Element type must be Long.");
			}
			length += (Serializer.GetLongLength(((Long)element).longValue()));
		}

		return length;
	}

	public String GetName() {
		return "ReqModifyGameMailReceivedTime";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] raw, int offset) throws IOException, XDRException {
		if (offset >= raw.length || offset < 0) {
			throw new XDRException("ReqModifyGameMailReceivedTime.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(raw);
		buffer.position(offset);

		if (bSubMessageFlag != true) {
			if (240211162 != buffer.getInt()) {
				throw new XDRException("ReqModifyGameMailReceivedTime.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buffer, header);
		Long element;
		// Clears the list first so a reused object does not keep elements from an earlier load.
		mailNoList.clear();
		// A zero or negative count skips the loop and leaves the list empty.
		int mailNoListLen = Serializer.LoadInt(buffer);
		for (int i = 0; i < mailNoListLen; i++) {
			element = new Long(Serializer.LoadLong(buffer));
			mailNoList.addElement(element);
		}

		// Bytes consumed from offset, counting the identifier when present, the header, the count
		// and each long.
		return buffer.position() - offset;
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream data = new DataInputStream(in);
		if (bSubMessageFlag != true) {
			if (240211162 != data.readInt()) {
				throw new XDRException("ReqModifyGameMailReceivedTime.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(data, header);
		Long element;
		// Same clearing and count handling as the array overload.
		mailNoList.clear();
		int mailNoListLen = Serializer.LoadInt(data);
		for (int i = 0; i < mailNoListLen; i++) {
			element = new Long(Serializer.LoadLong(data));
			mailNoList.addElement(element);
		}
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream data = new DataOutputStream(out);
		if (bSubMessageFlag != true) {
			data.writeInt(240211162);
		}
		Serializer.SaveMessage(data, header);
		// The count is written before elements are checked, so a bad element throws after the
		// count and earlier elements are already on the stream.
		Serializer.SaveInt(data, mailNoList.size());
		for (int i = 0; i < mailNoList.size(); i++) {
			Object element = mailNoList.elementAt(i);
			if (element instanceof Long != true) {
				throw new XDRException("ReqModifyGameMailReceivedTime.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(data, ((Long)element).longValue());
		}
	}
	
	public byte[] Save() throws IOException, XDRException {
		// GetMaxLength also rejects bad elements, so this method throws before writing anything
		// into the array.
		byte[] raw = new byte[GetMaxLength()];
		Object element;

		ByteBuffer buffer = ByteBuffer.wrap(raw);

		if (bSubMessageFlag != true) {
			buffer.putInt(240211162);
		}
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, mailNoList.size());
		for (int i = 0; i < mailNoList.size(); i++) {
			element = mailNoList.elementAt(i);
			if (element instanceof Long != true) {
				throw new XDRException("ReqModifyGameMailReceivedTime.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(buffer, ((Long)element).longValue());
		}

		// Trims to the bytes actually written when the buffer was sized larger.
		if (buffer.position() != raw.length) {
			byte[] trimmed = new byte[buffer.position()];
			System.arraycopy(raw, 0, trimmed, 0, buffer.position());
			return trimmed;
		}
		return raw;
	}

	public void SetSubMessageFlag(boolean bSubMessage) {
		bSubMessageFlag = bSubMessage;
	}
}
