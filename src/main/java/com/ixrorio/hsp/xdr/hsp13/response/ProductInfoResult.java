/*
 * Encodes and decodes the result of a product query for the XDR message layer, to and from a byte
 * array or a stream. The encoding holds a result code, a message string, an int count, then each
 * product nested through the Serializer message calls. Each nested ProductInfo carries its own
 * item list, so the size of one result grows with both levels of lists. The order is repeated in
 * the size, Load and Save methods, and the sub-message flag decides whether the message id int
 * comes first.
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
 * Result of a product query: code, message and the list of ProductInfo.
 */
public class ProductInfoResult implements IMessage {
	/**
	 * Leading id of a standalone result; the literal is repeated in the methods, so change every
	 * occurrence together.
	 */
	public static final int nMsgID = 107334650;
	public int code;
	public String message;
	/**
	 * Raw Vector: sizing and saving need each element to be an IMessage. Load fills it with
	 * ProductInfo objects only.
	 */
	public Vector productInfoList;
	private boolean bSubMessageFlag;

	public ProductInfoResult() {
		productInfoList = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 107334650;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(107334650);
		nLength += Serializer.GetIntLength(code);
		nLength += Serializer.GetStringLength(message, "");
		// Room for the element-count int written before the products, counted as 4 bytes.
		nLength += 4;
		for (int i = 0; i < productInfoList.size(); i++) {
			Object element = productInfoList.elementAt(i);
			// A null or non-message element makes sizing throw, so no length is returned for that
			// list.
			if (!(element instanceof IMessage))
				throw new XDRException(
					"ProductInfoResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
			nMaxLength += Serializer.GetIntLength(107334650);
		nMaxLength += Serializer.GetIntLength(code);
		nMaxLength += Serializer.GetStringMaxLength(message, "");
		nMaxLength += 4;
		for (int i = 0; i < productInfoList.size(); i++) {
			Object element = productInfoList.elementAt(i);
			if (!(element instanceof IMessage))
				throw new XDRException(
					"ProductInfoResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nMaxLength += Serializer.GetMessageLength((IMessage) element);
		}


		return nMaxLength;
	}

	public String GetName() {
		return "ProductInfoResult";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("ProductInfoResult.Load() - Invalid value of offset");
		// Offsets outside 0 to data.length - 1 throw before the id is read.
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		if (!bSubMessageFlag && 107334650 != buffer.getInt())
			throw new XDRException("ProductInfoResult.Load() - Invalid message identifier");
		code = Serializer.LoadInt(buffer);
		message = Serializer.LoadString(buffer, "");
		// Cleared so a reused result does not keep products from an earlier load.
		productInfoList.clear();
		int sz1 = Serializer.LoadInt(buffer);
		for (int i1 = 0; i1 < sz1; i1++) {
			// Each product is a fresh ProductInfo whose constructor gives it an empty item list
			// for its own Load to fill.
			ProductInfo value1 = new ProductInfo();
			Serializer.LoadMessage(buffer, value1);
			productInfoList.addElement(value1);
		}

		// Returns the bytes consumed. Loading from offset 12 up to position 500 returns 488.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		// Same checks and order as the byte-array Load, with no count returned; the caller's
		// stream is not closed.
		if (!bSubMessageFlag && 107334650 != dataInputStream.readInt())
			throw new XDRException("ProductInfoResult.Load() - Invalid message identifier");
		code = Serializer.LoadInt(dataInputStream);
		message = Serializer.LoadString(dataInputStream, "");
		productInfoList.clear();
		int sz1 = Serializer.LoadInt(dataInputStream);
		for (int i1 = 0; i1 < sz1; i1++) {
			ProductInfo value1 = new ProductInfo();
			Serializer.LoadMessage(dataInputStream, value1);
			productInfoList.addElement(value1);
		}

	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(107334650);
		Serializer.SaveInt(dataOutputStream, code);
		Serializer.SaveString(dataOutputStream, message, "");
		// Writes the count first; with no products, only 0 follows the message.
		Serializer.SaveInt(dataOutputStream, productInfoList.size());
		for (int i = 0; i < productInfoList.size(); i++) {
			Object element = productInfoList.elementAt(i);
			if (!(element instanceof IMessage))
				throw new XDRException(
					"ProductInfoResult.Save() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(dataOutputStream, (IMessage) element);
		}

	}

	public byte[] Save()
		throws IOException, XDRException {
		// Sized from GetMaxLength, then trimmed to the bytes written, so the result holds no
		// unused space.
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(107334650);
		Serializer.SaveInt(buffer, code);
		Serializer.SaveString(buffer, message, "");
		Serializer.SaveInt(buffer, productInfoList.size());
		for (int i = 0; i < productInfoList.size(); i++) {
			Object element = productInfoList.elementAt(i);
			if (!(element instanceof IMessage))
				throw new XDRException(
					"ProductInfoResult.Save() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(buffer, (IMessage) element);
		}

		int nNewDataLength = buffer.position();
		// A copy is made only when the written length differs from the allocated length.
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
