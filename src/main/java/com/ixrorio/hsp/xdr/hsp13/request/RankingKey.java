/*
 * Encodes a message holding one int (rankingFactor) and one byte (rankingPeriod) into a byte array
 * or a stream, and decodes it back. Unless the sub-message flag is set, both write paths put a
 * fixed int identifier first. Both read paths then expect that identifier and reject any other
 * value, so writer and reader must agree on the flag. Fields are always written and read in the
 * same order, and that order is the wire layout.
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

//# Ranking Key
public class RankingKey implements IMessage {

	/**
	 * The methods below write and compare the literal value, not this field, so any change here
	 * must be repeated in each of them.
	 */
	public static final int nMsgID = 131769338;

    public int GetID() { return RankingKey.nMsgID; }
    public int rankingFactor;
    public byte rankingPeriod;

	private boolean bSubMessageFlag;
	public RankingKey() {
		bSubMessageFlag = false;
	}

	public String GetName() {
		return "RankingKey";
	}

	public int GetLength() throws XDRException {
		// The same sum as GetMaxLength, because neither field has a variable size; the identifier
		// is counted only when the flag is off, matching when it is written.
		return (!bSubMessageFlag ? Serializer.GetIntLength(131769338) : 0) + Serializer.GetIntLength(rankingFactor) + Serializer.GetByteLength(rankingPeriod);
	}

	public int GetMaxLength() throws XDRException {
		return (!bSubMessageFlag ? Serializer.GetIntLength(131769338) : 0) + Serializer.GetIntLength(rankingFactor) + Serializer.GetByteLength(rankingPeriod);
	}

	public byte[] Save() throws IOException, XDRException {
        // Writing stops wherever the Serializer leaves the position; if that is short of the
        // allocated size, the written prefix is copied out. For example, 40 allocated and position
        // 31 gives a new 31-byte array, while an exact fit returns the same array uncopied.
        byte[] byteStream = new byte[GetMaxLength()];
        ByteBuffer oByteBuffer = ByteBuffer.wrap(byteStream);
		if (!bSubMessageFlag) {
			oByteBuffer.putInt(131769338);
		}
		Serializer.SaveInt(oByteBuffer, rankingFactor);
		Serializer.SaveByte(oByteBuffer, rankingPeriod);
        byte[] message = byteStream;
        if (oByteBuffer.position() != byteStream.length) {
            byte[] newBuffer = new byte[oByteBuffer.position()];
            System.arraycopy(byteStream, 0, newBuffer, 0, oByteBuffer.position());
            message = newBuffer;
        }
        return message;
	}

	public void Save(OutputStream oOutputStream) throws IOException, XDRException {
		DataOutputStream oDataOutputStream = new DataOutputStream(oOutputStream);
		if (!bSubMessageFlag) {
			oDataOutputStream.writeInt(131769338);
		}
		Serializer.SaveInt(oDataOutputStream, rankingFactor);
		Serializer.SaveByte(oDataOutputStream, rankingPeriod);
	}

	public int Load(byte[] byteStream, int nPosition) throws IOException, XDRException {
        // Valid offsets run from 0 to length minus one, so an empty array is always rejected. The
        // return value is how far the buffer advanced, so starting at 10 and ending at 19 returns
        // 9.
        if (nPosition >= byteStream.length || nPosition < 0)
			throw new XDRException("RankingKey.Load() - Invalid value of offset");
        ByteBuffer oByteBuffer = ByteBuffer.wrap(byteStream);
        oByteBuffer.position(nPosition);
		if (!bSubMessageFlag) {
            if (131769338 != oByteBuffer.getInt()) {
				throw new XDRException("RankingKey.Load() - Invalid message identifier");
			}
		}
		rankingFactor = Serializer.LoadInt(oByteBuffer);
		rankingPeriod = Serializer.LoadByte(oByteBuffer);
		return oByteBuffer.position() - nPosition;
	}

	public void Load(InputStream oInputStream) throws IOException, XDRException {
		DataInputStream oDataInputStream = new DataInputStream(oInputStream);
		if (!bSubMessageFlag) {
			int nMsgIdentifier = oDataInputStream.readInt();
			if (131769338 != nMsgIdentifier) {
				throw new XDRException("RankingKey.Load() - Invalid message identifier");
			}
		}
		rankingFactor = Serializer.LoadInt(oDataInputStream);
		rankingPeriod = Serializer.LoadByte(oDataInputStream);
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
