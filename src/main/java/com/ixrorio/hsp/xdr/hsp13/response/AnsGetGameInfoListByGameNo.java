/*
 * Converts a response made of a header, a list of ints and an int-to-message map to XDR bytes and
 * back, through a byte array or streams. GetLength and GetMaxLength sum the parts in the order
 * Save writes them: the optional ID, the header, the list count and values, then the map count and
 * each key followed by its value. The list and the map are encoded independently; nothing checks
 * that the keys match the listed numbers. The sub-message flag, read by every length, save and
 * load method, removes the ID from both ends, so writer and reader must agree on it. Load clears
 * and refills both collections in place.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.nio.Buffer;
import java.util.HashMap;
import java.util.Vector;

/**
 * <pre>
 * Structure
 *     ulong msgID
 *     AnsHeader header
 *     list(int) gameNoList
 *     map(int, GameInfo) gameInfoMap
 * </pre>
 */
public class AnsGetGameInfoListByGameNo  implements IMessage {

	/**
	 * Written as the first int unless the flag is set; Load throws if the first int read differs.
	 */
	public final static int nMsgID = 56810474;

	/**
	 * Type : AnsHeader
	 */
	public AnsHeader header;

	/**
	 * Type : Vector
	 */
	public Vector gameNoList;

	/**
	 * Type : HashMap
	 */
	public HashMap gameInfoMap;

	/**
	 * Starts false, so the ID is included until SetSubMessageFlag(true) is called.
	 */
	private boolean bSubMessageFlag;

