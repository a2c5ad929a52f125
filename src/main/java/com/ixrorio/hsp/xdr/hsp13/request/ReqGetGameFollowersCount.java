/*
 * Encodes and decodes a request made of a header, a game number and a member number. GetLength and
 * GetMaxLength size the encoding, the two Save methods write it, and the two Load methods read it
 * back in the same field order: optional message ID, header, gameNo, memberNo. The private
 * sub-message flag, set through SetSubMessageFlag, decides whether the leading ID is counted,
 * written and checked, so the writer and the reader must agree on it.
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

public class ReqGetGameFollowersCount implements IMessage {

	/**
	 * Written first unless the sub-message flag is set; both Load methods throw when the first int
	 * read differs from it.
	 */
	public static final int nMsgID = 0x0cae6f5a; //212758362

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Adds up the encoded size of each field in write order; the ID is counted only when the
	 * sub-message flag is false.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		
		return nLength;
	}

	/**
	 * Gives the same sum as GetLength because no field here varies in size; Save() uses it to size
	 * its buffer.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		
		return nLength;
	}

	public String GetName() {
		return "ReqGetGameFollowersCount";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Reads from offset onward and returns the number of bytes consumed; an offset below 0, or at
	 * or past src.length, is rejected before anything is read.
	 */
	public int Load(byte[] src, int offset) throws IOException, XDRException {
		if (offset >= src.length || offset < 0)
			throw new XDRException("ReqGetGameFollowersCount.Load() - Invalid value of offset");
		
		ByteBuffer bf = ByteBuffer.wrap(src);
		bf.position(offset);
		
		if (!bSubMessageFlag) 
			if (nMsgID != bf.getInt())
				throw new XDRException("ReqGetGameFollowersCount.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(bf, header);
		gameNo = Serializer.LoadInt(bf);
		memberNo = Serializer.LoadLong(bf);
		
		// For example, a load that starts at offset 10 and ends at position 40 returns 30, letting
		// a caller step to the next message in the same array.
		return bf.position() - offset;
	}
	
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream ds = new DataInputStream(in);
		if (!bSubMessageFlag) 
			if (nMsgID != ds.readInt())
				throw new XDRException("ReqGetGameFollowersCount.Load() - Invalid message identifier");
		Serializer.LoadMessage(ds, header);
		gameNo = Serializer.LoadInt(ds);
		memberNo = Serializer.LoadLong(ds);
		
	} // end of Load
	

	public void Save(OutputStream out)  throws IOException, XDRException {
		DataOutputStream ds = new DataOutputStream(out);
		if (!bSubMessageFlag) 
			ds.writeInt(nMsgID);
		Serializer.SaveMessage(ds, header);
		Serializer.SaveInt(ds, gameNo);
		Serializer.SaveLong(ds, memberNo);
		
	} // end of Save
	
	/**
	 * Writes into a buffer of GetMaxLength() bytes, then returns a copy trimmed to the written
	 * prefix when fewer bytes were used.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] src =  new byte[GetMaxLength()];
		
		ByteBuffer bf = ByteBuffer.wrap(src);
		if (!bSubMessageFlag) 
			bf.putInt(nMsgID);
		Serializer.SaveMessage(bf, header);
		Serializer.SaveInt(bf, gameNo);
		Serializer.SaveLong(bf, memberNo);
		
		if (bf.position() != src.length) {
			byte[] buff = new byte[bf.position()];
			System.arraycopy(src, 0, buff, 0, bf.position());
			return buff;
		}
		return src;
	}
	
	public void SetSubMessageFlag(boolean bsubmessageFlag) {
		this.bSubMessageFlag = bsubmessageFlag;
	}

}
