/*
 * Serializes an auth-ticket check answer as a header message followed by a long member number, led
 * by an int message ID unless the sub-message flag is set. The two Load methods read in exactly
 * the order the two Save methods write. The array path also checks the starting offset before
 * reading. Save() sizes its buffer from GetMaxLength and trims it to what was written.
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

public class AnsCheckAuthTicket implements IMessage {
	/**
	 * Checked before the header is loaded, so input for another message type is rejected before
	 * any field changes.
	 */
	public static final int nMsgID = 75251322;
	public AnsHeader header = new AnsHeader();

	/**
	 * Filled from the input after the header, and it stays 0 on a new object until a Load reaches
	 * it.
	 */
	public long memberNo;
	private boolean bSubMessageFlag = false;
	public int GetID() {
		return AnsCheckAuthTicket.nMsgID;
	}			

	public int GetLength() throws XDRException {
		int length = 0;
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(AnsCheckAuthTicket.nMsgID);
		length += Serializer.GetMessageLength(header) +
				Serializer.GetLongLength(memberNo);
		return length;
	}
	/**
	 * There is no variable-length field here, so the maximum equals the exact length.
	 */
	public int GetMaxLength() throws XDRException {
		int length = 0;
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(AnsCheckAuthTicket.nMsgID);
		length += Serializer.GetMessageLength(header) +
				Serializer.GetLongLength(memberNo);
		return length;
	}
	public String GetName() {			
		return "AnsCheckAuthTicket";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the number of bytes consumed from nOffset, which lets the caller find the next
	 * message in the same buffer.
	 */
	public int Load(byte[] buff, int nOffset) throws IOException, XDRException {
		if (nOffset >= buff.length || nOffset < 0)
			throw new XDRException("AnsCheckAuthTicket.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(buff);
		bb.position(nOffset);
		if ((!bSubMessageFlag) && (AnsCheckAuthTicket.nMsgID != bb.getInt()))
			throw new XDRException("AnsCheckAuthTicket.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		memberNo = Serializer.LoadLong(bb);
		return bb.position() - nOffset;
	}

	public void Load(InputStream io) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(io);
		if ((!bSubMessageFlag) && (AnsCheckAuthTicket.nMsgID != dis.readInt()))
			throw new XDRException("AnsCheckAuthTicket.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
	}

	public void Save(OutputStream io) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(io);
		if (!bSubMessageFlag)
			dos.writeInt(AnsCheckAuthTicket.nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		if (!bSubMessageFlag)
			bb.putInt(AnsCheckAuthTicket.nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, memberNo);

		byte[] data = buff;
		// Returns a trimmed copy only when the written length differs from the allocation.
		if (bb.position() != buff.length) {
			data = new byte[bb.position()];
			System.arraycopy(buff, 0, data, 0, bb.position());
		}
		return data;
	}			
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
