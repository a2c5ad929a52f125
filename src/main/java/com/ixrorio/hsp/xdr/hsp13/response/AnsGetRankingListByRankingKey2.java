/*
 * Encodes and decodes the answer holding a ranking list obtained through the second ranking-key
 * request. On the wire it is an optional four-byte message ID, an AnsHeader, gameNo, an element
 * count and then the elements in order. Save writes into an array sized by GetMaxLength, and Load
 * reads the same sequence back, stopping early with XDRException if the ID does not match. Both
 * ends must use the same sub-message flag, since that flag decides whether the ID is present.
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

// GetRankingListByRankingKey2 를 이용하여 얻은 랭킹 리스트의 결과 값을 전달함
public class AnsGetRankingListByRankingKey2 implements IMessage {
	/**
	 * Leads every message saved without the sub-message flag; Load compares it against the first
	 * int it reads.
	 */
	public static final int nMsgID = 169888970;

	/**
	 * True means the ID is neither counted, written nor expected, so the header comes first.
	 */
	private boolean bSubMessageFlag = false;

	public AnsHeader header = new AnsHeader();
	public int gameNo;
	/**
	 * Untyped list: saving and sizing require IMessage elements and throw XDRException otherwise,
	 * and loading refills it with RankingItem objects only.
	 */
	public Vector rankingList = new Vector();


	public AnsGetRankingListByRankingKey2() {
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetRankingListByRankingKey2";
	}

	public int GetLength() throws XDRException {
		int length = 0;

		if (false == bSubMessageFlag) {
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(gameNo);
		// Counts the slot for the number of items written before the items themselves.
		length += 4;
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
						"AnsGetRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			length += Serializer.GetMessageLength((IMessage)obj);
		}

		return length;
	}

	public int Load(byte[] anBuffer, int offset) throws IOException, XDRException {
		// Accepts offsets from 0 up to one less than the array length; anything else throws before
		// the wrap.
		if (offset >= anBuffer.length || offset < 0)
			throw new XDRException("AnsGetRankingListByRankingKey2.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(anBuffer);
		byteBuffer.position(offset);

		if (false == bSubMessageFlag) {
			if (nMsgID != byteBuffer.getInt()) {
				throw new XDRException("AnsGetRankingListByRankingKey2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(byteBuffer, header);
		gameNo = Serializer.LoadInt(byteBuffer);
		// Cleared so that loading into an existing object does not keep items from an earlier
		// load.
		rankingList.clear();
		int nLength = Serializer.LoadInt(byteBuffer);
		for (int i = 0; i < nLength; i++) {
			RankingItem item = new RankingItem();
			Serializer.LoadMessage(byteBuffer, item);
			rankingList.addElement(item);
		}

		// Returns how many bytes this message took; for example, offset 20 and a final position of
		// 70 yield 50.
		return (byteBuffer.position() - offset);
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(in);

		if (false == bSubMessageFlag) {
			if (nMsgID != dataInputStream.readInt()) {
				throw new XDRException("AnsGetRankingListByRankingKey2.Load() - Invalid message identifier");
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
		// GetMaxLength fixes the array size up front, so each element's reported length must be at
		// least what it writes.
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
						"AnsGetRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(byteBuffer, (IMessage)obj);
		}

		// When the writes stop short of the reserved size, a copy cut to the written length is
		// returned; for example, 80 reserved and 72 written gives 72 bytes.
		if (byteBuffer.position() == buffer.length) {
			return buffer;
		}

		byte[] retBuf = new byte[byteBuffer.position()];
		System.arraycopy(buffer, 0, retBuf, 0, byteBuffer.position());
		return retBuf;
	}

	/**
	 * No sizing pass happens here; if an element is not an IMessage, everything before it has
	 * already reached the stream when the exception is thrown.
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
						"AnsGetRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
