/*
 * Encodes and decodes a guest login request as a binary message: an optional int message ID, a
 * nested header and common-data message, two string-to-string maps each written as an entry count
 * followed by key/value string pairs, and then two trailing strings. GetLength and GetMaxLength
 * walk the same fields to size the output. The byte-array Save allocates from GetMaxLength and
 * trims to what was written, and both Load variants read the fields back in the exact order Save
 * writes them. The sub-message flag, read by every length, load and save method, decides whether
 * the leading ID is counted, written and checked.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class ReqGuestLogin implements IMessage {
	/**
	 * Written as the first int of a standalone message and compared on Load; a mismatch makes Load
	 * throw XDRException.
	 */
	public static final int nMsgID = 213676106;
	public ReqHeader header;
	public LoginReqCommonData commonData;
	/**
	 * Raw map that must hold only String keys and String values; any other key or value type, null
	 * included, makes GetLength, GetMaxLength and Save throw XDRException.
	 */
	public HashMap biData;
	/**
	 * Same String-only rule as biData; it is serialized right after biData.
	 */
	public HashMap extraData;
	public String endpoint;
	public String extraDataInfo;
	
	/**
	 * When true the leading message ID is skipped by every length, load and save method, so writer
	 * and reader must agree on it, or Load will take the first data int for the ID.
	 */
	private boolean bSubMessageFlag;
	
	public int GetID() {
		return nMsgID;
	}
	
	public int GetLength() throws XDRException {
		int nLength = 0;
		
		if(bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		
		// The nested messages add their own sizes through GetMessageLength; each map then
		// contributes its count plus the length of every key and value string.
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(commonData);
		
		// Counts four bytes for the entry count that Save writes before the key/value pairs, so an
		// empty map still costs these four bytes.
		nLength += 4;
		// Keys are copied to a Vector so they can be walked by index; since the lengths are only
		// summed, the key order does not change the total.
		Vector vectorBIDataKey = new Vector(biData.keySet());
		for(int i = 0; i < vectorBIDataKey.size(); i++)
		{
			Object keyObj = vectorBIDataKey.elementAt(i);
			Object valueObj = biData.get(keyObj);
			if(keyObj instanceof String)
				nLength += Serializer.GetStringLength((String)keyObj, "");
			else
				throw new XDRException("ReqGuestLogin.GetLength() - Invalid key type. Key must be String.");
			if(valueObj instanceof String)
				nLength += Serializer.GetStringLength((String)valueObj, "");
			else
				throw new XDRException("ReqGuestLogin.GetLength() - Invalid value type. Value must be String.");
		}
		nLength += 4;
		Vector vectorExtraDataKey = new Vector(extraData.keySet());
		for(int i = 0; i < vectorExtraDataKey.size(); i++)
		{
			Object keyObj = vectorExtraDataKey.elementAt(i);
			Object valueObj = extraData.get(keyObj);
			if(keyObj instanceof String)
				nLength += Serializer.GetStringLength((String)keyObj, "");
			else
				throw new XDRException("ReqGuestLogin.GetLength() - Invalid key type. Key must be String.");
			if(valueObj instanceof String)
				nLength += Serializer.GetStringLength((String)valueObj, "");
			else
				throw new XDRException("ReqGuestLogin.GetLength() - Invalid value type. Value must be String.");
		}
		// The two trailing strings come last, matching the final reads in Load.
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(extraDataInfo, "");
		
		return nLength;
	}
	
	/**
	 * Same walk as GetLength but with GetStringMaxLength for every map string and trailing string,
	 * giving the capacity that Save() allocates. It must never be below what Save() actually
	 * writes, or the ByteBuffer puts fail with BufferOverflowException. The nested messages still
	 * use GetMessageLength here.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if(bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(commonData);
		
		nLength += 4;
		Vector vectorBIDataKey = new Vector(biData.keySet());
		for(int i = 0; i < vectorBIDataKey.size(); i++)
		{
			Object keyObj = vectorBIDataKey.elementAt(i);
			Object valueObj = biData.get(keyObj);
			if(keyObj instanceof String)
				nLength += Serializer.GetStringMaxLength((String)keyObj, "");
			else
				throw new XDRException("ReqGuestLogin.GetLength() - Invalid key type. Key must be String.");
			if(valueObj instanceof String)
				nLength += Serializer.GetStringMaxLength((String)valueObj, "");
			else
				throw new XDRException("ReqGuestLogin.GetLength() - Invalid value type. Value must be String.");
		}
		nLength += 4;
		Vector vectorExtraDataKey = new Vector(extraData.keySet());
		for(int i = 0; i < vectorExtraDataKey.size(); i++)
		{
			Object keyObj = vectorExtraDataKey.elementAt(i);
			Object valueObj = extraData.get(keyObj);
			if(keyObj instanceof String)
				nLength += Serializer.GetStringMaxLength((String)keyObj, "");
			else
				throw new XDRException("ReqGuestLogin.GetLength() - Invalid key type. Key must be String.");
			if(valueObj instanceof String)
				nLength += Serializer.GetStringMaxLength((String)valueObj, "");
			else
				throw new XDRException("ReqGuestLogin.GetLength() - Invalid value type. Value must be String.");
		}
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(extraDataInfo, "");
		
		return nLength;
	}
	
	public String GetName() {
		return "ReqGuestLogin";
	}
	
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
	
	/**
	 * Creates the nested header and common data and empty maps so the length and save methods can
	 * run on a fresh instance; endpoint and extraDataInfo start as null and the message starts as
	 * standalone.
	 */
	public ReqGuestLogin() {
		header = new ReqHeader();
		commonData = new LoginReqCommonData();
		biData = new HashMap();
		extraData = new HashMap();
		
		bSubMessageFlag = false;
	}
	
	public int Load(byte[] buffer, int nOffset) throws java.io.IOException, XDRException {
		ByteBuffer anByteBuffer;
		
		// Only the start offset is checked: for a 10-byte buffer, offsets 0 through 9 pass while
		// 10 or -1 throw. Reading past the end later on is not checked here.
		if(nOffset >= buffer.length || nOffset < 0)
			throw new XDRException("ReqGuestLogin.Load() - Invalid value of offset");
		
		anByteBuffer = ByteBuffer.wrap(buffer);
		anByteBuffer.position(nOffset);
		
		if(bSubMessageFlag == false)
		{
			// ByteBuffer.getInt throws BufferUnderflowException if fewer than four bytes remain
			// after the offset.
			int id = anByteBuffer.getInt();
			if(nMsgID != id) {
				throw new XDRException("ReqGuestLogin.Load() - Invalid message identifier");
			}
		}
		
		// The nested messages are loaded into the existing header and commonData instances, in the
		// same order Save writes them.
		Serializer.LoadMessage(anByteBuffer, header);
		Serializer.LoadMessage(anByteBuffer, commonData);
		// Clearing first keeps entries from an earlier Load out of the result. A zero or negative
		// count leaves the map empty because the loop never runs, and a repeated key keeps its
		// last value.
		biData.clear();
		int nBIDataSize = Serializer.LoadInt(anByteBuffer);
		for(int i = 0; i < nBIDataSize; i++)
		{
			String bidataKey = Serializer.LoadString(anByteBuffer, "");
			String bidataValue = Serializer.LoadString(anByteBuffer, "");
			biData.put(bidataKey, bidataValue);
		}
		extraData.clear();
		int nExtraDataSize = Serializer.LoadInt(anByteBuffer);
		for(int i = 0; i < nExtraDataSize; i++)
		{
			String extraDataKey = Serializer.LoadString(anByteBuffer, "");
			String extraDataValue = Serializer.LoadString(anByteBuffer, "");
			extraData.put(extraDataKey, extraDataValue);
		}
		this.endpoint = Serializer.LoadString(anByteBuffer, "");
		this.extraDataInfo = Serializer.LoadString(anByteBuffer, "");
		
		// Returns the bytes consumed so a caller can continue at nOffset plus this value; for
		// example, starting at offset 8 and ending at position 60 returns 52.
		return anByteBuffer.position() - nOffset;
	}
	
	/**
	 * Stream counterpart of the array Load, with the same field order and ID check, but it reports
	 * no byte count; readInt throws EOFException if the stream ends before the ID.
	 */
	public void Load(InputStream is) throws java.io.IOException, XDRException {
		DataInputStream dis;
		
		dis = new DataInputStream(is);
		
		if(bSubMessageFlag == false)
		{
			int id = dis.readInt();
			if(nMsgID != id) {
				throw new XDRException("ReqGuestLogin.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, commonData);
		biData.clear();
		int nBIDataSize = Serializer.LoadInt(dis);
		for(int i = 0; i < nBIDataSize; i++)
		{
			String bidataKey = Serializer.LoadString(dis, "");
			String bidataValue = Serializer.LoadString(dis, "");
			biData.put(bidataKey, bidataValue);
		}
		extraData.clear();
		int nExtraDataSize = Serializer.LoadInt(dis);
		for(int i = 0; i < nExtraDataSize; i++)
		{
			String extraDataKey = Serializer.LoadString(dis, "");
			String extraDataValue = Serializer.LoadString(dis, "");
			extraData.put(extraDataKey, extraDataValue);
		}
		this.endpoint = Serializer.LoadString(dis, "");
		this.extraDataInfo = Serializer.LoadString(dis, "");
	}
	
	public void Save(OutputStream os) throws java.io.IOException, XDRException {
		DataOutputStream dos;
		
		dos = new DataOutputStream(os);
		
		if(bSubMessageFlag == false)
			dos.writeInt(nMsgID);
		
		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveMessage(dos, this.commonData);
		// The count written is the number of keys, so it matches the pairs the loop emits. Pairs
		// come out in HashMap iteration order, which Load does not depend on since it rebuilds a
		// map. A non-String entry throws only after the earlier fields are already in the stream.
		Vector vectorBIDataKey = new Vector(biData.keySet());
		Serializer.SaveInt(dos, vectorBIDataKey.size());
		for(int i = 0; i < vectorBIDataKey.size(); i++)
		{
			Object keyObj = vectorBIDataKey.elementAt(i);
			Object valueObj = biData.get(keyObj);
			if(keyObj instanceof String)
				Serializer.SaveString(dos, (String)keyObj, "");
			else
				throw new XDRException("ReqGuestLogin.Save() - Invalid key type. Key must be String.");
			if(valueObj instanceof String)
				Serializer.SaveString(dos, (String)valueObj, "");
			else
				throw new XDRException("ReqGuestLogin.Save() - Invalid value type. Value must be String.");
		}
		Vector vectorExtraDataKey = new Vector(extraData.keySet());
		Serializer.SaveInt(dos, vectorExtraDataKey.size());
		for(int i = 0; i < vectorExtraDataKey.size(); i++)
		{
			Object keyObj = vectorExtraDataKey.elementAt(i);
			Object valueObj = extraData.get(keyObj);
			if(keyObj instanceof String)
				Serializer.SaveString(dos, (String)keyObj, "");
			else
				throw new XDRException("ReqGuestLogin.Save() - Invalid key type. Key must be String.");
			if(valueObj instanceof String)
				Serializer.SaveString(dos, (String)valueObj, "");
			else
				throw new XDRException("ReqGuestLogin.Save() - Invalid value type. Value must be String.");
		}
		Serializer.SaveString(dos, this.endpoint, "");
		Serializer.SaveString(dos, this.extraDataInfo, "");
	}
	
	/**
	 * Fills a buffer sized by GetMaxLength with the same layout as the stream Save, then trims it.
	 */
	public byte[] Save() throws java.io.IOException, XDRException {
		byte buffer[] = new byte[this.GetMaxLength()];
		ByteBuffer anByteBuffer = ByteBuffer.wrap(buffer);
		
		if(bSubMessageFlag == false)
			anByteBuffer.putInt(nMsgID);
		
		Serializer.SaveMessage(anByteBuffer, this.header);
		Serializer.SaveMessage(anByteBuffer, this.commonData);
		Vector vectorBIDataKey = new Vector(biData.keySet());
		Serializer.SaveInt(anByteBuffer, vectorBIDataKey.size());
		for(int i = 0; i < vectorBIDataKey.size(); i++)
		{
			Object keyObj = vectorBIDataKey.elementAt(i);
			Object valueObj = biData.get(keyObj);
			if(keyObj instanceof String)
				Serializer.SaveString(anByteBuffer, (String)keyObj, "");
			else
				throw new XDRException("ReqGuestLogin.Save() - Invalid key type. Key must be String.");
			if(valueObj instanceof String)
				Serializer.SaveString(anByteBuffer, (String)valueObj, "");
			else
				throw new XDRException("ReqGuestLogin.Save() - Invalid value type. Value must be String.");
		}
		Vector vectorExtraDataKey = new Vector(extraData.keySet());
		Serializer.SaveInt(anByteBuffer, vectorExtraDataKey.size());
		for(int i = 0; i < vectorExtraDataKey.size(); i++)
		{
			Object keyObj = vectorExtraDataKey.elementAt(i);
			Object valueObj = extraData.get(keyObj);
			if(keyObj instanceof String)
				Serializer.SaveString(anByteBuffer, (String)keyObj, "");
			else
				throw new XDRException("ReqGuestLogin.Save() - Invalid key type. Key must be String.");
			if(valueObj instanceof String)
				Serializer.SaveString(anByteBuffer, (String)valueObj, "");
			else
				throw new XDRException("ReqGuestLogin.Save() - Invalid value type. Value must be String.");
		}
		Serializer.SaveString(anByteBuffer, this.endpoint, "");
		Serializer.SaveString(anByteBuffer, this.extraDataInfo, "");
		
		// Trims to the bytes actually written: with a 120-byte maximum and 95 bytes written, a
		// 95-byte copy is returned. When the two are equal, the original array is returned without
		// copying.
		if(anByteBuffer.position() != buffer.length)
		{
			byte buffer_new[] = new byte[anByteBuffer.position()];
			System.arraycopy(buffer, 0, buffer_new, 0, anByteBuffer.position());
			return buffer_new;
		}
		
		return buffer;
	}
	
	/**
	 * Must be set before Load or Save is called, since it changes whether the ID int is part of
	 * the byte layout.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
