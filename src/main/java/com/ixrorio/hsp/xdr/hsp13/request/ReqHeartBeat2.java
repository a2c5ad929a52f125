/*
 * Encodes and decodes a heartbeat request that carries a nested request header followed by one
 * string, optionally preceded by an int message ID. Every length, load and save method handles the
 * header before extraDataInfo, and the sub-message flag decides on every path whether the ID is
 * included.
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

public class ReqHeartBeat2 implements IMessage {
	public static final int nMsgID = 250525514;
	public ReqHeader header;
	public String extraDataInfo;
	
	/**
	 * False unless SetSubMessageFlag changes it; it controls whether the ID is counted, written
	 * and read on every path.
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
		nLength += Serializer.GetStringLength(extraDataInfo, "");
		
		return nLength;
	}
	
	/**
	 * Only the string uses a max-length helper; Save() allocates this many bytes, so the value
	 * must cover everything Save writes.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if(bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(extraDataInfo, "");
		
		return nLength;
	}
	
	public String GetName() {
		return "ReqHeartBeat2";
	}
	
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
	
	/**
	 * Only the header is created; extraDataInfo is left null here.
	 */
	public ReqHeartBeat2() {
		header = new ReqHeader();
		
		bSubMessageFlag = false;
	}
	
	public int Load(byte[] buffer, int nOffset) throws java.io.IOException, XDRException {
		ByteBuffer anByteBuffer;
		
		// Only the starting offset is validated: a 5-byte buffer accepts offsets 0 through 4 and
		// rejects 5 or any negative value.
		if(nOffset >= buffer.length || nOffset < 0)
			throw new XDRException("ReqHeartBeat2.Load() - Invalid value of offset");
		
		anByteBuffer = ByteBuffer.wrap(buffer);
		anByteBuffer.position(nOffset);
		
		if(bSubMessageFlag == false)
		{
			int id = anByteBuffer.getInt();
			if(nMsgID != id) {
				throw new XDRException("ReqHeartBeat2.Load() - Invalid message identifier");
			}
		}
		
		// Header first, then the string, matching both Save methods.
		Serializer.LoadMessage(anByteBuffer, header);
		this.extraDataInfo = Serializer.LoadString(anByteBuffer, "");
		
		// Returns the bytes consumed from nOffset, so a caller can advance past this message.
		return anByteBuffer.position() - nOffset;
	}
	
	/**
	 * Stream form with the same ID check and field order but no byte count returned; readInt
	 * throws EOFException on an empty stream.
	 */
	public void Load(InputStream is) throws java.io.IOException, XDRException {
		DataInputStream dis;
		
		dis = new DataInputStream(is);
		
		if(bSubMessageFlag == false)
		{
			int id = dis.readInt();
			if(nMsgID != id) {
				throw new XDRException("ReqHeartBeat2.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(dis, header);
		this.extraDataInfo = Serializer.LoadString(dis, "");
	}
	
	public void Save(OutputStream os) throws java.io.IOException, XDRException {
		DataOutputStream dos;
		
		dos = new DataOutputStream(os);
		
		if(bSubMessageFlag == false)
			dos.writeInt(nMsgID);
		
		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveString(dos, this.extraDataInfo, "");
	}
	
	public byte[] Save() throws java.io.IOException, XDRException {
		byte buffer[] = new byte[this.GetMaxLength()];
		ByteBuffer anByteBuffer = ByteBuffer.wrap(buffer);
		
		if(bSubMessageFlag == false)
			anByteBuffer.putInt(nMsgID);
		
		Serializer.SaveMessage(anByteBuffer, this.header);
		Serializer.SaveString(anByteBuffer, this.extraDataInfo, "");
		
		// Trims to the written length when it is below the GetMaxLength estimate; otherwise the
		// allocated array is returned as is.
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
