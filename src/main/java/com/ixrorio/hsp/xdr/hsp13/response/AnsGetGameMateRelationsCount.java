/*
 * Holds a reply giving, for one member, a list of relation codes and a list of counts, and
 * converts it to and from bytes through the XDR Serializer. The layout is an optional message ID
 * int, then the header, then each list as its own count followed by its elements. With codes
 * "A","B" and counts 3,5, the order is ID, header, 2, "A", "B", 2, 3, 5. The code does not tie the
 * two list sizes together, and each keeps its own count. Save() sizes its buffer with
 * GetMaxLength, which counts strings with GetStringMaxLength, and then trims the result to what
 * was written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * GB2 -> APPS 특정 회원의 연관 유저 관계별 인원수를 반환한다.
 */
public class AnsGetGameMateRelationsCount implements IMessage {

	public AnsHeader header;

	/**
	 * Raw Vector of String; any other element type makes the length and save methods throw
	 * XDRException.
	 */
	public Vector relationCodeList;

	/**
	 * Raw Vector of Integer, held separately from relationCodeList and written after it with its
	 * own count.
	 */
	public Vector countList;

	public static final int nMsgID = 220333738;

	/**
	 * When true, the message ID int is neither counted, written nor expected, so reading starts
	 * directly with the header.
	 */
	private boolean bSubMessageFlag;

	public int GetID() {
		return(220333738);
	}
	
	public int GetLength() throws XDRException {
		int nLen = 0;
		if(!bSubMessageFlag) nLen += Serializer.GetIntLength(220333738);
		nLen += Serializer.GetMessageLength(header);
		// The fixed 4 covers the count int written before the code strings.
		nLen += 4;
		for(int i=0; i < relationCodeList.size(); ++i) { 
			String s;
			Object o = relationCodeList.elementAt(i);
			if(o instanceof String) {
				s = (String)o;
			} else {
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");
			} 
			// Uses the actual string length, unlike GetMaxLength, which uses GetStringMaxLength
			// for the same strings.
			nLen += Serializer.GetStringLength(s, "");
		}
		// A second fixed 4 covers the count int written before the integers.
		nLen += 4;
		for(int i=0; i < countList.size(); ++i) { 
			Integer v;
			Object o = countList.elementAt(i);
			if(o instanceof Integer) {
				v = (Integer)o;
			} else {
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be Integer.");
			} 
			nLen += Serializer.GetIntLength(v.intValue());
		}
		return(nLen);
	}

	/**
	 * Upper bound used by Save() to allocate its array; it differs from GetLength only in how
	 * strings are measured.
	 */
	public int GetMaxLength() throws XDRException {
		int nLen = 0;
		if(!bSubMessageFlag) nLen += Serializer.GetIntLength(220333738);
		nLen += Serializer.GetMessageLength(header);
		nLen += 4;
		for(int i=0; i < relationCodeList.size(); ++i) { 
			String s;
			Object o = relationCodeList.elementAt(i);
			if(o instanceof String) {
				s = (String)o;
			} else {
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");
			} 
			nLen += Serializer.GetStringMaxLength(s, "");
		}
		nLen += 4;
		for(int i=0; i < countList.size(); ++i) { 
			Integer v;
			Object o = countList.elementAt(i);
			if(o instanceof Integer) {
				v = (Integer)o;
			} else {
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be Integer.");
			} 
			nLen += Serializer.GetIntLength(v.intValue());
		}
		return(nLen);
	}

	public String GetName() {
		return("AnsGetGameMateRelationsCount");
	}

	public boolean GetSubMessageFlag() {
		return(bSubMessageFlag);
	}

	public AnsGetGameMateRelationsCount() {
		bSubMessageFlag = false;
		header = new AnsHeader();
		relationCodeList = new Vector();
		countList = new Vector();
	}

