/*
 * Encodes and decodes a message carrying a string code and a boolean flag, in a fixed order: an
 * optional int identifier, then idpCode, then expose. GetLength and GetMaxLength size that layout,
 * the two Load methods read it from a byte array or a stream, and the two Save methods write it.
 * Every one of them reads bSubMessageFlag, which drops the identifier when set, so the saving side
 * and the loading side must set it the same way before any call.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

@SuppressWarnings({"all"})
public class ExposeIdpOption implements XDR.IMessage
{
	// Written ahead of the fields and compared on load; a mismatch makes either Load throw
	// XDRException.
	public	static final int	nMsgID = 140369690;
	public	String	idpCode;
	public	boolean	expose;
	
	// When true, the identifier is neither counted, written nor read, and the message is framed by
	// its fields alone.
	private boolean bSubMessageFlag;
	
	public ExposeIdpOption()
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
		nLength += Serializer.GetStringLength( idpCode, "" );
		nLength += Serializer.GetBooleanLength( expose );
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nMaxLength = 0;
		if( !bSubMessageFlag ) nMaxLength += Serializer.GetIntLength( nMsgID );
		nMaxLength += Serializer.GetStringMaxLength( idpCode, "" );
		nMaxLength += Serializer.GetBooleanLength( expose );
		return nMaxLength;
	}

	public String GetName()
	{
		return "ExposeIdpOption";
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
		// An offset equal to buf.length is refused as well, so nothing can be read starting at the
		// very end of the array, even with the identifier omitted.
		if( ( nOffset >= buf.length ) || ( nOffset < 0 ) ) {
			throw new XDRException( "ExposeIdpOption.Load() - Invalid value of offset" );
		}
		ByteBuffer	msgBuf = ByteBuffer.wrap( buf );
		msgBuf.position( nOffset );
		if( !bSubMessageFlag ) {
			int	nTempID = msgBuf.getInt();
			if( nMsgID != nTempID ) throw new XDRException( "ExposeIdpOption.Load() - Invalid message identifier" );
		}
		idpCode = Serializer.LoadString( msgBuf, "" );
		expose = Serializer.LoadBoolean( msgBuf );
		// Returns the bytes consumed: starting at offset 8 and ending at position 13 gives 5,
		// which a caller can add to the offset to read whatever follows.
		return msgBuf.position() - nOffset;
	}
	
	public void Load( java.io.InputStream in ) throws java.io.IOException, XDRException
	{
		DataInputStream dataIn = new DataInputStream( in );
		if( !bSubMessageFlag ) {
			int	nTempID = dataIn.readInt();
			if( nMsgID != nTempID ) throw new XDRException( "ExposeIdpOption.Load() - Invalid message identifier" );
		}
		idpCode = Serializer.LoadString( dataIn, "" );
		expose = Serializer.LoadBoolean( dataIn );
	}	
	
	public void Save( OutputStream out ) throws java.io.IOException, XDRException
	{
		DataOutputStream dataOut = new DataOutputStream( out );
		if( !bSubMessageFlag ) dataOut.writeInt( nMsgID );
		Serializer.SaveString( dataOut, idpCode, "" );
		Serializer.SaveBoolean( dataOut, expose );
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer msgBuf = ByteBuffer.wrap( buf );
		if( !bSubMessageFlag ) msgBuf.putInt( nMsgID );
		Serializer.SaveString( msgBuf, idpCode, "" );
		Serializer.SaveBoolean( msgBuf, expose );
		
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