	public AnsGetGameInfoListByGameNo()	{
		header = new AnsHeader();
		gameNoList = new Vector();
		gameInfoMap = new HashMap();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XDRException	{
		int length = 0;
		if (!GetSubMessageFlag()) {
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(this.header);
		// Four bytes for the list count written before the ints.
		length += 4;
		for (int i = 0; i < gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			if(!(obj instanceof Integer)) {
				throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
			length += Serializer.GetIntLength((Integer)obj);
		}
		// Four bytes for the map entry count written before the pairs.
		length += 4;
		{
			// Keys are snapshotted into a Vector, so pairs are visited in the HashMap's key-set
			// iteration order, which is neither insertion nor numeric order.
			Vector keyVector = new Vector(gameInfoMap.keySet());
			for (int i = 0; i < keyVector.size(); i++) {
				Object key = keyVector.elementAt(i);
				Object value = gameInfoMap.get(key);
				// Each key must be an Integer and each value an IMessage; a key mapped to null
				// fails the value test and throws.
				if(!(key instanceof Integer)) {
					throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid key type. Key must be Integer.");
				}
				length += Serializer.GetIntLength((Integer)key);
				if(!(value instanceof IMessage)) {
					throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid value type. Value must be IMessage.");
				}
				length += Serializer.GetMessageLength((IMessage)value);
			}
		}
		return length;
	}

	public int GetMaxLength() throws XDRException	{
		int length = 0;
		if (!GetSubMessageFlag()) {
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(this.header);
		length += 4;
		for (int i = 0; i < gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			if(!(obj instanceof Integer)) {
				throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
			length += Serializer.GetIntLength((Integer)obj);
		}
		length += 4;
		{
			Vector keyVector = new Vector(gameInfoMap.keySet());
			for (int i = 0; i < keyVector.size(); i++) {
				Object key = keyVector.elementAt(i);
				Object value = gameInfoMap.get(key);
				if(!(key instanceof Integer)) {
					throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid key type. Key must be Integer.");
				}
				length += Serializer.GetIntLength((Integer)key);
				if(!(value instanceof IMessage)) {
					throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid value type. Value must be IMessage.");
				}
				length += Serializer.GetMessageLength((IMessage)value);
			}
		}
		return length;
	}

	public String GetName() {
		return "AnsGetGameInfoListByGameNo";
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	public byte[] Save() throws java.io.IOException, XDRException	{

		java.nio.ByteBuffer buffer;

		// The buffer is exactly the summed length, so neither collection may change between sizing
		// and writing.
		buffer = java.nio.ByteBuffer.wrap(new byte[GetMaxLength()]);
		if (!GetSubMessageFlag()) {
			buffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(buffer, this.header);
		Serializer.SaveInt(buffer, gameNoList.size());
		for (int i = 0; i < gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			if(!(obj instanceof Integer)) {
				throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
			Serializer.SaveInt(buffer, (Integer)obj);
		}
		// The map's size is written first; the loop below must then write exactly that many
		// key/value pairs.
		Serializer.SaveInt(buffer, gameInfoMap.size());
		{
			// Iterates a snapshot of the keys; each key is written as an int immediately before
			// its message.
			Vector keyVector = new Vector(gameInfoMap.keySet());
			for (int i = 0; i < keyVector.size(); i++) {
				Object key = keyVector.elementAt(i);
				Object value = gameInfoMap.get(key);
				if(!(key instanceof Integer)) {
					throw new XDRException("AnsGetGameInfoListByGameNo.Save() - Invalid key type. Key must be Integer.");
				}
				Serializer.SaveInt(buffer, (Integer)key);
				if(!(value instanceof IMessage)) {
					throw new XDRException("AnsGetGameInfoListByGameNo.Save() - Invalid value type. Value must be IMessage.");
				}
				Serializer.SaveMessage(buffer, (IMessage)value);
			}
		}

		// Trimmed to the write position only if fewer bytes were written than allocated.
		byte[] buf = buffer.array();
		if (buffer.position() != buf.length) {
			byte[] tmp = new byte[buffer.position()];
			System.arraycopy(buf, 0, tmp, 0, buffer.position());
			buf = tmp;
		}

		return buf;
	}

	/**
	 * Same layout as Save(), written through a DataOutputStream; a failed type check leaves the
	 * earlier bytes already in out.
	 */
	public void Save(java.io.OutputStream out) throws java.io.IOException, XDRException {

		java.io.DataOutputStream xdrOut;

		xdrOut = new java.io.DataOutputStream(out);
		if (!GetSubMessageFlag()) {
			xdrOut.writeInt(nMsgID);
		}

		Serializer.SaveMessage(xdrOut, this.header);
		Serializer.SaveInt(xdrOut, gameNoList.size());
		for (int i = 0; i < gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			if(!(obj instanceof Integer)) {
				throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
			Serializer.SaveInt(xdrOut, (Integer)obj);
		}
		{
			// Here the count comes from the key snapshot, which holds the same number as
			// gameInfoMap.size().
			Vector keyVector = new Vector(gameInfoMap.keySet());
			Serializer.SaveInt(xdrOut, keyVector.size());
			for (int i = 0; i < keyVector.size(); i++) {
				Object key = keyVector.elementAt(i);
				Object value = gameInfoMap.get(key);
				if(!(key instanceof Integer)) {
					throw new XDRException("AnsGetGameInfoListByGameNo.Save() - Invalid key type. Key must be Integer.");
				}
				Serializer.SaveInt(xdrOut, (Integer)key);
				if(!(value instanceof IMessage)) {
					throw new XDRException("AnsGetGameInfoListByGameNo.Save() - Invalid value type. Value must be IMessage.");
				}
				Serializer.SaveMessage(xdrOut, (IMessage)value);
			}
		}

	}

	public int Load(byte[] data, int offset) throws java.io.IOException, XDRException {

		java.nio.ByteBuffer buffer;

		// Rejects an offset outside [0, data.length), so an empty array always throws.
		if (offset >= data.length || offset < 0) {
			throw new XDRException("AnsGetGameInfoListByGameNo.Load() - Invalid value of offset");
		}

		buffer = java.nio.ByteBuffer.wrap(data);
		((Buffer) buffer).position(offset);

		// The && skips the ID read when the flag is set, so decoding then starts at the header.
		if (!GetSubMessageFlag() && nMsgID != buffer.getInt()) {
			throw new XDRException("AnsGetGameInfoListByGameNo.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buffer, this.header);
		// The list is cleared before reading; a zero or negative count leaves it empty.
		gameNoList.clear();
		int gameNoListSize = Serializer.LoadInt(buffer);
		for (int i = 0; i < gameNoListSize; i++) {
			Integer obj = new Integer(Serializer.LoadInt(buffer));
			gameNoList.addElement(obj);
		}
		// The map is cleared too; each value is rebuilt as a GameInfo.
		gameInfoMap.clear();
		int gameInfoMapSize = Serializer.LoadInt(buffer);
		for (int i = 0; i < gameInfoMapSize; i++) {
			Integer key = new Integer(Serializer.LoadInt(buffer));
			GameInfo value = new GameInfo();
			Serializer.LoadMessage(buffer, value);
			// A key repeated in the input replaces the earlier value, so the map can end up
			// smaller than the count read. For example, keys 5, 7, 5 leave two entries.
			gameInfoMap.put(key, value);
		}

		// Bytes read from offset, for example 60 when reading starts at 0 and stops at position
		// 60.
		return buffer.position() - offset;
	}

	/**
	 * Decodes the same layout from a stream and returns nothing; readInt throws EOFException if
	 * the stream ends before the ID.
	 */
	public void Load(java.io.InputStream in) throws java.io.IOException, XDRException {

		java.io.DataInputStream xdrIn;

		xdrIn = new java.io.DataInputStream(in);
		if (!GetSubMessageFlag() && nMsgID != xdrIn.readInt()) {
			throw new XDRException("AnsGetGameInfoListByGameNo.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(xdrIn, this.header);
		gameNoList.clear();
		int gameNoListSize = Serializer.LoadInt(xdrIn);
		for (int i = 0; i < gameNoListSize; i++) {
			Integer obj = new Integer(Serializer.LoadInt(xdrIn));
			gameNoList.addElement(obj);
		}
		gameInfoMap.clear();
		int gameInfoMapSize = Serializer.LoadInt(xdrIn);
		for (int i = 0; i < gameInfoMapSize; i++) {
			Integer key = new Integer(Serializer.LoadInt(xdrIn));
			GameInfo value = new GameInfo();
			Serializer.LoadMessage(xdrIn, value);
			gameInfoMap.put(key, value);
		}

	}

	/**
	 * Must be set identically before Save and the matching Load, since it changes whether the ID
	 * is present.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}

}
