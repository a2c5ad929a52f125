/*
 * Holds a payment outcome (a status string, a long transaction id and four more strings) and
 * serializes it through the XDR Serializer. Every length, Load and Save method visits the fields
 * in one fixed order, with the status before the transaction id, and that order is the wire
 * format. A leading nMsgID integer is written and checked unless the sub-message flag is set.
 * Save() writes into an upper-bound buffer from GetMaxLength and trims it to the bytes actually
 * produced.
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

public class PaymentResult implements IMessage {

	/**
	 * When true, the identifier prefix is skipped in sizing, writing and reading; both ends must
	 * agree, or the payload is read shifted by the identifier's width.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Identifier checked by both Load methods before any field is decoded.
	 */
	public static final int nMsgID = 124691146;

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Exact encoded size in wire order; the identifier is counted only when this is not a
	 * sub-message.
	 */
	public int GetLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag == false) {
			length = length + Serializer.GetIntLength(nMsgID);
		}
		length = length + Serializer.GetStringLength(paymentStatus,"");
		length = length + Serializer.GetLongLength(txId);
		length = length + Serializer.GetStringLength(productId,"");
		length = length + Serializer.GetStringLength(message,"");
		length = length + Serializer.GetStringLength(jsonInfos,"");
		length = length + Serializer.GetStringLength(returnUrl,"");
		return length;
	}

	public int GetMaxLength() throws XDRException {
		int length = 0;
		if (bSubMessageFlag == false) {
			length = length + Serializer.GetIntLength(nMsgID);
		}
		length = length + Serializer.GetStringMaxLength(paymentStatus,"");
		length = length + Serializer.GetLongLength(txId);
		length = length + Serializer.GetStringMaxLength(productId,"");
		length = length + Serializer.GetStringMaxLength(message,"");
		length = length + Serializer.GetStringMaxLength(jsonInfos,"");
		length = length + Serializer.GetStringMaxLength(returnUrl,"");
		return length;
	}

	public String GetName() {
		return "PaymentResult";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Offsets below zero or at or past buf.length throw before any decoding. The return value is
	 * the bytes consumed from offset, which a caller can use to step to whatever follows in buf.
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		if ((offset >= buf.length) || (offset < 0)) {
			
				throw new XDRException("PaymentResult.Load() - Invalid value of offset");
		}
		java.nio.ByteBuffer oByteBuffer = java.nio.ByteBuffer.wrap(buf);
		oByteBuffer.position(offset);
		if (bSubMessageFlag == false) {
		
			int id = oByteBuffer.getInt();
			if (nMsgID != id)
				throw new XDRException("PaymentResult.Load() - Invalid message identifier");
		}
		// The string comes before the long here, unlike the member record, and every other method
		// must keep this order.
		paymentStatus = Serializer.LoadString(oByteBuffer,"");
		txId = Serializer.LoadLong(oByteBuffer);
		productId = Serializer.LoadString(oByteBuffer,"");
		message = Serializer.LoadString(oByteBuffer,"");
		jsonInfos = Serializer.LoadString(oByteBuffer,"");
		returnUrl = Serializer.LoadString(oByteBuffer,"");
		return oByteBuffer.position() - offset;
	}

	/**
	 * Reads the same layout from a stream; the DataInputStream wrapper is not closed, so closing
	 * the source stays with the caller.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream oIS = new DataInputStream(in);
		if (bSubMessageFlag == false) {
		
			int id = oIS.readInt();
			if (nMsgID != id)
				throw new XDRException("PaymentResult.Load() - Invalid message identifier");
		}
		paymentStatus = Serializer.LoadString(oIS,"");
		txId = Serializer.LoadLong(oIS);
		productId = Serializer.LoadString(oIS,"");
		message = Serializer.LoadString(oIS,"");
		jsonInfos = Serializer.LoadString(oIS,"");
		returnUrl = Serializer.LoadString(oIS,"");
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream oDOS = new DataOutputStream(out);
		if (bSubMessageFlag == false) {
		
			oDOS.writeInt(nMsgID);
		}
		Serializer.SaveString(oDOS,paymentStatus,"");
		Serializer.SaveLong(oDOS,txId);
		Serializer.SaveString(oDOS,productId,"");
		Serializer.SaveString(oDOS,message,"");
		Serializer.SaveString(oDOS,jsonInfos,"");
		Serializer.SaveString(oDOS,returnUrl,"");
	}

	/**
	 * Writing stops wherever the serializer leaves the position; if that is short of the max
	 * bound, the array is copied down, so the result length equals the value GetLength reports for
	 * the same fields.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] data = new byte[ GetMaxLength() ];
		java.nio.ByteBuffer oByteBuffer = java.nio.ByteBuffer.wrap(data);
		if (bSubMessageFlag == false) {
		
			oByteBuffer.putInt(nMsgID);
		}
		Serializer.SaveString(oByteBuffer,paymentStatus,"");
		Serializer.SaveLong(oByteBuffer,txId);
		Serializer.SaveString(oByteBuffer,productId,"");
		Serializer.SaveString(oByteBuffer,message,"");
		Serializer.SaveString(oByteBuffer,jsonInfos,"");
		Serializer.SaveString(oByteBuffer,returnUrl,"");
		if (oByteBuffer.position() != data.length) {
			byte[] data2 = new byte[oByteBuffer.position()];
			System.arraycopy(data, 0, data2, 0, oByteBuffer.position());
			data = data2;
		}		
		return data;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}


	/**
	 * Public payload fields, read and written directly by callers between Load and Save calls.
	 */
	public String paymentStatus;
	public long txId;
	public String productId;
	public String message;
	public String jsonInfos;
	public String returnUrl;
}
