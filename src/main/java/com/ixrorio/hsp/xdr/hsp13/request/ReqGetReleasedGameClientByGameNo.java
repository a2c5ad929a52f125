/*
 * Encodes and decodes a request holding a header, an OS number and a list of integer game numbers,
 * in the field order of the struct comment below. GetLength and GetMaxLength size the encoding,
 * the Save overloads write it, and the Load overloads read it back into the public fields. The
 * sub-message flag decides whether the leading message ID is counted, written and checked, so both
 * ends must set it the same way.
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
import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqGetReleasedGameClientByGameNo implements IMessage {

	public static final int nMsgID = 233510890;
	
	/*
		struct ReqGetReleasedGameClientByGameNo {
		    int  msgID = 0xDEB17EA;
		    ReqHeader header;
		    int osNo;
		    int[] gameNoList;
		};
	*/

	public ReqHeader header = new ReqHeader();
	public int osNo;
	/**
	 * Raw Vector that must hold only Integer values. The sizing and Save methods throw
	 * XDRException on the first element of any other type, and Load replaces the contents.
	 */
	public Vector gameNoList = new Vector();
	
	/**
	 * Starts false, so a standalone message begins with its ID. When it is true, the ID is left
	 * out of the length, the saved bytes and the check in Load.
	 */
	private boolean bSubMessageFlag = false;
				
	public int GetID() {	
		return nMsgID;
	}
			
	public String GetName() {
		return "ReqGetReleasedGameClientByGameNo";
	}

	public void SetSubMessageFlag( boolean bFlag )
	{
		this.bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	/**
	 * Adds the field sizes in the same order Save writes them. For example, with the flag clear
	 * and three game numbers, the total is the ID, the header, osNo, 4 for the count and three int
	 * lengths.
	 */
	public int GetLength() throws XDRException {
	    
		int nLength = 0;
		
		if ( !this.bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.osNo);
		// This is a literal 4 for the element count that Save writes before the items. It must
		// stay in step with how SaveInt encodes that count.
		nLength += 4;
		
		for ( int i = 0; i < this.gameNoList.size(); i++ ) {
			Object vectorElement = this.gameNoList.elementAt(i);
			if ( !(vectorElement instanceof Integer) ) { 
		    	throw new XDRException("ReqGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");  
		    } 
		    
			nLength += Serializer.GetIntLength(((Integer)vectorElement).intValue());
		}
		
		return nLength;	    
	}

	public int GetMaxLength() throws XDRException {
	    
		int nLength = 0;
		
		if ( !this.bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.osNo);
		nLength += 4;
		
		for ( int i = 0; i < this.gameNoList.size(); i++ ) {
			Object vectorElement = this.gameNoList.elementAt(i);
			if ( !(vectorElement instanceof Integer) ) { 
		    	throw new XDRException("ReqGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");  
		    } 
		    
			nLength += Serializer.GetIntLength(((Integer)vectorElement).intValue());
		}		
		
		return nLength;	    
	}

	/**
	 * Returns the number of bytes consumed, so a caller can move its own offset past this message.
	 * An offset that is negative, or at or past the end, is rejected before any read, so an empty
	 * array always fails.
	 */
	public int Load( byte[] bBuff, int nOffset) throws IOException, XDRException {
	    
	    if ( nOffset >= bBuff.length || nOffset < 0 )
	    	throw new XDRException("ReqGetReleasedGameClientByGameNo.Load() - Invalid value of offset");
	    
	    ByteBuffer bbuff = ByteBuffer.wrap(bBuff); 
	    bbuff.position(nOffset);
	    
	    if ( !this.bSubMessageFlag && nMsgID != bbuff.getInt() )
	        throw new XDRException("ReqGetReleasedGameClientByGameNo.Load() - Invalid message identifier");
	    
	    Serializer.LoadMessage(bbuff, this.header);
	    this.osNo = Serializer.LoadInt(bbuff);
	    
	    // The list is cleared first so that a reused object does not append to its old contents. A
	    // count of zero or less leaves it empty.
	    this.gameNoList.clear();
	    int nLengthList = Serializer.LoadInt(bbuff);
	    for ( int i = 0; i < nLengthList; i++ ) {
	    	this.gameNoList.addElement(new Integer(Serializer.LoadInt(bbuff)));
	    }
	    
	    return bbuff.position() - nOffset;
	}

	public void Load(InputStream istm) throws IOException, XDRException {
	    
	    DataInputStream dis = new DataInputStream(istm);
	    
	    if ( !this.bSubMessageFlag && nMsgID != dis.readInt() )
	        throw new XDRException("ReqGetReleasedGameClientByGameNo.Load() - Invalid message identifier");

	    Serializer.LoadMessage(dis, this.header);
	    this.osNo = Serializer.LoadInt(dis);
	    
	    this.gameNoList.clear();
	    int nLengthList = Serializer.LoadInt(dis);
	    for ( int i = 0; i < nLengthList; i++ ) {
	    	this.gameNoList.addElement(new Integer(Serializer.LoadInt(dis)));
	    }
	    
	}

	/* Saving processing - use stream */
	public void Save(OutputStream ostm) throws IOException, XDRException {
	    
	    DataOutputStream dos = new DataOutputStream(ostm);
	    
	    if ( !this.bSubMessageFlag )
			dos.writeInt(nMsgID);
	    
        Serializer.SaveMessage(dos, this.header);
        Serializer.SaveInt(dos, this.osNo);
        
        // The count is written before any element is checked. If a bad element is found, the
        // stream already holds the count and the earlier elements when the exception is thrown.
        Serializer.SaveInt(dos, this.gameNoList.size());
        for (int i = 0; i < gameNoList.size(); i++ ) {
        	Object vectorElement = this.gameNoList.elementAt(i);
        	if ( !(vectorElement instanceof Integer) ) { 
        		throw new XDRException("ReqGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");  
        	}
	        Serializer.SaveInt(dos, ((Integer)vectorElement).intValue());
        }
        
	}

	/* Saving processing using byte array */
	public byte[] Save() throws IOException, XDRException {
	     
		// The buffer is sized by GetMaxLength and trimmed below if fewer bytes were written. The
		// returned array therefore holds exactly the encoded message.
		byte[] bBuff = new byte[GetMaxLength()];
	    
	    ByteBuffer bbuff = ByteBuffer.wrap(bBuff);
	    
	    if ( !this.bSubMessageFlag )
			bbuff.putInt(nMsgID);
	    
        Serializer.SaveMessage(bbuff, this.header);
        Serializer.SaveInt(bbuff, this.osNo);
        
        Serializer.SaveInt(bbuff, this.gameNoList.size());
        for (int i = 0; i < gameNoList.size(); i++ ) {
        	Object vectorElement = this.gameNoList.elementAt(i);
        	if ( !(vectorElement instanceof Integer) ) { 
        		throw new XDRException("ReqGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");  
        	}
	        Serializer.SaveInt(bbuff, ((Integer)vectorElement).intValue());
        }
        
	    byte[] bSavedBuff;
	    
	    if ( bbuff.position() != bBuff.length ) {
	        bSavedBuff = new byte[bbuff.position()];
	        System.arraycopy(bBuff, 0, bSavedBuff, 0, bbuff.position());
	    } else {
	        bSavedBuff = bBuff;
	    }

	    return bSavedBuff;
		
	}
	
}
