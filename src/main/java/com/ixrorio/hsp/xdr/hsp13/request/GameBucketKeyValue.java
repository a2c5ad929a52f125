/*
 * Carries a member number, a bucket name and a string value, which is the key layout with one more
 * string at the end. The order memberNo, bucketName, value is repeated in GetLength, GetMaxLength,
 * both Load overloads and both Save overloads. In each of them, bSubMessageFlag decides whether
 * the leading identifier is present. Byte-array loading checks the offset and the identifier
 * before touching any field, and byte-array saving builds into a worst-case buffer and then trims
 * it.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

@SuppressWarnings({"all"})
public class GameBucketKeyValue implements XDR.IMessage
{
	public	static final int	nMsgID = 213222922;
	public	long	memberNo;
	public	String	bucketName;
	public	String	value;
	
	private boolean bSubMessageFlag;
	
	public GameBucketKeyValue()
	{
		this.bSubMessageFlag = false;
	}
	
	public int GetID()
	{
		return nMsgID;
	}
	
	// Adds the identifier size only when the flag is clear, then one Serializer size per field, in
	// the order Save writes them.
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if( !bSubMessageFlag ) nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetStringLength( bucketName, "" );
		nLength += Serializer.GetStringLength( value, "" );
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nMaxLength = 0;
		if( !bSubMessageFlag ) nMaxLength += Serializer.GetIntLength( nMsgID );
		nMaxLength += Serializer.GetLongLength( memberNo );
		nMaxLength += Serializer.GetStringMaxLength( bucketName, "" );
		nMaxLength += Serializer.GetStringMaxLength( value, "" );
		return nMaxLength;
	}

	public String GetName()
	{
		return "GameBucketKeyValue";
	}
	
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
	
	public void SetSubMessageFlag( boolean bSubMessageFlag )
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
		
	// Returns the number of bytes read from nOffset: with the identifier present, that is its four
	// bytes plus whatever the three fields took.
	public int Load( byte[] buf, int nOffset ) throws java.io.IOException, XDRException
	{
		if( ( nOffset >= buf.length ) || ( nOffset < 0 ) ) {
			throw new XDRException( "GameBucketKeyValue.Load() - Invalid value of offset" );
		}
		ByteBuffer	msgBuf = ByteBuffer.wrap( buf );
		msgBuf.position( nOffset );
		if( !bSubMessageFlag ) {
			int	nTempID = msgBuf.getInt();
			// A wrong identifier aborts before any field is assigned, so the object keeps its
			// previous contents after that failure.
			if( nMsgID != nTempID ) throw new XDRException( "GameBucketKeyValue.Load() - Invalid message identifier" );
		}
		memberNo = Serializer.LoadLong( msgBuf );
		bucketName = Serializer.LoadString( msgBuf, "" );
		value = Serializer.LoadString( msgBuf, "" );
		return msgBuf.position() - nOffset;
	}
	
	public void Load( java.io.InputStream in ) throws java.io.IOException, XDRException
	{
		DataInputStream dataIn = new DataInputStream( in );
		if( !bSubMessageFlag ) {
			int	nTempID = dataIn.readInt();
			if( nMsgID != nTempID ) throw new XDRException( "GameBucketKeyValue.Load() - Invalid message identifier" );
		}
		memberNo = Serializer.LoadLong( dataIn );
		bucketName = Serializer.LoadString( dataIn, "" );
		value = Serializer.LoadString( dataIn, "" );
	}	
	
	public void Save( OutputStream out ) throws java.io.IOException, XDRException
	{
		DataOutputStream dataOut = new DataOutputStream( out );
		if( !bSubMessageFlag ) dataOut.writeInt( nMsgID );
		Serializer.SaveLong( dataOut, memberNo );
		Serializer.SaveString( dataOut, bucketName, "" );
		Serializer.SaveString( dataOut, value, "" );
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer msgBuf = ByteBuffer.wrap( buf );
		if( !bSubMessageFlag ) msgBuf.putInt( nMsgID );
		Serializer.SaveLong( msgBuf, memberNo );
		Serializer.SaveString( msgBuf, bucketName, "" );
		Serializer.SaveString( msgBuf, value, "" );
		
		byte[] saveBuf = null;
		// Trims to msgBuf.position(): for example, a 40-byte maximum with 31 bytes written yields
		// a fresh 31-byte array.
		if( msgBuf.position() != buf.length ) {
			saveBuf = new byte[msgBuf.position()];
			System.arraycopy( buf, 0, saveBuf, 0, msgBuf.position() );
		} else {
			saveBuf = buf;
		}
		return saveBuf;
	}
}
