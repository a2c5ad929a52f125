/*
 * Encodes and decodes a request made of a request header, an int promotion id, a long member
 * number and an int game number, kept in that order. Save writes the optional message ID and then
 * the fields, and both Load methods read them back in the same sequence. With no variable-length
 * fields, GetLength and GetMaxLength build the same sum, so Save() allocates from a fixed layout.
 * The sub-message flag, shared by every method, decides whether a leading ID int is part of the
 * encoding.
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
 * @member	{int}	promotionId	
 * @member	{long}	memberNo	
 * @member	{int}	gameNo	
	
 */
public class ReqSingleGameRewardCompleted implements IMessage {
	/**
	 * First int of a standalone encoding; Load rejects input whose first int differs.
	 */
	public static final int nMsgID = 218045866;
	public ReqHeader header;
	public int promotionId;
	public long memberNo;
	public int gameNo;
	/**
	 * When true, the ID int is left out of lengths, loads and saves, and the data starts at the
	 * header.
	 */
	private boolean bSubMessageFlag = false;

	public ReqSingleGameRewardCompleted() {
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
		nLength += Serializer.GetIntLength(promotionId);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		return nLength;
	}

	/**
	 * Every field here has a fixed size, so this returns the same total as GetLength.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(promotionId);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		return nLength;
	}

	public String GetName() {
		return "ReqSingleGameRewardCompleted";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] bytes, int offset) throws IOException, XDRException {
		byte[] packet;
		int length;

		// Checks only that offset lies within the array, not that a full message fits after it.
		if (offset >= bytes.length || offset < 0)
			throw new XDRException(
					"ReqSingleGameRewardCompleted.Load() - Invalid value of offset");

		packet = bytes;

		ByteBuffer buffer = ByteBuffer.wrap(packet);
		buffer.position(offset);

		// The ID is verified before any field is assigned, so a mismatch throws and leaves the
		// header and fields as they were.
		if (bSubMessageFlag == false) {
			if (nMsgID != buffer.getInt()) {
				throw new XDRException(
						"ReqSingleGameRewardCompleted.Load() - Invalid message identifier");
			}
		}

		// header
		Serializer.LoadMessage(buffer, header);

		// promotionId
		promotionId = Serializer.LoadInt(buffer);
		// memberNo
		memberNo = Serializer.LoadLong(buffer);
		// gameNo
		gameNo = Serializer.LoadInt(buffer);

		// Bytes consumed. For example, starting at offset 20 and ending at position 60 returns 40.
		length = buffer.position() - offset;

		return length;
	}

	/**
	 * Stream counterpart of the array Load: it reads the same sequence but does not report how
	 * many bytes were read.
	 */
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream input = new DataInputStream(is);

		if (bSubMessageFlag == false) {
			if (nMsgID != input.readInt()) {
				throw new XDRException(
						"ReqSingleGameRewardCompleted.Load() - Invalid message identifier");
			}
		}

		// header
		Serializer.LoadMessage(input, header);

		// promotionId
		promotionId = Serializer.LoadInt(input);
		// memberNo
		memberNo = Serializer.LoadLong(input);
		// gameNo
		gameNo = Serializer.LoadInt(input);

	}

	/**
	 * The field order here must match both Load methods; swapping any two writes would misalign
	 * decoding.
	 */
	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream output = new DataOutputStream(os);

		if (bSubMessageFlag == false) {
			output.writeInt(nMsgID);
		}

		// header
		Serializer.SaveMessage(output, header);

		// promotionId
		Serializer.SaveInt(output, promotionId);
		// memberNo
		Serializer.SaveLong(output, memberNo);
		// gameNo
		Serializer.SaveInt(output, gameNo);

	}

	public byte[] Save() throws IOException, XDRException {
		// Allocates GetMaxLength bytes, which for this message is the same as GetLength.
		byte[] packet = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(packet);

		if (bSubMessageFlag == false) {
			buffer.putInt(nMsgID);
		}

		// header
		Serializer.SaveMessage(buffer, header);

		// promotionId
		Serializer.SaveInt(buffer, promotionId);
		// memberNo
		Serializer.SaveLong(buffer, memberNo);
		// gameNo
		Serializer.SaveInt(buffer, gameNo);

		// Shrinks the array to the bytes actually written whenever the position falls short of the
		// allocated size.
		if (buffer.position() != packet.length) {
			byte[] temp = new byte[buffer.position()];
			System.arraycopy(packet, 0, temp, 0, buffer.position());
			packet = temp;
		}

		return packet;
	}

	/**
	 * Both peers need the same setting, because it changes whether the first four bytes are the
	 * ID.
	 */
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}

}
