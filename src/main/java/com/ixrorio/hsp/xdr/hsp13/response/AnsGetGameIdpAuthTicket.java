/*
 * Converts a response made of a header and a list of ticket items to XDR bytes and back, using
 * either a byte array or streams. GetLength and GetMaxLength add up the parts in the order Save
 * writes them: message ID, header, element count, then each element. Every length, save and load
 * method reads the sub-message flag. When the flag is set, the ID is not counted, written or
 * checked, so the writer and the reader must set it the same way. Load fills the existing header
 * and list in place.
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
 *     list(IdpAuthTicketItem) idpAuthTicketItemList
 * </pre>
 */
public class AnsGetGameIdpAuthTicket  implements IMessage {

	/**
	 * Written first and compared on load, where a mismatch makes Load throw.
	 */
	public final static int nMsgID = 254737066;

	/**
	 * Type : AnsHeader
	 */
	public AnsHeader header;

	/**
	 * Type : Vector
	 */
	public Vector idpAuthTicketItemList;

	/**
	 * False after construction, so a new instance writes and expects the ID until
	 * SetSubMessageFlag(true) is called.
	 */
	private boolean bSubMessageFlag;

	public AnsGetGameIdpAuthTicket()	{
		header = new AnsHeader();
		idpAuthTicketItemList = new Vector();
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
		// The literal 4 counts the element count that Save writes before the items.
		length += 4;
		for (int i = 0; i < idpAuthTicketItemList.size(); i++) {
			Object obj = idpAuthTicketItemList.elementAt(i);
			// A null element fails this test as well, so it is rejected before any length is
			// summed for it.
			if(!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetGameIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
		for (int i = 0; i < idpAuthTicketItemList.size(); i++) {
			Object obj = idpAuthTicketItemList.elementAt(i);
			if(!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetGameIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			length += Serializer.GetMessageLength((IMessage)obj);
		}
		return length;
	}

	public String GetName() {
		return "AnsGetGameIdpAuthTicket";
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	public byte[] Save() throws java.io.IOException, XDRException	{

		java.nio.ByteBuffer buffer;

		// The array is sized from GetMaxLength, so the list must not change between that call and
		// the writes below.
		buffer = java.nio.ByteBuffer.wrap(new byte[GetMaxLength()]);
		if (!GetSubMessageFlag()) {
			buffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(buffer, this.header);
		Serializer.SaveInt(buffer, idpAuthTicketItemList.size());
		for (int i = 0; i < idpAuthTicketItemList.size(); i++) {
			Object obj = idpAuthTicketItemList.elementAt(i);
			if(!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetGameIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(buffer, (IMessage)obj);
		}

		// If fewer bytes were written than allocated, only the written prefix is copied out; when
		// they match, the backing array is returned as is.
		byte[] buf = buffer.array();
		if (buffer.position() != buf.length) {
			byte[] tmp = new byte[buffer.position()];
			System.arraycopy(buf, 0, tmp, 0, buffer.position());
			buf = tmp;
		}

		return buf;
	}

	/**
	 * Writes the same layout as Save() through a DataOutputStream; a bad element throws after the
	 * earlier parts have already reached out.
	 */
	public void Save(java.io.OutputStream out) throws java.io.IOException, XDRException {

		java.io.DataOutputStream xdrOut;

		xdrOut = new java.io.DataOutputStream(out);
		if (!GetSubMessageFlag()) {
			xdrOut.writeInt(nMsgID);
		}

		Serializer.SaveMessage(xdrOut, this.header);
		Serializer.SaveInt(xdrOut, idpAuthTicketItemList.size());
		for (int i = 0; i < idpAuthTicketItemList.size(); i++) {
			Object obj = idpAuthTicketItemList.elementAt(i);
			if(!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetGameIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(xdrOut, (IMessage)obj);
		}

	}

	public int Load(byte[] data, int offset) throws java.io.IOException, XDRException {

		java.nio.ByteBuffer buffer;

		// Offset must lie in [0, data.length), so an empty array is rejected for any offset.
		if (offset >= data.length || offset < 0) {
			throw new XDRException("AnsGetGameIdpAuthTicket.Load() - Invalid value of offset");
		}

		buffer = java.nio.ByteBuffer.wrap(data);
		((Buffer) buffer).position(offset);

		// With the flag set, the && skips getInt, so no bytes are consumed for the ID.
		if (!GetSubMessageFlag() && nMsgID != buffer.getInt()) {
			throw new XDRException("AnsGetGameIdpAuthTicket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buffer, this.header);
		// Cleared first so a reused instance keeps no items from an earlier load; each element is
		// rebuilt as an IdpAuthTicketItem whatever type was saved.
		idpAuthTicketItemList.clear();
		// A zero or negative count leaves the list empty.
		int idpAuthTicketItemListSize = Serializer.LoadInt(buffer);
		for (int i = 0; i < idpAuthTicketItemListSize; i++) {
			IdpAuthTicketItem obj = new IdpAuthTicketItem();
			Serializer.LoadMessage(buffer, obj);
			idpAuthTicketItemList.addElement(obj);
		}

		// Bytes consumed from offset, for example 48 when offset is 8 and the buffer ends at
		// position 56.
		return buffer.position() - offset;
	}

	/**
	 * Reads the byte-array layout straight from in and returns no byte count; readInt throws
	 * EOFException if the stream ends before the ID.
	 */
	public void Load(java.io.InputStream in) throws java.io.IOException, XDRException {

		java.io.DataInputStream xdrIn;

		xdrIn = new java.io.DataInputStream(in);
		if (!GetSubMessageFlag() && nMsgID != xdrIn.readInt()) {
			throw new XDRException("AnsGetGameIdpAuthTicket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(xdrIn, this.header);
		idpAuthTicketItemList.clear();
		int idpAuthTicketItemListSize = Serializer.LoadInt(xdrIn);
		for (int i = 0; i < idpAuthTicketItemListSize; i++) {
			IdpAuthTicketItem obj = new IdpAuthTicketItem();
			Serializer.LoadMessage(xdrIn, obj);
			idpAuthTicketItemList.addElement(obj);
		}

	}

	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}

}
