/*
 * Encodes and decodes one product with its list of item entries for the XDR message layer, to and
 * from a byte array or a stream. Six scalar or string fields come first, then an int element
 * count, then each element encoded through the Serializer message calls. Sizing and saving accept
 * any IMessage in the list and throw on anything else, but loading rebuilds the list only from
 * ItemInfo objects. The field order and the count-then-elements layout must match across the size,
 * Load and Save methods. The sub-message flag controls whether the message id int leads the
 * encoding.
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
 * Product on sale: id, name, description, information, price and currency, validity (epoch ms)
 * and the ItemInfo list it gives.
 */
public class ProductInfo implements IMessage {
	/**
	 * Leading id of a standalone product message; the methods use the literal, so update every
	 * occurrence together.
	 */
	public static final int nMsgID = 6511706;
	public String productId;
	public String productName;
	public String productDescription;
	public String productInformation;
	/**
	 * Encoded through the Serializer double calls, between the product information string and the
	 * currency string.
	 */
	public double price;
	public String currency;
	/**
	 * Together with validEndDate, written as longs straight after the currency.
	 */
	public long validStartDate;
	public long validEndDate;
	/**
	 * Raw Vector: sizing and saving cast each element to IMessage. After Load it holds only
	 * ItemInfo objects.
	 */
	public Vector itemInfoList;
	/**
	 * When true, the id is left out of sizing, saving and loading, so writer and reader must set
	 * it alike.
	 */
	private boolean bSubMessageFlag;

