/*
 * Holds one member's login-answer record (a long member number followed by eight strings) and
 * converts it to and from a binary form through the XDR Serializer. The two length methods, both
 * Load overloads and both Save overloads all walk the fields in the same order, and that shared
 * order is what fixes the byte layout. Changing or adding a field in one method but not the others
 * breaks round-tripping. Unless the sub-message flag is set, each encoding starts with the nMsgID
 * integer, which Load reads back and checks before any field is assigned.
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

public class NeoLoginAnsMemberData implements IMessage {

	/**
	 * When true, the message is treated as embedded in another one: the leading identifier is not
	 * counted, not written and not expected on load, so reader and writer must use the same
	 * setting.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Fixed identifier written ahead of the fields and compared on load; a mismatch makes either
	 * Load throw XDRException before any field changes.
	 */
	public static final int nMsgID = 31392442;

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Adds up the encoded size field by field in wire order; GetMaxLength is the same walk with
	 * the string max-size helper, and Save() relies on that bound to size its array.
	 */
	public int GetLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag == false) {
			length = length + Serializer.GetIntLength(nMsgID);
		}
		length = length + Serializer.GetLongLength(memberNo);
		length = length + Serializer.GetStringLength(birth,"");
		length = length + Serializer.GetStringLength(oAuthProvider,"");
		length = length + Serializer.GetStringLength(oAuthUserID,"");
		length = length + Serializer.GetStringLength(nickname,"");
		length = length + Serializer.GetStringLength(photoURL,"");
		length = length + Serializer.GetStringLength(thumbnailURL,"");
		length = length + Serializer.GetStringLength(idType,"");
		length = length + Serializer.GetStringLength(reserved,"");
		return length;
	}

	public int GetMaxLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag == false) {
			length = length + Serializer.GetIntLength(nMsgID);
		}
		length = length + Serializer.GetLongLength(memberNo);
		length = length + Serializer.GetStringMaxLength(birth,"");
		length = length + Serializer.GetStringMaxLength(oAuthProvider,"");
		length = length + Serializer.GetStringMaxLength(oAuthUserID,"");
		length = length + Serializer.GetStringMaxLength(nickname,"");
		length = length + Serializer.GetStringMaxLength(photoURL,"");
		length = length + Serializer.GetStringMaxLength(thumbnailURL,"");
		length = length + Serializer.GetStringMaxLength(idType,"");
		length = length + Serializer.GetStringMaxLength(reserved,"");
		return length;
	}

	public String GetName() {
		return "NeoLoginAnsMemberData";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Decodes from buf starting at offset and returns the bytes consumed; for example, starting at
	 * 10 and ending at position 90 returns 80. An offset equal to buf.length is rejected, so an
	 * empty array always throws.
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		if ((offset >= buf.length) || (offset < 0)) {
			
				throw new XDRException("NeoLoginAnsMemberData.Load() - Invalid value of offset");
		}
		java.nio.ByteBuffer oByteBuffer = java.nio.ByteBuffer.wrap(buf);
		oByteBuffer.position(offset);
		if (bSubMessageFlag == false) {
		
			// ByteBuffer.wrap reads big-endian by default, the same byte order
			// DataOutputStream.writeInt uses in Save(OutputStream), so both paths agree on the
			// identifier.
			int id = oByteBuffer.getInt();
			if (nMsgID != id)
				throw new XDRException("NeoLoginAnsMemberData.Load() - Invalid message identifier");
		}
		// Fields are assigned one at a time, so an exception partway through leaves the earlier
		// fields already overwritten.
		memberNo = Serializer.LoadLong(oByteBuffer);
		birth = Serializer.LoadString(oByteBuffer,"");
		oAuthProvider = Serializer.LoadString(oByteBuffer,"");
		oAuthUserID = Serializer.LoadString(oByteBuffer,"");
		nickname = Serializer.LoadString(oByteBuffer,"");
		photoURL = Serializer.LoadString(oByteBuffer,"");
		thumbnailURL = Serializer.LoadString(oByteBuffer,"");
		idType = Serializer.LoadString(oByteBuffer,"");
		reserved = Serializer.LoadString(oByteBuffer,"");
		return oByteBuffer.position() - offset;
	}

	/**
	 * Stream form of Load: it returns no byte count, and the DataInputStream wrapper is never
	 * closed, so the caller's stream stays open.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream oIS = new DataInputStream(in);
		if (bSubMessageFlag == false) {
		
			int id = oIS.readInt();
			if (nMsgID != id)
				throw new XDRException("NeoLoginAnsMemberData.Load() - Invalid message identifier");
		}
		memberNo = Serializer.LoadLong(oIS);
		birth = Serializer.LoadString(oIS,"");
		oAuthProvider = Serializer.LoadString(oIS,"");
		oAuthUserID = Serializer.LoadString(oIS,"");
		nickname = Serializer.LoadString(oIS,"");
		photoURL = Serializer.LoadString(oIS,"");
		thumbnailURL = Serializer.LoadString(oIS,"");
		idType = Serializer.LoadString(oIS,"");
		reserved = Serializer.LoadString(oIS,"");
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream oDOS = new DataOutputStream(out);
		if (bSubMessageFlag == false) {
		
			oDOS.writeInt(nMsgID);
		}
		Serializer.SaveLong(oDOS,memberNo);
		Serializer.SaveString(oDOS,birth,"");
		Serializer.SaveString(oDOS,oAuthProvider,"");
		Serializer.SaveString(oDOS,oAuthUserID,"");
		Serializer.SaveString(oDOS,nickname,"");
		Serializer.SaveString(oDOS,photoURL,"");
		Serializer.SaveString(oDOS,thumbnailURL,"");
		Serializer.SaveString(oDOS,idType,"");
		Serializer.SaveString(oDOS,reserved,"");
	}

	/**
	 * Allocates the GetMaxLength bound, writes in the same order as Save(OutputStream), then
	 * returns only the written prefix; for example, a 200-byte bound with 140 bytes written yields
	 * a 140-byte array.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] data = new byte[ GetMaxLength() ];
		java.nio.ByteBuffer oByteBuffer = java.nio.ByteBuffer.wrap(data);
		if (bSubMessageFlag == false) {
		
			oByteBuffer.putInt(nMsgID);
		}
		Serializer.SaveLong(oByteBuffer,memberNo);
		Serializer.SaveString(oByteBuffer,birth,"");
		Serializer.SaveString(oByteBuffer,oAuthProvider,"");
		Serializer.SaveString(oByteBuffer,oAuthUserID,"");
		Serializer.SaveString(oByteBuffer,nickname,"");
		Serializer.SaveString(oByteBuffer,photoURL,"");
		Serializer.SaveString(oByteBuffer,thumbnailURL,"");
		Serializer.SaveString(oByteBuffer,idType,"");
		Serializer.SaveString(oByteBuffer,reserved,"");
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
	 * Public payload fields that callers set and read directly; only the order inside the length,
	 * Load and Save methods affects the encoding, not the order declared here.
	 */
	public long memberNo;
	public String birth;
	public String oAuthProvider;
	public String oAuthUserID;
	public String nickname;
	public String photoURL;
	public String thumbnailURL;
	public String idType;
	public String reserved;
}
