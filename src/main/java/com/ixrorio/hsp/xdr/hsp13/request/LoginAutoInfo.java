/*
 * Encodes a long key and two strings, value and reserved, in that order, after an int message
 * identifier that bSubMessageFlag can suppress. The length methods size this layout for the
 * current field values. Load rebuilds the fields from a byte array at an offset or from a stream,
 * and Save emits them to a stream or to a freshly sized array. Both Load overloads check the
 * identifier first and throw XDRException when it does not match nMsgID.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

@SuppressWarnings({"all"})
public class LoginAutoInfo implements XDR.IMessage
{
	public	static final int	nMsgID = 25116938;
	public	long	key;
	public	String	value;
	public	String	reserved;
	
	// Shared by all sizing, loading and saving methods, so set it before calling any of them; a
	// reader whose flag differs from the writer's would treat the identifier's bytes as part of
	// the key, or the key's bytes as the identifier.
	private boolean bSubMessageFlag;
	
	public LoginAutoInfo()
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
		nLength += Serializer.GetLongLength( key );
		nLength += Serializer.GetStringLength( value, "" );
		nLength += Serializer.GetStringLength( reserved, "" );
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nMaxLength = 0;
		if( !bSubMessageFlag ) nMaxLength += Serializer.GetIntLength( nMsgID );
		nMaxLength += Serializer.GetLongLength( key );
		nMaxLength += Serializer.GetStringMaxLength( value, "" );
		nMaxLength += Serializer.GetStringMaxLength( reserved, "" );
		return nMaxLength;
	}

	public String GetName()
	{
		return "LoginAutoInfo";
	}
	
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
	
	public void SetSubMessageFlag( boolean bSubMessageFlag )
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
		
	public int Load( byte[] buf, int nOffset ) throws java.io.IOException, XDRException
	{
		if( ( nOffset >= buf.length ) || ( nOffset < 0 ) ) {
			throw new XDRException( "LoginAutoInfo.Load() - Invalid value of offset" );
		}
		ByteBuffer	msgBuf = ByteBuffer.wrap( buf );
		msgBuf.position( nOffset );
		if( !bSubMessageFlag ) {
			int	nTempID = msgBuf.getInt();
			if( nMsgID != nTempID ) throw new XDRException( "LoginAutoInfo.Load() - Invalid message identifier" );
		}
		key = Serializer.LoadLong( msgBuf );
		value = Serializer.LoadString( msgBuf, "" );
		reserved = Serializer.LoadString( msgBuf, "" );
		// Position minus offset is the number of bytes consumed: offset 0 ending at position 28
		// returns 28.
		return msgBuf.position() - nOffset;
	}
	
	public void Load( java.io.InputStream in ) throws java.io.IOException, XDRException
	{
		DataInputStream dataIn = new DataInputStream( in );
		if( !bSubMessageFlag ) {
			int	nTempID = dataIn.readInt();
			if( nMsgID != nTempID ) throw new XDRException( "LoginAutoInfo.Load() - Invalid message identifier" );
		}
		key = Serializer.LoadLong( dataIn );
		value = Serializer.LoadString( dataIn, "" );
		reserved = Serializer.LoadString( dataIn, "" );
	}	
	
	public void Save( OutputStream out ) throws java.io.IOException, XDRException
	{
		DataOutputStream dataOut = new DataOutputStream( out );
		// The identifier goes first when written, because both Load overloads read it before the
		// fields.
		if( !bSubMessageFlag ) dataOut.writeInt( nMsgID );
		Serializer.SaveLong( dataOut, key );
		Serializer.SaveString( dataOut, value, "" );
		Serializer.SaveString( dataOut, reserved, "" );
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		// GetMaxLength is computed from the current fields, so they must not change between this
		// sizing and the writes below.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer msgBuf = ByteBuffer.wrap( buf );
		if( !bSubMessageFlag ) msgBuf.putInt( nMsgID );
		Serializer.SaveLong( msgBuf, key );
		Serializer.SaveString( msgBuf, value, "" );
		Serializer.SaveString( msgBuf, reserved, "" );
		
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
