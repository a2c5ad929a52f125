/*
 * Encodes and decodes a request made of a header followed by game number, receiver number, a
 * single content type, a basis timestamp string, page number, page size, a timestamp-update flag
 * and an option string, always in that field order. Save goes to a stream or to a trimmed byte
 * array, and Load reads the same sequence from a stream or from an array at an offset. GetLength
 * and GetMaxLength sum the same fields and differ only in how the strings are sized. The
 * identifier leads each encoding unless the sub-message flag is set.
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

public class ReqGetReceivedGameMails6 implements IMessage {
	
	/**
	 * Fixed identifier written first and checked first on Load; any other leading int makes Load
	 * throw.
	 */
	public final static int nMsgID = 253802874;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long receiverMemberNo;
	public int contentType;
	public String basisYmdt;
	public int pageNo;
	public int pageSize;
	public boolean updateReceivedTimestamp;
	public String option;
	/**
	 * Controls whether the leading identifier is part of the encoding; the writer and the reader
	 * must use the same setting, or the header is read from shifted bytes.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return ReqGetReceivedGameMails6.nMsgID;
	}

	/**
	 * Adds the encoded size of each field in the order Save writes them, so it has to stay in step
	 * with Save and Load when fields change.
	 */
	public int GetLength() throws XDRException {
		int len = 0;
		if( !bSubMessageFlag )
			len += Serializer.GetIntLength( ReqGetReceivedGameMails6.nMsgID );
		len += Serializer.GetMessageLength( header );
		len += Serializer.GetIntLength( gameNo );
		len += Serializer.GetLongLength( receiverMemberNo );
		len += Serializer.GetIntLength( contentType );
		len += Serializer.GetStringLength( basisYmdt, "" );
		len += Serializer.GetIntLength( pageNo );
		len += Serializer.GetIntLength( pageSize );
		len += Serializer.GetBooleanLength( updateReceivedTimestamp );
		len += Serializer.GetStringLength( option, "" );
		return len;
	}

	/**
	 * Uses the string maximum length for basisYmdt and option and the same calls as GetLength for
	 * everything else; the array form of Save allocates this many bytes.
	 */
	public int GetMaxLength() throws XDRException {
		int len = 0;
		if( !bSubMessageFlag )
			len += Serializer.GetIntLength( ReqGetReceivedGameMails6.nMsgID );
		len += Serializer.GetMessageLength( header );
		len += Serializer.GetIntLength( gameNo );
		len += Serializer.GetLongLength( receiverMemberNo );
		len += Serializer.GetIntLength( contentType );
		len += Serializer.GetStringMaxLength( basisYmdt, "" );
		len += Serializer.GetIntLength( pageNo );
		len += Serializer.GetIntLength( pageSize );
		len += Serializer.GetBooleanLength( updateReceivedTimestamp );
		len += Serializer.GetStringMaxLength( option, "" );
		return len;
	}

	public String GetName() {
		return "ReqGetReceivedGameMails6";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] data, int offset) throws IOException, XDRException {
		// Offsets below zero or at or past data.length throw, so an empty array is always
		// rejected; for a 20-byte array, offsets 0 through 19 pass this check.
		if( offset >= data.length || offset < 0 )
			throw new XDRException( "ReqGetReceivedGameMails6.Load() - Invalid value of offset" );
		ByteBuffer bytebuffer = ByteBuffer.wrap(data);
		((Buffer) bytebuffer).position(offset);
		// With the flag set, the && stops before getInt, so the identifier bytes are neither read
		// nor skipped.
		if(
			!bSubMessageFlag &&
			ReqGetReceivedGameMails6.nMsgID != bytebuffer.getInt()
		)
			throw new XDRException("ReqGetReceivedGameMails6.Load() - Invalid message identifier");
		Serializer.LoadMessage( bytebuffer, header );
		gameNo = Serializer.LoadInt( bytebuffer );
		receiverMemberNo = Serializer.LoadLong( bytebuffer );
		contentType = Serializer.LoadInt( bytebuffer );
		basisYmdt = Serializer.LoadString( bytebuffer, "" );
		pageNo = Serializer.LoadInt( bytebuffer );
		pageSize = Serializer.LoadInt( bytebuffer );
		updateReceivedTimestamp = Serializer.LoadBoolean( bytebuffer );
		option = Serializer.LoadString( bytebuffer, "" );
		// Returns the byte count consumed: starting at offset 4 and ending at position 44 gives
		// 40.
		return ( bytebuffer.position() - offset );
	}

	/**
	 * Same field sequence as the array form, read from a stream; a stream that ends early surfaces
	 * as an EOFException from DataInputStream.
	 */
	public void Load( InputStream datainputstream ) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream( datainputstream );
		if(
			!bSubMessageFlag &&
			ReqGetReceivedGameMails6.nMsgID != dis.readInt()
		)
			throw new XDRException("ReqGetReceivedGameMails6.Load() - Invalid message identifier");
		Serializer.LoadMessage( dis, header );
		gameNo = Serializer.LoadInt( dis );
		receiverMemberNo = Serializer.LoadLong( dis );
		contentType = Serializer.LoadInt( dis );
		basisYmdt = Serializer.LoadString( dis, "" );
		pageNo = Serializer.LoadInt( dis );
		pageSize = Serializer.LoadInt( dis );
		updateReceivedTimestamp = Serializer.LoadBoolean( dis );
		option = Serializer.LoadString( dis, "" );
	}

	public void Save(OutputStream dataoutputstream) throws IOException, XDRException {
		// The wrapper is left unclosed, so the caller still owns and closes the underlying stream.
		DataOutputStream dos = new DataOutputStream( dataoutputstream );
		if( !bSubMessageFlag )
			dos.writeInt( ReqGetReceivedGameMails6.nMsgID );
		Serializer.SaveMessage( dos, header );
		Serializer.SaveInt( dos, gameNo );
		Serializer.SaveLong( dos, receiverMemberNo );
		Serializer.SaveInt( dos, contentType );
		Serializer.SaveString( dos, basisYmdt, "" );
		Serializer.SaveInt( dos, pageNo );
		Serializer.SaveInt( dos, pageSize );
		Serializer.SaveBoolean( dos, updateReceivedTimestamp );
		Serializer.SaveString( dos, option, "" );
	}

	public byte[] Save() throws IOException, XDRException {
		// Allocated at the maximum size so the writes fit before the actual string sizes are
		// known.
		byte[] result = new byte[GetMaxLength()];
		ByteBuffer bytebuffer = ByteBuffer.wrap( result );
		if( !bSubMessageFlag )
			bytebuffer.putInt( ReqGetReceivedGameMails6.nMsgID );
		Serializer.SaveMessage( bytebuffer, header );
		Serializer.SaveInt( bytebuffer, gameNo );
		Serializer.SaveLong( bytebuffer, receiverMemberNo );
		Serializer.SaveInt( bytebuffer, contentType );
		Serializer.SaveString( bytebuffer, basisYmdt, "" );
		Serializer.SaveInt( bytebuffer, pageNo );
		Serializer.SaveInt( bytebuffer, pageSize );
		Serializer.SaveBoolean( bytebuffer, updateReceivedTimestamp );
		Serializer.SaveString( bytebuffer, option, "" );
		// If fewer bytes were written than allocated, only the written prefix is returned, so the
		// array length equals the encoded size.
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
