/*
 * Encodes and decodes a request with a header, an int game number, a long member number and two
 * lists of Long values, proposers then acceptors. Each list goes on the wire as an int count
 * followed by its elements. The length, Save and Load methods all follow the order id, header,
 * game number, member number, proposers, acceptors. The sub-message flag they share decides
 * whether the leading message id is written and checked, and a Vector element that is not a Long
 * stops sizing and saving with an XDRException.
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
import java.util.Vector;

public class ReqDeleteGameMateProposals implements IMessage {

	/**
	 * Written first when the flag is false; Load rejects input whose first int differs.
	 */
	public static final int nMsgID = 214889466;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	/**
	 * Raw Vectors of Long; Load clears and refills these same objects, so a caller holding a
	 * reference to one sees the loaded values.
	 */
	public Vector proposers = new Vector();
	public Vector acceptors = new Vector();

	/**
	 * Read by every length, Save and Load method; if the two ends disagree, one side reads the id
	 * bytes as the start of the header.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (bSubMessageFlag == false) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetLongLength(memberNo);

		// Four bytes for the proposers count, then one GetLongLength per element; with two
		// proposers and one acceptor the lists add 4 plus two longs and 4 plus one long.
		nLength += 4;
		for (int i = 0; i < proposers.size(); i++) {
			Object value = proposers.elementAt(i);
			if (value instanceof Long) {
				nLength += Serializer.GetLongLength(((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// Separate count for acceptors even when the list is empty, so two empty lists still cost
		// eight bytes.
		nLength += 4;
		for (int i = 0; i < acceptors.size(); i++) {
			Object value = acceptors.elementAt(i);
			if (value instanceof Long) {
				nLength += Serializer.GetLongLength(((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		return nLength;
	}

	/**
	 * Same sum as GetLength, since no field here has a separate upper bound; Save() sizes its
	 * buffer from it.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (bSubMessageFlag == false) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += 4;
		for (int i = 0; i < proposers.size(); i++) {
			Object value = proposers.elementAt(i);
			if (value instanceof Long) {
				nLength += Serializer.GetLongLength(((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		nLength += 4;
		for (int i = 0; i < acceptors.size(); i++) {
			Object value = acceptors.elementAt(i);
			if (value instanceof Long) {
				nLength += Serializer.GetLongLength(((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		return nLength;
	}

	public String GetName() {
		return "ReqDeleteGameMateProposals";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] buff, int nStart) throws IOException, XDRException {
		// Rejects negative offsets and any offset at or past the end, which covers every offset
		// into an empty array.
		if (nStart >= buff.length || nStart < 0) throw new XDRException("ReqDeleteGameMateProposals.Load() - Invalid value of offset");

		ByteBuffer in = ByteBuffer.wrap(buff);
		in.position(nStart);

		if (bSubMessageFlag == false) {
			if (nMsgID != in.getInt())
				throw new XDRException("ReqDeleteGameMateProposals.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(in, header);
		gameNo = Serializer.LoadInt(in);
		memberNo = Serializer.LoadLong(in);
		// Cleared before reading so a reused instance holds only the decoded entries; a negative
		// count leaves the list empty.
		proposers.clear();
		int nProposersSize = Serializer.LoadInt(in);
		for (int i = 0; i < nProposersSize; i++) {
			Long proposer = new Long(Serializer.LoadLong(in));
			proposers.addElement(proposer);
		}
		// Acceptors can only be read after all proposers, because the acceptor count sits right
		// after the last proposer.
		acceptors.clear();
		int nAcceptorsSize = Serializer.LoadInt(in);
		for (int i = 0; i < nAcceptorsSize; i++) {
			Long acceptor = new Long(Serializer.LoadLong(in));
			acceptors.addElement(acceptor);
		}

		// Bytes consumed from nStart, for callers that walk several messages in one array.
		return in.position()-nStart;
	}

	/**
	 * Same decoding as the array form over a DataInputStream, but it reports no byte count; on a
	 * bad id the four id bytes have already been consumed.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream ds = new DataInputStream(in);

		if (bSubMessageFlag == false) {
			if (nMsgID != ds.readInt())
				throw new XDRException("ReqDeleteGameMateProposals.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(ds, header);
		gameNo = Serializer.LoadInt(ds);
		memberNo = Serializer.LoadLong(ds);
		proposers.clear();
		int nProposersSize = Serializer.LoadInt(ds);
		for (int i = 0; i < nProposersSize; i++) {
			Long proposer = new Long(Serializer.LoadLong(ds));
			proposers.addElement(proposer);
		}
		acceptors.clear();
		int nAcceptorsSize = Serializer.LoadInt(ds);
		for (int i = 0; i < nAcceptorsSize; i++) {
			Long acceptor = new Long(Serializer.LoadLong(ds));
			acceptors.addElement(acceptor);
		}
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream ds = new DataOutputStream(out);

		if (bSubMessageFlag == false) {
			ds.writeInt(nMsgID);
		}

		Serializer.SaveMessage(ds, header);

		Serializer.SaveInt(ds, gameNo);
		Serializer.SaveLong(ds, memberNo);
		// A bad element throws midway, leaving the count and the earlier elements already written
		// to the stream.
		Serializer.SaveInt(ds, proposers.size());
		for (int i = 0; i < proposers.size(); i++) {
			Object value = proposers.elementAt(i);
			if (value instanceof Long) {
				Serializer.SaveLong(ds, ((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(ds, acceptors.size());
		for (int i = 0; i < acceptors.size(); i++) {
			Object value = acceptors.elementAt(i);
			if (value instanceof Long) {
				Serializer.SaveLong(ds, ((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
	}

	public byte[] Save() throws IOException, XDRException {
		// An element that is not a Long makes GetMaxLength throw here, before any byte is written.
		byte[] buff = new byte[GetMaxLength()];
		ByteBuffer out = ByteBuffer.wrap(buff);

		if (bSubMessageFlag == false) {
			out.putInt(nMsgID);
		}

		Serializer.SaveMessage(out, header);

		Serializer.SaveInt(out, gameNo);
		Serializer.SaveLong(out, memberNo);
		Serializer.SaveInt(out, proposers.size());
		for (int i = 0; i < proposers.size(); i++) {
			Object value = proposers.elementAt(i);
			if (value instanceof Long) {
				Serializer.SaveLong(out, ((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(out, acceptors.size());
		for (int i = 0; i < acceptors.size(); i++) {
			Object value = acceptors.elementAt(i);
			if (value instanceof Long) {
				Serializer.SaveLong(out, ((java.lang.Long)value).longValue());
			} else {
				throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// Trims if fewer bytes were written than allocated; on an exact fit the buffer itself is
		// returned.
		if (out.position() != buff.length) {
			byte[] subbuff = new byte[out.position()];
			System.arraycopy(buff, 0, subbuff, 0, out.position());
			return subbuff;
		} else {
			return buff;
		}
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

}
