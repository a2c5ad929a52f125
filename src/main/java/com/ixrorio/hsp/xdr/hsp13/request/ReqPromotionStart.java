/*
 * Encodes and decodes a request made of a nested request header followed by promotionId, memberNo
 * and gameNo, prefixed by its 4-byte message identifier unless it is a sub-message. Sizing, both
 * Load methods and both Save methods walk these fields in the same order, which forms the wire
 * layout, so a field change has to be made in all of them. The sub-message flag switches the
 * identifier prefix on or off for every path at once.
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

public class ReqPromotionStart implements IMessage {
	public static final int nMsgID = 40753562;
	public com.ixrorio.hsp.xdr.hsp13.request.ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
	public int promotionId;
	public long memberNo;
	public int gameNo;
	/**
	 * Encoder and decoder must agree on this, since it alone decides whether the first int is the
	 * identifier or the start of the header.
	 */
	private boolean bSubMessageFlag = false;
	public ReqPromotionStart() {
	}
	public String GetName() {
		return "ReqPromotionStart";
	}
	public int GetID() {
		return 40753562;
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
		return len;
	}

	/**
	 * Sums the same calls as GetLength, because apart from the header every field here has a fixed
	 * size.
	 */
	public int GetMaxLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetIntLength(promotionId);
		len += Serializer.GetLongLength(memberNo);
		len += Serializer.GetIntLength(gameNo);
		return len;
	}

	public int Load(byte[] b, int offset) throws IOException, XDRException {
		// Rejects negative offsets and offsets at or past the end of the array.
		if ((offset >= b.length) || (offset < 0))
			throw new XDRException("ReqPromotionStart.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(b);
		bb.position(offset);
		if (!bSubMessageFlag) {
			int msgid = bb.getInt();
			if (nMsgID != msgid)
				throw new XDRException("ReqPromotionStart.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(bb, header);
	
		promotionId = Serializer.LoadInt(bb);
	
		memberNo = Serializer.LoadLong(bb);
	
		gameNo = Serializer.LoadInt(bb);
	
		// Bytes consumed from offset; starting at 4 and ending at 40 returns 36.
		return bb.position() - offset;
	}

	/**
	 * Stream form of the same decode; it reads only these fields and leaves the stream open.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream di = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int msgid = di.readInt();
			if (nMsgID != msgid)
				throw new XDRException("ReqPromotionStart.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(di, header);
	
		promotionId = Serializer.LoadInt(di);
	
		memberNo = Serializer.LoadLong(di);
	
		gameNo = Serializer.LoadInt(di);
	
	}

	/**
	 * Field order here must match both Load methods exactly.
	 */
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream d = new DataOutputStream(out);
		if (!bSubMessageFlag) {
			d.writeInt(nMsgID);
		}
	
		Serializer.SaveMessage(d, header);
	
		Serializer.SaveInt(d, promotionId);
	
		Serializer.SaveLong(d, memberNo);
	
		Serializer.SaveInt(d, gameNo);
	
	}

	/**
	 * Allocates the maximum size, writes in Load's order, then copies out only the written prefix
	 * if the buffer was not filled.
	 */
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
	
		int fill_len = bb.position();
		if (fill_len != b.length) {
			byte[] send_b = new byte[fill_len];
			System.arraycopy(b, 0, send_b, 0, fill_len);
			return send_b;
		} else {
			return b;
		}
	}

} // class ReqPromotionStart
