/*
 * Carries a log request: a header, a status string, an int status code, a long transaction ID,
 * then five strings for requester, device IP, log message, log data and receipt. An optional int
 * message ID leads the layout. The length, load and save methods all follow the same field order,
 * which a peer must share to read the bytes. GetMaxLength sizes the buffer used by the array Save.
 * The array Load reports how many bytes it used, so a caller can keep parsing after it.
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

public class ReqPaymentWriteLog implements IMessage {
	/**
	 * Compared against the first int read by both Load methods when the sub-message flag is false.
	 */
	public static final int nMsgID = 42076202;
	
	public ReqHeader header;
	public String paymentStatus;
	public int statusCode;
	/**
	 * Moved with the long calls LoadLong and SaveLong, unlike statusCode, which uses the int
	 * calls.
	 */
	public long txId;
	public String requester;
	public String deviceIp;
	public String logMessage;
	public String logData;
	public String receipt;
	private boolean bSubMessageFlag;

	public ReqPaymentWriteLog() {
		header = new ReqHeader();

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
		int ret = 0;

		if (!bSubMessageFlag) {
			ret += Serializer.GetIntLength(nMsgID);
		}

		ret += Serializer.GetMessageLength(header);
		ret += Serializer.GetStringLength(paymentStatus, "");
		ret += Serializer.GetIntLength(statusCode);
		// The int and long terms are the same calls in GetMaxLength, so the two sums differ only
		// in the five string terms.
		ret += Serializer.GetLongLength(txId);
		ret += Serializer.GetStringLength(requester, "");
		ret += Serializer.GetStringLength(deviceIp, "");
		ret += Serializer.GetStringLength(logMessage, "");
		ret += Serializer.GetStringLength(logData, "");
		ret += Serializer.GetStringLength(receipt, "");

		return ret;
	}
	
	public int GetMaxLength() throws XDRException {
		int ret = 0;

		if (!bSubMessageFlag) {
			ret += Serializer.GetIntLength(nMsgID);
		}

		ret += Serializer.GetMessageLength(header);
		ret += Serializer.GetStringMaxLength(paymentStatus, "");
		ret += Serializer.GetIntLength(statusCode);
		ret += Serializer.GetLongLength(txId);
		ret += Serializer.GetStringMaxLength(requester, "");
		ret += Serializer.GetStringMaxLength(deviceIp, "");
		ret += Serializer.GetStringMaxLength(logMessage, "");
		ret += Serializer.GetStringMaxLength(logData, "");
		ret += Serializer.GetStringMaxLength(receipt, "");

		return ret;
	}	

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#GetName()
	 */
	public String GetName() {
		return "ReqPaymentWriteLog";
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
		// Only the start offset is checked here; the remaining length is not checked before
		// reading begins.
		if (nOffset >= bytes.length || nOffset < 0)
			throw new XDRException("ReqPaymentWriteLog.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		byteBuffer.position(nOffset);

		if (bSubMessageFlag == false) {
			int nMessageIDtmp = byteBuffer.getInt();
			if (nMsgID != nMessageIDtmp)
				throw new XDRException("ReqPaymentWriteLog.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(byteBuffer, header);
		paymentStatus = Serializer.LoadString(byteBuffer, "");
		statusCode = Serializer.LoadInt(byteBuffer);
		// The long follows the int directly, and the five strings after it are read in the same
		// order Save writes them.
		txId = Serializer.LoadLong(byteBuffer);
		requester = Serializer.LoadString(byteBuffer, "");
		deviceIp = Serializer.LoadString(byteBuffer, "");
		logMessage = Serializer.LoadString(byteBuffer, "");
		logData = Serializer.LoadString(byteBuffer, "");
		receipt = Serializer.LoadString(byteBuffer, "");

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
				throw new XDRException("ReqPaymentWriteLog.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		paymentStatus = Serializer.LoadString(dis, "");
		statusCode = Serializer.LoadInt(dis);
		txId = Serializer.LoadLong(dis);
		requester = Serializer.LoadString(dis, "");
		deviceIp = Serializer.LoadString(dis, "");
		logMessage = Serializer.LoadString(dis, "");
		logData = Serializer.LoadString(dis, "");
		receipt = Serializer.LoadString(dis, "");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Save(java.io.OutputStream)
	 */
	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);

		// Skipped when the flag is set, which matches the Load methods, since they then read no
		// ID.
		if (bSubMessageFlag == false)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveString(dos, paymentStatus, "");
		Serializer.SaveInt(dos, statusCode);
		Serializer.SaveLong(dos, txId);
		Serializer.SaveString(dos, requester, "");
		Serializer.SaveString(dos, deviceIp, "");
		Serializer.SaveString(dos, logMessage, "");
		Serializer.SaveString(dos, logData, "");
		Serializer.SaveString(dos, receipt, "");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see XDR.IMessage#Save()
	 */
	public byte[] Save() throws IOException, XDRException {
		// The bound is computed from the field values as they are at this moment, so the fields
		// should not change between this call and the writes below.
		int maxLength = GetMaxLength();
		byte[] bytes = new byte[maxLength];
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		byte result[];

		if (bSubMessageFlag == false)
			byteBuffer.putInt(nMsgID);

		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveString(byteBuffer, paymentStatus, "");
		Serializer.SaveInt(byteBuffer, statusCode);
		Serializer.SaveLong(byteBuffer, txId);
		Serializer.SaveString(byteBuffer, requester, "");
		Serializer.SaveString(byteBuffer, deviceIp, "");
		Serializer.SaveString(byteBuffer, logMessage, "");
		Serializer.SaveString(byteBuffer, logData, "");
		Serializer.SaveString(byteBuffer, receipt, "");

		// Returns a trimmed copy when the bound overshoots; when every allocated byte was used,
		// the buffer is returned without copying.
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
		// The flag changes GetLength and GetMaxLength as well as every load and save, so set it
		// before calling any of them.
		bSubMessageFlag = bFlag;
	}
}
