/*
 * Encodes and decodes a request for a paged list, made of a header followed by three ints: osNo,
 * offset and count. The sizing, Load and Save methods all use that same order, and the sub-message
 * flag controls whether the message ID comes first. None of the fields is range-checked here, so a
 * negative offset or count is encoded as it is.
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

public class ReqGetReleasedGameClientList implements IMessage {

	public static final int nMsgID = 65591994;
	
	/*
		struct ReqGetReleasedGameClientList {
		    int  msgID = 0x3E8DABA;
		    ReqHeader header;
		    int osNo;
		    int offset;
		    int count;
		};
	*/

	public ReqHeader header = new ReqHeader();
	public int osNo;
	public int offset;
	/**
	 * These are copied to and from the wire unchanged. Paging limits, if any, are not enforced in
	 * this class.
	 */
	public int count;
	
	private boolean bSubMessageFlag = false;
				
	public int GetID() {	
		return nMsgID;
	}
			
	public String GetName() {
		return "ReqGetReleasedGameClientList";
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
	 * The size is the sum of the ID (when the flag is clear), the header and three int lengths.
	 */
	public int GetLength() throws XDRException {
	    
		int nLength = 0;
		
		if ( !this.bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.osNo);
		nLength += Serializer.GetIntLength(this.offset);
		nLength += Serializer.GetIntLength(this.count);		
		
		return nLength;	    
	}

	/**
	 * Every field has a fixed size, so this gives the same total as GetLength. Save() uses it to
	 * allocate its buffer.
	 */
	public int GetMaxLength() throws XDRException {
	    
		int nLength = 0;
		
		if ( !this.bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.osNo);
		nLength += Serializer.GetIntLength(this.offset);
		nLength += Serializer.GetIntLength(this.count);		
		
		return nLength;	    
	}

	/**
	 * Reads fields from bBuff starting at nOffset and returns the bytes consumed, which is
	 * position minus nOffset. The offset must lie inside the array, so an empty array throws at
	 * once.
	 */
	public int Load( byte[] bBuff, int nOffset) throws IOException, XDRException {
	    
	    if ( nOffset >= bBuff.length || nOffset < 0 )
	    	throw new XDRException("ReqGetReleasedGameClientList.Load() - Invalid value of offset");
	    
	    ByteBuffer bbuff = ByteBuffer.wrap(bBuff); 
	    bbuff.position(nOffset);
	    
	    // Because of short-circuit evaluation, the ID is read only when the flag is clear.
	    // Otherwise nothing is consumed before the header.
	    if ( !this.bSubMessageFlag && nMsgID != bbuff.getInt() )
	        throw new XDRException("ReqGetReleasedGameClientList.Load() - Invalid message identifier");
	    
	    Serializer.LoadMessage(bbuff, this.header);
	    this.osNo = Serializer.LoadInt(bbuff);
	    this.offset = Serializer.LoadInt(bbuff);
	    this.count = Serializer.LoadInt(bbuff);
	    
	    return bbuff.position() - nOffset;
	}

	/**
	 * Decodes the same layout from a stream. There is no offset check and no byte count, and the
	 * stream is left open.
	 */
	public void Load(InputStream istm) throws IOException, XDRException {
	    
	    DataInputStream dis = new DataInputStream(istm);
	    
	    if ( !this.bSubMessageFlag && nMsgID != dis.readInt() )
	        throw new XDRException("ReqGetReleasedGameClientList.Load() - Invalid message identifier");

	    Serializer.LoadMessage(dis, this.header);
	    this.osNo = Serializer.LoadInt(dis);
	    this.offset = Serializer.LoadInt(dis);
	    this.count = Serializer.LoadInt(dis);	    
	    
	}

	/* Saving processing - use stream */
	public void Save(OutputStream ostm) throws IOException, XDRException {
	    
	    DataOutputStream dos = new DataOutputStream(ostm);
	    
	    if ( !this.bSubMessageFlag )
			dos.writeInt(nMsgID);
	    
        Serializer.SaveMessage(dos, this.header);
        Serializer.SaveInt(dos, this.osNo);
        Serializer.SaveInt(dos, this.offset);
        Serializer.SaveInt(dos, this.count);
        
	}

	/* Saving processing using byte array */
	public byte[] Save() throws IOException, XDRException {
	     
		byte[] bBuff = new byte[GetMaxLength()];
	    
	    ByteBuffer bbuff = ByteBuffer.wrap(bBuff);
	    
	    if ( !this.bSubMessageFlag )
			bbuff.putInt(nMsgID);
	    
        Serializer.SaveMessage(bbuff, this.header);
        Serializer.SaveInt(bbuff, this.osNo);
        Serializer.SaveInt(bbuff, this.offset);
        Serializer.SaveInt(bbuff, this.count);
        
	    byte[] bSavedBuff;
	    
	    // A copy is made only when the written length differs from the allocation. Otherwise the
	    // buffer itself is returned.
	    if ( bbuff.position() != bBuff.length ) {
	        bSavedBuff = new byte[bbuff.position()];
	        System.arraycopy(bBuff, 0, bSavedBuff, 0, bbuff.position());
	    } else {
	        bSavedBuff = bBuff;
	    }

	    return bSavedBuff;
		
	}
	
}
