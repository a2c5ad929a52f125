/*
 * Serializes a key made of a long memberNo and a string bucketName, preceded by an int identifier
 * unless bSubMessageFlag is set. Sizing, loading and saving all walk the fields in that one order,
 * memberNo first, so changing a field means changing every method alike. The byte-array Load also
 * reports how far it read, so a caller can continue past this message.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

@SuppressWarnings({"all"})
public class GameBucketKey implements XDR.IMessage
{
	public	static final int	nMsgID = 103552090;
	public	long	memberNo;
	public	String	bucketName;
	
	private boolean bSubMessageFlag;
	
	public GameBucketKey()
	{
		this.bSubMessageFlag = false;
	}
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if( !bSubMessageFlag ) nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetStringLength( bucketName, "" );
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nMaxLength = 0;
		if( !bSubMessageFlag ) nMaxLength += Serializer.GetIntLength( nMsgID );
		nMaxLength += Serializer.GetLongLength( memberNo );
		nMaxLength += Serializer.GetStringMaxLength( bucketName, "" );
		return nMaxLength;
	}

	public String GetName()
	{
		return "GameBucketKey";
	}
	
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
	
	public void SetSubMessageFlag( boolean bSubMessageFlag )
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
		
	// The identifier is read with ByteBuffer.getInt, which throws BufferUnderflowException rather
	// than XDRException when fewer than four bytes remain after the offset.
	public int Load( byte[] buf, int nOffset ) throws java.io.IOException, XDRException
	{
		if( ( nOffset >= buf.length ) || ( nOffset < 0 ) ) {
			throw new XDRException( "GameBucketKey.Load() - Invalid value of offset" );
		}
		ByteBuffer	msgBuf = ByteBuffer.wrap( buf );
		msgBuf.position( nOffset );
		if( !bSubMessageFlag ) {
			int	nTempID = msgBuf.getInt();
			if( nMsgID != nTempID ) throw new XDRException( "GameBucketKey.Load() - Invalid message identifier" );
		}
		// Fields are assigned as they are read, so a failure while reading bucketName leaves
		// memberNo already updated while bucketName keeps its earlier value.
		memberNo = Serializer.LoadLong( msgBuf );
		bucketName = Serializer.LoadString( msgBuf, "" );
		return msgBuf.position() - nOffset;
	}
	
	// Unlike the byte-array overload, this returns nothing, so the caller cannot learn how many
	// bytes were taken from the stream; the wrapper is never closed, leaving the underlying stream
	// open for further reads.
	public void Load( java.io.InputStream in ) throws java.io.IOException, XDRException
	{
		DataInputStream dataIn = new DataInputStream( in );
		if( !bSubMessageFlag ) {
			int	nTempID = dataIn.readInt();
			if( nMsgID != nTempID ) throw new XDRException( "GameBucketKey.Load() - Invalid message identifier" );
		}
		memberNo = Serializer.LoadLong( dataIn );
		bucketName = Serializer.LoadString( dataIn, "" );
	}	
	
	public void Save( OutputStream out ) throws java.io.IOException, XDRException
	{
		DataOutputStream dataOut = new DataOutputStream( out );
		if( !bSubMessageFlag ) dataOut.writeInt( nMsgID );
		Serializer.SaveLong( dataOut, memberNo );
		Serializer.SaveString( dataOut, bucketName, "" );
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		// The buffer is sized by the upper bound, then trimmed below to the bytes actually placed.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer msgBuf = ByteBuffer.wrap( buf );
		if( !bSubMessageFlag ) msgBuf.putInt( nMsgID );
		Serializer.SaveLong( msgBuf, memberNo );
		Serializer.SaveString( msgBuf, bucketName, "" );
		
		byte[] saveBuf = null;
		if( msgBuf.position() != buf.length ) {
			saveBuf = new byte[msgBuf.position()];
			System.arraycopy( buf, 0, saveBuf, 0, msgBuf.position() );
		} else {
			saveBuf = buf;
		}
		return saveBuf;
	}
}
