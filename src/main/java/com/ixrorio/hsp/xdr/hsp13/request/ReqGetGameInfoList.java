/*
 * Encodes and decodes a paging request made of a header followed by two ints, gameNoOffset and
 * count. The Save methods write the optional message ID, the header and then the two ints, and the
 * Load methods read them back in exactly that order. GetLength and GetMaxLength return the same
 * sum, since every field has a fixed size. The private sub-message flag decides whether the
 * leading ID is counted, written and checked, so both sides must agree on it.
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

public class ReqGetGameInfoList implements IMessage {

	public static final int nMsgID = 0x0c5900ea; //207163114

	public ReqHeader header = new ReqHeader();
	public int gameNoOffset;
	public int count;
	
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Counts the ID only when the sub-message flag is false, then adds the header and the two ints
	 * in write order.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNoOffset);
		nLength += Serializer.GetIntLength(count);
		
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNoOffset);
		nLength += Serializer.GetIntLength(count);
		
		return nLength;
	}

	public String GetName() {
		return "ReqGetGameInfoList";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Returns how many bytes were consumed starting at offset; a negative offset, or one at or
	 * past the end of src, is rejected.
	 */
	public int Load(byte[] src, int offset) throws IOException, XDRException {
		if (offset >= src.length || offset < 0)
			throw new XDRException("ReqGetGameInfoList.Load() - Invalid value of offset");
		
		ByteBuffer bf = ByteBuffer.wrap(src);
		bf.position(offset);
		
		// A mismatched leading int means the bytes belong to some other message, so loading stops
		// before any field is overwritten.
		if (!bSubMessageFlag) 
			if (nMsgID != bf.getInt())
				throw new XDRException("ReqGetGameInfoList.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(bf, header);
		gameNoOffset = Serializer.LoadInt(bf);
		count = Serializer.LoadInt(bf);
		
		return bf.position() - offset;
	}
	
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream ds = new DataInputStream(in);
		if (!bSubMessageFlag) 
			if (nMsgID != ds.readInt())
				throw new XDRException("ReqGetGameInfoList.Load() - Invalid message identifier");
		Serializer.LoadMessage(ds, header);
		gameNoOffset = Serializer.LoadInt(ds);
		count = Serializer.LoadInt(ds);
		
	} // end of Load
	

	public void Save(OutputStream out)  throws IOException, XDRException {
		DataOutputStream ds = new DataOutputStream(out);
		if (!bSubMessageFlag) 
			ds.writeInt(nMsgID);
		Serializer.SaveMessage(ds, header);
		Serializer.SaveInt(ds, gameNoOffset);
		Serializer.SaveInt(ds, count);
		
	} // end of Save
	
	/**
	 * Because GetMaxLength equals the bytes written here, the trimming branch below is normally
	 * skipped and src is returned as is.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] src =  new byte[GetMaxLength()];
		
		ByteBuffer bf = ByteBuffer.wrap(src);
		if (!bSubMessageFlag) 
			bf.putInt(nMsgID);
		Serializer.SaveMessage(bf, header);
		Serializer.SaveInt(bf, gameNoOffset);
		Serializer.SaveInt(bf, count);
		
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
