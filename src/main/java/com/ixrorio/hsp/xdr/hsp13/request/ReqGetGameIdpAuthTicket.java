/*
 * Encodes and decodes a request carrying a header, a game number, a member number and an idpCode
 * string. Both Load methods read the fields in the same order that both Save methods write them:
 * optional message ID, header, gameNo, memberNo, idpCode. GetLength gives the exact encoded size,
 * while GetMaxLength sizes idpCode with GetStringMaxLength for the buffer that Save() allocates.
 * The sub-message flag controls whether the leading ID is included, and every string call passes
 * the same "" argument so that encoding and decoding stay consistent.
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

public class ReqGetGameIdpAuthTicket implements IMessage {

	public static final int nMsgID = 0x01924cba; //26365114

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public String idpCode;
	
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Sums the field sizes in write order; idpCode is sized by GetStringLength and the ID is
	 * counted only for a top-level message.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(idpCode, "");
		
		return nLength;
	}

	/**
	 * Differs from GetLength only in sizing idpCode with GetStringMaxLength; Save() allocates this
	 * size and trims the buffer afterwards to the bytes actually written.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(idpCode, "");
		
		return nLength;
	}

	public String GetName() {
		return "ReqGetGameIdpAuthTicket";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Returns the bytes consumed from offset; an offset outside 0 to src.length - 1 throws before
	 * the buffer is touched.
	 */
	public int Load(byte[] src, int offset) throws IOException, XDRException {
		if (offset >= src.length || offset < 0)
			throw new XDRException("ReqGetGameIdpAuthTicket.Load() - Invalid value of offset");
		
		ByteBuffer bf = ByteBuffer.wrap(src);
		bf.position(offset);
		
		if (!bSubMessageFlag) 
			if (nMsgID != bf.getInt())
				throw new XDRException("ReqGetGameIdpAuthTicket.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(bf, header);
		gameNo = Serializer.LoadInt(bf);
		memberNo = Serializer.LoadLong(bf);
		// Read last because it is written last; reordering this call relative to the numeric
		// fields would misread every later byte.
		idpCode = Serializer.LoadString(bf, "");
		
		return bf.position() - offset;
	}
	
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream ds = new DataInputStream(in);
		if (!bSubMessageFlag) 
			if (nMsgID != ds.readInt())
				throw new XDRException("ReqGetGameIdpAuthTicket.Load() - Invalid message identifier");
		Serializer.LoadMessage(ds, header);
		gameNo = Serializer.LoadInt(ds);
		memberNo = Serializer.LoadLong(ds);
		idpCode = Serializer.LoadString(ds, "");
		
	} // end of Load
	

	public void Save(OutputStream out)  throws IOException, XDRException {
		DataOutputStream ds = new DataOutputStream(out);
		if (!bSubMessageFlag) 
			ds.writeInt(nMsgID);
		Serializer.SaveMessage(ds, header);
		Serializer.SaveInt(ds, gameNo);
		Serializer.SaveLong(ds, memberNo);
		Serializer.SaveString(ds, idpCode, "");
		
	} // end of Save
	
	/**
	 * Fills a buffer of GetMaxLength() bytes and copies out only the written prefix when the
	 * string took less space than the maximum.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] src =  new byte[GetMaxLength()];
		
		ByteBuffer bf = ByteBuffer.wrap(src);
		if (!bSubMessageFlag) 
			bf.putInt(nMsgID);
		Serializer.SaveMessage(bf, header);
		Serializer.SaveInt(bf, gameNo);
		Serializer.SaveLong(bf, memberNo);
		Serializer.SaveString(bf, idpCode, "");
		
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
