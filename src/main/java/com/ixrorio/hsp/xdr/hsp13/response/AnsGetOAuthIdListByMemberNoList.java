/*
 * Holds a response that pairs a list of member numbers with a map from member number to OAuth id
 * string, and converts it to and from the XDR wire form. Each collection goes out as a count,
 * which the length methods reckon at 4 bytes, followed by its entries. List items are longs, and
 * map entries are a long key then a string value. The length methods and both Save methods check
 * each element's type and throw XDRException on a mismatch, while both Load methods clear and
 * refill the collections from the counts they read. The sub-message flag decides in each method
 * whether the message ID int leads.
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

/**
 * Response with a member number list and a map from member number to OAuth id. Wire order: message
 * ID (omitted when nested), header, member list, id map.
 */
public class AnsGetOAuthIdListByMemberNoList implements IMessage {
	public static final int nMsgID = 266190858;
	public AnsHeader header;
	/**
	 * Raw Vector that must hold only Long values; anything else makes the length and Save methods
	 * throw.
	 */
	public Vector memberNoList;
	/**
	 * Raw HashMap whose keys must be Long and values String; a null value fails the instanceof
	 * check and throws too.
	 */
	public HashMap oauthIdMap;
	private boolean bSubMessageFlag;

	public AnsGetOAuthIdListByMemberNoList() {
		header = new AnsHeader();
		memberNoList = new Vector();
		oauthIdMap = new HashMap();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 266190858;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(266190858);
		nLength += Serializer.GetMessageLength(header);
		// Fixed 4 for the list count written ahead of the items; with 3 members the list part adds
		// 4 plus three long lengths.
		nLength += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			nLength += Serializer.GetLongLength(((Long) element).longValue());
		}

		// Second fixed 4, for the count of map entries.
		nLength += 4;
		// The keys are copied into a Vector so they can be indexed; HashMap order is unspecified,
		// so entry order on the wire can vary, and Load does not depend on it.
		Vector keys = new Vector(oauthIdMap.keySet());
		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = oauthIdMap.get(key);
			if (!(key instanceof Long))
				throw new XDRException(
					"AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid key type. Key must be Long.");
			nLength += Serializer.GetLongLength(((Long) key).longValue());
			if (!(value instanceof String))
				throw new XDRException(
					"AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid value type. Value must be String.");
			nLength += Serializer.GetStringLength((String) value, "");
		}


		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(266190858);
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			nMaxLength += Serializer.GetLongLength(((Long) element).longValue());
		}

		nMaxLength += 4;
		Vector keys = new Vector(oauthIdMap.keySet());
		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = oauthIdMap.get(key);
			if (!(key instanceof Long))
				throw new XDRException(
					"AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid key type. Key must be Long.");
			nMaxLength += Serializer.GetLongLength(((Long) key).longValue());
			if (!(value instanceof String))
				throw new XDRException(
					"AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid value type. Value must be String.");
			// This line is the only one where the sum differs from GetLength.
			nMaxLength += Serializer.GetStringMaxLength((String) value, "");
		}


		return nMaxLength;
	}

	public String GetName() {
		return "AnsGetOAuthIdListByMemberNoList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// Rejects an offset outside the array before any reading starts.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("AnsGetOAuthIdListByMemberNoList.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		if (!bSubMessageFlag && 266190858 != buffer.getInt())
			throw new XDRException("AnsGetOAuthIdListByMemberNoList.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		// Clearing first makes a repeated Load replace the old contents rather than append to
		// them.
		memberNoList.clear();
		// The count comes from the data; zero or a negative value skips the loop and leaves the
		// list empty.
		int sz1 = Serializer.LoadInt(buffer);
		for (int i1 = 0; i1 < sz1; i1++) {
			memberNoList.addElement(Long.valueOf(Serializer.LoadLong(buffer)));
		}

		oauthIdMap.clear();
		int sz2 = Serializer.LoadInt(buffer);
		for (int i2 = 0; i2 < sz2; i2++) {
			Long key2 = Long.valueOf(Serializer.LoadLong(buffer));
			String value2 = Serializer.LoadString(buffer, "");
			// A repeated key overwrites the earlier entry, so the map can end up smaller than the
			// count read.
			oauthIdMap.put(key2, value2);
		}

		// Bytes consumed from nOffset onward, so a caller can find where the next message starts.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		// Reads in the same order as the array form but cannot report how many bytes it consumed.
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 266190858 != dataInputStream.readInt())
			throw new XDRException("AnsGetOAuthIdListByMemberNoList.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		memberNoList.clear();
		int sz1 = Serializer.LoadInt(dataInputStream);
		for (int i1 = 0; i1 < sz1; i1++) {
			memberNoList.addElement(Long.valueOf(Serializer.LoadLong(dataInputStream)));
		}

		oauthIdMap.clear();
		int sz2 = Serializer.LoadInt(dataInputStream);
		for (int i2 = 0; i2 < sz2; i2++) {
			Long key2 = Long.valueOf(Serializer.LoadLong(dataInputStream));
			String value2 = Serializer.LoadString(dataInputStream, "");
			oauthIdMap.put(key2, value2);
		}

	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(266190858);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveInt(dataOutputStream, memberNoList.size());
		// A wrong element type throws partway through the loop, after the count and earlier items
		// have already reached the stream.
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetOAuthIdListByMemberNoList.Save() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(dataOutputStream, ((Long) element).longValue());
		}

		// The count comes from the same key copy that is walked, so count and entries agree.
		Vector keys = new Vector(oauthIdMap.keySet());
		Serializer.SaveInt(dataOutputStream, keys.size());
		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = oauthIdMap.get(key);
			if (!(key instanceof Long))
				throw new XDRException(
					"AnsGetOAuthIdListByMemberNoList.Save() - Invalid key type. Key must be Long.");
			Serializer.SaveLong(dataOutputStream, ((Long) key).longValue());
			if (!(value instanceof String))
				throw new XDRException(
					"AnsGetOAuthIdListByMemberNoList.Save() - Invalid value type. Value must be String.");
			Serializer.SaveString(dataOutputStream, (String) value, "");
		}

	}

	public byte[] Save()
		throws IOException, XDRException {
		// GetMaxLength checks each element, key and value type first, so a bad type throws here
		// before anything is allocated or written.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(266190858);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++) {
			Object element = memberNoList.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"AnsGetOAuthIdListByMemberNoList.Save() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(buffer, ((Long) element).longValue());
		}

		// The count comes from the same key copy that is walked, so count and entries agree.
		Vector keys = new Vector(oauthIdMap.keySet());
		Serializer.SaveInt(buffer, keys.size());
		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = oauthIdMap.get(key);
			if (!(key instanceof Long))
				throw new XDRException(
					"AnsGetOAuthIdListByMemberNoList.Save() - Invalid key type. Key must be Long.");
			Serializer.SaveLong(buffer, ((Long) key).longValue());
			if (!(value instanceof String))
				throw new XDRException(
					"AnsGetOAuthIdListByMemberNoList.Save() - Invalid value type. Value must be String.");
			Serializer.SaveString(buffer, (String) value, "");
		}

		int nNewDataLength = buffer.position();
		// Trims to the bytes written: a 200-byte bound with 180 bytes written returns a new
		// 180-byte copy, and an exact fit returns data itself.
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	/**
	 * Must be set before the length, Load or Save calls, since each consults it to add, check or
	 * write the ID int.
	 */
	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
