/*
 * Encodes and decodes a request made of a header, gameNo, senderMemberNo, contentType, a string
 * basisYmdt, pageNo and pageSize. It is the only message in this set with a variable-length field.
 * GetLength sizes the string as it is, while GetMaxLength sizes it with GetStringMaxLength. Save()
 * allocates from the latter and trims to what was written. The sub-message flag decides whether
 * the message ID leads the encoding in every method.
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

public class ReqGetSentGameMails2 implements IMessage {

	public static final int nMsgID = 138322410;
	
	/*
		struct ReqGetSentGameMails2 {
		    int  msgID = 0x83EA1EA;
		    ReqHeader header;
		    int gameNo;
		    long senderMemberNo;
		    int contentType;
		    string<> basisYmdt;
		    int pageNo;
		    int pageSize;
		};
	*/

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long senderMemberNo;
	public int contentType;
	/**
	 * This is the only variable-length field. Every Serializer call on it passes the same second
	 * argument, "", and that argument must stay identical across the sizing, load and save calls.
	 */
	public String basisYmdt;
	public int pageNo;
	public int pageSize;
	
	private boolean bSubMessageFlag = false;
				
	public int GetID() {	
		return nMsgID;
	}
			
	public String GetName() {
		return "ReqGetSentGameMails2";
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
	 * Gives the size of the encoding for the current string value. Because of the string, it can
	 * differ from GetMaxLength.
	 */
	public int GetLength() throws XDRException {
	    
		int nLength = 0;
		
		if ( !this.bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += Serializer.GetIntLength(this.contentType);
		nLength += Serializer.GetStringLength(this.basisYmdt, "");
		nLength += Serializer.GetIntLength(this.pageNo);
		nLength += Serializer.GetIntLength(this.pageSize);
		
		return nLength;	    
	}

	/**
	 * Uses GetStringMaxLength for basisYmdt, so the result can exceed GetLength. Save() depends on
	 * this upper bound to avoid overflowing its buffer.
	 */
	public int GetMaxLength() throws XDRException {
	    
		int nLength = 0;
		
		if ( !this.bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += Serializer.GetIntLength(this.contentType);
		nLength += Serializer.GetStringMaxLength(this.basisYmdt, "");
		nLength += Serializer.GetIntLength(this.pageNo);
		nLength += Serializer.GetIntLength(this.pageSize);
		
		return nLength;	    
	}

	/**
	 * Returns position minus nOffset, which is the bytes consumed including the string. That makes
	 * the result depend on the string's encoded length. A negative or out-of-range offset throws
	 * before reading.
	 */
	public int Load( byte[] bBuff, int nOffset) throws IOException, XDRException {
	    
	    if ( nOffset >= bBuff.length || nOffset < 0 )
	    	throw new XDRException("ReqGetSentGameMails2.Load() - Invalid value of offset");
	    
	    ByteBuffer bbuff = ByteBuffer.wrap(bBuff); 
	    bbuff.position(nOffset);
	    
	    if ( !this.bSubMessageFlag && nMsgID != bbuff.getInt() )
	        throw new XDRException("ReqGetSentGameMails2.Load() - Invalid message identifier");
	    
	    Serializer.LoadMessage(bbuff, this.header);
	    this.gameNo = Serializer.LoadInt(bbuff);
	    this.senderMemberNo = Serializer.LoadLong(bbuff);
	    this.contentType = Serializer.LoadInt(bbuff);
	    // The string sits between contentType and pageNo. Its encoded length decides where pageNo
	    // and pageSize are read from.
	    this.basisYmdt = Serializer.LoadString(bbuff, "");
	    this.pageNo = Serializer.LoadInt(bbuff);
	    this.pageSize = Serializer.LoadInt(bbuff);
	    
	    return bbuff.position() - nOffset;
	}

	/**
	 * Reads the same layout from a stream, in the same field order as the byte-array Load. The
	 * stream is not closed.
	 */
	public void Load(InputStream istm) throws IOException, XDRException {
	    
	    DataInputStream dis = new DataInputStream(istm);
	    
	    if ( !this.bSubMessageFlag && nMsgID != dis.readInt() )
	        throw new XDRException("ReqGetSentGameMails2.Load() - Invalid message identifier");

	    Serializer.LoadMessage(dis, this.header);
	    this.gameNo = Serializer.LoadInt(dis);
	    this.senderMemberNo = Serializer.LoadLong(dis);
	    this.contentType = Serializer.LoadInt(dis);
	    this.basisYmdt = Serializer.LoadString(dis, "");
	    this.pageNo = Serializer.LoadInt(dis);
	    this.pageSize = Serializer.LoadInt(dis);
	    
	    
	}

	/* Saving processing - use stream */
	public void Save(OutputStream ostm) throws IOException, XDRException {
	    
	    DataOutputStream dos = new DataOutputStream(ostm);
	    
	    if ( !this.bSubMessageFlag )
			dos.writeInt(nMsgID);
	    
        Serializer.SaveMessage(dos, this.header);
        Serializer.SaveInt(dos, this.gameNo);        
        Serializer.SaveLong(dos, this.senderMemberNo);
        Serializer.SaveInt(dos, this.contentType);
        Serializer.SaveString(dos, this.basisYmdt, "");
        Serializer.SaveInt(dos, this.pageNo);
        Serializer.SaveInt(dos, this.pageSize);
        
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
        // The string is written after contentType, matching the order the Load methods read it.
        Serializer.SaveString(bbuff, this.basisYmdt, "");
        Serializer.SaveInt(bbuff, this.pageNo);
        Serializer.SaveInt(bbuff, this.pageSize);        

	    byte[] bSavedBuff;
	    
	    // The buffer is usually trimmed here, because it was sized with GetStringMaxLength rather
	    // than the actual string length. It is returned uncopied only when the two sizes match.
	    if ( bbuff.position() != bBuff.length ) {
	        bSavedBuff = new byte[bbuff.position()];
	        System.arraycopy(bBuff, 0, bSavedBuff, 0, bbuff.position());
	    } else {
	        bSavedBuff = bBuff;
	    }

	    return bSavedBuff;
		
	}
	
}
