/*
 * Encodes and decodes a paged ranking-list request in the same layout as
 * ReqGetGameMateRankingListByRankingKey, but with a past flag between the ranking key and the
 * paging ints: header, memberNo, gameNo, rankingKey, past, offset, count. It has its own message
 * id, so a Load expecting the other request rejects this one's standalone bytes. Sub-message mode
 * drops the id on all paths, and the boolean's encoded size and form come from Serializer.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqGetGameMateRankingListByRankingKey2 implements IMessage{
    
	public static final int nMsgID = 57920442;
	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	public long memberNo ;
	public int gameNo ;
    	public RankingKey rankingKey = new RankingKey();
	/**
	 * Sits between rankingKey and offset on the wire; moving it in one path but not the others
	 * shifts every later field.
	 */
	public boolean past ;
	public int offset ;
	public int count ;
    	        
	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetGameMateRankingListByRankingKey2";
	}

	/**
	 * Adds Serializer's boolean size for past, so the total follows whatever encoding Serializer
	 * uses for it rather than a fixed count.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		
		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(57920442);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(rankingKey);
		nLength += Serializer.GetBooleanLength(past);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(57920442);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(rankingKey);
		nLength += Serializer.GetBooleanLength(past);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	public boolean GetSubMessageFlag() {
	  return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSub) {
		bSubMessageFlag = bSub;
	}

	/**
	 * An offset at or past arr.length, or below zero, throws XDRException before the buffer is
	 * touched.
	 */
	public int Load(byte[] arr, int nOffset) throws IOException, XDRException {
		if (nOffset >= arr.length || 0 > nOffset) { throw new XDRException("ReqGetGameMateRankingListByRankingKey2.Load() - Invalid value of offset"); }
		
		ByteBuffer buffer = ByteBuffer.wrap(arr);
		((Buffer) buffer).position(nOffset);
		
		if( !bSubMessageFlag ){
			if( nMsgID != buffer.getInt() ){
				throw new XDRException("ReqGetGameMateRankingListByRankingKey2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buffer, header);
		this.memberNo = Serializer.LoadLong(buffer);
		this.gameNo = Serializer.LoadInt(buffer);
		Serializer.LoadMessage(buffer, rankingKey);
		this.past = Serializer.LoadBoolean(buffer);
		this.offset = Serializer.LoadInt(buffer);
		this.count = Serializer.LoadInt(buffer);

		return buffer.position() - nOffset;
	}

	/**
	 * Reads in the same order as Save(OutputStream) writes and leaves stm open, since the
	 * DataInputStream wrapper is never closed.
	 */
	public void Load(InputStream stm) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(stm);
				
		if( !bSubMessageFlag ){
			if( nMsgID != dis.readInt() ){
				throw new XDRException("ReqGetGameMateRankingListByRankingKey2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dis, header);
		this.memberNo = Serializer.LoadLong(dis);
		this.gameNo = Serializer.LoadInt(dis);
		Serializer.LoadMessage(dis, rankingKey);
		this.past = Serializer.LoadBoolean(dis);
		this.offset = Serializer.LoadInt(dis);
		this.count = Serializer.LoadInt(dis);
	}

	/**
	 * Writes through a DataOutputStream wrapper that is neither flushed nor closed here, so
	 * flushing and closing stay with whoever owns stm.
	 */
	public void Save(OutputStream stm) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(stm);
		
		if( !bSubMessageFlag ){
			dos.writeInt(57920442);
		}

		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, this.memberNo);
		Serializer.SaveInt(dos, this.gameNo);
		Serializer.SaveMessage(dos, rankingKey);
		Serializer.SaveBoolean(dos, this.past);
		Serializer.SaveInt(dos, this.offset);
		Serializer.SaveInt(dos, this.count);
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] arr = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(arr);
		
		if( !bSubMessageFlag ){
			buffer.putInt(57920442);
		}

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, this.memberNo);
		Serializer.SaveInt(buffer, this.gameNo);
		Serializer.SaveMessage(buffer, rankingKey);
		Serializer.SaveBoolean(buffer, this.past);
		Serializer.SaveInt(buffer, this.offset);
		Serializer.SaveInt(buffer, this.count);

		// The array is cut down only when the bytes written fall short of GetMaxLength; when they
		// match, arr is returned without copying.
		if (buffer.position() != arr.length) {
			byte[] temp = new byte[buffer.position()];
			System.arraycopy(arr, 0, temp, 0, buffer.position());
			arr = temp;
		}		
	
		return arr;
	}
}
