/*
 * Holds a response made of an AnsHeader, a list of int game numbers and a map from int game number
 * to string, and converts it to and from bytes through Serializer. Save writes, and both Load
 * forms read, fields in this order: an optional 4-byte message ID, the header, a count followed by
 * the list items, then a count followed by the key/value pairs. GetLength sizes that layout from
 * the strings' current lengths, while GetMaxLength gives the upper bound that Save() uses to
 * allocate its buffer. bSubMessageFlag, set through SetSubMessageFlag, decides in every method
 * whether the ID is written, read and counted.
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
import java.util.HashMap;
import java.util.Vector;

/**
 * 게임 공지 주소 조회 응답입니다.
 */
public class AnsGetGameNotifyAddress implements IMessage{

	/**
	 * message id
	 */
	public static final int nMsgID=172181594;
	
    public AnsHeader header;
	
	/**
	 * Game numbers, written in index order after their count; a null or non-Integer element makes
	 * GetLength, GetMaxLength and both Save methods throw XDRException.
	 */
	public Vector <Integer>gameNoList ;
	
	/**
	 * Keys must be Integer and values String; a null value fails the instanceof test and throws
	 * during sizing or saving.
	 */
	public HashMap <Integer,String>gameNotifyAddressMap ;
	
	public AnsGetGameNotifyAddress()
	{
		header = new AnsHeader (); 
		
		gameNoList = new Vector <Integer>();
		
		gameNotifyAddressMap = new HashMap <Integer,String>();
		
	}
	
	public int GetID(){
		
		return nMsgID;
		
	}
	
	/**
	 * Sums the sizes of the fields Save writes; with both collections empty, the result is the ID
	 * size (unless this is a sub-message) plus the header size plus 8 bytes for the two counts.
	 */
	public int GetLength() throws XDRException{
	
		int nLength = 0 ;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		
		// element count
		nLength += 4;
		
		for (int i = 0; i<gameNoList.size(); i++)
		{
			Object element = gameNoList.elementAt(i);
			if (element instanceof Integer) {
				int innerElement = ((Integer)element).intValue();
				nLength += Serializer.GetIntLength(innerElement);
			}
			else
				throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
		}
		
		// entry count
		nLength += 4;
		
		// Keys are copied into a Vector so they can be walked by index, in the HashMap's key-set
		// order, which is also the order Save uses.
		Vector tmpKeys = new Vector();
		tmpKeys.addAll(gameNotifyAddressMap.keySet());
		for (int i = 0; i<tmpKeys.size(); i++) {
			Object key = tmpKeys.elementAt(i);
			Object value = gameNotifyAddressMap.get(key);
			
			if(key instanceof Integer) {
				nLength += Serializer.GetIntLength(((Integer)key).intValue());
			} else
				throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid key type. Key must be Integer.");
			
			if(value instanceof String) {
				nLength += Serializer.GetStringLength((String)value, "");
			} else
				throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid value type. Value must be String.");
		}
		
		return nLength;
		
	}
	
	/**
	 * Mirrors GetLength but sizes each string with GetStringMaxLength; Save() allocates exactly
	 * this many bytes, so if the result is too small, a ByteBuffer put throws
	 * BufferOverflowException.
	 */
	public int GetMaxLength() throws XDRException{
		
		int nLength = 0 ;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		
		// element count
		nLength += 4;
		
		for (int i = 0; i<gameNoList.size(); i++)
		{
			Object element = gameNoList.elementAt(i);
			if (element instanceof Integer) {
				int innerElement = ((Integer)element).intValue();
				nLength += Serializer.GetIntLength(innerElement);
			}
			else
				throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
		}
		
		// entry count
		nLength += 4;
		
		Vector tmpKeys = new Vector();
		tmpKeys.addAll(gameNotifyAddressMap.keySet());
		for (int i = 0; i<tmpKeys.size(); i++) {
			Object key = tmpKeys.elementAt(i);
			Object value = gameNotifyAddressMap.get(key);
			
			if(key instanceof Integer) {
				nLength += Serializer.GetIntLength(((Integer)key).intValue());
			} else
				throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid key type. Key must be Integer.");
			
			if(value instanceof String) {
				nLength += Serializer.GetStringMaxLength((String)value, "");
			} else
				throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid value type. Value must be String.");
		}
		
		return nLength;
		
	}
	
	
	public String GetName(){
		
		return "AnsGetGameNotifyAddress";
		
	}
	
	public boolean GetSubMessageFlag(){
		
		return bSubMessageFlag;
		
	}
	
