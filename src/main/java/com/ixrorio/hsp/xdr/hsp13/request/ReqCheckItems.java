/*
 * Encodes and decodes a request holding a header, a member number and a game number. Every path
 * uses the same field order: a 4-byte message identifier unless the sub-message flag is set, then
 * the header, memberNo and gameNo. GetMaxLength sizes the array that Save() fills. Either Load
 * overload restores the fields from a stream, or from an array at an offset. The flag is
 * per-object state, so the writer and the reader must set it the same way or the fields shift by
 * the identifier's width.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * <pre>

 struct ReqCheckItems {
	ReqHeader				header;
	long					memberNo;
	int						gameNo;
 };

 </pre>
 */
public class ReqCheckItems implements IMessage {
	/**
	 * Put in front of a standalone message and compared on load; any other leading value makes
	 * either Load throw before a field is read.
	 */
	public static final int nMsgID = 0x073730FA;

	public ReqHeader header;
	public long memberNo;
	public int gameNo;

	/**
	 * True when this request is nested inside another message, so the identifier is neither
	 * counted, written nor checked.
	 */
	private boolean bSubMessageFlag;

	public ReqCheckItems()
	{
		bSubMessageFlag = false;
		this.header = new ReqHeader();
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqCheckItems";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);

		return nLength;
	}

	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized from GetMaxLength, and position() afterwards gives the bytes
		// actually written; the trimming copy runs only when the two differ.
		byte[] source = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(source);

		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		Serializer.SaveMessage(bb, this.header);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveInt(bb, gameNo);

		int nLength = bb.position();
		byte[] byteStream = source;
		if (nLength != source.length)
		{
			byte[] dest = new byte[nLength];
			System.arraycopy(source, 0, dest, 0, nLength);
			byteStream = dest;
		}
        return byteStream;
	}

	public void Save(OutputStream stream) throws IOException, XDRException {
		DataOutputStream outStream = new DataOutputStream(stream);

		if (!bSubMessageFlag) {
			outStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(outStream, this.header);
		Serializer.SaveLong(outStream, memberNo);
		Serializer.SaveInt(outStream, gameNo);
	}

	public void Load(InputStream stream) throws IOException, XDRException {
		DataInputStream inStream = new DataInputStream(stream);
		int nBSONDataID = 0;

		if (!bSubMessageFlag) {
			nBSONDataID = inStream.readInt();
			if (nBSONDataID != nMsgID)
				throw new XDRException(GetName() + ".Load() - Invalid message identifier"); 
		}
		Serializer.LoadMessage(inStream, this.header);
		memberNo = Serializer.LoadLong(inStream);
		gameNo = Serializer.LoadInt(inStream);
	}

	public int Load(byte[] source, int nStart) throws IOException,
			XDRException {
		// Offsets outside 0 to source.length - 1 are rejected before any read, so nStart equal to
		// the length fails here rather than in a buffer read.
		if (nStart >= source.length || nStart < 0) {
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(source);
		((Buffer) bb).position(nStart);

		int nBSONDataID = 0;
		if (!bSubMessageFlag) {
			nBSONDataID = bb.getInt();
			if (nBSONDataID != nMsgID) {
				throw new XDRException(GetName()
						+ ".Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(bb, this.header);
		memberNo = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);

		// Returns the bytes consumed, not the end position: starting at 8 and ending at 28 gives
		// 20, which a caller adds to step to the next message.
		return bb.position() - nStart;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);

		return nLength;
	}
}
