/*
 * Encodes and decodes a request carrying a header, a long memberNo, an int gameNo and four strings
 * (nickname, birthDate, gender, photoURL), either to a byte array or to a stream, and reads it
 * back the same two ways. Every length, load and save method walks the fields in that order after
 * an optional leading identifier. The identifier is present and checked only while bSubMessageFlag
 * is false. GetMaxLength bounds the four strings with GetStringMaxLength, so Save() can allocate
 * one array up front and then return a trimmed copy of the bytes actually written.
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

public class ReqSetProfileInfo implements IMessage{

	public static final int nMsgID = 122945802;

	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public String nickname;
	public String birthDate;
	public String gender;
	public String photoURL;
	private boolean bSubMessageFlag = false;

	public ReqSetProfileInfo(){
	}
	
	public int GetID(){
		return nMsgID;
	}
	
	public int GetLength() throws XDRException{
		int nlength = 0;

		if ( !bSubMessageFlag ) {
			nlength += Serializer.GetIntLength ( nMsgID );
		}
		nlength += Serializer.GetMessageLength ( this.header );
    	nlength += Serializer.GetLongLength ( this.memberNo ) ;
		nlength += Serializer.GetIntLength ( this.gameNo ) ;
		nlength += Serializer.GetStringLength ( this.nickname, "" );
		nlength += Serializer.GetStringLength ( this.birthDate, "" );
		nlength += Serializer.GetStringLength ( this.gender, "" );
		nlength += Serializer.GetStringLength ( this.photoURL, "" );

		return nlength;
	}
	
	
	public int GetMaxLength() throws XDRException{
		int nlength = 0;

		if ( !bSubMessageFlag ) {
			nlength += Serializer.GetIntLength ( nMsgID );
		}
		nlength += Serializer.GetMessageLength ( this.header );
    	nlength += Serializer.GetLongLength ( this.memberNo ) ;
		nlength += Serializer.GetIntLength ( this.gameNo ) ;
		// Only the four string terms differ from GetLength. Any field added here must also be
		// added, in the same position, to GetLength, both Load methods and both Save methods.
		nlength += Serializer.GetStringMaxLength ( this.nickname, "" );
		nlength += Serializer.GetStringMaxLength ( this.birthDate, "" );
		nlength += Serializer.GetStringMaxLength ( this.gender, "" );
		nlength += Serializer.GetStringMaxLength ( this.photoURL, "" );

		return nlength;
	}
	
	
	public String GetName(){
		return "ReqSetProfileInfo";
	}
	
	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}
	
	public int Load(byte[] value, int offset) throws IOException, XDRException{
		
		// Offsets below zero, or at or beyond the end of the array, are refused before any read.
		if( offset >= value.length || offset < 0 )
			throw new XDRException( "ReqSetProfileInfo.Load() - Invalid value of offset" );
		
		ByteBuffer bb = ByteBuffer.wrap( value );
		((Buffer) bb).position( offset );
		
		//read the message identifier
		if ( !this.bSubMessageFlag ) {
			// The leading int must equal nMsgID, so a buffer holding another message type is
			// rejected before the header or any field is read.
			int nRecevAlias = bb.getInt ();
			if ( this.nMsgID != nRecevAlias ) {
				throw new XDRException( "ReqSetProfileInfo.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage ( bb, this.header );
		this.memberNo = Serializer.LoadLong ( bb ) ;
		this.gameNo = Serializer.LoadInt ( bb ) ;
		// The four strings are read in the order Save writes them; swapping two of these lines
		// would silently exchange the two values, because both are strings.
		this.nickname = Serializer.LoadString ( bb, "" );
		this.birthDate = Serializer.LoadString ( bb, "" );
		this.gender = Serializer.LoadString ( bb, "" );
		this.photoURL = Serializer.LoadString ( bb, "" );
		
		// With offset 0 and the flag false, the result equals the full encoded length, identifier
		// included.
		return bb.position() - offset;
	}
	
	
	public void Load(InputStream in) throws IOException, XDRException{
		
		//read the message identifier
		DataInputStream dis = new DataInputStream(in);
		
		if ( !this.bSubMessageFlag ) {
			int nRecevAlias = dis.readInt ();
			if ( this.nMsgID != nRecevAlias ) {
				throw new XDRException( "ReqSetProfileInfo.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage ( dis, this.header );
		this.memberNo = Serializer.LoadLong ( dis ) ;
		this.gameNo = Serializer.LoadInt ( dis ) ;
		this.nickname = Serializer.LoadString ( dis, "" );
		this.birthDate = Serializer.LoadString ( dis, "" );
		this.gender = Serializer.LoadString ( dis, "" );
		this.photoURL = Serializer.LoadString ( dis, "" );
	}
	
	public void Save(OutputStream out) throws IOException, XDRException{
		// Nothing is flushed or closed here, so out stays with the caller.
		DataOutputStream dos = new DataOutputStream( out );

		if ( !this.bSubMessageFlag ) {
			dos.writeInt ( nMsgID );
		}

		Serializer.SaveMessage ( dos, this.header );
		Serializer.SaveLong ( dos, this.memberNo );
		Serializer.SaveInt ( dos, this.gameNo );
		Serializer.SaveString ( dos, this.nickname, "" );
		Serializer.SaveString ( dos, this.birthDate, "" );
		Serializer.SaveString ( dos, this.gender, "" );
		Serializer.SaveString ( dos, this.photoURL, "" );
	}
	
	public byte[] Save() throws IOException, XDRException{
		
		int nMessageLength = 0;

		// The array is sized by the upper bound, because a put past the limit would throw
		// BufferOverflowException.
		nMessageLength = this.GetMaxLength ();
		byte[] value = new byte[nMessageLength];
		
		ByteBuffer bb = ByteBuffer.wrap (value);
		
		if ( !this.bSubMessageFlag ) {
			bb.putInt ( nMsgID );
		}

		Serializer.SaveMessage ( bb, this.header );
		Serializer.SaveLong ( bb, this.memberNo );
		Serializer.SaveInt ( bb, this.gameNo );
		Serializer.SaveString ( bb, this.nickname, "" );
		Serializer.SaveString ( bb, this.birthDate, "" );
		Serializer.SaveString ( bb, this.gender, "" );
		Serializer.SaveString ( bb, this.photoURL, "" );

		// For instance, 120 bytes reserved and 95 written returns a 95-byte copy; an exact fit
		// returns value unchanged.
		if( bb.position() != value.length )
		{
			byte[] value2 = new byte[bb.position()];
			System.arraycopy( value, 0, value2, 0, bb.position() );
			return value2;
		}
		return value;
	}
	
	
	public void SetSubMessageFlag(boolean bSubMessageFlag){
		// Writer and reader must use the same setting: a reader with the flag set would take the
		// writer's identifier bytes as the start of the header.
		this.bSubMessageFlag = bSubMessageFlag;
	}

}
