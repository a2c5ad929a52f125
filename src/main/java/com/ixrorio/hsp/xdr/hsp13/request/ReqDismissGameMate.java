/*
 * Encodes and decodes a request of fixed shape: a nested request header, an int game number and
 * two longs, laid out as header, gameNo, memberNo, opponent. The array and stream forms of Load
 * and Save share that layout. Unless the sub-message flag is set, the data starts with the class's
 * int identifier, which Load verifies before reading anything else.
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

public class ReqDismissGameMate implements IMessage {
	public ReqDismissGameMate() {
		header = new ReqHeader();
	}
	
	public ReqHeader header;
	public long memberNo;
	public long opponent;
	public int gameNo;
	
	public static final int nMsgID =  65979674;
	
	/**
	 * Reads from offset and returns the number of bytes consumed; offset must be at least zero and
	 * less than buf.length.
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		if ((offset) >= ((buf.length)) || ((offset) < (0)) ) {
			throw new XDRException("ReqDismissGameMate.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(buf);
		((Buffer) buffer).position(offset);

		if (bSubMessageFlag == false) {
			if (nMsgID != buffer.getInt()) {
				throw new XDRException("ReqDismissGameMate.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(buffer, header);
		// The read order matches Save: gameNo comes before memberNo and opponent despite being
		// declared after them.
		gameNo = Serializer.LoadInt(buffer);
		memberNo = Serializer.LoadLong(buffer);
		opponent = Serializer.LoadLong(buffer);
		return buffer.position() - offset;
	}
	
	/**
	 * Unlike the array form, this reports no length and validates no position; it reads from
	 * wherever the stream stands.
	 */
	public void Load(InputStream inputStream) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(inputStream);
		
		if (bSubMessageFlag == false) {
			if (nMsgID != dis.readInt()) {
				throw new XDRException("ReqDismissGameMate.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		opponent = Serializer.LoadLong(dis);
	}
	
	public void Save(OutputStream outputStream) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(outputStream);
		
		if (bSubMessageFlag == false) {
			dos.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveLong(dos, opponent);
	}
	
	/**
	 * Allocates GetMaxLength bytes and hands back the array directly when it is fully used,
	 * otherwise a copy of the filled prefix.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buf = new byte[this.GetMaxLength()];
		
		ByteBuffer buffer = ByteBuffer.wrap(buf);
		
		if (bSubMessageFlag == false) {
			buffer.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveLong(buffer, memberNo);
		Serializer.SaveLong(buffer, opponent);
		
		byte[] available;
		if (buffer.position() != buf.length) {
			available = new byte[buffer.position()];
			System.arraycopy(buf, 0, available, 0, buffer.position());
		} else {
			available = buf;
		}
		
		return available;
	}
	
	/**
	 * Sums the sizes in Save's order, adding the identifier only when the sub-message flag is
	 * false.
	 */
	public int GetLength() throws XDRException {
		int length = 0;
	    
	    if (bSubMessageFlag == false) {
	    	length += Serializer.GetIntLength(nMsgID);
	    }
	    
	    length += Serializer.GetMessageLength(header);
	    length += Serializer.GetIntLength(gameNo);
	    length += Serializer.GetLongLength(memberNo);
	    length += Serializer.GetLongLength(opponent);
		
		return length;
	}
	
	public int GetMaxLength() throws XDRException {
		int length = 0;
	    
	    if (bSubMessageFlag == false) {
	    	length += Serializer.GetIntLength(nMsgID);
	    }
	    
	    length += Serializer.GetMessageLength(header);
	    length += Serializer.GetIntLength(gameNo);
	    length += Serializer.GetLongLength(memberNo);
	    length += Serializer.GetLongLength(opponent);
		
		return length;
	}
	
	public int GetID() {
		return ReqDismissGameMate.nMsgID;
	}
	
	public String GetName() {
		return "ReqDismissGameMate";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	/**
	 * Controls whether the identifier int is written and checked, so it must be set before Save or
	 * Load.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	private boolean bSubMessageFlag = false;
}
