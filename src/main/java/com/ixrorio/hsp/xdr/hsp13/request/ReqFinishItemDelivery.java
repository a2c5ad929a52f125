/*
 * Serializes and parses a request holding a header, a delivery header and a list of long values,
 * written as a count followed by each value. GetMaxLength sizes the buffer for the byte-array
 * Save, which trims the result to the written length. Both Load methods read the same order back
 * after checking the leading message ID. Because the list holds raw Objects, every sizing and
 * saving path checks that each element is a Long and throws XDRException otherwise. The
 * sub-message flag drops the ID from all these paths.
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
import java.util.Vector;

public class ReqFinishItemDelivery implements IMessage {

	public final static int nMsgID = 191471914;
	public ReqHeader header;

	public DeliveryHeader deliveryHeader;

	/**
	 * Raw Vector whose elements must all be Long, or sizing and saving fail.
	 */
	public Vector itemDeliverySequences;

	private boolean bSubMessageFlag = false;

	/**
	 * The nested messages exist before any Load because Load fills these instances in place
	 * instead of replacing them.
	 */
	public ReqFinishItemDelivery() {

		header = new ReqHeader();
		deliveryHeader = new DeliveryHeader();
		itemDeliverySequences = new Vector();
	}

	public int GetID() {

		return nMsgID;
	}

	public int GetLength() throws XDRException {

		int nLen = 0;
		if (!bSubMessageFlag) {
			nLen += Serializer.GetIntLength(nMsgID);
		}
		nLen += Serializer.GetMessageLength(header);
		nLen += Serializer.GetMessageLength(deliveryHeader);

		// Fixed four bytes for the element count, which the save methods write with SaveInt before
		// the values.
		nLen += 4;

		// Each value adds its own long length. For example, three Longs add three GetLongLength
		// results after the count, and an empty list contributes only the count.
		for (int i = 0; i < itemDeliverySequences.size(); i++) {

			Object obj = itemDeliverySequences.elementAt(i);

			if (!(obj instanceof Long)) {
				throw new XDRException(
						"ReqFinishItemDelivery.GetLength() - "
								+ "Invalid element type. Element type must be Long.");
			}

			nLen += Serializer.GetLongLength(((Long) obj).longValue());

		}

		return nLen;

	}

	/**
	 * Computes the same sum as GetLength; Save() uses it to allocate its buffer.
	 */
	public int GetMaxLength() throws XDRException {

		int nLen = 0;
		if (!bSubMessageFlag) {
			nLen += Serializer.GetIntLength(nMsgID);
		}
		nLen += Serializer.GetMessageLength(header);
		nLen += Serializer.GetMessageLength(deliveryHeader);

		nLen += 4;

		for (int i = 0; i < itemDeliverySequences.size(); i++) {

			Object obj = itemDeliverySequences.elementAt(i);

			if (!(obj instanceof Long)) {
				throw new XDRException(
						"ReqFinishItemDelivery.GetLength() - "
								+ "Invalid element type. Element type must be Long.");
			}

			nLen += Serializer.GetLongLength(((Long) obj).longValue());

		}

		return nLen;
	}

	public String GetName() {

		return "ReqFinishItemDelivery";
	}

	public boolean GetSubMessageFlag() {

		return bSubMessageFlag;
	}

	public int Load(byte byData[], int nOffset) throws IOException,
			XDRException {

		int nLen = 0;

		// Rejects negative offsets and offsets at or past the end of the array before any read.
		if ((nOffset >= byData.length) || (nOffset < 0))
			throw new XDRException("ReqFinishItemDelivery.Load() - "
					+ "Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(byData);
		buf.position(nOffset);

		if (!bSubMessageFlag) {
			if (nMsgID != buf.getInt()) {
				throw new XDRException("ReqFinishItemDelivery.Load() - "
						+ "Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buf, header);
		Serializer.LoadMessage(buf, deliveryHeader);
		// Cleared first so that loading into a reused object replaces the old values instead of
		// appending to them.
		itemDeliverySequences.clear();
		// A zero or negative count leaves the list empty, because the loop body never runs.
		int nCount = Serializer.LoadInt(buf);
		for (int i = 0; i < nCount; i++) {
			Long obj = new Long(Serializer.LoadLong(buf));
			itemDeliverySequences.addElement(obj);
		}

		// Bytes consumed from nOffset, so a caller can continue at the next message in the array.
		nLen = buf.position() - nOffset;

		return nLen;
	}

	public void Load(InputStream in) throws IOException, XDRException {

		DataInputStream dis = new DataInputStream(in);

		if (!bSubMessageFlag)

			if (nMsgID != dis.readInt())
				throw new XDRException("ReqFinishItemDelivery.Load() - "
						+ "Invalid message identifier");

		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, deliveryHeader);
		// The stream form also clears the list before refilling it, for the same reuse reason.
		itemDeliverySequences.clear();
		int nCount = Serializer.LoadInt(dis);
		for (int i = 0; i < nCount; i++) {
			Long obj = new Long(Serializer.LoadLong(dis));
			itemDeliverySequences.addElement(obj);
		}
	}

	public void Save(OutputStream out) throws IOException, XDRException {

		DataOutputStream dos = new DataOutputStream(out);
		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, deliveryHeader);
		// The count comes from the current size and is written before the loop checks element
		// types, so a bad element fails after part of the message is already on the stream.
		Serializer.SaveInt(dos, itemDeliverySequences.size());
		for (int i = 0; i < itemDeliverySequences.size(); i++) {
			Object obj = itemDeliverySequences.elementAt(i);

			if (!(obj instanceof Long)) {
				throw new XDRException(
						"ReqFinishItemDelivery.GetLength() - "
								+ "Invalid element type. Element type must be Long.");
			}

			Serializer.SaveLong(dos, ((Long) obj).longValue());

		}
	}

	public byte[] Save() throws IOException, XDRException {

		int nLen = GetMaxLength();
		byte[] byData = new byte[nLen];
		ByteBuffer buf = ByteBuffer.wrap(byData);

		if (!bSubMessageFlag)
			buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		Serializer.SaveMessage(buf, deliveryHeader);
		Serializer.SaveInt(buf, itemDeliverySequences.size());
		for (int i = 0; i < itemDeliverySequences.size(); i++) {
			Object obj = itemDeliverySequences.elementAt(i);

			if (!(obj instanceof Long)) {
				throw new XDRException(
						"ReqFinishItemDelivery.GetLength() - "
								+ "Invalid element type. Element type must be Long.");
			}

			Serializer.SaveLong(buf, ((Long) obj).longValue());

		}

		// Trims the array when fewer bytes were written than GetMaxLength reserved.
		if (buf.position() != byData.length) {

			byte[] byTemp = new byte[buf.position()];

			System.arraycopy(byData, 0, byTemp, 0, buf.position());

			byData = byTemp;
		}

		return byData;
	}

	public void SetSubMessageFlag(boolean bFlag) {

		bSubMessageFlag = bFlag;
	}

}
