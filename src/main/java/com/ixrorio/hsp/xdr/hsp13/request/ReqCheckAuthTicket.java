/*
 * Serializes and parses a short request of a header, a member number and an authTicket string, to
 * a byte array or to a stream. GetLength and GetMaxLength add up the same fields that the Save
 * methods write and the Load methods read, in the same order. A leading four-byte ID is included
 * only while the private sub-message flag is false. Save() uses GetMaxLength as its buffer size
 * and trims the result to the bytes actually written.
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

public class ReqCheckAuthTicket implements IMessage {
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public String authTicket;
	public static final int nMsgID = 228035530;
	public int GetID() { return 228035530; }
	public int GetLength() throws XDRException {
		int size = 0;
		if( !bSubMessageFlag ) size += Serializer.GetIntLength(228035530);
		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetStringLength(authTicket, "");
		return size;
	}
	/**
	 * Upper bound that Save() uses to size its buffer; only the string term differs from
	 * GetLength.
	 */
	public int GetMaxLength() throws XDRException {
		int size = 0;
		if( !bSubMessageFlag ) size += Serializer.GetIntLength(228035530);
		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetStringMaxLength(authTicket, "");
		return size;
	}


	public String GetName() { return "ReqCheckAuthTicket"; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	/**
	 * Returns the number of bytes consumed from index; an index outside 0..length-1, including any
	 * index into an empty array, throws before reading.
	 */
	public int Load(byte [] buffer,int index) throws IOException,XDRException {
		int base_index = index;
		if( index >= buffer.length || index < 0 ) throw new XDRException("ReqCheckAuthTicket.Load() - Invalid value of offset");
		ByteBuffer buf = ByteBuffer.wrap(buffer);
		buf.position(index);
		int mid;
		if( !bSubMessageFlag ) {
			// Consumes four bytes and compares them with this class's ID, so bytes from a
			// different message type are rejected here.
			mid = buf.getInt();
			if( 228035530 != mid ) throw new XDRException("ReqCheckAuthTicket.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage (buf,header);
		memberNo = Serializer.LoadLong(buf);
		authTicket = Serializer.LoadString(buf,"");
		return buf.position() - base_index;
	}
	public void Load(InputStream buf) throws IOException,XDRException {
		int mid;
		DataInputStream input = new DataInputStream(buf);
		if( !bSubMessageFlag ) {
			mid = input.readInt();
			if( 228035530 != mid ) throw new XDRException("ReqCheckAuthTicket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage (input,header);
		memberNo = Serializer.LoadLong(input);
		// The stream form checks no offset and reports no length, so the caller cannot learn from
		// it how many bytes were read.
		authTicket = Serializer.LoadString(input,"");
	}
	public void Save (OutputStream buf) throws IOException,XDRException {
		DataOutputStream output = new DataOutputStream(buf);
		if( !bSubMessageFlag ) output.writeInt(228035530);
		Serializer.SaveMessage(output,header);
		Serializer.SaveLong(output,memberNo);
		Serializer.SaveString(output,authTicket,"");
	}
	/**
	 * Returns the allocated array unchanged when the written length equals the maximum, otherwise
	 * a copy of its first buf.position() bytes.
	 */
	public byte[] Save () throws IOException,XDRException {
		byte[] packet = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(packet);
		if( !bSubMessageFlag ) buf.putInt(228035530);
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
	 * Must match between writer and reader; while it is set, no ID is written, counted or checked.
	 */
	private boolean bSubMessageFlag = false;
	public void SetSubMessageFlag(boolean b) { bSubMessageFlag = b; }
}
