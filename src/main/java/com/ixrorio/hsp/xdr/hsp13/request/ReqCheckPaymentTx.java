/*
 * Encodes and decodes a payment-transaction check request made of two nested messages: a header
 * and PaymentReqCommonData. Both are written and read through Serializer's message calls, after an
 * identifier that is present only when the sub-message flag is false. GetLength and GetMaxLength
 * add the same parts, so Save()'s buffer matches what it writes. Load(byte[], int) reports how
 * many bytes it took from the array.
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

/**
 * <pre>

 struct ReqCheckPaymentTx {
	ReqHeader				header;
	PaymentReqCommonData	commonData;
 };

 </pre>
 */
public class ReqCheckPaymentTx implements IMessage {
	/**
	 * The int cast here and in GetID and Load does not change the value, since the literal is
	 * already an int.
	 */
	public static final int nMsgID = (int) 0x0584564A;

	public ReqHeader header;
	public PaymentReqCommonData commonData;

	private boolean bSubMessageFlag;

	public ReqCheckPaymentTx()
	{
		bSubMessageFlag = false;
		this.header = new ReqHeader();
		// Both nested parts exist from construction, so Save works on a new object and Load fills
		// these instances in place rather than replacing them.
		this.commonData = new PaymentReqCommonData();
	}

	public int GetID() {
		return (int) nMsgID;
	}

	public String GetName() {
		return "ReqCheckPaymentTx";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.commonData);

		return nLength;
	}

	public byte[] Save() throws IOException, XDRException {
		// The nested messages set the size, and the result is copied into a shorter array only if
		// fewer bytes were written than allocated.
		byte[] source = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(source);

		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		Serializer.SaveMessage(bb, this.header);
		Serializer.SaveMessage(bb, this.commonData);

		int nLength = bb.position();
		byte[] byteStream = source;
		if (nLength != source.length)
		{
			byte[] dest = new byte[nLength];
			System.arraycopy(source, 0, dest, 0, nLength);
			byteStream = dest;
		}
        return byteStream;
	}

	public void Save(OutputStream stream) throws IOException, XDRException {
		DataOutputStream outStream = new DataOutputStream(stream);

		if (!bSubMessageFlag) {
			outStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(outStream, this.header);
		Serializer.SaveMessage(outStream, this.commonData);
	}

	public void Load(InputStream stream) throws IOException, XDRException {
		DataInputStream inStream = new DataInputStream(stream);
		int nBSONDataID = 0;

		if (!bSubMessageFlag) {
			nBSONDataID = inStream.readInt();
			if (nBSONDataID != (int) nMsgID)
				throw new XDRException(GetName() + ".Load() - Invalid message identifier"); 
		}
		Serializer.LoadMessage(inStream, this.header);
		Serializer.LoadMessage(inStream, this.commonData);
	}

	public int Load(byte[] source, int nStart) throws IOException,
			XDRException {
		// The offset must lie in 0 to source.length - 1, otherwise XDRException is thrown before
		// the buffer is created.
		if (nStart >= source.length || nStart < 0) {
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(source);
		((Buffer) bb).position(nStart);

		int nBSONDataID = 0;
		if (!bSubMessageFlag) {
			nBSONDataID = bb.getInt();
			if (nBSONDataID != (int) nMsgID) {
				throw new XDRException(GetName()
						+ ".Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(bb, this.header);
		Serializer.LoadMessage(bb, this.commonData);

		// Consumed length from nStart; with the flag set, the identifier's bytes are not part of
		// it.
		return bb.position() - nStart;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.commonData);

		return nLength;
	}
}
