/*
 * Encodes a mail record as a binary message of three longs, two booleans, an int content type and
 * four strings, always in that order and led by an int id unless the sub-message flag is set.
 * GetLength gives the exact size and GetMaxLength an upper bound over the same fields; Save()
 * allocates that bound and trims, while Save(OutputStream) writes directly. Both Load overloads
 * read the fields back in that order, and on success every field of the instance is overwritten.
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
 * Game mail: number, sender and receiver (with admin flags), content type and content, sent and
 * received times (yyyyMMddHHmmss) and reserved data.
 */
public class Mail implements IMessage {
	public static final int nMsgID = 18088826;
	public long mailNo;
	public long senderMemberNo;
	public long receiverMemberNo;
	public boolean senderAdmin;
	public boolean receiverAdmin;
	public int contentType;
	public String content;
	public String sentYmdt;
	public String receivedYmdt;
	/**
	 * The last field of the encoding; the byte count that Load(byte[], int) returns ends right
	 * after it.
	 */
	public String reserved;
	/**
	 * When true, the leading id is skipped on length, save and load alike, so loader and saver
	 * must agree on it or every field shifts by four bytes.
	 */
	private boolean bSubMessageFlag;

	public Mail() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 18088826;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(18088826);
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

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(18088826);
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

		return nMaxLength;
	}

	public String GetName() {
		return "Mail";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset, so several records in one array can be read in
	 * sequence. An offset outside 0 to data.length - 1 fails before any read, which makes an empty
	 * array always fail.
	 */
	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("Mail.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// The id is checked before any field is assigned, so a mismatch leaves the previous values
		// intact.
		if (!bSubMessageFlag && 18088826 != buffer.getInt())
			throw new XDRException("Mail.Load() - Invalid message identifier");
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
		return buffer.position() - nOffset;
	}

	/**
	 * Returns no byte count. A mismatched id stops after four bytes and leaves the rest of that
	 * message in the stream; a read failing later leaves the fields before it updated and those
	 * after it unchanged.
	 */
	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 18088826 != dataInputStream.readInt())
			throw new XDRException("Mail.Load() - Invalid message identifier");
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
	}

	/**
	 * Writes straight to the stream in the same order Load reads, with no length prefix of its
	 * own.
	 */
	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(18088826);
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
	}

	/**
	 * Allocates the GetMaxLength bound, writes every field in Load's order, then trims to the
	 * bytes actually used.
	 */
	public byte[] Save()
		throws IOException, XDRException {
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(18088826);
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
		// With a bound of 120 and 83 bytes written, an 83-byte copy is returned; only an exact
		// bound returns data itself.
		int nNewDataLength = buffer.position();
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	/**
	 * Set this before Load or Save; changing it between the two adds or removes the leading id.
	 */
	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
