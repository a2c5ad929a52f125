/*
 * Encodes and decodes a heartbeat request whose only body is a nested request header, optionally
 * preceded by an int message ID. Each length, load and save method handles the ID according to the
 * sub-message flag and then delegates the header to Serializer.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ReqHeartBeat implements IMessage {
	public static final int nMsgID = 67444474;
	public ReqHeader header;
	
	/**
	 * When true the ID is skipped on every path; the reader must use the same setting as the
	 * writer.
	 */
	private boolean bSubMessageFlag;
	
	public int GetID() {
		return nMsgID;
	}
	
	public int GetLength() throws XDRException {
		int nLength = 0;
		
		if(bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		
		return nLength;
	}
	
	/**
	 * Returns the same value as GetLength, because the only field is a nested message sized with
	 * GetMessageLength; Save() relies on this value for its buffer size.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if(bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		
		return nLength;
	}
	
	public String GetName() {
		return "ReqHeartBeat";
	}
	
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
	
	public ReqHeartBeat() {
		header = new ReqHeader();
		
		bSubMessageFlag = false;
	}
	
	public int Load(byte[] buffer, int nOffset) throws java.io.IOException, XDRException {
		ByteBuffer anByteBuffer;
		
		// Rejects offsets outside 0 to buffer.length - 1; later reads past the end are not checked
		// here.
		if(nOffset >= buffer.length || nOffset < 0)
			throw new XDRException("ReqHeartBeat.Load() - Invalid value of offset");
		
		anByteBuffer = ByteBuffer.wrap(buffer);
		anByteBuffer.position(nOffset);
		
		if(bSubMessageFlag == false)
		{
			int id = anByteBuffer.getInt();
			if(nMsgID != id) {
				throw new XDRException("ReqHeartBeat.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(anByteBuffer, header);
		
		// Returns the bytes consumed: the four ID bytes, when present, plus whatever the header
		// load used.
		return anByteBuffer.position() - nOffset;
	}
	
	public void Load(InputStream is) throws java.io.IOException, XDRException {
		DataInputStream dis;
		
		dis = new DataInputStream(is);
		
		if(bSubMessageFlag == false)
		{
			int id = dis.readInt();
			if(nMsgID != id) {
				throw new XDRException("ReqHeartBeat.Load() - Invalid message identifier");
			}
		}
		
		// Unlike the array form, this Load gives no byte count, and readInt throws EOFException if
		// the stream is already at its end.
		Serializer.LoadMessage(dis, header);
	}
	
	public void Save(OutputStream os) throws java.io.IOException, XDRException {
		DataOutputStream dos;
		
		dos = new DataOutputStream(os);
		
		if(bSubMessageFlag == false)
			dos.writeInt(nMsgID);
		
		Serializer.SaveMessage(dos, this.header);
	}
	
	/**
	 * Builds the message in an array sized by GetMaxLength and returns a trimmed copy if the
	 * header wrote fewer bytes than estimated.
	 */
	public byte[] Save() throws java.io.IOException, XDRException {
		byte buffer[] = new byte[this.GetMaxLength()];
		ByteBuffer anByteBuffer = ByteBuffer.wrap(buffer);
		
		if(bSubMessageFlag == false)
			anByteBuffer.putInt(nMsgID);
		
		Serializer.SaveMessage(anByteBuffer, this.header);
		
		if(anByteBuffer.position() != buffer.length)
		{
			byte buffer_new[] = new byte[anByteBuffer.position()];
			System.arraycopy(buffer, 0, buffer_new, 0, anByteBuffer.position());
			return buffer_new;
		}
		
		return buffer;
	}
	
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
