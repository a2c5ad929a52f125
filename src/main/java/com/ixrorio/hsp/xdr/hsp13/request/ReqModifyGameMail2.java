/*
 * Encodes and decodes a request message whose body is a header, a mail number, sender and receiver
 * member numbers, a content type code and a content string, to and from byte arrays or streams.
 * The size methods, both Load overloads and both Save overloads walk the fields in exactly that
 * order, so reordering or adding a field must be mirrored in all six. The private sub-message flag
 * controls, for every one of those methods, whether a four-byte message identifier leads the body,
 * so the flag must match between the writer and the reader.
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

public class ReqModifyGameMail2 implements IMessage {
	/**
	 * Mirrors GetID and the literal written or checked at the start of each method; all of them
	 * must agree.
	 */
	public static final int nMsgID = 220844154;
	
	/**
	 * Set through SetSubMessageFlag; true drops the leading identifier on both save and load.
	 */
	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	public long mailNo;
	public long senderMemberNo;
	public long receiverMemberNo;
	public int contentType;
	public String content;

	public ReqModifyGameMail2() {
	}

	public int GetID() {	
		return 220844154;
	}

	public int GetLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag != true) {
		   	length += Serializer.GetIntLength(220844154);
		}
		// The three longs and the int are fixed-size, so only the header and content vary between
		// this sum and GetMaxLength.
		length += (Serializer.GetMessageLength(header));
		length += (Serializer.GetLongLength(mailNo));
		length += (Serializer.GetLongLength(senderMemberNo));
		length += (Serializer.GetLongLength(receiverMemberNo));
		length += (Serializer.GetIntLength(contentType));
		length += (Serializer.GetStringLength(content, ""));

		return length;
	}

	public int GetMaxLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag != true) {
		   	length += Serializer.GetIntLength(220844154);
		}
		length += (Serializer.GetMessageLength(header));
		length += (Serializer.GetLongLength(mailNo));
		length += (Serializer.GetLongLength(senderMemberNo));
		length += (Serializer.GetLongLength(receiverMemberNo));
		length += (Serializer.GetIntLength(contentType));
		// Uses Serializer's maximum string size, giving an upper bound that Save() relies on when
		// it allocates its array.
		length += (Serializer.GetStringMaxLength(content, ""));

		return length;
	}

	public String GetName() {
		return "ReqModifyGameMail2";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] raw, int offset) throws IOException, XDRException {
		// Guards the ByteBuffer position call; an offset equal to raw.length is refused even
		// though it is a legal buffer position.
		if (offset >= raw.length || offset < 0) {
			throw new XDRException("ReqModifyGameMail2.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(raw);
		buffer.position(offset);

		if (bSubMessageFlag != true) {
			// A mismatch throws before any field is overwritten, so the object keeps its previous
			// values.
			if (220844154 != buffer.getInt()) {
				throw new XDRException("ReqModifyGameMail2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buffer, header);
		mailNo = Serializer.LoadLong(buffer);
		senderMemberNo = Serializer.LoadLong(buffer);
		receiverMemberNo = Serializer.LoadLong(buffer);
		contentType = Serializer.LoadInt(buffer);
		content = Serializer.LoadString(buffer, "");

		// Bytes consumed from offset, so a caller parsing consecutive messages can add it to
		// offset to find the next one.
		return buffer.position() - offset;
	}

	/**
	 * The DataInputStream wrapper is not closed, so the caller's stream stays open and keeps its
	 * position after the content.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream data = new DataInputStream(in);
		if (bSubMessageFlag != true) {
			if (220844154 != data.readInt()) {
				throw new XDRException("ReqModifyGameMail2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(data, header);
		mailNo = Serializer.LoadLong(data);
		senderMemberNo = Serializer.LoadLong(data);
		receiverMemberNo = Serializer.LoadLong(data);
		contentType = Serializer.LoadInt(data);
		content = Serializer.LoadString(data, "");
	}

	/**
	 * The DataOutputStream wrapper is neither flushed nor closed here; the caller owns the
	 * underlying stream.
	 */
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream data = new DataOutputStream(out);
		if (bSubMessageFlag != true) {
			data.writeInt(220844154);
		}
		Serializer.SaveMessage(data, header);
		Serializer.SaveLong(data, mailNo);
		Serializer.SaveLong(data, senderMemberNo);
		Serializer.SaveLong(data, receiverMemberNo);
		Serializer.SaveInt(data, contentType);
		Serializer.SaveString(data, content, "");
	}
	
	/**
	 * Allocates by GetMaxLength, then trims to the written position, so the returned array is
	 * exactly the encoded message.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] raw = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(raw);

		if (bSubMessageFlag != true) {
			buffer.putInt(220844154);
		}
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, mailNo);
		Serializer.SaveLong(buffer, senderMemberNo);
		Serializer.SaveLong(buffer, receiverMemberNo);
		Serializer.SaveInt(buffer, contentType);
		Serializer.SaveString(buffer, content, "");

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
