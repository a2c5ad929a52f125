/*
 * Holds a ranking reply, made of a header, a game number, the member's own ranking entry and a
 * list of entries, and converts it to and from bytes through the XDR Serializer. The layout is an
 * optional message ID int, then header, gameNo, memberRanking, an element count and each element
 * in order. Save() sizes its buffer with GetMaxLength and then trims it, and both Load methods
 * read the same order back. Any change to the field order must be made in every length, load and
 * save method together.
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

/**
 * GB2 -> APPS Ranking 정보를 반환한다
 */
public class AnsGetGameMateRankingListByRankingKey2 implements IMessage {

	public AnsHeader header;

	public int gameNo;

	/**
	 * The caller's own entry, written before the list; the constructor creates it and Load fills
	 * it in place.
	 */
	public RankingItem memberRanking;

	/**
	 * Raw Vector: the length and save methods accept any IMessage element and throw XDRException
	 * on anything else, while Load always fills it with RankingItem objects.
	 */
	public java.util.Vector rankingList;

	public static final int nMsgID = 205829322;

	/**
	 * When true, the message ID int is left out of every length, read and write, so the body
	 * starts right at the given offset or stream position; the writer and the reader must use the
	 * same setting.
	 */
	private boolean bSubMessageFlag;

	public int GetID() {
		return(205829322);
	}
	
	public int GetLength() throws XDRException {
		int nLen = 0;
		if(!bSubMessageFlag) nLen += Serializer.GetIntLength(205829322);
		nLen += Serializer.GetMessageLength(header);
		nLen += Serializer.GetIntLength(gameNo);
		nLen += Serializer.GetMessageLength(memberRanking);
		// The fixed 4 covers the element-count int that Save writes ahead of the list.
		nLen += 4;
		for(int i=0; i < rankingList.size(); ++i) { 
			IMessage m;
			Object o = rankingList.elementAt(i);
			if(o instanceof IMessage) {
				m = (IMessage)o;
			} else {
				throw new XDRException("AnsGetGameMateRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			} 
			nLen += Serializer.GetMessageLength(m);
		}
		return(nLen);
	}

	/**
	 * Here it gives the same sum as GetLength; Save() uses it to size its buffer.
	 */
	public int GetMaxLength() throws XDRException {
		int nLen = 0;
		if(!bSubMessageFlag) nLen += Serializer.GetIntLength(205829322);
		nLen += Serializer.GetMessageLength(header);
		nLen += Serializer.GetIntLength(gameNo);
		nLen += Serializer.GetMessageLength(memberRanking);
		nLen += 4;
		for(int i=0; i < rankingList.size(); ++i) { 
			IMessage m;
			Object o = rankingList.elementAt(i);
			if(o instanceof IMessage) {
				m = (IMessage)o;
			} else {
				throw new XDRException("AnsGetGameMateRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			} 
			nLen += Serializer.GetMessageLength(m);
		}
		return(nLen);
	}

	public String GetName() {
		return("AnsGetGameMateRankingListByRankingKey2");
	}

	public boolean GetSubMessageFlag() {
		return(bSubMessageFlag);
	}

	public AnsGetGameMateRankingListByRankingKey2() {
		bSubMessageFlag = false;
		header = new AnsHeader();
		memberRanking = new RankingItem();
		rankingList = new java.util.Vector();
	}

	/**
	 * Reads from x starting at offset and returns the bytes consumed, so a caller can continue at
	 * offset plus the result; an offset outside 0..x.length-1 is rejected before anything is read.
	 */
	public int Load(byte[] x, int offset) throws IOException, XDRException {
		int nOffset = offset;
		if( offset >= x.length || offset < 0 )
			throw new XDRException("AnsGetGameMateRankingListByRankingKey2.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(x);
		((Buffer) bb).position(offset);

		if(!bSubMessageFlag) {
			// ByteBuffer reads big-endian by default; any other first int means the bytes hold a
			// different message.
			int nId = bb.getInt();
			if(205829322 != nId) {
				throw new XDRException("AnsGetGameMateRankingListByRankingKey2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(bb, header);
		gameNo = Serializer.LoadInt(bb);
		Serializer.LoadMessage(bb, memberRanking);
		// Clearing first stops a reused object from keeping entries from an earlier load.
		rankingList.clear();
		{
			int nSize = Serializer.LoadInt(bb);
			for(int i = 0; i < nSize; ++i) {
				RankingItem m = new RankingItem();
				Serializer.LoadMessage(bb, m);
				rankingList.addElement(m);
			}
		}
		return(bb.position() - nOffset);
	}

	public void Load(InputStream x) throws IOException, XDRException {
		java.io.DataInputStream dx = new java.io.DataInputStream(x);
		if(!bSubMessageFlag) {
			int nId = dx.readInt();
			if(205829322 != nId) {
				throw new XDRException("AnsGetGameMateRankingListByRankingKey2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dx, header);
		gameNo = Serializer.LoadInt(dx);
		Serializer.LoadMessage(dx, memberRanking);
		rankingList.clear();
		{
			int nSize = Serializer.LoadInt(dx);
			for(int i = 0; i < nSize; ++i) {
				RankingItem m = new RankingItem();
				Serializer.LoadMessage(dx, m);
				rankingList.addElement(m);
			}
		}
	}

	/**
	 * Writes straight to the stream, so an invalid list element throws only after the earlier
	 * fields are already written.
	 */
	public void Save(OutputStream x) throws IOException, XDRException {
		java.io.DataOutputStream dx = new java.io.DataOutputStream(x);
		if(!bSubMessageFlag) dx.writeInt(205829322);
		Serializer.SaveMessage(dx, header);
		Serializer.SaveInt(dx, gameNo);
		Serializer.SaveMessage(dx, memberRanking);
		Serializer.SaveInt(dx, rankingList.size());
		for(int i=0; i < rankingList.size(); ++i) { 
			IMessage m;
			Object o = rankingList.elementAt(i);
			if(o instanceof IMessage) {
				m = (IMessage)o;
			} else {
				throw new XDRException("AnsGetGameMateRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			} 
			Serializer.SaveMessage(dx, m);
		}
	}

	/**
	 * Fills a GetMaxLength-sized array and returns a trimmed copy if fewer bytes were written; for
	 * example, a 40-byte estimate with 36 bytes written gives a 36-byte result.
	 */
	public byte[] Save() throws IOException, XDRException {
		int nSize = GetMaxLength();
		byte[] x = new byte[nSize];
		ByteBuffer bb = ByteBuffer.wrap(x);
		if(!bSubMessageFlag) bb.putInt(205829322);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveMessage(bb, memberRanking);
		Serializer.SaveInt(bb, rankingList.size());
		for(int i=0; i < rankingList.size(); ++i) { 
			IMessage m;
			Object o = rankingList.elementAt(i);
			if(o instanceof IMessage) {
				m = (IMessage)o;
			} else {
				throw new XDRException("AnsGetGameMateRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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

	public void SetSubMessageFlag(boolean f) {
		bSubMessageFlag = f; 
	}


}
