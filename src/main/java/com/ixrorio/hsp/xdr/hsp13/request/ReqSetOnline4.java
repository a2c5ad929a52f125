/*
 * Encodes and decodes a request carrying a header, an endpoint string, a member number, OS and
 * game numbers and an extra-data string, either to a byte array or to a stream, and reads it back
 * the same two ways. The wire order is fixed: optional identifier, header, endpoint, memberNo,
 * osNo, gameNo, extraDataInfo. GetLength, GetMaxLength, both Load methods and both Save methods
 * all walk the fields in this same order. The identifier is written and checked only while
 * bSubMessageFlag is false. Save() allocates GetMaxLength bytes and returns a shorter copy when
 * fewer bytes were used.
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

public class ReqSetOnline4 implements IMessage{

	public static final int nMsgID = 150352858;

	public ReqHeader header = new ReqHeader();
	public String endpoint;
	public long memberNo;
	public int osNo;
	public int gameNo;
	public String extraDataInfo;
	private boolean bSubMessageFlag = false;

	public ReqSetOnline4(){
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
		nlength += Serializer.GetStringLength ( this.endpoint, "" );
    	nlength += Serializer.GetLongLength ( this.memberNo ) ;
		nlength += Serializer.GetIntLength ( this.osNo ) ;
		nlength += Serializer.GetIntLength ( this.gameNo ) ;
		nlength += Serializer.GetStringLength ( this.extraDataInfo, "" );

		return nlength;
	}
	
	
	/**
	 * Differs from GetLength only in the string terms, which use GetStringMaxLength. Save() relies
	 * on this total covering every byte it writes, since a ByteBuffer throws
	 * BufferOverflowException when a put passes its limit.
	 */
	public int GetMaxLength() throws XDRException{
		int nlength = 0;

		if ( !bSubMessageFlag ) {
			nlength += Serializer.GetIntLength ( nMsgID );
		}
		nlength += Serializer.GetMessageLength ( this.header );
		nlength += Serializer.GetStringMaxLength ( this.endpoint, "" );
    	nlength += Serializer.GetLongLength ( this.memberNo ) ;
		nlength += Serializer.GetIntLength ( this.osNo ) ;
		nlength += Serializer.GetIntLength ( this.gameNo ) ;
		nlength += Serializer.GetStringMaxLength ( this.extraDataInfo, "" );

		return nlength;
	}
	
	
	public String GetName(){
		return "ReqSetOnline4";
	}
	
	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}
	
	public int Load(byte[] value, int offset) throws IOException, XDRException{
		
		// Rejects a negative offset, or one at or past the end, before wrapping. The bytes after
		// offset are not checked here, so a short tail fails later inside the reads.
		if( offset >= value.length || offset < 0 )
			throw new XDRException( "ReqSetOnline4.Load() - Invalid value of offset" );
		
		ByteBuffer bb = ByteBuffer.wrap( value );
		((Buffer) bb).position( offset );
		
		//read the message identifier
		if ( !this.bSubMessageFlag ) {
			int nRecevAlias = bb.getInt ();
			if ( this.nMsgID != nRecevAlias ) {
				throw new XDRException( "ReqSetOnline4.Load() - Invalid message identifier" );
			}
		}

		// The header object created with this instance is filled in place rather than replaced.
		Serializer.LoadMessage ( bb, this.header );
		this.endpoint = Serializer.LoadString ( bb, "" );
		this.memberNo = Serializer.LoadLong ( bb ) ;
		this.osNo = Serializer.LoadInt ( bb ) ;
		this.gameNo = Serializer.LoadInt ( bb ) ;
		this.extraDataInfo = Serializer.LoadString ( bb, "" );
		
		// Returns the bytes consumed from offset; for example, offset 10 and a final position of
		// 60 return 50.
		return bb.position() - offset;
	}
	
	
	public void Load(InputStream in) throws IOException, XDRException{
		
		//read the message identifier
		DataInputStream dis = new DataInputStream(in);
		
		if ( !this.bSubMessageFlag ) {
			// readInt throws EOFException if the stream ends before four bytes arrive.
			int nRecevAlias = dis.readInt ();
			if ( this.nMsgID != nRecevAlias ) {
				throw new XDRException( "ReqSetOnline4.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage ( dis, this.header );
		this.endpoint = Serializer.LoadString ( dis, "" );
		this.memberNo = Serializer.LoadLong ( dis ) ;
		this.osNo = Serializer.LoadInt ( dis ) ;
		this.gameNo = Serializer.LoadInt ( dis ) ;
		this.extraDataInfo = Serializer.LoadString ( dis, "" );
	}
	
	public void Save(OutputStream out) throws IOException, XDRException{
		// The wrapper is neither closed nor flushed here, which leaves out open and in the
		// caller's hands.
		DataOutputStream dos = new DataOutputStream( out );

		if ( !this.bSubMessageFlag ) {
			dos.writeInt ( nMsgID );
		}

		Serializer.SaveMessage ( dos, this.header );
		Serializer.SaveString ( dos, this.endpoint, "" );
		Serializer.SaveLong ( dos, this.memberNo );
		Serializer.SaveInt ( dos, this.osNo );
		Serializer.SaveInt ( dos, this.gameNo );
		Serializer.SaveString ( dos, this.extraDataInfo, "" );
	}
	
	public byte[] Save() throws IOException, XDRException{
		
		int nMessageLength = 0;

		nMessageLength = this.GetMaxLength ();
		byte[] value = new byte[nMessageLength];
		
		ByteBuffer bb = ByteBuffer.wrap (value);
		
		if ( !this.bSubMessageFlag ) {
			bb.putInt ( nMsgID );
		}

		Serializer.SaveMessage ( bb, this.header );
		Serializer.SaveString ( bb, this.endpoint, "" );
		Serializer.SaveLong ( bb, this.memberNo );
		Serializer.SaveInt ( bb, this.osNo );
		Serializer.SaveInt ( bb, this.gameNo );
		Serializer.SaveString ( bb, this.extraDataInfo, "" );

		// In this trim step, 80 bytes reserved and 72 written copies out a 72-byte array; an exact
		// fit returns value itself.
		if( bb.position() != value.length )
		{
			byte[] value2 = new byte[bb.position()];
			System.arraycopy( value, 0, value2, 0, bb.position() );
			return value2;
		}
		return value;
	}
	
	
	public void SetSubMessageFlag(boolean bSubMessageFlag){
		// Set this before Load or Save, because changing it afterwards changes every length by the
		// identifier's size.
		this.bSubMessageFlag = bSubMessageFlag;
	}

}
