/*
 * Serializes a received-game-mail response as an optional identifier, a header and a
 * count-prefixed list of mail messages, and parses it back. The length methods, the two Save
 * methods and the two Load methods each walk these fields in the same order. Whether the
 * identifier appears depends on bSubMessageFlag, which writer and reader must set alike before
 * calling. Load overwrites mailList, and Save reads it.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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
import java.util.Vector;

/**
 * 받은 게임 메일 조회 응답
 * <br/> bSubMessageFlag가 true일때 nMsgID가 머리에 붙지 않는다.
 */
public class AnsGetReceivedGameMails3 implements IMessage {
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector: every element must be an IMessage, or the length and Save methods throw
	 * XDRException; Load adds only Mail objects.
	 */
	public Vector mailList = new Vector();
	public static final int nMsgID = 88353418;
	private boolean bSubMessageFlag = false;
	/**
	 * Sums, in wire order, the identifier unless this is a sub-message, the header, 4 bytes for
	 * the count and each element's encoded length.
	 */
	public int GetLength() throws XDRException {
		int __message_size = 0;
		if( !bSubMessageFlag )__message_size += Serializer.GetIntLength(nMsgID);
	 
		__message_size += Serializer.GetMessageLength(header);
		// Reserves the count field written before the mails; an empty list contributes only this.
		__message_size += 0x4;
		for( int i=0; i<mailList.size(); i++ ) {
			Object item = mailList.elementAt(i);
			if( item instanceof IMessage ) {
				__message_size += Serializer.GetMessageLength( (IMessage)item );
			} else {
				throw new XDRException("AnsGetReceivedGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return (__message_size);
	}
	public int GetMaxLength() throws XDRException {
		int __message_size = 0;
		if( !bSubMessageFlag )__message_size += Serializer.GetIntLength(nMsgID);
	 
		__message_size += Serializer.GetMessageLength(header);
		__message_size += 0x4;
		for( int i=0; i<mailList.size(); i++ ) {
			Object item = mailList.elementAt(i);
			if( item instanceof IMessage ) {
				__message_size += Serializer.GetMessageLength( (IMessage)item );
			} else {
				throw new XDRException("AnsGetReceivedGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return (__message_size);
	}
	public int GetID() {
		return nMsgID;
	}
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	public String GetName() {
		return "AnsGetReceivedGameMails3";
	}
	/**
	 * The result is the number of bytes read past off, e.g. off 4 and final position 40 gives 36.
	 * off must satisfy 0 <= off < buf.length, otherwise XDRException is thrown.
	 */
	public int Load(byte[] buf, int off) throws IOException, XDRException {
		if( off >= buf.length || off < 0 ) throw new XDRException("AnsGetReceivedGameMails3.Load() - Invalid value of offset");
		ByteBuffer _buffer = ByteBuffer.wrap(buf);
		((Buffer) _buffer).position(off);
		// Short-circuit evaluation means a sub-message does not consume an identifier.
		if( !bSubMessageFlag && nMsgID != _buffer.getInt() ) {
			throw  new XDRException("AnsGetReceivedGameMails3.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(_buffer, header);
		// Clearing makes Load replace the list instead of appending to mails from a previous call.
		mailList.clear();
		// The decoded count sets how many Mail objects are built; zero yields an empty list.
		int __msg_length = Serializer.LoadInt(_buffer);
		for( int __i=0; __i<__msg_length; __i++ ) {
			Mail __object = new Mail();
			Serializer.LoadMessage(_buffer, __object);
			mailList.addElement(__object);
		}
		return _buffer.position() - off;
	}
	/**
	 * Stream variant of Load with the same field order; it does not report bytes consumed.
	 */
	public void Load(InputStream in_stream) throws IOException, XDRException {
		DataInputStream _stream = new DataInputStream(in_stream);
		if( !bSubMessageFlag && nMsgID != _stream.readInt() ) {
			throw  new XDRException("AnsGetReceivedGameMails3.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(_stream, header);
		mailList.clear();
		int __msg_length = Serializer.LoadInt(_stream);
		for( int __i=0; __i<__msg_length; __i++ ) {
			Mail __object = new Mail();
			Serializer.LoadMessage(_stream, __object);
			mailList.addElement(__object);
		}
	}
	/**
	 * Writes identifier, header, element count, then each mail, matching the order Load expects.
	 */
	public void Save(OutputStream out_stream) throws IOException, XDRException {
		DataOutputStream _stream = new DataOutputStream(out_stream);
		if( !bSubMessageFlag ) {
			_stream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(_stream, header);
		Serializer.SaveInt (_stream, mailList.size());
		for (int __i=0; __i<mailList.size(); __i++) {
			Object item = mailList.elementAt(__i);
			if( item instanceof IMessage ) {
				Serializer.SaveMessage(_stream, (IMessage) item);
			} else {
				throw new XDRException("AnsGetReceivedGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return;
	}
	public byte[] Save() throws IOException, XDRException {
		// GetMaxLength sets the buffer size, so the encoded output must fit within it or the
		// ByteBuffer overflows.
		byte[] buf = new byte[this.GetMaxLength()];
		ByteBuffer _buffer = ByteBuffer.wrap(buf);
		if( !bSubMessageFlag ) {
			_buffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(_buffer, header);
		Serializer.SaveInt (_buffer, mailList.size());
		for (int __i=0; __i<mailList.size(); __i++) {
			Object item = mailList.elementAt(__i);
			if( item instanceof IMessage ) {
				Serializer.SaveMessage(_buffer, (IMessage) item);
			} else {
				throw new XDRException("AnsGetReceivedGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		byte[] res;
		// Shrinks the result when less was written than allocated; e.g. 50 allocated and 44
		// written returns a 44-byte copy, and 50 written returns buf unchanged.
		if( _buffer.position() != buf.length ) {
			res = new byte[_buffer.position()];
			System.arraycopy (buf, 0, res, 0, _buffer.position());
			buf = res;
		}
		return buf;
	}
	public void SetSubMessageFlag(boolean subFlag) {
		bSubMessageFlag = subFlag;
	}
}
