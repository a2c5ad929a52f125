/*
 * Encodes and decodes a cancel-items answer made of a header message followed by an item-delivery
 * result message, each handled by the XDR Serializer. The byte-array and stream loaders and savers
 * all use that order. In each of them the sub-message flag decides whether a leading int message
 * ID is written and checked. Save() allocates GetMaxLength bytes and returns only the part that
 * was filled.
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

public class AnsCancelItems implements IMessage {
	/**
	 * Both Load methods compare this against the first int of the input when the message stands
	 * alone, and a mismatch throws before the header is read.
	 */
	public static final int nMsgID = 227709402;
	public AnsHeader header = new AnsHeader();
	public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();
	private boolean bSubMessageFlag = false;
	public int GetID() {
		return AnsCancelItems.nMsgID;
	}			

	public int GetLength() throws XDRException {
		int length = 0;
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(AnsCancelItems.nMsgID);
		length += Serializer.GetMessageLength(header) +
				Serializer.GetMessageLength(itemDeliveryResult);
		return length;
	}
	/**
	 * With no strings or lists, this sums the same terms as GetLength, so both return the same
	 * size.
	 */
	public int GetMaxLength() throws XDRException {
		int length = 0;
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(AnsCancelItems.nMsgID);
		length += Serializer.GetMessageLength(header) +
				Serializer.GetMessageLength(itemDeliveryResult);
		return length;
	}
	public String GetName() {			
		return "AnsCancelItems";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset. An offset outside the array throws first, and so
	 * does any offset into an empty one.
	 */
	public int Load(byte[] buff, int nOffset) throws IOException, XDRException {
		if (nOffset >= buff.length || nOffset < 0)
			throw new XDRException("AnsCancelItems.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(buff);
		bb.position(nOffset);
		if ((!bSubMessageFlag) && (AnsCancelItems.nMsgID != bb.getInt()))
			throw new XDRException("AnsCancelItems.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		Serializer.LoadMessage(bb, itemDeliveryResult);
		return bb.position() - nOffset;
	}

	public void Load(InputStream io) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(io);
		if ((!bSubMessageFlag) && (AnsCancelItems.nMsgID != dis.readInt()))
			throw new XDRException("AnsCancelItems.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, itemDeliveryResult);
	}

	public void Save(OutputStream io) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(io);
		if (!bSubMessageFlag)
			dos.writeInt(AnsCancelItems.nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, itemDeliveryResult);
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		if (!bSubMessageFlag)
			bb.putInt(AnsCancelItems.nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveMessage(bb, itemDeliveryResult);

		byte[] data = buff;
		// Copies only when the written length falls short of the allocated maximum.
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
