/*
 * Holds one request made of a header, common payment data and three strings, and converts it to
 * and from a byte layout. The layout starts with an optional int message ID, then the header and
 * common data as nested messages, then data, receipt and deviceIp in that order. Every length,
 * load and save method walks the fields in this same order, so adding or moving a field means
 * changing all six methods together. The sub-message flag decides whether the ID prefix is written
 * and expected, so sender and receiver must agree on it before calling Save or Load.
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

public class ReqPaymentAddItemByMashup implements IMessage {
	/**
	 * Written first on a top-level message and compared on load; a mismatch makes Load throw
	 * instead of parsing the rest.
	 */
	public static final int nMsgID = 41879162;
	
	public ReqHeader header;
	public PaymentReqCommonData commonData;
	public String data;
	public String receipt;
	public String deviceIp;
	/**
	 * When true, the message is nested inside another, so the ID prefix is left out of lengths,
	 * loads and saves. It starts false.
	 */
	private boolean bSubMessageFlag;

	public ReqPaymentAddItemByMashup() {
		header = new ReqHeader();
		// Both nested messages are created here so the length, load and save methods can pass them
		// straight to the serializer.
		commonData = new PaymentReqCommonData();

		bSubMessageFlag = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#GetID()
	 */
	public int GetID() {
		return nMsgID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#GetLength()
	 */
	public int GetLength() throws XDRException {
		// Sums the size of each field as it would be written now; only the three string terms
		// differ from GetMaxLength.
		int ret = 0;

		if (!bSubMessageFlag) {
			ret += Serializer.GetIntLength(nMsgID);
		}

		ret += Serializer.GetMessageLength(header);
		ret += Serializer.GetMessageLength(commonData);
		ret += Serializer.GetStringLength(data, "");
		ret += Serializer.GetStringLength(receipt, "");
		ret += Serializer.GetStringLength(deviceIp, "");

		return ret;
	}
	
	/**
	 * Upper bound that the array Save uses to size its buffer before writing.
	 */
	public int GetMaxLength() throws XDRException {
		int ret = 0;

		if (!bSubMessageFlag) {
			ret += Serializer.GetIntLength(nMsgID);
		}

		ret += Serializer.GetMessageLength(header);
		ret += Serializer.GetMessageLength(commonData);
		ret += Serializer.GetStringMaxLength(data, "");
		ret += Serializer.GetStringMaxLength(receipt, "");
		ret += Serializer.GetStringMaxLength(deviceIp, "");

		return ret;
	}	

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#GetName()
	 */
	public String GetName() {
		return "ReqPaymentAddItemByMashup";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#GetSubMessageFlag()
	 */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Load(byte[], int)
	 */
	public int Load(byte[] bytes, int nOffset) throws IOException, XDRException {
		// An offset equal to the array length is rejected too, so an empty array always throws
		// here.
		if (nOffset >= bytes.length || nOffset < 0)
			throw new XDRException("ReqPaymentAddItemByMashup.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		byteBuffer.position(nOffset);

		if (bSubMessageFlag == false) {
			// ByteBuffer reads big-endian by default, like DataInputStream, so both Load paths
			// read the ID the same way.
			int nMessageIDtmp = byteBuffer.getInt();
			if (nMsgID != nMessageIDtmp)
				throw new XDRException("ReqPaymentAddItemByMashup.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(byteBuffer, header);
		Serializer.LoadMessage(byteBuffer, commonData);
		data = Serializer.LoadString(byteBuffer, "");
		receipt = Serializer.LoadString(byteBuffer, "");
		deviceIp = Serializer.LoadString(byteBuffer, "");

		// Returns the bytes consumed so a caller can step to the next message. For example,
		// starting at offset 10 and ending at position 58 gives 48.
		return byteBuffer.position() - nOffset;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Load(java.io.InputStream)
	 */
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(is);

		if (bSubMessageFlag == false) {
			int nMessageIDtmp = dis.readInt();
			if (nMsgID != nMessageIDtmp)
				throw new XDRException("ReqPaymentAddItemByMashup.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, commonData);
		data = Serializer.LoadString(dis, "");
		receipt = Serializer.LoadString(dis, "");
		deviceIp = Serializer.LoadString(dis, "");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Save(java.io.OutputStream)
	 */
	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);

		if (bSubMessageFlag == false)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, commonData);
		Serializer.SaveString(dos, data, "");
		Serializer.SaveString(dos, receipt, "");
		Serializer.SaveString(dos, deviceIp, "");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Save()
	 */
	public byte[] Save() throws IOException, XDRException {
		// Writes into a buffer of the worst-case size, and the check below copies out just the
		// bytes written when fewer were used.
		int maxLength = GetMaxLength();
		byte[] bytes = new byte[maxLength];
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		byte result[];

		if (bSubMessageFlag == false)
			byteBuffer.putInt(nMsgID);

		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveMessage(byteBuffer, commonData);
		Serializer.SaveString(byteBuffer, data, "");
		Serializer.SaveString(byteBuffer, receipt, "");
		Serializer.SaveString(byteBuffer, deviceIp, "");
		
		if(byteBuffer.position() != bytes.length)
		{
			result = new byte[byteBuffer.position()];
			System.arraycopy(bytes,0,result,0,byteBuffer.position());
		}else
		{
			result = bytes;
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#SetSubMessageFlag(boolean)
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
}
