/*
 * Reads and writes a two-field message, a string exposeCode followed by a boolean expose, behind
 * an optional int identifier. The length methods follow the same field order that Load and Save
 * use. Save() relies on GetMaxLength to size its buffer, then trims it to what was actually
 * written. Every method checks bSubMessageFlag, so it has to be set before sizing, loading or
 * saving, and the same way on both ends.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

@SuppressWarnings({"all"})
public class ExposePropertyOption implements XDR.IMessage
{
	public	static final int	nMsgID = 223697914;
	public	String	exposeCode;
	public	boolean	expose;
	
	// Set to false in the constructor, so a new instance expects and emits the identifier until
	// SetSubMessageFlag(true) is called.
	private boolean bSubMessageFlag;
	
	public ExposePropertyOption()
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
		nLength += Serializer.GetStringLength( exposeCode, "" );
		nLength += Serializer.GetBooleanLength( expose );
		return nLength;
	}
	
	// Save() allocates exactly this many bytes, so the total must be at least what Serializer
	// actually writes for the current values, or the buffer writes overflow.
	public int GetMaxLength() throws XDRException
	{
		int nMaxLength = 0;
		if( !bSubMessageFlag ) nMaxLength += Serializer.GetIntLength( nMsgID );
		nMaxLength += Serializer.GetStringMaxLength( exposeCode, "" );
		nMaxLength += Serializer.GetBooleanLength( expose );
		return nMaxLength;
	}

	public String GetName()
	{
		return "ExposePropertyOption";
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
			throw new XDRException( "ExposePropertyOption.Load() - Invalid value of offset" );
		}
		ByteBuffer	msgBuf = ByteBuffer.wrap( buf );
		msgBuf.position( nOffset );
		if( !bSubMessageFlag ) {
			int	nTempID = msgBuf.getInt();
			if( nMsgID != nTempID ) throw new XDRException( "ExposePropertyOption.Load() - Invalid message identifier" );
		}
		exposeCode = Serializer.LoadString( msgBuf, "" );
		expose = Serializer.LoadBoolean( msgBuf );
		return msgBuf.position() - nOffset;
	}
	
	public void Load( java.io.InputStream in ) throws java.io.IOException, XDRException
	{
		DataInputStream dataIn = new DataInputStream( in );
		if( !bSubMessageFlag ) {
			int	nTempID = dataIn.readInt();
			if( nMsgID != nTempID ) throw new XDRException( "ExposePropertyOption.Load() - Invalid message identifier" );
		}
		exposeCode = Serializer.LoadString( dataIn, "" );
		expose = Serializer.LoadBoolean( dataIn );
	}	
	
	public void Save( OutputStream out ) throws java.io.IOException, XDRException
	{
		// DataOutputStream writes the identifier big-endian, the same byte order ByteBuffer uses
		// by default, so the identifier is laid out alike by both Save overloads and read alike by
		// both Load overloads.
		DataOutputStream dataOut = new DataOutputStream( out );
		if( !bSubMessageFlag ) dataOut.writeInt( nMsgID );
		Serializer.SaveString( dataOut, exposeCode, "" );
		Serializer.SaveBoolean( dataOut, expose );
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer msgBuf = ByteBuffer.wrap( buf );
		if( !bSubMessageFlag ) msgBuf.putInt( nMsgID );
		Serializer.SaveString( msgBuf, exposeCode, "" );
		Serializer.SaveBoolean( msgBuf, expose );
		
		byte[] saveBuf = null;
		// When the string came out shorter than its maximum, the written prefix is copied into an
		// exact-size array; otherwise the full buffer is returned without a copy.
		if( msgBuf.position() != buf.length ) {
			saveBuf = new byte[msgBuf.position()];
			System.arraycopy( buf, 0, saveBuf, 0, msgBuf.position() );
		} else {
			saveBuf = buf;
		}
		return saveBuf;
	}
}
