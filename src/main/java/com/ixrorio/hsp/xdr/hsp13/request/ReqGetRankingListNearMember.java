/*
 * Encodes and decodes a request that asks for rankings around one member: header,
 * requesterMemberNo, memberNo, gameNo, rankingKey, up and down, preceded by an int identifier
 * unless bSubMessageFlag is set. GetLength and GetMaxLength total the encoded sizes, and Save()
 * uses that total to size its buffer. Both Load overloads and both Save overloads walk the same
 * field order, so a change in one must be made in all of them. bSubMessageFlag is the one piece of
 * shared state besides the fields, and it must match on both ends for the byte layout to line up.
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

public class ReqGetRankingListNearMember implements IMessage {
	
	public ReqHeader header;
	public long	requesterMemberNo;	// 요청자 멤버번호
	/**
	 * Encoded right after requesterMemberNo as a second long, so the two must not be swapped in
	 * any read or write.
	 */
	public long memberNo;
	public int gameNo;
	public RankingKey rankingKey;
	/**
	 * up and down are written as the last two ints, up first; Load assigns them in that same
	 * order.
	 */
	public int up;
	public int down;
	
	/**
	 * Leading value written by Save and verified by Load whenever bSubMessageFlag is false.
	 */
	final public static int nMsgID = 171197306;
	
	/**
	 * Setting this drops the identifier from lengths, reads and writes alike.
	 */
	private boolean bSubMessageFlag = false;
	
	/**
	 * header and rankingKey are allocated here so that Load can decode into them and Save can
	 * write them without creating them.
	 */
	public ReqGetRankingListNearMember()
	{
		header = new ReqHeader();
		rankingKey = new RankingKey();
	}
		
	/**
	 * Totals the encoded field sizes in write order, counting the identifier only when the flag is
	 * false.
	 */
	public int GetLength() throws XDRException {
		 int nLength = 0;
		if (bSubMessageFlag == false) {
 			nLength +=  Serializer.GetIntLength(nMsgID);
		}
		
		nLength +=  Serializer.GetMessageLength(header);
		nLength +=  Serializer.GetLongLength(requesterMemberNo);
		nLength +=  Serializer.GetLongLength(memberNo);
		nLength +=  Serializer.GetIntLength(gameNo);
		nLength +=  Serializer.GetMessageLength(rankingKey);
		nLength +=  Serializer.GetIntLength(up);
		nLength +=  Serializer.GetIntLength(down);
		return nLength;
	}
	
	/**
	 * Same total as GetLength; this is the size Save() allocates, so it must include every field
	 * Save writes.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (bSubMessageFlag == false) {
			nLength +=  Serializer.GetIntLength(nMsgID);
		}
		nLength +=  Serializer.GetMessageLength(header);
		nLength +=  Serializer.GetLongLength(requesterMemberNo);
		nLength +=  Serializer.GetLongLength(memberNo);
		nLength +=  Serializer.GetIntLength(gameNo);
		nLength +=  Serializer.GetMessageLength(rankingKey);
		nLength +=  Serializer.GetIntLength(up);
		nLength +=  Serializer.GetIntLength(down);
		return nLength;
	}
	
	public String GetName() {
		return "ReqGetRankingListNearMember";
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
		// Negative offsets and offsets at or past the array end throw, so an empty array is always
		// refused.
		if (nOffset >= array.length || nOffset < 0) {
			throw new XDRException("ReqGetRankingListNearMember.Load() - Invalid value of offset");
		}
		ByteBuffer byteBufferPacket = ByteBuffer.wrap(array);
		byteBufferPacket.position(nOffset);
		if (bSubMessageFlag == false) {
			// The identifier occupies four bytes and the buffer position moves past it before the
			// header is read.
			int nGetID = byteBufferPacket.getInt();
			if (nMsgID != nGetID) {
				throw new XDRException("ReqGetRankingListNearMember.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(byteBufferPacket, header);
		requesterMemberNo = Serializer.LoadLong(byteBufferPacket);
		memberNo = Serializer.LoadLong(byteBufferPacket);
		gameNo = Serializer.LoadInt(byteBufferPacket);
		Serializer.LoadMessage(byteBufferPacket, rankingKey);
		up = Serializer.LoadInt(byteBufferPacket);
		down = Serializer.LoadInt(byteBufferPacket);
		// The result is the length decoded, for example 50 when reading started at 20 and ended at
		// 70.
		return byteBufferPacket.position() - nOffset;
	}

	public void Load(InputStream is) throws IOException, XDRException {
	    // The stream is not closed, so the caller can keep reading from is after down.
	    DataInputStream dis = new DataInputStream(is);
		if (bSubMessageFlag == false) {
			int nGetID = dis.readInt();
			if (nMsgID != nGetID) {
				throw new XDRException("ReqGetRankingListNearMember.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dis, header);
		requesterMemberNo = Serializer.LoadLong(dis);
		memberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		Serializer.LoadMessage(dis, rankingKey);
		up = Serializer.LoadInt(dis);
		down = Serializer.LoadInt(dis);
	}
	
	public void Save(OutputStream os) throws IOException, XDRException {
	    // The stream is not closed, so the caller can write more to os afterwards.
	    DataOutputStream dos = new DataOutputStream(os);
		if (bSubMessageFlag == false) {
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, requesterMemberNo);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveMessage(dos, rankingKey);
		Serializer.SaveInt(dos, up);
		Serializer.SaveInt(dos, down);
	}
	
	public byte[] Save() throws IOException, XDRException 
	{
		// Allocated at the computed size; writing more bytes than GetMaxLength counted would
		// overflow the ByteBuffer.
		byte[] array = new byte[GetMaxLength()];
		ByteBuffer byteBufferPacket = ByteBuffer.wrap(array);
		if (bSubMessageFlag == false) {
			byteBufferPacket.putInt(nMsgID);
		}
		Serializer.SaveMessage(byteBufferPacket, header);
		Serializer.SaveLong(byteBufferPacket, requesterMemberNo);
		Serializer.SaveLong(byteBufferPacket, memberNo);
		Serializer.SaveInt(byteBufferPacket, gameNo);
		Serializer.SaveMessage(byteBufferPacket, rankingKey);
		Serializer.SaveInt(byteBufferPacket, up);
		Serializer.SaveInt(byteBufferPacket, down);
		byte[] result;
	
		// Copies out only the bytes written when the buffer was not filled, for example 45 of 48;
		// a full buffer is returned directly.
		if (byteBufferPacket.position() != array.length) {
			result = new byte[byteBufferPacket.position()];
			System.arraycopy(array, 0, result, 0, byteBufferPacket.position());
		} else {
			result = array;
		}
		return result;
	}
	
	
}
