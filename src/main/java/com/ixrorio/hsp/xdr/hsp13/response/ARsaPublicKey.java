/*
 * Holds an RSA key pair of strings, rsaN and rsaE, and converts them to and from a byte layout: an
 * optional int message identifier followed by the two strings in that fixed order. GetLength and
 * GetMaxLength size the layout, the two Load overloads parse it from an array or a stream, and the
 * two Save overloads write it. The shared bSubMessageFlag decides in each of them whether the
 * identifier is present.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ARsaPublicKey implements XDR.IMessage {

	/**
	 * Written first and checked first on load unless the sub-message flag is set; a mismatch makes
	 * Load throw XDRException before any field is touched.
	 */
	public final static int nMsgID = 29448570;
	
	public java.lang.String rsaN;
	public java.lang.String rsaE;
	
	/**
	 * When true, the identifier is neither counted, written nor expected, so the writer and the
	 * reader of a record must agree on this flag.
	 */
	private boolean bSubMessageFlag = false;
			
	public ARsaPublicKey() {
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XDRException {
		int nMsgLength = 0;

		if (!bSubMessageFlag) nMsgLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nMsgLength += XDR.Translator.Serializer.GetStringLength(rsaN, "");
		nMsgLength += XDR.Translator.Serializer.GetStringLength(rsaE, "");

		return nMsgLength;
	}
	
	public int GetMaxLength() throws XDRException {
		int nMsgLength = 0;

		if (!bSubMessageFlag) nMsgLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(rsaN, "");
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(rsaE, "");

		return nMsgLength;
	}
	
	@Override
	public String GetName() {
		return "ARsaPublicKey";
	}
	
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		// Rejects an offset outside the array before wrapping it; an empty array fails here for
		// every offset, since 0 >= 0.
		if (offset >= buf.length || offset < 0)
			throw new XDRException("ARsaPublicKey.Load() - Invalid value of offset");

		int nLength = 0;

        java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(buf);

    	// Set the absolute index of this buffer
		byteBuffer.position(offset);

        // Message Code Checking
        if ((!bSubMessageFlag) && nMsgID != byteBuffer.getInt())
        	throw new XDRException("ARsaPublicKey.Load() - Invalid message identifier");
        
        rsaN = XDR.Translator.Serializer.LoadString(byteBuffer, "");
        rsaE = XDR.Translator.Serializer.LoadString(byteBuffer, "");

        // Bytes consumed from offset: starting at offset 8 and ending at position 40 gives 32,
        // which lets a caller step to the next record in the same array.
        nLength = byteBuffer.position() - offset;
        
        return nLength;
	}

	@Override
	public void Load(InputStream is) throws IOException, XDRException {
        java.io.DataInputStream dis = new java.io.DataInputStream(is);
        
        // Message Code Checking
        if ((!bSubMessageFlag) && nMsgID != dis.readInt())
        	throw new XDRException("ARsaPublicKey.Load() - Invalid message identifier");
        
        rsaN = XDR.Translator.Serializer.LoadString(dis, "");
        rsaE = XDR.Translator.Serializer.LoadString(dis, "");
	}

	@Override
	public void Save(OutputStream os) throws IOException, XDRException {
		java.io.DataOutputStream dos = new java.io.DataOutputStream(os);
		if (!bSubMessageFlag) dos.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveString(dos, rsaN, "");
		XDR.Translator.Serializer.SaveString(dos, rsaE, "");
	}

	@Override
	public byte[] Save() throws IOException, XDRException {
		// Sized by GetMaxLength, then trimmed below to the bytes actually written, so the returned
		// array carries no unused tail.
		byte[] buf = new byte[GetMaxLength()];

		java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(buf);

		if (!bSubMessageFlag) byteBuffer.putInt(nMsgID);
		XDR.Translator.Serializer.SaveString(byteBuffer, rsaN, "");
		XDR.Translator.Serializer.SaveString(byteBuffer, rsaE, "");

		if (byteBuffer.position() != buf.length) {
			byte[] tmp = new byte[byteBuffer.position()];
			java.lang.System.arraycopy(buf, 0, tmp, 0, byteBuffer.position());
			buf = tmp;
		}

		return buf;
	}
	
	@Override
	public void SetSubMessageFlag(boolean sub) {
		bSubMessageFlag = sub;
	}
}
