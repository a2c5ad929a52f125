/*
 * Encodes and decodes a request holding a header, a receiver member number, a begin message number
 * and a count, always in that order. Save writes either to a stream or to a byte array, and Load
 * reads the same sequence from a stream or from an array at an offset. Both length methods sum the
 * same fixed-size fields after the header. A fixed identifier leads the encoding unless the
 * sub-message flag is set.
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

public class ReqGetReceivedMsgs implements IMessage {
	
	/**
	 * Compared against the first int on Load when the flag is clear; a different value throws
	 * before the header is read.
	 */
	public final static int nMsgID = 247729642;

	public ReqHeader header = new ReqHeader();
	public long receiverMemberNo;
	public long beginMessageNo;
	public int count;
	/**
	 * When true, no identifier is counted, written or expected; a mismatch between writer and
	 * reader shifts every later field.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return ReqGetReceivedMsgs.nMsgID;
	}

	/**
	 * Counts the identifier, header, two longs and one int in Save order; there are no strings, so
	 * it equals GetMaxLength.
	 */
	public int GetLength() throws XDRException {
		int len = 0;
		if( !bSubMessageFlag )
			len += Serializer.GetIntLength( ReqGetReceivedMsgs.nMsgID );
		len += Serializer.GetMessageLength( header );
		len += Serializer.GetLongLength( receiverMemberNo );
		len += Serializer.GetLongLength( beginMessageNo );
		len += Serializer.GetIntLength( count );
		return len;
	}

	public int GetMaxLength() throws XDRException {
		int len = 0;
		if( !bSubMessageFlag )
			len += Serializer.GetIntLength( ReqGetReceivedMsgs.nMsgID );
		len += Serializer.GetMessageLength( header );
		len += Serializer.GetLongLength( receiverMemberNo );
		len += Serializer.GetLongLength( beginMessageNo );
		len += Serializer.GetIntLength( count );
		return len;
	}

	public String GetName() {
		return "ReqGetReceivedMsgs";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] data, int offset) throws IOException, XDRException {
		// An offset below zero or at or past data.length throws; with a 16-byte array, offset 16
		// fails and offset 15 passes this check.
		if( offset >= data.length || offset < 0 )
			throw new XDRException( "ReqGetReceivedMsgs.Load() - Invalid value of offset" );
		ByteBuffer bytebuffer = ByteBuffer.wrap(data);
		((Buffer) bytebuffer).position(offset);
		// The && skips getInt when the flag is set, so no identifier bytes are consumed.
		if(
			!bSubMessageFlag &&
			ReqGetReceivedMsgs.nMsgID != bytebuffer.getInt()
		)
			throw new XDRException("ReqGetReceivedMsgs.Load() - Invalid message identifier");
		Serializer.LoadMessage( bytebuffer, header );
		receiverMemberNo = Serializer.LoadLong( bytebuffer );
		beginMessageNo = Serializer.LoadLong( bytebuffer );
		count = Serializer.LoadInt( bytebuffer );
		// Returns the bytes consumed: offset 8 and a final position of 40 give 32.
		return ( bytebuffer.position() - offset );
	}

	/**
	 * Reads the same sequence from a stream; an early end shows up as EOFException from
	 * DataInputStream, with earlier fields already overwritten.
	 */
	public void Load( InputStream datainputstream ) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream( datainputstream );
		if(
			!bSubMessageFlag &&
			ReqGetReceivedMsgs.nMsgID != dis.readInt()
		)
			throw new XDRException("ReqGetReceivedMsgs.Load() - Invalid message identifier");
		Serializer.LoadMessage( dis, header );
		receiverMemberNo = Serializer.LoadLong( dis );
		beginMessageNo = Serializer.LoadLong( dis );
		count = Serializer.LoadInt( dis );
	}

	public void Save(OutputStream dataoutputstream) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream( dataoutputstream );
		if( !bSubMessageFlag )
			dos.writeInt( ReqGetReceivedMsgs.nMsgID );
		Serializer.SaveMessage( dos, header );
		Serializer.SaveLong( dos, receiverMemberNo );
		Serializer.SaveLong( dos, beginMessageNo );
		Serializer.SaveInt( dos, count );
	}

	public byte[] Save() throws IOException, XDRException {
		// Allocated from GetMaxLength, which here makes the same calls as GetLength.
		byte[] result = new byte[GetMaxLength()];
		ByteBuffer bytebuffer = ByteBuffer.wrap( result );
		if( !bSubMessageFlag )
			bytebuffer.putInt( ReqGetReceivedMsgs.nMsgID );
		Serializer.SaveMessage( bytebuffer, header );
		Serializer.SaveLong( bytebuffer, receiverMemberNo );
		Serializer.SaveLong( bytebuffer, beginMessageNo );
		Serializer.SaveInt( bytebuffer, count );
		// Trims to the written length if it falls short of the allocation, so the returned array
		// holds only encoded bytes.
		if( bytebuffer.position() != result.length )
		{
			byte[] newResult = new byte[bytebuffer.position()];
			System.arraycopy( result, 0, newResult, 0, bytebuffer.position() );
			return newResult;
		}
		return result;
	}

	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
