/*
 * Encodes and decodes a request made of a request header, an int game number and three long values
 * (mail number, sender and receiver member numbers), in that order. Save writes the optional
 * message ID and then the fields, and both Load methods read them back in the same sequence into
 * the public fields. All fields have fixed sizes, so GetLength and GetMaxLength produce the same
 * total and Save() allocates from it. The sub-message flag, shared across all methods, controls
 * whether the ID int is included.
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

/**
 * @IMessage
 * @member	{reqHeader}
 * @member	{int}	gameNo	
 * @member	{long}	mailNo	
 * @member	{long}	senderMemberNo	
 * @member	{long}	receiverMemberNo	
	
 */
public class ReqUndeleteGameMail implements IMessage {
	/**
	 * Prefix int of a standalone encoding, checked on load; any other value makes Load throw.
	 */
	public static final int nMsgID = 52120858;
	public ReqHeader header;
	public int gameNo;
	public long mailNo;
	public long senderMemberNo;
	public long receiverMemberNo;
	/**
	 * When true, no ID int is counted, written or read, and the first bytes belong to the header.
	 */
	private boolean bSubMessageFlag = false;

	public ReqUndeleteGameMail() {
		header = new ReqHeader();
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Sums the ID (if present), the header and the fixed-size fields; it does not depend on their
	 * values.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(mailNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		return nLength;
	}

	/**
	 * Identical to GetLength, because the message has no string or list field whose size could
	 * vary.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(mailNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		return nLength;
	}

	public String GetName() {
		return "ReqUndeleteGameMail";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] bytes, int offset) throws IOException, XDRException {
		byte[] packet;
		int length;

		// Guards only the starting position; the array may still be too short for every field
		// after it.
		if (offset >= bytes.length || offset < 0)
			throw new XDRException("ReqUndeleteGameMail.Load() - Invalid value of offset");

		packet = bytes;

		ByteBuffer buffer = ByteBuffer.wrap(packet);
		buffer.position(offset);

		// The ID check runs before any assignment, so a mismatch leaves all fields unchanged.
		if (bSubMessageFlag == false) {
			if (nMsgID != buffer.getInt()) {
				throw new XDRException(
						"ReqUndeleteGameMail.Load() - Invalid message identifier");
			}
		}

		// header
		Serializer.LoadMessage(buffer, header);

		// gameNo
		gameNo = Serializer.LoadInt(buffer);
		// mailNo
		mailNo = Serializer.LoadLong(buffer);
		// senderMemberNo
		senderMemberNo = Serializer.LoadLong(buffer);
		// receiverMemberNo
		receiverMemberNo = Serializer.LoadLong(buffer);

		// Bytes consumed, for example offset 8 and a final position of 48 return 40, letting the
		// caller find where the next data begins.
		length = buffer.position() - offset;

		return length;
	}

	/**
	 * Same decoding from a stream; the number of bytes read is not returned.
	 */
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream input = new DataInputStream(is);

		if (bSubMessageFlag == false) {
			if (nMsgID != input.readInt()) {
				throw new XDRException(
						"ReqUndeleteGameMail.Load() - Invalid message identifier");
			}
		}

		// header
		Serializer.LoadMessage(input, header);

		// gameNo
		gameNo = Serializer.LoadInt(input);
		// mailNo
		mailNo = Serializer.LoadLong(input);
		// senderMemberNo
		senderMemberNo = Serializer.LoadLong(input);
		// receiverMemberNo
		receiverMemberNo = Serializer.LoadLong(input);

	}

	/**
	 * Order must match Load exactly; the three longs share one type, so swapping them would still
	 * decode without error but give the wrong values.
	 */
	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream output = new DataOutputStream(os);

		if (bSubMessageFlag == false) {
			output.writeInt(nMsgID);
		}

		// header
		Serializer.SaveMessage(output, header);

		// gameNo
		Serializer.SaveInt(output, gameNo);
		// mailNo
		Serializer.SaveLong(output, mailNo);
		// senderMemberNo
		Serializer.SaveLong(output, senderMemberNo);
		// receiverMemberNo
		Serializer.SaveLong(output, receiverMemberNo);

	}

	public byte[] Save() throws IOException, XDRException {
		// Allocation equals the exact size for this message, since both length methods agree.
		byte[] packet = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(packet);

		if (bSubMessageFlag == false) {
			buffer.putInt(nMsgID);
		}

		// header
		Serializer.SaveMessage(buffer, header);

		// gameNo
		Serializer.SaveInt(buffer, gameNo);
		// mailNo
		Serializer.SaveLong(buffer, mailNo);
		// senderMemberNo
		Serializer.SaveLong(buffer, senderMemberNo);
		// receiverMemberNo
		Serializer.SaveLong(buffer, receiverMemberNo);

		// Shrinks the array to the written length if the position ends short of the allocation.
		if (buffer.position() != packet.length) {
			byte[] temp = new byte[buffer.position()];
			System.arraycopy(packet, 0, temp, 0, buffer.position());
			packet = temp;
		}

		return packet;
	}

	/**
	 * Changes the layout of every later length, load and save on this instance.
	 */
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}

}
