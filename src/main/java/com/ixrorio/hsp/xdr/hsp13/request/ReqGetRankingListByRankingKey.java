/*
 * Encodes and decodes one ranking-list request as a fixed sequence of fields: an optional int
 * message identifier, then header, requesterMemberNo, gameNo, rankingKey, offset and count. The
 * two Load overloads read from a byte array or a stream, and the two Save overloads write to a
 * stream or return a new array. All four must keep the same field order, or every field after the
 * first difference is misread. Apart from the fields, bSubMessageFlag is the only state shared
 * across calls: it decides whether the identifier is written and checked, so both ends must set it
 * alike.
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

public class ReqGetRankingListByRankingKey implements IMessage {
	
	public ReqHeader header;
	public long	requesterMemberNo;	// 요청자 멤버번호
	public int gameNo;
	public RankingKey rankingKey;
	public int offset;
	public int count;
	
	/**
	 * Written first and compared on load; a mismatch makes either Load throw before any field is
	 * read.
	 */
	final public static int nMsgID = 174953162;
	
	/**
	 * When true, the identifier is left out of the lengths, the output and the input, so the
	 * encoding starts directly with the header.
	 */
	private boolean bSubMessageFlag = false;
	
	/**
	 * Both nested messages are created here because Load fills them in place and Save writes them
	 * without creating them.
	 */
	public ReqGetRankingListByRankingKey()
	{
		header = new ReqHeader();
		rankingKey = new RankingKey();
	}
		
	/**
	 * Adds up each field's encoded size in the same order Save writes them, counting the
	 * identifier only when bSubMessageFlag is false.
	 */
	public int GetLength() throws XDRException {
		 int nLength = 0;
		if (bSubMessageFlag == false) {
 			nLength +=  Serializer.GetIntLength(nMsgID);
		}
		
		nLength +=  Serializer.GetMessageLength(header);
		nLength +=  Serializer.GetLongLength(requesterMemberNo);
		nLength +=  Serializer.GetIntLength(gameNo);
		nLength +=  Serializer.GetMessageLength(rankingKey);
		nLength +=  Serializer.GetIntLength(offset);
		nLength +=  Serializer.GetIntLength(count);
		return nLength;
	}
	
	/**
	 * Computes the same sum as GetLength; Save() sizes its buffer from this, so it must cover
	 * every field Save writes.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (bSubMessageFlag == false) {
			nLength +=  Serializer.GetIntLength(nMsgID);
		}
		nLength +=  Serializer.GetMessageLength(header);
		nLength +=  Serializer.GetLongLength(requesterMemberNo);
		nLength +=  Serializer.GetIntLength(gameNo);
		nLength +=  Serializer.GetMessageLength(rankingKey);
		nLength +=  Serializer.GetIntLength(offset);
		nLength +=  Serializer.GetIntLength(count);
		return nLength;
	}
	
	public String GetName() {
		return "ReqGetRankingListByRankingKey";
	}
	
	public int GetID() {
		return nMsgID;
	}
	
	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public int Load(byte[] array, int nOffset) throws IOException, XDRException 
	{
		// Rejects negative offsets and any offset at or past the end, so an empty array always
		// fails here.
		if (nOffset >= array.length || nOffset < 0) {
			throw new XDRException("ReqGetRankingListByRankingKey.Load() - Invalid value of offset");
		}
		ByteBuffer byteBufferPacket = ByteBuffer.wrap(array);
		byteBufferPacket.position(nOffset);
		if (bSubMessageFlag == false) {
			// getInt consumes four bytes, so the header is read from nOffset + 4.
			int nGetID = byteBufferPacket.getInt();
			if (nMsgID != nGetID) {
				throw new XDRException("ReqGetRankingListByRankingKey.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(byteBufferPacket, header);
		requesterMemberNo = Serializer.LoadLong(byteBufferPacket);
		gameNo = Serializer.LoadInt(byteBufferPacket);
		Serializer.LoadMessage(byteBufferPacket, rankingKey);
		offset = Serializer.LoadInt(byteBufferPacket);
		count = Serializer.LoadInt(byteBufferPacket);
		// Reports the bytes consumed, not the end position: for nOffset 10 and a final position of
		// 58 it returns 48, and the caller can continue at 58.
		return byteBufferPacket.position() - nOffset;
	}

	public void Load(InputStream is) throws IOException, XDRException {
	    // The wrapper is not closed, so the caller's stream stays open after count is read.
	    DataInputStream dis = new DataInputStream(is);
		if (bSubMessageFlag == false) {
			int nGetID = dis.readInt();
			if (nMsgID != nGetID) {
				throw new XDRException("ReqGetRankingListByRankingKey.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dis, header);
		requesterMemberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		Serializer.LoadMessage(dis, rankingKey);
		offset = Serializer.LoadInt(dis);
		count = Serializer.LoadInt(dis);
	}
	
	public void Save(OutputStream os) throws IOException, XDRException {
	    // The wrapper is not closed, so the caller can keep writing to os after this message.
	    DataOutputStream dos = new DataOutputStream(os);
		if (bSubMessageFlag == false) {
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, requesterMemberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveMessage(dos, rankingKey);
		Serializer.SaveInt(dos, offset);
		Serializer.SaveInt(dos, count);
	}
	
	public byte[] Save() throws IOException, XDRException 
	{
		// The buffer is sized up front from GetMaxLength, so a field that encodes longer than its
		// counted length would overflow the ByteBuffer.
		byte[] array = new byte[GetMaxLength()];
		ByteBuffer byteBufferPacket = ByteBuffer.wrap(array);
		if (bSubMessageFlag == false) {
			byteBufferPacket.putInt(nMsgID);
		}
		Serializer.SaveMessage(byteBufferPacket, header);
		Serializer.SaveLong(byteBufferPacket, requesterMemberNo);
		Serializer.SaveInt(byteBufferPacket, gameNo);
		Serializer.SaveMessage(byteBufferPacket, rankingKey);
		Serializer.SaveInt(byteBufferPacket, offset);
		Serializer.SaveInt(byteBufferPacket, count);
		byte[] result;
	
		// Trims to the bytes actually written: with a 60-byte buffer and position 52, a 52-byte
		// copy is returned; when they match, the buffer itself is returned without copying.
		if (byteBufferPacket.position() != array.length) {
			result = new byte[byteBufferPacket.position()];
			System.arraycopy(array, 0, result, 0, byteBufferPacket.position());
		} else {
			result = array;
		}
		return result;
	}
	
	
}
