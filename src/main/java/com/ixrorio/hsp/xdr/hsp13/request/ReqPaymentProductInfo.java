/*
 * Holds a request made of a header, a store ID string, an int game number and a language string,
 * and turns it into bytes and back. GetLength, GetMaxLength, both Load methods and both Save
 * methods visit these fields in the same fixed order behind an optional int message ID, so that
 * order must stay identical across all six. The private sub-message flag decides whether the ID is
 * part of the layout; it starts false and changes only through SetSubMessageFlag.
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
import java.nio.ByteBuffer;

public class ReqPaymentProductInfo implements IMessage {
	public static final int nMsgID = 206232714;
	
	public ReqHeader header;
	public String storeId;
	public int gameNo;
	public String language;
	private boolean bSubMessageFlag;

	public ReqPaymentProductInfo() {
		header = new ReqHeader();

		bSubMessageFlag = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#GetID()
	 */
	public int GetID() {
		return nMsgID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#GetLength()
	 */
	public int GetLength() throws XDRException {
		int ret = 0;

		if (!bSubMessageFlag) {
			ret += Serializer.GetIntLength(nMsgID);
		}

		ret += Serializer.GetMessageLength(header);
		ret += Serializer.GetStringLength(storeId, "");
		// The int term is the same call in GetMaxLength, so only the two string terms make the two
		// sums differ.
		ret += Serializer.GetIntLength(gameNo);
		ret += Serializer.GetStringLength(language, "");

		return ret;
	}
	
	public int GetMaxLength() throws XDRException {
		int ret = 0;

		if (!bSubMessageFlag) {
			ret += Serializer.GetIntLength(nMsgID);
		}

		ret += Serializer.GetMessageLength(header);
		ret += Serializer.GetStringMaxLength(storeId, "");
		ret += Serializer.GetIntLength(gameNo);
		ret += Serializer.GetStringMaxLength(language, "");

		return ret;
	}	

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#GetName()
	 */
	public String GetName() {
		return "ReqPaymentProductInfo";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#GetSubMessageFlag()
	 */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Load(byte[], int)
	 */
	public int Load(byte[] bytes, int nOffset) throws IOException, XDRException {
		// Fails fast on a negative offset or one at or past the end, before any ByteBuffer is
		// built.
		if (nOffset >= bytes.length || nOffset < 0)
			throw new XDRException("ReqPaymentProductInfo.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		byteBuffer.position(nOffset);

		if (bSubMessageFlag == false) {
			// With the flag set, no ID is read and decoding starts straight at the header.
			int nMessageIDtmp = byteBuffer.getInt();
			if (nMsgID != nMessageIDtmp)
				throw new XDRException("ReqPaymentProductInfo.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(byteBuffer, header);
		storeId = Serializer.LoadString(byteBuffer, "");
		// The int sits between the two strings, so reading it out of order would misalign every
		// later field.
		gameNo = Serializer.LoadInt(byteBuffer);
		language = Serializer.LoadString(byteBuffer, "");

		return byteBuffer.position() - nOffset;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Load(java.io.InputStream)
	 */
	public void Load(InputStream is) throws IOException, XDRException {
		// The wrapper is not closed, so the caller's stream stays open. Unlike the array form,
		// this method returns no byte count.
		DataInputStream dis = new DataInputStream(is);

		if (bSubMessageFlag == false) {
			int nMessageIDtmp = dis.readInt();
			if (nMsgID != nMessageIDtmp)
				throw new XDRException("ReqPaymentProductInfo.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		storeId = Serializer.LoadString(dis, "");
		gameNo = Serializer.LoadInt(dis);
		language = Serializer.LoadString(dis, "");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Save(java.io.OutputStream)
	 */
	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);

		if (bSubMessageFlag == false)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveString(dos, storeId, "");
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveString(dos, language, "");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Save()
	 */
	public byte[] Save() throws IOException, XDRException {
		int maxLength = GetMaxLength();
		byte[] bytes = new byte[maxLength];
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		byte result[];
		
		if (bSubMessageFlag == false)
			byteBuffer.putInt(nMsgID);

		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveString(byteBuffer, storeId, "");
		Serializer.SaveInt(byteBuffer, gameNo);
		Serializer.SaveString(byteBuffer, language, "");
		
		// Trims the worst-case buffer. If 30 of 40 allocated bytes were written, a new 30-byte
		// array is returned; if all were used, the buffer itself is returned.
		if(byteBuffer.position() != bytes.length)
		{
			result = new byte[byteBuffer.position()];
			System.arraycopy(bytes,0,result,0,byteBuffer.position());
		}else
		{
			result = bytes;
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#SetSubMessageFlag(boolean)
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
}
