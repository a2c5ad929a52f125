/*
 * Turns a response into bytes and back again: a header, a list of Long member numbers with its
 * count in front, and a map from Long keys to String values, also with its count in front.
 * GetLength and GetMaxLength add up the sizes of the same fields that Save writes and Load reads,
 * in the same order: optional message ID, header, list count and elements, map count and entries.
 * The bSubMessageFlag field is shared by every method and decides whether the leading int ID is
 * present. Save() sizes its buffer with GetMaxLength and trims it afterwards.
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
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class AnsGetGameUserDataList implements IMessage {

	/**
	 * Written first and checked on load unless the sub-message flag is set; a mismatch makes Load
	 * throw XDRException.
	 */
	public static final int nMsgID = 0x09062ECA;
	
	public AnsHeader header = new AnsHeader();
	/**
	 * Holds only Long elements; any other type is rejected with XDRException when sizing or
	 * saving, not when it is added.
	 */
	public Vector memberNoList = new Vector();
	/**
	 * Keys must be Long and values String, and this is checked only during sizing and saving.
	 * Entries go out in HashMap keySet iteration order, not in insertion order.
	 */
	public HashMap gameUserDataMap = new HashMap();
	
	/**
	 * When true, the message is nested inside another one and its ID int is neither counted,
	 * written nor read.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XDRException {
		int sum = 0;
		if( bSubMessageFlag == false ) {
			sum += Serializer.GetIntLength(nMsgID);
		}
		sum += Serializer.GetMessageLength(header);
		
		// Accounts for the 4-byte element count that precedes the list, so an empty list still
		// adds 4.
		sum += 4;
		for( int i = 0; i < memberNoList.size(); i++ ) {
			Object el = memberNoList.elementAt(i);
			if (el instanceof Long) {
				sum += Serializer.GetLongLength(((Long)el).longValue());
			} else {
				throw new XDRException("AnsGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		
		sum += 4;
		// Copies the keys into a Vector so they can be indexed; each value is then fetched back
		// from the map by its key.
		Vector keyList = new Vector( gameUserDataMap.keySet() );
		for( int i = 0; i < keyList.size(); i++ ) {
			Object key = keyList.elementAt(i);
			Object value = gameUserDataMap.get(key);
			if (key instanceof Long) {
				sum += Serializer.GetLongLength(((Long)key).longValue());
			} else {
				throw new XDRException("AnsGetGameUserDataList.GetLength() - Invalid key type. Key must be Long.");
			}
			if (value instanceof String) {
				sum += Serializer.GetStringLength((String) value, "");
			} else {
				throw new XDRException("AnsGetGameUserDataList.GetLength() - Invalid value type. Value must be String.");
			}
		}
		
		return sum;
	}

	/**
	 * Same walk as GetLength, except that each value is sized with GetStringMaxLength. Save()
	 * allocates its ByteBuffer from this result, so any field Save writes must also be counted
	 * here, or the buffer overflows.
	 */
	public int GetMaxLength() throws XDRException {
		int sum = 0;
		if( bSubMessageFlag == false ) {
			sum += Serializer.GetIntLength(nMsgID);
		}
		sum += Serializer.GetMessageLength((IMessage)header);
		
		sum += 4;
		for( int i = 0; i < memberNoList.size(); i++ ) {
			Object el = memberNoList.elementAt(i);
			if (el instanceof Long) {
				sum += Serializer.GetLongLength(((Long)el).longValue());
			} else {
				throw new XDRException("AnsGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		
		sum += 4;
		Vector keyList = new Vector( gameUserDataMap.keySet() );
		for( int i = 0; i < keyList.size(); i++ ) {
			Object key = keyList.elementAt(i);
			Object value = gameUserDataMap.get(key);
			if (key instanceof Long) {
				sum += Serializer.GetLongLength(((Long)key).longValue());
			} else {
				throw new XDRException("AnsGetGameUserDataList.GetLength() - Invalid key type. Key must be Long.");
			}
			if (value instanceof String) {
				sum += Serializer.GetStringMaxLength((String) value, "");
			} else {
				throw new XDRException("AnsGetGameUserDataList.GetLength() - Invalid value type. Value must be String.");
			}
		}
		
		return sum;
	}

	public String GetName() {
		return "AnsGetGameUserDataList";
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	/**
	 * Parses from nOffset, which must lie in 0..length-1, and returns the number of bytes
	 * consumed. For example, starting at offset 10 and finishing at position 58 returns 48.
	 */
	public int Load(byte[] inStream, int nOffset) throws IOException, XDRException {
		if( nOffset >= inStream.length || nOffset < 0 ) {
			throw new XDRException("AnsGetGameUserDataList.Load() - Invalid value of offset");
		}
		
		ByteBuffer bb = ByteBuffer.wrap(inStream);
		bb.position(nOffset);
		
		if( bSubMessageFlag == false ) {
			// The local variable shadows the static constant, so the check below reaches the
			// constant through this.nMsgID.
			int nMsgID = bb.getInt();
			if( this.nMsgID != nMsgID ) {
				throw new XDRException("AnsGetGameUserDataList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( bb, header);
		
		// Clearing first lets one instance be reloaded without keeping elements from an earlier
		// message.
		memberNoList.clear();
		int count_memberNoList = Serializer.LoadInt(bb);
		for( int i = 0; i < count_memberNoList; i++ ) {
			Long el = new Long(Serializer.LoadLong(bb));
			memberNoList.addElement(el);
		}
		
		gameUserDataMap.clear();
		// The count is taken from the data; a zero or negative count skips the loop and leaves the
		// map empty.
		int count_gameUserDataMap = Serializer.LoadInt(bb);
		for( int i = 0; i < count_gameUserDataMap; i++ ) {
			Long key = new Long(Serializer.LoadLong(bb));
			String value = Serializer.LoadString(bb, "");
			// A repeated key in the data replaces the earlier value, so the map can hold fewer
			// entries than the count read.
			gameUserDataMap.put(key, value);
		}
		
		return bb.position() - nOffset;
	}

	/**
	 * Reads the fields in the same order as the array overload, but sequentially and without
	 * returning a byte count. The wrapping DataInputStream is not closed here.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream stream = new DataInputStream(in);
		
		if( bSubMessageFlag == false ) {
			int nMsgID = stream.readInt();
			if( this.nMsgID != nMsgID ) {
				throw new XDRException("AnsGetGameUserDataList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( stream, header);
		
		memberNoList.clear();
		int count_memberNoList = Serializer.LoadInt(stream);
		for( int iLoad = 0; iLoad < count_memberNoList; iLoad++ ) {
			Long el = new Long(Serializer.LoadLong(stream));
			memberNoList.addElement(el);
		}
		
		gameUserDataMap.clear();
		int count_gameUserDataMap = Serializer.LoadInt(stream);
		for( int iLoad = 0; iLoad < count_gameUserDataMap; iLoad++ ) {
			Long key = new Long(Serializer.LoadLong(stream));
			String value = Serializer.LoadString(stream, "");
			gameUserDataMap.put(key, value);
		}
	}

	/**
	 * The order here (ID, header, then each collection as an int count followed by its items) must
	 * match both Load overloads. A type error found mid-collection throws after earlier fields
	 * have already reached the stream.
	 */
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream stream = new DataOutputStream(out);
		
		if( bSubMessageFlag == false ) {
			stream.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage( stream, header);
		
		Serializer.SaveInt( stream, memberNoList.size() );
		for( int iSave = 0; iSave < memberNoList.size(); iSave++ ) {
			Object el = memberNoList.elementAt(iSave);
			if (el instanceof Long) {
				Serializer.SaveLong(stream, ((Long)el).longValue() );
			} else {
				throw new XDRException("AnsGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		
		// The count comes from the key snapshot, so it equals the number of entries the loop
		// writes.
		Vector keyList = new Vector( gameUserDataMap.keySet() );
		Serializer.SaveInt( stream, keyList.size() );
		for( int iSave = 0; iSave < keyList.size(); iSave++ ) {
			Object key = keyList.elementAt(iSave);
			Object value = gameUserDataMap.get(key);
			if (key instanceof Long) {
				Serializer.SaveLong(stream, ((Long)key).longValue() );
			} else {
				throw new XDRException("AnsGetGameUserDataList.Save() - Invalid key type. Key must be Long.");
			}
			if (value instanceof String) {
				Serializer.SaveString(stream, (String) value, "");
			} else {
				throw new XDRException("AnsGetGameUserDataList.Save() - Invalid value type. Value must be String.");
			}
		}
	}

	/**
	 * Writes into an array of GetMaxLength bytes, then returns only the bytes actually written.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		
		if( bSubMessageFlag == false ) {
			bb.putInt(nMsgID);
		}
		
		Serializer.SaveMessage( bb, header);
		
		Serializer.SaveInt( bb, memberNoList.size() );
		for( int iSave = 0; iSave < memberNoList.size(); iSave++ ) {
			Object el = memberNoList.elementAt(iSave);
			if (el instanceof Long) {
				Serializer.SaveLong(bb, ((Long)el).longValue() );
			} else {
				throw new XDRException("AnsGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		
		Vector keyList = new Vector( gameUserDataMap.keySet() );
		Serializer.SaveInt( bb, keyList.size() );
		for( int iSave = 0; iSave < keyList.size(); iSave++ ) {
			Object key = keyList.elementAt(iSave);
			Object value = gameUserDataMap.get(key);
			if (key instanceof Long) {
				Serializer.SaveLong(bb, ((Long)key).longValue() );
			} else {
				throw new XDRException("AnsGetGameUserDataList.Save() - Invalid key type. Key must be Long.");
			}
			if (value instanceof String) {
				Serializer.SaveString(bb, (String) value, "");
			} else {
				throw new XDRException("AnsGetGameUserDataList.Save() - Invalid value type. Value must be String.");
			}
		}
		
		byte[] out = buff;
		// When the written length equals the allocation, the buffer is returned as is and no copy
		// is made.
		if( bb.position() != buff.length ) {
			out = new byte[bb.position()];
			System.arraycopy( buff, 0, out, 0, bb.position() );
		}
		
		return out;
	}

	/**
	 * Set it the same way before saving and before loading the matching bytes, or the ID int will
	 * be misread as header data.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
