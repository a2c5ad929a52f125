/*
 * Carries a response made of a header and a variable-length list of achievement items, and
 * converts it to and from bytes through a ByteBuffer or through data streams. The wire layout is
 * the optional 4-byte message id, the header, an int count, then each item in list order. Saving
 * and measuring accept any IMessage in the list and throw if an element is not one, while loading
 * always fills the list with fresh AchieveItem objects. The sub-message flag controls whether the
 * id is counted, written and checked.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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

public class AnsGetAchieveItemList  implements IMessage{
	
	/**
	 * Compared with the first int on load unless the sub-message flag is set.
	 */
	public final static int nMsgID	=	210697322;
		
 	
	
	public  AnsHeader header = new AnsHeader();	
	/**
	 * Raw Vector: Save and GetLength require every element to be an IMessage, and Load replaces
	 * its contents with AchieveItem instances.
	 */
	public  Vector achieveItemList = new Vector();	
	private boolean bSubMessageFlag = false;
	

	
	public int GetID() {
		return nMsgID;
	}

	
	public int GetLength() throws XDRException {
		
		int i;
		int nLength = 0;
		
		
		// The if covers only the id term; the header length is always added.
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);				nLength += Serializer.GetMessageLength(header);
		// Four bytes for the element count that Save writes before the items; with two items of 10
		// bytes each, the list adds 4 + 20 = 24 bytes after the header.
		nLength += 4;	
		for (i=0; i<achieveItemList.size(); i++) {
			Object element = achieveItemList.elementAt(i);
			// A non-IMessage element cannot be measured, so the whole calculation fails rather
			// than skipping it.
			if (!(element instanceof IMessage)) {
				throw new XDRException("AnsGetAchieveItemList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)element);
		}
		
		
		return nLength;
	}
	
	/**
	 * Gives the same sum as GetLength; Save() relies on it to allocate its buffer.
	 */
	public int GetMaxLength() throws XDRException {
		
		int i;
		int nLength = 0;
		
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);				nLength += Serializer.GetMessageLength(header);
		nLength += 4;	
		for (i=0; i<achieveItemList.size(); i++) {
			Object element = achieveItemList.elementAt(i);
			if (!(element instanceof IMessage)) {
				throw new XDRException("AnsGetAchieveItemList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)element);
		}
		
		
		return nLength;
	}
	
    public String GetName() {
        return "AnsGetAchieveItemList";
    }    
    
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	
	
	
	public int Load(byte[] buf, int offset) throws IOException, XDRException
	{		
		// Offset must lie in [0, buf.length) or nothing is read.
		if (offset >= buf.length || offset < 0) {
			throw new XDRException("AnsGetAchieveItemList.Load() - Invalid value of offset");
    	}
		
		int i;
		
		// The buffer covers the whole array and starts at offset; going through Buffer keeps
		// position bound to the Buffer method across JDK versions.
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		((Buffer) byteBuffer).position(offset);
		
		// check msg id
		if (!bSubMessageFlag && nMsgID != byteBuffer.getInt())
		{
			throw new XDRException("AnsGetAchieveItemList.Load() - Invalid message identifier");
		}
		
		// load fields
		Serializer.LoadMessage(byteBuffer, header);
		// Clearing first means a reload replaces the list instead of appending to items from an
		// earlier load.
		achieveItemList.clear();
		// A zero or negative count runs no iterations and leaves the list empty.
		int count3 = Serializer.LoadInt(byteBuffer);
		for (i=0; i<count3; i++)
		{
			AchieveItem forElement2 = new AchieveItem();
			Serializer.LoadMessage(byteBuffer, forElement2);
			achieveItemList.addElement(forElement2);
		}
		
		// Bytes consumed from offset: id when read, header, count and every item.
		return byteBuffer.position() - offset;
	}	
	
	
	/**
	 * Same layout as the array form; the list is cleared before the count is read, so a failure
	 * mid-list leaves only the items read so far.
	 */
	public void Load(InputStream rawStream) throws IOException, XDRException
	{
		DataInputStream stream = new DataInputStream(rawStream);
		
		int i;
		
		// check msg id
		if (!bSubMessageFlag && nMsgID != stream.readInt())
		{
			throw new XDRException("AnsGetAchieveItemList.Load() - Invalid message identifier");
		}

		// load fields
		Serializer.LoadMessage(stream, header);
		achieveItemList.clear();
		int count3 = Serializer.LoadInt(stream);
		for (i=0; i<count3; i++)
		{
			AchieveItem forElement2 = new AchieveItem();
			Serializer.LoadMessage(stream, forElement2);
			achieveItemList.addElement(forElement2);
		}
	}
	
	
	/**
	 * Writes the size before the items so Load knows how many AchieveItem objects to read back.
	 */
	public void Save(OutputStream rawStream) throws IOException, XDRException
	{
		DataOutputStream stream = new DataOutputStream(rawStream);
		
		int i;
		
		// save msg id
		if (!bSubMessageFlag){
			stream.writeInt(nMsgID);
		}

		// save fields
		Serializer.SaveMessage(stream, header);
		Serializer.SaveInt(stream, achieveItemList.size());
		for (i=0; i<achieveItemList.size(); i++) {
			Object element = achieveItemList.elementAt(i);
			// Thrown after the id, header, count and any earlier items have already reached the
			// stream.
			if (!(element instanceof IMessage)) {
				throw new XDRException("AnsGetAchieveItemList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(stream, (IMessage)element);
		}
	}	
	
	
	/**
	 * Measures with GetMaxLength, writes into that array, then trims to the written length.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		
		int i;
		
		// save msg id
		if (!bSubMessageFlag){
			byteBuffer.putInt(nMsgID);		
		}
		// save fields
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveInt(byteBuffer, achieveItemList.size());
		
		for (i=0; i<achieveItemList.size(); i++) {
			Object element = achieveItemList.elementAt(i);
			if (!(element instanceof IMessage)) {
				throw new XDRException("AnsGetAchieveItemList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}			
			Serializer.SaveMessage(byteBuffer, (IMessage)element);
		}
		
		
		// trim result buffer
		if (byteBuffer.position() != buf.length) {
			byte[] tmp = new byte[byteBuffer.position()];
			System.arraycopy(buf, 0, tmp, 0, byteBuffer.position()); 
			buf = tmp;
		}
		
		return buf;
	}	
	
	
	public void SetSubMessageFlag(boolean subMessageFlag) {
		this.bSubMessageFlag = subMessageFlag;
	}		

}
