/*
 * Encodes and decodes a request made of a header and a variable-length list of Integer game
 * numbers. On the wire the list is an int count followed by that many ints, written after the
 * optional message ID and the header. GetLength and GetMaxLength walk the list to size it, the
 * Save methods write it, and the Load methods rebuild it. Any non-Integer element makes sizing and
 * saving throw an XDRException, and the sub-message flag controls whether the leading ID is
 * present.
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
import java.util.Vector;

public class ReqGetGameInfoListByGameNo implements IMessage {

	public static final int nMsgID = 0x0b3056fa; //187717370

	public ReqHeader header = new ReqHeader();
	/**
	 * Raw Vector whose elements must all be Integer; any other element type fails in GetLength,
	 * GetMaxLength and both Save methods.
	 */
	public Vector gameNoList = new Vector();
	
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Accounts for the count prefix that Save writes before the elements, so it must match the
		// size that SaveInt produces for one int.
		nLength += 4;
		// Walks every element so that a bad element type is reported while sizing, before any
		// buffer is allocated.
		for (int i = 0; i <  gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			if (! (obj instanceof Integer))
				throw new XDRException("ReqGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
				nLength += Serializer.GetIntLength(((Integer)obj).intValue());
		}
		
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for (int i = 0; i <  gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			if (! (obj instanceof Integer))
				throw new XDRException("ReqGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
				nLength += Serializer.GetIntLength(((Integer)obj).intValue());
		}
		
		return nLength;
	}

	public String GetName() {
		return "ReqGetGameInfoListByGameNo";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	public int Load(byte[] src, int offset) throws IOException, XDRException {
		if (offset >= src.length || offset < 0)
			throw new XDRException("ReqGetGameInfoListByGameNo.Load() - Invalid value of offset");
		
		ByteBuffer bf = ByteBuffer.wrap(src);
		bf.position(offset);
		
		if (!bSubMessageFlag) 
			if (nMsgID != bf.getInt())
				throw new XDRException("ReqGetGameInfoListByGameNo.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(bf, header);
		// Cleared first so that reloading the same object replaces the list instead of appending
		// to it.
		gameNoList.clear();
		// The count read from the input drives the loop; a count of zero or less adds no elements.
		int nCount = Serializer.LoadInt(bf);
		for (int i = 0; i < nCount; i++) {
			Integer obj =  new Integer(Serializer.LoadInt(bf));
			gameNoList.addElement(obj);
		}
		
		return bf.position() - offset;
	}
	
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream ds = new DataInputStream(in);
		if (!bSubMessageFlag) 
			if (nMsgID != ds.readInt())
				throw new XDRException("ReqGetGameInfoListByGameNo.Load() - Invalid message identifier");
		Serializer.LoadMessage(ds, header);
		gameNoList.clear();
		int nCount = Serializer.LoadInt(ds);
		for (int i = 0; i < nCount; i++) {
			Integer obj =  new Integer(Serializer.LoadInt(ds));
			gameNoList.addElement(obj);
		}
		
	} // end of Load
	

	/**
	 * Writes the list size and then each element, so a list holding 5 and 7 becomes a count of 2
	 * followed by 5 and 7.
	 */
	public void Save(OutputStream out)  throws IOException, XDRException {
		DataOutputStream ds = new DataOutputStream(out);
		if (!bSubMessageFlag) 
			ds.writeInt(nMsgID);
		Serializer.SaveMessage(ds, header);
		Serializer.SaveInt(ds, gameNoList.size());
		for (int i = 0; i <  gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			if (! (obj instanceof Integer)) 
				throw new XDRException("ReqGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(ds, ((Integer) obj).intValue());
		}
		
	} // end of Save
	
	/**
	 * Sizes the buffer by GetMaxLength, which has already checked every element, then writes the
	 * count and the elements in the same order that Load reads them.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] src =  new byte[GetMaxLength()];
		
		ByteBuffer bf = ByteBuffer.wrap(src);
		if (!bSubMessageFlag) 
			bf.putInt(nMsgID);
		Serializer.SaveMessage(bf, header);
		Serializer.SaveInt(bf, gameNoList.size());
		for (int i = 0; i < gameNoList.size() ; i++) {
			Object obj = gameNoList.elementAt(i);
			if (! (obj instanceof Integer)) 
				throw new XDRException("ReqGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(bf, ((Integer) obj).intValue());
		}
		
		// Copies out only the written prefix if the buffer turned out larger than the encoding.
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
