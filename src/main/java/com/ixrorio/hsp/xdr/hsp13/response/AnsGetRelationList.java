/*
 * Serializes a relation-list response to bytes or a stream and reads it back. GetLength and
 * GetMaxLength add up the same fields in the same order that both Save methods write and both Load
 * methods read, so a new field must go into all six at the same position. The sub-message flag is
 * the only state shared across calls, and it must be set before Load or Save because it decides
 * whether the leading ID is read or written. Save() relies on GetMaxLength to size its buffer
 * before it writes anything.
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
import java.util.Vector;

/**
 * Response listing the member numbers in one relation list (follow or block) of a member. Wire order:
 * message ID (omitted when nested), header, relationType, member number list.
 */
public class AnsGetRelationList implements IMessage {
	/**
	 * Equal to the literal used in GetID, Load and Save; changing one without the others makes
	 * Load reject this class's own output.
	 */
	public static final int nMsgID = 138987450;
	public AnsHeader header;
	public byte relationType;
	public Vector memberNoList;
	/**
	 * False by default, so a standalone message carries its ID; set true when this message is
	 * embedded in another.
	 */
	private boolean bSubMessageFlag;

	public AnsGetRelationList() {
		header = new AnsHeader();
		memberNoList = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 138987450;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(138987450);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetByteLength(relationType);
		// Reserves four bytes for the member count that Save writes ahead of the list.
		nLength += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			// Any non-Long element, null included, throws here, so Save() fails before it
			// allocates its buffer.
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetRelationList.GetLength() - Invalid element type. Element type must be Long.");
			nLength += Serializer.GetLongLength(((Long) element).longValue());
		}


		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		// There are no string fields, so this sum is the same as GetLength's, term for term.
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(138987450);
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetByteLength(relationType);
		nMaxLength += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetRelationList.GetLength() - Invalid element type. Element type must be Long.");
			nMaxLength += Serializer.GetLongLength(((Long) element).longValue());
		}


		return nMaxLength;
	}

	public String GetName() {
		return "AnsGetRelationList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// Rejects negative offsets and any offset at or past the end, so an empty array always
		// throws; a 10-byte array accepts offsets 0 to 9.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("AnsGetRelationList.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// With the flag off, the first four bytes must equal the message ID; when nested, decoding
		// starts straight at the header.
		if (!bSubMessageFlag && 138987450 != buffer.getInt())
			throw new XDRException("AnsGetRelationList.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		relationType = Serializer.LoadByte(buffer);
		// Cleared first so that loading twice into one object replaces the list instead of
		// appending to it; if decoding fails partway, the list holds only the members read so far.
		memberNoList.clear();
		int sz1 = Serializer.LoadInt(buffer);
		for (int i1 = 0; i1 < sz1; i1++) {
			memberNoList.addElement(Long.valueOf(Serializer.LoadLong(buffer)));
		}

		// Returns the bytes consumed from nOffset, so a caller can step to whatever follows;
		// starting at 16 and ending at 64 returns 48.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 138987450 != dataInputStream.readInt())
			throw new XDRException("AnsGetRelationList.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		relationType = Serializer.LoadByte(dataInputStream);
		memberNoList.clear();
		int sz1 = Serializer.LoadInt(dataInputStream);
		for (int i1 = 0; i1 < sz1; i1++) {
			memberNoList.addElement(Long.valueOf(Serializer.LoadLong(dataInputStream)));
		}

	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		// Writes straight to the stream, so a non-Long element throws only after the ID, header,
		// type and count are already out.
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(138987450);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveByte(dataOutputStream, relationType);
		Serializer.SaveInt(dataOutputStream, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetRelationList.Save() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(dataOutputStream, ((Long) element).longValue());
		}

	}

	public byte[] Save()
		throws IOException, XDRException {
		// Allocates the upper bound, then trims to the bytes actually written.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(138987450);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveByte(buffer, relationType);
		Serializer.SaveInt(buffer, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetRelationList.Save() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(buffer, ((Long) element).longValue());
		}

		int nNewDataLength = buffer.position();
		// Copies into an exact-size array only when fewer bytes were written than allocated;
		// otherwise the buffer array itself is returned.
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
