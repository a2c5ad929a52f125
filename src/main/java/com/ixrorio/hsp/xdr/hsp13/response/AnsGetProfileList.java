/*
 * Holds a list of member numbers and a map from member number to Profile, and converts them to and
 * from a binary layout: an optional int message ID, the header, a counted list of longs, then a
 * counted run of key/value pairs. The two size methods, two Save overloads and two Load overloads
 * walk these fields in the same order, and in each of them the sub-message flag decides whether
 * the ID is present. Map entries are written in the order of a snapshot of the HashMap's key set,
 * which HashMap leaves unspecified, so equal maps need not encode to identical bytes.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import java.util.HashMap;
import java.util.Vector;

public class AnsGetProfileList implements XDR.IMessage {
	/**
	 * Written ahead of the header for a standalone message and required to match on load.
	 */
	public static final int nMsgID = 223005978;

	public AnsHeader header;
	/**
	 * Holds Long elements only; each is written as a long after the list's count.
	 */
	public Vector memberNoList;
	/**
	 * Saving needs Long keys and IMessage values, and any other type throws; Load always fills it
	 * with Long keys and Profile values.
	 */
	public HashMap profileMap;
	/**
	 * When true, the ID is left out of the size, the output and the expected input, so the bytes
	 * start with the header.
	 */
	private boolean bSubMessageFlag;
	
	public AnsGetProfileList() {
		header = new AnsHeader();
		memberNoList = new Vector();
		profileMap = new HashMap();
		bSubMessageFlag = false;
	}
	
	public int GetID() {
		return nMsgID;
	}
	
	/**
	 * Sums the header size, 4 for the member count, each member's long length, 4 for the map
	 * count, and for every entry its key length plus its value's message length; two members and
	 * one entry add 4 + two long lengths + 4 + one long length + one Profile length after the
	 * header.
	 */
	public int GetLength()
		throws XDR.XDRException
	{
		int len = 0;
		Object temp;
		Object key;
		Object value;
		
		if(!this.bSubMessageFlag) {
			len += XDR.Translator.Serializer.GetIntLength(AnsGetProfileList.nMsgID);
		}
		
		len += XDR.Translator.Serializer.GetMessageLength(header);
		len += 4;
		for(int i=0;i<memberNoList.size();i++) {
			temp = memberNoList.elementAt(i);
			// Any element other than Long aborts the size calculation with XDRException.
			if(temp instanceof Long) {
				len += XDR.Translator.Serializer.GetLongLength(((Long)temp).longValue());
			}
			else {
				throw new XDR.XDRException("AnsGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		len += 4;
		// Keys are copied into a Vector so they can be walked by index, and each value is then
		// looked up by its key.
		Vector vectorProfileMap = new Vector(profileMap.keySet());
		for(int i=0;i<vectorProfileMap.size();i++) {
			key = vectorProfileMap.elementAt(i);
			value = profileMap.get(key);
			if(key instanceof Long) {
				len += XDR.Translator.Serializer.GetLongLength(((Long)key).longValue());
			}
			else {
				throw new XDR.XDRException("AnsGetProfileList.GetLength() - Invalid key type. Key must be Long.");
			}
			if(value instanceof XDR.IMessage) {
				len += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)value);
			}
			else {
				throw new XDR.XDRException("AnsGetProfileList.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}
		
		return len;
	}
	
	/**
	 * Matches GetLength field for field, since this message has no strings to size at a maximum.
	 */
	public int GetMaxLength()
		throws XDR.XDRException
	{
		int len = 0;
		Object temp;
		Object key;
		Object value;
		
		if(!this.bSubMessageFlag) {
			len += XDR.Translator.Serializer.GetIntLength(AnsGetProfileList.nMsgID);
		}
		
		len += XDR.Translator.Serializer.GetMessageLength(header);
		len += 4;
		for(int i=0;i<memberNoList.size();i++) {
			temp = memberNoList.elementAt(i);
			if(temp instanceof Long) {
				len += XDR.Translator.Serializer.GetLongLength(((Long)temp).longValue());
			}
			else {
				throw new XDR.XDRException("AnsGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		len += 4;
		Vector vectorProfileMap = new Vector(profileMap.keySet());
		for(int i=0;i<vectorProfileMap.size();i++) {
			key = vectorProfileMap.elementAt(i);
			value = profileMap.get(key);
			if(key instanceof Long) {
				len += XDR.Translator.Serializer.GetLongLength(((Long)key).longValue());
			}
			else {
				throw new XDR.XDRException("AnsGetProfileList.GetLength() - Invalid key type. Key must be Long.");
			}
			if(value instanceof XDR.IMessage) {
				len += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)value);
			}
			else {
				throw new XDR.XDRException("AnsGetProfileList.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}
		
		return len;
	}
	
	public String GetName() {
		return "AnsGetProfileList";
	}
	
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
	
	/**
	 * Returns the number of bytes read from off, after checking that off lies within buf and, for
	 * a standalone message, that the ID matches.
	 */
	public int Load(byte[] buf, int off)
		throws java.io.IOException, XDR.XDRException
	{
		if(off >= buf.length || off < 0)
			throw new XDR.XDRException("AnsGetProfileList.Load() - Invalid value of offset");
		
		int i;
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(buf);
		buffer.position(off);
		
		if(!this.bSubMessageFlag) {
			i = buffer.getInt();
			if(AnsGetProfileList.nMsgID != i)
				throw new XDR.XDRException("AnsGetProfileList.Load() - Invalid message identifier");
		}
		
		XDR.Translator.Serializer.LoadMessage(buffer, header);
		memberNoList.clear();
		int nSize = XDR.Translator.Serializer.LoadInt(buffer);
		for(i=0;i<nSize;i++) {
			Long memberNoListElement = new Long(XDR.Translator.Serializer.LoadLong(buffer));
			memberNoList.addElement(memberNoListElement);
		}
		// Cleared before filling; if the input repeats a key, put keeps the later Profile, so the
		// map ends up with fewer entries than the count read.
		profileMap.clear();
		int nSize2 = XDR.Translator.Serializer.LoadInt(buffer);
		for(i=0;i<nSize2;i++) {
			Long profileMapKey = new Long(XDR.Translator.Serializer.LoadLong(buffer));
			Profile profileMapValue = new Profile();
			XDR.Translator.Serializer.LoadMessage(buffer, profileMapValue);
			profileMap.put(profileMapKey, profileMapValue);
		}
		
		return buffer.position() - off;
	}
	
	/**
	 * Same decoding from a stream, with no offset check and no byte count returned.
	 */
	public void Load(java.io.InputStream is)
		throws java.io.IOException, XDR.XDRException
	{
		int i;
		java.io.DataInputStream din = new java.io.DataInputStream(is);
		if(!this.bSubMessageFlag) {
			i = din.readInt();
			if(AnsGetProfileList.nMsgID != i)
				throw new XDR.XDRException("AnsGetProfileList.Load() - Invalid message identifier");
		}
		
		XDR.Translator.Serializer.LoadMessage(din,header);
		memberNoList.clear();
		int nSize = XDR.Translator.Serializer.LoadInt(din);
		for(i=0;i<nSize;i++) {
			Long memberNoListElement = new Long(XDR.Translator.Serializer.LoadLong(din));
			memberNoList.addElement(memberNoListElement);
		}
		profileMap.clear();
		int nSize2 = XDR.Translator.Serializer.LoadInt(din);
		for(i=0;i<nSize2;i++) {
			Long profileMapKey = new Long(XDR.Translator.Serializer.LoadLong(din));
			Profile profileMapValue = new Profile();
			XDR.Translator.Serializer.LoadMessage(din,profileMapValue);
			profileMap.put(profileMapKey, profileMapValue);
		}
	}
	
	public void Save(java.io.OutputStream os)
		throws java.io.IOException, XDR.XDRException
	{
		Object temp;
		Object key;
		Object value;
		
		java.io.DataOutputStream dout = new java.io.DataOutputStream(os);
		if(!this.bSubMessageFlag) {
			dout.writeInt(AnsGetProfileList.nMsgID);
		}
		
		XDR.Translator.Serializer.SaveMessage(dout, header);
		XDR.Translator.Serializer.SaveInt(dout, memberNoList.size());
		for(int i=0;i<memberNoList.size();i++) {
			temp = memberNoList.elementAt(i);
			if(temp instanceof Long) {
				XDR.Translator.Serializer.SaveLong(dout, ((Long)temp).longValue());
			}
			else {
				throw new XDR.XDRException("AnsGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// The count is taken from the same key snapshot that drives the loop, so the number
		// written matches the entries that follow.
		Vector vectorProfileMap = new Vector(profileMap.keySet());
		XDR.Translator.Serializer.SaveInt(dout, vectorProfileMap.size());
		for(int i=0;i<vectorProfileMap.size();i++) {
			key = vectorProfileMap.elementAt(i);
			value = profileMap.get(key);
			if(key instanceof Long) {
				XDR.Translator.Serializer.SaveLong(dout, ((Long)key).longValue());
			}
			else {
				throw new XDR.XDRException("AnsGetProfileList.Save() - Invalid key type. Key must be Long.");
			}
			if(value instanceof XDR.IMessage) {
				XDR.Translator.Serializer.SaveMessage(dout, (XDR.IMessage)value);
			}
			else {
				throw new XDR.XDRException("AnsGetProfileList.Save() - Invalid value type. Value must be IMessage.");
			}
		}
	}
	
	/**
	 * Allocates GetMaxLength bytes and returns the written prefix, copying only when fewer bytes
	 * were used than allocated.
	 */
	public byte[] Save()
		throws java.io.IOException, XDR.XDRException
	{
		byte[] buf = new byte[GetMaxLength()];
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(buf);
		Object temp;
		Object key;
		Object value;
		
		if(!this.bSubMessageFlag) {
			buffer.putInt(AnsGetProfileList.nMsgID);
		}
		
		XDR.Translator.Serializer.SaveMessage(buffer, header);
		XDR.Translator.Serializer.SaveInt(buffer, memberNoList.size());
		for(int i=0;i<memberNoList.size();i++) {
			temp = memberNoList.elementAt(i);
			if(temp instanceof Long) {
				XDR.Translator.Serializer.SaveLong(buffer, ((Long)temp).longValue());
			}
			else {
				throw new XDR.XDRException("AnsGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Vector vectorProfileMap = new Vector(profileMap.keySet());
		XDR.Translator.Serializer.SaveInt(buffer, vectorProfileMap.size());
		for(int i=0;i<vectorProfileMap.size();i++) {
			key = vectorProfileMap.elementAt(i);
			value = profileMap.get(key);
			if(key instanceof Long) {
				XDR.Translator.Serializer.SaveLong(buffer, ((Long)key).longValue());
			}
			else {
				throw new XDR.XDRException("AnsGetProfileList.Save() - Invalid key type. Key must be Long.");
			}
			if(value instanceof XDR.IMessage) {
				XDR.Translator.Serializer.SaveMessage(buffer, (XDR.IMessage)value);
			}
			else {
				throw new XDR.XDRException("AnsGetProfileList.Save() - Invalid value type. Value must be IMessage.");
			}
		}
		
		if(buffer.position() != buf.length) {
			byte[] res = new byte[buffer.position()];
			System.arraycopy(buf, 0, res, 0, buffer.position());
			return res;
		}
		else {
			return buf;
		}
	}
	
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