	/**
	 * Reads from offset and returns the bytes consumed; offsets outside 0..x.length-1 throw before
	 * reading.
	 */
	public int Load(byte[] x, int offset) throws IOException, XDRException {
		int nOffset = offset;
		if( offset >= x.length || offset < 0 )
			throw new XDRException("AnsGetGameMateRelationsCount.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(x);
		((Buffer) bb).position(offset);

		if(!bSubMessageFlag) {
			// ByteBuffer reads big-endian by default; a different first int rejects the bytes as
			// another message.
			int nId = bb.getInt();
			if(220333738 != nId) {
				throw new XDRException("AnsGetGameMateRelationsCount.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(bb, header);
		// Each list is cleared before its own count is read, so a reused object holds only the
		// newest data.
		relationCodeList.clear();
		{
			int nSize = Serializer.LoadInt(bb);
			for(int i = 0; i < nSize; ++i) {
				String s = new String( Serializer.LoadString(bb, ""));
				relationCodeList.addElement(s);
			}
		}
		// This count is read only after every code string, matching the order Save writes them in.
		countList.clear();
		{
			int nSize = Serializer.LoadInt(bb);
			for(int i = 0; i < nSize; ++i) {
				Integer v = new Integer(Serializer.LoadInt(bb));
				countList.addElement(v);
			}
		}
		return(bb.position() - nOffset);
	}

	/**
	 * Reads the same layout from a stream, with no offset check and no byte count returned.
	 */
	public void Load(InputStream x) throws IOException, XDRException {
		java.io.DataInputStream dx = new java.io.DataInputStream(x);
		if(!bSubMessageFlag) {
			int nId = dx.readInt();
			if(220333738 != nId) {
				throw new XDRException("AnsGetGameMateRelationsCount.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dx, header);
		relationCodeList.clear();
		{
			int nSize = Serializer.LoadInt(dx);
			for(int i = 0; i < nSize; ++i) {
				String s = new String( Serializer.LoadString(dx, ""));
				relationCodeList.addElement(s);
			}
		}
		countList.clear();
		{
			int nSize = Serializer.LoadInt(dx);
			for(int i = 0; i < nSize; ++i) {
				Integer v = new Integer(Serializer.LoadInt(dx));
				countList.addElement(v);
			}
		}
	}

	/**
	 * Writes both lists in the same order the loaders expect; a wrong element type throws after
	 * earlier bytes are already written.
	 */
	public void Save(OutputStream x) throws IOException, XDRException {
		java.io.DataOutputStream dx = new java.io.DataOutputStream(x);
		if(!bSubMessageFlag) dx.writeInt(220333738);
		Serializer.SaveMessage(dx, header);
		Serializer.SaveInt(dx, relationCodeList.size());
		for(int i=0; i < relationCodeList.size(); ++i) { 
			String s;
			Object o = relationCodeList.elementAt(i);
			if(o instanceof String) {
				s = (String)o;
			} else {
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");
			} 
			Serializer.SaveString(dx, s, "");
		}
		Serializer.SaveInt(dx, countList.size());
		for(int i=0; i < countList.size(); ++i) { 
			Integer v;
			Object o = countList.elementAt(i);
			if(o instanceof Integer) {
				v = (Integer)o;
			} else {
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be Integer.");
			} 
			Serializer.SaveInt(dx, v.intValue());
		}
	}

	/**
	 * Writes into a GetMaxLength-sized array; when strings take fewer bytes than their maximum, it
	 * returns a copy cut to the written length.
	 */
	public byte[] Save() throws IOException, XDRException {
		int nSize = GetMaxLength();
		byte[] x = new byte[nSize];
		ByteBuffer bb = ByteBuffer.wrap(x);
		if(!bSubMessageFlag) bb.putInt(220333738);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, relationCodeList.size());
		for(int i=0; i < relationCodeList.size(); ++i) { 
			String s;
			Object o = relationCodeList.elementAt(i);
			if(o instanceof String) {
				s = (String)o;
			} else {
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");
			} 
			Serializer.SaveString(bb, s, "");
		}
		Serializer.SaveInt(bb, countList.size());
		for(int i=0; i < countList.size(); ++i) { 
			Integer v;
			Object o = countList.elementAt(i);
			if(o instanceof Integer) {
				v = (Integer)o;
			} else {
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be Integer.");
			} 
			Serializer.SaveInt(bb, v.intValue());
		}
		// The position is the exact byte count, so the copy drops only the unused tail of the
		// array.
		if(bb.position() != x.length) {
			byte[] xx = new byte[bb.position()];
			System.arraycopy(x, 0, xx, 0, bb.position());
			x = xx;
		}
		return(x);
	}

	/**
	 * Must match between writer and reader, since it decides whether the ID int leads the bytes.
	 */
	public void SetSubMessageFlag(boolean f) {
		bSubMessageFlag = f; 
	}


}
