/*
 * Holds a reply listing relation records for a set of members and converts it to and from bytes
 * through the XDR Serializer. The layout is an optional message ID int, then the header, an
 * element count and each relation record in order. The length methods and both Save methods walk
 * the list the same way, and both Load methods rebuild it as GameMateRelation objects. Save()
 * relies on GetMaxLength for its buffer size, so the two must keep counting the same fields.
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
 * GB2 -> APPS MemberNo 리스트로 연관유저의 목록을 조회한다.
 */
public class AnsGetGameMateRelationsByMemberNoList implements IMessage {

	public AnsHeader header;

	/**
	 * Raw Vector: saving accepts any IMessage element and throws XDRException on others, while
	 * loading always produces GameMateRelation objects.
	 */
	public Vector gameMateRelationList;

	public static final int nMsgID = 16093242;

	/**
	 * When set, no message ID int is counted, written or expected, and the body begins at the
	 * offset or stream position itself.
	 */
	private boolean bSubMessageFlag;

	public int GetID() {
		return(16093242);
	}
	
	public int GetLength() throws XDRException {
		int nLen = 0;
		if(!bSubMessageFlag) nLen += Serializer.GetIntLength(16093242);
		nLen += Serializer.GetMessageLength(header);
		// Counts the element-count int written before the records.
		nLen += 4;
		for(int i=0; i < gameMateRelationList.size(); ++i) { 
			IMessage m;
			Object o = gameMateRelationList.elementAt(i);
			if(o instanceof IMessage) {
				m = (IMessage)o;
			} else {
				throw new XDRException("AnsGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			} 
			nLen += Serializer.GetMessageLength(m);
		}
		return(nLen);
	}

	/**
	 * Matches GetLength here; its result is the buffer size Save() starts with.
	 */
	public int GetMaxLength() throws XDRException {
		int nLen = 0;
		if(!bSubMessageFlag) nLen += Serializer.GetIntLength(16093242);
		nLen += Serializer.GetMessageLength(header);
		nLen += 4;
		for(int i=0; i < gameMateRelationList.size(); ++i) { 
			IMessage m;
			Object o = gameMateRelationList.elementAt(i);
			if(o instanceof IMessage) {
				m = (IMessage)o;
			} else {
				throw new XDRException("AnsGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			} 
			nLen += Serializer.GetMessageLength(m);
		}
		return(nLen);
	}

	public String GetName() {
		return("AnsGetGameMateRelationsByMemberNoList");
	}

	public boolean GetSubMessageFlag() {
		return(bSubMessageFlag);
	}

	public AnsGetGameMateRelationsByMemberNoList() {
		bSubMessageFlag = false;
		header = new AnsHeader();
		gameMateRelationList = new java.util.Vector();
	}

	/**
	 * Returns the number of bytes read from offset onward; offsets below 0 or at or past x.length
	 * throw before reading.
	 */
	public int Load(byte[] x, int offset) throws IOException, XDRException {
		int nOffset = offset;
		if( offset >= x.length || offset < 0 )
			throw new XDRException("AnsGetGameMateRelationsByMemberNoList.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(x);
		((Buffer) bb).position(offset);

		if(!bSubMessageFlag) {
			int nId = bb.getInt();
			// A mismatched first int means the bytes are some other message, so loading stops
			// before any field changes.
			if(16093242 != nId) {
				throw new XDRException("AnsGetGameMateRelationsByMemberNoList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(bb, header);
		// Cleared before reading so repeated loads replace the list instead of adding to it.
		gameMateRelationList.clear();
		{
			int nSize = Serializer.LoadInt(bb);
			for(int i = 0; i < nSize; ++i) {
				GameMateRelation m = new GameMateRelation();
				Serializer.LoadMessage(bb, m);
				gameMateRelationList.addElement(m);
			}
		}
		return(bb.position() - nOffset);
	}

	/**
	 * Same layout as the array form, but with no offset check and no byte count returned.
	 */
	public void Load(InputStream x) throws IOException, XDRException {
		java.io.DataInputStream dx = new java.io.DataInputStream(x);
		if(!bSubMessageFlag) {
			int nId = dx.readInt();
			if(16093242 != nId) {
				throw new XDRException("AnsGetGameMateRelationsByMemberNoList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dx, header);
		gameMateRelationList.clear();
		{
			int nSize = Serializer.LoadInt(dx);
			for(int i = 0; i < nSize; ++i) {
				GameMateRelation m = new GameMateRelation();
				Serializer.LoadMessage(dx, m);
				gameMateRelationList.addElement(m);
			}
		}
	}

	/**
	 * Writes the ID, header, count and records in turn; a non-IMessage element throws after
	 * earlier bytes have gone out.
	 */
	public void Save(OutputStream x) throws IOException, XDRException {
		java.io.DataOutputStream dx = new java.io.DataOutputStream(x);
		if(!bSubMessageFlag) dx.writeInt(16093242);
		Serializer.SaveMessage(dx, header);
		Serializer.SaveInt(dx, gameMateRelationList.size());
		for(int i=0; i < gameMateRelationList.size(); ++i) { 
			IMessage m;
			Object o = gameMateRelationList.elementAt(i);
			if(o instanceof IMessage) {
				m = (IMessage)o;
			} else {
				throw new XDRException("AnsGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			} 
			Serializer.SaveMessage(dx, m);
		}
	}

	/**
	 * Writes into a GetMaxLength-sized array and copies out only the written prefix when the
	 * estimate was larger.
	 */
	public byte[] Save() throws IOException, XDRException {
		int nSize = GetMaxLength();
		byte[] x = new byte[nSize];
		ByteBuffer bb = ByteBuffer.wrap(x);
		if(!bSubMessageFlag) bb.putInt(16093242);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, gameMateRelationList.size());
		for(int i=0; i < gameMateRelationList.size(); ++i) { 
			IMessage m;
			Object o = gameMateRelationList.elementAt(i);
			if(o instanceof IMessage) {
				m = (IMessage)o;
			} else {
				throw new XDRException("AnsGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			} 
			Serializer.SaveMessage(bb, m);
		}
		if(bb.position() != x.length) {
			byte[] xx = new byte[bb.position()];
			System.arraycopy(x, 0, xx, 0, bb.position());
			x = xx;
		}
		return(x);
	}

	/**
	 * Must be set before Load or Save, since it decides whether the ID int is present.
	 */
	public void SetSubMessageFlag(boolean f) {
		bSubMessageFlag = f; 
	}


}
