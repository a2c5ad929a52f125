/*
 * Carries a header and one limitCount int, read and written in the order message ID, header,
 * limitCount, with the ID left out when the sub-message flag is set. Both Load overloads and both
 * Save overloads follow that order. One of each pair works through a ByteBuffer over an array and
 * the other through Data streams, so changing a field means changing all four plus the two length
 * sums.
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
import java.nio.ByteBuffer;

public class AnsGetGameMateLimitCount implements IMessage {
	public static final int nMsgID = 125073818;
	public AnsHeader header;
	public int limitCount;
	/**
	 * Defaults to false, so a newly built message writes and expects its ID unless
	 * SetSubMessageFlag(true) is called first.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetGameMateLimitCount() {
		header = new AnsHeader();
	}

	public int GetID() {
		return 125073818;
	}

	public int GetLength() throws XDRException {
		int nSize = 0;
		if(!bSubMessageFlag)
			nSize += Serializer.GetIntLength(nMsgID);

		nSize += Serializer.GetMessageLength(header);
		nSize += Serializer.GetIntLength(limitCount);

		return nSize;
	}

	public int GetMaxLength() throws XDRException {
		int nSize = 0;
		if(!bSubMessageFlag)
			nSize += Serializer.GetIntLength(nMsgID);

		nSize += Serializer.GetMessageLength(header);
		nSize += Serializer.GetIntLength(limitCount);

		return nSize;
	}

	public String GetName() {
		return "AnsGetGameMateLimitCount";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}


	
	public int Load(byte[] abyBuffer, int nOffset) throws IOException, XDRException {
		// When the ID is expected and fewer than four bytes remain after the offset, the getInt
		// below throws BufferUnderflowException.
		if(nOffset >= abyBuffer.length || nOffset < 0)
			throw new XDRException("AnsGetGameMateLimitCount.Load() - Invalid value of offset");

		ByteBuffer raw = ByteBuffer.wrap(abyBuffer);
		raw.position(nOffset);

		if(!bSubMessageFlag && nMsgID != raw.getInt())
			throw new XDRException("AnsGetGameMateLimitCount.Load() - Invalid message identifier");

		Serializer.LoadMessage(raw, header);

		limitCount = Serializer.LoadInt(raw);

		return raw.position() - nOffset;
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream di = new DataInputStream(in);

		// The stream form returns nothing, so the caller cannot learn from it how many bytes were
		// read.
		if(!bSubMessageFlag && nMsgID != di.readInt())
			throw new XDRException("AnsGetGameMateLimitCount.Load() - Invalid message identifier");

		Serializer.LoadMessage(di, header);

		limitCount = Serializer.LoadInt(di);
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(out);

		if(!bSubMessageFlag) dos.writeInt(nMsgID);
		
		Serializer.SaveMessage(dos, header);

		Serializer.SaveInt(dos, limitCount);
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] byMsgBuff = null;

		// Reserves the summed size up front; with the flag false this includes the ID int counted
		// by GetIntLength.
		byMsgBuff = new byte[GetMaxLength()];
		ByteBuffer raw = ByteBuffer.wrap(byMsgBuff);

		if(!bSubMessageFlag) raw.putInt(nMsgID);

		Serializer.SaveMessage(raw, header);

		Serializer.SaveInt(raw, limitCount);

		if(raw.position() != byMsgBuff.length) {
			byte[] byCheckMsgBuff = byMsgBuff;
			
			byMsgBuff = new byte[raw.position()];
			System.arraycopy(byCheckMsgBuff, 0, byMsgBuff, 0, raw.position());
		}

		return byMsgBuff;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
}
