/*
 * Serializes a login-status check request: a header, common login data, a session string and a
 * string-to-string map. The wire order is an optional message identifier, the header, commonData,
 * sessionAuthData, then a 4-byte entry count followed by alternating key and value strings. Save()
 * allocates from GetMaxLength and trims to what it wrote. Both Load overloads clear the map before
 * refilling it, so an object can be reused. The sub-message flag, shared by every method, controls
 * whether the identifier is counted, written and checked.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

/**
 * <pre>

 struct ReqCheckLoginStatus {
	ReqHeader						header;
	LoginReqCommonData				commonData;
	string							sessionAuthData;
	map<string,string>				extraData;
 };

 </pre>
 */
public class ReqCheckLoginStatus implements IMessage {
	/**
	 * Written first for a standalone message; a mismatching first int makes Load throw before any
	 * field is read.
	 */
	public static final int nMsgID = 0x0B47112A;

	public ReqHeader header;
	public LoginReqCommonData commonData;
	public String sessionAuthData;
	/**
	 * Raw HashMap, so any type can be put in it, but GetLength, GetMaxLength and both Save
	 * overloads throw XDRException on the first key or value that is not a String.
	 */
	public HashMap extraData;

	private boolean bSubMessageFlag;

	public ReqCheckLoginStatus()
	{
		bSubMessageFlag = false;
		this.header = new ReqHeader();
		// Nested parts are created here so a fresh object can be measured or saved without further
		// setup; sessionAuthData starts null.
		this.commonData = new LoginReqCommonData();
		this.extraData = new HashMap();
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqCheckLoginStatus";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.commonData);
		nLength += Serializer.GetStringLength(sessionAuthData, "");
		// Reserves room for the entry count that Save writes with SaveInt before the pairs.
		nLength += 4; // extraData

		// Each entry adds the length of its key plus its value; for an empty map only the 4 count
		// bytes above are added.
		Vector keyVec = new Vector(extraData.keySet());
		for (int i = 0; i < keyVec.size(); i++) {
			Object key = keyVec.elementAt(i);
			Object value = extraData.get(key);
			if (!(key instanceof String))
				throw new XDRException(GetName() + ".GetLength() - Invalid key type. Key must be String.");
			nLength += Serializer.GetStringLength((String)key, "");
			if (!(value instanceof String))
				throw new XDRException(GetName() + ".GetLength() - Invalid value type. Value must be String.");
			nLength += Serializer.GetStringLength((String)value, "");
		}

		return nLength;
	}

	public byte[] Save() throws IOException, XDRException {
		// Uses the max-length strings for sizing, so the array can be longer than the bytes
		// written; the copy at the end trims it.
		byte[] source = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(source);

		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		Serializer.SaveMessage(bb, this.header);
		Serializer.SaveMessage(bb, this.commonData);
		Serializer.SaveString(bb, sessionAuthData, "");
		// Snapshot of the keys in the map's iteration order, which is not sorted; the same
		// snapshot drives both the count and the loop, so they agree.
		Vector keyVec = new Vector(extraData.keySet());
		Serializer.SaveInt(bb, keyVec.size());
		for (int i = 0; i < keyVec.size(); i++) {
			Object key = keyVec.elementAt(i);
			Object value = extraData.get(key);
			// A bad entry throws after earlier pairs are already in the buffer; the stream
			// overload has by then written those bytes to the caller's stream.
			if (!(key instanceof String))
				throw new XDRException(GetName() + ".Save() - Invalid key type. Key must be String."); 
			Serializer.SaveString(bb, (String)key, "");
			if (!(value instanceof String))
				throw new XDRException(GetName() + ".Save() - Invalid value type. Value must be String.");
			Serializer.SaveString(bb, (String)value, "");
		}

		int nLength = bb.position();
		byte[] byteStream = source;
		if (nLength != source.length)
		{
			byte[] dest = new byte[nLength];
			System.arraycopy(source, 0, dest, 0, nLength);
			byteStream = dest;
		}
        return byteStream;
	}

