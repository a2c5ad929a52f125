/*
 * Encodes and decodes a request holding a header, a game number and a list of nested messages,
 * either to a byte array or to a stream, and reads it back the same two ways. On the wire the list
 * is an int count followed by each element, encoded through Serializer. Every length and save
 * method requires each element to implement IMessage and throws XDRException otherwise. Loading
 * clears the list and refills it with new PresenceExtraInput objects, whatever concrete IMessage
 * type was saved. The identifier int leads the encoding only while the sub-message flag is false.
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
import java.util.Vector;

public class ReqSetPresenceExtraList implements IMessage{

	public static final int nMsgID = 158580858;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	/**
	 * This is a raw Vector: elements are read back as Object and checked against IMessage when
	 * lengths are computed or the list is saved, not when they are added.
	 */
	public Vector presenceExtraInputList = new Vector();
	private boolean bSubMessageFlag = false;

	public ReqSetPresenceExtraList(){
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
		nlength += Serializer.GetIntLength ( this.gameNo );
		// Reserves space for the element-count int that both Save methods write before the
		// elements.
		nlength += 4;
		for (int i=0; i < this.presenceExtraInputList.size(); i++) {
			Object element = this.presenceExtraInputList.elementAt (i);
			// Each element's own length is added; with three elements the total is identifier,
			// header, gameNo and 4, plus the three element lengths.
			if ( element instanceof IMessage) {
				nlength += Serializer.GetMessageLength ( (IMessage) element);
			}
			else {
				throw new XDRException( "ReqSetPresenceExtraList.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			}
		}

		return nlength;
	}
	
	
	public int GetMaxLength() throws XDRException{
		int nlength = 0;

		if ( !bSubMessageFlag ) {
			nlength += Serializer.GetIntLength ( nMsgID );
		}
		nlength += Serializer.GetMessageLength ( this.header );
		nlength += Serializer.GetIntLength ( this.gameNo );
		nlength += 4;
		for (int i=0; i < this.presenceExtraInputList.size(); i++) {
			Object element = this.presenceExtraInputList.elementAt (i);
			if ( element instanceof IMessage) {
				nlength += Serializer.GetMessageLength ( (IMessage) element);
			}
			else {
				throw new XDRException( "ReqSetPresenceExtraList.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			}
		}

		return nlength;
	}
	
	
	public String GetName(){
		return "ReqSetPresenceExtraList";
	}
	
	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}
	
	public int Load(byte[] value, int offset) throws IOException, XDRException{
		
		if( offset >= value.length || offset < 0 )
			throw new XDRException( "ReqSetPresenceExtraList.Load() - Invalid value of offset" );
		
		ByteBuffer bb = ByteBuffer.wrap( value );
		((Buffer) bb).position( offset );
		
		//read the message identifier
		if ( !this.bSubMessageFlag ) {
			int nRecevAlias = bb.getInt ();
			if ( this.nMsgID != nRecevAlias ) {
				throw new XDRException( "ReqSetPresenceExtraList.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage ( bb, this.header );
		this.gameNo = Serializer.LoadInt ( bb ) ;
		//read a vector
		this.presenceExtraInputList.removeAllElements ();
		// A count of 0, or any negative count, runs the loop zero times and leaves the list empty;
		// a count of 2 appends two elements in wire order.
		int nCount_presenceExtraInputList = Serializer.LoadInt ( bb );
		for ( int i = 0; i < nCount_presenceExtraInputList; i++ ) {
			// Each element is decoded as a fresh PresenceExtraInput, the only element type this
			// class builds when reading.
			IMessage message = (IMessage) new PresenceExtraInput ();
			Serializer.LoadMessage ( bb, message );
			this.presenceExtraInputList.addElement ( message );
		}
		
		return bb.position() - offset;
	}
	
	
	public void Load(InputStream in) throws IOException, XDRException{
		
		//read the message identifier
		DataInputStream dis = new DataInputStream(in);
		
		if ( !this.bSubMessageFlag ) {
			int nRecevAlias = dis.readInt ();
			if ( this.nMsgID != nRecevAlias ) {
				throw new XDRException( "ReqSetPresenceExtraList.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage ( dis, this.header );
		this.gameNo = Serializer.LoadInt ( dis ) ;
		//read a vector
		this.presenceExtraInputList.removeAllElements ();
		int nCount_presenceExtraInputList = Serializer.LoadInt ( dis );
		for ( int i = 0; i < nCount_presenceExtraInputList; i++ ) {
			IMessage message = (IMessage) new PresenceExtraInput ();
			Serializer.LoadMessage ( dis, message );
			this.presenceExtraInputList.addElement ( message );
		}
	}
	
	public void Save(OutputStream out) throws IOException, XDRException{
		DataOutputStream dos = new DataOutputStream( out );

		if ( !this.bSubMessageFlag ) {
			dos.writeInt ( nMsgID );
		}

		Serializer.SaveMessage ( dos, this.header );
		Serializer.SaveInt ( dos, this.gameNo );
		//save a vector
		int nCount_presenceExtraInputList = this.presenceExtraInputList.size ();
		Serializer.SaveInt ( dos, nCount_presenceExtraInputList );
		for ( int i = 0; i < nCount_presenceExtraInputList; i++ ) {
			Object element = this.presenceExtraInputList.elementAt ( i );
			// A non-IMessage element throws only after the header, gameNo, count and earlier
			// elements have already gone to the stream, which leaves a partial message on out.
			if ( element instanceof IMessage ) {
				IMessage message = (IMessage) element;
				Serializer.SaveMessage ( dos, message );
			}
			else {
				throw new XDRException( "ReqSetPresenceExtraList.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			}
		}
		
	}
	
	public byte[] Save() throws IOException, XDRException{
		
		int nMessageLength = 0;

		// GetMaxLength walks the list first, so a bad element throws before any byte is put into
		// the buffer.
		nMessageLength = this.GetMaxLength ();
		byte[] value = new byte[nMessageLength];
		
		ByteBuffer bb = ByteBuffer.wrap (value);
		
		if ( !this.bSubMessageFlag ) {
			bb.putInt ( nMsgID );
		}

		Serializer.SaveMessage ( bb, this.header );
		Serializer.SaveInt ( bb, this.gameNo );
		//save a vector
		int nCount_presenceExtraInputList = this.presenceExtraInputList.size ();
		Serializer.SaveInt ( bb, nCount_presenceExtraInputList );
		for ( int i = 0; i < nCount_presenceExtraInputList; i++ ) {
			Object element = this.presenceExtraInputList.elementAt ( i );
			if ( element instanceof IMessage ) {
				IMessage message = (IMessage) element;
				Serializer.SaveMessage ( bb, message );
			}
			else {
				throw new XDRException( "ReqSetPresenceExtraList.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			}
		}

		// Trims the array to the bytes written when the reserved size is larger.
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
