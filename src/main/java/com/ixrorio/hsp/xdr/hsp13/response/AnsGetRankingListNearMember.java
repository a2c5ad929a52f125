/*
 * Handles the answer listing the rankings around a reference member, converting it to and from
 * bytes. The order is an optional four-byte message ID, an AnsHeader, gameNo, an element count and
 * each list element. Save uses GetMaxLength to size its array, and Load reads the same sequence,
 * checking the ID before any other field. Sender and receiver must share the sub-message flag
 * setting, because it controls whether the ID is written and expected.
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

// 기준이 되는 사용자의 주위 랭킹을 가져옴
public class AnsGetRankingListNearMember implements IMessage {
	/**
	 * Checked as the first int by Load and written first by Save whenever the sub-message flag is
	 * false.
	 */
	public static final int nMsgID = 224709354;

	/**
	 * When set, the ID is dropped from sizing, writing and reading alike, so the bytes begin with
	 * the header.
	 */
	private boolean bSubMessageFlag = false;

	public AnsHeader header = new AnsHeader();
	public int gameNo;
	/**
	 * Raw Vector: elements must be IMessage for sizing and saving, or XDRException is thrown,
	 * while Load fills it only with RankingItem objects.
	 */
	public Vector rankingList = new Vector();


	public AnsGetRankingListNearMember() {
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetRankingListNearMember";
	}

	public int GetLength() throws XDRException {
		int length = 0;

		if (false == bSubMessageFlag) {
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(gameNo);
		// Adds four bytes for the item count written just before the items.
		length += 4;
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListNearMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
						"AnsGetRankingListNearMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			length += Serializer.GetMessageLength((IMessage)obj);
		}

		return length;
	}

	public int Load(byte[] anBuffer, int offset) throws IOException, XDRException {
		// A negative offset, or one at or beyond anBuffer.length, is refused before reading
		// starts.
		if (offset >= anBuffer.length || offset < 0)
			throw new XDRException("AnsGetRankingListNearMember.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(anBuffer);
		byteBuffer.position(offset);

		if (false == bSubMessageFlag) {
			if (nMsgID != byteBuffer.getInt()) {
				throw new XDRException("AnsGetRankingListNearMember.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(byteBuffer, header);
		gameNo = Serializer.LoadInt(byteBuffer);
		// Clearing before the loop makes a reload replace the old items instead of adding to them.
		rankingList.clear();
		int nLength = Serializer.LoadInt(byteBuffer);
		// A zero or negative count means no items are read.
		for (int i = 0; i < nLength; i++) {
			RankingItem item = new RankingItem();
			Serializer.LoadMessage(byteBuffer, item);
			rankingList.addElement(item);
		}

		// Gives the number of bytes read; for example, offset 4 and a final position of 44 return
		// 40, which is where the next message would start relative to offset.
		return (byteBuffer.position() - offset);
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(in);

		if (false == bSubMessageFlag) {
			if (nMsgID != dataInputStream.readInt()) {
				throw new XDRException("AnsGetRankingListNearMember.Load() - Invalid message identifier");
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
		// Reserved from GetMaxLength, so every element must report at least as many bytes as it
		// writes.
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
						"AnsGetRankingListNearMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(byteBuffer, (IMessage)obj);
		}

		// An exact fit returns the array directly; any unused tail is dropped by copying only the
		// written bytes.
		if (byteBuffer.position() == buffer.length) {
			return buffer;
		}

		byte[] retBuf = new byte[byteBuffer.position()];
		System.arraycopy(buffer, 0, retBuf, 0, byteBuffer.position());
		return retBuf;
	}

	/**
	 * Writes with no size pass, so a non-IMessage element throws after the preceding fields have
	 * already gone out.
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
						"AnsGetRankingListNearMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
