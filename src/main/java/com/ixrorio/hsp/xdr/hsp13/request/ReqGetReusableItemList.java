/*
 * Encodes and decodes a request made of a header, a long memberNo and an int gameNo. The two Load
 * overloads and two Save overloads use the same field order as GetLength, and the sub-message flag
 * decides whether the message ID leads the encoding.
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

public class ReqGetReusableItemList implements IMessage {

	public static final int nMsgID = 111435786;
	
	/*
		struct ReqGetReusableItemList {
		    int  msgID = 0x6A4600A;
		    ReqHeader header;
		    long memberNo;
		    int gameNo;
		};
	*/

	public ReqHeader header = new ReqHeader();
	/**
	 * This is a long, so it goes through the Long variants of Serializer. Using an int call here
	 * would misalign every field after it.
	 */
	public long memberNo;
	public int gameNo;
	
	private boolean bSubMessageFlag = false;
				
	public int GetID() {	
		return nMsgID;
	}
			
	public String GetName() {
		return "ReqGetReusableItemList";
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
	 * The size is the ID (unless the flag is set), plus the header, a long length and an int
	 * length, added in encoding order.
	 */
	public int GetLength() throws XDRException {
	    
		int nLength = 0;
		
		if ( !this.bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetIntLength(this.gameNo);
		
		return nLength;	    
	}

	/**
	 * The fields have fixed sizes, so this equals GetLength. It sets the allocation in Save().
	 */
	public int GetMaxLength() throws XDRException {
	    
		int nLength = 0;
		
		if ( !this.bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetIntLength(this.gameNo);
		
		return nLength;	    
	}

	/**
	 * Returns how many bytes were read from nOffset onward, so consecutive messages in one array
	 * can be parsed in sequence. A negative offset, or one at or past the array end, throws before
	 * reading.
	 */
	public int Load( byte[] bBuff, int nOffset) throws IOException, XDRException {
	    
	    if ( nOffset >= bBuff.length || nOffset < 0 )
	    	throw new XDRException("ReqGetReusableItemList.Load() - Invalid value of offset");
	    
	    ByteBuffer bbuff = ByteBuffer.wrap(bBuff); 
	    bbuff.position(nOffset);
	    
	    if ( !this.bSubMessageFlag && nMsgID != bbuff.getInt() )
	        throw new XDRException("ReqGetReusableItemList.Load() - Invalid message identifier");
	    
	    Serializer.LoadMessage(bbuff, this.header);
	    this.memberNo = Serializer.LoadLong(bbuff);
	    this.gameNo = Serializer.LoadInt(bbuff);
	    
	    return bbuff.position() - nOffset;
	}

	/**
	 * Reads the same layout from a stream, checking the ID only when the flag is clear. It returns
	 * nothing and does not close the stream.
	 */
	public void Load(InputStream istm) throws IOException, XDRException {
	    
	    DataInputStream dis = new DataInputStream(istm);
	    
	    if ( !this.bSubMessageFlag && nMsgID != dis.readInt() )
	        throw new XDRException("ReqGetReusableItemList.Load() - Invalid message identifier");

	    Serializer.LoadMessage(dis, this.header);
	    this.memberNo = Serializer.LoadLong(dis);
	    this.gameNo = Serializer.LoadInt(dis);
	    
	}

	/* Saving processing - use stream */
	public void Save(OutputStream ostm) throws IOException, XDRException {
	    
	    DataOutputStream dos = new DataOutputStream(ostm);
	    
	    if ( !this.bSubMessageFlag )
			dos.writeInt(nMsgID);
	    
        Serializer.SaveMessage(dos, this.header);
        Serializer.SaveLong(dos, this.memberNo);
        Serializer.SaveInt(dos, this.gameNo);
        
	}

	/* Saving processing using byte array */
	public byte[] Save() throws IOException, XDRException {
	     
		// The buffer is allocated from GetMaxLength. After writing, it is trimmed only if the
		// write position fell short of that size.
		byte[] bBuff = new byte[GetMaxLength()];
	    
	    ByteBuffer bbuff = ByteBuffer.wrap(bBuff);
	    
	    if ( !this.bSubMessageFlag )
			bbuff.putInt(nMsgID);
	    
        Serializer.SaveMessage(bbuff, this.header);
        Serializer.SaveLong(bbuff, this.memberNo);
        Serializer.SaveInt(bbuff, this.gameNo);
        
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