	public void Save(OutputStream stream) throws IOException, XDRException {
		DataOutputStream outStream = new DataOutputStream(stream);

		if (!bSubMessageFlag) {
			outStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(outStream, this.header);
		Serializer.SaveMessage(outStream, this.commonData);
		Serializer.SaveString(outStream, sessionAuthData, "");
		Vector keyVec = new Vector(extraData.keySet());
		Serializer.SaveInt(outStream, keyVec.size());
		for (int i = 0; i < keyVec.size(); i++) {
			Object key = keyVec.elementAt(i);
			Object value = extraData.get(key);
			if (!(key instanceof String))
				throw new XDRException(GetName() + ".Save() - Invalid key type. Key must be String."); 
			Serializer.SaveString(outStream, (String)key, "");
			if (!(value instanceof String))
				throw new XDRException(GetName() + ".Save() - Invalid value type. Value must be String.");
			Serializer.SaveString(outStream, (String)value, "");
		}
	}

	public void Load(InputStream stream) throws IOException, XDRException {
		DataInputStream inStream = new DataInputStream(stream);
		int nBSONDataID = 0;

		if (!bSubMessageFlag) {
			nBSONDataID = inStream.readInt();
			if (nBSONDataID != nMsgID)
				throw new XDRException(GetName() + ".Load() - Invalid message identifier"); 
		}
		Serializer.LoadMessage(inStream, this.header);
		Serializer.LoadMessage(inStream, this.commonData);
		sessionAuthData = Serializer.LoadString(inStream, "");

		// Clearing first keeps entries from a previous load from surviving into this one.
		extraData.clear();
		// A zero or negative count skips the loop and leaves the map empty; a repeated key
		// overwrites the earlier pair, so the map can end with fewer entries than nCount.
		int nCount = Serializer.LoadInt(inStream);
		String key;
		String value;
		for (int i = 0; i < nCount; i++) {
			key = Serializer.LoadString(inStream, "");
			value = Serializer.LoadString(inStream, "");
			extraData.put(key, value);
		}
	}

	public int Load(byte[] source, int nStart) throws IOException,
			XDRException {
		// Rejects a negative offset or one at or beyond the array length before decoding.
		if (nStart >= source.length || nStart < 0) {
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(source);
		((Buffer) bb).position(nStart);

		int nBSONDataID = 0;
		if (!bSubMessageFlag) {
			nBSONDataID = bb.getInt();
			if (nBSONDataID != nMsgID) {
				throw new XDRException(GetName()
						+ ".Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(bb, this.header);
		Serializer.LoadMessage(bb, this.commonData);
		sessionAuthData = Serializer.LoadString(bb, "");

		extraData.clear();
		int nCount = Serializer.LoadInt(bb);
		String key;
		String value;
		for (int i = 0; i < nCount; i++) {
			key = Serializer.LoadString(bb, "");
			value = Serializer.LoadString(bb, "");
			extraData.put(key, value);
		}

		// Bytes consumed, including every key and value string read.
		return bb.position() - nStart;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.commonData);
		// Uses the max-length measure for strings, unlike GetLength, so this total is the
		// allocation bound rather than the exact encoded size.
		nLength += Serializer.GetStringMaxLength(sessionAuthData, "");
		nLength += 4; // extraData

		Vector keyVec = new Vector(extraData.keySet());
		for (int i = 0; i < keyVec.size(); i++) {
			Object key = keyVec.elementAt(i);
			Object value = extraData.get(key);
			if (!(key instanceof String))
				throw new XDRException(GetName() + ".GetLength() - Invalid key type. Key must be String.");
			nLength += Serializer.GetStringMaxLength((String)key, "");
			if (!(value instanceof String))
				throw new XDRException(GetName() + ".GetLength() - Invalid value type. Value must be String.");
			nLength += Serializer.GetStringMaxLength((String)value, "");
		}

		return nLength;
	}
}
