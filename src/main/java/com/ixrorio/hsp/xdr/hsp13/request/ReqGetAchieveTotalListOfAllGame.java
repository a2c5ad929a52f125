/*
 * Encodes and decodes a request holding a header and a list of member numbers, through either a
 * byte array or streams. The layout is an optional int identifier, the header, an int element
 * count, and then one long per element. The list is a raw Vector, so every element must be a Long:
 * length and save calls check each element and throw XDRException on any other type, and Load
 * fills the list only with Longs. The sub-message flag decides whether the leading identifier
 * appears, and both sides must agree on it.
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

public class ReqGetAchieveTotalListOfAllGame implements IMessage {
	public final static int nMsgID = 170826826;

	public ReqHeader header = new ReqHeader();
	/**
	 * Public and mutable; callers add Long values directly, and Load replaces its contents.
	 */
	public Vector memberNoList = new Vector();
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return 170826826;
	}
	
	/**
	 * With the flag clear and two Longs in the list, the result is the identifier's int length
	 * plus the header's length plus 4 plus two long lengths. An empty list still adds the 4 for
	 * the count.
	 */
	public int GetLength() throws XDRException {
		int length = 0;
		
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		// Reserves room for the element count that Save writes with SaveInt before the elements.
		length += 4;
		for (int idx = 0; idx < memberNoList.size(); idx++) {
			Object tempObject = memberNoList.elementAt(idx);
			if (!(tempObject instanceof Long))
				throw new XDRException("ReqGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
			length += Serializer.GetLongLength(((Long)tempObject).longValue());
		}
		return length;
	}

	public int GetMaxLength() throws XDRException {
		int length = 0;
	
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += 4;
		for (int idx = 0; idx < memberNoList.size(); idx++) {
			Object tempObject = memberNoList.elementAt(idx);
			if (!(tempObject instanceof Long))
				throw new XDRException("ReqGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
			length += Serializer.GetLongLength(((Long)tempObject).longValue());
		}
		return length;
	}
	
	public String GetName() {
		return "ReqGetAchieveTotalListOfAllGame";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	public int Load(byte[] abyBuffer, int nOffset) throws IOException, XDRException {
		if( nOffset >= abyBuffer.length || nOffset < 0 )
			throw new XDRException("ReqGetAchieveTotalListOfAllGame.Load() - Invalid value of offset");
		
		ByteBuffer src = ByteBuffer.wrap(abyBuffer);
		((Buffer) src).position(nOffset);
	
		if (!bSubMessageFlag)
			if (nMsgID != src.getInt())
				throw new XDRException("ReqGetAchieveTotalListOfAllGame.Load() - Invalid message identifier");

		Serializer.LoadMessage(src, header);
		// Clearing first means that loading twice into the same object does not append the second
		// list to the first.
		memberNoList.clear();
		// A zero or negative count makes the loop read nothing, so the list stays empty.
		int iSVLoop0 = Serializer.LoadInt(src);
		for (int idx = 0; idx < iSVLoop0; idx++) {
			Long valueLong = new Long(Serializer.LoadLong(src));
			memberNoList.addElement(valueLong);
		}

		return (src.position() - nOffset);
	}
	
	public void Load(InputStream inputstream) throws IOException, XDRException {
		DataInputStream datainputstream = new DataInputStream(inputstream);
	
		if (!bSubMessageFlag)
			if (nMsgID != datainputstream.readInt())
				throw new XDRException("ReqGetAchieveTotalListOfAllGame.Load() - Invalid message identifier");
	
		Serializer.LoadMessage(datainputstream, header);
		memberNoList.clear();
		int iSVLoop0 = Serializer.LoadInt(datainputstream);
		for (int idx = 0; idx < iSVLoop0; idx++) {
			Long valueLong = new Long(Serializer.LoadLong(datainputstream));
			memberNoList.addElement(valueLong);
		}
	}
	
	public void Save(OutputStream outputstream) throws IOException, XDRException {
		DataOutputStream dataoutputstream = new DataOutputStream(outputstream);
	
		if (!bSubMessageFlag)
			dataoutputstream.writeInt(nMsgID);
	
		Serializer.SaveMessage(dataoutputstream, header);
		// The count comes from size() before the type check. If a non-Long element throws partway
		// through, the stream already holds the count and the earlier elements.
		Serializer.SaveInt(dataoutputstream, memberNoList.size());
		for (int idx = 0; idx < memberNoList.size(); idx++) {
			Object tempObject = memberNoList.elementAt(idx);
			if (!(tempObject instanceof Long))
				throw new XDRException("ReqGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(dataoutputstream, ((Long)tempObject).longValue());
		}
	}

	/**
	 * The buffer is sized by GetMaxLength, which also runs the element type check, so a bad
	 * element throws before anything is written.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] abyBuffer = new byte[GetMaxLength()];
		ByteBuffer dest = ByteBuffer.wrap(abyBuffer);

		if (!bSubMessageFlag)
			dest.putInt(nMsgID);

		Serializer.SaveMessage(dest, header);
		Serializer.SaveInt(dest, memberNoList.size());
		for (int idx = 0; idx < memberNoList.size(); idx++) {
			Object tempObject = memberNoList.elementAt(idx);
			if (!(tempObject instanceof Long))
				throw new XDRException("ReqGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(dest, ((Long)tempObject).longValue());
		}
		// Trims the array to the bytes actually written; when the sizes match, the allocated array
		// is returned as is.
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
