/*
 * Holds a played-game log entry (an int game number and three strings) and serializes it through
 * the XDR Serializer. The length, Load and Save methods all follow one field order, which defines
 * the byte layout. Unless the instance is flagged as a sub-message, the encoding starts with the
 * nMsgID integer, which Load checks and rejects on mismatch. Save() fills a max-sized buffer and
 * trims it to the written length.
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

public class PlayedGameLog implements IMessage {

	/**
	 * Set true when this record is nested inside another message, so no identifier prefix is
	 * written, counted or expected.
	 */
	private boolean bSubMessageFlag = false;

	public static final int nMsgID = 240473434;

	public int GetID() {
		return nMsgID;
	}

	/**
	 * The game number is sized as an int, while the member records use a long, so any change of
	 * its type must be made in every method together.
	 */
	public int GetLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag == false) {
			length = length + Serializer.GetIntLength(nMsgID);
		}
		length = length + Serializer.GetIntLength(gameNo);
		length = length + Serializer.GetStringLength(firstLoginTime,"");
		length = length + Serializer.GetStringLength(lastLoginTime,"");
		length = length + Serializer.GetStringLength(reserved,"");
		return length;
	}

	public int GetMaxLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag == false) {
			length = length + Serializer.GetIntLength(nMsgID);
		}
		length = length + Serializer.GetIntLength(gameNo);
		length = length + Serializer.GetStringMaxLength(firstLoginTime,"");
		length = length + Serializer.GetStringMaxLength(lastLoginTime,"");
		length = length + Serializer.GetStringMaxLength(reserved,"");
		return length;
	}

	public String GetName() {
		return "PlayedGameLog";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Rejects a negative offset or one not inside buf, then decodes from that offset; for example,
	 * offset 0 with 44 bytes read returns 44.
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		if ((offset >= buf.length) || (offset < 0)) {
			
				throw new XDRException("PlayedGameLog.Load() - Invalid value of offset");
		}
		java.nio.ByteBuffer oByteBuffer = java.nio.ByteBuffer.wrap(buf);
		oByteBuffer.position(offset);
		if (bSubMessageFlag == false) {
		
			int id = oByteBuffer.getInt();
			if (nMsgID != id)
				throw new XDRException("PlayedGameLog.Load() - Invalid message identifier");
		}
		// Fields are set in wire order, and an exception partway through leaves the ones already
		// read overwritten.
		gameNo = Serializer.LoadInt(oByteBuffer);
		firstLoginTime = Serializer.LoadString(oByteBuffer,"");
		lastLoginTime = Serializer.LoadString(oByteBuffer,"");
		reserved = Serializer.LoadString(oByteBuffer,"");
		return oByteBuffer.position() - offset;
	}

	/**
	 * Stream form of Load with the same identifier check; it returns no length and does not close
	 * the stream.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream oIS = new DataInputStream(in);
		if (bSubMessageFlag == false) {
		
			int id = oIS.readInt();
			if (nMsgID != id)
				throw new XDRException("PlayedGameLog.Load() - Invalid message identifier");
		}
		gameNo = Serializer.LoadInt(oIS);
		firstLoginTime = Serializer.LoadString(oIS,"");
		lastLoginTime = Serializer.LoadString(oIS,"");
		reserved = Serializer.LoadString(oIS,"");
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream oDOS = new DataOutputStream(out);
		if (bSubMessageFlag == false) {
		
			oDOS.writeInt(nMsgID);
		}
		Serializer.SaveInt(oDOS,gameNo);
		Serializer.SaveString(oDOS,firstLoginTime,"");
		Serializer.SaveString(oDOS,lastLoginTime,"");
		Serializer.SaveString(oDOS,reserved,"");
	}

	/**
	 * Uses GetMaxLength as the buffer size, then copies out only the position reached when that is
	 * smaller.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] data = new byte[ GetMaxLength() ];
		java.nio.ByteBuffer oByteBuffer = java.nio.ByteBuffer.wrap(data);
		if (bSubMessageFlag == false) {
		
			oByteBuffer.putInt(nMsgID);
		}
		Serializer.SaveInt(oByteBuffer,gameNo);
		Serializer.SaveString(oByteBuffer,firstLoginTime,"");
		Serializer.SaveString(oByteBuffer,lastLoginTime,"");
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
	 * Public fields filled by Load and consumed by Save; callers set them directly.
	 */
	public int gameNo;
	public String firstLoginTime;
	public String lastLoginTime;
	public String reserved;
}
