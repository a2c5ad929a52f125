/*
 * Reads and writes one request as binary: a four-byte identifier unless the sub-message flag is
 * set, then the header, member number, game number, a single long itemGiveDetailSequence, a remark
 * and requestIp. GetLength and GetMaxLength add up the size of that layout. Load from an array or
 * a stream fills the public fields in that order, and Save to a stream or a byte array emits them
 * in the same order. Field order is the one rule all six paths must share.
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

public class ReqConfirmOneItem implements IMessage {
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public long itemGiveDetailSequence;
	public String remark;
	public String requestIp;
	/**
	 * Checked on every load unless the sub-message flag is set; a mismatch throws XDRException
	 * before the header is read.
	 */
	public static final int nMsgID = 213433738;
	/**
	 * Toggles the leading identifier in sizing, loading and saving alike.
	 */
	private boolean bSubMessageFlag = false;

	public ReqConfirmOneItem() {
	}

	public int GetID() {
		return ReqConfirmOneItem.nMsgID;
	}
	
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqConfirmOneItem.nMsgID);
		nLength +=  Serializer.GetMessageLength(header);
		nLength +=  Serializer.GetLongLength(memberNo);
		nLength +=  Serializer.GetIntLength(gameNo);
		nLength +=  Serializer.GetLongLength(itemGiveDetailSequence);
		nLength +=  Serializer.GetStringLength(remark, "");
		nLength +=  Serializer.GetStringLength(requestIp, "");
		return nLength;
	}

	/**
	 * Same sum as GetLength, except the two strings are measured with GetStringMaxLength.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqConfirmOneItem.nMsgID);
		nLength +=  Serializer.GetMessageLength(header);
		nLength +=  Serializer.GetLongLength(memberNo);
		nLength +=  Serializer.GetIntLength(gameNo);
		nLength +=  Serializer.GetLongLength(itemGiveDetailSequence);
		nLength +=  Serializer.GetStringMaxLength(remark, "");
		nLength +=  Serializer.GetStringMaxLength(requestIp, "");
		return nLength;
	}

	public String GetName() {
		return "ReqConfirmOneItem";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset. An offset equal to the array length is rejected, so
	 * an empty array always fails.
	 */
	public int Load(byte[] buf, int nOffset) throws IOException, XDRException {
		if (nOffset >= buf.length || nOffset < 0) {
			throw new XDRException("ReqConfirmOneItem.Load() - Invalid value of offset");
		}	
		ByteBuffer bb = ByteBuffer.wrap(buf);
		bb.position(nOffset);
		if (!bSubMessageFlag) {
			if (ReqConfirmOneItem.nMsgID != bb.getInt())
				throw new XDRException("ReqConfirmOneItem.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		memberNo = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);
		// Read right after gameNo and before the strings, matching the order of every save path.
		itemGiveDetailSequence = Serializer.LoadLong(bb);
		remark = Serializer.LoadString(bb, "");
		requestIp = Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(in);
		if (!bSubMessageFlag) {
			if (ReqConfirmOneItem.nMsgID != dis.readInt())
				throw new XDRException("ReqConfirmOneItem.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		itemGiveDetailSequence = Serializer.LoadLong(dis);
		remark = Serializer.LoadString(dis, "");
		requestIp = Serializer.LoadString(dis, "");
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(out);
		if (!bSubMessageFlag)
			dos.writeInt(ReqConfirmOneItem.nMsgID);		
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, itemGiveDetailSequence);
		Serializer.SaveString(dos, remark, "");
		Serializer.SaveString(dos, requestIp, "");
	}
	
	/**
	 * Writes into a GetMaxLength()-sized buffer, then returns either that buffer when every
	 * reserved byte was used, or a copy of the first bb.position() bytes. For example, 50 reserved
	 * and 44 written gives a 44-byte result.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buf);
		if (!bSubMessageFlag)
			bb.putInt(ReqConfirmOneItem.nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveLong(bb, itemGiveDetailSequence);
		Serializer.SaveString(bb, remark, "");
		Serializer.SaveString(bb, requestIp, "");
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
