/*
 * Encodes and decodes a request message holding a header, an int game number, two long member
 * numbers and a relation code string. Each size, Load and Save method walks these fields in that
 * order, with the int before the longs, preceded by a four-byte identifier unless the private
 * sub-message flag is set. The array Load reports how many bytes it consumed, and Save() sizes its
 * array from GetMaxLength before trimming it to what was written.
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

public class ReqModifyGameRelation implements IMessage {
	/**
	 * Equals GetID and the literal that each method writes or checks as the leading int.
	 */
	public static final int nMsgID = 216213994;
	
	/**
	 * Controls in every method whether the identifier int is written and expected; the default
	 * false includes it.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Built with the object so Load can populate it in place.
	 */
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public long opponent;
	public String relationCode;

	public ReqModifyGameRelation() {
	}

	public int GetID() {	
		return 216213994;
	}

	public int GetLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag != true) {
		   	length += Serializer.GetIntLength(216213994);
		}
		length += (Serializer.GetMessageLength(header));
		// gameNo is an int, unlike the long member numbers, so its size comes from GetIntLength.
		length += (Serializer.GetIntLength(gameNo));
		length += (Serializer.GetLongLength(memberNo));
		length += (Serializer.GetLongLength(opponent));
		// Counts the relation code's actual size; GetMaxLength uses Serializer's maximum, which
		// Save() relies on when allocating.
		length += (Serializer.GetStringLength(relationCode, ""));

		return length;
	}

	public int GetMaxLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag != true) {
		   	length += Serializer.GetIntLength(216213994);
		}
		length += (Serializer.GetMessageLength(header));
		length += (Serializer.GetIntLength(gameNo));
		length += (Serializer.GetLongLength(memberNo));
		length += (Serializer.GetLongLength(opponent));
		length += (Serializer.GetStringMaxLength(relationCode, ""));

		return length;
	}

	public String GetName() {
		return "ReqModifyGameRelation";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] raw, int offset) throws IOException, XDRException {
		// Offsets outside 0 to raw.length - 1 are refused before the buffer is positioned.
		if (offset >= raw.length || offset < 0) {
			throw new XDRException("ReqModifyGameRelation.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(raw);
		buffer.position(offset);

		if (bSubMessageFlag != true) {
			// Read as a big-endian int, matching the ByteBuffer default used when saving.
			if (216213994 != buffer.getInt()) {
				throw new XDRException("ReqModifyGameRelation.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buffer, header);
		// Fields must be read in exactly the order Save writes them; swapping gameNo and memberNo
		// would misalign every later field.
		gameNo = Serializer.LoadInt(buffer);
		memberNo = Serializer.LoadLong(buffer);
		opponent = Serializer.LoadLong(buffer);
		relationCode = Serializer.LoadString(buffer, "");

		// Bytes consumed from offset; a read from offset 4 ending at position 40 returns 36.
		return buffer.position() - offset;
	}

	/**
	 * Gives no byte count, and leaves the caller's stream just after relationCode.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream data = new DataInputStream(in);
		if (bSubMessageFlag != true) {
			if (216213994 != data.readInt()) {
				throw new XDRException("ReqModifyGameRelation.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(data, header);
		gameNo = Serializer.LoadInt(data);
		memberNo = Serializer.LoadLong(data);
		opponent = Serializer.LoadLong(data);
		relationCode = Serializer.LoadString(data, "");
	}

	/**
	 * Writes the same order the stream Load reads; flushing and closing are left to the caller.
	 */
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream data = new DataOutputStream(out);
		if (bSubMessageFlag != true) {
			data.writeInt(216213994);
		}
		Serializer.SaveMessage(data, header);
		Serializer.SaveInt(data, gameNo);
		Serializer.SaveLong(data, memberNo);
		Serializer.SaveLong(data, opponent);
		Serializer.SaveString(data, relationCode, "");
	}
	
	/**
	 * Writes into an array of worst-case size, then returns a trimmed copy when fewer bytes were
	 * used.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] raw = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(raw);

		if (bSubMessageFlag != true) {
			buffer.putInt(216213994);
		}
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveLong(buffer, opponent);
		Serializer.SaveString(buffer, relationCode, "");

		// If GetMaxLength gave 60 and 45 bytes were written, a 45-byte copy is returned.
		if (buffer.position() != raw.length) {
			byte[] trimmed = new byte[buffer.position()];
			System.arraycopy(raw, 0, trimmed, 0, buffer.position());
			return trimmed;
		}
		return raw;
	}

	/**
	 * Must be set to the same value on the writing and reading side, or the identifier check will
	 * fail or fields will be misread.
	 */
	public void SetSubMessageFlag(boolean bSubMessage) {
		bSubMessageFlag = bSubMessage;
	}


}
