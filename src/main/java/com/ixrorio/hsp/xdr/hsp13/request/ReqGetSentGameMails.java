/*
 * Encodes and decodes a request made of a header and five fields that mix ints and longs: gameNo,
 * senderMemberNo, contentType, mailNoOffset and count. Each of GetLength, Load and Save walks the
 * fields in exactly that order. The sub-message flag, shared by all of them, controls whether the
 * message ID is sized, written and verified.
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

public class ReqGetSentGameMails implements IMessage {

	public static final int nMsgID = 174148218;
	
	/*
		struct ReqGetSentGameMails {
		    int  msgID = 0xA614A7A;
		    ReqHeader header;
		    int gameNo;
		    long senderMemberNo;
		    int contentType;
		    long mailNoOffset;
		    int count;
		};
	*/

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	/**
	 * These are longs, while the neighbouring fields are ints. The Long and Int Serializer calls
	 * must keep matching these types in every method, or later fields decode from the wrong bytes.
	 */
	public long senderMemberNo;
	public int contentType;
	public long mailNoOffset;
	public int count;
	
	private boolean bSubMessageFlag = false;
				
	public int GetID() {	
		return nMsgID;
	}
			
	public String GetName() {
		return "ReqGetSentGameMails";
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
	 * The size is the ID (with the flag clear), the header, three int lengths and two long
	 * lengths, in wire order.
	 */
	public int GetLength() throws XDRException {
	    
		int nLength = 0;
		
		if ( !this.bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += Serializer.GetIntLength(this.contentType);
		nLength += Serializer.GetLongLength(this.mailNoOffset);
		nLength += Serializer.GetIntLength(this.count);		
		
		return nLength;	    
	}

	/**
	 * With no variable-size field, this returns the same value as GetLength. Save() relies on it
	 * for the buffer size.
	 */
	public int GetMaxLength() throws XDRException {
	    
		int nLength = 0;
		
		if ( !this.bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += Serializer.GetIntLength(this.contentType);
		nLength += Serializer.GetLongLength(this.mailNoOffset);
		nLength += Serializer.GetIntLength(this.count);		
		
		return nLength;	    
	}

	/**
	 * Returns the bytes consumed from nOffset. The offset must satisfy 0 <= nOffset <
	 * bBuff.length, so an empty array always throws.
	 */
	public int Load( byte[] bBuff, int nOffset) throws IOException, XDRException {
	    
	    if ( nOffset >= bBuff.length || nOffset < 0 )
	    	throw new XDRException("ReqGetSentGameMails.Load() - Invalid value of offset");
	    
	    ByteBuffer bbuff = ByteBuffer.wrap(bBuff); 
	    bbuff.position(nOffset);
	    
	    // When the flag is set, short-circuiting skips getInt, so the header is read from nOffset
	    // itself.
	    if ( !this.bSubMessageFlag && nMsgID != bbuff.getInt() )
	        throw new XDRException("ReqGetSentGameMails.Load() - Invalid message identifier");
	    
	    Serializer.LoadMessage(bbuff, this.header);
	    this.gameNo = Serializer.LoadInt(bbuff);
	    this.senderMemberNo = Serializer.LoadLong(bbuff);
	    this.contentType = Serializer.LoadInt(bbuff);
	    this.mailNoOffset = Serializer.LoadLong(bbuff);
	    this.count = Serializer.LoadInt(bbuff);
	    
	    return bbuff.position() - nOffset;
	}

	/**
	 * Decodes from a stream in the same order as the byte-array overload. It has no bounds check
	 * and no return value.
	 */
	public void Load(InputStream istm) throws IOException, XDRException {
	    
	    DataInputStream dis = new DataInputStream(istm);
	    
	    if ( !this.bSubMessageFlag && nMsgID != dis.readInt() )
	        throw new XDRException("ReqGetSentGameMails.Load() - Invalid message identifier");

	    Serializer.LoadMessage(dis, this.header);
	    this.gameNo = Serializer.LoadInt(dis);
	    this.senderMemberNo = Serializer.LoadLong(dis);
	    this.contentType = Serializer.LoadInt(dis);
	    this.mailNoOffset = Serializer.LoadLong(dis);
	    this.count = Serializer.LoadInt(dis);	    
	    
	}

	/* Saving processing - use stream */
	public void Save(OutputStream ostm) throws IOException, XDRException {
	    
	    // Writes the fields in the order the Load methods read them. The ID is written first only
	    // when the flag is clear.
	    DataOutputStream dos = new DataOutputStream(ostm);
	    
	    if ( !this.bSubMessageFlag )
			dos.writeInt(nMsgID);
	    
        Serializer.SaveMessage(dos, this.header);
        Serializer.SaveInt(dos, this.gameNo);        
        Serializer.SaveLong(dos, this.senderMemberNo);
        Serializer.SaveInt(dos, this.contentType);
        Serializer.SaveLong(dos, this.mailNoOffset);
        Serializer.SaveInt(dos, this.count);
        
	}

	/* Saving processing using byte array */
	public byte[] Save() throws IOException, XDRException {
	     
		byte[] bBuff = new byte[GetMaxLength()];
	    
	    ByteBuffer bbuff = ByteBuffer.wrap(bBuff);
	    
	    if ( !this.bSubMessageFlag )
			bbuff.putInt(nMsgID);
	    
        Serializer.SaveMessage(bbuff, this.header);
        Serializer.SaveInt(bbuff, this.gameNo);        
        Serializer.SaveLong(bbuff, this.senderMemberNo);
        Serializer.SaveInt(bbuff, this.contentType);
        Serializer.SaveLong(bbuff, this.mailNoOffset);
        Serializer.SaveInt(bbuff, this.count);

	    byte[] bSavedBuff;
	    
	    // The array is trimmed to the bytes actually written. Otherwise the full allocation is
	    // returned without a copy.
	    if ( bbuff.position() != bBuff.length ) {
	        bSavedBuff = new byte[bbuff.position()];
	        System.arraycopy(bBuff, 0, bSavedBuff, 0, bbuff.position());
	    } else {
	        bSavedBuff = bBuff;
	    }

	    return bSavedBuff;
		
	}
	
}
