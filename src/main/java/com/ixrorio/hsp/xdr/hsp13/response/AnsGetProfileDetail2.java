/*
 * Holds one profile-detail answer and converts it to and from a fixed binary layout: an optional
 * int message ID, the header and profile sub-messages, flags, strings and small numbers, three
 * counted lists, then a trailing string. GetLength and GetMaxLength add up field sizes in the same
 * order Save writes them, and Save() uses GetMaxLength to size its array before trimming it to
 * what was written. Both Load overloads read the fields back in that same order and replace list
 * contents. Any field added or moved must therefore be changed in all six serialization methods
 * together, and the sub-message flag decides in each of them whether the ID is present.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import java.util.Vector;

public class AnsGetProfileDetail2 implements XDR.IMessage {
	/**
	 * Identifier written before the fields of a standalone message and checked by both Load
	 * overloads, so changing it makes bytes encoded with the old value fail to load.
	 */
	public static final int nMsgID = 166277978;

	public AnsHeader header;
	public Profile profile;
	public boolean nicknameChanged;
	public String todayWord;
	public boolean exposeGender;
	public String gender;
	public boolean exposeAge;
	public byte age;
	public int adminGameNo;
	public String phoneNo;
	/**
	 * Holds XDR.IMessage elements: Load fills it with IdpInfo objects, while the length and save
	 * methods accept any IMessage and throw XDRException on anything else.
	 */
	public Vector idpInfoList;
	/**
	 * Holds XDR.IMessage elements: Load fills it with PunishInfo objects, and any non-IMessage
	 * element makes the length and save methods throw.
	 */
	public Vector punishInfoList;
	/**
	 * Holds Integer elements, each written as an int after the list's count; any other element
	 * type makes the length and save methods throw.
	 */
	public Vector playedGameNoList;
	public String gameUserData;
	/**
	 * When true, the message ID is neither counted, written nor expected, so the encoded bytes
	 * begin directly with the header; it starts false, so a new instance is standalone.
	 */
	private boolean bSubMessageFlag;
	
	/**
	 * Creates the sub-messages and empty lists so every length, load and save path can run on a
	 * fresh instance; the strings stay null and are passed to the serializer with an empty-string
	 * default.
	 */
	public AnsGetProfileDetail2() {
		header = new AnsHeader();
		profile = new Profile();
		idpInfoList = new Vector();
		punishInfoList = new Vector();
		playedGameNoList = new Vector();
		bSubMessageFlag = false;
	}
	
	public int GetID() {
		return nMsgID;
	}
	
	/**
	 * Adds the encoded size of every field in the order Save writes them; each list contributes 4
	 * bytes for its count plus each element's size, so a playedGameNoList of three Integers adds 4
	 * plus three int lengths.
	 */
	public int GetLength()
		throws XDR.XDRException
	{
		int len = 0;
		Object temp;
		
		if(!this.bSubMessageFlag) {
			len += XDR.Translator.Serializer.GetIntLength(AnsGetProfileDetail2.nMsgID);
		}
		
		len += XDR.Translator.Serializer.GetMessageLength(header);
		len += XDR.Translator.Serializer.GetMessageLength(profile);
		len += XDR.Translator.Serializer.GetBooleanLength(nicknameChanged);
		len += XDR.Translator.Serializer.GetStringLength(todayWord, "");
		len += XDR.Translator.Serializer.GetBooleanLength(exposeGender);
		len += XDR.Translator.Serializer.GetStringLength(gender, "");
		len += XDR.Translator.Serializer.GetBooleanLength(exposeAge);
		len += XDR.Translator.Serializer.GetByteLength(age);
		len += XDR.Translator.Serializer.GetIntLength(adminGameNo);
		len += XDR.Translator.Serializer.GetStringLength(phoneNo, "");
		// Room for the idpInfoList count that Save writes with SaveInt before the elements.
		len += 4;
		for(int i=0;i<idpInfoList.size();i++) {
			temp = idpInfoList.elementAt(i);
			// Only IMessage elements can be sized; any other type aborts the whole length
			// calculation.
			if(temp instanceof XDR.IMessage) {
				len += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)temp);
			}
			else {
				throw new XDR.XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		len += 4;
		for(int i=0;i<punishInfoList.size();i++) {
			temp = punishInfoList.elementAt(i);
			if(temp instanceof XDR.IMessage) {
				len += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)temp);
			}
			else {
				throw new XDR.XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		len += 4;
		for(int i=0;i<playedGameNoList.size();i++) {
			temp = playedGameNoList.elementAt(i);
			if(temp instanceof Integer) {
				len += XDR.Translator.Serializer.GetIntLength(((Integer)temp).intValue());
			}
			else {
				throw new XDR.XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		len += XDR.Translator.Serializer.GetStringLength(gameUserData, "");
		
		return len;
	}
	
	/**
	 * Same walk as GetLength, but strings are sized with GetStringMaxLength; Save() allocates
	 * exactly this many bytes as its scratch buffer, so the total must not fall below what Save()
	 * writes.
	 */
	public int GetMaxLength()
		throws XDR.XDRException
	{
		int len = 0;
		Object temp;
		
		if(!this.bSubMessageFlag) {
			len += XDR.Translator.Serializer.GetIntLength(AnsGetProfileDetail2.nMsgID);
		}
		
		len += XDR.Translator.Serializer.GetMessageLength(header);
		len += XDR.Translator.Serializer.GetMessageLength(profile);
		len += XDR.Translator.Serializer.GetBooleanLength(nicknameChanged);
		len += XDR.Translator.Serializer.GetStringMaxLength(todayWord, "");
		len += XDR.Translator.Serializer.GetBooleanLength(exposeGender);
		len += XDR.Translator.Serializer.GetStringMaxLength(gender, "");
		len += XDR.Translator.Serializer.GetBooleanLength(exposeAge);
		len += XDR.Translator.Serializer.GetByteLength(age);
		len += XDR.Translator.Serializer.GetIntLength(adminGameNo);
		len += XDR.Translator.Serializer.GetStringMaxLength(phoneNo, "");
		len += 4;
		for(int i=0;i<idpInfoList.size();i++) {
			temp = idpInfoList.elementAt(i);
			if(temp instanceof XDR.IMessage) {
				len += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)temp);
			}
			else {
				throw new XDR.XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		len += 4;
		for(int i=0;i<punishInfoList.size();i++) {
			temp = punishInfoList.elementAt(i);
			if(temp instanceof XDR.IMessage) {
				len += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)temp);
			}
			else {
				throw new XDR.XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		len += 4;
		for(int i=0;i<playedGameNoList.size();i++) {
			temp = playedGameNoList.elementAt(i);
			if(temp instanceof Integer) {
				len += XDR.Translator.Serializer.GetIntLength(((Integer)temp).intValue());
			}
			else {
				throw new XDR.XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		len += XDR.Translator.Serializer.GetStringMaxLength(gameUserData, "");
		
		return len;
	}
	
	public String GetName() {
		return "AnsGetProfileDetail2";
	}
	
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
	
	/**
	 * Decodes from buf starting at off and returns the number of bytes consumed, so a caller
	 * reading several messages from one array can add the result to off for the next one; for
	 * example, off 10 with the buffer ending at position 130 returns 120.
	 */
	public int Load(byte[] buf, int off)
		throws java.io.IOException, XDR.XDRException
	{
		// Accepts only offsets from 0 to buf.length-1, which means an empty array always fails
		// here.
		if(off >= buf.length || off < 0)
			throw new XDR.XDRException("AnsGetProfileDetail2.Load() - Invalid value of offset");
		
		int i;
		// ByteBuffer.wrap shares buf rather than copying it, and its default big-endian order
		// matches the DataInputStream read used by the stream overload.
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(buf);
		buffer.position(off);
		
		// A standalone message must start with nMsgID; a mismatch throws before any field of this
		// object is changed.
		if(!this.bSubMessageFlag) {
			i = buffer.getInt();
			if(AnsGetProfileDetail2.nMsgID != i)
				throw new XDR.XDRException("AnsGetProfileDetail2.Load() - Invalid message identifier");
		}
		
		XDR.Translator.Serializer.LoadMessage(buffer, header);
		XDR.Translator.Serializer.LoadMessage(buffer, profile);
		nicknameChanged = XDR.Translator.Serializer.LoadBoolean(buffer);
		todayWord = XDR.Translator.Serializer.LoadString(buffer, "");
		exposeGender = XDR.Translator.Serializer.LoadBoolean(buffer);
		gender = XDR.Translator.Serializer.LoadString(buffer, "");
		exposeAge = XDR.Translator.Serializer.LoadBoolean(buffer);
		age = XDR.Translator.Serializer.LoadByte(buffer);
		adminGameNo = XDR.Translator.Serializer.LoadInt(buffer);
		phoneNo = XDR.Translator.Serializer.LoadString(buffer, "");
		// Cleared first so loading into a reused instance replaces rather than appends; a count of
		// zero or less leaves the list empty.
		idpInfoList.clear();
		int nSize = XDR.Translator.Serializer.LoadInt(buffer);
		for(i=0;i<nSize;i++) {
			// Each element is a fresh IdpInfo, so loaded lists never share element objects with
			// their earlier contents.
			IdpInfo idpInfoListElement = new IdpInfo();
			XDR.Translator.Serializer.LoadMessage(buffer, idpInfoListElement);
			idpInfoList.addElement(idpInfoListElement);
		}
		punishInfoList.clear();
		nSize = XDR.Translator.Serializer.LoadInt(buffer);
		for(i=0;i<nSize;i++) {
			PunishInfo punishInfoListElement = new PunishInfo();
			XDR.Translator.Serializer.LoadMessage(buffer, punishInfoListElement);
			punishInfoList.addElement(punishInfoListElement);
		}
		playedGameNoList.clear();
		nSize = XDR.Translator.Serializer.LoadInt(buffer);
		for(i=0;i<nSize;i++) {
			Integer playedGameNoListElement = new Integer(XDR.Translator.Serializer.LoadInt(buffer));
			playedGameNoList.addElement(playedGameNoListElement);
		}
		gameUserData = XDR.Translator.Serializer.LoadString(buffer, "");
		
		return buffer.position() - off;
	}
	
	/**
	 * Reads the same layout from a stream; unlike the array overload it does no offset check and
	 * returns no byte count.
	 */
	public void Load(java.io.InputStream is)
		throws java.io.IOException, XDR.XDRException
	{
		int i;
		// The wrapper is never closed here, so the caller's stream stays open after loading.
		java.io.DataInputStream din = new java.io.DataInputStream(is);
		if(!this.bSubMessageFlag) {
			i = din.readInt();
			if(AnsGetProfileDetail2.nMsgID != i)
				throw new XDR.XDRException("AnsGetProfileDetail2.Load() - Invalid message identifier");
		}
		
		XDR.Translator.Serializer.LoadMessage(din,header);
		XDR.Translator.Serializer.LoadMessage(din,profile);
		nicknameChanged = XDR.Translator.Serializer.LoadBoolean(din);
		todayWord = XDR.Translator.Serializer.LoadString(din,"");
		exposeGender = XDR.Translator.Serializer.LoadBoolean(din);
		gender = XDR.Translator.Serializer.LoadString(din,"");
		exposeAge = XDR.Translator.Serializer.LoadBoolean(din);
		age = XDR.Translator.Serializer.LoadByte(din);
		adminGameNo = XDR.Translator.Serializer.LoadInt(din);
		phoneNo = XDR.Translator.Serializer.LoadString(din,"");
		idpInfoList.clear();
		int nSize = XDR.Translator.Serializer.LoadInt(din);
		for(i=0;i<nSize;i++) {
			IdpInfo idpInfoListElement = new IdpInfo();
			XDR.Translator.Serializer.LoadMessage(din,idpInfoListElement);
			idpInfoList.addElement(idpInfoListElement);
		}
		punishInfoList.clear();
		nSize = XDR.Translator.Serializer.LoadInt(din);
		for(i=0;i<nSize;i++) {
			PunishInfo punishInfoListElement = new PunishInfo();
			XDR.Translator.Serializer.LoadMessage(din,punishInfoListElement);
			punishInfoList.addElement(punishInfoListElement);
		}
		playedGameNoList.clear();
		nSize = XDR.Translator.Serializer.LoadInt(din);
		for(i=0;i<nSize;i++) {
			Integer playedGameNoListElement = new Integer(XDR.Translator.Serializer.LoadInt(din));
			playedGameNoList.addElement(playedGameNoListElement);
		}
		gameUserData = XDR.Translator.Serializer.LoadString(din,"");
	}
	
	/**
	 * Writes the fields straight to the stream in load order; an invalid list element throws only
	 * after earlier fields have already been written, leaving partial output in os.
	 */
	public void Save(java.io.OutputStream os)
		throws java.io.IOException, XDR.XDRException
	{
		Object temp;
		
		java.io.DataOutputStream dout = new java.io.DataOutputStream(os);
		if(!this.bSubMessageFlag) {
			dout.writeInt(AnsGetProfileDetail2.nMsgID);
		}
		
		XDR.Translator.Serializer.SaveMessage(dout, header);
		XDR.Translator.Serializer.SaveMessage(dout, profile);
		XDR.Translator.Serializer.SaveBoolean(dout, nicknameChanged);
		XDR.Translator.Serializer.SaveString(dout, todayWord, "");
		XDR.Translator.Serializer.SaveBoolean(dout, exposeGender);
		XDR.Translator.Serializer.SaveString(dout, gender, "");
		XDR.Translator.Serializer.SaveBoolean(dout, exposeAge);
		XDR.Translator.Serializer.SaveByte(dout, age);
		XDR.Translator.Serializer.SaveInt(dout, adminGameNo);
		XDR.Translator.Serializer.SaveString(dout, phoneNo, "");
		// Each count is written from the list's current size just before its elements, so the
		// reader's loop count matches the elements that follow.
		XDR.Translator.Serializer.SaveInt(dout, idpInfoList.size());
		for(int i=0;i<idpInfoList.size();i++) {
			temp = idpInfoList.elementAt(i);
			if(temp instanceof XDR.IMessage) {
				XDR.Translator.Serializer.SaveMessage(dout, (XDR.IMessage)temp);
			}
			else {
				throw new XDR.XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		XDR.Translator.Serializer.SaveInt(dout, punishInfoList.size());
		for(int i=0;i<punishInfoList.size();i++) {
			temp = punishInfoList.elementAt(i);
			if(temp instanceof XDR.IMessage) {
				XDR.Translator.Serializer.SaveMessage(dout, (XDR.IMessage)temp);
			}
			else {
				throw new XDR.XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		XDR.Translator.Serializer.SaveInt(dout, playedGameNoList.size());
		for(int i=0;i<playedGameNoList.size();i++) {
			temp = playedGameNoList.elementAt(i);
			if(temp instanceof Integer) {
				XDR.Translator.Serializer.SaveInt(dout, ((Integer)temp).intValue());
			}
			else {
				throw new XDR.XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		XDR.Translator.Serializer.SaveString(dout, gameUserData, "");
	}
	
	/**
	 * Encodes into a new array sized by GetMaxLength and returns only the written prefix: if the
	 * maximum is 150 bytes and 132 are written, a 132-byte copy comes back, and when the two are
	 * equal the scratch array itself is returned.
	 */
	public byte[] Save()
		throws java.io.IOException, XDR.XDRException
	{
		byte[] buf = new byte[GetMaxLength()];
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(buf);
		Object temp;
		
		if(!this.bSubMessageFlag) {
			buffer.putInt(AnsGetProfileDetail2.nMsgID);
		}
		
		XDR.Translator.Serializer.SaveMessage(buffer, header);
		XDR.Translator.Serializer.SaveMessage(buffer, profile);
		XDR.Translator.Serializer.SaveBoolean(buffer, nicknameChanged);
		XDR.Translator.Serializer.SaveString(buffer, todayWord, "");
		XDR.Translator.Serializer.SaveBoolean(buffer, exposeGender);
		XDR.Translator.Serializer.SaveString(buffer, gender, "");
		XDR.Translator.Serializer.SaveBoolean(buffer, exposeAge);
		XDR.Translator.Serializer.SaveByte(buffer, age);
		XDR.Translator.Serializer.SaveInt(buffer, adminGameNo);
		XDR.Translator.Serializer.SaveString(buffer, phoneNo, "");
		XDR.Translator.Serializer.SaveInt(buffer, idpInfoList.size());
		for(int i=0;i<idpInfoList.size();i++) {
			temp = idpInfoList.elementAt(i);
			if(temp instanceof XDR.IMessage) {
				XDR.Translator.Serializer.SaveMessage(buffer, (XDR.IMessage)temp);
			}
			else {
				throw new XDR.XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		XDR.Translator.Serializer.SaveInt(buffer, punishInfoList.size());
		for(int i=0;i<punishInfoList.size();i++) {
			temp = punishInfoList.elementAt(i);
			if(temp instanceof XDR.IMessage) {
				XDR.Translator.Serializer.SaveMessage(buffer, (XDR.IMessage)temp);
			}
			else {
				throw new XDR.XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		XDR.Translator.Serializer.SaveInt(buffer, playedGameNoList.size());
		for(int i=0;i<playedGameNoList.size();i++) {
			temp = playedGameNoList.elementAt(i);
			if(temp instanceof Integer) {
				XDR.Translator.Serializer.SaveInt(buffer, ((Integer)temp).intValue());
			}
			else {
				throw new XDR.XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		XDR.Translator.Serializer.SaveString(buffer, gameUserData, "");
		
		// Trims the unused tail that is left when strings take less than the room
		// GetStringMaxLength reserved for them.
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
