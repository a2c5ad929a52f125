/*
 * Encodes and decodes a request made of a nested request header, nested payment common data and
 * two strings, redemptionKey then deviceIp, prefixed by its 4-byte message identifier unless it is
 * a sub-message. GetLength gives the size for the current strings and GetMaxLength the size with
 * both strings at their maximum, which Save() uses as its buffer capacity. Both Load methods and
 * both Save methods follow the same field order, which forms the wire layout.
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

public class ReqRedemption implements IMessage {
	public static final int nMsgID = 159455562;
	public com.ixrorio.hsp.xdr.hsp13.request.ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
	/**
	 * Created here because Load fills it in place rather than assigning a new object.
	 */
	public com.ixrorio.hsp.xdr.hsp13.request.PaymentReqCommonData commonData = new com.ixrorio.hsp.xdr.hsp13.request.PaymentReqCommonData();
	public String redemptionKey;
	public String deviceIp;
	/**
	 * Both sides must agree on this, since it decides whether a leading identifier is read and
	 * written.
	 */
	private boolean bSubMessageFlag = false;
	public ReqRedemption() {
	}
	public String GetName() {
		return "ReqRedemption";
	}
	public int GetID() {
		return 159455562;
	}
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}

	public int GetLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetMessageLength(commonData);
		len += Serializer.GetStringLength(redemptionKey, "");
		len += Serializer.GetStringLength(deviceIp, "");
		return len;
	}

	/**
	 * Both strings are counted at their maximum size, so this can exceed GetLength; Save() relies
	 * on it being at least the number of bytes actually written.
	 */
	public int GetMaxLength() throws XDRException {
		int len = 0;
		if (!bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetMessageLength(commonData);
		len += Serializer.GetStringMaxLength(redemptionKey, "");
		len += Serializer.GetStringMaxLength(deviceIp, "");
		return len;
	}

	public int Load(byte[] b, int offset) throws IOException, XDRException {
		// Only offsets in [0, b.length) are accepted.
		if ((offset >= b.length) || (offset < 0))
			throw new XDRException("ReqRedemption.Load() - Invalid value of offset");
		ByteBuffer bb = ByteBuffer.wrap(b);
		bb.position(offset);
		if (!bSubMessageFlag) {
			int msgid = bb.getInt();
			if (nMsgID != msgid)
				throw new XDRException("ReqRedemption.Load() - Invalid message identifier");
		}
	
		// Header and common data are read before the strings, matching the order Save writes them.
		Serializer.LoadMessage(bb, header);
	
		Serializer.LoadMessage(bb, commonData);
	
		redemptionKey = Serializer.LoadString(bb, "");
	
		deviceIp = Serializer.LoadString(bb, "");
	
		// Returns the bytes consumed; from offset 8 to position 120 this is 112.
		return bb.position() - offset;
	}

	/**
	 * Stream form of the same decode; no count is returned and the stream is left open.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream di = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int msgid = di.readInt();
			if (nMsgID != msgid)
				throw new XDRException("ReqRedemption.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(di, header);
	
		Serializer.LoadMessage(di, commonData);
	
		redemptionKey = Serializer.LoadString(di, "");
	
		deviceIp = Serializer.LoadString(di, "");
	
	}

	/**
	 * The two strings are written after both nested messages, matching both Load methods.
	 */
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream d = new DataOutputStream(out);
		if (!bSubMessageFlag) {
			d.writeInt(nMsgID);
		}
	
		Serializer.SaveMessage(d, header);
	
		Serializer.SaveMessage(d, commonData);
	
		Serializer.SaveString(d, redemptionKey, "");
	
		Serializer.SaveString(d, deviceIp, "");
	
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] b = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(b);
		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
	
		Serializer.SaveMessage(bb, header);
	
		Serializer.SaveMessage(bb, commonData);
	
		Serializer.SaveString(bb, redemptionKey, "");
	
		Serializer.SaveString(bb, deviceIp, "");
	
		// When the strings are shorter than their maximum, only the written prefix is copied out;
		// a fully used buffer is returned without copying.
		int fill_len = bb.position();
		if (fill_len != b.length) {
			byte[] send_b = new byte[fill_len];
			System.arraycopy(b, 0, send_b, 0, fill_len);
			return send_b;
		} else {
			return b;
		}
	}

} // class ReqRedemption
