/*
 * Serializes the response and reads it back, and each of the six length, Save and Load methods
 * visits the fields in the same order. Save accepts any IMessage as a map value, but Load always
 * rebuilds values as GameClient2, so stored values keep their type across a round trip only when
 * they are GameClient2. Map entries go out in the key set's iteration order, which HashMap leaves
 * unspecified; Load does not depend on that order because it rebuilds the map by key. The
 * sub-message flag must be set before Load or Save, since it decides whether the leading ID is
 * present.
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
 * Response carrying the header, a list of int game numbers and a map from int keys to GameClient2
 * messages, in that order. Same layout as AnsGetReleasedGameClientByGameNo with GameClient2 values.
 */
public class AnsGetReleasedGameClient2ByGameNo implements IMessage {
	/**
	 * Must stay equal to the literal in GetID, Load and Save, or Load rejects this class's own
	 * output.
	 */
	public static final int nMsgID = 207290410;
	public AnsHeader header;
	/**
	 * Every element must be an Integer; the length and Save methods throw XDRException on anything
	 * else, null included.
	 */
	public Vector gameNoList;
	/**
	 * Keys must be Integer and values IMessage; a null key or null value fails the type checks and
	 * throws.
	 */
	public HashMap gameClientMap;
	/**
	 * False by default so a standalone message carries its ID; set true when this message is
	 * embedded in another.
	 */
	private boolean bSubMessageFlag;

