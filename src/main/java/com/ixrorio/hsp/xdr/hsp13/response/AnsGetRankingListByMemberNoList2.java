/*
 * Converts a ranking-list answer to and from bytes in a fixed order: a four-byte message ID (left
 * out when the sub-message flag is set), an AnsHeader, gameNo, an element count, then each element
 * of rankingList. Save sizes its array from GetMaxLength and writes the fields in that order. Both
 * Load overloads read them back in the same order, checking the ID first. Writer and reader must
 * hold the same flag value, since the flag alone decides whether the ID is present.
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

// 멤버 넘버에 해당하는 랭킹 정보를 가져옴 GetRankingList 결과서와 동일
public class AnsGetRankingListByMemberNoList2 implements IMessage {
	/**
	 * Written first by both Save overloads and compared with the first int that Load reads; a
	 * mismatch aborts loading with XDRException.
	 */
	public static final int nMsgID = 159861866;

	/**
	 * When true, the length methods, Save and Load all skip the ID, so the data begins directly
	 * with the header.
	 */
	private boolean bSubMessageFlag = false;

	public AnsHeader header = new AnsHeader();
	public int gameNo;
	/**
	 * Raw Vector: the length methods and Save accept any IMessage element and throw XDRException
	 * on anything else, while Load always fills it with RankingItem objects.
	 */
	public Vector rankingList = new Vector();


	public AnsGetRankingListByMemberNoList2() {
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetRankingListByMemberNoList2";
	}

	public int GetLength() throws XDRException {
		int length = 0;

		if (false == bSubMessageFlag) {
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(gameNo);
		// The literal 4 reserves room for the element count that Save writes ahead of the items.
		length += 4;
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
						"AnsGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			length += Serializer.GetMessageLength((IMessage)obj);
		}

		return length;
	}

	public int Load(byte[] anBuffer, int offset) throws IOException, XDRException {
		// Only offsets 0 through anBuffer.length - 1 pass; with a 64-byte array, offset 64 or -1
		// fails here before anything is read.
		if (offset >= anBuffer.length || offset < 0)
			throw new XDRException("AnsGetRankingListByMemberNoList2.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(anBuffer);
		byteBuffer.position(offset);

		if (false == bSubMessageFlag) {
			if (nMsgID != byteBuffer.getInt()) {
				throw new XDRException("AnsGetRankingListByMemberNoList2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(byteBuffer, header);
		gameNo = Serializer.LoadInt(byteBuffer);
		// Clearing first means loading twice into one object replaces the list rather than
		// appending to it.
		rankingList.clear();
		int nLength = Serializer.LoadInt(byteBuffer);
		for (int i = 0; i < nLength; i++) {
			RankingItem item = new RankingItem();
			Serializer.LoadMessage(byteBuffer, item);
			rankingList.addElement(item);
		}

		// Returns the bytes consumed; for example, starting at offset 10 and ending at position 58
		// gives 48, so a caller can step to the next message.
		return (byteBuffer.position() - offset);
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(in);

		if (false == bSubMessageFlag) {
			if (nMsgID != dataInputStream.readInt()) {
				throw new XDRException("AnsGetRankingListByMemberNoList2.Load() - Invalid message identifier");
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
						"AnsGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(byteBuffer, (IMessage)obj);
		}

		// If fewer bytes were written than reserved, a trimmed copy is returned; for example, 100
		// reserved and 96 written gives a 96-byte array.
		if (byteBuffer.position() == buffer.length) {
			return buffer;
		}

		byte[] retBuf = new byte[byteBuffer.position()];
		System.arraycopy(buffer, 0, retBuf, 0, byteBuffer.position());
		return retBuf;
	}

	/**
	 * Writes straight to the stream with no sizing pass, so a bad element throws only after the
	 * ID, header, gameNo, count and earlier items are already out.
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
						"AnsGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
