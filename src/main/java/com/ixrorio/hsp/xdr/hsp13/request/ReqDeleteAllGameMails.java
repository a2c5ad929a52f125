/*
 * Reads and writes one request as binary: a four-byte identifier unless the sub-message flag is
 * set, then the header, game number, targetOption, contentType, and sender and receiver member
 * numbers. The only string here is targetOption, and member numbers come last rather than after
 * the header. GetLength and GetMaxLength size the layout. Load and Save read and write it in the
 * same order, from arrays or streams. All six paths consult the private sub-message flag, so set
 * it before any of them is called.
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

public class ReqDeleteAllGameMails implements IMessage {
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public String targetOption;
	public int contentType;
	public long senderMemberNo;
	public long receiverMemberNo;
	/**
	 * The value compared first on load; a mismatch throws XDRException instead of reading fields.
	 */
	public static final int nMsgID = 190630378;
	/**
	 * When true, the identifier is skipped in every size, load and save path.
	 */
	private boolean bSubMessageFlag = false;

	public ReqDeleteAllGameMails() {
	}

	public int GetID() {
		return ReqDeleteAllGameMails.nMsgID;
	}
	
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqDeleteAllGameMails.nMsgID);
		nLength +=  Serializer.GetMessageLength(header);
		nLength +=  Serializer.GetIntLength(gameNo);
		nLength +=  Serializer.GetStringLength(targetOption, "");
		nLength +=  Serializer.GetIntLength(contentType);
		nLength +=  Serializer.GetLongLength(senderMemberNo);
		nLength +=  Serializer.GetLongLength(receiverMemberNo);
		return nLength;
	}

	/**
	 * Only targetOption is measured differently from GetLength, using GetStringMaxLength; the rest
	 * are fixed-width numbers.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqDeleteAllGameMails.nMsgID);
		nLength +=  Serializer.GetMessageLength(header);
		nLength +=  Serializer.GetIntLength(gameNo);
		nLength +=  Serializer.GetStringMaxLength(targetOption, "");
		nLength +=  Serializer.GetIntLength(contentType);
		nLength +=  Serializer.GetLongLength(senderMemberNo);
		nLength +=  Serializer.GetLongLength(receiverMemberNo);
		return nLength;
	}

	public String GetName() {
		return "ReqDeleteAllGameMails";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns how many bytes were consumed from nOffset. Offsets below zero or at or past the
	 * array's end throw, which includes every offset into an empty array.
	 */
	public int Load(byte[] buf, int nOffset) throws IOException, XDRException {
		if (nOffset >= buf.length || nOffset < 0) {
			throw new XDRException("ReqDeleteAllGameMails.Load() - Invalid value of offset");
		}	
		ByteBuffer bb = ByteBuffer.wrap(buf);
		bb.position(nOffset);
		if (!bSubMessageFlag) {
			if (ReqDeleteAllGameMails.nMsgID != bb.getInt())
				throw new XDRException("ReqDeleteAllGameMails.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		gameNo = Serializer.LoadInt(bb);
		// targetOption sits between the two ints, so the bytes that follow it can only be read
		// after it has been parsed.
		targetOption = Serializer.LoadString(bb, "");
		contentType = Serializer.LoadInt(bb);
		senderMemberNo = Serializer.LoadLong(bb);
		receiverMemberNo = Serializer.LoadLong(bb);
		return bb.position() - nOffset;
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(in);
		if (!bSubMessageFlag) {
			if (ReqDeleteAllGameMails.nMsgID != dis.readInt())
				throw new XDRException("ReqDeleteAllGameMails.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		targetOption = Serializer.LoadString(dis, "");
		contentType = Serializer.LoadInt(dis);
		senderMemberNo = Serializer.LoadLong(dis);
		receiverMemberNo = Serializer.LoadLong(dis);
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(out);
		if (!bSubMessageFlag)
			dos.writeInt(ReqDeleteAllGameMails.nMsgID);		
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveString(dos, targetOption, "");
		Serializer.SaveInt(dos, contentType);
		Serializer.SaveLong(dos, senderMemberNo);
		Serializer.SaveLong(dos, receiverMemberNo);
	}
	
	/**
	 * Fills a scratch buffer of GetMaxLength() bytes and trims it to bb.position(). If 60 bytes
	 * were reserved and 52 written, the result is a new 52-byte array; an exact fit returns the
	 * buffer itself.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buf);
		if (!bSubMessageFlag)
			bb.putInt(ReqDeleteAllGameMails.nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveString(bb, targetOption, "");
		Serializer.SaveInt(bb, contentType);
		Serializer.SaveLong(bb, senderMemberNo);
		Serializer.SaveLong(bb, receiverMemberNo);
		byte[] ret = null; 
		if (bb.position() != buf.length) {
			ret = new byte[bb.position()];
			System.arraycopy(buf, 0, ret, 0, bb.position());
		} else
			ret = buf;
		return ret;
	}
	
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