	public AnsGetReleasedGameClient2ByGameNo() {
		header = new AnsHeader();
		gameNoList = new Vector();
		gameClientMap = new HashMap();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 207290410;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(207290410);
		nLength += Serializer.GetMessageLength(header);
		// Four bytes for the game number count written before the list.
		nLength += 4;
		for (int i = 0; i < gameNoList.size(); i++) {
			Object element = gameNoList.elementAt(i);
			if (!(element instanceof Integer))
				throw new XDRException(
					"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			nLength += Serializer.GetIntLength(((Integer) element).intValue());
		}

		// Four bytes for the map entry count.
		nLength += 4;
		// The key set is copied once so the loop indexes a fixed list; each value is then fetched
		// by its key.
		Vector keys = new Vector(gameClientMap.keySet());
		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = gameClientMap.get(key);
			if (!(key instanceof Integer))
				throw new XDRException(
					"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid key type. Key must be Integer.");
			nLength += Serializer.GetIntLength(((Integer) key).intValue());
			// Checked after the key's length is added, so a bad value throws even though its key
			// was valid.
			if (!(value instanceof IMessage))
				throw new XDRException(
					"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid value type. Value must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((IMessage) value);
		}


		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		// Nothing here has a separate maximum, so this returns the same total as GetLength.
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(207290410);
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += 4;
		for (int i = 0; i < gameNoList.size(); i++) {
			Object element = gameNoList.elementAt(i);
			if (!(element instanceof Integer))
				throw new XDRException(
					"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			nMaxLength += Serializer.GetIntLength(((Integer) element).intValue());
		}

		nMaxLength += 4;
		Vector keys = new Vector(gameClientMap.keySet());
		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = gameClientMap.get(key);
			if (!(key instanceof Integer))
				throw new XDRException(
					"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid key type. Key must be Integer.");
			nMaxLength += Serializer.GetIntLength(((Integer) key).intValue());
			if (!(value instanceof IMessage))
				throw new XDRException(
					"AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid value type. Value must be XDR.IMessage.");
			nMaxLength += Serializer.GetMessageLength((IMessage) value);
		}


		return nMaxLength;
	}

	public String GetName() {
		return "AnsGetReleasedGameClient2ByGameNo";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// Offsets below zero or at or past the end throw, so an empty array always fails; a
		// 10-byte array accepts offsets 0 to 9.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("AnsGetReleasedGameClient2ByGameNo.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// Reads the four-byte ID only for a standalone message; nested, decoding starts at the
		// header.
		if (!bSubMessageFlag && 207290410 != buffer.getInt())
			throw new XDRException("AnsGetReleasedGameClient2ByGameNo.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		// Clearing first makes a reload replace the list instead of adding to it.
		gameNoList.clear();
		int sz1 = Serializer.LoadInt(buffer);
		for (int i1 = 0; i1 < sz1; i1++) {
			gameNoList.addElement(Integer.valueOf(Serializer.LoadInt(buffer)));
		}

		// Cleared for the same reason; if decoding fails partway, the map keeps only the entries
		// read so far.
		gameClientMap.clear();
		int sz2 = Serializer.LoadInt(buffer);
		for (int i2 = 0; i2 < sz2; i2++) {
			// Each entry is a key followed by a GameClient2 decoded in place; a repeated key
			// overwrites the earlier entry, so three entries sharing one key leave a single entry
			// in the map.
			Integer key2 = Integer.valueOf(Serializer.LoadInt(buffer));
			GameClient2 value2 = new GameClient2();
			Serializer.LoadMessage(buffer, value2);
			gameClientMap.put(key2, value2);
		}

		// Returns bytes consumed from nOffset; starting at 8 and ending at 200 returns 192.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		// readInt throws EOFException if the stream ends before the four ID bytes arrive.
		if (!bSubMessageFlag && 207290410 != dataInputStream.readInt())
			throw new XDRException("AnsGetReleasedGameClient2ByGameNo.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		gameNoList.clear();
		int sz1 = Serializer.LoadInt(dataInputStream);
		for (int i1 = 0; i1 < sz1; i1++) {
			gameNoList.addElement(Integer.valueOf(Serializer.LoadInt(dataInputStream)));
		}

		gameClientMap.clear();
		int sz2 = Serializer.LoadInt(dataInputStream);
		for (int i2 = 0; i2 < sz2; i2++) {
			Integer key2 = Integer.valueOf(Serializer.LoadInt(dataInputStream));
			GameClient2 value2 = new GameClient2();
			Serializer.LoadMessage(dataInputStream, value2);
			gameClientMap.put(key2, value2);
		}

	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		// Writes directly to the stream, so a type error in a later element throws after earlier
		// fields are already written.
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(207290410);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveInt(dataOutputStream, gameNoList.size());
		for (int i = 0; i < gameNoList.size(); i++) {
			Object element = gameNoList.elementAt(i);
			if (!(element instanceof Integer))
				throw new XDRException(
					"AnsGetReleasedGameClient2ByGameNo.Save() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(dataOutputStream, ((Integer) element).intValue());
		}

		// The count comes from the same key copy that is walked, so count and entries agree.
		Vector keys = new Vector(gameClientMap.keySet());
		Serializer.SaveInt(dataOutputStream, keys.size());
		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = gameClientMap.get(key);
			if (!(key instanceof Integer))
				throw new XDRException(
					"AnsGetReleasedGameClient2ByGameNo.Save() - Invalid key type. Key must be Integer.");
			Serializer.SaveInt(dataOutputStream, ((Integer) key).intValue());
			if (!(value instanceof IMessage))
				throw new XDRException(
					"AnsGetReleasedGameClient2ByGameNo.Save() - Invalid value type. Value must be XDR.IMessage.");
			Serializer.SaveMessage(dataOutputStream, (IMessage) value);
		}

	}

	public byte[] Save()
		throws IOException, XDRException {
		// Sizes the array from GetMaxLength before writing; a type error thrown there stops Save()
		// before any bytes are produced.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(207290410);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, gameNoList.size());
		for (int i = 0; i < gameNoList.size(); i++) {
			Object element = gameNoList.elementAt(i);
			if (!(element instanceof Integer))
				throw new XDRException(
					"AnsGetReleasedGameClient2ByGameNo.Save() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(buffer, ((Integer) element).intValue());
		}

		// The count comes from the same key copy that is walked, so count and entries agree.
		Vector keys = new Vector(gameClientMap.keySet());
		Serializer.SaveInt(buffer, keys.size());
		for (int i = 0; i < keys.size(); i++) {
			Object key = keys.elementAt(i);
			Object value = gameClientMap.get(key);
			if (!(key instanceof Integer))
				throw new XDRException(
					"AnsGetReleasedGameClient2ByGameNo.Save() - Invalid key type. Key must be Integer.");
			Serializer.SaveInt(buffer, ((Integer) key).intValue());
			if (!(value instanceof IMessage))
				throw new XDRException(
					"AnsGetReleasedGameClient2ByGameNo.Save() - Invalid value type. Value must be XDR.IMessage.");
			Serializer.SaveMessage(buffer, (IMessage) value);
		}

		int nNewDataLength = buffer.position();
		// Only a shorter write triggers the copy into an exact-size array; an exact fit returns
		// the buffer array itself.
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	/**
	 * Change this only between whole Load or Save calls, because it changes where the header
	 * starts.
	 */
	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
