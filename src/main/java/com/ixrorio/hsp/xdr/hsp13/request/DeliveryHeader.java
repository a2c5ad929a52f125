/*
 * Serializes a delivery header made of two longs, an int and a string, in the order deliveryTxId,
 * memberNo, gameNo, requester, preceded by the message ID unless it is a sub message. The six
 * sizing, saving and loading methods each repeat that order, so a change to a field must be made
 * in all of them together.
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

public class DeliveryHeader implements IMessage {
	public static final int nMsgID = 66966586;

	public long deliveryTxId;
	public long memberNo;
	public int gameNo;
	/**
	 * The only field of variable size, and so the only one whose sizing differs between GetLength
	 * and GetMaxLength.
	 */
	public String requester;

	/**
	 * When true, no ID is written or expected; writer and reader must agree, or every field is
	 * read four bytes out of place.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return DeliveryHeader.nMsgID;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetLongLength(deliveryTxId);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetStringLength(requester, "");

		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetLongLength(deliveryTxId);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetStringMaxLength(requester, "");

		return nLength;
	}

	public String GetName() {
		return "DeliveryHeader";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from pos; a pos equal to buffer.length or below zero throws
	 * before anything is read.
	 */
	public int Load(byte[] buffer, int pos) throws IOException, XDRException {
		if (pos >= buffer.length || pos < 0) {
			throw new XDRException("DeliveryHeader.Load() - Invalid value of offset");
		}
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) byteBuffer).position(pos);

		if (!bSubMessageFlag) {
			if (DeliveryHeader.nMsgID != byteBuffer.getInt()) {
				throw new XDRException("DeliveryHeader.Load() - Invalid message identifier");
			}
		}

		// Read in the same order as written; deliveryTxId and memberNo are both longs, so swapping
		// them in one method would not fail but would quietly exchange their values.
		deliveryTxId = Serializer.LoadLong(byteBuffer);

		memberNo = Serializer.LoadLong(byteBuffer);

		gameNo = Serializer.LoadInt(byteBuffer);

		requester = Serializer.LoadString(byteBuffer, "");

		return byteBuffer.position() - pos;
	}

	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);
		if (!bSubMessageFlag) {
			if (DeliveryHeader.nMsgID != dis.readInt()) {
				throw new XDRException("DeliveryHeader.Load() - Invalid message identifier");
			}
		}

		deliveryTxId = Serializer.LoadLong(dis);

		memberNo = Serializer.LoadLong(dis);

		gameNo = Serializer.LoadInt(dis);

		requester = Serializer.LoadString(dis, "");

	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);
		if (!bSubMessageFlag) {
			dos.writeInt(DeliveryHeader.nMsgID);
		}

		Serializer.SaveLong(dos, deliveryTxId);

		Serializer.SaveLong(dos, memberNo);

		Serializer.SaveInt(dos, gameNo);

		Serializer.SaveString(dos, requester, "");

	}

	/**
	 * Fills a buffer of the upper-bound size, then trims it to the written length when the bound
	 * was too large.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag) {
			byteBuffer.putInt(DeliveryHeader.nMsgID);
		}

		Serializer.SaveLong(byteBuffer, deliveryTxId);

		Serializer.SaveLong(byteBuffer, memberNo);

		Serializer.SaveInt(byteBuffer, gameNo);

		Serializer.SaveString(byteBuffer, requester, "");

		if (byteBuffer.position() != buffer.length) {
			byte[] compactBuffer = new byte[byteBuffer.position()];

			System.arraycopy(buffer, 0, compactBuffer, 0, byteBuffer.position());

			return compactBuffer;
		} else {
			return buffer;
		}
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
}