	/**
	 * Decodes from b starting at nOffset and returns the number of bytes consumed; for example,
	 * starting at 10 and ending at position 42 returns 32. An offset equal to b.length is
	 * rejected, so an empty array always throws.
	 */
	public int Load(byte[] b, int nOffset ) throws java.io.IOException , XDRException{
		
		if (nOffset >= b.length || nOffset < 0)
			throw new XDRException("AnsGetGameNotifyAddress.Load() - Invalid value of offset");
		
		ByteBuffer buf = ByteBuffer.wrap(b);
		
		buf.position(nOffset);
		
		// The ID is read only when this is not a sub-message, matching what Save writes; a
		// different ID throws before any field is touched.
		if (!bSubMessageFlag) {
			int nMessageID = buf.getInt();
		
			if (nMsgID!=nMessageID)
				throw new XDRException("AnsGetGameNotifyAddress.Load() - Invalid message identifier");
			
		}
		
		Serializer.LoadMessage(buf,header);
		
		// Clearing first makes a repeated Load replace the earlier contents; if decoding fails
		// midway, the elements read so far stay.
		gameNoList.clear();
		for (int i = 0 ,nCount = Serializer.LoadInt(buf); i<nCount; i++) 
		{
			Integer element = new Integer(Serializer.LoadInt(buf));
			gameNoList.addElement(element);
		}
		
		// Pairs are put one at a time, so a key that appears twice keeps its last value and the
		// map ends up smaller than the written count.
		gameNotifyAddressMap.clear();
		for (int i = 0,nCount = Serializer.LoadInt(buf);i<nCount; i++) 
		{
			Integer key = new Integer(Serializer.LoadInt(buf));
			String value = Serializer.LoadString(buf, "");
			
			gameNotifyAddressMap.put(key, value);
			
		}
		
		return buf.position()-nOffset;
		
	}
	
	/**
	 * Reads the same layout from a stream without reporting the bytes consumed; DataInputStream
	 * reads the ID big-endian, the same order ByteBuffer uses by default.
	 */
	public void Load(InputStream in) throws java.io.IOException , XDRException{
	
		
		DataInputStream dis = new DataInputStream(in);
		
		if (!bSubMessageFlag) {
			int nMessageID =dis.readInt();
			
			if (nMsgID!=nMessageID)
				throw new XDRException("AnsGetGameNotifyAddress.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(dis,header);
		
		gameNoList.clear();
		for (int i = 0 ,nCount = Serializer.LoadInt(dis);i<nCount; i++) 
		{
			Integer element = new Integer(Serializer.LoadInt(dis));
			gameNoList.addElement(element);
		}
		
		gameNotifyAddressMap.clear();
		for (int i = 0,nCount = Serializer.LoadInt(dis);i<nCount; i++) 
		{
			Integer key = new Integer(Serializer.LoadInt(dis));
			String value = Serializer.LoadString(dis, "");
			
			gameNotifyAddressMap.put(key, value);
			
		}
		
	}
	
	/**
	 * An invalid element or entry throws partway through, after earlier bytes have already gone to
	 * out.
	 */
	public void Save(OutputStream out) throws java.io.IOException , XDRException{
	
		DataOutputStream dos = new DataOutputStream(out);
		
		if (!bSubMessageFlag) {
			dos.writeInt(AnsGetGameNotifyAddress.nMsgID);
		}
		
		Serializer.SaveMessage(dos,header);
		
		Serializer.SaveInt(dos,gameNoList.size());
		
		for (int i = 0; i<gameNoList.size(); i++)
		{
			Object innerElement = gameNoList.elementAt(i);
			if (innerElement instanceof Integer) 
			{
				Serializer.SaveInt(dos,((Integer)innerElement).intValue());
			}
			else
				throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
		}
		Vector tmpKeys = new Vector();
		tmpKeys.addAll(gameNotifyAddressMap.keySet());
		
		Serializer.SaveInt(dos,tmpKeys.size());
		
		for (int i = 0; i<tmpKeys.size(); i++) {
			Object key = tmpKeys.elementAt(i);
			Object value = gameNotifyAddressMap.get(key);
			
			if(key instanceof Integer) {
				Serializer.SaveInt(dos,((Integer)key).intValue());
			} else
				throw new XDRException("AnsGetGameNotifyAddress.Save() - Invalid key type. Key must be Integer.");
			
			if(value instanceof String) {
				Serializer.SaveString(dos,(String)value, "");
			} else
				throw new XDRException("AnsGetGameNotifyAddress.Save() - Invalid value type. Value must be String.");
		}
		
	}
	
	/**
	 * Encodes into GetMaxLength bytes, then trims: if the maximum is 40 and writing stops at 32, a
	 * new 32-byte copy is returned; if they are equal, b itself is returned.
	 */
	public byte[] Save() throws java.io.IOException , XDRException{
		
		byte[] b = new byte[GetMaxLength()];
		
		ByteBuffer buf = ByteBuffer.wrap(b);
		
		if (!bSubMessageFlag) {
			buf.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(buf,header);
		
		Serializer.SaveInt(buf,gameNoList.size());
		
		for (int i = 0; i<gameNoList.size(); i++)
		{
			Object innerElement = gameNoList.elementAt(i);
			if (innerElement instanceof Integer) 
			{
				Serializer.SaveInt(buf,((Integer)innerElement).intValue());
			}
			else
				throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
		}
		
		Vector tmpKeys = new Vector();
		tmpKeys.addAll(gameNotifyAddressMap.keySet());
		
		Serializer.SaveInt(buf,tmpKeys.size());
		
		for (int i = 0; i<tmpKeys.size(); i++) {
			Object key = tmpKeys.elementAt(i);
			Object value = gameNotifyAddressMap.get(key);
			
			if(key instanceof Integer) {
				Serializer.SaveInt(buf,((Integer)key).intValue());
			} else
				throw new XDRException("AnsGetGameNotifyAddress.Save() - Invalid key type. Key must be Integer.");
			
			if(value instanceof String) {
				Serializer.SaveString(buf,(String)value, "");
			} else
				throw new XDRException("AnsGetGameNotifyAddress.Save() - Invalid value type. Value must be String.");
		}
		
		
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
