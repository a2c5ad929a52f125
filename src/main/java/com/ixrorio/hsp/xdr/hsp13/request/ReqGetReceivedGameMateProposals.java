/*
 * Encodes and decodes a request holding a header, a game number, a member number and a setProfile
 * flag, always in that order. Save writes either to a stream or to a byte array, and Load reads
 * the same sequence from a stream or from an array at an offset. When the sub-message flag is
 * clear, a fixed identifier precedes the header and Load checks it first.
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

public class ReqGetReceivedGameMateProposals implements IMessage {
	
	/**
	 * Leading int of the encoding when the sub-message flag is clear; Load throws if the first int
	 * read differs.
	 */
	public final static int nMsgID = 20173914;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public boolean setProfile;
	/**
	 * When true, the identifier is left out of the length, the output and the input check, and
	 * both ends must hold the same setting.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return ReqGetReceivedGameMateProposals.nMsgID;
	}

	/**
	 * Sums the field sizes in the order Save writes them; with no string fields, it makes exactly
	 * the same calls as GetMaxLength.
	 */
	public int GetLength() throws XDRException {
		int len = 0;
		if( !bSubMessageFlag )
			len += Serializer.GetIntLength( ReqGetReceivedGameMateProposals.nMsgID );
		len += Serializer.GetMessageLength( header );
		len += Serializer.GetIntLength( gameNo );
		len += Serializer.GetLongLength( memberNo );
		len += Serializer.GetBooleanLength( setProfile );
		return len;
	}

	/**
	 * Sized from the same calls as GetLength, so the buffer that the array form of Save allocates
	 * is the sum GetLength would report.
	 */
	public int GetMaxLength() throws XDRException {
		int len = 0;
		if( !bSubMessageFlag )
			len += Serializer.GetIntLength( ReqGetReceivedGameMateProposals.nMsgID );
		len += Serializer.GetMessageLength( header );
		len += Serializer.GetIntLength( gameNo );
		len += Serializer.GetLongLength( memberNo );
		len += Serializer.GetBooleanLength( setProfile );
		return len;
	}

	public String GetName() {
		return "ReqGetReceivedGameMateProposals";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] data, int offset) throws IOException, XDRException {
		// Negative offsets and offsets at or past the end throw, so an empty array never loads.
		if( offset >= data.length || offset < 0 )
			throw new XDRException( "ReqGetReceivedGameMateProposals.Load() - Invalid value of offset" );
		ByteBuffer bytebuffer = ByteBuffer.wrap(data);
		((Buffer) bytebuffer).position(offset);
		// getInt is evaluated only when the flag is clear, so with the flag set reading begins
		// with the header at the offset.
		if(
			!bSubMessageFlag &&
			ReqGetReceivedGameMateProposals.nMsgID != bytebuffer.getInt()
		)
			throw new XDRException("ReqGetReceivedGameMateProposals.Load() - Invalid message identifier");
		Serializer.LoadMessage( bytebuffer, header );
		gameNo = Serializer.LoadInt( bytebuffer );
		memberNo = Serializer.LoadLong( bytebuffer );
		setProfile = Serializer.LoadBoolean( bytebuffer );
		// Returns the bytes consumed from the offset, not the absolute position, so a caller can
		// add it to the offset to find the next message.
		return ( bytebuffer.position() - offset );
	}

	/**
	 * Mirrors the array form over a stream; a stream that ends early raises EOFException from
	 * DataInputStream and leaves earlier fields already assigned.
	 */
	public void Load( InputStream datainputstream ) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream( datainputstream );
		if(
			!bSubMessageFlag &&
			ReqGetReceivedGameMateProposals.nMsgID != dis.readInt()
		)
			throw new XDRException("ReqGetReceivedGameMateProposals.Load() - Invalid message identifier");
		Serializer.LoadMessage( dis, header );
		gameNo = Serializer.LoadInt( dis );
		memberNo = Serializer.LoadLong( dis );
		setProfile = Serializer.LoadBoolean( dis );
	}

	public void Save(OutputStream dataoutputstream) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream( dataoutputstream );
		if( !bSubMessageFlag )
			dos.writeInt( ReqGetReceivedGameMateProposals.nMsgID );
		Serializer.SaveMessage( dos, header );
		Serializer.SaveInt( dos, gameNo );
		Serializer.SaveLong( dos, memberNo );
		Serializer.SaveBoolean( dos, setProfile );
	}

	public byte[] Save() throws IOException, XDRException {
		// Allocated from GetMaxLength; because both length methods make the same calls here, the
		// trim below runs only if the header writes a different size than GetMessageLength
		// reports.
		byte[] result = new byte[GetMaxLength()];
		ByteBuffer bytebuffer = ByteBuffer.wrap( result );
		if( !bSubMessageFlag )
			bytebuffer.putInt( ReqGetReceivedGameMateProposals.nMsgID );
		Serializer.SaveMessage( bytebuffer, header );
		Serializer.SaveInt( bytebuffer, gameNo );
		Serializer.SaveLong( bytebuffer, memberNo );
		Serializer.SaveBoolean( bytebuffer, setProfile );
		// Copies only the written prefix when the final position falls short of the allocated
		// length.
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
