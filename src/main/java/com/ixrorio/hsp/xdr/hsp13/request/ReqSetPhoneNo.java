/*
 * Encodes and decodes a request made of a header, a long member number and an int certification
 * number, either to a byte array or to a stream, and reads it back the same two ways. There are no
 * string fields, so GetLength and GetMaxLength sum the same terms, and Save() fills its array
 * exactly whenever those Serializer lengths match what the save calls write. Unless the
 * sub-message flag is set, the message identifier comes before the header, and Load refuses input
 * that starts with any other value. Every method uses the field order header, memberNo,
 * certificationNo.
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

public class ReqSetPhoneNo implements IMessage{

	public static final int nMsgID = 19813322;

	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int certificationNo;
	private boolean bSubMessageFlag = false;

	public ReqSetPhoneNo(){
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
		nlength += Serializer.GetIntLength ( this.certificationNo ) ;

		return nlength;
	}
	
	
	public int GetMaxLength() throws XDRException{
		int nlength = 0;

		if ( !bSubMessageFlag ) {
			nlength += Serializer.GetIntLength ( nMsgID );
		}
		nlength += Serializer.GetMessageLength ( this.header );
    	nlength += Serializer.GetLongLength ( this.memberNo ) ;
		nlength += Serializer.GetIntLength ( this.certificationNo ) ;

		return nlength;
	}
	
	
	public String GetName(){
		return "ReqSetPhoneNo";
	}
	
	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}
	
	public int Load(byte[] value, int offset) throws IOException, XDRException{
		
		// Refuses offsets outside 0 to length minus 1, so a zero-length array always throws.
		if( offset >= value.length || offset < 0 )
			throw new XDRException( "ReqSetPhoneNo.Load() - Invalid value of offset" );
		
		ByteBuffer bb = ByteBuffer.wrap( value );
		((Buffer) bb).position( offset );
		
		//read the message identifier
		if ( !this.bSubMessageFlag ) {
			// getInt reads big-endian by default and throws BufferUnderflowException when fewer
			// than four bytes remain.
			int nRecevAlias = bb.getInt ();
			if ( this.nMsgID != nRecevAlias ) {
				throw new XDRException( "ReqSetPhoneNo.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage ( bb, this.header );
		this.memberNo = Serializer.LoadLong ( bb ) ;
		this.certificationNo = Serializer.LoadInt ( bb ) ;
		
		// Returns the number of bytes this message occupied, counted from offset.
		return bb.position() - offset;
	}
	
	
	public void Load(InputStream in) throws IOException, XDRException{
		
		//read the message identifier
		DataInputStream dis = new DataInputStream(in);
		
		// The stream form reads the same layout but reports no byte count.
		if ( !this.bSubMessageFlag ) {
			int nRecevAlias = dis.readInt ();
			if ( this.nMsgID != nRecevAlias ) {
				throw new XDRException( "ReqSetPhoneNo.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage ( dis, this.header );
		this.memberNo = Serializer.LoadLong ( dis ) ;
		this.certificationNo = Serializer.LoadInt ( dis ) ;
	}
	
	public void Save(OutputStream out) throws IOException, XDRException{
		// DataOutputStream writes the identifier big-endian, which matches the ByteBuffer default
		// used by Save() and Load(byte[], int).
		DataOutputStream dos = new DataOutputStream( out );

		if ( !this.bSubMessageFlag ) {
			dos.writeInt ( nMsgID );
		}

		Serializer.SaveMessage ( dos, this.header );
		Serializer.SaveLong ( dos, this.memberNo );
		Serializer.SaveInt ( dos, this.certificationNo );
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
		Serializer.SaveLong ( bb, this.memberNo );
		Serializer.SaveInt ( bb, this.certificationNo );

		// Skipped when the computed maximum equals the written size; otherwise the written prefix
		// is copied into an array of the right size.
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
