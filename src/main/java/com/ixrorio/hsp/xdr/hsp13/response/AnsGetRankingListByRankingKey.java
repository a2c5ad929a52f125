/*
 * Reads and writes the answer carrying a ranking list fetched by ranking key. The layout is an
 * optional four-byte message ID, an AnsHeader, gameNo, an element count and the list elements in
 * order. GetMaxLength sizes the array that Save fills, and Load walks the same fields in the same
 * order, rejecting a wrong ID before reading further. The sub-message flag must agree between
 * sender and receiver, because it decides whether the ID is there at all.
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
import java.nio.ByteBuffer;
import java.util.Vector;

// GetRankingListByRankingKey 를 이용하여 얻은 랭킹 리스트의 결과 값을 전달함
public class AnsGetRankingListByRankingKey implements IMessage {
	/**
	 * Both Save paths emit this value first, and both Load paths require it as the first int
	 * unless the sub-message flag is set.
	 */
	public static final int nMsgID = 183464586;

	/**
	 * Setting this drops the ID from GetLength, GetMaxLength, Save and Load together, keeping size
	 * and layout consistent.
	 */
	private boolean bSubMessageFlag = false;

	public AnsHeader header = new AnsHeader();
	public int gameNo;
	/**
	 * Holds untyped elements: any IMessage is sized and saved, other types raise XDRException, and
	 * Load only ever inserts RankingItem instances.
	 */
	public Vector rankingList = new Vector();


	public AnsGetRankingListByRankingKey() {
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetRankingListByRankingKey";
	}

	public int GetLength() throws XDRException {
		int length = 0;

		if (false == bSubMessageFlag) {
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(gameNo);
		// Four bytes for the item count that precedes the items on the wire.
		length += 4;
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			length += Serializer.GetMessageLength((IMessage)obj);
		}

		return length;
	}

	public int GetMaxLength() throws XDRException {
		int length = 0;

		if (false == bSubMessageFlag) {
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(gameNo);
		length += 4;
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			length += Serializer.GetMessageLength((IMessage)obj);
		}

		return length;
	}

	public int Load(byte[] anBuffer, int offset) throws IOException, XDRException {
		// Rejects a negative offset or one at or past the end; an offset equal to anBuffer.length
		// would leave nothing to read.
		if (offset >= anBuffer.length || offset < 0)
			throw new XDRException("AnsGetRankingListByRankingKey.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(anBuffer);
		byteBuffer.position(offset);

		if (false == bSubMessageFlag) {
			if (nMsgID != byteBuffer.getInt()) {
				throw new XDRException("AnsGetRankingListByRankingKey.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(byteBuffer, header);
		gameNo = Serializer.LoadInt(byteBuffer);
		// Emptied before reading, so a reused instance ends up holding exactly the loaded items.
		rankingList.clear();
		int nLength = Serializer.LoadInt(byteBuffer);
		// A count of zero, or a negative count, runs no iterations and leaves the list empty.
		for (int i = 0; i < nLength; i++) {
			RankingItem item = new RankingItem();
			Serializer.LoadMessage(byteBuffer, item);
			rankingList.addElement(item);
		}

		// The difference between the final position and offset is the byte count of this message;
		// with offset 0 and a final position of 40, it returns 40.
		return (byteBuffer.position() - offset);
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(in);

		if (false == bSubMessageFlag) {
			if (nMsgID != dataInputStream.readInt()) {
				throw new XDRException("AnsGetRankingListByRankingKey.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dataInputStream, header);
		gameNo = Serializer.LoadInt(dataInputStream);
		rankingList.clear();
		int nLength = Serializer.LoadInt(dataInputStream);
		for (int i = 0; i < nLength; i++) {
			RankingItem item = new RankingItem();
			Serializer.LoadMessage(dataInputStream, item);
			rankingList.addElement(item);
		}

	}

	public byte[] Save() throws IOException, XDRException {
		// The array is sized from GetMaxLength, so every element's reported length has to cover
		// what SaveMessage writes for it.
		byte[] buffer = new byte[GetMaxLength()];

		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

		if (false == bSubMessageFlag) {
			byteBuffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveInt(byteBuffer, gameNo);
		Serializer.SaveInt(byteBuffer, rankingList.size());
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(byteBuffer, (IMessage)obj);
		}

		// An exact fit returns the array as is; otherwise only the written prefix is copied out.
		if (byteBuffer.position() == buffer.length) {
			return buffer;
		}

		byte[] retBuf = new byte[byteBuffer.position()];
		System.arraycopy(buffer, 0, retBuf, 0, byteBuffer.position());
		return retBuf;
	}

	/**
	 * Streams fields directly, so an invalid element is detected after the earlier fields have
	 * already been sent.
	 */
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(out);

		if (false == bSubMessageFlag) {
			dataOutputStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveInt(dataOutputStream, gameNo);
		Serializer.SaveInt(dataOutputStream, rankingList.size());
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(dataOutputStream, (IMessage)obj);
		}

	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
