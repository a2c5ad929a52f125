/*
 * Encodes and decodes a request carrying a nested request header, promotionId, memberNo, gameNo
 * and a trailing deviceId string, prefixed by its 4-byte message identifier unless it is a
 * sub-message. Its layout is that of ReqPromotionStart with one string appended, under a different
 * identifier. GetLength and GetMaxLength size it, the Load methods read it from an array or a
 * stream, and the Save methods write it, all in the same field order.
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

public class ReqPromotionStart2 implements IMessage {
	/**
	 * Differs from ReqPromotionStart's identifier, so with the prefix present each class rejects
	 * the other's message even though their leading fields match.
	 */
	public static final int nMsgID = 78288938;
	public com.ixrorio.hsp.xdr.hsp13.request.ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
	public int promotionId;
	public long memberNo;
	public int gameNo;
	public String deviceId;
	/**
	 * Both sides must agree on this, since it decides whether a leading identifier is read and
	 * written.
	 */
	private boolean bSubMessageFlag = false;
	public ReqPromotionStart2() {
	}
	public String GetName() {
		return "ReqPromotionStart2";
	}
	public int GetID() {
		return 78288938;
	}
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}

	public int GetLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetIntLength(promotionId);
		len += Serializer.GetLongLength(memberNo);
		len += Serializer.GetIntLength(gameNo);
		len += Serializer.GetStringLength(deviceId, "");
		return len;
	}

	/**
	 * Only deviceId is counted at its maximum rather than its actual size, so this can exceed
	 * GetLength and Save() may then trim its buffer.
	 */
	public int GetMaxLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetIntLength(promotionId);
		len += Serializer.GetLongLength(memberNo);
		len += Serializer.GetIntLength(gameNo);
		len += Serializer.GetStringMaxLength(deviceId, "");
		return len;
	}

	public int Load(byte[] b, int offset) throws IOException, XDRException {
		// Accepts only offsets from 0 up to one less than the array length.
		if ((offset >= b.length) || (offset < 0))
			throw new XDRException("ReqPromotionStart2.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(b);
		bb.position(offset);
		if (!bSubMessageFlag) {
			int msgid = bb.getInt();
			if (nMsgID != msgid)
				throw new XDRException("ReqPromotionStart2.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(bb, header);
	
		promotionId = Serializer.LoadInt(bb);
	
		memberNo = Serializer.LoadLong(bb);
	
		gameNo = Serializer.LoadInt(bb);
	
		// Last field read; bytes after it are left for the caller, whose next offset is this
		// offset plus the returned count.
		deviceId = Serializer.LoadString(bb, "");
	
		return bb.position() - offset;
	}

	/**
	 * Same field order as the array form, read from a stream; no count is returned and the stream
	 * stays open.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream di = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int msgid = di.readInt();
			if (nMsgID != msgid)
				throw new XDRException("ReqPromotionStart2.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(di, header);
	
		promotionId = Serializer.LoadInt(di);
	
		memberNo = Serializer.LoadLong(di);
	
		gameNo = Serializer.LoadInt(di);
	
		deviceId = Serializer.LoadString(di, "");
	
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream d = new DataOutputStream(out);
		if (!bSubMessageFlag) {
			d.writeInt(nMsgID);
		}
	
		Serializer.SaveMessage(d, header);
	
		Serializer.SaveInt(d, promotionId);
	
		Serializer.SaveLong(d, memberNo);
	
		Serializer.SaveInt(d, gameNo);
	
		// Written last to match Load, which reads deviceId after gameNo.
		Serializer.SaveString(d, deviceId, "");
	
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] b = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(b);
		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
	
		Serializer.SaveMessage(bb, header);
	
		Serializer.SaveInt(bb, promotionId);
	
		Serializer.SaveLong(bb, memberNo);
	
		Serializer.SaveInt(bb, gameNo);
	
		Serializer.SaveString(bb, deviceId, "");
	
		// If deviceId was shorter than its maximum, fewer bytes were written than allocated and a
		// trimmed copy is returned; otherwise the full buffer is returned as is.
		int fill_len = bb.position();
		if (fill_len != b.length) {
			byte[] send_b = new byte[fill_len];
			System.arraycopy(b, 0, send_b, 0, fill_len);
			return send_b;
		} else {
			return b;
		}
	}

} // class ReqPromotionStart2
