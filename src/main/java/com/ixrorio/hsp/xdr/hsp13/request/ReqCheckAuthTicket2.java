/*
 * Serializes and parses a request of a header, a member number and an authTicket string, either to
 * a byte array or to a stream. The layout matches ReqCheckAuthTicket and differs only in the
 * message ID, so while the sub-message flag is clear, bytes written by one class are rejected by
 * the other's Load. The length, Load and Save methods share the field order and the flag, and
 * Save() sizes its buffer with GetMaxLength before trimming it.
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

public class ReqCheckAuthTicket2 implements IMessage {
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public String authTicket;
	public static final int nMsgID = 159336826;
	public int GetID() { return 159336826; }
	public int GetLength() throws XDRException {
		int size = 0;
		if( !bSubMessageFlag ) size += Serializer.GetIntLength(159336826);
		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetStringLength(authTicket, "");
		return size;
	}
	/**
	 * Only the string term differs from GetLength; Save() relies on this value being at least the
	 * number of bytes it writes.
	 */
	public int GetMaxLength() throws XDRException {
		int size = 0;
		if( !bSubMessageFlag ) size += Serializer.GetIntLength(159336826);
		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetStringMaxLength(authTicket, "");
		return size;
	}


	public String GetName() { return "ReqCheckAuthTicket2"; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	/**
	 * Returns the bytes consumed starting at index: an index of 0 with reads ending at position 40
	 * returns 40. An out-of-range index throws before reading.
	 */
	public int Load(byte [] buffer,int index) throws IOException,XDRException {
		int base_index = index;
		if( index >= buffer.length || index < 0 ) throw new XDRException("ReqCheckAuthTicket2.Load() - Invalid value of offset");
		ByteBuffer buf = ByteBuffer.wrap(buffer);
		buf.position(index);
		int mid;
		if( !bSubMessageFlag ) {
			// With the flag clear, the first four bytes must equal this class's own ID or the load
			// stops before any field changes.
			mid = buf.getInt();
			if( 159336826 != mid ) throw new XDRException("ReqCheckAuthTicket2.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage (buf,header);
		memberNo = Serializer.LoadLong(buf);
		authTicket = Serializer.LoadString(buf,"");
		return buf.position() - base_index;
	}
	/**
	 * Same order as the array form; the stream is read through a DataInputStream that is never
	 * closed, and no length is returned.
	 */
	public void Load(InputStream buf) throws IOException,XDRException {
		int mid;
		DataInputStream input = new DataInputStream(buf);
		if( !bSubMessageFlag ) {
			mid = input.readInt();
			if( 159336826 != mid ) throw new XDRException("ReqCheckAuthTicket2.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage (input,header);
		memberNo = Serializer.LoadLong(input);
		authTicket = Serializer.LoadString(input,"");
	}
	public void Save (OutputStream buf) throws IOException,XDRException {
		DataOutputStream output = new DataOutputStream(buf);
		if( !bSubMessageFlag ) output.writeInt(159336826);
		Serializer.SaveMessage(output,header);
		Serializer.SaveLong(output,memberNo);
		Serializer.SaveString(output,authTicket,"");
	}
	/**
	 * Writes into a GetMaxLength buffer, then returns either that array or a copy trimmed to the
	 * written length.
	 */
	public byte[] Save () throws IOException,XDRException {
		byte[] packet = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(packet);
		if( !bSubMessageFlag ) buf.putInt(159336826);
		Serializer.SaveMessage(buf,header);
		Serializer.SaveLong(buf,memberNo);
		Serializer.SaveString(buf,authTicket,"");
		byte [] MessageByte;
		if( buf.position() != packet.length ) {
			MessageByte = new byte[buf.position()];
			System.arraycopy(packet, 0, MessageByte, 0, buf.position());
		}
		else {
			MessageByte = packet;
		}
		return MessageByte;
	}

	/**
	 * Shared by every method here; both sides of an exchange must set it the same way.
	 */
	private boolean bSubMessageFlag = false;
	public void SetSubMessageFlag(boolean b) { bSubMessageFlag = b; }
}
