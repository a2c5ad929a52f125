/*
 * Encodes one item-give record as a long sequence, a string item id and two ints, always in that
 * order, with an int id in front unless the sub-message flag is set. Each length, save and load
 * method walks those four fields in the same order, so adding or moving a field means editing all
 * six.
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

/**
 * One given item: delivery sequence, item id, quantity and result code.
 */
public class ItemGiveDetailForRB implements IMessage {
	public static final int nMsgID = 130517914;
	public long itemDeliverySequence;
	public String itemId;
	public int itemQuantity;
	public int result;
	/**
	 * When true, the leading id is neither counted, written nor checked, so an embedded record
	 * must be loaded with the same flag it was saved with.
	 */
	private boolean bSubMessageFlag;

	public ItemGiveDetailForRB() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 130517914;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(130517914);
		nLength += Serializer.GetLongLength(itemDeliverySequence);
		nLength += Serializer.GetStringLength(itemId, "");
		nLength += Serializer.GetIntLength(itemQuantity);
		nLength += Serializer.GetIntLength(result);

		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(130517914);
		nMaxLength += Serializer.GetLongLength(itemDeliverySequence);
		nMaxLength += Serializer.GetStringMaxLength(itemId, "");
		nMaxLength += Serializer.GetIntLength(itemQuantity);
		nMaxLength += Serializer.GetIntLength(result);

		return nMaxLength;
	}

	public String GetName() {
		return "ItemGiveDetailForRB";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset. An offset outside 0 to data.length - 1 fails before
	 * any read, and fewer than four bytes left for the id makes getInt throw
	 * BufferUnderflowException.
	 */
	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("ItemGiveDetailForRB.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		if (!bSubMessageFlag && 130517914 != buffer.getInt())
			throw new XDRException("ItemGiveDetailForRB.Load() - Invalid message identifier");
		itemDeliverySequence = Serializer.LoadLong(buffer);
		itemId = Serializer.LoadString(buffer, "");
		itemQuantity = Serializer.LoadInt(buffer);
		result = Serializer.LoadInt(buffer);
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 130517914 != dataInputStream.readInt())
			throw new XDRException("ItemGiveDetailForRB.Load() - Invalid message identifier");
		itemDeliverySequence = Serializer.LoadLong(dataInputStream);
		itemId = Serializer.LoadString(dataInputStream, "");
		itemQuantity = Serializer.LoadInt(dataInputStream);
		result = Serializer.LoadInt(dataInputStream);
	}

	/**
	 * DataOutputStream.writeInt writes the id big-endian, as ByteBuffer.putInt does by default in
	 * Save(), so the leading four bytes are identical whichever overload produced them.
	 */
	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(130517914);
		Serializer.SaveLong(dataOutputStream, itemDeliverySequence);
		Serializer.SaveString(dataOutputStream, itemId, "");
		Serializer.SaveInt(dataOutputStream, itemQuantity);
		Serializer.SaveInt(dataOutputStream, result);
	}

	public byte[] Save()
		throws IOException, XDRException {
		// Allocates the GetMaxLength bound and trims afterwards: with a bound of 30 and 26 bytes
		// written, a 26-byte copy is returned.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(130517914);
		Serializer.SaveLong(buffer, itemDeliverySequence);
		Serializer.SaveString(buffer, itemId, "");
		Serializer.SaveInt(buffer, itemQuantity);
		Serializer.SaveInt(buffer, result);
		int nNewDataLength = buffer.position();
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	/**
	 * Set this before Load or Save; changing it between the two adds or removes the leading id.
	 */
	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
