/*
 * Carries a response made of an answer header, a list of Long member numbers and a map from Long
 * keys to Integer values, and converts it to and from bytes. The wire order is: the message ID
 * (left out when the sub-message flag is set), the header, a count followed by each Long of the
 * list, then a count followed by each key/value pair of the map. GetLength and GetMaxLength add up
 * the sizes of that layout, and Save() uses GetMaxLength to size its buffer. Both Load overloads
 * read fields back in exactly the order the Save overloads write them, so a new field has to go at
 * the same position in all six methods.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class AnsGetCurrentGameNo implements IMessage {
	
	/**
	 * Written as the first int of every standalone message and compared on load; a mismatch makes
	 * Load throw XDRException.
	 */
	public static final int nMsgID = 30620922;
	public AnsHeader header = new AnsHeader();
	/**
	 * Elements must be Long. Nothing checks this on insertion, but GetLength, GetMaxLength and
	 * both Save methods throw XDRException on the first element that is not a Long, null included.
	 */
	public Vector memberNoList = new Vector();
	/**
	 * Keys must be Long and values Integer; a null key or value fails the instanceof checks and
	 * raises XDRException during length calculation or save. Pairs are written in the HashMap's
	 * key iteration order, not in insertion order.
	 */
	public HashMap currentGameNoMap = new HashMap();
	/**
	 * When true, the message ID is left out of the length, is not written by Save, and is neither
	 * read nor checked by Load.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetCurrentGameNo() {
	}
	
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Adds up the encoded size in write order. For example, two members and one pair give ID +
	 * header + 4 + two long lengths + 4 + one long length + one int length; the two literal 4s
	 * cover the counts written before the list and the map.
	 */
	public int GetLength() throws XDRException { 
		int l_Length = 0;
		if (!bSubMessageFlag)
			l_Length = l_Length + Serializer.GetIntLength(nMsgID);
		l_Length = l_Length + Serializer.GetMessageLength(header);
		{
			l_Length = l_Length + 4;
			{
				for (int i = 0; i < memberNoList.size(); i++) {
					Object o = memberNoList.elementAt(i);
					if (!(o instanceof Long)) {
						throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
					}
					l_Length = l_Length + Serializer.GetLongLength((Long)o);
				}
			}
		}
		{
			l_Length = l_Length + 4;
			{
				// Copying the keys lets the loop index by position. The map must not change
				// between this sum and the matching Save, or the sized buffer and the written
				// bytes disagree.
				Vector vKey = new Vector(currentGameNoMap.keySet());
				for (int i = 0; i < vKey.size(); i++) {
					Object key = vKey.elementAt(i);
					Object value = currentGameNoMap.get(key);
					if (!(key instanceof Long)) {
						throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid key type. Key must be Long.");
					}
					l_Length = l_Length + Serializer.GetLongLength((Long)key);
					if (!(value instanceof Integer)) {
						throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid value type. Value must be Integer.");
					}
					l_Length = l_Length + Serializer.GetIntLength((Integer)value);
				}
			}
		}
		return l_Length;
	}
	
	/**
	 * Computes the same sum as GetLength; Save() uses the result as its buffer capacity.
	 */
	public int GetMaxLength() throws XDRException {
		int l_Length = 0;
		if (!bSubMessageFlag)
			l_Length = l_Length + Serializer.GetIntLength(nMsgID);
		l_Length = l_Length + Serializer.GetMessageLength(header);
		{
			l_Length = l_Length + 4;
			{
				for (int i = 0; i < memberNoList.size(); i++) {
					Object o = memberNoList.elementAt(i);
					if (!(o instanceof Long)) {
						throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
					}
					l_Length = l_Length + Serializer.GetLongLength((Long)o);
				}
			}
		}
		{
			l_Length = l_Length + 4;
			{
				Vector vKey = new Vector(currentGameNoMap.keySet());
				for (int i = 0; i < vKey.size(); i++) {
					Object key = vKey.elementAt(i);
					Object value = currentGameNoMap.get(key);
					if (!(key instanceof Long)) {
						throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid key type. Key must be Long.");
					}
					l_Length = l_Length + Serializer.GetLongLength((Long)key);
					if (!(value instanceof Integer)) {
						throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid value type. Value must be Integer.");
					}
					l_Length = l_Length + Serializer.GetIntLength((Integer)value);
				}
			}
		}
		return l_Length;
	}
	
	public String GetName() {
		return "AnsGetCurrentGameNo";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Reads one message starting at offset and returns the number of bytes consumed; for example,
	 * starting at 10 and ending at position 42 returns 32. An offset outside the array throws
	 * before anything is read.
	 */
	public int Load(byte[] byteBuffer, int offset) throws java.io.IOException, XDRException {
		if ((offset >= byteBuffer.length) || (offset < 0))
			throw new XDRException("AnsGetCurrentGameNo.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(byteBuffer);
		((Buffer) bb).position(offset);
		// Only a standalone message carries the ID, so with the flag set, reading starts directly
		// at the header.
		if ((!bSubMessageFlag) && (nMsgID != bb.getInt()))
			throw new XDRException("AnsGetCurrentGameNo.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		// Clearing first makes the loaded content replace, rather than append to, what the list
		// held; a count of zero or below leaves it empty.
		memberNoList.clear();
		{
			int nSizeOfMemberNoList = Serializer.LoadInt(bb);
			for (int i = 0; i < nSizeOfMemberNoList; i++) {
				Long o = new Long(Serializer.LoadLong(bb));
				memberNoList.addElement(o);
			}
		}
		currentGameNoMap.clear();
		{
			int nSizeOfCurrentGameNoMap = Serializer.LoadInt(bb);
			for (int i = 0; i < nSizeOfCurrentGameNoMap; i++) {
				Long key = new Long(Serializer.LoadLong(bb));
				Integer value = new Integer(Serializer.LoadInt(bb));
				// A key repeated in the input overwrites the earlier value, so the map can end up
				// with fewer entries than the count read.
				currentGameNoMap.put(key, value);
			}
		}
		return bb.position() - offset;
	}

	/**
	 * Same field order and checks as the byte-array form, but with no offset check and no count of
	 * consumed bytes.
	 */
	public void Load(InputStream inputStream) throws java.io.IOException, XDRException {
		DataInputStream dis = new DataInputStream(inputStream);
		if ((!bSubMessageFlag) && (nMsgID != dis.readInt()))
			throw new XDRException("AnsGetCurrentGameNo.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		memberNoList.clear();
		{
			int nSizeOfMemberNoList = Serializer.LoadInt(dis);
			for (int i = 0; i < nSizeOfMemberNoList; i++) {
				Long o = new Long(Serializer.LoadLong(dis));
				memberNoList.addElement(o);
			}
		}
		currentGameNoMap.clear();
		{
			int nSizeOfCurrentGameNoMap = Serializer.LoadInt(dis);
			for (int i = 0; i < nSizeOfCurrentGameNoMap; i++) {
				Long key = new Long(Serializer.LoadLong(dis));
				Integer value = new Integer(Serializer.LoadInt(dis));
				currentGameNoMap.put(key, value);
			}
		}
	}
	
	/**
	 * The list count is written before its elements are type-checked, so an invalid element throws
	 * after part of the message is already in the stream.
	 */
	public void Save(OutputStream outputStream) throws java.io.IOException, XDRException { 
		DataOutputStream das = new DataOutputStream(outputStream);
		if (!bSubMessageFlag)
			das.writeInt(nMsgID);
		Serializer.SaveMessage(das, header);
		{
			Serializer.SaveInt(das, memberNoList.size());
			for (int i = 0; i < memberNoList.size(); i++) {
				Object o = memberNoList.elementAt(i);
				if (!(o instanceof Long)) {
					throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
				}
				Serializer.SaveLong(das, (Long)o);
			}
		}
		{
			// The map count comes from this key snapshot, so it always equals the number of pairs
			// the loop writes.
			Vector vKey = new Vector(currentGameNoMap.keySet());
			Serializer.SaveInt(das, vKey.size());
			for (int i = 0; i < vKey.size(); i++) {
				Object key = vKey.elementAt(i);
				Object value = currentGameNoMap.get(key);
				if (!(key instanceof Long)) {
					throw new XDRException("AnsGetCurrentGameNo.Save() - Invalid key type. Key must be Long.");
				}
				Serializer.SaveLong(das, (Long)key);
				if (!(value instanceof Integer)) {
					throw new XDRException("AnsGetCurrentGameNo.Save() - Invalid value type. Value must be Integer.");
				}
				Serializer.SaveInt(das, (Integer)value);
			}
		}
	}
	
	/**
	 * Writes into a GetMaxLength-sized array and, if fewer bytes were written, returns a trimmed
	 * copy, so the result's length is the actual encoded size.
	 */
	public byte[] Save() throws java.io.IOException, XDRException {
		byte[] toReturn = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(toReturn);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		{
			Serializer.SaveInt(bb, memberNoList.size());
			for (int i = 0; i < memberNoList.size(); i++) {
				Object o = memberNoList.elementAt(i);
				if (!(o instanceof Long)) {
					throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
				}
				Serializer.SaveLong(bb, (Long)o);
			}
		}
		{
			Vector vKey = new Vector(currentGameNoMap.keySet());
			Serializer.SaveInt(bb, vKey.size());
			for (int i = 0; i < vKey.size(); i++) {
				Object key = vKey.elementAt(i);
				Object value = currentGameNoMap.get(key);
				if (!(key instanceof Long)) {
					throw new XDRException("AnsGetCurrentGameNo.Save() - Invalid key type. Key must be Long.");
				}
				Serializer.SaveLong(bb, (Long)key);
				if (!(value instanceof Integer)) {
					throw new XDRException("AnsGetCurrentGameNo.Save() - Invalid value type. Value must be Integer.");
				}
				Serializer.SaveInt(bb, (Integer)value);
			}
		}
		if (bb.position() != toReturn.length) {
			byte[] retValue = new byte[bb.position()];
			System.arraycopy(toReturn, 0, retValue, 0, bb.position());
			return retValue;
		}
		return toReturn;
	}

	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
