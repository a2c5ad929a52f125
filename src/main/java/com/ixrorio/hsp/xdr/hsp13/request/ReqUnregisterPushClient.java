/*
 * Encodes and decodes a request holding a request header, a long member number, an int game number
 * and a string device id, in that order. Save writes the optional message ID and then the fields,
 * and both Load methods read them back in the same sequence. deviceId is the only variable-length
 * field, so GetMaxLength bounds it for allocation and Save() trims any unused tail afterwards. The
 * sub-message flag, read by every method, decides whether a leading ID int is present.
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
 * @member	{long}	memberNo	
 * @member	{int}	gameNo	
 * @member	{String}	deviceId	
	
 */
public class ReqUnregisterPushClient implements IMessage {
	/**
	 * First int of a standalone encoding; a different value on load makes Load throw XDRException.
	 */
	public static final int nMsgID = 139859018;
	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	/**
	 * Variable-length field whose encoded size makes the exact length and the maximum length
	 * differ.
	 */
	public String deviceId;
	/**
	 * When true, the ID int is omitted from lengths, loads and saves.
	 */
	private boolean bSubMessageFlag = false;

	public ReqUnregisterPushClient() {
		header = new ReqHeader();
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
		nLength += Serializer.GetIntLength(gameNo);
		// Exact encoded size of deviceId; GetMaxLength swaps in the maximum for allocation.
		nLength += Serializer.GetStringLength(deviceId, "");
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		// Upper bound that Save() uses, so the array is large enough before the string is written.
		nLength += Serializer.GetStringMaxLength(deviceId, "");
		return nLength;
	}

	public String GetName() {
		return "ReqUnregisterPushClient";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] bytes, int offset) throws IOException, XDRException {
		byte[] packet;
		int length;

		// Only checks that offset lies within the array; whether enough bytes follow is left to
		// the reads.
		if (offset >= bytes.length || offset < 0)
			throw new XDRException(
					"ReqUnregisterPushClient.Load() - Invalid value of offset");

		packet = bytes;

		ByteBuffer buffer = ByteBuffer.wrap(packet);
		buffer.position(offset);

		// Skipped for sub-messages, so in that case the header is read from offset directly.
		if (bSubMessageFlag == false) {
			if (nMsgID != buffer.getInt()) {
				throw new XDRException(
						"ReqUnregisterPushClient.Load() - Invalid message identifier");
			}
		}

		// header
		Serializer.LoadMessage(buffer, header);

		// memberNo
		memberNo = Serializer.LoadLong(buffer);
		// gameNo
		gameNo = Serializer.LoadInt(buffer);
		// deviceId
		deviceId = Serializer.LoadString(buffer, "");

		// Bytes consumed. For example, offset 4 and a final position of 40 give 36.
		length = buffer.position() - offset;

		return length;
	}

	/**
	 * Decodes the same sequence from a stream; the caller learns no byte count.
	 */
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream input = new DataInputStream(is);

		if (bSubMessageFlag == false) {
			if (nMsgID != input.readInt()) {
				throw new XDRException(
						"ReqUnregisterPushClient.Load() - Invalid message identifier");
			}
		}

		// header
		Serializer.LoadMessage(input, header);

		// memberNo
		memberNo = Serializer.LoadLong(input);
		// gameNo
		gameNo = Serializer.LoadInt(input);
		// deviceId
		deviceId = Serializer.LoadString(input, "");

	}

	/**
	 * Writes in the order both Load methods expect: header, memberNo, gameNo, deviceId.
	 */
	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream output = new DataOutputStream(os);

		if (bSubMessageFlag == false) {
			output.writeInt(nMsgID);
		}

		// header
		Serializer.SaveMessage(output, header);

		// memberNo
		Serializer.SaveLong(output, memberNo);
		// gameNo
		Serializer.SaveInt(output, gameNo);
		// deviceId
		Serializer.SaveString(output, deviceId, "");

	}

	public byte[] Save() throws IOException, XDRException {
		// Allocates the bound rather than the exact size, leaving room for deviceId at its largest
		// encoding.
		byte[] packet = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(packet);

		if (bSubMessageFlag == false) {
			buffer.putInt(nMsgID);
		}

		// header
		Serializer.SaveMessage(buffer, header);

		// memberNo
		Serializer.SaveLong(buffer, memberNo);
		// gameNo
		Serializer.SaveInt(buffer, gameNo);
		// deviceId
		Serializer.SaveString(buffer, deviceId, "");

		// Trims to the bytes written when deviceId took less than its bound.
		if (buffer.position() != packet.length) {
			byte[] temp = new byte[buffer.position()];
			System.arraycopy(packet, 0, temp, 0, buffer.position());
			packet = temp;
		}

		return packet;
	}

	/**
	 * Must match the peer's choice, because it determines whether the data opens with the ID.
	 */
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}

}
