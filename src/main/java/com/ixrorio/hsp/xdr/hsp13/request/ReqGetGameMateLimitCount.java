/*
 * Encodes and decodes a request whose only content is a header, framed by the message id unless
 * the instance is marked as a sub-message. Each of the two Loads and two Saves handles the
 * optional id int and then hands the header to Serializer, so the message's size and contents are
 * whatever the header's own encoding gives.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqGetGameMateLimitCount implements IMessage{
    
	public static final int nMsgID = 81574890;
	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
    	        
	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetGameMateLimitCount";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		
		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(81574890);
		}

		nLength += Serializer.GetMessageLength(header);

		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(81574890);
		}

		nLength += Serializer.GetMessageLength(header);

		return nLength;
	}

	public boolean GetSubMessageFlag() {
	  return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSub) {
		bSubMessageFlag = bSub;
	}

	public int Load(byte[] arr, int nOffset) throws IOException, XDRException {
		// Rejects nOffset outside 0 to arr.length minus 1; with an array of length 4 and nOffset 4
		// it throws rather than reading.
		if (nOffset >= arr.length || 0 > nOffset) { throw new XDRException("ReqGetGameMateLimitCount.Load() - Invalid value of offset"); }
		
		ByteBuffer buffer = ByteBuffer.wrap(arr);
		((Buffer) buffer).position(nOffset);
		
		if( !bSubMessageFlag ){
			// Consumes the first int as the id; on a mismatch no header bytes are read and the
			// instance keeps its previous header.
			if( nMsgID != buffer.getInt() ){
				throw new XDRException("ReqGetGameMateLimitCount.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buffer, header);

		// Count of bytes taken from arr, from nOffset to where the header ended, so a caller can
		// move on to the next item.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stm) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(stm);
				
		if( !bSubMessageFlag ){
			if( nMsgID != dis.readInt() ){
				throw new XDRException("ReqGetGameMateLimitCount.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dis, header);
	}

	public void Save(OutputStream stm) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(stm);
		
		if( !bSubMessageFlag ){
			dos.writeInt(81574890);
		}

		Serializer.SaveMessage(dos, header);
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] arr = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(arr);
		
		if( !bSubMessageFlag ){
			buffer.putInt(81574890);
		}

		Serializer.SaveMessage(buffer, header);

		if (buffer.position() != arr.length) {
			byte[] temp = new byte[buffer.position()];
			System.arraycopy(arr, 0, temp, 0, buffer.position());
			arr = temp;
		}		
	
		return arr;
	}
}
