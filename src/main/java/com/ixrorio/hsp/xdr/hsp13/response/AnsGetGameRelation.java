/*
 * Holds a response made of an AnsHeader and one relation string, and converts it to and from bytes
 * through Serializer in this order: an optional 4-byte message ID, the header, then the string.
 * bSubMessageFlag, set through SetSubMessageFlag, decides whether the ID is written, read and
 * counted. Save() allocates GetMaxLength bytes and trims the buffer to what it writes.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * 게임 관계자 정보 조회 응답입니다.
 */
public class AnsGetGameRelation implements IMessage{

	/**
	 * message id
	 */
	public static final int nMsgID=143034842;
	
    public AnsHeader header;
	
	/**
	 * The constructor leaves this null; Load or the caller sets it, and it goes to Serializer as
	 * it is.
	 */
	public String relationType ;
	
	public AnsGetGameRelation()
	{
		header = new AnsHeader (); 
		
	}
	
	public int GetID(){
		
		return nMsgID;
		
	}
	
	public int GetLength() throws XDRException{
	
		int nLength = 0 ;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		
		// Sized by the string's current length, while GetMaxLength uses GetStringMaxLength for the
		// bound that Save() allocates.
		nLength += Serializer.GetStringLength(relationType, "");
		
		return nLength;
		
	}
	
	public int GetMaxLength() throws XDRException{
		
		int nLength = 0 ;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		
		nLength += Serializer.GetStringMaxLength(relationType, "");
		
		return nLength;
		
	}
	
	
	public String GetName(){
		
		return "AnsGetGameRelation";
		
	}
	
	public boolean GetSubMessageFlag(){
		
		return bSubMessageFlag;
		
	}
	
	/**
	 * Returns the bytes consumed from nOffset; an offset at or past b.length throws before
	 * anything is read.
	 */
	public int Load(byte[] b, int nOffset ) throws java.io.IOException , XDRException{
		
		if (nOffset >= b.length || nOffset < 0)
			throw new XDRException("AnsGetGameRelation.Load() - Invalid value of offset");
		
		ByteBuffer buf = ByteBuffer.wrap(b);
		
		buf.position(nOffset);
		
		if (!bSubMessageFlag) {
			int nMessageID = buf.getInt();
		
			if (nMsgID!=nMessageID)
				throw new XDRException("AnsGetGameRelation.Load() - Invalid message identifier");
			
		}
		
		Serializer.LoadMessage(buf,header);
		
		relationType = Serializer.LoadString(buf,"");
		
		return buf.position()-nOffset;
		
	}
	
	public void Load(InputStream in) throws java.io.IOException , XDRException{
	
		
		DataInputStream dis = new DataInputStream(in);
		
		if (!bSubMessageFlag) {
			int nMessageID =dis.readInt();
			
			if (nMsgID!=nMessageID)
				throw new XDRException("AnsGetGameRelation.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(dis,header);
		
		relationType = Serializer.LoadString(dis,"");
		
	}
	
	public void Save(OutputStream out) throws java.io.IOException , XDRException{
	
		DataOutputStream dos = new DataOutputStream(out);
		
		if (!bSubMessageFlag) {
			dos.writeInt(AnsGetGameRelation.nMsgID);
		}
		
		Serializer.SaveMessage(dos,header);
		
		Serializer.SaveString(dos,relationType,"");
		
	}
	
	public byte[] Save() throws java.io.IOException , XDRException{
		
		byte[] b = new byte[GetMaxLength()];
		
		ByteBuffer buf = ByteBuffer.wrap(b);
		
		if (!bSubMessageFlag) {
			buf.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(buf,header);
		
		// If the string takes fewer bytes than GetStringMaxLength allowed, the block below copies
		// the written prefix into a shorter array.
		Serializer.SaveString(buf,relationType,"");
		
		if (buf.position()!=b.length) {
			
			byte[] temp = new byte[buf.position()];
			
			System.arraycopy(b, 0, temp, 0, buf.position());
			
			b=temp;
			
		}
		
		return b;
		
	}
	
	public void SetSubMessageFlag(boolean bFlag){
		
		
		bSubMessageFlag = bFlag;
		
	}
	
    private boolean bSubMessageFlag=false;

}
