/*
 * Encodes and decodes a request holding a header, a member number and a list of achievement ID
 * strings, through either a byte array or streams. The layout is an optional int identifier, the
 * header, the long, an int count, and then the strings, each saved with an empty second argument
 * to the Serializer. The list is a raw Vector that must hold only Strings: the length and save
 * paths throw XDRException on any other element, and Load fills it with Strings only. Save() sizes
 * its array with GetMaxLength and then trims it to the bytes actually written.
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
import java.util.Vector;

public class ReqGetAchievedList implements IMessage {
	public final static int nMsgID = 238887386;

	public ReqHeader header = new ReqHeader();
	public long memberNo;
	/**
	 * Public and mutable; Load clears it and refills it in wire order.
	 */
	public Vector achieveIdList = new Vector();
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return 238887386;
	}
	
	/**
	 * Uses GetStringLength for each element, while GetMaxLength uses GetStringMaxLength; this is
	 * the one place where the two sizes can differ.
	 */
	public int GetLength() throws XDRException {
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetLongLength(memberNo);
		// Accounts for the count that Save writes with SaveInt ahead of the strings.
		length += 4;
		for (int idx = 0; idx < achieveIdList.size(); idx++) {
			Object tempObject = achieveIdList.elementAt(idx);
			if (!(tempObject instanceof String))
				throw new XDRException("ReqGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
			length += Serializer.GetStringLength((String)tempObject, "");
		}
		return length;
	}

	public int GetMaxLength() throws XDRException {
		int length = 0;
	
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetLongLength(memberNo);
		length += 4;
		for (int idx = 0; idx < achieveIdList.size(); idx++) {
			Object tempObject = achieveIdList.elementAt(idx);
			if (!(tempObject instanceof String))
				throw new XDRException("ReqGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
			// Save() allocates this upper bound. If it came out smaller than the bytes actually
			// written, the ByteBuffer puts would overflow.
			length += Serializer.GetStringMaxLength((String)tempObject, "");
		}
		return length;
	}
	
	public String GetName() {
		return "ReqGetAchievedList";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	public int Load(byte[] abyBuffer, int nOffset) throws IOException, XDRException {
		if( nOffset >= abyBuffer.length || nOffset < 0 )
			throw new XDRException("ReqGetAchievedList.Load() - Invalid value of offset");
		
		ByteBuffer src = ByteBuffer.wrap(abyBuffer);
		((Buffer) src).position(nOffset);
	
		if (!bSubMessageFlag)
			if (nMsgID != src.getInt())
				throw new XDRException("ReqGetAchievedList.Load() - Invalid message identifier");

		Serializer.LoadMessage(src, header);
		memberNo = Serializer.LoadLong(src);
		// Cleared after memberNo has been read, so an exception while reading the header or the
		// long leaves the old list in place.
		achieveIdList.clear();
		int iSVLoop0 = Serializer.LoadInt(src);
		for (int idx = 0; idx < iSVLoop0; idx++) {
			// Copies the loaded string into a new String object before adding it to the list.
			String achieveId = new String(Serializer.LoadString(src, ""));
			achieveIdList.addElement(achieveId);
		}

		return (src.position() - nOffset);
	}

	public void Load(InputStream inputstream) throws IOException, XDRException {
		DataInputStream datainputstream = new DataInputStream(inputstream);
	
		if (!bSubMessageFlag)
			if (nMsgID != datainputstream.readInt())
				throw new XDRException("ReqGetAchievedList.Load() - Invalid message identifier");
	
		Serializer.LoadMessage(datainputstream, header);
		memberNo = Serializer.LoadLong(datainputstream);
		achieveIdList.clear();
		int iSVLoop0 = Serializer.LoadInt(datainputstream);
		for (int idx = 0; idx < iSVLoop0; idx++) {
			String achieveId = new String(Serializer.LoadString(datainputstream, ""));
			achieveIdList.addElement(achieveId);
		}
	}
	
	/**
	 * Writes the same order that Load reads: identifier, header, memberNo, count, strings. A type
	 * error midway leaves a partly written stream.
	 */
	public void Save(OutputStream outputstream) throws IOException, XDRException {
		DataOutputStream dataoutputstream = new DataOutputStream(outputstream);
	
		if (!bSubMessageFlag)
			dataoutputstream.writeInt(nMsgID);
	
		Serializer.SaveMessage(dataoutputstream, header);
		Serializer.SaveLong(dataoutputstream, memberNo);
		Serializer.SaveInt(dataoutputstream, achieveIdList.size());
		for (int idx = 0; idx < achieveIdList.size(); idx++) {
			Object tempObject = achieveIdList.elementAt(idx);
			if (!(tempObject instanceof String))
				throw new XDRException("ReqGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(dataoutputstream, (String)tempObject, "");
		}
	}
	
	public byte[] Save() throws IOException, XDRException {
		// For example, with the flag clear and two strings, the array holds the identifier's int
		// length, the header's length, the long's length, 4, and each string's maximum length.
		byte[] abyBuffer = new byte[GetMaxLength()];
		ByteBuffer dest = ByteBuffer.wrap(abyBuffer);
	
		if (!bSubMessageFlag)
			dest.putInt(nMsgID);
	
		Serializer.SaveMessage(dest, header);
		Serializer.SaveLong(dest, memberNo);
		Serializer.SaveInt(dest, achieveIdList.size());
		for (int idx = 0; idx < achieveIdList.size(); idx++) {
			Object tempObject = achieveIdList.elementAt(idx);
			if (!(tempObject instanceof String))
				throw new XDRException("ReqGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(dest, (String)tempObject, "");
		}
		// When the strings take fewer bytes than their maximum, only the written prefix is copied
		// out, so callers receive exactly the bytes produced.
		if (dest.position() != abyBuffer.length) {
			byte aTempByte[] = new byte[dest.position()];
			System.arraycopy(abyBuffer, 0, aTempByte, 0, dest.position());
			abyBuffer = aTempByte;
		}
	
		return abyBuffer;
	}
	
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
}
