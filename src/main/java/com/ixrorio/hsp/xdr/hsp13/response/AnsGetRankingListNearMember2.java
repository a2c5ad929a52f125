/*
 * Encodes and decodes a ranking reply made of a header, a game number and a counted list of
 * ranking entries. It works either through a ByteBuffer over a byte array or through data streams.
 * Unless the sub-message flag is set, every encoding begins with the message identifier. GetLength
 * and GetMaxLength add up the same parts that Save writes. Both Load methods read the fields in
 * the same order the Save methods write them.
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

public class AnsGetRankingListNearMember2 implements IMessage {

	/**
	 * Written first on the wire and checked on load; the literal used in each method below must
	 * stay equal to this value.
	 */
	public static final int nMsgID = 152035002;

	public int GetID() {

		return nMsgID;
	}

	public AnsHeader header;
	public int gameNo;
	/**
	 * Holds IMessage elements; Load fills it with RankingItem objects, while the length and save
	 * paths accept any IMessage and throw XDRException on anything else.
	 */
	public Vector rankingList;

	/**
	 * When true the identifier is neither counted, written nor expected, so the fields start right
	 * at the current position.
	 */
	private boolean bSubMessageFlag;

	public AnsGetRankingListNearMember2() {

		header = new AnsHeader();
		rankingList = new Vector();

		bSubMessageFlag = false;
	}

	public int GetLength() throws XDRException {

		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(152035002);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		// element count of rankingList
		nLength += 4;

		for (int i = 0; i < rankingList.size(); i++) {

			Object obj = rankingList.elementAt(i);

			if (!(obj instanceof IMessage)) {

				throw new XDRException(
						"AnsGetRankingListNearMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			nLength += Serializer.GetMessageLength((IMessage) obj);
		}

		return nLength;
	}

	/**
	 * Computes the same sum as GetLength; Save() uses the result as the size of its output array.
	 */
	public int GetMaxLength() throws XDRException {

		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(152035002);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		// element count of rankingList
		nLength += 4;

		for (int i = 0; i < rankingList.size(); i++) {

			Object obj = rankingList.elementAt(i);

			if (!(obj instanceof IMessage)) {

				throw new XDRException(
						"AnsGetRankingListNearMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			nLength += Serializer.GetMessageLength((IMessage) obj);
		}

		return nLength;
	}

	public String GetName() {

		return "AnsGetRankingListNearMember2";
	}

	public boolean GetSubMessageFlag() {

		return bSubMessageFlag;
	}

	public int Load(byte[] pBuf, int offset) throws IOException, XDRException {

		// An empty array is always rejected, since offset 0 is not below length 0, and an offset
		// equal to the length is rejected too.
		if (offset >= pBuf.length || offset < 0) {

			throw new XDRException(
					"AnsGetRankingListNearMember2.Load() - Invalid value of offset");
		}

		// ByteBuffer.wrap is big-endian by default, matching the DataOutputStream used by
		// Save(OutputStream), so both paths read the same bytes the same way.
		ByteBuffer obuf = ByteBuffer.wrap(pBuf);
		obuf.position(offset);

		if (!bSubMessageFlag) {

			if (152035002 != obuf.getInt()) {

				throw new XDRException(
						"AnsGetRankingListNearMember2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(obuf, header);

		gameNo = Serializer.LoadInt(obuf);

		// Cleared first so that an object reused for a second load does not keep entries from the
		// earlier one.
		rankingList.clear();

		// A count of zero or below leaves the list empty, because the loop then does not run.
		int nLength = Serializer.LoadInt(obuf);

		for (int i = 0; i < nLength; i++) {

			RankingItem obj;
			obj = new RankingItem();

			Serializer.LoadMessage(obuf, obj);

			rankingList.addElement(obj);
		}

		// Returns the bytes consumed; for example, starting at offset 10 and ending at position 58
		// gives 48, so a caller can continue parsing after this message.
		return obuf.position() - offset;
	}

	public void Load(InputStream iStream) throws IOException, XDRException {

		DataInputStream istream = new DataInputStream(iStream);

		if (!bSubMessageFlag) {

			if (152035002 != istream.readInt()) {

				throw new XDRException(
						"AnsGetRankingListNearMember2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(istream, header);

		gameNo = Serializer.LoadInt(istream);

		rankingList.clear();

		int nLength = Serializer.LoadInt(istream);

		for (int i = 0; i < nLength; i++) {

			RankingItem obj;
			obj = new RankingItem();

			Serializer.LoadMessage(istream, obj);

			rankingList.addElement(obj);
		}
	}

	public void Save(OutputStream iStream) throws IOException, XDRException {

		DataOutputStream ostream = new DataOutputStream(iStream);

		if (!bSubMessageFlag) {

			ostream.writeInt(152035002);
		}

		Serializer.SaveMessage(ostream, header);

		Serializer.SaveInt(ostream, gameNo);

		// The count goes before the elements so that Load knows how many RankingItem objects to
		// read back.
		Serializer.SaveInt(ostream, rankingList.size());

		for (int i = 0; i < rankingList.size(); i++) {

			Object obj = rankingList.elementAt(i);

			if (!(obj instanceof IMessage)) {

				throw new XDRException(
						"AnsGetRankingListNearMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			Serializer.SaveMessage(ostream, (IMessage) obj);
		}
	}

	public byte[] Save() throws IOException, XDRException {

		byte[] pBuf;
		ByteBuffer obuf;

		// Sized from the current fields, so header, gameNo and rankingList must be set before
		// calling.
		pBuf = new byte[this.GetMaxLength()];

		obuf = ByteBuffer.wrap(pBuf);

		if (!bSubMessageFlag) {

			obuf.putInt(152035002);
		}

		Serializer.SaveMessage(obuf, header);

		Serializer.SaveInt(obuf, gameNo);

		Serializer.SaveInt(obuf, rankingList.size());

		for (int i = 0; i < rankingList.size(); i++) {

			Object obj = rankingList.elementAt(i);

			if (!(obj instanceof IMessage)) {

				throw new XDRException(
						"AnsGetRankingListNearMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			Serializer.SaveMessage(obuf, (IMessage) obj);
		}

		// If fewer bytes were written than were reserved, the result is copied into an array of
		// exactly the written length.
		if (obuf.position() != pBuf.length) {

			byte[] pBuf2 = new byte[obuf.position()];
			System.arraycopy(pBuf, 0, pBuf2, 0, obuf.position());

			pBuf = pBuf2;
		}

		return pBuf;
	}

	public void SetSubMessageFlag(boolean flag) {

		bSubMessageFlag = flag;
	}
};
