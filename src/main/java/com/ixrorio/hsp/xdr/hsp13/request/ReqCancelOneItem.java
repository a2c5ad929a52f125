/*
 * Encodes and decodes a request holding a header, a member number, a game number, one long item
 * value and two strings, to a byte array or to a stream. Both length methods, both Save methods
 * and both Load methods walk the same field order, and each one consults the private sub-message
 * flag to decide whether a four-byte ID comes first. Save() builds into a buffer sized by
 * GetMaxLength and then trims it, so that method has to stay an upper bound on what Save() writes.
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

public class ReqCancelOneItem implements IMessage {
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public long itemGiveDetailSequence;
	public String remark;
	public String requestIp;
	public static final int nMsgID = 263934138;
	public int GetID() { return 263934138; }
	public int GetLength() throws XDRException {
		int size = 0;
		if( !bSubMessageFlag ) size += Serializer.GetIntLength(263934138);
		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetIntLength(gameNo);
		// A single long replaces the count-prefixed list, so there is no count prefix and no
		// element type check here.
		size += Serializer.GetLongLength(itemGiveDetailSequence);
		size += Serializer.GetStringLength(remark, "");
		size += Serializer.GetStringLength(requestIp, "");
		return size;
	}
	/**
	 * Same sum as GetLength except that strings use GetStringMaxLength; Save() allocates exactly
	 * this many bytes, so an undersized result would overflow the ByteBuffer.
	 */
	public int GetMaxLength() throws XDRException {
		int size = 0;
		if( !bSubMessageFlag ) size += Serializer.GetIntLength(263934138);
		size += Serializer.GetMessageLength(header);
		size += Serializer.GetLongLength(memberNo);
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetLongLength(itemGiveDetailSequence);
		size += Serializer.GetStringMaxLength(remark, "");
		size += Serializer.GetStringMaxLength(requestIp, "");
		return size;
	}


	public String GetName() { return "ReqCancelOneItem"; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	/**
	 * Returns the bytes consumed from index rather than the new position: index 4 with reads
	 * ending at position 60 returns 56. Index must lie in 0..buffer.length-1, so a zero-length
	 * array always throws.
	 */
	public int Load(byte [] buffer,int index) throws IOException,XDRException {
		int base_index = index;
		if( index >= buffer.length || index < 0 ) throw new XDRException("ReqCancelOneItem.Load() - Invalid value of offset");
		ByteBuffer buf = ByteBuffer.wrap(buffer);
		buf.position(index);
		int mid;
		if( !bSubMessageFlag ) {
			mid = buf.getInt();
			// A mismatch throws before any field is assigned, so the previous values stay intact.
			if( 263934138 != mid ) throw new XDRException("ReqCancelOneItem.Load() - Invalid message identifier");
		}
		// Fields after the ID are assigned one by one, so an exception partway through leaves this
		// object partly updated.
		Serializer.LoadMessage (buf,header);
		memberNo = Serializer.LoadLong(buf);
		gameNo = Serializer.LoadInt(buf);
		itemGiveDetailSequence = Serializer.LoadLong(buf);
		remark = Serializer.LoadString(buf,"");
		requestIp = Serializer.LoadString(buf,"");
		return buf.position() - base_index;
	}
	/**
	 * Stream form with no offset check and no returned length; the wrapping DataInputStream is
	 * never closed, so the caller's stream stays open.
	 */
	public void Load(InputStream buf) throws IOException,XDRException {
		int mid;
		DataInputStream input = new DataInputStream(buf);
		if( !bSubMessageFlag ) {
			mid = input.readInt();
			if( 263934138 != mid ) throw new XDRException("ReqCancelOneItem.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage (input,header);
		memberNo = Serializer.LoadLong(input);
		gameNo = Serializer.LoadInt(input);
		itemGiveDetailSequence = Serializer.LoadLong(input);
		remark = Serializer.LoadString(input,"");
		requestIp = Serializer.LoadString(input,"");
	}
	/**
	 * Writes the ID only while the flag is clear, then the fields in the order Load reads them.
	 */
	public void Save (OutputStream buf) throws IOException,XDRException {
		DataOutputStream output = new DataOutputStream(buf);
		if( !bSubMessageFlag ) output.writeInt(263934138);
		Serializer.SaveMessage(output,header);
		Serializer.SaveLong(output,memberNo);
		Serializer.SaveInt(output,gameNo);
		Serializer.SaveLong(output,itemGiveDetailSequence);
		Serializer.SaveString(output,remark,"");
		Serializer.SaveString(output,requestIp,"");
	}
	/**
	 * Fills a GetMaxLength-sized buffer and trims it to buf.position() when the strings came out
	 * shorter than their maxima.
	 */
	public byte[] Save () throws IOException,XDRException {
		byte[] packet = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(packet);
		if( !bSubMessageFlag ) buf.putInt(263934138);
		Serializer.SaveMessage(buf,header);
		Serializer.SaveLong(buf,memberNo);
		Serializer.SaveInt(buf,gameNo);
		Serializer.SaveLong(buf,itemGiveDetailSequence);
		Serializer.SaveString(buf,remark,"");
		Serializer.SaveString(buf,requestIp,"");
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
	 * Read by every sizing, loading and saving method; defaults to false, so the ID is present
	 * unless changed.
	 */
	private boolean bSubMessageFlag = false;
	public void SetSubMessageFlag(boolean b) { bSubMessageFlag = b; }
}
