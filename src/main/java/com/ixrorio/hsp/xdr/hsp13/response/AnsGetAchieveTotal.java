/*
 * Carries a response holding a header and two int totals, and converts it to and from bytes
 * through a ByteBuffer over an array or through data streams. Every form processes the optional
 * 4-byte message id, then the header, then the score, then the count, in that fixed order. The
 * sub-message flag decides whether the id is counted, written and checked, so the reading side
 * must use the same setting as the writing side. GetLength and GetMaxLength return the same value,
 * which Save() uses to allocate its array.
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

public class AnsGetAchieveTotal  implements IMessage{
	
	/**
	 * Checked against the first int on load unless the sub-message flag is set.
	 */
	public final static int nMsgID	=	112229402;
		
 	
	
	public  AnsHeader header = new AnsHeader();	
	/**
	 * Filled from the first int after the header; the order against the count matters, since both
	 * are plain ints and a swap would go undetected.
	 */
	public int achievedTotalScore;
	public int achievedTotalCount;
	private boolean bSubMessageFlag = false;
	

	
	public int GetID() {
		return nMsgID;
	}

	
	public int GetLength() throws XDRException {
		
		int nLength = 0;
		
		
		// Only the id term depends on the flag; the header term on the same line is always added.
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);				nLength += Serializer.GetMessageLength(header);	
		// Each total adds whatever GetIntLength reports for an int, so the length does not depend
		// on their values.
		nLength += Serializer.GetIntLength(achievedTotalScore);		nLength += Serializer.GetIntLength(achievedTotalCount);		
		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException {
		
		int nLength = 0;
		
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);				nLength += Serializer.GetMessageLength(header);	
		nLength += Serializer.GetIntLength(achievedTotalScore);		nLength += Serializer.GetIntLength(achievedTotalCount);		
		
		return nLength;
	}
	
    public String GetName() {
        return "AnsGetAchieveTotal";
    }    
    
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	
	
	
	/**
	 * Returns bytes read from offset; offset must lie in [0, buf.length).
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException
	{		
		if (offset >= buf.length || offset < 0) {
			throw new XDRException("AnsGetAchieveTotal.Load() - Invalid value of offset");
    	}
		
		
		// Wraps the whole array and moves to offset; calling position through Buffer keeps the
		// call linked to the Buffer method on any JDK.
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		((Buffer) byteBuffer).position(offset);
		
		// check msg id
		if (!bSubMessageFlag && nMsgID != byteBuffer.getInt())
		{
			throw new XDRException("AnsGetAchieveTotal.Load() - Invalid message identifier");
		}
		
		// load fields
		Serializer.LoadMessage(byteBuffer, header);
		// Score is read before count, matching the order in which both Save forms write them.
		achievedTotalScore = Serializer.LoadInt(byteBuffer);
		achievedTotalCount = Serializer.LoadInt(byteBuffer);
		
		return byteBuffer.position() - offset;
	}	
	
	
	/**
	 * Reads the same layout from a stream; readInt throws EOFException if the stream ends before
	 * the id.
	 */
	public void Load(InputStream rawStream) throws IOException, XDRException
	{
		DataInputStream stream = new DataInputStream(rawStream);
		

		// check msg id
		if (!bSubMessageFlag && nMsgID != stream.readInt())
		{
			throw new XDRException("AnsGetAchieveTotal.Load() - Invalid message identifier");
		}

		// load fields
		Serializer.LoadMessage(stream, header);
		achievedTotalScore = Serializer.LoadInt(stream);
		achievedTotalCount = Serializer.LoadInt(stream);
	}
	
	
	/**
	 * Writes fields in the order Load reads them; both this and Save() write big-endian ints, so
	 * their bytes match.
	 */
	public void Save(OutputStream rawStream) throws IOException, XDRException
	{
		DataOutputStream stream = new DataOutputStream(rawStream);
		

		// save msg id
		if (!bSubMessageFlag){
			stream.writeInt(nMsgID);
		}

		// save fields
		Serializer.SaveMessage(stream, header);
		Serializer.SaveInt(stream, achievedTotalScore);
		Serializer.SaveInt(stream, achievedTotalCount);
	}	
	
	
	public byte[] Save() throws IOException, XDRException
	{
		// Allocated from GetMaxLength and trimmed below if the writes stop short of the end.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		
		
		// save msg id
		if (!bSubMessageFlag){
			byteBuffer.putInt(nMsgID);		
		}
		// save fields
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveInt(byteBuffer, achievedTotalScore);
		Serializer.SaveInt(byteBuffer, achievedTotalCount);
		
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
