/*
 * Encodes and decodes the request header that the other request messages carry: two version bytes,
 * a protocol short, two ints, two longs and two strings, preceded by an int message ID only when
 * the header is standalone. GetLength, GetMaxLength, both Save variants and both Load variants all
 * walk these fields in one fixed order, so any change to that order must be made in all six
 * together.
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

public class ReqHeader implements IMessage {
	/**
	 * Leads a standalone header and is checked on Load.
	 */
	public static final int nMsgID = 191899482;
	public byte verMajor;
	public byte verMinor;
	public short verProtocol;
	public int osNo;
	public int gameNo;
	public long transactionId;
	public long memberNo;
	public String authTicket;
	public String reserved;
	
	/**
	 * False by default; when true the ID int is neither counted, written nor read.
	 */
	private boolean bSubMessageFlag;
	
	public int GetID() {
		return nMsgID;
	}
	
	public int GetLength() throws XDRException {
		int nLength = 0;
		
		if(bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		
		// Each numeric field is sized by its own Serializer helper; only the two strings depend on
		// their content.
		nLength += Serializer.GetByteLength(verMajor);
		nLength += Serializer.GetByteLength(verMinor);
		nLength += Serializer.GetShortLength(verProtocol);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(transactionId);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(authTicket, "");
		nLength += Serializer.GetStringLength(reserved, "");
		
		return nLength;
	}
	
	/**
	 * Differs from GetLength only for the two strings, which use GetStringMaxLength; Save() sizes
	 * its array from this value and would overflow if the value were too small.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if(bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetByteLength(verMajor);
		nLength += Serializer.GetByteLength(verMinor);
		nLength += Serializer.GetShortLength(verProtocol);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(transactionId);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(authTicket, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		
		return nLength;
	}
	
	public String GetName() {
		return "ReqHeader";
	}
	
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
	
	public ReqHeader() {
		bSubMessageFlag = false;
	}
	
	/**
	 * The offset must satisfy 0 <= nOffset < buffer.length. The return value is the number of
	 * bytes read from nOffset, which lets a caller step to the next item.
	 */
	public int Load(byte[] buffer, int nOffset) throws java.io.IOException, XDRException {
		ByteBuffer anByteBuffer;
		
		if(nOffset >= buffer.length || nOffset < 0)
			throw new XDRException("ReqHeader.Load() - Invalid value of offset");
		
		anByteBuffer = ByteBuffer.wrap(buffer);
		anByteBuffer.position(nOffset);
		
		// A standalone header begins with its ID; a sub-message starts directly with verMajor.
		if(bSubMessageFlag == false)
		{
			int id = anByteBuffer.getInt();
			if(nMsgID != id) {
				throw new XDRException("ReqHeader.Load() - Invalid message identifier");
			}
		}
		
		// The read order must mirror the Save methods field for field; swapping the two version
		// bytes or the two longs would silently produce wrong values rather than an error.
		this.verMajor = Serializer.LoadByte(anByteBuffer);
		this.verMinor = Serializer.LoadByte(anByteBuffer);
		this.verProtocol = Serializer.LoadShort(anByteBuffer);
		this.osNo = Serializer.LoadInt(anByteBuffer);
		this.gameNo = Serializer.LoadInt(anByteBuffer);
		this.transactionId = Serializer.LoadLong(anByteBuffer);
		this.memberNo = Serializer.LoadLong(anByteBuffer);
		this.authTicket = Serializer.LoadString(anByteBuffer, "");
		this.reserved = Serializer.LoadString(anByteBuffer, "");
		
		return anByteBuffer.position() - nOffset;
	}
	
	/**
	 * Same checks and order as the array Load, but it reads through a DataInputStream and returns
	 * nothing, so callers cannot learn the byte count from it.
	 */
	public void Load(InputStream is) throws java.io.IOException, XDRException {
		DataInputStream dis;
		
		dis = new DataInputStream(is);
		
		if(bSubMessageFlag == false)
		{
			int id = dis.readInt();
			if(nMsgID != id) {
				throw new XDRException("ReqHeader.Load() - Invalid message identifier");
			}
		}
		
		this.verMajor = Serializer.LoadByte(dis);
		this.verMinor = Serializer.LoadByte(dis);
		this.verProtocol = Serializer.LoadShort(dis);
		this.osNo = Serializer.LoadInt(dis);
		this.gameNo = Serializer.LoadInt(dis);
		this.transactionId = Serializer.LoadLong(dis);
		this.memberNo = Serializer.LoadLong(dis);
		this.authTicket = Serializer.LoadString(dis, "");
		this.reserved = Serializer.LoadString(dis, "");
	}
	
	/**
	 * DataOutputStream.writeInt is big-endian, the same order ByteBuffer uses by default in
	 * Save(), so both Save forms start with identical ID bytes.
	 */
	public void Save(OutputStream os) throws java.io.IOException, XDRException {
		DataOutputStream dos;
		
		dos = new DataOutputStream(os);
		
		if(bSubMessageFlag == false)
			dos.writeInt(nMsgID);
		
		Serializer.SaveByte(dos, this.verMajor);
		Serializer.SaveByte(dos, this.verMinor);
		Serializer.SaveShort(dos, this.verProtocol);
		Serializer.SaveInt(dos, this.osNo);
		Serializer.SaveInt(dos, this.gameNo);
		Serializer.SaveLong(dos, this.transactionId);
		Serializer.SaveLong(dos, this.memberNo);
		Serializer.SaveString(dos, this.authTicket, "");
		Serializer.SaveString(dos, this.reserved, "");
	}
	
	/**
	 * Allocates GetMaxLength bytes, writes the same sequence as the stream Save, and returns a
	 * shorter copy when fewer bytes were written; for example, 70 bytes written into an 80-byte
	 * buffer gives a 70-byte array.
	 */
	public byte[] Save() throws java.io.IOException, XDRException {
		byte buffer[] = new byte[this.GetMaxLength()];
		ByteBuffer anByteBuffer = ByteBuffer.wrap(buffer);
		
		if(bSubMessageFlag == false)
			anByteBuffer.putInt(nMsgID);
		
		Serializer.SaveByte(anByteBuffer, this.verMajor);
		Serializer.SaveByte(anByteBuffer, this.verMinor);
		Serializer.SaveShort(anByteBuffer, this.verProtocol);
		Serializer.SaveInt(anByteBuffer, this.osNo);
		Serializer.SaveInt(anByteBuffer, this.gameNo);
		Serializer.SaveLong(anByteBuffer, this.transactionId);
		Serializer.SaveLong(anByteBuffer, this.memberNo);
		Serializer.SaveString(anByteBuffer, this.authTicket, "");
		Serializer.SaveString(anByteBuffer, this.reserved, "");
		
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
