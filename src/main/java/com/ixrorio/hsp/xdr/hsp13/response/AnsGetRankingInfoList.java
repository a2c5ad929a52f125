/*
 * Converts a ranking reply to and from bytes, as a byte array or a stream: a header, a game
 * number, a default ranking message, and a counted list of ranking messages. Fields go on the wire
 * in that order, preceded by the message id unless the sub-message flag is set. The Load methods
 * must read in the same order that the Save methods write. Save() sizes its buffer from
 * GetMaxLength and trims it after writing.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetRankingInfoList implements IMessage {
	/**
	 * The methods use the literal 124252474 directly, so changing this constant alone has no
	 * effect on what is written or checked.
	 */
	public static final int nMsgID = 124252474;
	public AnsHeader header;
	public int gameNo;
	/**
	 * Load reads into this existing object in place rather than replacing it, so references a
	 * caller holds to it see the loaded values.
	 */
	public RankingInfo defaultRanking;
	/**
	 * Raw Vector whose elements must be IMessage for the length and Save methods; Load fills it
	 * with new RankingInfo objects.
	 */
	public Vector rankingInfoList;
	/**
	 * When true, the leading id is neither counted, written nor checked, so the reader must use
	 * the same setting as the writer.
	 */
	private boolean bSubMessageFlag;

	public AnsGetRankingInfoList() {
		header = new AnsHeader();
		defaultRanking = new RankingInfo();
		rankingInfoList = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 124252474;
	}

	public int GetLength()
		throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(124252474);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(defaultRanking);
		// The 4 covers the list count that Save writes with SaveInt before the elements, even when
		// the list is empty.
		nLength += 4;
		for (int i = 0; i < rankingInfoList.size(); i++) {
			Object element = rankingInfoList.elementAt(i);
			if (!(element instanceof IMessage))
				throw new XDRException(
					"AnsGetRankingInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((IMessage) element);
		}

		return nLength;
	}

	/**
	 * Same sum and same type checks as GetLength; Save() calls it first, so a non-IMessage element
	 * throws before anything is written.
	 */
	public int GetMaxLength()
		throws XDRException {
		int nMaxLength = 0;
		if (!bSubMessageFlag)
			nMaxLength += Serializer.GetIntLength(124252474);
		nMaxLength += Serializer.GetMessageLength(header);
		nMaxLength += Serializer.GetIntLength(gameNo);
		nMaxLength += Serializer.GetMessageLength(defaultRanking);
		nMaxLength += 4;
		for (int i = 0; i < rankingInfoList.size(); i++) {
			Object element = rankingInfoList.elementAt(i);
			if (!(element instanceof IMessage))
				throw new XDRException(
					"AnsGetRankingInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nMaxLength += Serializer.GetMessageLength((IMessage) element);
		}

		return nMaxLength;
	}

	public String GetName() {
		return "AnsGetRankingInfoList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte data[], int nOffset)
		throws IOException, XDRException {
		// The offset must lie inside the array; for a 6-byte array, 0 to 5 pass, and 6 or any
		// negative value throws.
		if (nOffset >= data.length || nOffset < 0)
			throw new XDRException("AnsGetRankingInfoList.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		((Buffer) buffer).position(nOffset);
		if (!bSubMessageFlag && 124252474 != buffer.getInt())
			throw new XDRException("AnsGetRankingInfoList.Load() - Invalid message identifier");
		Serializer.LoadMessage(buffer, header);
		gameNo = Serializer.LoadInt(buffer);
		Serializer.LoadMessage(buffer, defaultRanking);
		// The list is cleared before reading so a repeated Load does not append to earlier
		// entries; a count of zero or below leaves it empty.
		rankingInfoList.clear();
		int sz1 = Serializer.LoadInt(buffer);
		for (int i1 = 0; i1 < sz1; i1++) {
			RankingInfo value1 = new RankingInfo();
			Serializer.LoadMessage(buffer, value1);
			rankingInfoList.addElement(value1);
		}

		// Returns the bytes read from nOffset, for example 40 when reading runs from offset 8 to
		// position 48.
		return buffer.position() - nOffset;
	}

	public void Load(InputStream stream)
		throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(stream);
		if (!bSubMessageFlag && 124252474 != dataInputStream.readInt())
			throw new XDRException("AnsGetRankingInfoList.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		gameNo = Serializer.LoadInt(dataInputStream);
		Serializer.LoadMessage(dataInputStream, defaultRanking);
		rankingInfoList.clear();
		int sz1 = Serializer.LoadInt(dataInputStream);
		for (int i1 = 0; i1 < sz1; i1++) {
			RankingInfo value1 = new RankingInfo();
			Serializer.LoadMessage(dataInputStream, value1);
			rankingInfoList.addElement(value1);
		}

	}

	public void Save(OutputStream stream)
		throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(stream);
		// Elements are type-checked while writing, so a bad one throws after the id, header,
		// gameNo, default ranking and count have already been written to the stream.
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(124252474);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveInt(dataOutputStream, gameNo);
		Serializer.SaveMessage(dataOutputStream, defaultRanking);
		Serializer.SaveInt(dataOutputStream, rankingInfoList.size());
		for (int i = 0; i < rankingInfoList.size(); i++) {
			Object element = rankingInfoList.elementAt(i);
			if (!(element instanceof IMessage))
				throw new XDRException(
					"AnsGetRankingInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(dataOutputStream, (IMessage) element);
		}

	}

	public byte[] Save()
		throws IOException, XDRException {
		int nMaxLength = GetMaxLength();
		byte data[] = new byte[nMaxLength];
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (!bSubMessageFlag)
			buffer.putInt(124252474);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, gameNo);
		Serializer.SaveMessage(buffer, defaultRanking);
		Serializer.SaveInt(buffer, rankingInfoList.size());
		for (int i = 0; i < rankingInfoList.size(); i++) {
			Object element = rankingInfoList.elementAt(i);
			if (!(element instanceof IMessage))
				throw new XDRException(
					"AnsGetRankingInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(buffer, (IMessage) element);
		}

		// The written prefix is copied to an exact-size array only when fewer bytes were written
		// than GetMaxLength reserved.
		int nNewDataLength = buffer.position();
		if (nNewDataLength != data.length) {
			byte newData[] = new byte[nNewDataLength];
			System.arraycopy(data, 0, newData, 0, buffer.position());
			return newData;
		} else {
			return data;
		}
	}

	public void SetSubMessageFlag(boolean bSubFlag) {
		bSubMessageFlag = bSubFlag;
	}
}
