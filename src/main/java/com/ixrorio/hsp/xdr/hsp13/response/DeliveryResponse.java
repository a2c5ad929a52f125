/*
 * Serializes a delivery outcome and reads it back. Every length, Save and Load method walks the
 * fields in one fixed order, so reordering any call in one method shifts every later field against
 * the others. Each of the three lists carries its own count, so the code sets no rule that they
 * have equal sizes; pairing them by index is left to callers. GetMaxLength counts strings at their
 * maximum so Save() can allocate before writing and trim afterwards, and the sub-message flag must
 * be set beforehand to decide whether the ID is present.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * Item delivery outcome: code, parallel lists of item ids, delivery sequences and quantities, and the
 * delivery receipt.
 */
public class DeliveryResponse implements IMessage {
	/**
	 * Must match the literal in GetID, Load and Save, or Load rejects this class's own output.
	 */
	public static final int nMsgID = 241454202;
	public int code;
	public Vector itemIds;
	public Vector itemDeliverySequences;
	public Vector itemQuantities;
	/**
	 * Not set by the constructor, so it stays null until assigned or loaded, as code stays zero.
	 */
	public String deliveryReceipt;
	/**
	 * False by default so a standalone message carries its ID; set true when this message is
	 * embedded in another.
	 */
	private boolean bSubMessageFlag;

	public DeliveryResponse() {
		itemIds = new Vector();
		itemDeliverySequences = new Vector();
		itemQuantities = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 241454202;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(241454202);
		nLength += Serializer.GetIntLength(code);
		// Four bytes for the itemIds count; each of the two lists after it gets its own four-byte
		// count too.
		nLength += 4;
		for (int i = 0; i < itemIds.size(); i++) {
			Object element = itemIds.elementAt(i);
			// Any non-String element, null included, throws here, before Save() allocates
			// anything.
			if (!(element instanceof String))
				throw new XDRException(
					"DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			nLength += Serializer.GetStringLength((String) element, "");
		}

		nLength += 4;
		for (int i = 0; i < itemDeliverySequences.size(); i++) {
			Object element = itemDeliverySequences.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"DeliveryResponse.GetLength() - Invalid element type. Element type must be Long.");
			nLength += Serializer.GetLongLength(((Long) element).longValue());
		}

		nLength += 4;
		for (int i = 0; i < itemQuantities.size(); i++) {
			Object element = itemQuantities.elementAt(i);
			if (!(element instanceof Integer))
				throw new XDRException(
					"DeliveryResponse.GetLength() - Invalid element type. Element type must be Integer.");
			nLength += Serializer.GetIntLength(((Integer) element).intValue());
		}

		// The receipt is the last field and is counted after all three lists, matching Save and
		// Load.
		nLength += Serializer.GetStringLength(deliveryReceipt, "");

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(241454202);
		nMaxLength += Serializer.GetIntLength(code);
		nMaxLength += 4;
		for (int i = 0; i < itemIds.size(); i++) {
			Object element = itemIds.elementAt(i);
			if (!(element instanceof String))
				throw new XDRException(
					"DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			// This is where the maximum differs from GetLength: strings count at
			// GetStringMaxLength, so the total can exceed what Save() writes, which is why Save()
			// trims its result.
			nMaxLength += Serializer.GetStringMaxLength((String) element, "");
		}

		nMaxLength += 4;
		for (int i = 0; i < itemDeliverySequences.size(); i++) {
			Object element = itemDeliverySequences.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"DeliveryResponse.GetLength() - Invalid element type. Element type must be Long.");
			nMaxLength += Serializer.GetLongLength(((Long) element).longValue());
		}

		nMaxLength += 4;
		for (int i = 0; i < itemQuantities.size(); i++) {
			Object element = itemQuantities.elementAt(i);
			if (!(element instanceof Integer))
				throw new XDRException(
					"DeliveryResponse.GetLength() - Invalid element type. Element type must be Integer.");
			nMaxLength += Serializer.GetIntLength(((Integer) element).intValue());
		}

		nMaxLength += Serializer.GetStringMaxLength(deliveryReceipt, "");

		return nMaxLength;
	}

