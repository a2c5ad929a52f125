/*
 * Serializes a request for rankings around a member, with the fields of
 * ReqGetRankingListNearMember plus a boolean past placed between rankingKey and up. Encoding
 * starts with an int identifier unless bSubMessageFlag is set, followed by header,
 * requesterMemberNo, memberNo, gameNo, rankingKey, past, up and down. The length methods, the two
 * Load overloads and the two Save overloads must all follow this order, because any difference
 * shifts every later field on the reading side. Only bSubMessageFlag and the public fields carry
 * state between calls, and the flag must match between writer and reader.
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

public class ReqGetRankingListNearMember2 implements IMessage {
	
	public ReqHeader header;
	public long	requesterMemberNo;	// 요청자 멤버번호
	public long memberNo;
	public int gameNo;
	public RankingKey rankingKey;
	/**
	 * Decoded after rankingKey and before up; if it moves in one method but not the others, up and
	 * down are read from the wrong bytes.
	 */
	public boolean past;
	public int up;
	public int down;
	
	/**
	 * Written ahead of the fields and compared on load whenever the flag is false; any other
	 * leading int makes Load throw.
	 */
	final public static int nMsgID = 0x42FB8A;
	
	/**
	 * True suppresses the identifier everywhere: it is neither counted, written nor checked.
	 */
	private boolean bSubMessageFlag = false;
	
	/**
	 * header and rankingKey are built here so that Load fills existing objects and Save never sees
	 * them missing.
	 */
	public ReqGetRankingListNearMember2()
	{
		header = new ReqHeader();
		rankingKey = new RankingKey();
	}
		
	/**
	 * Accumulates the encoded sizes of the identifier, if the flag is false, and of every field,
	 * including past.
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
		nLength +=  Serializer.GetBooleanLength(past);
		nLength +=  Serializer.GetIntLength(up);
		nLength +=  Serializer.GetIntLength(down);
		return nLength;
	}
	
	/**
	 * Produces the same total as GetLength, and Save() trusts it as the exact buffer capacity.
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
		nLength +=  Serializer.GetBooleanLength(past);
		nLength +=  Serializer.GetIntLength(up);
		nLength +=  Serializer.GetIntLength(down);
		return nLength;
	}
	
	public String GetName() {
		return "ReqGetRankingListNearMember2";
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
		// An offset outside 0 to array.length - 1 throws before any read, so a zero-length array
		// never decodes.
		if (nOffset >= array.length || nOffset < 0) {
			throw new XDRException("ReqGetRankingListNearMember2.Load() - Invalid value of offset");
		}
		ByteBuffer byteBufferPacket = ByteBuffer.wrap(array);
		byteBufferPacket.position(nOffset);
		if (bSubMessageFlag == false) {
			// Consumes four bytes, after which the header decode starts at nOffset + 4.
			int nGetID = byteBufferPacket.getInt();
			if (nMsgID != nGetID) {
				throw new XDRException("ReqGetRankingListNearMember2.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(byteBufferPacket, header);
		requesterMemberNo = Serializer.LoadLong(byteBufferPacket);
		memberNo = Serializer.LoadLong(byteBufferPacket);
		gameNo = Serializer.LoadInt(byteBufferPacket);
		Serializer.LoadMessage(byteBufferPacket, rankingKey);
		past = Serializer.LoadBoolean(byteBufferPacket);
		up = Serializer.LoadInt(byteBufferPacket);
		down = Serializer.LoadInt(byteBufferPacket);
		// Gives bytes read from nOffset, such as 41 for a read that starts at 5 and stops at 46,
		// so callers can locate the next message.
		return byteBufferPacket.position() - nOffset;
	}

	public void Load(InputStream is) throws IOException, XDRException {
	    // The caller keeps ownership of is: it is not closed and stays positioned after down.
	    DataInputStream dis = new DataInputStream(is);
		if (bSubMessageFlag == false) {
			int nGetID = dis.readInt();
			if (nMsgID != nGetID) {
				throw new XDRException("ReqGetRankingListNearMember2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dis, header);
		requesterMemberNo = Serializer.LoadLong(dis);
		memberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		Serializer.LoadMessage(dis, rankingKey);
		past = Serializer.LoadBoolean(dis);
		up = Serializer.LoadInt(dis);
		down = Serializer.LoadInt(dis);
	}
	
	public void Save(OutputStream os) throws IOException, XDRException {
	    // The caller keeps ownership of os: it is not closed after down is written.
	    DataOutputStream dos = new DataOutputStream(os);
		if (bSubMessageFlag == false) {
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, requesterMemberNo);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveMessage(dos, rankingKey);
		Serializer.SaveBoolean(dos, past);
		Serializer.SaveInt(dos, up);
		Serializer.SaveInt(dos, down);
	}
	
	public byte[] Save() throws IOException, XDRException 
	{
		// Capacity comes from GetMaxLength; if a field wrote more bytes than were counted, the
		// ByteBuffer would overflow.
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
		Serializer.SaveBoolean(byteBufferPacket, past);
		Serializer.SaveInt(byteBufferPacket, up);
		Serializer.SaveInt(byteBufferPacket, down);
		byte[] result;
	
		// When fewer bytes were written than allocated, only the written prefix is returned, for
		// example 38 of 42; when the counts match, the buffer is handed back unchanged.
		if (byteBufferPacket.position() != array.length) {
			result = new byte[byteBufferPacket.position()];
			System.arraycopy(array, 0, result, 0, byteBufferPacket.position());
		} else {
			result = array;
		}
		return result;
	}
	
	
}
