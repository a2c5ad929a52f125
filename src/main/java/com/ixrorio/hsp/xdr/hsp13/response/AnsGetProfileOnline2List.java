/*
 * Converts a reply holding a header, a list of Long member numbers and a map from Long keys to
 * profile messages to and from bytes, through either a byte array or a stream. The wire order is
 * the optional message id, the header, a count and then each Long, and a count and then each key
 * followed by its message. The Load and Save methods must keep that order in step. GetMaxLength
 * sizes the array that Save() fills and then trims, and the sub-message flag decides for every
 * read and write whether the leading id is present.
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
import java.util.HashMap;
import java.util.Vector;

public class AnsGetProfileOnline2List implements IMessage {
	/**
	 * Every method below uses the literal 175477258 rather than this constant, so changing the
	 * constant alone changes neither the id written nor the one Load accepts.
	 */
	public static final int nMsgID = 175477258;
	public AnsHeader header;
	/**
	 * Raw Vector that accepts only Long elements; GetLength, GetMaxLength and both Save methods
	 * throw XDRException at the first element of another type.
	 */
	public Vector memberNoList;
	/**
	 * Raw HashMap from Long keys to IMessage values; Load fills it with ProfileOnline2 values, and
	 * Save writes entries in the map's own iteration order.
	 */
	public HashMap profileMap;
	/**
	 * When true, the leading message id is not counted, not written and not checked on Load, so
	 * writer and reader must set the flag the same way.
	 */
	private boolean bSubMessageFlag;

	public AnsGetProfileOnline2List() {
		header = new AnsHeader();
		memberNoList = new Vector();
		profileMap = new HashMap();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 175477258;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(175477258);
		nLength += Serializer.GetMessageLength(header);
		// The fixed 4 counts the list size that Save writes with SaveInt ahead of the elements; an
		// empty list still costs these 4.
		nLength += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
			nLength += Serializer.GetLongLength(((Long) element).longValue());
		}

		nLength += 4;
		// Keys are copied into a Vector and walked by index, and each value is looked up by its
		// key, so a key mapped to null fails the IMessage check.
		Vector vectorKey = new Vector(profileMap.keySet());
		for (int i = 0; i < vectorKey.size(); i++) {
			Object key = vectorKey.elementAt(i);
			Object value = profileMap.get(key);
			if (!(key instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnline2List.GetLength() - Invalid key type. Key must be Long.");
			nLength += Serializer.GetLongLength(((Long) key).longValue());
			if (!(value instanceof IMessage))
				throw new XDRException(
					"AnsGetProfileOnline2List.GetLength() - Invalid value type. Value must be IMessage.");
			nLength += Serializer.GetMessageLength((IMessage) value);
		}

		return nLength;
	}

	/**
	 * Sums the same parts with the same type checks as GetLength; Save() allocates its array from
	 * this total, so a bad element type throws here before any byte is written.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(175477258);
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
			nMaxLength += Serializer.GetLongLength(((Long) element).longValue());
		}

		nMaxLength += 4;
		Vector vectorKey = new Vector(profileMap.keySet());
		for (int i = 0; i < vectorKey.size(); i++) {
			Object key = vectorKey.elementAt(i);
			Object value = profileMap.get(key);
			if (!(key instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnline2List.GetLength() - Invalid key type. Key must be Long.");
			nMaxLength += Serializer.GetLongLength(((Long) key).longValue());
			if (!(value instanceof IMessage))
				throw new XDRException(
					"AnsGetProfileOnline2List.GetLength() - Invalid value type. Value must be IMessage.");
			nMaxLength += Serializer.GetMessageLength((IMessage) value);
		}

		return nMaxLength;
	}

	public String GetName() {
		return "AnsGetProfileOnline2List";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// The offset must point inside the array: with a 10-byte array, 0 to 9 pass and 10 or -1
		// throw.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("AnsGetProfileOnline2List.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// The id is read only when the flag is false; with the flag true the header starts right
		// at nOffset.
		if (!bSubMessageFlag && 175477258 != buffer.getInt())
			throw new XDRException("AnsGetProfileOnline2List.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		// Clearing first makes each Load replace, not append to, whatever an earlier Load or a
		// caller left in the list.
		memberNoList.clear();
		int sz1 = Serializer.LoadInt(buffer);
		for (int i1 = 0; i1 < sz1; i1++) {
			Long value1 = new Long(Serializer.LoadLong(buffer));
			memberNoList.addElement(value1);
		}

		profileMap.clear();
		int sz2 = Serializer.LoadInt(buffer);
		// A repeated key in the data overwrites the earlier entry, so the map can end with fewer
		// entries than sz2; a count of zero or below leaves it empty.
		for (int i2 = 0; i2 < sz2; i2++) {
			Long key1 = new Long(Serializer.LoadLong(buffer));
			ProfileOnline2 value2 = new ProfileOnline2();
			Serializer.LoadMessage(buffer, value2);
			profileMap.put(key1, value2);
		}

		// Returns the bytes consumed: starting at offset 4 and ending at position 30 gives 26,
		// which a caller can add to the offset to read what follows.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		// Same order and checks as the array form, but it returns no byte count.
		if (!bSubMessageFlag && 175477258 != dataInputStream.readInt())
			throw new XDRException("AnsGetProfileOnline2List.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		memberNoList.clear();
		int sz1 = Serializer.LoadInt(dataInputStream);
		for (int i1 = 0; i1 < sz1; i1++) {
			Long value1 = new Long(Serializer.LoadLong(dataInputStream));
			memberNoList.addElement(value1);
		}

		profileMap.clear();
		int sz2 = Serializer.LoadInt(dataInputStream);
		for (int i2 = 0; i2 < sz2; i2++) {
			Long key1 = new Long(Serializer.LoadLong(dataInputStream));
			ProfileOnline2 value2 = new ProfileOnline2();
			Serializer.LoadMessage(dataInputStream, value2);
			profileMap.put(key1, value2);
		}

	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		// Types are checked while writing, so when an element or map entry has the wrong type, the
		// id, the header and any earlier items have already gone to the stream before XDRException
		// is thrown.
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(175477258);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveInt(dataOutputStream, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(dataOutputStream, ((Long) element).longValue());
		}

		Vector vectorKey = new Vector(profileMap.keySet());
		Serializer.SaveInt(dataOutputStream, vectorKey.size());
		for (int i = 0; i < vectorKey.size(); i++) {
			Object key = vectorKey.elementAt(i);
			Object value = profileMap.get(key);
			if (!(key instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnline2List.Save() - Invalid key type. Key must be Long.");
			Serializer.SaveLong(dataOutputStream, ((Long) key).longValue());
			if (!(value instanceof IMessage))
				throw new XDRException(
					"AnsGetProfileOnline2List.Save() - Invalid value type. Value must be IMessage.");
			Serializer.SaveMessage(dataOutputStream, (IMessage) value);
		}

	}

	public byte[] Save()
		throws IOException, XDRException {
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(175477258);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(buffer, ((Long) element).longValue());
		}

		Vector vectorKey = new Vector(profileMap.keySet());
		Serializer.SaveInt(buffer, vectorKey.size());
		for (int i = 0; i < vectorKey.size(); i++) {
			Object key = vectorKey.elementAt(i);
			Object value = profileMap.get(key);
			if (!(key instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnline2List.Save() - Invalid key type. Key must be Long.");
			Serializer.SaveLong(buffer, ((Long) key).longValue());
			if (!(value instanceof IMessage))
				throw new XDRException(
					"AnsGetProfileOnline2List.Save() - Invalid value type. Value must be IMessage.");
			Serializer.SaveMessage(buffer, (IMessage) value);
		}

		// If fewer bytes were written than reserved, the filled prefix is copied into an array of
		// exact size; otherwise the original array is returned as is.
		int nNewDataLength = buffer.position();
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
