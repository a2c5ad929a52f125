/*
 * Encodes and decodes one request made of a header followed by one string, either into a byte
 * array or onto a stream, and reads it back the same two ways. Unless the sub-message flag is set,
 * every encoding starts with the fixed identifier nMsgID, and both Load methods reject input whose
 * first int differs from it. GetMaxLength sizes the array that Save() fills, and Save() then trims
 * that array to the bytes actually written. Load and Save must visit the fields in the same order:
 * header, then extraDataInfo.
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

public class ReqSetOnline3 implements IMessage{

	public static final int nMsgID = 224405450;

	public ReqHeader header = new ReqHeader();
	public String extraDataInfo;
	/**
	 * When true, the identifier int is left out of both lengths, both encodings and both Load
	 * checks, so writer and reader must agree on this flag.
	 */
	private boolean bSubMessageFlag = false;

	public ReqSetOnline3(){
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
		nlength += Serializer.GetStringLength ( this.extraDataInfo, "" );

		return nlength;
	}
	
	
	public int GetMaxLength() throws XDRException{
		int nlength = 0;

		if ( !bSubMessageFlag ) {
			nlength += Serializer.GetIntLength ( nMsgID );
		}
		nlength += Serializer.GetMessageLength ( this.header );
		nlength += Serializer.GetStringMaxLength ( this.extraDataInfo, "" );

		return nlength;
	}
	
	
	public String GetName(){
		return "ReqSetOnline3";
	}
	
	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}
	
	public int Load(byte[] value, int offset) throws IOException, XDRException{
		
		// An empty array always fails here, since offset 0 is not below length 0.
		if( offset >= value.length || offset < 0 )
			throw new XDRException( "ReqSetOnline3.Load() - Invalid value of offset" );
		
		ByteBuffer bb = ByteBuffer.wrap( value );
		((Buffer) bb).position( offset );
		
		//read the message identifier
		if ( !this.bSubMessageFlag ) {
			int nRecevAlias = bb.getInt ();
			if ( this.nMsgID != nRecevAlias ) {
				throw new XDRException( "ReqSetOnline3.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage ( bb, this.header );
		this.extraDataInfo = Serializer.LoadString ( bb, "" );
		
		// The result is the count of bytes consumed, so a caller holding several messages in one
		// array can add it to offset to reach the next one.
		return bb.position() - offset;
	}
	
	
	public void Load(InputStream in) throws IOException, XDRException{
		
		//read the message identifier
		DataInputStream dis = new DataInputStream(in);
		
		if ( !this.bSubMessageFlag ) {
			int nRecevAlias = dis.readInt ();
			if ( this.nMsgID != nRecevAlias ) {
				throw new XDRException( "ReqSetOnline3.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage ( dis, this.header );
		this.extraDataInfo = Serializer.LoadString ( dis, "" );
	}
	
	public void Save(OutputStream out) throws IOException, XDRException{
		DataOutputStream dos = new DataOutputStream( out );

		if ( !this.bSubMessageFlag ) {
			dos.writeInt ( nMsgID );
		}

		Serializer.SaveMessage ( dos, this.header );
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
		Serializer.SaveString ( bb, this.extraDataInfo, "" );

		// The array was sized by the upper bound, not by GetLength; for example, 40 bytes reserved
		// and 32 written yields a trimmed 32-byte copy, while an exact fit returns value itself.
		if( bb.position() != value.length )
		{
			byte[] value2 = new byte[bb.position()];
			System.arraycopy( value, 0, value2, 0, bb.position() );
			return value2;
		}
		return value;
	}
	
	
	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}

}
