/*
 * Encodes and decodes a login request made of a header, common login data, a provider string,
 * OAuth data, two string-to-string maps and two trailing strings. Save(OutputStream) and Save()
 * write the fields in one fixed order, and both Load overloads read them back in that same order,
 * so any field change must be mirrored across all four methods and both length methods. GetLength
 * and GetMaxLength add up the encoded sizes, and Save() uses GetMaxLength to size its buffer.
 * Every method reads the sub-message flag, which decides whether a leading int message ID is
 * written, counted and checked.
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

public class ReqManualLoginByOAuth implements IMessage
{
	/**
	 * Written first by both Save methods when the message is not a sub-message, and compared by
	 * both Load methods; a different leading int makes Load throw.
	 */
	final public static int nMsgID = 37754874;
	
	public ReqHeader header = new ReqHeader();
	public LoginReqCommonData commonData = new LoginReqCommonData();
	public String oAuthProvider;
	public LoginReqOAuthData oAuthData = new LoginReqOAuthData();
	/**
	 * Only String keys and String values are accepted: the length and save methods throw
	 * XDRException on any other type. Entries are written in the map's key-set iteration order, so
	 * their order on the wire is not fixed.
	 */
	public HashMap biData = new HashMap();
	/**
	 * Same String-only rule and encoding as biData, written right after it.
	 */
	public HashMap extraData = new HashMap();
	public String endpoint;
	public String extraDataInfo;
		
	// used for sub message
	private boolean bSubMessageFlag = false;
	public int GetID()
	{
		return nMsgID;
	}
	
	/**
	 * Returns the size the current values would encode to: 4 for the message ID unless this is a
	 * sub-message, each nested message's length, each string's length, and for each map a 4-byte
	 * entry count plus every key and value.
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
		// Matches the entry-count int that Save writes before the biData pairs; an empty map still
		// costs these 4 bytes.
		nSize += 4;
		Vector v = new Vector(biData.keySet());
		for (int i = 0; i < v.size(); i++) {
			Object key = v.elementAt(i);
			Object element = biData.get(key);
			// Stops at the first non-String key or value, so a map holding, for example, an
			// Integer value can be neither sized nor saved.
			if (key instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			nSize += Serializer.GetStringLength((String)key, "");
			if (element instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			nSize += Serializer.GetStringLength((String)element, "");
		}
		nSize += 4;
		v = new Vector(extraData.keySet());
		for (int i = 0; i < v.size(); i++) {
			Object key = v.elementAt(i);
			Object element = extraData.get(key);
			if (key instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			nSize += Serializer.GetStringLength((String)key, "");
			if (element instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			nSize += Serializer.GetStringLength((String)element, "");
		}
		nSize += Serializer.GetStringLength(endpoint, "");
		nSize += Serializer.GetStringLength(extraDataInfo, "");
		
		return nSize;
	}
	
	/**
	 * Upper bound that Save() uses to allocate its buffer; strings are counted with
	 * GetStringMaxLength, while nested messages use their current GetMessageLength.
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
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			nSize += Serializer.GetStringMaxLength((String)key, "");
			if (element instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			nSize += Serializer.GetStringMaxLength((String)element, "");
		}
		nSize += 4;
		v = new Vector(extraData.keySet());
		for (int i = 0; i < v.size(); i++) {
			Object key = v.elementAt(i);
			Object element = extraData.get(key);
			if (key instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			nSize += Serializer.GetStringMaxLength((String)key, "");
			if (element instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			nSize += Serializer.GetStringMaxLength((String)element, "");
		}
		nSize += Serializer.GetStringMaxLength(endpoint, "");
		nSize += Serializer.GetStringMaxLength(extraDataInfo, "");
		
		return nSize;
	}
	
	public String GetName()
	{
		return "ReqManualLoginByOAuth";
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	/**
	 * Decodes from buff starting at offset and returns the bytes consumed: offset 10 with the
	 * buffer ending at position 74 returns 64. offset must lie in 0..buff.length-1, so an empty
	 * array always throws.
	 */
	public int Load(byte[] buff, int offset) throws IOException, XDRException
	{
		if ( (offset >= buff.length) || (offset < 0) ) throw new XDRException("ReqManualLoginByOAuth.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(buff);
		bb.position(offset);
		
		// As a sub-message the enclosing message carries no ID here, so reading starts directly at
		// the header.
		if (bSubMessageFlag != true) {
			if (nMsgID != bb.getInt()) {
				throw new XDRException("ReqManualLoginByOAuth.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(bb, header);
		Serializer.LoadMessage(bb, commonData);
		oAuthProvider = Serializer.LoadString(bb, "");
		Serializer.LoadMessage(bb, oAuthData);
		// Clears earlier entries so that a reused object keeps no stale keys; if a key repeats in
		// the input, the last value read wins.
		biData.clear();
		// Entry count written by Save; the loop reads that many key/value string pairs.
		int nActualSize = Serializer.LoadInt(bb);
		for (int i = 0; i < nActualSize; i++) {
			String key = Serializer.LoadString(bb, "");
			String element = Serializer.LoadString(bb, "");
			biData.put(key, element);
		}
		extraData.clear();
		nActualSize = Serializer.LoadInt(bb);
		for (int i = 0; i < nActualSize; i++) {
			String key = Serializer.LoadString(bb, "");
			String element = Serializer.LoadString(bb, "");
			extraData.put(key, element);
		}
		endpoint = Serializer.LoadString(bb, "");
		extraDataInfo = Serializer.LoadString(bb, "");
		
		
		return bb.position() - offset;
	}
	
	/**
	 * Stream variant of Load with the same field order; it does not report how many bytes it read.
	 */
	public void Load(InputStream is) throws IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(is);
		
		if (bSubMessageFlag != true) {
			if (nMsgID != dis.readInt()) {
				throw new XDRException("ReqManualLoginByOAuth.Load() - Invalid message identifier");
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
		extraData.clear();
		nActualSize = Serializer.LoadInt(dis);
		for (int i = 0; i < nActualSize; i++) {
			String key = Serializer.LoadString(dis, "");
			String element = Serializer.LoadString(dis, "");
			extraData.put(key, element);
		}
		endpoint = Serializer.LoadString(dis, "");
		extraDataInfo = Serializer.LoadString(dis, "");
		
		
		return;
	}
	
	/**
	 * Writes through a DataOutputStream wrapped around os; a non-String map entry throws only
	 * after the earlier fields were written, leaving partial output in os.
	 */
	public void Save(OutputStream os) throws IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(os);
		
		if (bSubMessageFlag != true) dos.writeInt(nMsgID);
		
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, commonData);
		Serializer.SaveString(dos, oAuthProvider, "");
		Serializer.SaveMessage(dos, oAuthData);
		// The key set is copied into a Vector so that the count written next matches the number of
		// pairs the loop writes.
		Vector v = new Vector(biData.keySet());
		Serializer.SaveInt(dos, v.size());
		for (int i = 0; i < v.size(); i++) {
			Object key = v.elementAt(i);
			Object element = biData.get(key);
			if (key instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(dos, (String)key, "");
			if (element instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(dos, (String)element, "");
		}
		v = new Vector(extraData.keySet());
		Serializer.SaveInt(dos, v.size());
		for (int i = 0; i < v.size(); i++) {
			Object key = v.elementAt(i);
			Object element = extraData.get(key);
			if (key instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(dos, (String)key, "");
			if (element instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(dos, (String)element, "");
		}
		Serializer.SaveString(dos, endpoint, "");
		Serializer.SaveString(dos, extraDataInfo, "");
		
		
		return;
	}
	
	/**
	 * Encodes into a buffer sized by GetMaxLength, then trims it to the bytes actually written:
	 * with a bound of 120 and 97 bytes written, a 97-byte copy is returned; when the two are equal
	 * the buffer itself is returned.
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
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(bb, (String)key, "");
			if (element instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(bb, (String)element, "");
		}
		v = new Vector(extraData.keySet());
		Serializer.SaveInt(bb, v.size());
		for (int i = 0; i < v.size(); i++) {
			Object key = v.elementAt(i);
			Object element = extraData.get(key);
			if (key instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(bb, (String)key, "");
			if (element instanceof String == false) {
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(bb, (String)element, "");
		}
		Serializer.SaveString(bb, endpoint, "");
		Serializer.SaveString(bb, extraDataInfo, "");
		
		// bb.position() equals the number of bytes written, since writing started at index 0.
		if (bb.position() == buff.length) {
			return buff;
		} else {
			byte[] tmp = new byte[bb.position()];
			System.arraycopy(buff, 0, tmp, 0, bb.position());
			return tmp;
		}
			
	}
	
	/**
	 * Must be set before Load or Save, and set the same way on both sides, because it decides
	 * whether the 4-byte ID is present.
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
}
