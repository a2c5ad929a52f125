/*
 * Holds a response made of an AnsHeader and a list of long member numbers, and converts it to and
 * from bytes through Serializer in this order: an optional 4-byte message ID, the header, a count,
 * then each long. Save writes this layout, both Load forms read it, and GetLength and GetMaxLength
 * size it. Save() allocates GetMaxLength bytes, then trims the buffer to what it wrote.
 * bSubMessageFlag, set through SetSubMessageFlag, decides whether the ID is included.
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
import java.util.Vector;

/**
 * 게임 추천자 조회 응답입니다.
 */
public class AnsGetGameRecommender implements IMessage{

	/**
	 * message id
	 */
	public static final int nMsgID=138916746;
	
    public AnsHeader header;
	
	/**
	 * Only Long elements are accepted; a null or any other element makes sizing and saving throw
	 * XDRException.
	 */
	public Vector <Long>memberNoList ;
	
	public AnsGetGameRecommender()
	{
		header = new AnsHeader (); 
		
		memberNoList = new Vector <Long>();
		
	}
	
	public int GetID(){
		
		return nMsgID;
		
	}
	
	public int GetLength() throws XDRException{
	
		int nLength = 0 ;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		
		// element count
		nLength += 4;
		
		for (int i = 0; i<memberNoList.size(); i++)
		{
			Object element = memberNoList.elementAt(i);
			if (element instanceof Long) {
				long innerElement = ((Long)element).longValue();
				nLength += Serializer.GetLongLength(innerElement);
			}
			else
				throw new XDRException("AnsGetGameRecommender.GetLength() - Invalid element type. Element type must be Long.");
		}
		
		return nLength;
		
	}
	
	/**
	 * Same computation as GetLength, since no strings are involved; Save() uses the result as its
	 * buffer size.
	 */
	public int GetMaxLength() throws XDRException{
		
		int nLength = 0 ;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		
		// element count
		nLength += 4;
		
		for (int i = 0; i<memberNoList.size(); i++)
		{
			Object element = memberNoList.elementAt(i);
			if (element instanceof Long) {
				long innerElement = ((Long)element).longValue();
				nLength += Serializer.GetLongLength(innerElement);
			}
			else
				throw new XDRException("AnsGetGameRecommender.GetLength() - Invalid element type. Element type must be Long.");
		}
		
		return nLength;
		
	}
	
	
	public String GetName(){
		
		return "AnsGetGameRecommender";
		
	}
	
	public boolean GetSubMessageFlag(){
		
		return bSubMessageFlag;
		
	}
	
	/**
	 * Returns the bytes consumed from nOffset; an offset equal to b.length throws, so an empty
	 * array is always rejected.
	 */
	public int Load(byte[] b, int nOffset ) throws java.io.IOException , XDRException{
		
		if (nOffset >= b.length || nOffset < 0)
			throw new XDRException("AnsGetGameRecommender.Load() - Invalid value of offset");
		
		ByteBuffer buf = ByteBuffer.wrap(b);
		
		buf.position(nOffset);
		
		if (!bSubMessageFlag) {
			int nMessageID = buf.getInt();
		
			if (nMsgID!=nMessageID)
				throw new XDRException("AnsGetGameRecommender.Load() - Invalid message identifier");
			
		}
		
		Serializer.LoadMessage(buf,header);
		
		// Cleared first so a repeated Load replaces rather than appends; a failure partway leaves
		// the elements read so far.
		memberNoList.clear();
		for (int i = 0 ,nCount = Serializer.LoadInt(buf); i<nCount; i++) 
		{
			Long element = new Long(Serializer.LoadLong(buf));
			memberNoList.addElement(element);
		}
		
		return buf.position()-nOffset;
		
	}
	
	/**
	 * Stream form of Load; the ID is read big-endian, matching the default ByteBuffer order used
	 * by the array form.
	 */
	public void Load(InputStream in) throws java.io.IOException , XDRException{
	
		
		DataInputStream dis = new DataInputStream(in);
		
		if (!bSubMessageFlag) {
			int nMessageID =dis.readInt();
			
			if (nMsgID!=nMessageID)
				throw new XDRException("AnsGetGameRecommender.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(dis,header);
		
		memberNoList.clear();
		for (int i = 0 ,nCount = Serializer.LoadInt(dis);i<nCount; i++) 
		{
			Long element = new Long(Serializer.LoadLong(dis));
			memberNoList.addElement(element);
		}
		
	}
	
	/**
	 * An invalid element throws after the ID, header and count have already been written to out.
	 */
	public void Save(OutputStream out) throws java.io.IOException , XDRException{
	
		DataOutputStream dos = new DataOutputStream(out);
		
		if (!bSubMessageFlag) {
			dos.writeInt(AnsGetGameRecommender.nMsgID);
		}
		
		Serializer.SaveMessage(dos,header);
		
		Serializer.SaveInt(dos,memberNoList.size());
		
		for (int i = 0; i<memberNoList.size(); i++)
		{
			Object innerElement = memberNoList.elementAt(i);
			if (innerElement instanceof Long) 
			{
				Serializer.SaveLong(dos,((Long)innerElement).longValue());
			}
			else
				throw new XDRException("AnsGetGameRecommender.GetLength() - Invalid element type. Element type must be Long.");
		}
		
	}
	
	public byte[] Save() throws java.io.IOException , XDRException{
		
		byte[] b = new byte[GetMaxLength()];
		
		ByteBuffer buf = ByteBuffer.wrap(b);
		
		if (!bSubMessageFlag) {
			buf.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(buf,header);
		
		Serializer.SaveInt(buf,memberNoList.size());
		
		for (int i = 0; i<memberNoList.size(); i++)
		{
			Object innerElement = memberNoList.elementAt(i);
			if (innerElement instanceof Long) 
			{
				Serializer.SaveLong(buf,((Long)innerElement).longValue());
			}
			else
				throw new XDRException("AnsGetGameRecommender.GetLength() - Invalid element type. Element type must be Long.");
		}
		
		// When the written size equals the allocated size, b is returned without a copy; otherwise
		// only the written prefix is copied out.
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
