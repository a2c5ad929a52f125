/*
 * Encodes and decodes one request message as a flat field sequence: an optional 4-byte message
 * identifier, a nested request header, nested payment common data, then receiverMemberNo, data,
 * requestTime, five text fields, the isPurchaseLimit flag and ixrorioId. GetLength and
 * GetMaxLength size the encoding, the two Load methods fill the public fields from a byte array or
 * a stream, and the two Save methods write them to a stream or to a freshly sized array. All of
 * these visit the fields in one fixed order, which is the wire layout, so adding or moving a field
 * means changing every method together.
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

public class ReqPreparePayment implements IMessage {
	/**
	 * Written as the first four bytes unless the sub-message flag is set; both Load methods reject
	 * input whose leading int differs from it.
	 */
	public static final int nMsgID = 64488250;
	public com.ixrorio.hsp.xdr.hsp13.request.ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
	public com.ixrorio.hsp.xdr.hsp13.request.PaymentReqCommonData commonData = new com.ixrorio.hsp.xdr.hsp13.request.PaymentReqCommonData();
	public long receiverMemberNo;
	public String data;
	public long requestTime;
	public String countryCode;
	public String marketCode;
	public String operatorCode;
	public String gameClientVersion;
	public String deviceIp;
	public boolean isPurchaseLimit;
	public String ixrorioId;
	/**
	 * When true, sizing, loading and saving all skip the identifier prefix, so writer and reader
	 * must use the same setting or every later field is misread.
	 */
	private boolean bSubMessageFlag = false;
	public ReqPreparePayment() {
	}
	public String GetName() {
		return "ReqPreparePayment";
	}
	public int GetID() {
		// Returns the same literal as nMsgID; the two must stay equal.
		return 64488250;
	}
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}

	/**
	 * Sums each field's encoded size in wire order, counting the identifier only when this is not
	 * a sub-message.
	 */
	public int GetLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetMessageLength(commonData);
		len += Serializer.GetLongLength(receiverMemberNo);
		len += Serializer.GetStringLength(data, "");
		len += Serializer.GetLongLength(requestTime);
		len += Serializer.GetStringLength(countryCode, "");
		len += Serializer.GetStringLength(marketCode, "");
		len += Serializer.GetStringLength(operatorCode, "");
		len += Serializer.GetStringLength(gameClientVersion, "");
		len += Serializer.GetStringLength(deviceIp, "");
		len += Serializer.GetBooleanLength(isPurchaseLimit);
		len += Serializer.GetStringLength(ixrorioId, "");
		return len;
	}

	/**
	 * Same walk as GetLength, but strings are counted at their maximum size; Save() allocates
	 * exactly this many bytes, so it must never be smaller than what Save writes.
	 */
	public int GetMaxLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetMessageLength(commonData);
		len += Serializer.GetLongLength(receiverMemberNo);
		len += Serializer.GetStringMaxLength(data, "");
		len += Serializer.GetLongLength(requestTime);
		len += Serializer.GetStringMaxLength(countryCode, "");
		len += Serializer.GetStringMaxLength(marketCode, "");
		len += Serializer.GetStringMaxLength(operatorCode, "");
		len += Serializer.GetStringMaxLength(gameClientVersion, "");
		len += Serializer.GetStringMaxLength(deviceIp, "");
		len += Serializer.GetBooleanLength(isPurchaseLimit);
		len += Serializer.GetStringMaxLength(ixrorioId, "");
		return len;
	}

	public int Load(byte[] b, int offset) throws IOException, XDRException {
		// The offset must lie in [0, b.length); an offset equal to the array length is rejected
		// before any byte is read.
		if ((offset >= b.length) || (offset < 0))
			throw new XDRException("ReqPreparePayment.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(b);
		bb.position(offset);
		if (!bSubMessageFlag) {
			// ByteBuffer.wrap reads big-endian, which matches the prefix written by
			// DataOutputStream.writeInt in Save(OutputStream).
			int msgid = bb.getInt();
			if (nMsgID != msgid)
				throw new XDRException("ReqPreparePayment.Load() - Invalid message identifier");
		}
	
		// The result is not assigned, so the header object created with this instance is filled in
		// place; it must not be null here.
		Serializer.LoadMessage(bb, header);
	
		Serializer.LoadMessage(bb, commonData);
	
		receiverMemberNo = Serializer.LoadLong(bb);
	
		data = Serializer.LoadString(bb, "");
	
		requestTime = Serializer.LoadLong(bb);
	
		countryCode = Serializer.LoadString(bb, "");
	
		marketCode = Serializer.LoadString(bb, "");
	
		operatorCode = Serializer.LoadString(bb, "");
	
		gameClientVersion = Serializer.LoadString(bb, "");
	
		deviceIp = Serializer.LoadString(bb, "");
	
		isPurchaseLimit = Serializer.LoadBoolean(bb);
	
		ixrorioId = Serializer.LoadString(bb, "");
	
		// Returns the bytes consumed: starting at offset 10 and ending at position 90 gives 80, so
		// a following message can be read at offset 90.
		return bb.position() - offset;
	}

	/**
	 * Reads the same fields in the same order from a stream, stopping right after ixrorioId; it
	 * returns no count and does not close the stream.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream di = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int msgid = di.readInt();
			if (nMsgID != msgid)
				throw new XDRException("ReqPreparePayment.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(di, header);
	
		Serializer.LoadMessage(di, commonData);
	
		receiverMemberNo = Serializer.LoadLong(di);
	
		data = Serializer.LoadString(di, "");
	
		requestTime = Serializer.LoadLong(di);
	
		countryCode = Serializer.LoadString(di, "");
	
		marketCode = Serializer.LoadString(di, "");
	
		operatorCode = Serializer.LoadString(di, "");
	
		gameClientVersion = Serializer.LoadString(di, "");
	
		deviceIp = Serializer.LoadString(di, "");
	
		isPurchaseLimit = Serializer.LoadBoolean(di);
	
		ixrorioId = Serializer.LoadString(di, "");
	
	}

	/**
	 * Writes the identifier and fields in exactly the order Load reads them; reordering here
	 * without Load breaks decoding.
	 */
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream d = new DataOutputStream(out);
		if (!bSubMessageFlag) {
			d.writeInt(nMsgID);
		}
	
		Serializer.SaveMessage(d, header);
	
		Serializer.SaveMessage(d, commonData);
	
		Serializer.SaveLong(d, receiverMemberNo);
	
		Serializer.SaveString(d, data, "");
	
		Serializer.SaveLong(d, requestTime);
	
		Serializer.SaveString(d, countryCode, "");
	
		Serializer.SaveString(d, marketCode, "");
	
		Serializer.SaveString(d, operatorCode, "");
	
		Serializer.SaveString(d, gameClientVersion, "");
	
		Serializer.SaveString(d, deviceIp, "");
	
		Serializer.SaveBoolean(d, isPurchaseLimit);
	
		Serializer.SaveString(d, ixrorioId, "");
	
	}

	public byte[] Save() throws IOException, XDRException {
		// Strings shorter than their maximum leave unused space at the end of this buffer.
		byte[] b = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(b);
		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
	
		Serializer.SaveMessage(bb, header);
	
		Serializer.SaveMessage(bb, commonData);
	
		Serializer.SaveLong(bb, receiverMemberNo);
	
		Serializer.SaveString(bb, data, "");
	
		Serializer.SaveLong(bb, requestTime);
	
		Serializer.SaveString(bb, countryCode, "");
	
		Serializer.SaveString(bb, marketCode, "");
	
		Serializer.SaveString(bb, operatorCode, "");
	
		Serializer.SaveString(bb, gameClientVersion, "");
	
		Serializer.SaveString(bb, deviceIp, "");
	
		Serializer.SaveBoolean(bb, isPurchaseLimit);
	
		Serializer.SaveString(bb, ixrorioId, "");
	
		// With a 200-byte buffer and 140 bytes written, a new 140-byte copy is returned; when
		// every byte is used, the buffer itself is returned without copying.
		int fill_len = bb.position();
		if (fill_len != b.length) {
			byte[] send_b = new byte[fill_len];
			System.arraycopy(b, 0, send_b, 0, fill_len);
			return send_b;
		} else {
			return b;
		}
	}

} // class ReqPreparePayment
