/*
 * Serializes a cancel-one-item answer as a header message then an item-delivery result message
 * through the XDR Serializer. The int message ID comes first unless the sub-message flag is set.
 * Both Load methods and both Save methods follow this order, and the flag must match between
 * writer and reader for the fields to line up. The array Load reports how many bytes it consumed
 * so that parsing can continue after it.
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

public class AnsCancelOneItem implements IMessage {
	/**
	 * This ID is on the wire only for a standalone message, and embedded copies skip it on both
	 * the write and the read side.
	 */
	public static final int nMsgID = 44427194;
	public AnsHeader header = new AnsHeader();
	public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();
	private boolean bSubMessageFlag = false;
	public int GetID() {
		return AnsCancelOneItem.nMsgID;
	}			

	public int GetLength() throws XDRException {
		int length = 0;
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(AnsCancelOneItem.nMsgID);
		length += Serializer.GetMessageLength(header) +
				Serializer.GetMessageLength(itemDeliveryResult);
		return length;
	}
	/**
	 * Identical to GetLength because every part is a nested message, and Save() relies on it for
	 * the buffer size.
	 */
	public int GetMaxLength() throws XDRException {
		int length = 0;
		if (!bSubMessageFlag)
			length += Serializer.GetIntLength(AnsCancelOneItem.nMsgID);
		length += Serializer.GetMessageLength(header) +
				Serializer.GetMessageLength(itemDeliveryResult);
		return length;
	}
	public String GetName() {			
		return "AnsCancelOneItem";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Wraps the whole array but starts at nOffset, so the result is the span read. For example,
	 * starting at 8 and ending at position 40 returns 32.
	 */
	public int Load(byte[] buff, int nOffset) throws IOException, XDRException {
		if (nOffset >= buff.length || nOffset < 0)
			throw new XDRException("AnsCancelOneItem.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(buff);
		bb.position(nOffset);
		if ((!bSubMessageFlag) && (AnsCancelOneItem.nMsgID != bb.getInt()))
			throw new XDRException("AnsCancelOneItem.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		Serializer.LoadMessage(bb, itemDeliveryResult);
		return bb.position() - nOffset;
	}

	public void Load(InputStream io) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(io);
		if ((!bSubMessageFlag) && (AnsCancelOneItem.nMsgID != dis.readInt()))
			throw new XDRException("AnsCancelOneItem.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, itemDeliveryResult);
	}

	/**
	 * DataOutputStream writes the ID as a big-endian int, which matches the default ByteBuffer
	 * order used by the array path.
	 */
	public void Save(OutputStream io) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(io);
		if (!bSubMessageFlag)
			dos.writeInt(AnsCancelOneItem.nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, itemDeliveryResult);
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		if (!bSubMessageFlag)
			bb.putInt(AnsCancelOneItem.nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveMessage(bb, itemDeliveryResult);

		byte[] data = buff;
		// Makes a copy only when fewer bytes were written than were allocated.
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
