/*
 * Encodes and decodes a request holding a request header, a long member number and a list of
 * phone-number strings, in one fixed field order. Save writes the optional message ID, the header,
 * the member number, an int element count and then each string, and both Load methods read that
 * same sequence back into the public fields. GetLength and GetMaxLength add up the same fields,
 * and Save() uses the larger bound to size its array. The sub-message flag is read by every
 * encode, decode and length method to decide whether the leading ID int is present, so both sides
 * must set it the same way.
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

/**
 * @IMessage
 * @member	{reqHeader}
 * @member	{long}	memberNo	
 * @member	{String[]}	phoneNoList	
	
 */
public class ReqSetWhiteListWithPhoneNo implements IMessage {
	/**
	 * Written as the first int of a standalone encoding and compared on load; if the first int
	 * read differs, Load throws XDRException.
	 */
	public static final int nMsgID = 107643498;
	public ReqHeader header;
	public long memberNo;
	/**
	 * Raw Vector whose elements must all be Strings; the type is checked while measuring or
	 * saving, and each load replaces the contents.
	 */
	public Vector phoneNoList;
	/**
	 * When true, the ID int is not counted, written or expected, so the encoding begins at the
	 * header.
	 */
	private boolean bSubMessageFlag = false;

	public ReqSetWhiteListWithPhoneNo() {
		header = new ReqHeader();
		phoneNoList = new Vector();
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		// Four bytes for the element count written ahead of the strings; with an empty list this
		// count is all the list adds.
		nLength += 4; /// LIST
		for (int i = 0; i < phoneNoList.size(); i++) {
			Object element = phoneNoList.elementAt(i);
			if (!(element instanceof String)) {
				throw new XDRException(
						"ReqSetWhiteListWithPhoneNo.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringLength(((String) element), "");
		}
		return nLength;
	}

	/**
	 * Same sum as GetLength, except each string is measured with GetStringMaxLength, which gives
	 * the upper bound that Save() allocates.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += 4; /// LIST
		for (int i = 0; i < phoneNoList.size(); i++) {
			Object element = phoneNoList.elementAt(i);
			if (!(element instanceof String)) {
				throw new XDRException(
						"ReqSetWhiteListWithPhoneNo.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringMaxLength(((String) element), "");
		}
		return nLength;
	}

	public String GetName() {
		return "ReqSetWhiteListWithPhoneNo";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] bytes, int offset) throws IOException, XDRException {
		byte[] packet;
		int length;

		// Accepts only offsets inside the array, from 0 to length-1; it does not check that enough
		// bytes remain for the whole message.
		if (offset >= bytes.length || offset < 0)
			throw new XDRException(
					"ReqSetWhiteListWithPhoneNo.Load() - Invalid value of offset");

		packet = bytes;

		// ByteBuffer.wrap shares the caller's array without copying, and reading starts at offset.
		ByteBuffer buffer = ByteBuffer.wrap(packet);
		buffer.position(offset);

		if (bSubMessageFlag == false) {
			if (nMsgID != buffer.getInt()) {
				throw new XDRException(
						"ReqSetWhiteListWithPhoneNo.Load() - Invalid message identifier");
			}
		}

		// header
		Serializer.LoadMessage(buffer, header);

		// memberNo
		memberNo = Serializer.LoadLong(buffer);
		// phoneNoList
		phoneNoList.clear();
		// The list was cleared just above, so loading again replaces its contents instead of
		// appending; a count of zero or less skips the loop and leaves the list empty.
		int nNumOfElements = Serializer.LoadInt(buffer);
		for (int i = 0; i < nNumOfElements; i++) {
			// Wraps the loaded value in a new String before storing it.
			String element = new String(Serializer.LoadString(buffer, ""));
			phoneNoList.addElement(element);
		}

		// Bytes consumed from offset. For example, offset 10 and a final position of 58 give 48,
		// which a caller can use to step to data that follows in the same array.
		length = buffer.position() - offset;

		return length;
	}

	/**
	 * Reads the same field sequence from a stream but returns no byte count.
	 */
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream input = new DataInputStream(is);

		if (bSubMessageFlag == false) {
			if (nMsgID != input.readInt()) {
				throw new XDRException(
						"ReqSetWhiteListWithPhoneNo.Load() - Invalid message identifier");
			}
		}

		// header
		Serializer.LoadMessage(input, header);

		// memberNo
		memberNo = Serializer.LoadLong(input);
		// phoneNoList
		phoneNoList.clear();
		int nNumOfElements = Serializer.LoadInt(input);
		for (int i = 0; i < nNumOfElements; i++) {
			String element = new String(Serializer.LoadString(input, ""));
			phoneNoList.addElement(element);
		}

	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream output = new DataOutputStream(os);

		if (bSubMessageFlag == false) {
			output.writeInt(nMsgID);
		}

		// header
		Serializer.SaveMessage(output, header);

		// memberNo
		Serializer.SaveLong(output, memberNo);
		// phoneNoList

		Serializer.SaveInt(output, phoneNoList.size());
		// The element count is already on the stream when this check runs, so a non-String element
		// aborts after the count and any earlier strings have been written.
		for (int i = 0; i < phoneNoList.size(); i++) {
			Object element = phoneNoList.elementAt(i);
			if (!(element instanceof String)) {
				throw new XDRException(
						"ReqSetWhiteListWithPhoneNo.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(output, ((String) element), "");
		}

	}

	public byte[] Save() throws IOException, XDRException {
		// Sized from the upper bound so that each string still fits when it is encoded at its
		// maximum size.
		byte[] packet = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(packet);

		if (bSubMessageFlag == false) {
			buffer.putInt(nMsgID);
		}

		// header
		Serializer.SaveMessage(buffer, header);

		// memberNo
		Serializer.SaveLong(buffer, memberNo);
		// phoneNoList

		Serializer.SaveInt(buffer, phoneNoList.size());
		for (int i = 0; i < phoneNoList.size(); i++) {
			Object element = phoneNoList.elementAt(i);
			if (!(element instanceof String)) {
				throw new XDRException(
						"ReqSetWhiteListWithPhoneNo.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(buffer, ((String) element), "");
		}

		// Trims the unused tail when strings took less than their bound. For example, a 60-byte
		// array with 52 bytes written returns a 52-byte copy.
		if (buffer.position() != packet.length) {
			byte[] temp = new byte[buffer.position()];
			System.arraycopy(packet, 0, temp, 0, buffer.position());
			packet = temp;
		}

		return packet;
	}

	/**
	 * Set this before measuring, loading or saving, because each of those methods reads the flag
	 * when deciding on the ID int.
	 */
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}

}