	public ProductInfo() {
		itemInfoList = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 6511706;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(6511706);
		nLength += Serializer.GetStringLength(productId, "");
		nLength += Serializer.GetStringLength(productName, "");
		nLength += Serializer.GetStringLength(productDescription, "");
		nLength += Serializer.GetStringLength(productInformation, "");
		nLength += Serializer.GetDoubleLength(price);
		nLength += Serializer.GetStringLength(currency, "");
		nLength += Serializer.GetLongLength(validStartDate);
		nLength += Serializer.GetLongLength(validEndDate);
		// Counts the element-count int that Save writes before the elements, taken here as 4
		// bytes.
		nLength += 4;
		for (int i = 0; i < itemInfoList.size(); i++) {
			Object element = itemInfoList.elementAt(i);
			// A null element also fails this check, because instanceof is false for null, so the
			// whole sizing call throws.
			if (!(element instanceof IMessage))
				throw new XDRException(
					"ProductInfo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((IMessage) element);
		}


		return nLength;
	}

	/**
	 * Upper bound Save() uses to size its buffer; strings count at their maximum encoded length.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(6511706);
		nMaxLength += Serializer.GetStringMaxLength(productId, "");
		nMaxLength += Serializer.GetStringMaxLength(productName, "");
		nMaxLength += Serializer.GetStringMaxLength(productDescription, "");
		nMaxLength += Serializer.GetStringMaxLength(productInformation, "");
		nMaxLength += Serializer.GetDoubleLength(price);
		nMaxLength += Serializer.GetStringMaxLength(currency, "");
		nMaxLength += Serializer.GetLongLength(validStartDate);
		nMaxLength += Serializer.GetLongLength(validEndDate);
		// Same 4-byte count prefix as in GetLength. The elements below are counted with
		// GetMessageLength, not a maximum.
		nMaxLength += 4;
		for (int i = 0; i < itemInfoList.size(); i++) {
			Object element = itemInfoList.elementAt(i);
			if (!(element instanceof IMessage))
				throw new XDRException(
					"ProductInfo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nMaxLength += Serializer.GetMessageLength((IMessage) element);
		}


		return nMaxLength;
	}

	public String GetName() {
		return "ProductInfo";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("ProductInfo.Load() - Invalid value of offset");
		// Offsets of data.length or more, or below zero, throw before reading.
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		// A wrong id throws before any field is touched; a failure later leaves earlier fields
		// overwritten.
		if (!bSubMessageFlag && 6511706 != buffer.getInt())
			throw new XDRException("ProductInfo.Load() - Invalid message identifier");
		productId = Serializer.LoadString(buffer, "");
		productName = Serializer.LoadString(buffer, "");
		productDescription = Serializer.LoadString(buffer, "");
		productInformation = Serializer.LoadString(buffer, "");
		price = Serializer.LoadDouble(buffer);
		currency = Serializer.LoadString(buffer, "");
		validStartDate = Serializer.LoadLong(buffer);
		validEndDate = Serializer.LoadLong(buffer);
		// The list is emptied first so that loading into a reused object replaces the items
		// instead of appending to them.
		itemInfoList.clear();
		// The count read here decides how many items follow. A count of 3 builds three ItemInfo
		// objects; 0 or a negative count leaves the list empty.
		int sz1 = Serializer.LoadInt(buffer);
		for (int i1 = 0; i1 < sz1; i1++) {
			ItemInfo value1 = new ItemInfo();
			Serializer.LoadMessage(buffer, value1);
			itemInfoList.addElement(value1);
		}

		// Bytes consumed since nOffset. From offset 0 to position 150, it returns 150.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 6511706 != dataInputStream.readInt())
			throw new XDRException("ProductInfo.Load() - Invalid message identifier");
		productId = Serializer.LoadString(dataInputStream, "");
		productName = Serializer.LoadString(dataInputStream, "");
		productDescription = Serializer.LoadString(dataInputStream, "");
		productInformation = Serializer.LoadString(dataInputStream, "");
		price = Serializer.LoadDouble(dataInputStream);
		currency = Serializer.LoadString(dataInputStream, "");
		validStartDate = Serializer.LoadLong(dataInputStream);
		validEndDate = Serializer.LoadLong(dataInputStream);
		// Cleared for the same reason as in the byte-array Load; the stream version returns no
		// count and leaves the stream open.
		itemInfoList.clear();
		int sz1 = Serializer.LoadInt(dataInputStream);
		for (int i1 = 0; i1 < sz1; i1++) {
			ItemInfo value1 = new ItemInfo();
			Serializer.LoadMessage(dataInputStream, value1);
			itemInfoList.addElement(value1);
		}

	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(6511706);
		Serializer.SaveString(dataOutputStream, productId, "");
		Serializer.SaveString(dataOutputStream, productName, "");
		Serializer.SaveString(dataOutputStream, productDescription, "");
		Serializer.SaveString(dataOutputStream, productInformation, "");
		Serializer.SaveDouble(dataOutputStream, price);
		Serializer.SaveString(dataOutputStream, currency, "");
		Serializer.SaveLong(dataOutputStream, validStartDate);
		Serializer.SaveLong(dataOutputStream, validEndDate);
		// The size is written before the elements. An empty list writes only the count 0, and Load
		// then reads no items.
		Serializer.SaveInt(dataOutputStream, itemInfoList.size());
		for (int i = 0; i < itemInfoList.size(); i++) {
			Object element = itemInfoList.elementAt(i);
			if (!(element instanceof IMessage))
				throw new XDRException(
					"ProductInfo.Save() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(dataOutputStream, (IMessage) element);
		}

	}

	public byte[] Save()
		throws IOException, XDRException {
		// Allocates the upper bound, writes the same layout as the stream Save, then trims.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(6511706);
		Serializer.SaveString(buffer, productId, "");
		Serializer.SaveString(buffer, productName, "");
		Serializer.SaveString(buffer, productDescription, "");
		Serializer.SaveString(buffer, productInformation, "");
		Serializer.SaveDouble(buffer, price);
		Serializer.SaveString(buffer, currency, "");
		Serializer.SaveLong(buffer, validStartDate);
		Serializer.SaveLong(buffer, validEndDate);
		Serializer.SaveInt(buffer, itemInfoList.size());
		for (int i = 0; i < itemInfoList.size(); i++) {
			Object element = itemInfoList.elementAt(i);
			if (!(element instanceof IMessage))
				throw new XDRException(
					"ProductInfo.Save() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(buffer, (IMessage) element);
		}

		int nNewDataLength = buffer.position();
		// If 40 of 64 allocated bytes were written, a 40-byte copy is returned; the buffer itself
		// is returned only when it was filled exactly.
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
