/*
 * Holds the answer carrying a list of mail entries plus a total count, and converts it to and from
 * the binary form read by Load and written by Save. The wire order is the message ID (unless the
 * sub-message flag is set), the header, an int element count, each element in list order, then
 * totalCount. GetLength and GetMaxLength add up the same fields so Save() can size its buffer
 * before writing. Load and Save must keep this field order in step, or a round trip misreads every
 * later field.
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
import java.util.Vector;

public class AnsGetGameMailList implements IMessage {
	/**
	 * Written first by Save and checked first by Load; GetID returns the same literal, so the two
	 * must change together.
	 */
	public static final int nMsgID = 138532346;
	public AnsHeader header;
	/**
	 * Holds IMessage elements: Save and the length methods reject anything else, and Load fills it
	 * only with Mail objects.
	 */
	public Vector mailList;
	public int totalCount;
	/**
	 * When true the ID int is neither written nor expected, so the sender and the reader must
	 * agree on it.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetGameMailList() {
		header = new AnsHeader();
		mailList = new Vector();
	}

	public int GetID() {
		return 138532346;
	}

	public int GetLength() throws XDRException {
		int nSize = 0;
		if(!bSubMessageFlag)
			nSize += Serializer.GetIntLength(nMsgID);

		nSize += Serializer.GetMessageLength(header);
		// Counts the element-count int that Save writes ahead of the list entries.
		nSize += 4;
		for (int i = 0; i < mailList.size(); i++) {
			Object objSub = mailList.elementAt(i);
			if(!(objSub instanceof IMessage))
				throw new XDRException("AnsGetGameMailList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			nSize += Serializer.GetMessageLength((IMessage)objSub);
		}

		nSize += Serializer.GetIntLength(totalCount);

		return nSize;
	}

	public int GetMaxLength() throws XDRException {
		int nSize = 0;
		if(!bSubMessageFlag)
			nSize += Serializer.GetIntLength(nMsgID);

		nSize += Serializer.GetMessageLength(header);
		nSize += 4;
		for (int i = 0; i < mailList.size(); i++) {
			Object objSub = mailList.elementAt(i);
			if(!(objSub instanceof IMessage))
				throw new XDRException("AnsGetGameMailList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			nSize += Serializer.GetMessageLength((IMessage)objSub);
		}

		nSize += Serializer.GetIntLength(totalCount);

		return nSize;
	}

	public String GetName() {
		return "AnsGetGameMailList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}


	
	public int Load(byte[] abyBuffer, int nOffset) throws IOException, XDRException {
		// The offset must point inside the buffer; an offset equal to the buffer length is
		// rejected too.
		if(nOffset >= abyBuffer.length || nOffset < 0)
			throw new XDRException("AnsGetGameMailList.Load() - Invalid value of offset");

		ByteBuffer raw = ByteBuffer.wrap(abyBuffer);
		raw.position(nOffset);

		if(!bSubMessageFlag && nMsgID != raw.getInt())
			throw new XDRException("AnsGetGameMailList.Load() - Invalid message identifier");

		Serializer.LoadMessage(raw, header);

		// Clearing first keeps a second Load from appending to the entries of an earlier one; a
		// zero or negative count leaves the list empty.
		mailList.clear();
		
		int nSize = Serializer.LoadInt(raw);
		for(int i = 0;i < nSize;i++) {
			Mail mail = new Mail();

			Serializer.LoadMessage(raw, mail);
			mailList.addElement(mail);
		}

		totalCount = Serializer.LoadInt(raw);

		// Returns the bytes consumed: starting at offset 10 and ending at position 58 gives 48.
		return raw.position() - nOffset;
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream di = new DataInputStream(in);

		if(!bSubMessageFlag && nMsgID != di.readInt())
			throw new XDRException("AnsGetGameMailList.Load() - Invalid message identifier");

		Serializer.LoadMessage(di, header);

		mailList.clear();
		
		int nSize = Serializer.LoadInt(di);
		for(int i = 0;i < nSize;i++) {
			Mail mail = new Mail();

			Serializer.LoadMessage(di, mail);
			mailList.addElement(mail);
		}

		totalCount = Serializer.LoadInt(di);
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(out);

		if(!bSubMessageFlag) dos.writeInt(nMsgID);
		
		Serializer.SaveMessage(dos, header);

		Serializer.SaveInt(dos, mailList.size());
		for (int i = 0; i < mailList.size(); i++) {
			Object objSub = mailList.elementAt(i);
			if(!(objSub instanceof IMessage))
				throw new XDRException("AnsGetGameMailList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			Serializer.SaveMessage(dos, (IMessage)objSub);
		}

		Serializer.SaveInt(dos, totalCount);
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] byMsgBuff = null;

		// If GetMaxLength undercounted, the ByteBuffer writes below would throw an overflow
		// exception instead of growing the array.
		byMsgBuff = new byte[GetMaxLength()];
		ByteBuffer raw = ByteBuffer.wrap(byMsgBuff);

		if(!bSubMessageFlag) raw.putInt(nMsgID);

		Serializer.SaveMessage(raw, header);

		Serializer.SaveInt(raw, mailList.size());
		for (int i = 0; i < mailList.size(); i++) {
			Object objSub = mailList.elementAt(i);
			if(!(objSub instanceof IMessage))
				throw new XDRException("AnsGetGameMailList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			Serializer.SaveMessage(raw, (IMessage)objSub);
		}

		Serializer.SaveInt(raw, totalCount);

		// Trims the array when fewer bytes were written than reserved, so 40 reserved and 36
		// written returns a 36-byte copy.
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
