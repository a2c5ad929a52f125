/*
 * Holds a ranking answer made of a header, a game number, the member's own ranking entry and a
 * list of ranking entries, and converts it to and from its binary form. The wire order is the
 * message ID (left out when the sub-message flag is set), header, gameNo, memberRanking, an int
 * count, then each list entry. Nothing follows the list, so it is the last thing read or written.
 * GetLength and GetMaxLength sum these parts so Save() can size its array, and each Load and Save
 * follows the same order.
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

public class AnsGetGameMateRankingListByRankingKey implements IMessage {
	public static final int nMsgID = 136996474;
	public AnsHeader header;
	public int gameNo;
	/**
	 * Created in the constructor and filled in place by Load rather than replaced.
	 */
	public RankingItem memberRanking;
	/**
	 * Must hold IMessage elements to be saved; Load refills it only with RankingItem objects.
	 */
	public Vector rankingList;
	private boolean bSubMessageFlag = false;

	public AnsGetGameMateRankingListByRankingKey() {
		header = new AnsHeader();
		memberRanking = new RankingItem();
		rankingList = new Vector();
	}

	public int GetID() {
		return 136996474;
	}

	public int GetLength() throws XDRException {
		int nSize = 0;
		if(!bSubMessageFlag)
			nSize += Serializer.GetIntLength(nMsgID);

		nSize += Serializer.GetMessageLength(header);
		nSize += Serializer.GetIntLength(gameNo);
		nSize += Serializer.GetMessageLength(memberRanking);
		// Four bytes for the list-size int that Save writes before the entries; with an empty list
		// this is all the list adds.
		nSize += 4;
		for (int i = 0; i < rankingList.size(); i++) {
			Object objSub = rankingList.elementAt(i);
			if(!(objSub instanceof IMessage))
				throw new XDRException("AnsGetGameMateRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			nSize += Serializer.GetMessageLength((IMessage)objSub);
		}


		return nSize;
	}

	public int GetMaxLength() throws XDRException {
		int nSize = 0;
		if(!bSubMessageFlag)
			nSize += Serializer.GetIntLength(nMsgID);

		nSize += Serializer.GetMessageLength(header);
		nSize += Serializer.GetIntLength(gameNo);
		nSize += Serializer.GetMessageLength(memberRanking);
		nSize += 4;
		for (int i = 0; i < rankingList.size(); i++) {
			Object objSub = rankingList.elementAt(i);
			if(!(objSub instanceof IMessage))
				throw new XDRException("AnsGetGameMateRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			nSize += Serializer.GetMessageLength((IMessage)objSub);
		}


		return nSize;
	}

	public String GetName() {
		return "AnsGetGameMateRankingListByRankingKey";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}


	
	public int Load(byte[] abyBuffer, int nOffset) throws IOException, XDRException {
		if(nOffset >= abyBuffer.length || nOffset < 0)
			throw new XDRException("AnsGetGameMateRankingListByRankingKey.Load() - Invalid value of offset");

		ByteBuffer raw = ByteBuffer.wrap(abyBuffer);
		raw.position(nOffset);

		// With the flag false, the first four bytes must equal nMsgID, otherwise nothing is
		// loaded.
		if(!bSubMessageFlag && nMsgID != raw.getInt())
			throw new XDRException("AnsGetGameMateRankingListByRankingKey.Load() - Invalid message identifier");

		Serializer.LoadMessage(raw, header);

		gameNo = Serializer.LoadInt(raw);

		Serializer.LoadMessage(raw, memberRanking);

		// The list is cleared before the count is read, so a read that fails partway leaves it
		// holding only the entries loaded so far.
		rankingList.clear();
		
		int nSize = Serializer.LoadInt(raw);
		for(int i = 0;i < nSize;i++) {
			RankingItem rankingItem = new RankingItem();

			Serializer.LoadMessage(raw, rankingItem);
			rankingList.addElement(rankingItem);
		}


		// With offset 0, a 4-byte ID and 60 bytes of fields and entries, the position ends at 64
		// and 64 is returned.
		return raw.position() - nOffset;
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream di = new DataInputStream(in);

		if(!bSubMessageFlag && nMsgID != di.readInt())
			throw new XDRException("AnsGetGameMateRankingListByRankingKey.Load() - Invalid message identifier");

		Serializer.LoadMessage(di, header);

		gameNo = Serializer.LoadInt(di);

		Serializer.LoadMessage(di, memberRanking);

		rankingList.clear();
		
		// A count of zero or less skips the loop and leaves the list empty.
		int nSize = Serializer.LoadInt(di);
		for(int i = 0;i < nSize;i++) {
			RankingItem rankingItem = new RankingItem();

			Serializer.LoadMessage(di, rankingItem);
			rankingList.addElement(rankingItem);
		}

	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(out);

		if(!bSubMessageFlag) dos.writeInt(nMsgID);
		
		Serializer.SaveMessage(dos, header);

		Serializer.SaveInt(dos, gameNo);

		Serializer.SaveMessage(dos, memberRanking);

		Serializer.SaveInt(dos, rankingList.size());
		for (int i = 0; i < rankingList.size(); i++) {
			Object objSub = rankingList.elementAt(i);
			if(!(objSub instanceof IMessage))
				throw new XDRException("AnsGetGameMateRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			Serializer.SaveMessage(dos, (IMessage)objSub);
		}

	}

	public byte[] Save() throws IOException, XDRException {
		byte[] byMsgBuff = null;

		// Sized from GetMaxLength, which must cover every entry or the ByteBuffer puts below
		// overflow.
		byMsgBuff = new byte[GetMaxLength()];
		ByteBuffer raw = ByteBuffer.wrap(byMsgBuff);

		if(!bSubMessageFlag) raw.putInt(nMsgID);

		Serializer.SaveMessage(raw, header);

		Serializer.SaveInt(raw, gameNo);

		Serializer.SaveMessage(raw, memberRanking);

		Serializer.SaveInt(raw, rankingList.size());
		for (int i = 0; i < rankingList.size(); i++) {
			Object objSub = rankingList.elementAt(i);
			if(!(objSub instanceof IMessage))
				throw new XDRException("AnsGetGameMateRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			Serializer.SaveMessage(raw, (IMessage)objSub);
		}


		// When the written position is short of the reserved length, only that prefix is copied
		// into the returned array.
		if(raw.position() != byMsgBuff.length) {
			byte[] byCheckMsgBuff = byMsgBuff;
			
			byMsgBuff = new byte[raw.position()];
			System.arraycopy(byCheckMsgBuff, 0, byMsgBuff, 0, raw.position());
		}

		return byMsgBuff;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
}
