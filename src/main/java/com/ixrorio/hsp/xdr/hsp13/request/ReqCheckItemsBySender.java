/*
 * Converts a request naming a sender's member number and a game number to and from bytes. Save()
 * writes to a byte array, Save(OutputStream) writes to a stream, and the two Load overloads read
 * the same layout back. That layout is an optional message identifier, then the header,
 * sentMemberNo and gameNo. The sub-message flag decides whether the identifier is present, and
 * every method reads it, so it must be set before any length, save or load call.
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

 struct ReqCheckItemsBySender {
	ReqHeader				header;
	long					sentMemberNo;
	int						gameNo;
 };

 </pre>
 */
public class ReqCheckItemsBySender implements IMessage {
	/**
	 * Leads the encoding of a standalone message; Load throws if the first int read differs.
	 */
	public static final int nMsgID = 0x00E12E9A;

	public ReqHeader header;
	public long sentMemberNo;
	public int gameNo;

	/**
	 * Starts false from the constructor; set it through SetSubMessageFlag when this request is a
	 * field of an outer message that carries its own identifier.
	 */
	private boolean bSubMessageFlag;

	public ReqCheckItemsBySender()
	{
		bSubMessageFlag = false;
		this.header = new ReqHeader();
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqCheckItemsBySender";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	/**
	 * Must follow the same field sequence as Save and Load, since callers sizing an outer message
	 * depend on this total matching the bytes written.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(sentMemberNo);
		nLength += Serializer.GetIntLength(gameNo);

		return nLength;
	}

	public byte[] Save() throws IOException, XDRException {
		// GetMaxLength gives the allocation size; the actual write may stop earlier, which is why
		// the result is trimmed to bb.position() below.
		byte[] source = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(source);

		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		Serializer.SaveMessage(bb, this.header);
		Serializer.SaveLong(bb, sentMemberNo);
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
		Serializer.SaveLong(outStream, sentMemberNo);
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
		sentMemberNo = Serializer.LoadLong(inStream);
		gameNo = Serializer.LoadInt(inStream);
	}

	public int Load(byte[] source, int nStart) throws IOException,
			XDRException {
		// A negative offset or one at or past the end throws at once, before the identifier check.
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
		sentMemberNo = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);

		// Bytes consumed from nStart, covering the identifier (when present), the header and both
		// numbers.
		return bb.position() - nStart;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(sentMemberNo);
		nLength += Serializer.GetIntLength(gameNo);

		return nLength;
	}
}
