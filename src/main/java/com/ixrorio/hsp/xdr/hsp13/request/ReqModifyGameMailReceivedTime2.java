/*
 * Encodes and decodes a fixed-layout request message: a header followed by a mail number and
 * sender and receiver member numbers. Both Load overloads and both Save overloads read or write
 * these in that order, optionally preceded by a four-byte identifier. The private sub-message flag
 * controls whether that identifier is used, and the size methods count the same sequence.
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

public class ReqModifyGameMailReceivedTime2 implements IMessage {
	/**
	 * Equals GetID and the literal written or checked as the leading int in every method below.
	 */
	public static final int nMsgID = 211817418;
	
	/**
	 * True omits the identifier on save and stops load from reading it.
	 */
	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	public long mailNo;
	public long senderMemberNo;
	public long receiverMemberNo;
	

	public int GetID() {	
		return 211817418;
	}

	public int GetLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag != true) {
		   	length += Serializer.GetIntLength(211817418);
		}
		// Only the header can vary in size; the three longs add the same amount whatever their
		// values.
		length += (Serializer.GetMessageLength(header));
		length += (Serializer.GetLongLength(mailNo));
		length += (Serializer.GetLongLength(senderMemberNo));
		length += (Serializer.GetLongLength(receiverMemberNo));

		return length;
	}

	public int GetMaxLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag != true) {
		   	length += Serializer.GetIntLength(211817418);
		}
		// No string or list field exists, so this sum is identical to GetLength.
		length += (Serializer.GetMessageLength(header));
		length += (Serializer.GetLongLength(mailNo));
		length += (Serializer.GetLongLength(senderMemberNo));
		length += (Serializer.GetLongLength(receiverMemberNo));

		return length;
	}

	public String GetName() {
		return "ReqModifyGameMailReceivedTime2";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] raw, int offset) throws IOException, XDRException {
		// Rejects offsets below 0 or at or past the array end before wrapping the array.
		if (offset >= raw.length || offset < 0) {
			throw new XDRException("ReqModifyGameMailReceivedTime2.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(raw);
		buffer.position(offset);

		if (bSubMessageFlag != true) {
			// Checked before any field changes, so a mismatch leaves header and numbers untouched.
			if (211817418 != buffer.getInt()) {
				throw new XDRException("ReqModifyGameMailReceivedTime2.Load() - Invalid message identifier");
			}
		}

		// The header is read first, then the three longs in declaration order.
		Serializer.LoadMessage(buffer, header);
		mailNo = Serializer.LoadLong(buffer);
		senderMemberNo = Serializer.LoadLong(buffer);
		receiverMemberNo = Serializer.LoadLong(buffer);

		// Returns the bytes read since offset; reading from offset 0 returns the full encoded
		// length.
		return buffer.position() - offset;
	}

	/**
	 * Reports no length; the stream ends up just past receiverMemberNo.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream data = new DataInputStream(in);
		if (bSubMessageFlag != true) {
			if (211817418 != data.readInt()) {
				throw new XDRException("ReqModifyGameMailReceivedTime2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(data, header);
		mailNo = Serializer.LoadLong(data);
		senderMemberNo = Serializer.LoadLong(data);
		receiverMemberNo = Serializer.LoadLong(data);
	}

	/**
	 * Writes the same sequence the stream Load reads; the wrapper is not closed, so the caller's
	 * stream stays usable.
	 */
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream data = new DataOutputStream(out);
		if (bSubMessageFlag != true) {
			data.writeInt(211817418);
		}
		Serializer.SaveMessage(data, header);
		Serializer.SaveLong(data, mailNo);
		Serializer.SaveLong(data, senderMemberNo);
		Serializer.SaveLong(data, receiverMemberNo);
	}
	
	/**
	 * Allocates by GetMaxLength and returns a trimmed copy only if fewer bytes were written.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] raw = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(raw);

		if (bSubMessageFlag != true) {
			buffer.putInt(211817418);
		}
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, mailNo);
		Serializer.SaveLong(buffer, senderMemberNo);
		Serializer.SaveLong(buffer, receiverMemberNo);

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
