/*
 * Encodes and decodes a request made of a header, common login data, a provider string, OAuth data
 * and one string-to-string map. Both Save methods write these fields in that fixed order and both
 * Load methods read them in the same order. The field order matches the first five fields of
 * ReqManualLoginByOAuth but stops after the map, and the message ID differs. GetMaxLength sizes
 * the buffer for Save(), which then trims it to the written length, and the sub-message flag
 * decides whether a leading int ID is written, counted and checked.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class ReqMappingByOAuth implements IMessage
{
	/**
	 * Checked by Load when not a sub-message; a different leading int makes Load throw, so bytes
	 * of another request type here are rejected before any field is read.
	 */
	final public static int nMsgID = 240019178;
	
	public ReqHeader header = new ReqHeader();
	public LoginReqCommonData commonData = new LoginReqCommonData();
	public String oAuthProvider;
	public LoginReqOAuthData oAuthData = new LoginReqOAuthData();
	/**
	 * Keys and values must be Strings; anything else makes the length and save methods throw
	 * XDRException. Entries follow HashMap iteration order.
	 */
	public HashMap biData = new HashMap();
		
	// used for sub message
	private boolean bSubMessageFlag = false;
	public int GetID()
	{
		return nMsgID;
	}
	
	/**
	 * Adds the 4-byte ID (unless this is a sub-message), the nested message lengths, the provider
	 * string, and the map as a 4-byte count plus each key and value.
	 */
	public int GetLength() throws XDRException
	{
		int nSize = 0;
		
		// this message is stand alone one.
		if (bSubMessageFlag != true) nSize += Serializer.GetIntLength(nMsgID);
		
		nSize += Serializer.GetMessageLength(header);
		nSize += Serializer.GetMessageLength(commonData);
		nSize += Serializer.GetStringLength(oAuthProvider, "");
		nSize += Serializer.GetMessageLength(oAuthData);
		// Room for the entry-count int that Save writes before the pairs.
		nSize += 4;
		Vector v = new Vector(biData.keySet());
		for (int i = 0; i < v.size(); i++) {
			Object key = v.elementAt(i);
			Object element = biData.get(key);
			if (key instanceof String == false) {
				throw new XDRException("ReqMappingByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			nSize += Serializer.GetStringLength((String)key, "");
			if (element instanceof String == false) {
				throw new XDRException("ReqMappingByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			nSize += Serializer.GetStringLength((String)element, "");
		}
		
		return nSize;
	}
	
	/**
	 * Buffer bound for Save(); only strings use maximum lengths, while nested messages count their
	 * current length.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nSize = 0;
		
		// this message is stand alone one.
		if (bSubMessageFlag != true) nSize += Serializer.GetIntLength(nMsgID);
		
		nSize += Serializer.GetMessageLength(header);
		nSize += Serializer.GetMessageLength(commonData);
		nSize += Serializer.GetStringMaxLength(oAuthProvider, "");
		nSize += Serializer.GetMessageLength(oAuthData);
		nSize += 4;
		Vector v = new Vector(biData.keySet());
		for (int i = 0; i < v.size(); i++) {
			Object key = v.elementAt(i);
			Object element = biData.get(key);
			if (key instanceof String == false) {
				throw new XDRException("ReqMappingByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			nSize += Serializer.GetStringMaxLength((String)key, "");
			if (element instanceof String == false) {
				throw new XDRException("ReqMappingByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			nSize += Serializer.GetStringMaxLength((String)element, "");
		}
		
		return nSize;
	}
	
	public String GetName()
	{
		return "ReqMappingByOAuth";
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	/**
	 * Returns the bytes consumed from offset, so a caller reading several messages from one array
	 * can add it to offset to reach the next one. An offset outside 0..buff.length-1 throws before
	 * any read.
	 */
	public int Load(byte[] buff, int offset) throws IOException, XDRException
	{
		if ( (offset >= buff.length) || (offset < 0) ) throw new XDRException("ReqMappingByOAuth.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(buff);
		bb.position(offset);
		
		if (bSubMessageFlag != true) {
			if (nMsgID != bb.getInt()) {
				throw new XDRException("ReqMappingByOAuth.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(bb, header);
		Serializer.LoadMessage(bb, commonData);
		oAuthProvider = Serializer.LoadString(bb, "");
		Serializer.LoadMessage(bb, oAuthData);
		// Discards old entries; a key that appears twice in the input keeps the second value.
		biData.clear();
		int nActualSize = Serializer.LoadInt(bb);
		for (int i = 0; i < nActualSize; i++) {
			String key = Serializer.LoadString(bb, "");
			String element = Serializer.LoadString(bb, "");
			biData.put(key, element);
		}
		
		
		return bb.position() - offset;
	}
	
	/**
	 * Same decode order as the array variant, reading through a DataInputStream over is.
	 */
	public void Load(InputStream is) throws IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(is);
		
		if (bSubMessageFlag != true) {
			if (nMsgID != dis.readInt()) {
				throw new XDRException("ReqMappingByOAuth.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, commonData);
		oAuthProvider = Serializer.LoadString(dis, "");
		Serializer.LoadMessage(dis, oAuthData);
		biData.clear();
		int nActualSize = Serializer.LoadInt(dis);
		for (int i = 0; i < nActualSize; i++) {
			String key = Serializer.LoadString(dis, "");
			String element = Serializer.LoadString(dis, "");
			biData.put(key, element);
		}
		
		
		return;
	}
	
	/**
	 * A non-String map entry throws after the preceding fields were already written to os.
	 */
	public void Save(OutputStream os) throws IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(os);
		
		if (bSubMessageFlag != true) dos.writeInt(nMsgID);
		
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, commonData);
		Serializer.SaveString(dos, oAuthProvider, "");
		Serializer.SaveMessage(dos, oAuthData);
		Vector v = new Vector(biData.keySet());
		Serializer.SaveInt(dos, v.size());
		for (int i = 0; i < v.size(); i++) {
			Object key = v.elementAt(i);
			Object element = biData.get(key);
			if (key instanceof String == false) {
				throw new XDRException("ReqMappingByOAuth.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(dos, (String)key, "");
			if (element instanceof String == false) {
				throw new XDRException("ReqMappingByOAuth.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(dos, (String)element, "");
		}
		
		
		return;
	}
	
	/**
	 * Allocates GetMaxLength bytes, encodes into them, and returns a copy cut to the written
	 * length when fewer bytes were used.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		
		if (bSubMessageFlag != true) bb.putInt(nMsgID);
		
		Serializer.SaveMessage(bb, header);
		Serializer.SaveMessage(bb, commonData);
		Serializer.SaveString(bb, oAuthProvider, "");
		Serializer.SaveMessage(bb, oAuthData);
		Vector v = new Vector(biData.keySet());
		Serializer.SaveInt(bb, v.size());
		for (int i = 0; i < v.size(); i++) {
			Object key = v.elementAt(i);
			Object element = biData.get(key);
			if (key instanceof String == false) {
				throw new XDRException("ReqMappingByOAuth.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(bb, (String)key, "");
			if (element instanceof String == false) {
				throw new XDRException("ReqMappingByOAuth.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(bb, (String)element, "");
		}
		
		if (bb.position() == buff.length) {
			return buff;
		} else {
			byte[] tmp = new byte[bb.position()];
			System.arraycopy(buff, 0, tmp, 0, bb.position());
			return tmp;
		}
			
	}
	
	/**
	 * Set the same way on encoder and decoder: a sub-message omits the 4-byte ID, so a mismatch
	 * shifts every field by 4 bytes.
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
}
