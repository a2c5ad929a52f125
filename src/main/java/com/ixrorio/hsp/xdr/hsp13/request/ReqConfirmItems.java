/*
 * Reads and writes one request as binary: a four-byte identifier unless the sub-message flag is
 * set, then the header, member number, game number, and a list of long values preceded by its
 * element count, followed by a remark and requestIp. GetLength and GetMaxLength add up that layout
 * and check each list element's type on the way. The Load methods rebuild the list from the count
 * they read. The Save methods write the list's current size and then its elements. Every path
 * walks the fields in the same order, and a change to one must be made in all of them.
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

public class ReqConfirmItems implements IMessage {
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	/**
	 * An untyped Vector whose elements must all be Long. Sizing and saving throw XDRException on
	 * any other type. Load replaces its contents with freshly boxed values.
	 */
	public Vector itemGiveDetailSequences = new Vector();
	public String remark;
	public String requestIp;
	public static final int nMsgID = 77439770;
	/**
	 * When true, no path counts, writes or expects the identifier.
	 */
	private boolean bSubMessageFlag = false;

	public ReqConfirmItems() {
	}

	public int GetID() {
		return ReqConfirmItems.nMsgID;
	}
	
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqConfirmItems.nMsgID);
		nLength +=  Serializer.GetMessageLength(header);
		nLength +=  Serializer.GetLongLength(memberNo);
		nLength +=  Serializer.GetIntLength(gameNo);
		// element count prefix
		nLength += 4;
		{
			// Each element adds GetLongLength to the total. For example, three Longs add three
			// times that amount on top of the fixed count prefix, and an empty Vector adds only
			// the prefix.
			for (int i = 0; i < itemGiveDetailSequences.size(); i++) {
				Object obj = itemGiveDetailSequences.elementAt(i);
				if (!(obj instanceof Long))
					throw new XDRException("ReqConfirmItems.GetLength() - Invalid element type. Element type must be Long.");

				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
		}
		nLength +=  Serializer.GetStringLength(remark, "");
		nLength +=  Serializer.GetStringLength(requestIp, "");
		return nLength;
	}

	/**
	 * Differs from GetLength only in using GetStringMaxLength for remark and requestIp; Save()
	 * allocates its buffer from this total.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqConfirmItems.nMsgID);
		nLength +=  Serializer.GetMessageLength(header);
		nLength +=  Serializer.GetLongLength(memberNo);
		nLength +=  Serializer.GetIntLength(gameNo);
		// element count prefix
		nLength += 4;
		{
			for (int i = 0; i < itemGiveDetailSequences.size(); i++) {
				Object obj = itemGiveDetailSequences.elementAt(i);
				if (!(obj instanceof Long))
					throw new XDRException("ReqConfirmItems.GetLength() - Invalid element type. Element type must be Long.");

				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
		}
		nLength +=  Serializer.GetStringMaxLength(remark, "");
		nLength +=  Serializer.GetStringMaxLength(requestIp, "");
		return nLength;
	}

	public String GetName() {
		return "ReqConfirmItems";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the number of bytes consumed from nOffset. Any offset outside the array is rejected
	 * up front, so an empty array always throws.
	 */
	public int Load(byte[] buf, int nOffset) throws IOException, XDRException {
		if (nOffset >= buf.length || nOffset < 0) {
			throw new XDRException("ReqConfirmItems.Load() - Invalid value of offset");
		}	
		ByteBuffer bb = ByteBuffer.wrap(buf);
		bb.position(nOffset);
		if (!bSubMessageFlag) {
			if (ReqConfirmItems.nMsgID != bb.getInt())
				throw new XDRException("ReqConfirmItems.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		memberNo = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);
		// Clearing first makes a reused object hold only the loaded values instead of appending
		// them to the old list.
		itemGiveDetailSequences.clear();

		{
			// The count read here sets the loop's bound, so a zero or negative count leaves the
			// list empty.
			int nTempLen = Serializer.LoadInt(bb);
			for (int i = 0; i < nTempLen; i++) {
				long nTempData = Serializer.LoadLong(bb);
				Long obj = new Long(nTempData);
				itemGiveDetailSequences.addElement(obj);
			}
		}
		remark = Serializer.LoadString(bb, "");
		requestIp = Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(in);
		if (!bSubMessageFlag) {
			if (ReqConfirmItems.nMsgID != dis.readInt())
				throw new XDRException("ReqConfirmItems.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		itemGiveDetailSequences.clear();

		{
			// The stream read follows the same count-then-values order as the array read, so the
			// two loads accept the same bytes.
			int nTempLen = Serializer.LoadInt(dis);
			for (int i = 0; i < nTempLen; i++) {
				long nTempData = Serializer.LoadLong(dis);
				Long obj = new Long(nTempData);
				itemGiveDetailSequences.addElement(obj);
			}
		}
		remark = Serializer.LoadString(dis, "");
		requestIp = Serializer.LoadString(dis, "");
	}

	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(out);
		if (!bSubMessageFlag)
			dos.writeInt(ReqConfirmItems.nMsgID);		
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, gameNo);
		// The size is written before any element is checked. A non-Long element therefore throws
		// after the count and any earlier elements have already gone to out.
		Serializer.SaveInt(dos, itemGiveDetailSequences.size());
		{
			for (int i = 0; i < itemGiveDetailSequences.size(); i++) {
				Object obj = itemGiveDetailSequences.elementAt(i);
				if (!(obj instanceof Long))
					throw new XDRException("ReqConfirmItems.GetLength() - Invalid element type. Element type must be Long.");

				Serializer.SaveLong(dos, ((Long)obj).longValue());
			}
		}
		Serializer.SaveString(dos, remark, "");
		Serializer.SaveString(dos, requestIp, "");
	}
	
	/**
	 * Fills a GetMaxLength()-sized buffer and returns a copy trimmed to bb.position() when fewer
	 * bytes were written. If the write used exactly the reserved size, the buffer itself is
	 * returned.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buf);
		if (!bSubMessageFlag)
			bb.putInt(ReqConfirmItems.nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveInt(bb, itemGiveDetailSequences.size());
		{
			for (int i = 0; i < itemGiveDetailSequences.size(); i++) {
				Object obj = itemGiveDetailSequences.elementAt(i);
				if (!(obj instanceof Long))
					throw new XDRException("ReqConfirmItems.GetLength() - Invalid element type. Element type must be Long.");

				Serializer.SaveLong(bb, ((Long)obj).longValue());
			}
		}
		Serializer.SaveString(bb, remark, "");
		Serializer.SaveString(bb, requestIp, "");
		byte[] ret = null; 
		if (bb.position() != buf.length) {
			ret = new byte[bb.position()];
			System.arraycopy(buf, 0, ret, 0, bb.position());
		} else
			ret = buf;
		return ret;
	}
	
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
