/*
 * Encodes and decodes one mail record, including its read flag, for the XDR message layer, to and
 * from a byte array or a stream. The same field order is repeated in GetLength, GetMaxLength, both
 * Load methods and both Save methods: mail number, sender and receiver numbers, the two admin
 * flags, content type, the four strings, then the read flag. A field added or moved must change in
 * all six places. Unless the sub-message flag is set, the message id int comes first, and Load
 * rejects data whose first int differs. The byte-array Save sizes its buffer from GetMaxLength and
 * then trims it to the bytes actually written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Game mail as Mail, plus whether it has been read.
 */
public class Mail2 implements IMessage {
	/**
	 * Written as the first int of a standalone message and checked on load. GetID and the other
	 * methods use the literal rather than this constant, so changing the id means changing every
	 * occurrence.
	 */
	public static final int nMsgID = 54689290;
	public long mailNo;
	public long senderMemberNo;
	public long receiverMemberNo;
	public boolean senderAdmin;
	public boolean receiverAdmin;
	public int contentType;
	public String content;
	public String sentYmdt;
	public String receivedYmdt;
	public String reserved;
	/**
	 * Encoded last, after the reserved string, so it is the final field on the wire.
	 */
	public boolean read;
	/**
	 * False from construction. When true, the leading id is not counted, written or checked, so
	 * the writer and the reader must set it the same way.
	 */
	private boolean bSubMessageFlag;

	public Mail2() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 54689290;
	}

	public int GetLength()
		throws XDRException {
		// Sums the exact encoded size of each field in wire order, with strings at their current
		// length rather than their maximum.
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(54689290);
		nLength += Serializer.GetLongLength(mailNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetBooleanLength(senderAdmin);
		nLength += Serializer.GetBooleanLength(receiverAdmin);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringLength(content, "");
		nLength += Serializer.GetStringLength(sentYmdt, "");
		nLength += Serializer.GetStringLength(receivedYmdt, "");
		nLength += Serializer.GetStringLength(reserved, "");
		nLength += Serializer.GetBooleanLength(read);

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(54689290);
		nMaxLength += Serializer.GetLongLength(mailNo);
		nMaxLength += Serializer.GetLongLength(senderMemberNo);
		nMaxLength += Serializer.GetLongLength(receiverMemberNo);
		nMaxLength += Serializer.GetBooleanLength(senderAdmin);
		nMaxLength += Serializer.GetBooleanLength(receiverAdmin);
		nMaxLength += Serializer.GetIntLength(contentType);
		nMaxLength += Serializer.GetStringMaxLength(content, "");
		nMaxLength += Serializer.GetStringMaxLength(sentYmdt, "");
		nMaxLength += Serializer.GetStringMaxLength(receivedYmdt, "");
		nMaxLength += Serializer.GetStringMaxLength(reserved, "");
		nMaxLength += Serializer.GetBooleanLength(read);

		return nMaxLength;
	}

	public String GetName() {
		return "Mail2";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// Rejects offsets outside the array; with a 10-byte array, offsets 10 and -1 both throw. A
		// buffer that is valid here but too short for the fields is not checked at this point.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("Mail2.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// The id is checked before any field is assigned. A failure further on leaves the fields
		// read so far already overwritten.
		if (!bSubMessageFlag && 54689290 != buffer.getInt())
			throw new XDRException("Mail2.Load() - Invalid message identifier");
		mailNo = Serializer.LoadLong(buffer);
		senderMemberNo = Serializer.LoadLong(buffer);
		receiverMemberNo = Serializer.LoadLong(buffer);
		senderAdmin = Serializer.LoadBoolean(buffer);
		receiverAdmin = Serializer.LoadBoolean(buffer);
		contentType = Serializer.LoadInt(buffer);
		content = Serializer.LoadString(buffer, "");
		sentYmdt = Serializer.LoadString(buffer, "");
		receivedYmdt = Serializer.LoadString(buffer, "");
		reserved = Serializer.LoadString(buffer, "");
		read = Serializer.LoadBoolean(buffer);
		// Returns the number of bytes consumed, not the end position; starting at offset 8 and
		// ending at position 120 gives 112.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		// Reads the fields in the same order as the byte-array Load but returns no count. The
		// wrapper is not closed, so the caller's stream stays open.
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 54689290 != dataInputStream.readInt())
			throw new XDRException("Mail2.Load() - Invalid message identifier");
		mailNo = Serializer.LoadLong(dataInputStream);
		senderMemberNo = Serializer.LoadLong(dataInputStream);
		receiverMemberNo = Serializer.LoadLong(dataInputStream);
		senderAdmin = Serializer.LoadBoolean(dataInputStream);
		receiverAdmin = Serializer.LoadBoolean(dataInputStream);
		contentType = Serializer.LoadInt(dataInputStream);
		content = Serializer.LoadString(dataInputStream, "");
		sentYmdt = Serializer.LoadString(dataInputStream, "");
		receivedYmdt = Serializer.LoadString(dataInputStream, "");
		reserved = Serializer.LoadString(dataInputStream, "");
		read = Serializer.LoadBoolean(dataInputStream);
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		// Writes the same layout as the byte-array Save, straight to the caller's stream; closing
		// the stream is left to the caller.
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(54689290);
		Serializer.SaveLong(dataOutputStream, mailNo);
		Serializer.SaveLong(dataOutputStream, senderMemberNo);
		Serializer.SaveLong(dataOutputStream, receiverMemberNo);
		Serializer.SaveBoolean(dataOutputStream, senderAdmin);
		Serializer.SaveBoolean(dataOutputStream, receiverAdmin);
		Serializer.SaveInt(dataOutputStream, contentType);
		Serializer.SaveString(dataOutputStream, content, "");
		Serializer.SaveString(dataOutputStream, sentYmdt, "");
		Serializer.SaveString(dataOutputStream, receivedYmdt, "");
		Serializer.SaveString(dataOutputStream, reserved, "");
		Serializer.SaveBoolean(dataOutputStream, read);
	}

	public byte[] Save()
		throws IOException, XDRException {
		// The buffer is sized at the upper bound because the exact string sizes are only known
		// once they are written.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(54689290);
		Serializer.SaveLong(buffer, mailNo);
		Serializer.SaveLong(buffer, senderMemberNo);
		Serializer.SaveLong(buffer, receiverMemberNo);
		Serializer.SaveBoolean(buffer, senderAdmin);
		Serializer.SaveBoolean(buffer, receiverAdmin);
		Serializer.SaveInt(buffer, contentType);
		Serializer.SaveString(buffer, content, "");
		Serializer.SaveString(buffer, sentYmdt, "");
		Serializer.SaveString(buffer, receivedYmdt, "");
		Serializer.SaveString(buffer, reserved, "");
		Serializer.SaveBoolean(buffer, read);
		int nNewDataLength = buffer.position();
		// Trims to the bytes written. If the bound is 300 and 214 bytes are written, a 214-byte
		// copy is returned; if the two are equal, the buffer is returned as is.
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
