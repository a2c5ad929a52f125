/*
 * Holds an int idpCode, a string idpId, a long idpMemberNo and the strings idpTicket and reserved,
 * and converts them to and from bytes in exactly that order, behind an int identifier that
 * bSubMessageFlag can omit. GetLength and GetMaxLength add up per-field sizes. Save() uses the
 * maximum to allocate, then writes and trims. The byte-array Load returns how many bytes it
 * consumed, while the stream Load returns nothing. Because int, long and string fields are mixed,
 * reordering them in any one method shifts every later field.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

@SuppressWarnings({"all"})
public class LoginIdp implements XDR.IMessage
{
	public	static final int	nMsgID = 170003034;
	public	int	idpCode;
	public	String	idpId;
	public	long	idpMemberNo;
	public	String	idpTicket;
	public	String	reserved;
	
	private boolean bSubMessageFlag;
	
	public LoginIdp()
	{
		this.bSubMessageFlag = false;
	}
	
	public int GetID()
	{
		return nMsgID;
	}
	
	// Counts the identifier only while the flag is clear, then adds each field's size in save
	// order: int, string, long, string, string.
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if( !bSubMessageFlag ) nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetIntLength( idpCode );
		nLength += Serializer.GetStringLength( idpId, "" );
		nLength += Serializer.GetLongLength( idpMemberNo );
		nLength += Serializer.GetStringLength( idpTicket, "" );
		nLength += Serializer.GetStringLength( reserved, "" );
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nMaxLength = 0;
		if( !bSubMessageFlag ) nMaxLength += Serializer.GetIntLength( nMsgID );
		nMaxLength += Serializer.GetIntLength( idpCode );
		nMaxLength += Serializer.GetStringMaxLength( idpId, "" );
		nMaxLength += Serializer.GetLongLength( idpMemberNo );
		nMaxLength += Serializer.GetStringMaxLength( idpTicket, "" );
		nMaxLength += Serializer.GetStringMaxLength( reserved, "" );
		return nMaxLength;
	}

	public String GetName()
	{
		return "LoginIdp";
	}
	
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
	
	public void SetSubMessageFlag( boolean bSubMessageFlag )
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
		
	// Offsets from 0 up to buf.length - 1 pass; any other value throws XDRException before a
	// ByteBuffer is created.
	public int Load( byte[] buf, int nOffset ) throws java.io.IOException, XDRException
	{
		if( ( nOffset >= buf.length ) || ( nOffset < 0 ) ) {
			throw new XDRException( "LoginIdp.Load() - Invalid value of offset" );
		}
		ByteBuffer	msgBuf = ByteBuffer.wrap( buf );
		msgBuf.position( nOffset );
		if( !bSubMessageFlag ) {
			int	nTempID = msgBuf.getInt();
			if( nMsgID != nTempID ) throw new XDRException( "LoginIdp.Load() - Invalid message identifier" );
		}
		// The read order must match Save's write order exactly; swapping idpId and idpMemberNo
		// would make the string reader consume the long's bytes.
		idpCode = Serializer.LoadInt( msgBuf );
		idpId = Serializer.LoadString( msgBuf, "" );
		idpMemberNo = Serializer.LoadLong( msgBuf );
		idpTicket = Serializer.LoadString( msgBuf, "" );
		reserved = Serializer.LoadString( msgBuf, "" );
		return msgBuf.position() - nOffset;
	}
	
	// Wraps the stream without closing it, and consumes the identifier only when the flag is
	// clear.
	public void Load( java.io.InputStream in ) throws java.io.IOException, XDRException
	{
		DataInputStream dataIn = new DataInputStream( in );
		if( !bSubMessageFlag ) {
			int	nTempID = dataIn.readInt();
			if( nMsgID != nTempID ) throw new XDRException( "LoginIdp.Load() - Invalid message identifier" );
		}
		idpCode = Serializer.LoadInt( dataIn );
		idpId = Serializer.LoadString( dataIn, "" );
		idpMemberNo = Serializer.LoadLong( dataIn );
		idpTicket = Serializer.LoadString( dataIn, "" );
		reserved = Serializer.LoadString( dataIn, "" );
	}	
	
	// Writes the same sequence that both Load overloads expect: the optional identifier, then
	// idpCode, idpId, idpMemberNo, idpTicket and reserved.
	public void Save( OutputStream out ) throws java.io.IOException, XDRException
	{
		DataOutputStream dataOut = new DataOutputStream( out );
		if( !bSubMessageFlag ) dataOut.writeInt( nMsgID );
		Serializer.SaveInt( dataOut, idpCode );
		Serializer.SaveString( dataOut, idpId, "" );
		Serializer.SaveLong( dataOut, idpMemberNo );
		Serializer.SaveString( dataOut, idpTicket, "" );
		Serializer.SaveString( dataOut, reserved, "" );
	}

	// Allocates the worst case and writes the identifier and five fields, then returns this same
	// array if it was filled exactly, or else a trimmed copy.
	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer msgBuf = ByteBuffer.wrap( buf );
		if( !bSubMessageFlag ) msgBuf.putInt( nMsgID );
		Serializer.SaveInt( msgBuf, idpCode );
		Serializer.SaveString( msgBuf, idpId, "" );
		Serializer.SaveLong( msgBuf, idpMemberNo );
		Serializer.SaveString( msgBuf, idpTicket, "" );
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
