/*
 * Converts a response made of a header and a list of game entries to XDR bytes and back, through a
 * byte array or through streams. The length methods add up, in write order, the optional message
 * ID, the header, a count and each entry, and Save() uses that total to size its buffer. The
 * sub-message flag decides, in every save and load path, whether the ID is written and checked, so
 * both ends must agree on it. Loading overwrites the header and the list of the same instance.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.nio.Buffer;
import java.util.Vector;

/**
 * <pre>
 * Structure
 *     ulong msgID
 *     AnsHeader header
 *     list(GameInfo) gameInfoList
 * </pre>
 */
public class AnsGetGameInfoList  implements IMessage {

	/**
	 * Leads the encoding unless the sub-message flag is set; Load rejects input whose first int
	 * differs.
	 */
	public final static int nMsgID = 227867898;

	/**
	 * Type : AnsHeader
	 */
	public AnsHeader header;

	/**
	 * Type : Vector
	 */
	public Vector gameInfoList;

	/**
	 * Set only through SetSubMessageFlag; it starts false.
	 */
	private boolean bSubMessageFlag;

	public AnsGetGameInfoList()	{
		header = new AnsHeader();
		gameInfoList = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XDRException	{
		int length = 0;
		if (!GetSubMessageFlag()) {
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(this.header);
		// Four bytes are reserved for the entry count that precedes the list.
		length += 4;
		for (int i = 0; i < gameInfoList.size(); i++) {
			Object obj = gameInfoList.elementAt(i);
			// Any element that is not an IMessage, null included, aborts with an XDRException.
			if(!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetGameInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			length += Serializer.GetMessageLength((IMessage)obj);
		}
		return length;
	}

	public int GetMaxLength() throws XDRException	{
		int length = 0;
		if (!GetSubMessageFlag()) {
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(this.header);
		length += 4;
		for (int i = 0; i < gameInfoList.size(); i++) {
			Object obj = gameInfoList.elementAt(i);
			if(!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetGameInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			length += Serializer.GetMessageLength((IMessage)obj);
		}
		return length;
	}

	public String GetName() {
		return "AnsGetGameInfoList";
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	public byte[] Save() throws java.io.IOException, XDRException	{

		java.nio.ByteBuffer buffer;

		// Allocates exactly the summed length, so entries added after GetMaxLength returns would
		// not fit.
		buffer = java.nio.ByteBuffer.wrap(new byte[GetMaxLength()]);
		if (!GetSubMessageFlag()) {
			buffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(buffer, this.header);
		Serializer.SaveInt(buffer, gameInfoList.size());
		for (int i = 0; i < gameInfoList.size(); i++) {
			Object obj = gameInfoList.elementAt(i);
			if(!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetGameInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(buffer, (IMessage)obj);
		}

		// A trimmed copy is returned only when the write position stopped short of the array end.
		byte[] buf = buffer.array();
		if (buffer.position() != buf.length) {
			byte[] tmp = new byte[buffer.position()];
			System.arraycopy(buf, 0, tmp, 0, buffer.position());
			buf = tmp;
		}

		return buf;
	}

	/**
	 * Wraps out and writes the ID, header, count and entries in the byte-array order; earlier
	 * writes stay in out if an entry check fails.
	 */
	public void Save(java.io.OutputStream out) throws java.io.IOException, XDRException {

		java.io.DataOutputStream xdrOut;

		xdrOut = new java.io.DataOutputStream(out);
		if (!GetSubMessageFlag()) {
			xdrOut.writeInt(nMsgID);
		}

		Serializer.SaveMessage(xdrOut, this.header);
		Serializer.SaveInt(xdrOut, gameInfoList.size());
		for (int i = 0; i < gameInfoList.size(); i++) {
			Object obj = gameInfoList.elementAt(i);
			if(!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetGameInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(xdrOut, (IMessage)obj);
		}

	}

	public int Load(byte[] data, int offset) throws java.io.IOException, XDRException {

		java.nio.ByteBuffer buffer;

		// Offsets below zero or at or past the end throw before anything is read.
		if (offset >= data.length || offset < 0) {
			throw new XDRException("AnsGetGameInfoList.Load() - Invalid value of offset");
		}

		buffer = java.nio.ByteBuffer.wrap(data);
		((Buffer) buffer).position(offset);

		// Short-circuit evaluation means the ID int is read only when the flag is clear.
		if (!GetSubMessageFlag() && nMsgID != buffer.getInt()) {
			throw new XDRException("AnsGetGameInfoList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buffer, this.header);
		// Emptied before refilling so entries from a previous load do not remain.
		gameInfoList.clear();
		// Every loaded entry is a new GameInfo; a count of zero or less adds none.
		int gameInfoListSize = Serializer.LoadInt(buffer);
		for (int i = 0; i < gameInfoListSize; i++) {
			GameInfo obj = new GameInfo();
			Serializer.LoadMessage(buffer, obj);
			gameInfoList.addElement(obj);
		}

		// Returns how far the buffer advanced, for example 32 from offset 4 to position 36.
		return buffer.position() - offset;
	}

	/**
	 * Stream form of Load; it reports no byte count, and readInt throws EOFException if the stream
	 * ends before the ID.
	 */
	public void Load(java.io.InputStream in) throws java.io.IOException, XDRException {

		java.io.DataInputStream xdrIn;

		xdrIn = new java.io.DataInputStream(in);
		if (!GetSubMessageFlag() && nMsgID != xdrIn.readInt()) {
			throw new XDRException("AnsGetGameInfoList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(xdrIn, this.header);
		gameInfoList.clear();
		int gameInfoListSize = Serializer.LoadInt(xdrIn);
		for (int i = 0; i < gameInfoListSize; i++) {
			GameInfo obj = new GameInfo();
			Serializer.LoadMessage(xdrIn, obj);
			gameInfoList.addElement(obj);
		}

	}

	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}

}
