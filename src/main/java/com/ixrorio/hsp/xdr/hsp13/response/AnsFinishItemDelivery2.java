/*
 * Carries a response made of a header and a DeliveryResponse2 body, and converts it to and from
 * bytes either through a ByteBuffer over an array or through data streams. Every load and save
 * form handles the 4-byte message id first unless the sub-message flag is set, then the header,
 * then the body, so the reader and writer must agree on that flag. GetLength and GetMaxLength
 * compute the same sum, and Save() uses it to size its buffer.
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

public class AnsFinishItemDelivery2 implements IMessage{
		
	/**
	 * Written as the leading int and compared against the first int read; a mismatch makes Load
	 * throw before any field is touched.
	 */
	public final static int nMsgID	=	252815306;
		
	
	public  AnsHeader header = new AnsHeader();	
	public  DeliveryResponse2 deliveryResponse = new DeliveryResponse2();	
    /**
     * When true, the id is left out of the length, the load and the save alike, so both sides must
     * set it the same way.
     */
    private boolean bSubMessageFlag = false;
	
	
	
	public int GetID() {
		return nMsgID;
	}

	
	public int GetLength() throws XDRException {
		int nLength = 0;
        // The if governs only the id term; the header and body lengths are added in every case.
        if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);				nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(deliveryResponse);
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
        if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);				nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(deliveryResponse);
		return nLength;
	}
	
    public String GetName() {
        return "AnsFinishItemDelivery2";
    }    
    
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	
	
	
	/**
	 * Returns the bytes consumed from offset, id included when read, so a caller can step to
	 * whatever follows in the same array.
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException
	{		
		// Offset must lie in [0, buf.length); an offset equal to the length is rejected before any
		// read.
		if (offset >= buf.length || offset < 0) {
			throw new XDRException("AnsFinishItemDelivery2.Load() - Invalid value of offset");
    	}
		
		
		// The wrapper spans the whole array and is then moved to offset; positioning through
		// Buffer binds the call to Buffer.position, which avoids a link error when built on a
		// newer JDK and run on an older one.
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		((Buffer) byteBuffer).position(offset);
		
		// check msg id
		if (!bSubMessageFlag && nMsgID != byteBuffer.getInt())
		{
			throw new XDRException("AnsFinishItemDelivery2.Load() - Invalid message identifier");
		}
		
		// load fields
		Serializer.LoadMessage(byteBuffer, header);
		Serializer.LoadMessage(byteBuffer, deliveryResponse);
		
		return byteBuffer.position() - offset;
	}	
	
	
	/**
	 * Reads the same layout as the array form but cannot report bytes consumed; readInt throws
	 * EOFException if the stream ends before the id.
	 */
	public void Load(InputStream rawStream) throws IOException, XDRException
	{
		DataInputStream stream = new DataInputStream(rawStream);
		
		// check msg id
		if (!bSubMessageFlag && nMsgID != stream.readInt())
		{
			throw new XDRException("AnsFinishItemDelivery2.Load() - Invalid message identifier");
		}

		// load fields
		Serializer.LoadMessage(stream, header);
		Serializer.LoadMessage(stream, deliveryResponse);
	}
	
	
	/**
	 * Writes id, header, body in the order Load reads them; DataOutputStream and a default
	 * ByteBuffer are both big-endian, so this matches the bytes of Save().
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
		Serializer.SaveMessage(stream, deliveryResponse);
	}	
	
	
	public byte[] Save() throws IOException, XDRException
	{
		// Sized from GetMaxLength; if fewer bytes get written, the copy below trims the array so
		// its length equals the bytes actually written.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		
		// save msg id
		if (!bSubMessageFlag){
			byteBuffer.putInt(nMsgID);		
		}
		// save fields
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveMessage(byteBuffer, deliveryResponse);
		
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
