/*
 * Encodes and decodes a mail-list request: a header, a game number, a list of Integer content
 * types, a targetOption string, and the two paging ints offset and count. Every sizing, saving and
 * loading method handles the fields in that same order, with the list stored as an int count
 * followed by its elements. GetMaxLength differs from GetLength only in sizing the string by its
 * maximum, which Save() uses to allocate and then trims. The sub-message flag controls whether the
 * leading message ID is present.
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

public class ReqGetGameMailList implements IMessage {

	public static final int nMsgID = 0x022df3fa; //36566010

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	/**
	 * Raw Vector that may hold only Integer elements; anything else makes sizing and saving throw.
	 */
	public Vector contentTypeList = new Vector();
	public String targetOption;
	/**
	 * Shares its name with the offset parameter of Load(byte[], int), so assignments inside that
	 * method must use this.offset to reach the field.
	 */
	public int offset;
	public int count;
	
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		// Counts the list's length prefix, which must match the size of the int that Save writes
		// before the elements.
		nLength += 4;
		for (int i = 0; i <  contentTypeList.size(); i++) {
			Object obj = contentTypeList.elementAt(i);
			if (! (obj instanceof Integer))
				throw new XDRException("ReqGetGameMailList.GetLength() - Invalid element type. Element type must be Integer.");
				nLength += Serializer.GetIntLength(((Integer)obj).intValue());
		}
		nLength += Serializer.GetStringLength(targetOption, "");
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += 4;
		for (int i = 0; i <  contentTypeList.size(); i++) {
			Object obj = contentTypeList.elementAt(i);
			if (! (obj instanceof Integer))
				throw new XDRException("ReqGetGameMailList.GetLength() - Invalid element type. Element type must be Integer.");
				nLength += Serializer.GetIntLength(((Integer)obj).intValue());
		}
		// Uses the string's maximum size so that the buffer allocated by Save() is large enough;
		// Save() then trims to the bytes actually written.
		nLength += Serializer.GetStringMaxLength(targetOption, "");
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		
		return nLength;
	}

	public String GetName() {
		return "ReqGetGameMailList";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Returns the bytes consumed from the parameter offset, which is a position in src and
	 * separate from the offset field.
	 */
	public int Load(byte[] src, int offset) throws IOException, XDRException {
		if (offset >= src.length || offset < 0)
			throw new XDRException("ReqGetGameMailList.Load() - Invalid value of offset");
		
		ByteBuffer bf = ByteBuffer.wrap(src);
		bf.position(offset);
		
		if (!bSubMessageFlag) 
			if (nMsgID != bf.getInt())
				throw new XDRException("ReqGetGameMailList.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(bf, header);
		gameNo = Serializer.LoadInt(bf);
		// Cleared before reading so that a repeated load does not append to content types left
		// from an earlier message.
		contentTypeList.clear();
		// The count read from the input sets how many ints follow; zero or a negative count leaves
		// the list empty.
		int nCount = Serializer.LoadInt(bf);
		for (int i = 0; i < nCount; i++) {
			Integer obj =  new Integer(Serializer.LoadInt(bf));
			contentTypeList.addElement(obj);
		}
		targetOption = Serializer.LoadString(bf, "");
		// this.offset is needed here because the parameter named offset hides the field.
		this.offset = Serializer.LoadInt(bf);
		count = Serializer.LoadInt(bf);
		
		// Uses the parameter offset, not the field just loaded, so the result is the true number
		// of bytes consumed, for example 52 - 8 = 44 when loading starts at 8.
		return bf.position() - offset;
	}
	
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream ds = new DataInputStream(in);
		if (!bSubMessageFlag) 
			if (nMsgID != ds.readInt())
				throw new XDRException("ReqGetGameMailList.Load() - Invalid message identifier");
		Serializer.LoadMessage(ds, header);
		gameNo = Serializer.LoadInt(ds);
		contentTypeList.clear();
		int nCount = Serializer.LoadInt(ds);
		for (int i = 0; i < nCount; i++) {
			Integer obj =  new Integer(Serializer.LoadInt(ds));
			contentTypeList.addElement(obj);
		}
		targetOption = Serializer.LoadString(ds, "");
		// With no parameter named offset in this method, the bare name refers to the field.
		offset = Serializer.LoadInt(ds);
		count = Serializer.LoadInt(ds);
		
	} // end of Load
	

	/**
	 * Writes the fields in the order that Load reads them: ID unless this is a sub-message,
	 * header, gameNo, the list count and elements, targetOption, offset, count.
	 */
	public void Save(OutputStream out)  throws IOException, XDRException {
		DataOutputStream ds = new DataOutputStream(out);
		if (!bSubMessageFlag) 
			ds.writeInt(nMsgID);
		Serializer.SaveMessage(ds, header);
		Serializer.SaveInt(ds, gameNo);
		Serializer.SaveInt(ds, contentTypeList.size());
		for (int i = 0; i <  contentTypeList.size(); i++) {
			Object obj = contentTypeList.elementAt(i);
			if (! (obj instanceof Integer)) 
				throw new XDRException("ReqGetGameMailList.GetLength() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(ds, ((Integer) obj).intValue());
		}
		Serializer.SaveString(ds, targetOption, "");
		Serializer.SaveInt(ds, offset);
		Serializer.SaveInt(ds, count);
		
	} // end of Save
	
	/**
	 * Allocates GetMaxLength() bytes, which also validates the list elements, then writes every
	 * field and trims the result to the bytes actually used.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] src =  new byte[GetMaxLength()];
		
		ByteBuffer bf = ByteBuffer.wrap(src);
		if (!bSubMessageFlag) 
			bf.putInt(nMsgID);
		Serializer.SaveMessage(bf, header);
		Serializer.SaveInt(bf, gameNo);
		Serializer.SaveInt(bf, contentTypeList.size());
		for (int i = 0; i < contentTypeList.size() ; i++) {
			Object obj = contentTypeList.elementAt(i);
			if (! (obj instanceof Integer)) 
				throw new XDRException("ReqGetGameMailList.GetLength() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(bf, ((Integer) obj).intValue());
		}
		Serializer.SaveString(bf, targetOption, "");
		Serializer.SaveInt(bf, offset);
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
