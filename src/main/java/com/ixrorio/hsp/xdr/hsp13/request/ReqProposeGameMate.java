/*
 * Encodes and decodes a request holding a nested request header, gameNo and two member numbers,
 * memberNo and opponent, prefixed by its 4-byte message identifier unless it is a sub-message.
 * GetLength and GetMaxLength size the encoding, the two Load methods read it from an array or a
 * stream and the two Save methods write it, all in one fixed field order that forms the wire
 * layout.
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

public class ReqProposeGameMate implements IMessage {
	public static final int nMsgID = 232969306;
	public com.ixrorio.hsp.xdr.hsp13.request.ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
	public int gameNo;
	public long memberNo;
	public long opponent;
	/**
	 * When true, the identifier is neither counted, written nor checked, so both ends must set it
	 * the same way.
	 */
	private boolean bSubMessageFlag = false;
	public ReqProposeGameMate() {
	}
	public String GetName() {
		return "ReqProposeGameMate";
	}
	public int GetID() {
		return 232969306;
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
		len += Serializer.GetIntLength(gameNo);
		len += Serializer.GetLongLength(memberNo);
		len += Serializer.GetLongLength(opponent);
		return len;
	}

	/**
	 * Sums the same calls as GetLength, since apart from the header every field is a fixed-size
	 * int or long.
	 */
	public int GetMaxLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetIntLength(gameNo);
		len += Serializer.GetLongLength(memberNo);
		len += Serializer.GetLongLength(opponent);
		return len;
	}

	public int Load(byte[] b, int offset) throws IOException, XDRException {
		// An offset below zero or at or past the array end is rejected before reading.
		if ((offset >= b.length) || (offset < 0))
			throw new XDRException("ReqProposeGameMate.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(b);
		bb.position(offset);
		if (!bSubMessageFlag) {
			int msgid = bb.getInt();
			if (nMsgID != msgid)
				throw new XDRException("ReqProposeGameMate.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(bb, header);
	
		gameNo = Serializer.LoadInt(bb);
	
		// memberNo precedes opponent; both are longs, so swapping their order in one method would
		// not fail but would silently exchange the two values.
		memberNo = Serializer.LoadLong(bb);
	
		opponent = Serializer.LoadLong(bb);
	
		// Returns the bytes consumed so a caller can continue at offset plus this count.
		return bb.position() - offset;
	}

	/**
	 * Stream form of the decode; it reads exactly these fields and leaves the stream open.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream di = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int msgid = di.readInt();
			if (nMsgID != msgid)
				throw new XDRException("ReqProposeGameMate.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(di, header);
	
		gameNo = Serializer.LoadInt(di);
	
		memberNo = Serializer.LoadLong(di);
	
		opponent = Serializer.LoadLong(di);
	
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream d = new DataOutputStream(out);
		if (!bSubMessageFlag) {
			d.writeInt(nMsgID);
		}
	
		Serializer.SaveMessage(d, header);
	
		Serializer.SaveInt(d, gameNo);
	
		Serializer.SaveLong(d, memberNo);
	
		Serializer.SaveLong(d, opponent);
	
	}

	/**
	 * Writes into a buffer sized by GetMaxLength and returns either it or a copy trimmed to the
	 * written length.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] b = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(b);
		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
	
		Serializer.SaveMessage(bb, header);
	
		Serializer.SaveInt(bb, gameNo);
	
		Serializer.SaveLong(bb, memberNo);
	
		Serializer.SaveLong(bb, opponent);
	
		int fill_len = bb.position();
		if (fill_len != b.length) {
			byte[] send_b = new byte[fill_len];
			System.arraycopy(b, 0, send_b, 0, fill_len);
			return send_b;
		} else {
			return b;
		}
	}

} // class ReqProposeGameMate
