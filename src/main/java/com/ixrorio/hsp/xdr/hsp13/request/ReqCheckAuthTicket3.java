/*
 * Serializes and parses a request of a header, a member number and an authTicket string, to a byte
 * array or to a stream. It repeats the layout of the other two authTicket requests with its own
 * message ID, so with the sub-message flag clear, each class's Load accepts only its own bytes.
 * All six sizing, loading and saving methods follow one field order and consult the same flag, and
 * Save() depends on GetMaxLength as a buffer bound.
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

public class ReqCheckAuthTicket3 implements IMessage {
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public String authTicket;
	public static final int nMsgID = 254685690;
	public int GetID() { return 254685690; }
	public int GetLength() throws XDRException {
		int size = 0;
		if( !bSubMessageFlag ) size += Serializer.GetIntLength(254685690);
		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetStringLength(authTicket, "");
		return size;
	}
	/**
	 * Sizes strings with GetStringMaxLength instead of GetStringLength; Save() allocates exactly
	 * this amount.
	 */
	public int GetMaxLength() throws XDRException {
		int size = 0;
		if( !bSubMessageFlag ) size += Serializer.GetIntLength(254685690);
		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetStringMaxLength(authTicket, "");
		return size;
	}


	public String GetName() { return "ReqCheckAuthTicket3"; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	/**
	 * Returns the bytes consumed from index rather than an end position; an index outside
	 * 0..length-1 throws before any read.
	 */
	public int Load(byte [] buffer,int index) throws IOException,XDRException {
		int base_index = index;
		if( index >= buffer.length || index < 0 ) throw new XDRException("ReqCheckAuthTicket3.Load() - Invalid value of offset");
		ByteBuffer buf = ByteBuffer.wrap(buffer);
		buf.position(index);
		int mid;
		if( !bSubMessageFlag ) {
			mid = buf.getInt();
			// Rejects any other message ID before touching fields, so previously loaded values
			// stay as they were.
			if( 254685690 != mid ) throw new XDRException("ReqCheckAuthTicket3.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage (buf,header);
		memberNo = Serializer.LoadLong(buf);
		authTicket = Serializer.LoadString(buf,"");
		return buf.position() - base_index;
	}
	/**
	 * Stream form with the same field order; readInt throws EOFException when fewer than four ID
	 * bytes remain.
	 */
	public void Load(InputStream buf) throws IOException,XDRException {
		int mid;
		DataInputStream input = new DataInputStream(buf);
		if( !bSubMessageFlag ) {
			mid = input.readInt();
			if( 254685690 != mid ) throw new XDRException("ReqCheckAuthTicket3.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage (input,header);
		memberNo = Serializer.LoadLong(input);
		authTicket = Serializer.LoadString(input,"");
	}
	public void Save (OutputStream buf) throws IOException,XDRException {
		DataOutputStream output = new DataOutputStream(buf);
		if( !bSubMessageFlag ) output.writeInt(254685690);
		Serializer.SaveMessage(output,header);
		Serializer.SaveLong(output,memberNo);
		Serializer.SaveString(output,authTicket,"");
	}
	/**
	 * Fills the GetMaxLength buffer and then trims it unless the written length matches exactly,
	 * in which case the array is returned as is.
	 */
	public byte[] Save () throws IOException,XDRException {
		byte[] packet = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(packet);
		if( !bSubMessageFlag ) buf.putInt(254685690);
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
	 * Defaults to false; SetSubMessageFlag changes whether every method includes the leading ID.
	 */
	private boolean bSubMessageFlag = false;
	public void SetSubMessageFlag(boolean b) { bSubMessageFlag = b; }
}
