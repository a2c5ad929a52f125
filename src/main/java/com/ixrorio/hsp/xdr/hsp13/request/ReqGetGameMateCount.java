/*
 * Encodes and decodes a request carrying a header, a game number and a member number, to and from
 * a byte array or a stream. A standalone message starts with the message id as an int, and loading
 * rejects input whose first int differs. Once SetSubMessageFlag(true) is called, the id is skipped
 * on every path, so writer and reader must set the flag alike. Fields travel as header, then
 * gameNo, then memberNo, which is not their declaration order, and every Load and Save path must
 * keep that order.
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

public class ReqGetGameMateCount implements IMessage{
    
	/**
	 * Identifier compared against the first int read by both Load methods; the literal written by
	 * the Save methods and counted by the length methods repeats this value.
	 */
	public static final int nMsgID = 72562922;
	/**
	 * False by default, so a new instance reads and writes the id prefix.
	 */
	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	public long memberNo ;
	public int gameNo ;
    	        
	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetGameMateCount";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		
		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(72562922);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);

		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(72562922);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);

		return nLength;
	}

	public boolean GetSubMessageFlag() {
	  return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSub) {
		bSubMessageFlag = bSub;
	}

	/**
	 * Returns the bytes consumed from nOffset; for example, nOffset 10 with reading ending at
	 * position 38 returns 28. An offset equal to the array length, or a negative one, is rejected
	 * before any read, so an empty array always throws.
	 */
	public int Load(byte[] arr, int nOffset) throws IOException, XDRException {
		if (nOffset >= arr.length || 0 > nOffset) { throw new XDRException("ReqGetGameMateCount.Load() - Invalid value of offset"); }
		
		ByteBuffer buffer = ByteBuffer.wrap(arr);
		((Buffer) buffer).position(nOffset);
		
		if( !bSubMessageFlag ){
			if( nMsgID != buffer.getInt() ){
				throw new XDRException("ReqGetGameMateCount.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buffer, header);
		this.gameNo = Serializer.LoadInt(buffer);
		this.memberNo = Serializer.LoadLong(buffer);

		return buffer.position() - nOffset;
	}

	public void Load(InputStream stm) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(stm);
				
		if( !bSubMessageFlag ){
			if( nMsgID != dis.readInt() ){
				throw new XDRException("ReqGetGameMateCount.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dis, header);
		this.gameNo = Serializer.LoadInt(dis);
		this.memberNo = Serializer.LoadLong(dis);
	}

	public void Save(OutputStream stm) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(stm);
		
		if( !bSubMessageFlag ){
			dos.writeInt(72562922);
		}

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, this.gameNo);
		Serializer.SaveLong(dos, this.memberNo);
	}

	public byte[] Save() throws IOException, XDRException {
		// The array is sized by GetMaxLength; if fewer bytes end up written, the result is cut
		// down to buffer.position() by copying into a shorter array.
		byte[] arr = new byte[GetMaxLength()];

		ByteBuffer buffer = ByteBuffer.wrap(arr);
		
		if( !bSubMessageFlag ){
			buffer.putInt(72562922);
		}

		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, this.gameNo);
		Serializer.SaveLong(buffer, this.memberNo);

		if (buffer.position() != arr.length) {
			byte[] temp = new byte[buffer.position()];
			System.arraycopy(arr, 0, temp, 0, buffer.position());
			arr = temp;
		}		
	
		return arr;
	}
}
