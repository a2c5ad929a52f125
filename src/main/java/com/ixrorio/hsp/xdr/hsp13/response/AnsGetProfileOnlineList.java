/*
 * Converts a reply holding a header, a list of Long member numbers and a map from Long keys to
 * profile messages to and from bytes, through either a byte array or a stream. On the wire come
 * the optional message id, the header, a count followed by each Long, then a count followed by
 * each key and its message. Both Load methods read fields in exactly the order both Save methods
 * write them. Save() takes its buffer size from GetMaxLength, and the sub-message flag controls
 * the leading id in every method.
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

public class AnsGetProfileOnlineList implements IMessage {
	/**
	 * The methods below repeat the literal 154638890 instead of reading this constant, so editing
	 * the constant alone does not change the id written or the one Load checks.
	 */
	public static final int nMsgID = 154638890;
	public AnsHeader header;
	/**
	 * Raw Vector meant for Long elements only; the length and Save methods throw XDRException on
	 * the first element of any other type.
	 */
	public Vector memberNoList;
	/**
	 * Raw HashMap from Long keys to IMessage values; Load rebuilds each value as a ProfileOnline,
	 * and Save walks entries in HashMap iteration order.
	 */
	public HashMap profileMap;
	/**
	 * When set, the 4-byte id is skipped on Save, skipped in the length sums and not checked on
	 * Load, so both ends need the same setting.
	 */
	private boolean bSubMessageFlag;

	public AnsGetProfileOnlineList() {
		header = new AnsHeader();
		memberNoList = new Vector();
		profileMap = new HashMap();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 154638890;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(154638890);
		nLength += Serializer.GetMessageLength(header);
		// This 4 stands for the count written by SaveInt before the member numbers, so even an
		// empty list adds 4.
		nLength += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
			nLength += Serializer.GetLongLength(((Long) element).longValue());
		}

		nLength += 4;
		// The key set is copied into a Vector for indexed walking; a key whose value is null fails
		// the IMessage check and throws.
		Vector vectorKey = new Vector(profileMap.keySet());
		for (int i = 0; i < vectorKey.size(); i++) {
			Object key = vectorKey.elementAt(i);
			Object value = profileMap.get(key);
			if (!(key instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnlineList.GetLength() - Invalid key type. Key must be Long.");
			nLength += Serializer.GetLongLength(((Long) key).longValue());
			if (!(value instanceof IMessage))
				throw new XDRException(
					"AnsGetProfileOnlineList.GetLength() - Invalid value type. Value must be IMessage.");
			nLength += Serializer.GetMessageLength((IMessage) value);
		}

		return nLength;
	}

	/**
	 * Adds up the same parts as GetLength and validates the same types, so Save() throws on a bad
	 * element before allocating or writing anything.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(154638890);
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
			nMaxLength += Serializer.GetLongLength(((Long) element).longValue());
		}

		nMaxLength += 4;
		Vector vectorKey = new Vector(profileMap.keySet());
		for (int i = 0; i < vectorKey.size(); i++) {
			Object key = vectorKey.elementAt(i);
			Object value = profileMap.get(key);
			if (!(key instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnlineList.GetLength() - Invalid key type. Key must be Long.");
			nMaxLength += Serializer.GetLongLength(((Long) key).longValue());
			if (!(value instanceof IMessage))
				throw new XDRException(
					"AnsGetProfileOnlineList.GetLength() - Invalid value type. Value must be IMessage.");
			nMaxLength += Serializer.GetMessageLength((IMessage) value);
		}

		return nMaxLength;
	}

	public String GetName() {
		return "AnsGetProfileOnlineList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// Offsets from 0 to data.length - 1 are accepted; for an 8-byte array, offset 8 or -1
		// throws.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("AnsGetProfileOnlineList.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// With the flag false, the first int must equal the id; with it true, reading begins with
		// the header at nOffset.
		if (!bSubMessageFlag && 154638890 != buffer.getInt())
			throw new XDRException("AnsGetProfileOnlineList.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		// Clearing before reading keeps a reused object from mixing old members with newly loaded
		// ones.
		memberNoList.clear();
		int sz1 = Serializer.LoadInt(buffer);
		for (int i1 = 0; i1 < sz1; i1++) {
			Long value1 = new Long(Serializer.LoadLong(buffer));
			memberNoList.addElement(value1);
		}

		profileMap.clear();
		int sz2 = Serializer.LoadInt(buffer);
		// A duplicate key in the data replaces the earlier value, so the map may hold fewer
		// entries than sz2; a count of zero or less leaves it empty.
		for (int i2 = 0; i2 < sz2; i2++) {
			Long key1 = new Long(Serializer.LoadLong(buffer));
			ProfileOnline value2 = new ProfileOnline();
			Serializer.LoadMessage(buffer, value2);
			profileMap.put(key1, value2);
		}

		// Bytes consumed from nOffset: loading from offset 10 to position 42 returns 32.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		// Same layout as the array form, but no byte count is returned.
		if (!bSubMessageFlag && 154638890 != dataInputStream.readInt())
			throw new XDRException("AnsGetProfileOnlineList.Load() - Invalid message identifier");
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
			ProfileOnline value2 = new ProfileOnline();
			Serializer.LoadMessage(dataInputStream, value2);
			profileMap.put(key1, value2);
		}

	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		// Checks run during writing, so a wrong element or entry type throws only after the id,
		// the header and earlier items have already reached the stream.
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(154638890);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveInt(dataOutputStream, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(dataOutputStream, ((Long) element).longValue());
		}

		Vector vectorKey = new Vector(profileMap.keySet());
		Serializer.SaveInt(dataOutputStream, vectorKey.size());
		for (int i = 0; i < vectorKey.size(); i++) {
			Object key = vectorKey.elementAt(i);
			Object value = profileMap.get(key);
			if (!(key instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnlineList.Save() - Invalid key type. Key must be Long.");
			Serializer.SaveLong(dataOutputStream, ((Long) key).longValue());
			if (!(value instanceof IMessage))
				throw new XDRException(
					"AnsGetProfileOnlineList.Save() - Invalid value type. Value must be IMessage.");
			Serializer.SaveMessage(dataOutputStream, (IMessage) value);
		}

	}

	public byte[] Save()
		throws IOException, XDRException {
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(154638890);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(buffer, ((Long) element).longValue());
		}

		Vector vectorKey = new Vector(profileMap.keySet());
		Serializer.SaveInt(buffer, vectorKey.size());
		for (int i = 0; i < vectorKey.size(); i++) {
			Object key = vectorKey.elementAt(i);
			Object value = profileMap.get(key);
			if (!(key instanceof Long))
				throw new XDRException(
					"AnsGetProfileOnlineList.Save() - Invalid key type. Key must be Long.");
			Serializer.SaveLong(buffer, ((Long) key).longValue());
			if (!(value instanceof IMessage))
				throw new XDRException(
					"AnsGetProfileOnlineList.Save() - Invalid value type. Value must be IMessage.");
			Serializer.SaveMessage(buffer, (IMessage) value);
		}

		// When the written length is below the reserved size, only the written prefix is copied
		// out; otherwise the full array is returned unchanged.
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
