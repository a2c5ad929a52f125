/*
 * Holds a member's presence snapshot (a long member number, an int current game number and two
 * strings) and serializes it through the XDR Serializer. All length, Load and Save methods share
 * one field order, and that order is the wire layout. Unless the sub-message flag is set, the
 * nMsgID integer comes first and is checked on load. Save() writes into a GetMaxLength-sized array
 * and trims it to the bytes written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PresenceData implements IMessage {

	/**
	 * True means embedded use: the identifier is left out of the size, the output and the expected
	 * input.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Identifier prefixed to standalone encodings; a different value read back makes Load throw.
	 */
	public static final int nMsgID = 15155338;

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Sums the long, the int and the two strings in wire order, plus the identifier when the
	 * message is standalone.
	 */
	public int GetLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag == false) {
			length = length + Serializer.GetIntLength(nMsgID);
		}
		length = length + Serializer.GetLongLength(memberNo);
		length = length + Serializer.GetIntLength(currentGameNo);
		length = length + Serializer.GetStringLength(extraLogic,"");
		length = length + Serializer.GetStringLength(extraDisplay,"");
		return length;
	}

	public int GetMaxLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag == false) {
			length = length + Serializer.GetIntLength(nMsgID);
		}
		length = length + Serializer.GetLongLength(memberNo);
		length = length + Serializer.GetIntLength(currentGameNo);
		length = length + Serializer.GetStringMaxLength(extraLogic,"");
		length = length + Serializer.GetStringMaxLength(extraDisplay,"");
		return length;
	}

	public String GetName() {
		return "PresenceData";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Bounds-checks offset against buf (an offset equal to the length is refused), decodes, and
	 * returns position minus offset as the consumed byte count.
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		if ((offset >= buf.length) || (offset < 0)) {
			
				throw new XDRException("PresenceData.Load() - Invalid value of offset");
		}
		java.nio.ByteBuffer oByteBuffer = java.nio.ByteBuffer.wrap(buf);
		oByteBuffer.position(offset);
		if (bSubMessageFlag == false) {
		
			int id = oByteBuffer.getInt();
			if (nMsgID != id)
				throw new XDRException("PresenceData.Load() - Invalid message identifier");
		}
		// The long comes before the int; swapping them in only one method would misread every
		// later field.
		memberNo = Serializer.LoadLong(oByteBuffer);
		currentGameNo = Serializer.LoadInt(oByteBuffer);
		extraLogic = Serializer.LoadString(oByteBuffer,"");
		extraDisplay = Serializer.LoadString(oByteBuffer,"");
		return oByteBuffer.position() - offset;
	}

	/**
	 * Stream variant that performs the same identifier check; it returns no count and leaves the
	 * stream open.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream oIS = new DataInputStream(in);
		if (bSubMessageFlag == false) {
		
			int id = oIS.readInt();
			if (nMsgID != id)
				throw new XDRException("PresenceData.Load() - Invalid message identifier");
		}
		memberNo = Serializer.LoadLong(oIS);
		currentGameNo = Serializer.LoadInt(oIS);
		extraLogic = Serializer.LoadString(oIS,"");
		extraDisplay = Serializer.LoadString(oIS,"");
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream oDOS = new DataOutputStream(out);
		if (bSubMessageFlag == false) {
		
			oDOS.writeInt(nMsgID);
		}
		Serializer.SaveLong(oDOS,memberNo);
		Serializer.SaveInt(oDOS,currentGameNo);
		Serializer.SaveString(oDOS,extraLogic,"");
		Serializer.SaveString(oDOS,extraDisplay,"");
	}

	/**
	 * Sizes the array by the max bound and copies down to the bytes actually written when they
	 * fall short.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] data = new byte[ GetMaxLength() ];
		java.nio.ByteBuffer oByteBuffer = java.nio.ByteBuffer.wrap(data);
		if (bSubMessageFlag == false) {
		
			oByteBuffer.putInt(nMsgID);
		}
		Serializer.SaveLong(oByteBuffer,memberNo);
		Serializer.SaveInt(oByteBuffer,currentGameNo);
		Serializer.SaveString(oByteBuffer,extraLogic,"");
		Serializer.SaveString(oByteBuffer,extraDisplay,"");
		if (oByteBuffer.position() != data.length) {
			byte[] data2 = new byte[oByteBuffer.position()];
			System.arraycopy(data, 0, data2, 0, oByteBuffer.position());
			data = data2;
		}		
		return data;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}


	/**
	 * Public payload fields, set and read directly by callers.
	 */
	public long memberNo;
	public int currentGameNo;
	public String extraLogic;
	public String extraDisplay;
}
