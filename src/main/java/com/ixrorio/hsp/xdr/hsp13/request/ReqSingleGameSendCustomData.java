/*
 * Encodes and decodes a request holding a request header, a long member number, an int game
 * number, a string custom key and a long custom value, in that order. Save writes the optional
 * message ID and then the fields, and both Load methods read them back in the same order into the
 * public fields. The only variable-length field is customKey, which is why GetMaxLength differs
 * from GetLength and why Save() trims its buffer afterwards. The sub-message flag is read by every
 * method to decide whether the ID int leads the data.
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
 * @member	{String}	customKey	
 * @member	{long}	customValue	
	
 */
public class ReqSingleGameSendCustomData implements IMessage {
	/**
	 * Leading int of a standalone encoding; on load, any other value makes Load throw
	 * XDRException.
	 */
	public static final int nMsgID = 27117722;
	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	/**
	 * The only variable-length field; its encoded size is what separates the exact length from the
	 * maximum length.
	 */
	public String customKey;
	public long customValue;
	/**
	 * When true, the ID int is skipped everywhere, so the encoding starts directly at the header.
	 */
	private boolean bSubMessageFlag = false;

	public ReqSingleGameSendCustomData() {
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
		// Actual encoded size of customKey, passed the same empty-string argument that the load
		// and save calls use.
		nLength += Serializer.GetStringLength(customKey, "");
		nLength += Serializer.GetLongLength(customValue);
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
		// Upper bound for customKey; Save() relies on this sum to allocate before any bytes are
		// written.
		nLength += Serializer.GetStringMaxLength(customKey, "");
		nLength += Serializer.GetLongLength(customValue);
		return nLength;
	}

	public String GetName() {
		return "ReqSingleGameSendCustomData";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] bytes, int offset) throws IOException, XDRException {
		byte[] packet;
		int length;

		// Rejects negative offsets and offsets at or past the end of the array; a short remainder
		// is not caught here.
		if (offset >= bytes.length || offset < 0)
			throw new XDRException(
					"ReqSingleGameSendCustomData.Load() - Invalid value of offset");

		packet = bytes;

		ByteBuffer buffer = ByteBuffer.wrap(packet);
		buffer.position(offset);

		if (bSubMessageFlag == false) {
			// Reads the ID with getInt, which throws BufferUnderflowException if fewer than four
			// bytes remain after offset.
			if (nMsgID != buffer.getInt()) {
				throw new XDRException(
						"ReqSingleGameSendCustomData.Load() - Invalid message identifier");
			}
		}

		// header
		Serializer.LoadMessage(buffer, header);

		// memberNo
		memberNo = Serializer.LoadLong(buffer);
		// gameNo
		gameNo = Serializer.LoadInt(buffer);
		// customKey
		customKey = Serializer.LoadString(buffer, "");
		// customValue
		customValue = Serializer.LoadLong(buffer);

		// Bytes read from offset. For example, offset 0 and a final position of 45 return 45.
		length = buffer.position() - offset;

		return length;
	}

	/**
	 * Reads the same sequence from a stream; unlike the array form, it gives the caller no length.
	 */
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream input = new DataInputStream(is);

		if (bSubMessageFlag == false) {
			if (nMsgID != input.readInt()) {
				throw new XDRException(
						"ReqSingleGameSendCustomData.Load() - Invalid message identifier");
			}
		}

		// header
		Serializer.LoadMessage(input, header);

		// memberNo
		memberNo = Serializer.LoadLong(input);
		// gameNo
		gameNo = Serializer.LoadInt(input);
		// customKey
		customKey = Serializer.LoadString(input, "");
		// customValue
		customValue = Serializer.LoadLong(input);

	}

	/**
	 * Writes must follow the exact order that both Load methods read: header, memberNo, gameNo,
	 * customKey, customValue.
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
		// customKey
		Serializer.SaveString(output, customKey, "");
		// customValue
		Serializer.SaveLong(output, customValue);

	}

	public byte[] Save() throws IOException, XDRException {
		// Sized by the maximum string encoding, so the key fits before the real length is known.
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
		// customKey
		Serializer.SaveString(buffer, customKey, "");
		// customValue
		Serializer.SaveLong(buffer, customValue);

		// Cuts the array down to the written length when customKey encoded shorter than its bound.
		// For example, 50 allocated and 41 written gives a 41-byte result.
		if (buffer.position() != packet.length) {
			byte[] temp = new byte[buffer.position()];
			System.arraycopy(packet, 0, temp, 0, buffer.position());
			packet = temp;
		}

		return packet;
	}

	/**
	 * Must match the peer's setting; otherwise one side reads header bytes as the ID, or the ID as
	 * header bytes.
	 */
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}

}
