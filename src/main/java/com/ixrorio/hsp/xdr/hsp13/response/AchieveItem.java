/*
 * Holds one achievement entry (three strings, an int score, two more strings, a boolean flag and a
 * trailing string) and converts it to and from a byte layout in exactly that order. The layout
 * starts with the int message identifier unless bSubMessageFlag is set. GetLength and GetMaxLength
 * size it, the Load overloads parse it from an array at an offset or from a stream, and the Save
 * overloads write it to a stream or a fresh array. Every method walks the fields in the same
 * sequence, so the order is the contract between them.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AchieveItem implements XDR.IMessage {

	/**
	 * Leading int of a standalone record; Load compares the first int read against it.
	 */
	public final static int nMsgID = 88911658;
	
	public java.lang.String achieveId;
	public java.lang.String achieveName;
	public java.lang.String achieveDetailName;
	public int achieveScore;
	public java.lang.String achievedIconUrl;
	public java.lang.String unachievedIconUrl;
	public boolean achieved;
	public java.lang.String reserved;
	
	/**
	 * Shared by every sizing, loading and saving method; set it through SetSubMessageFlag before
	 * calling them.
	 */
	private boolean bSubMessageFlag = false;
			
	public AchieveItem() {
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XDRException {
		int nMsgLength = 0;

		if (!bSubMessageFlag) nMsgLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nMsgLength += XDR.Translator.Serializer.GetStringLength(achieveId, "");
		nMsgLength += XDR.Translator.Serializer.GetStringLength(achieveName, "");
		nMsgLength += XDR.Translator.Serializer.GetStringLength(achieveDetailName, "");
		nMsgLength += XDR.Translator.Serializer.GetIntLength(achieveScore);
		nMsgLength += XDR.Translator.Serializer.GetStringLength(achievedIconUrl, "");
		nMsgLength += XDR.Translator.Serializer.GetStringLength(unachievedIconUrl, "");
		nMsgLength += XDR.Translator.Serializer.GetBooleanLength(achieved);
		nMsgLength += XDR.Translator.Serializer.GetStringLength(reserved, "");

		return nMsgLength;
	}
	
	/**
	 * Same sum using the maximum string sizes; Save() allocates its buffer from this value before
	 * writing anything.
	 */
	public int GetMaxLength() throws XDRException {
		int nMsgLength = 0;

		if (!bSubMessageFlag) nMsgLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(achieveId, "");
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(achieveName, "");
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(achieveDetailName, "");
		nMsgLength += XDR.Translator.Serializer.GetIntLength(achieveScore);
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(achievedIconUrl, "");
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(unachievedIconUrl, "");
		nMsgLength += XDR.Translator.Serializer.GetBooleanLength(achieved);
		nMsgLength += XDR.Translator.Serializer.GetStringMaxLength(reserved, "");

		return nMsgLength;
	}
	
	@Override
	public String GetName() {
		return "AchieveItem";
	}
	
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		// An offset equal to buf.length is refused too, since no identifier or field could be read
		// there.
		if (offset >= buf.length || offset < 0)
			throw new XDRException("AchieveItem.Load() - Invalid value of offset");

		int nLength = 0;

        // ByteBuffer.wrap shares buf and reads big-endian, the same byte order DataInputStream
        // uses in the stream overload, so both Load paths decode identical bytes the same way.
        java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(buf);

    	// Set the absolute index of this buffer
		byteBuffer.position(offset);

        // Message Code Checking
        if ((!bSubMessageFlag) && nMsgID != byteBuffer.getInt())
        	throw new XDRException("AchieveItem.Load() - Invalid message identifier");
        
        achieveId = XDR.Translator.Serializer.LoadString(byteBuffer, "");
        achieveName = XDR.Translator.Serializer.LoadString(byteBuffer, "");
        achieveDetailName = XDR.Translator.Serializer.LoadString(byteBuffer, "");
        // The int here and the boolean below sit between strings, so reading them out of order
        // would shift every later field.
        achieveScore = XDR.Translator.Serializer.LoadInt(byteBuffer);
        achievedIconUrl = XDR.Translator.Serializer.LoadString(byteBuffer, "");
        unachievedIconUrl = XDR.Translator.Serializer.LoadString(byteBuffer, "");
        achieved = XDR.Translator.Serializer.LoadBoolean(byteBuffer);
        reserved = XDR.Translator.Serializer.LoadString(byteBuffer, "");

        // Number of bytes this record took in buf, counted from offset.
        nLength = byteBuffer.position() - offset;
        
        return nLength;
	}

	@Override
	public void Load(InputStream is) throws IOException, XDRException {
        // Reads straight from the stream and returns no length; the stream is left just after the
        // reserved string.
        java.io.DataInputStream dis = new java.io.DataInputStream(is);
        
        // Message Code Checking
        if ((!bSubMessageFlag) && nMsgID != dis.readInt())
        	throw new XDRException("AchieveItem.Load() - Invalid message identifier");
        
        achieveId = XDR.Translator.Serializer.LoadString(dis, "");
        achieveName = XDR.Translator.Serializer.LoadString(dis, "");
        achieveDetailName = XDR.Translator.Serializer.LoadString(dis, "");
        achieveScore = XDR.Translator.Serializer.LoadInt(dis);
        achievedIconUrl = XDR.Translator.Serializer.LoadString(dis, "");
        unachievedIconUrl = XDR.Translator.Serializer.LoadString(dis, "");
        achieved = XDR.Translator.Serializer.LoadBoolean(dis);
        reserved = XDR.Translator.Serializer.LoadString(dis, "");
	}

	@Override
	public void Save(OutputStream os) throws IOException, XDRException {
		java.io.DataOutputStream dos = new java.io.DataOutputStream(os);
		if (!bSubMessageFlag) dos.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveString(dos, achieveId, "");
		XDR.Translator.Serializer.SaveString(dos, achieveName, "");
		XDR.Translator.Serializer.SaveString(dos, achieveDetailName, "");
		XDR.Translator.Serializer.SaveInt(dos, achieveScore);
		XDR.Translator.Serializer.SaveString(dos, achievedIconUrl, "");
		XDR.Translator.Serializer.SaveString(dos, unachievedIconUrl, "");
		XDR.Translator.Serializer.SaveBoolean(dos, achieved);
		XDR.Translator.Serializer.SaveString(dos, reserved, "");
	}

	@Override
	public byte[] Save() throws IOException, XDRException {
		// Allocated at the maximum size first, because the exact string sizes are only known once
		// they are written.
		byte[] buf = new byte[GetMaxLength()];

		java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(buf);

		if (!bSubMessageFlag) byteBuffer.putInt(nMsgID);
		XDR.Translator.Serializer.SaveString(byteBuffer, achieveId, "");
		XDR.Translator.Serializer.SaveString(byteBuffer, achieveName, "");
		XDR.Translator.Serializer.SaveString(byteBuffer, achieveDetailName, "");
		XDR.Translator.Serializer.SaveInt(byteBuffer, achieveScore);
		XDR.Translator.Serializer.SaveString(byteBuffer, achievedIconUrl, "");
		XDR.Translator.Serializer.SaveString(byteBuffer, unachievedIconUrl, "");
		XDR.Translator.Serializer.SaveBoolean(byteBuffer, achieved);
		XDR.Translator.Serializer.SaveString(byteBuffer, reserved, "");

		// When fewer bytes than the maximum were written, copies the prefix into an exact-size
		// array; for a maximum of 120 with 95 bytes written, the result has 95 bytes.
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
