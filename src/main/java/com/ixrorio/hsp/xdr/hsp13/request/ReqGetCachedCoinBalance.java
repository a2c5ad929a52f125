/*
 * Encodes a request naming a target member and a coin type code after the shared header, and
 * decodes it back from a byte array or a stream. Fields go in the order message ID (only when not
 * a sub-message), header, target member number, coin type code, and every length, load and save
 * method keeps that order. The string is the only field whose size varies, which is why GetLength
 * and GetMaxLength can differ.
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

public class ReqGetCachedCoinBalance implements IMessage {


	public ReqHeader header;
	public long targetMemberNo;
	public String coinTypeCode;



	public static final int nMsgID = 226072490;
	/**
	 * True when nested in another message; the ID int is then left out of lengths, output and
	 * input.
	 */
	private boolean bSubMessageFlag = false;

	public ReqGetCachedCoinBalance()
	{

		header = new ReqHeader();
	}


	public int GetID()
	{

		return nMsgID;
	}


	/**
	 * Exact size of the current values; only coinTypeCode makes it vary.
	 */
	public int GetLength() throws XDRException
	{

		int messageBytes = 0;

		if (!this.bSubMessageFlag)
		{

			messageBytes += Serializer.GetIntLength(nMsgID);

		}


		messageBytes += Serializer.GetMessageLength(header);	// header

		messageBytes += Serializer.GetLongLength(targetMemberNo);	// targetMemberNo

		messageBytes += Serializer.GetStringLength(coinTypeCode, "");	// coinTypeCode

		return messageBytes;
	}


	/**
	 * Upper bound used by Save() to allocate its buffer; it asks Serializer for the string's
	 * maximum length instead of its current one.
	 */
	public int GetMaxLength() throws XDRException
	{

		int messageBytes = 0;

		if (!this.bSubMessageFlag)
		{

			messageBytes += Serializer.GetIntLength(nMsgID);

		}


		messageBytes += Serializer.GetMessageLength(header);	// header

		messageBytes += Serializer.GetLongLength(targetMemberNo);	// targetMemberNo

		messageBytes += Serializer.GetStringMaxLength(coinTypeCode, "");	// coinTypeCode

		return messageBytes;
	}


	public String GetName()
	{

		return "ReqGetCachedCoinBalance";

	}

	public boolean GetSubMessageFlag() {

		return this.bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from offset; an offset at or past the end, or below zero, throws
	 * before anything is read.
	 */
	public int Load(byte[] aBuffer, int offset) throws IOException, XDRException {
		if( ( offset >= aBuffer.length ) || ( offset < 0 ) )
		{
			throw new XDRException( "ReqGetCachedCoinBalance.Load() - Invalid value of offset" );
		}
		ByteBuffer bbuf = ByteBuffer.wrap( aBuffer );
		bbuf.position( offset );
		if (!this.bSubMessageFlag)
		{
			if( nMsgID != bbuf.getInt() ) // message identifier
			{
				throw new XDRException( "ReqGetCachedCoinBalance.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( bbuf, this.header );
		this.targetMemberNo = Serializer.LoadLong( bbuf );
		// Read last because both Save methods write it last.
		this.coinTypeCode = Serializer.LoadString( bbuf, "" );
		return bbuf.position() - offset;
	}

	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);
		if (!this.bSubMessageFlag)
		{
			if( nMsgID != dis.readInt() ) // message identifier
			{
				throw new XDRException( "ReqGetCachedCoinBalance.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( dis, this.header );
		this.targetMemberNo = Serializer.LoadLong( dis );
		this.coinTypeCode = Serializer.LoadString( dis, "" );
	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!this.bSubMessageFlag)
		{
			dos.writeInt( nMsgID );

		}
		Serializer.SaveMessage( dos, this.header );
		Serializer.SaveLong( dos, this.targetMemberNo );
		Serializer.SaveString( dos, this.coinTypeCode, "" );
	}


	/**
	 * Writes into a GetMaxLength-sized buffer and hands back only the bytes actually used.
	 */
	public byte[] Save( ) throws IOException, XDRException {

		byte[] aResult = new byte[GetMaxLength()];
		ByteBuffer bbuf = ByteBuffer.wrap( aResult );
		if (!this.bSubMessageFlag)
		{
			bbuf.putInt( nMsgID );

		}
		Serializer.SaveMessage( bbuf, this.header );
		Serializer.SaveLong( bbuf, this.targetMemberNo );
		Serializer.SaveString( bbuf, this.coinTypeCode, "" );
		// A shorter copy is made only when the string took less room than its maximum.
		if( bbuf.position() != aResult.length )
		{
			byte[]aResult2 = new byte[ bbuf.position() ];
			System.arraycopy(aResult, 0, aResult2, 0, bbuf.position());
			aResult = aResult2;
		}
		return aResult;
	}


	public void SetSubMessageFlag(boolean flag) {

		this.bSubMessageFlag  = flag;
	}

}
