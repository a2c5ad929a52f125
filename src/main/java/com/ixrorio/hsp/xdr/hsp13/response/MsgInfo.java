/*
 * Encodes and decodes one member-to-member message for the XDR message layer, to and from a byte
 * array or a stream. The sender and receiver Profile objects are nested through the Serializer
 * message calls between the message number and the content type. The field order is repeated in
 * the size, Load and Save methods and must stay the same in all of them. The sub-message flag
 * decides whether the message id int leads the encoding and is checked on load.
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
 * One message between members: number, sender and receiver profiles, content type and content,
 * timestamp (yyyyMMddHHmmss) and the admin game numbers of both sides (0 when not an admin).
 */
public class MsgInfo implements IMessage {
	/**
	 * Leading id for a standalone message; the methods repeat the literal, so any change must be
	 * made at each use.
	 */
	public static final int nMsgID = 82534026;
	public long messageNo;
	public Profile sender;
	public Profile receiver;
	/**
	 * Held as a single byte, so only values from -128 to 127 can be carried.
	 */
	public byte messageContentType;
	public String messageContent;
	public String timestamp;
	public int senderAdminGameNo;
	public int receiverAdminGameNo;
	/**
	 * When true, the id is skipped in sizing, saving and loading; both sides must agree on it.
	 */
	private boolean bSubMessageFlag;

	public MsgInfo() {
		// Both profiles exist from construction because Load fills these objects in place rather
		// than creating new ones. Anyone holding a reference to them sees the loaded values.
		sender = new Profile();
		receiver = new Profile();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 82534026;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(82534026);
		nLength += Serializer.GetLongLength(messageNo);
		// Both nested profiles are counted with GetMessageLength, here and in GetMaxLength alike.
		nLength += Serializer.GetMessageLength(sender);
		nLength += Serializer.GetMessageLength(receiver);
		nLength += Serializer.GetByteLength(messageContentType);
		nLength += Serializer.GetStringLength(messageContent, "");
		nLength += Serializer.GetStringLength(timestamp, "");
		nLength += Serializer.GetIntLength(senderAdminGameNo);
		nLength += Serializer.GetIntLength(receiverAdminGameNo);

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(82534026);
		nMaxLength += Serializer.GetLongLength(messageNo);
		nMaxLength += Serializer.GetMessageLength(sender);
		nMaxLength += Serializer.GetMessageLength(receiver);
		nMaxLength += Serializer.GetByteLength(messageContentType);
		nMaxLength += Serializer.GetStringMaxLength(messageContent, "");
		nMaxLength += Serializer.GetStringMaxLength(timestamp, "");
		nMaxLength += Serializer.GetIntLength(senderAdminGameNo);
		nMaxLength += Serializer.GetIntLength(receiverAdminGameNo);

		return nMaxLength;
	}

	public String GetName() {
		return "MsgInfo";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("MsgInfo.Load() - Invalid value of offset");
		// Offsets equal to or past the array length, or below zero, throw before anything is read.
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// A wrong id throws before any field changes; a later failure leaves a partly overwritten
		// message.
		if (!bSubMessageFlag && 82534026 != buffer.getInt())
			throw new XDRException("MsgInfo.Load() - Invalid message identifier");
		messageNo = Serializer.LoadLong(buffer);
		Serializer.LoadMessage(buffer, sender);
		Serializer.LoadMessage(buffer, receiver);
		messageContentType = Serializer.LoadByte(buffer);
		messageContent = Serializer.LoadString(buffer, "");
		timestamp = Serializer.LoadString(buffer, "");
		senderAdminGameNo = Serializer.LoadInt(buffer);
		receiverAdminGameNo = Serializer.LoadInt(buffer);
		// Bytes consumed from nOffset. Starting at 4 and ending at 90 returns 86.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		// Same order as the byte-array Load, without returning a count; the caller's stream is not
		// closed.
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 82534026 != dataInputStream.readInt())
			throw new XDRException("MsgInfo.Load() - Invalid message identifier");
		messageNo = Serializer.LoadLong(dataInputStream);
		Serializer.LoadMessage(dataInputStream, sender);
		Serializer.LoadMessage(dataInputStream, receiver);
		messageContentType = Serializer.LoadByte(dataInputStream);
		messageContent = Serializer.LoadString(dataInputStream, "");
		timestamp = Serializer.LoadString(dataInputStream, "");
		senderAdminGameNo = Serializer.LoadInt(dataInputStream);
		receiverAdminGameNo = Serializer.LoadInt(dataInputStream);
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		// Writes the id, if not a sub-message, then the fields in load order to the caller's
		// stream.
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(82534026);
		Serializer.SaveLong(dataOutputStream, messageNo);
		Serializer.SaveMessage(dataOutputStream, sender);
		Serializer.SaveMessage(dataOutputStream, receiver);
		Serializer.SaveByte(dataOutputStream, messageContentType);
		Serializer.SaveString(dataOutputStream, messageContent, "");
		Serializer.SaveString(dataOutputStream, timestamp, "");
		Serializer.SaveInt(dataOutputStream, senderAdminGameNo);
		Serializer.SaveInt(dataOutputStream, receiverAdminGameNo);
	}

	public byte[] Save()
		throws IOException, XDRException {
		// Sizes the buffer from the upper bound, then trims the result to what was written.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(82534026);
		Serializer.SaveLong(buffer, messageNo);
		Serializer.SaveMessage(buffer, sender);
		Serializer.SaveMessage(buffer, receiver);
		Serializer.SaveByte(buffer, messageContentType);
		Serializer.SaveString(buffer, messageContent, "");
		Serializer.SaveString(buffer, timestamp, "");
		Serializer.SaveInt(buffer, senderAdminGameNo);
		Serializer.SaveInt(buffer, receiverAdminGameNo);
		int nNewDataLength = buffer.position();
		// A copy is made only when fewer bytes were written than were allocated; otherwise the
		// whole buffer is returned.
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
