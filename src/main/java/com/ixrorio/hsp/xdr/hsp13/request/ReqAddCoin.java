/*
 * Encodes a request made of a nested ReqHeader followed by nine fields into bytes or a stream, and
 * decodes it back. The nine fields are a target member, two type-code strings, an amount, an int
 * reason code, a sender member, a memo, a random key and a checksum string. Save, Load, GetLength
 * and GetMaxLength walk the fields in one fixed order. That shared order is the wire format, so a
 * field added or moved in one method must be matched in all of them. A leading int identifier is
 * written and checked unless the sub-message flag is set.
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

// Request Add Coin
public class ReqAddCoin implements IMessage {

	/**
	 * The methods below repeat this value as a literal, so editing only the field would not change
	 * what is written or accepted.
	 */
	public static final int nMsgID = 69193498;

    public int GetID() { return ReqAddCoin.nMsgID; }
    public ReqHeader header = new ReqHeader();
    public long targetMemberNo;
    public String coinTypeCode;
    public String itemTypeCode;
    public long amount;
    public int reasonTypeCode;
    public long senderMemberNo;
    public String memo;
    public long randomKey;
    public String checksum;

	private boolean bSubMessageFlag;
	public ReqAddCoin() {
		bSubMessageFlag = false;
	}

	public String GetName() {
		return "ReqAddCoin";
	}

	public int GetLength() throws XDRException {
		return (!bSubMessageFlag ? Serializer.GetIntLength(69193498) : 0) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(targetMemberNo) + Serializer.GetStringLength(coinTypeCode, "") + Serializer.GetStringLength(itemTypeCode, "") + Serializer.GetLongLength(amount) + Serializer.GetIntLength(reasonTypeCode) + Serializer.GetLongLength(senderMemberNo) + Serializer.GetStringLength(memo, "") + Serializer.GetLongLength(randomKey) + Serializer.GetStringLength(checksum, "");
	}

	public int GetMaxLength() throws XDRException {
		// The four string terms use GetStringMaxLength while every other term matches GetLength.
		// The result can therefore exceed the bytes written, which Save then trims.
		return (!bSubMessageFlag ? Serializer.GetIntLength(69193498) : 0) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(targetMemberNo) + Serializer.GetStringMaxLength(coinTypeCode, "") + Serializer.GetStringMaxLength(itemTypeCode, "") + Serializer.GetLongLength(amount) + Serializer.GetIntLength(reasonTypeCode) + Serializer.GetLongLength(senderMemberNo) + Serializer.GetStringMaxLength(memo, "") + Serializer.GetLongLength(randomKey) + Serializer.GetStringMaxLength(checksum, "");
	}

	public byte[] Save() throws IOException, XDRException {
        // Sized from GetMaxLength, so the header and all four strings must already be set as
        // intended before calling; what is written is whatever the fields hold at this moment.
        byte[] byteStream = new byte[GetMaxLength()];
        ByteBuffer oByteBuffer = ByteBuffer.wrap(byteStream);
		if (!bSubMessageFlag) {
			oByteBuffer.putInt(69193498);
		}
		Serializer.SaveMessage(oByteBuffer, header);
		Serializer.SaveLong(oByteBuffer, targetMemberNo);
		Serializer.SaveString(oByteBuffer, coinTypeCode, "");
		Serializer.SaveString(oByteBuffer, itemTypeCode, "");
		Serializer.SaveLong(oByteBuffer, amount);
		Serializer.SaveInt(oByteBuffer, reasonTypeCode);
		Serializer.SaveLong(oByteBuffer, senderMemberNo);
		Serializer.SaveString(oByteBuffer, memo, "");
		Serializer.SaveLong(oByteBuffer, randomKey);
		Serializer.SaveString(oByteBuffer, checksum, "");
        byte[] message = byteStream;
        // With short strings the position stops before the end. The prefix is copied into a
        // right-sized array, for example 120 allocated and 97 written returns 97 bytes.
        if (oByteBuffer.position() != byteStream.length) {
            byte[] newBuffer = new byte[oByteBuffer.position()];
            System.arraycopy(byteStream, 0, newBuffer, 0, oByteBuffer.position());
            message = newBuffer;
        }
        return message;
	}

	public void Save(OutputStream oOutputStream) throws IOException, XDRException {
		DataOutputStream oDataOutputStream = new DataOutputStream(oOutputStream);
		// No length is computed on this path; bytes go straight to the wrapped stream. A failure
		// partway therefore leaves the bytes already written on the stream.
		if (!bSubMessageFlag) {
			oDataOutputStream.writeInt(69193498);
		}
		Serializer.SaveMessage(oDataOutputStream, header);
		Serializer.SaveLong(oDataOutputStream, targetMemberNo);
		Serializer.SaveString(oDataOutputStream, coinTypeCode, "");
		Serializer.SaveString(oDataOutputStream, itemTypeCode, "");
		Serializer.SaveLong(oDataOutputStream, amount);
		Serializer.SaveInt(oDataOutputStream, reasonTypeCode);
		Serializer.SaveLong(oDataOutputStream, senderMemberNo);
		Serializer.SaveString(oDataOutputStream, memo, "");
		Serializer.SaveLong(oDataOutputStream, randomKey);
		Serializer.SaveString(oDataOutputStream, checksum, "");
	}

	public int Load(byte[] byteStream, int nPosition) throws IOException, XDRException {
        // Rejects negative offsets and any offset at or past the end, which includes every offset
        // into an empty array. The return value counts the bytes consumed from nPosition.
        if (nPosition >= byteStream.length || nPosition < 0)
			throw new XDRException("ReqAddCoin.Load() - Invalid value of offset");
        ByteBuffer oByteBuffer = ByteBuffer.wrap(byteStream);
        oByteBuffer.position(nPosition);
		if (!bSubMessageFlag) {
            if (69193498 != oByteBuffer.getInt()) {
				throw new XDRException("ReqAddCoin.Load() - Invalid message identifier");
			}
		}
		// Read order mirrors Save exactly. Fields are assigned as they are read, so an exception
		// partway leaves earlier fields replaced and later ones untouched.
		Serializer.LoadMessage(oByteBuffer, header);
		targetMemberNo = Serializer.LoadLong(oByteBuffer);
		coinTypeCode = Serializer.LoadString(oByteBuffer, "");
		itemTypeCode = Serializer.LoadString(oByteBuffer, "");
		amount = Serializer.LoadLong(oByteBuffer);
		reasonTypeCode = Serializer.LoadInt(oByteBuffer);
		senderMemberNo = Serializer.LoadLong(oByteBuffer);
		memo = Serializer.LoadString(oByteBuffer, "");
		randomKey = Serializer.LoadLong(oByteBuffer);
		checksum = Serializer.LoadString(oByteBuffer, "");
		return oByteBuffer.position() - nPosition;
	}

	public void Load(InputStream oInputStream) throws IOException, XDRException {
		DataInputStream oDataInputStream = new DataInputStream(oInputStream);
		if (!bSubMessageFlag) {
			int nMsgIdentifier = oDataInputStream.readInt();
			if (69193498 != nMsgIdentifier) {
				throw new XDRException("ReqAddCoin.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(oDataInputStream, header);
		targetMemberNo = Serializer.LoadLong(oDataInputStream);
		coinTypeCode = Serializer.LoadString(oDataInputStream, "");
		itemTypeCode = Serializer.LoadString(oDataInputStream, "");
		amount = Serializer.LoadLong(oDataInputStream);
		reasonTypeCode = Serializer.LoadInt(oDataInputStream);
		senderMemberNo = Serializer.LoadLong(oDataInputStream);
		memo = Serializer.LoadString(oDataInputStream, "");
		randomKey = Serializer.LoadLong(oDataInputStream);
		checksum = Serializer.LoadString(oDataInputStream, "");
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
