/*
 * Encodes and decodes a paged ranking-list request: a header, a member number, a game number, a
 * nested ranking key, then offset and count ints. Both nested messages go through
 * Serializer.LoadMessage and SaveMessage, which fill or read the existing header and rankingKey
 * objects in place rather than replacing them. The leading message id is written and checked only
 * while the sub-message flag is false. All four encode and decode paths list the fields in the
 * same order, and a change to one must be made in all.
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

public class ReqGetGameMateRankingListByRankingKey implements IMessage{
    
	public static final int nMsgID = 163515642;
	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	public long memberNo ;
	public int gameNo ;
    	public RankingKey rankingKey = new RankingKey();
	/**
	 * A plain request field loaded from the payload, unrelated to the nOffset parameter of
	 * Load(byte[], int).
	 */
	public int offset ;
	public int count ;
    	        
	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetGameMateRankingListByRankingKey";
	}

	/**
	 * The result depends on rankingKey's current contents through Serializer.GetMessageLength, so
	 * it reflects the key as filled at the time of the call.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		
		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(163515642);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(rankingKey);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(163515642);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(rankingKey);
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
	 * Returns the bytes consumed from nOffset: for example, nOffset 0 with the id prefix and
	 * fields ending at position 60 returns 60. If the array ends early, a read fails partway, and
	 * fields assigned before that point stay changed.
	 */
	public int Load(byte[] arr, int nOffset) throws IOException, XDRException {
		if (nOffset >= arr.length || 0 > nOffset) { throw new XDRException("ReqGetGameMateRankingListByRankingKey.Load() - Invalid value of offset"); }
		
		ByteBuffer buffer = ByteBuffer.wrap(arr);
		((Buffer) buffer).position(nOffset);
		
		if( !bSubMessageFlag ){
			if( nMsgID != buffer.getInt() ){
				throw new XDRException("ReqGetGameMateRankingListByRankingKey.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buffer, header);
		this.memberNo = Serializer.LoadLong(buffer);
		this.gameNo = Serializer.LoadInt(buffer);
		Serializer.LoadMessage(buffer, rankingKey);
		this.offset = Serializer.LoadInt(buffer);
		this.count = Serializer.LoadInt(buffer);

		return buffer.position() - nOffset;
	}

	public void Load(InputStream stm) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(stm);
				
		if( !bSubMessageFlag ){
			if( nMsgID != dis.readInt() ){
				throw new XDRException("ReqGetGameMateRankingListByRankingKey.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dis, header);
		this.memberNo = Serializer.LoadLong(dis);
		this.gameNo = Serializer.LoadInt(dis);
		Serializer.LoadMessage(dis, rankingKey);
		this.offset = Serializer.LoadInt(dis);
		this.count = Serializer.LoadInt(dis);
	}

	public void Save(OutputStream stm) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(stm);
		
		if( !bSubMessageFlag ){
			dos.writeInt(163515642);
		}

		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, this.memberNo);
		Serializer.SaveInt(dos, this.gameNo);
		Serializer.SaveMessage(dos, rankingKey);
		Serializer.SaveInt(dos, this.offset);
		Serializer.SaveInt(dos, this.count);
	}

	/**
	 * Writes into an array sized by GetMaxLength and, when the final position is shorter, returns
	 * a copy of just the written bytes; with 64 reserved and 60 written, the result has 60.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] arr = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(arr);
		
		if( !bSubMessageFlag ){
			buffer.putInt(163515642);
		}

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, this.memberNo);
		Serializer.SaveInt(buffer, this.gameNo);
		Serializer.SaveMessage(buffer, rankingKey);
		Serializer.SaveInt(buffer, this.offset);
		Serializer.SaveInt(buffer, this.count);

		if (buffer.position() != arr.length) {
			byte[] temp = new byte[buffer.position()];
			System.arraycopy(arr, 0, temp, 0, buffer.position());
			arr = temp;
		}		
	
		return arr;
	}
}
