/*
 * Holds a single count answer behind a header and converts it to and from its binary form. The
 * wire order is the message ID (skipped when the sub-message flag is set), the header, then count,
 * and Load, Save and both length methods follow that order. Save() sizes its array from
 * GetMaxLength, writes through a ByteBuffer and trims the result to the bytes actually written.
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

public class AnsGetGameMateCount implements IMessage {
	public static final int nMsgID = 233734410;
	public AnsHeader header;
	public int count;
	private boolean bSubMessageFlag = false;

	public AnsGetGameMateCount() {
		header = new AnsHeader();
	}

	public int GetID() {
		// Returns the same value as nMsgID, which Save writes and Load checks.
		return 233734410;
	}

	public int GetLength() throws XDRException {
		int nSize = 0;
		if(!bSubMessageFlag)
			nSize += Serializer.GetIntLength(nMsgID);

		nSize += Serializer.GetMessageLength(header);
		nSize += Serializer.GetIntLength(count);

		return nSize;
	}

	public int GetMaxLength() throws XDRException {
		int nSize = 0;
		if(!bSubMessageFlag)
			nSize += Serializer.GetIntLength(nMsgID);

		nSize += Serializer.GetMessageLength(header);
		nSize += Serializer.GetIntLength(count);

		return nSize;
	}

	public String GetName() {
		return "AnsGetGameMateCount";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}


	
	public int Load(byte[] abyBuffer, int nOffset) throws IOException, XDRException {
		// Rejects a negative offset, or one at or past the end of the buffer, before anything is
		// read.
		if(nOffset >= abyBuffer.length || nOffset < 0)
			throw new XDRException("AnsGetGameMateCount.Load() - Invalid value of offset");

		ByteBuffer raw = ByteBuffer.wrap(abyBuffer);
		raw.position(nOffset);

		// The ID is checked before the header is read, so a mismatched message fails without
		// changing header or count.
		if(!bSubMessageFlag && nMsgID != raw.getInt())
			throw new XDRException("AnsGetGameMateCount.Load() - Invalid message identifier");

		Serializer.LoadMessage(raw, header);

		count = Serializer.LoadInt(raw);

		// Bytes consumed from nOffset, so a caller can start reading the next message at nOffset
		// plus this value.
		return raw.position() - nOffset;
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream di = new DataInputStream(in);

		if(!bSubMessageFlag && nMsgID != di.readInt())
			throw new XDRException("AnsGetGameMateCount.Load() - Invalid message identifier");

		Serializer.LoadMessage(di, header);

		count = Serializer.LoadInt(di);
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(out);

		if(!bSubMessageFlag) dos.writeInt(nMsgID);
		
		Serializer.SaveMessage(dos, header);

		Serializer.SaveInt(dos, count);
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] byMsgBuff = null;

		byMsgBuff = new byte[GetMaxLength()];
		ByteBuffer raw = ByteBuffer.wrap(byMsgBuff);

		if(!bSubMessageFlag) raw.putInt(nMsgID);

		Serializer.SaveMessage(raw, header);

		Serializer.SaveInt(raw, count);

		// Copies out only the written prefix when it is shorter than the reserved size.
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
