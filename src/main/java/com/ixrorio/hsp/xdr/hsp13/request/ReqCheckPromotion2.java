/*
 * Reads and writes one request as binary: a four-byte message identifier, then the header, member
 * number, game number, game version, device info and device id, in that fixed order. GetLength and
 * GetMaxLength add up the size of that layout. The two Load methods fill the public fields from a
 * byte array or a stream, and the two Save methods write them out. The private sub-message flag is
 * checked by all six of these paths, so set it before calling any of them. Keep the field order
 * the same in every path, or bytes written by one will be misread by another.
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

public class ReqCheckPromotion2 implements IMessage {
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public String gameVersion;
	public int deviceInfo;
	public String deviceId;
	/**
	 * Written ahead of the fields and compared on every load; a different value makes Load throw
	 * XDRException before any field is read.
	 */
	public static final int nMsgID = 159230906;
	/**
	 * When true, the identifier is not counted, written or expected.
	 */
	private boolean bSubMessageFlag = false;

	public ReqCheckPromotion2() {
	}

	public int GetID() {
		return ReqCheckPromotion2.nMsgID;
	}
	
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqCheckPromotion2.nMsgID);
		nLength +=  Serializer.GetMessageLength(header);
		nLength +=  Serializer.GetLongLength(memberNo);
		nLength +=  Serializer.GetIntLength(gameNo);
		nLength +=  Serializer.GetStringLength(gameVersion, "");
		nLength +=  Serializer.GetIntLength(deviceInfo);
		nLength +=  Serializer.GetStringLength(deviceId, "");
		return nLength;
	}

	/**
	 * Uses GetStringMaxLength for the two strings, otherwise the same sum as GetLength; Save()
	 * sizes its scratch buffer from this.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqCheckPromotion2.nMsgID);
		nLength +=  Serializer.GetMessageLength(header);
		nLength +=  Serializer.GetLongLength(memberNo);
		nLength +=  Serializer.GetIntLength(gameNo);
		nLength +=  Serializer.GetStringMaxLength(gameVersion, "");
		nLength +=  Serializer.GetIntLength(deviceInfo);
		nLength +=  Serializer.GetStringMaxLength(deviceId, "");
		return nLength;
	}

	public String GetName() {
		return "ReqCheckPromotion2";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset, so a caller can step past this message. An empty
	 * array always fails the offset check, because every offset is at least zero.
	 */
	public int Load(byte[] buf, int nOffset) throws IOException, XDRException {
		if (nOffset >= buf.length || nOffset < 0) {
			throw new XDRException("ReqCheckPromotion2.Load() - Invalid value of offset");
		}	
		ByteBuffer bb = ByteBuffer.wrap(buf);
		bb.position(nOffset);
		if (!bSubMessageFlag) {
			if (ReqCheckPromotion2.nMsgID != bb.getInt())
				throw new XDRException("ReqCheckPromotion2.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		memberNo = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);
		gameVersion = Serializer.LoadString(bb, "");
		deviceInfo = Serializer.LoadInt(bb);
		deviceId = Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(in);
		if (!bSubMessageFlag) {
			if (ReqCheckPromotion2.nMsgID != dis.readInt())
				throw new XDRException("ReqCheckPromotion2.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		gameVersion = Serializer.LoadString(dis, "");
		deviceInfo = Serializer.LoadInt(dis);
		deviceId = Serializer.LoadString(dis, "");
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(out);
		if (!bSubMessageFlag)
			dos.writeInt(ReqCheckPromotion2.nMsgID);		
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveString(dos, gameVersion, "");
		Serializer.SaveInt(dos, deviceInfo);
		Serializer.SaveString(dos, deviceId, "");
	}
	
	/**
	 * Writes into a buffer of GetMaxLength() bytes, then trims it. If 40 bytes were reserved and
	 * 32 were written, a new 32-byte copy is returned; if all 40 were used, the buffer itself is
	 * returned.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buf);
		if (!bSubMessageFlag)
			bb.putInt(ReqCheckPromotion2.nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveString(bb, gameVersion, "");
		Serializer.SaveInt(bb, deviceInfo);
		Serializer.SaveString(bb, deviceId, "");
		byte[] ret = null; 
		if (bb.position() != buf.length) {
			ret = new byte[bb.position()];
			System.arraycopy(buf, 0, ret, 0, bb.position());
		} else
			ret = buf;
		return ret;
	}
	
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
