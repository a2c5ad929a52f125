/*
 * Serializes a ranking-list request with the same layout as ReqGetRankingListByRankingKey plus a
 * boolean past, which sits between rankingKey and offset. Load reads the fields back from a byte
 * array or a stream, and Save writes them to a stream or to a new trimmed array. The order in
 * GetLength, GetMaxLength, both Load overloads and both Save overloads must match field for field,
 * or every field after the first difference is read from the wrong bytes. bSubMessageFlag controls
 * whether the leading int identifier is present, and both sender and receiver must agree on it.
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

public class ReqGetRankingListByRankingKey2 implements IMessage {
	
	public ReqHeader header;
	public long	requesterMemberNo;	// 요청자 멤버번호
	public int gameNo;
	public RankingKey rankingKey;
	/**
	 * Encoded after rankingKey and before offset; moving it in one method but not the others
	 * shifts offset and count on the other side.
	 */
	public boolean past;
	public int offset;
	public int count;
	
	/**
	 * Checked against the first int read when bSubMessageFlag is false; a different value aborts
	 * the load with an XDRException.
	 */
	final public static int nMsgID = 195566842;
	
	/**
	 * True means no identifier is counted, written or expected, so the stream begins at the
	 * header.
	 */
	private boolean bSubMessageFlag = false;
	
	/**
	 * The nested header and rankingKey exist from construction because Load decodes into them
	 * rather than replacing them.
	 */
	public ReqGetRankingListByRankingKey2()
	{
		header = new ReqHeader();
		rankingKey = new RankingKey();
	}
		
	/**
	 * Sums each encoded field, including the boolean past, adding the identifier only when
	 * bSubMessageFlag is false.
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
		nLength +=  Serializer.GetBooleanLength(past);
		nLength +=  Serializer.GetIntLength(offset);
		nLength +=  Serializer.GetIntLength(count);
		return nLength;
	}
	
	/**
	 * Gives the same total as GetLength; Save() allocates exactly this many bytes before writing.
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
		nLength +=  Serializer.GetBooleanLength(past);
		nLength +=  Serializer.GetIntLength(offset);
		nLength +=  Serializer.GetIntLength(count);
		return nLength;
	}
	
	public String GetName() {
		return "ReqGetRankingListByRankingKey2";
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
		// Offsets below zero or at or beyond the array end are refused, so an empty array always
		// throws.
		if (nOffset >= array.length || nOffset < 0) {
			throw new XDRException("ReqGetRankingListByRankingKey2.Load() - Invalid value of offset");
		}
		ByteBuffer byteBufferPacket = ByteBuffer.wrap(array);
		byteBufferPacket.position(nOffset);
		if (bSubMessageFlag == false) {
			// Reads the four-byte identifier and advances the buffer, so decoding of the header
			// begins just after it.
			int nGetID = byteBufferPacket.getInt();
			if (nMsgID != nGetID) {
				throw new XDRException("ReqGetRankingListByRankingKey2.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(byteBufferPacket, header);
		requesterMemberNo = Serializer.LoadLong(byteBufferPacket);
		gameNo = Serializer.LoadInt(byteBufferPacket);
		Serializer.LoadMessage(byteBufferPacket, rankingKey);
		past = Serializer.LoadBoolean(byteBufferPacket);
		offset = Serializer.LoadInt(byteBufferPacket);
		count = Serializer.LoadInt(byteBufferPacket);
		// Returns the count of bytes consumed from nOffset; starting at 0 and ending at 33 yields
		// 33.
		return byteBufferPacket.position() - nOffset;
	}

	public void Load(InputStream is) throws IOException, XDRException {
	    // Left unclosed, so is remains usable by the caller once count has been read.
	    DataInputStream dis = new DataInputStream(is);
		if (bSubMessageFlag == false) {
			int nGetID = dis.readInt();
			if (nMsgID != nGetID) {
				throw new XDRException("ReqGetRankingListByRankingKey2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dis, header);
		requesterMemberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		Serializer.LoadMessage(dis, rankingKey);
		past = Serializer.LoadBoolean(dis);
		offset = Serializer.LoadInt(dis);
		count = Serializer.LoadInt(dis);
	}
	
	public void Save(OutputStream os) throws IOException, XDRException {
	    // Left unclosed, so os remains usable by the caller after count is written.
	    DataOutputStream dos = new DataOutputStream(os);
		if (bSubMessageFlag == false) {
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, requesterMemberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveMessage(dos, rankingKey);
		Serializer.SaveBoolean(dos, past);
		Serializer.SaveInt(dos, offset);
		Serializer.SaveInt(dos, count);
	}
	
	public byte[] Save() throws IOException, XDRException 
	{
		// Capacity comes from GetMaxLength; any field whose written size exceeded its counted size
		// would overflow this buffer.
		byte[] array = new byte[GetMaxLength()];
		ByteBuffer byteBufferPacket = ByteBuffer.wrap(array);
		if (bSubMessageFlag == false) {
			byteBufferPacket.putInt(nMsgID);
		}
		Serializer.SaveMessage(byteBufferPacket, header);
		Serializer.SaveLong(byteBufferPacket, requesterMemberNo);
		Serializer.SaveInt(byteBufferPacket, gameNo);
		Serializer.SaveMessage(byteBufferPacket, rankingKey);
		Serializer.SaveBoolean(byteBufferPacket, past);
		Serializer.SaveInt(byteBufferPacket, offset);
		Serializer.SaveInt(byteBufferPacket, count);
		byte[] result;
	
		// When fewer bytes were written than allocated, only the written prefix is copied out; for
		// 40 allocated and 37 written, a 37-byte array is returned, and an exact fit returns the
		// original array.
		if (byteBufferPacket.position() != array.length) {
			result = new byte[byteBufferPacket.position()];
			System.arraycopy(array, 0, result, 0, byteBufferPacket.position());
		} else {
			result = array;
		}
		return result;
	}
	
	
}