	public String GetName() {
		return "DeliveryResponse";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// Offsets below zero or at or past the end throw, so an empty array always fails.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("DeliveryResponse.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// Only a standalone message starts with the four-byte ID; when nested, code is the first
		// field read.
		if (!bSubMessageFlag && 241454202 != buffer.getInt())
			throw new XDRException("DeliveryResponse.Load() - Invalid message identifier");
		code = Serializer.LoadInt(buffer);
		// Each list is cleared before refilling so a reload replaces rather than appends; a
		// failure partway leaves the lists filled up to that point.
		itemIds.clear();
		int sz1 = Serializer.LoadInt(buffer);
		for (int i1 = 0; i1 < sz1; i1++) {
			itemIds.addElement(Serializer.LoadString(buffer, ""));
		}

		itemDeliverySequences.clear();
		int sz2 = Serializer.LoadInt(buffer);
		for (int i2 = 0; i2 < sz2; i2++) {
			itemDeliverySequences.addElement(Long.valueOf(Serializer.LoadLong(buffer)));
		}

		itemQuantities.clear();
		int sz3 = Serializer.LoadInt(buffer);
		for (int i3 = 0; i3 < sz3; i3++) {
			itemQuantities.addElement(Integer.valueOf(Serializer.LoadInt(buffer)));
		}

		// Read last, after all three lists, the same position it has in both Save methods.
		deliveryReceipt = Serializer.LoadString(buffer, "");
		// Bytes consumed from nOffset; starting at 4 and ending at 90 returns 86.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		// readInt throws EOFException when the stream ends before the ID is complete.
		if (!bSubMessageFlag && 241454202 != dataInputStream.readInt())
			throw new XDRException("DeliveryResponse.Load() - Invalid message identifier");
		code = Serializer.LoadInt(dataInputStream);
		itemIds.clear();
		int sz1 = Serializer.LoadInt(dataInputStream);
		for (int i1 = 0; i1 < sz1; i1++) {
			itemIds.addElement(Serializer.LoadString(dataInputStream, ""));
		}

		itemDeliverySequences.clear();
		int sz2 = Serializer.LoadInt(dataInputStream);
		for (int i2 = 0; i2 < sz2; i2++) {
			itemDeliverySequences.addElement(Long.valueOf(Serializer.LoadLong(dataInputStream)));
		}

		itemQuantities.clear();
		int sz3 = Serializer.LoadInt(dataInputStream);
		for (int i3 = 0; i3 < sz3; i3++) {
			itemQuantities.addElement(Integer.valueOf(Serializer.LoadInt(dataInputStream)));
		}

		deliveryReceipt = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		// Writes directly, so a wrong-typed element in a later list throws after the code and
		// earlier lists are already on the stream.
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(241454202);
		Serializer.SaveInt(dataOutputStream, code);
		Serializer.SaveInt(dataOutputStream, itemIds.size());
		for (int i = 0; i < itemIds.size(); i++) {
			Object element = itemIds.elementAt(i);
			if (!(element instanceof String))
				throw new XDRException(
					"DeliveryResponse.Save() - Invalid element type. Element type must be String.");
			Serializer.SaveString(dataOutputStream, (String) element, "");
		}

		Serializer.SaveInt(dataOutputStream, itemDeliverySequences.size());
		for (int i = 0; i < itemDeliverySequences.size(); i++) {
			Object element = itemDeliverySequences.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"DeliveryResponse.Save() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(dataOutputStream, ((Long) element).longValue());
		}

		Serializer.SaveInt(dataOutputStream, itemQuantities.size());
		for (int i = 0; i < itemQuantities.size(); i++) {
			Object element = itemQuantities.elementAt(i);
			if (!(element instanceof Integer))
				throw new XDRException(
					"DeliveryResponse.Save() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(dataOutputStream, ((Integer) element).intValue());
		}

		Serializer.SaveString(dataOutputStream, deliveryReceipt, "");
	}

	public byte[] Save()
		throws IOException, XDRException {
		// Strings were counted at their maximum, so this array can be larger than what follows
		// writes.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(241454202);
		Serializer.SaveInt(buffer, code);
		Serializer.SaveInt(buffer, itemIds.size());
		for (int i = 0; i < itemIds.size(); i++) {
			Object element = itemIds.elementAt(i);
			if (!(element instanceof String))
				throw new XDRException(
					"DeliveryResponse.Save() - Invalid element type. Element type must be String.");
			Serializer.SaveString(buffer, (String) element, "");
		}

		Serializer.SaveInt(buffer, itemDeliverySequences.size());
		for (int i = 0; i < itemDeliverySequences.size(); i++) {
			Object element = itemDeliverySequences.elementAt(i);
			if (!(element instanceof Long))
				throw new XDRException(
					"DeliveryResponse.Save() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(buffer, ((Long) element).longValue());
		}

		Serializer.SaveInt(buffer, itemQuantities.size());
		for (int i = 0; i < itemQuantities.size(); i++) {
			Object element = itemQuantities.elementAt(i);
			if (!(element instanceof Integer))
				throw new XDRException(
					"DeliveryResponse.Save() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(buffer, ((Integer) element).intValue());
		}

		Serializer.SaveString(buffer, deliveryReceipt, "");
		// Below data.length whenever a string encoded shorter than its maximum; the copy then
		// returns only the written prefix.
		int nNewDataLength = buffer.position();
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	public void SetSubMessageFlag(boolean bSubFlag) {
		// Set between whole calls only, since it changes whether the ID is read or written.
		bSubMessageFlag = bSubFlag;
	}
}
