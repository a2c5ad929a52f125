/*
 * Encodes and decodes a request made of a header followed by game number, receiver number, a begin
 * and end content type, a basis timestamp string, page number, page size, a timestamp-update flag
 * and an option string, always in that field order. Save writes to a stream or returns a byte
 * array, and Load reads from a stream or from an array at an offset. The two length methods size
 * the output by summing the same fields. Every path writes or checks the fixed identifier first
 * unless the sub-message flag is set, so writer and reader must agree on that flag.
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

public class ReqGetReceivedGameMails5 implements IMessage {
	
	/**
	 * Written as the first int of the encoding and compared on Load; a mismatch makes Load throw
	 * before any other field is read.
	 */
	public final static int nMsgID = 45439946;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long receiverMemberNo;
	public int beginContentType;
	public int endContentType;
	public String basisYmdt;
	public int pageNo;
	public int pageSize;
	public boolean updateReceivedTimestamp;
	public String option;
	/**
	 * When true, the leading identifier is neither counted, written nor expected; if one side sets
	 * it and the other does not, every later field is read from the wrong position.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return ReqGetReceivedGameMails5.nMsgID;
	}

	/**
	 * Sums each field's encoded size in the order Save writes them, so a field added to Save or
	 * Load must also be added here.
	 */
	public int GetLength() throws XDRException {
		int len = 0;
		if( !bSubMessageFlag )
			len += Serializer.GetIntLength( ReqGetReceivedGameMails5.nMsgID );
		len += Serializer.GetMessageLength( header );
		len += Serializer.GetIntLength( gameNo );
		len += Serializer.GetLongLength( receiverMemberNo );
		len += Serializer.GetIntLength( beginContentType );
		len += Serializer.GetIntLength( endContentType );
		len += Serializer.GetStringLength( basisYmdt, "" );
		len += Serializer.GetIntLength( pageNo );
		len += Serializer.GetIntLength( pageSize );
		len += Serializer.GetBooleanLength( updateReceivedTimestamp );
		len += Serializer.GetStringLength( option, "" );
		return len;
	}

	/**
	 * Matches GetLength except for the two string fields, which use the string maximum length; the
	 * array form of Save sizes its buffer from this bound.
	 */
	public int GetMaxLength() throws XDRException {
		int len = 0;
		if( !bSubMessageFlag )
			len += Serializer.GetIntLength( ReqGetReceivedGameMails5.nMsgID );
		len += Serializer.GetMessageLength( header );
		len += Serializer.GetIntLength( gameNo );
		len += Serializer.GetLongLength( receiverMemberNo );
		len += Serializer.GetIntLength( beginContentType );
		len += Serializer.GetIntLength( endContentType );
		len += Serializer.GetStringMaxLength( basisYmdt, "" );
		len += Serializer.GetIntLength( pageNo );
		len += Serializer.GetIntLength( pageSize );
		len += Serializer.GetBooleanLength( updateReceivedTimestamp );
		len += Serializer.GetStringMaxLength( option, "" );
		return len;
	}

	public String GetName() {
		return "ReqGetReceivedGameMails5";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] data, int offset) throws IOException, XDRException {
		// Rejects negative offsets and offsets at or past the end, so an empty array always
		// throws; with data of length 8, offset 8 fails this check and offset 7 passes it.
		if( offset >= data.length || offset < 0 )
			throw new XDRException( "ReqGetReceivedGameMails5.Load() - Invalid value of offset" );
		ByteBuffer bytebuffer = ByteBuffer.wrap(data);
		((Buffer) bytebuffer).position(offset);
		// Because of short-circuit evaluation, getInt runs only when the flag is clear, so with
		// the flag set no bytes are consumed and the header is read starting at the offset.
		if(
			!bSubMessageFlag &&
			ReqGetReceivedGameMails5.nMsgID != bytebuffer.getInt()
		)
			throw new XDRException("ReqGetReceivedGameMails5.Load() - Invalid message identifier");
		Serializer.LoadMessage( bytebuffer, header );
		gameNo = Serializer.LoadInt( bytebuffer );
		receiverMemberNo = Serializer.LoadLong( bytebuffer );
		beginContentType = Serializer.LoadInt( bytebuffer );
		endContentType = Serializer.LoadInt( bytebuffer );
		basisYmdt = Serializer.LoadString( bytebuffer, "" );
		pageNo = Serializer.LoadInt( bytebuffer );
		pageSize = Serializer.LoadInt( bytebuffer );
		updateReceivedTimestamp = Serializer.LoadBoolean( bytebuffer );
		option = Serializer.LoadString( bytebuffer, "" );
		// Returns the bytes consumed, not the end position: offset 10 and a final position of 60
		// give 50, which lets a caller continue parsing right after this message.
		return ( bytebuffer.position() - offset );
	}

	/**
	 * Reads the same fields in the same order as the array form but cannot report how many bytes
	 * it consumed; DataInputStream.readInt throws EOFException if fewer than four bytes remain.
	 */
	public void Load( InputStream datainputstream ) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream( datainputstream );
		if(
			!bSubMessageFlag &&
			ReqGetReceivedGameMails5.nMsgID != dis.readInt()
		)
			throw new XDRException("ReqGetReceivedGameMails5.Load() - Invalid message identifier");
		Serializer.LoadMessage( dis, header );
		gameNo = Serializer.LoadInt( dis );
		receiverMemberNo = Serializer.LoadLong( dis );
		beginContentType = Serializer.LoadInt( dis );
		endContentType = Serializer.LoadInt( dis );
		basisYmdt = Serializer.LoadString( dis, "" );
		pageNo = Serializer.LoadInt( dis );
		pageSize = Serializer.LoadInt( dis );
		updateReceivedTimestamp = Serializer.LoadBoolean( dis );
		option = Serializer.LoadString( dis, "" );
	}

	public void Save(OutputStream dataoutputstream) throws IOException, XDRException {
		// The wrapper is not closed, so the caller's stream stays open after Save returns.
		DataOutputStream dos = new DataOutputStream( dataoutputstream );
		if( !bSubMessageFlag )
			dos.writeInt( ReqGetReceivedGameMails5.nMsgID );
		Serializer.SaveMessage( dos, header );
		Serializer.SaveInt( dos, gameNo );
		Serializer.SaveLong( dos, receiverMemberNo );
		Serializer.SaveInt( dos, beginContentType );
		Serializer.SaveInt( dos, endContentType );
		Serializer.SaveString( dos, basisYmdt, "" );
		Serializer.SaveInt( dos, pageNo );
		Serializer.SaveInt( dos, pageSize );
		Serializer.SaveBoolean( dos, updateReceivedTimestamp );
		Serializer.SaveString( dos, option, "" );
	}

	public byte[] Save() throws IOException, XDRException {
		// The buffer gets the maximum size so every write fits, and the position after writing
		// gives the bytes actually used.
		byte[] result = new byte[GetMaxLength()];
		ByteBuffer bytebuffer = ByteBuffer.wrap( result );
		if( !bSubMessageFlag )
			bytebuffer.putInt( ReqGetReceivedGameMails5.nMsgID );
		Serializer.SaveMessage( bytebuffer, header );
		Serializer.SaveInt( bytebuffer, gameNo );
		Serializer.SaveLong( bytebuffer, receiverMemberNo );
		Serializer.SaveInt( bytebuffer, beginContentType );
		Serializer.SaveInt( bytebuffer, endContentType );
		Serializer.SaveString( bytebuffer, basisYmdt, "" );
		Serializer.SaveInt( bytebuffer, pageNo );
		Serializer.SaveInt( bytebuffer, pageSize );
		Serializer.SaveBoolean( bytebuffer, updateReceivedTimestamp );
		Serializer.SaveString( bytebuffer, option, "" );
		// When the strings took less than their maximum, only the written prefix is copied out, so
		// the returned array has no trailing zero bytes.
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
