/*
 * Encodes a ranking entry of a long member number, an int factor, a double score and a string
 * extra, in that fixed order, into bytes or a stream, and decodes it back. A fixed int identifier
 * leads the data unless the sub-message flag is set; read paths check it and throw on a mismatch.
 * GetLength and GetMaxLength differ only in the string term. Save sizes its buffer by the maximum
 * and trims afterwards, so the string is what makes the output size vary.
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

//# Ranking Entry
public class RankingScore implements IMessage {

	/**
	 * The methods below use this literal directly rather than the field, so both must be changed
	 * together.
	 */
	public static final int nMsgID = 162675546;

    public int GetID() { return RankingScore.nMsgID; }
    public long memberNo;
    public int rankingFactor;
    public double rankingScore;
    public String rankingExtra;

	private boolean bSubMessageFlag;
	public RankingScore() {
		bSubMessageFlag = false;
	}

	public String GetName() {
		return "RankingScore";
	}

	public int GetLength() throws XDRException {
		return (!bSubMessageFlag ? Serializer.GetIntLength(162675546) : 0) + Serializer.GetLongLength(memberNo) + Serializer.GetIntLength(rankingFactor) + Serializer.GetDoubleLength(rankingScore) + Serializer.GetStringLength(rankingExtra, "");
	}

	public int GetMaxLength() throws XDRException {
		// Save allocates exactly this many bytes. If it were ever smaller than what the Serializer
		// actually writes, the wrapped ByteBuffer would throw an overflow while writing.
		return (!bSubMessageFlag ? Serializer.GetIntLength(162675546) : 0) + Serializer.GetLongLength(memberNo) + Serializer.GetIntLength(rankingFactor) + Serializer.GetDoubleLength(rankingScore) + Serializer.GetStringMaxLength(rankingExtra, "");
	}

	public byte[] Save() throws IOException, XDRException {
        byte[] byteStream = new byte[GetMaxLength()];
        ByteBuffer oByteBuffer = ByteBuffer.wrap(byteStream);
		if (!bSubMessageFlag) {
			oByteBuffer.putInt(162675546);
		}
		Serializer.SaveLong(oByteBuffer, memberNo);
		Serializer.SaveInt(oByteBuffer, rankingFactor);
		Serializer.SaveDouble(oByteBuffer, rankingScore);
		Serializer.SaveString(oByteBuffer, rankingExtra, "");
        byte[] message = byteStream;
        // When the string took fewer bytes than its maximum, the position ends short of the array.
        // Only the written prefix is copied: 50 allocated and position 42 returns a 42-byte array.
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
			oDataOutputStream.writeInt(162675546);
		}
		Serializer.SaveLong(oDataOutputStream, memberNo);
		Serializer.SaveInt(oDataOutputStream, rankingFactor);
		Serializer.SaveDouble(oDataOutputStream, rankingScore);
		Serializer.SaveString(oDataOutputStream, rankingExtra, "");
	}

	public int Load(byte[] byteStream, int nPosition) throws IOException, XDRException {
        // An empty array or an offset past the end is rejected before any read. The result is the
        // count of bytes consumed from nPosition, which lets a caller step to the next message in
        // the same array.
        if (nPosition >= byteStream.length || nPosition < 0)
			throw new XDRException("RankingScore.Load() - Invalid value of offset");
        ByteBuffer oByteBuffer = ByteBuffer.wrap(byteStream);
        oByteBuffer.position(nPosition);
		if (!bSubMessageFlag) {
            if (162675546 != oByteBuffer.getInt()) {
				throw new XDRException("RankingScore.Load() - Invalid message identifier");
			}
		}
		// Fields are read in the order Save wrote them. Each is assigned as soon as it is read, so
		// a failure partway leaves the earlier fields already replaced.
		memberNo = Serializer.LoadLong(oByteBuffer);
		rankingFactor = Serializer.LoadInt(oByteBuffer);
		rankingScore = Serializer.LoadDouble(oByteBuffer);
		rankingExtra = Serializer.LoadString(oByteBuffer, "");
		return oByteBuffer.position() - nPosition;
	}

	public void Load(InputStream oInputStream) throws IOException, XDRException {
		DataInputStream oDataInputStream = new DataInputStream(oInputStream);
		if (!bSubMessageFlag) {
			int nMsgIdentifier = oDataInputStream.readInt();
			if (162675546 != nMsgIdentifier) {
				throw new XDRException("RankingScore.Load() - Invalid message identifier");
			}
		}
		memberNo = Serializer.LoadLong(oDataInputStream);
		rankingFactor = Serializer.LoadInt(oDataInputStream);
		rankingScore = Serializer.LoadDouble(oDataInputStream);
		rankingExtra = Serializer.LoadString(oDataInputStream, "");
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
