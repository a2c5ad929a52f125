/*
 * Encodes and decodes a login request made of a nested request header, nested common login data, a
 * string-to-string map and two trailing strings, in that fixed order. Each form of Load and Save,
 * byte array or stream, follows that layout. The byte-array Save sizes its buffer from
 * GetMaxLength, while GetLength gives the exact size. When the sub-message flag is false, the
 * encoding starts with the class's int identifier, which Load checks first, so the writer and the
 * reader must agree on that flag.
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

public class ReqDeviceLogin implements IMessage {
	public ReqDeviceLogin() {
		header = new ReqHeader();
		commonData = new LoginReqCommonData();
		biData = new HashMap();
	}
	
	public ReqHeader header;
	public com.ixrorio.hsp.xdr.hsp13.request.LoginReqCommonData commonData;
	/**
	 * Only String keys mapped to String values can be encoded; any other key or value type makes
	 * Save, GetLength and GetMaxLength throw an XDRException.
	 */
	public java.util.HashMap biData;
	public java.lang.String endpoint;
	public java.lang.String extraDataInfo;
	
	public static final int nMsgID =  244626666;
	
	/**
	 * Reads the message from buf starting at offset and returns how many bytes it consumed, for
	 * example 48 when reading starts at 10 and ends at position 58. An offset below zero, or at or
	 * past the array end, throws, so an empty array always fails.
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		if ((offset) >= ((buf.length)) || ((offset) < (0)) ) {
			throw new XDRException("ReqDeviceLogin.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(buf);
		((Buffer) buffer).position(offset);

		// A wrong leading identifier aborts the load before any field is touched.
		if (bSubMessageFlag == false) {
			if (nMsgID != buffer.getInt()) {
				throw new XDRException("ReqDeviceLogin.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(buffer, header);
		Serializer.LoadMessage(buffer, commonData);
		// Clearing first makes a second Load replace, not merge with, entries from an earlier one.
		biData.clear();
		int biData_size = Serializer.LoadInt(buffer);
		// A count of zero or less reads no entries; a key repeated in the data keeps only its last
		// value, so the map can end up smaller than the count.
		for (int biData_i = 0; (biData_i) < (biData_size) ; biData_i += 1) {
			String buiData_key = Serializer.LoadString(buffer, "");
			Object buiData_value = (Object)Serializer.LoadString(buffer, "");
			biData.put(buiData_key, buiData_value);
		}
		endpoint = Serializer.LoadString(buffer, "");
		extraDataInfo = Serializer.LoadString(buffer, "");
		return buffer.position() - offset;
	}
	
	/**
	 * Uses the same field order as the array form, but reads from the current stream position with
	 * no offset check and reports no length.
	 */
	public void Load(InputStream inputStream) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(inputStream);
		
		if (bSubMessageFlag == false) {
			if (nMsgID != dis.readInt()) {
				throw new XDRException("ReqDeviceLogin.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, commonData);
		biData.clear();
		int biData_size = Serializer.LoadInt(dis);
		for (int biData_i = 0; (biData_i) < (biData_size) ; biData_i += 1) {
			String buiData_key = Serializer.LoadString(dis, "");
			Object buiData_value = (Object)Serializer.LoadString(dis, "");
			biData.put(buiData_key, buiData_value);
		}
		endpoint = Serializer.LoadString(dis, "");
		extraDataInfo = Serializer.LoadString(dis, "");
	}
	
	public void Save(OutputStream outputStream) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(outputStream);
		
		if (bSubMessageFlag == false) {
			dos.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, commonData);
		// The keys are copied into a Vector before writing, and entries go out in the map's
		// iteration order; the reader does not rely on that order because it rebuilds a map.
		Vector buiData_s = new Vector(biData.keySet());
		Serializer.SaveInt(dos, buiData_s.size());
		for (int biData_i = 0; (biData_i) < (buiData_s.size()) ; biData_i += 1) {
			Object objKey = buiData_s.elementAt(biData_i);
			Object buiData_value = biData.get(objKey);
			if (objKey instanceof String) {
				Serializer.SaveString(dos, (String)(objKey), "");
			} else {
				throw new XDRException("ReqDeviceLogin.Save() - Invalid key type. Key must be String.");
			}
			if (buiData_value instanceof String) {
				Serializer.SaveString(dos, (String)(buiData_value), "");
			} else {
				throw new XDRException("ReqDeviceLogin.Save() - Invalid value type. Value must be String.");
			}
		}
		Serializer.SaveString(dos, endpoint, "");
		Serializer.SaveString(dos, extraDataInfo, "");
	}
	
	/**
	 * Writes into an array sized by GetMaxLength, the upper bound, then returns only the bytes
	 * actually written.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buf = new byte[this.GetMaxLength()];
		
		ByteBuffer buffer = ByteBuffer.wrap(buf);
		
		if (bSubMessageFlag == false) {
			buffer.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveMessage(buffer, commonData);
		Vector buiData_s = new Vector(biData.keySet());
		Serializer.SaveInt(buffer, buiData_s.size());
		for (int biData_i = 0; (biData_i) < (buiData_s.size()) ; biData_i += 1) {
			Object objKey = buiData_s.elementAt(biData_i);
			Object buiData_value = biData.get(objKey);
			if (objKey instanceof String) {
				Serializer.SaveString(buffer, (String)(objKey), "");
			} else {
				throw new XDRException("ReqDeviceLogin.Save() - Invalid key type. Key must be String.");
			}
			if (buiData_value instanceof String) {
				Serializer.SaveString(buffer, (String)(buiData_value), "");
			} else {
				throw new XDRException("ReqDeviceLogin.Save() - Invalid value type. Value must be String.");
			}
		}
		Serializer.SaveString(buffer, endpoint, "");
		Serializer.SaveString(buffer, extraDataInfo, "");
		
		byte[] available;
		// If the bound was 120 and writing stopped at 100, a 100-byte copy is returned; if all 120
		// were used, the array itself is returned without copying.
		if (buffer.position() != buf.length) {
			available = new byte[buffer.position()];
			System.arraycopy(buf, 0, available, 0, buffer.position());
		} else {
			available = buf;
		}
		
		return available;
	}
	
	/**
	 * Adds up the encoded size field by field in the same order Save writes them, and checks the
	 * map entries the same way, so a bad entry fails here too.
	 */
	public int GetLength() throws XDRException {
		int length = 0;
	    
	    if (bSubMessageFlag == false) {
	    	length += Serializer.GetIntLength(nMsgID);
	    }
	    
	    length += Serializer.GetMessageLength(header);
	    length += Serializer.GetMessageLength(commonData);
	    // Four bytes for the entry count that precedes the map entries.
	    length += 4;
	    Vector buiData_s = new Vector(biData.keySet());
	    for (int biData_i = 0; (biData_i) < (buiData_s.size()) ; biData_i += 1) {
	    	Object objKey = buiData_s.elementAt(biData_i);
	    	Object buiData_value = biData.get(objKey);
	    	if (objKey instanceof String) {
	    		length += Serializer.GetStringLength((String)(objKey), "");
	    	} else {
	    		throw new XDRException("ReqDeviceLogin.GetLength() - Invalid key type. Key must be String.");
	    	}
	    	if (buiData_value instanceof String) {
	    		length += Serializer.GetStringLength((String)(buiData_value), "");
	    	} else {
	    		throw new XDRException("ReqDeviceLogin.GetLength() - Invalid value type. Value must be String.");
	    	}
	    }
	    length += Serializer.GetStringLength(endpoint, "");
	    length += Serializer.GetStringLength(extraDataInfo, "");
		
		return length;
	}
	
	/**
	 * Makes the same walk as GetLength but uses the string upper-bound sizes; Save() relies on
	 * this to size its buffer.
	 */
	public int GetMaxLength() throws XDRException {
		int length = 0;
	    
	    if (bSubMessageFlag == false) {
	    	length += Serializer.GetIntLength(nMsgID);
	    }
	    
	    length += Serializer.GetMessageLength(header);
	    length += Serializer.GetMessageLength(commonData);
	    length += 4;
	    Vector buiData_s = new Vector(biData.keySet());
	    for (int biData_i = 0; (biData_i) < (buiData_s.size()) ; biData_i += 1) {
	    	Object objKey = buiData_s.elementAt(biData_i);
	    	Object buiData_value = biData.get(objKey);
	    	if (objKey instanceof String) {
	    		length += Serializer.GetStringMaxLength((String)(objKey), "");
	    	} else {
	    		throw new XDRException("ReqDeviceLogin.GetLength() - Invalid key type. Key must be String.");
	    	}
	    	if (buiData_value instanceof String) {
	    		length += Serializer.GetStringMaxLength((String)(buiData_value), "");
	    	} else {
	    		throw new XDRException("ReqDeviceLogin.GetLength() - Invalid value type. Value must be String.");
	    	}
	    }
	    length += Serializer.GetStringMaxLength(endpoint, "");
	    length += Serializer.GetStringMaxLength(extraDataInfo, "");
		
		return length;
	}
	
	public int GetID() {
		return ReqDeviceLogin.nMsgID;
	}
	
	public String GetName() {
		return "ReqDeviceLogin";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Set this before Load or Save, since it decides whether the identifier int is written and
	 * expected.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	private boolean bSubMessageFlag = false;
}
