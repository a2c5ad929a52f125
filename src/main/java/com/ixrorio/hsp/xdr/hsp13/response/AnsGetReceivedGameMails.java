/*
 * Converts a received-game-mail response between objects and bytes. The layout is an optional
 * message identifier, then the header, then a count-prefixed list of mail messages. GetLength and
 * GetMaxLength size that layout, the two Save methods write it, and the two Load methods read it
 * back in the same order. bSubMessageFlag is the only state all of them consult, so it must agree
 * on the writing and reading sides before any call. Load replaces mailList, while Save only reads
 * it.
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
public class AnsGetReceivedGameMails implements IMessage {
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector: sizing and Save throw XDRException on any element that is not an IMessage, and
	 * Load fills it only with newly built Mail objects.
	 */
	public Vector mailList = new Vector();
	public static final int nMsgID = 49788362;
	private boolean bSubMessageFlag = false;
	/**
	 * Adds the identifier (skipped for a sub-message), the header, the count field and each
	 * element's own length; with two mails the result is id + header + 4 + mail1 + mail2.
	 */
	public int GetLength() throws XDRException {
		int __message_size = 0;
		if( !bSubMessageFlag )__message_size += Serializer.GetIntLength(nMsgID);
	 
		__message_size += Serializer.GetMessageLength(header);
		// The fixed 0x4 covers the element count that Save writes before the mails, so an empty
		// list still costs these bytes.
		__message_size += 0x4;
		for( int i=0; i<mailList.size(); i++ ) {
			Object item = mailList.elementAt(i);
			if( item instanceof IMessage ) {
				__message_size += Serializer.GetMessageLength( (IMessage)item );
			} else {
				throw new XDRException("AnsGetReceivedGameMails.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
				throw new XDRException("AnsGetReceivedGameMails.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
		return "AnsGetReceivedGameMails";
	}
	/**
	 * Returns the bytes consumed from off; e.g. off 10 with the buffer ending at position 58
	 * returns 48. off must lie in [0, buf.length), so an offset equal to the length is rejected
	 * before any read.
	 */
	public int Load(byte[] buf, int off) throws IOException, XDRException {
		if( off >= buf.length || off < 0 ) throw new XDRException("AnsGetReceivedGameMails.Load() - Invalid value of offset");
		ByteBuffer _buffer = ByteBuffer.wrap(buf);
		((Buffer) _buffer).position(off);
		// The && short-circuits, so a sub-message neither reads nor skips an identifier and the
		// header is read straight from off.
		if( !bSubMessageFlag && nMsgID != _buffer.getInt() ) {
			throw  new XDRException("AnsGetReceivedGameMails.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(_buffer, header);
		// Clearing first leaves a reused object with exactly the decoded mails rather than
		// appending them to earlier ones.
		mailList.clear();
		// This count drives the loop below; a count of zero leaves mailList empty.
		int __msg_length = Serializer.LoadInt(_buffer);
		for( int __i=0; __i<__msg_length; __i++ ) {
			Mail __object = new Mail();
			Serializer.LoadMessage(_buffer, __object);
			mailList.addElement(__object);
		}
		return _buffer.position() - off;
	}
	/**
	 * Reads the same layout as the array version, but from a stream, and reports no consumed
	 * length.
	 */
	public void Load(InputStream in_stream) throws IOException, XDRException {
		DataInputStream _stream = new DataInputStream(in_stream);
		if( !bSubMessageFlag && nMsgID != _stream.readInt() ) {
			throw  new XDRException("AnsGetReceivedGameMails.Load() - Invalid message identifier");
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
	 * Writes identifier, header, count, then mails, in the exact order both Load methods read them
	 * back.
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
				throw new XDRException("AnsGetReceivedGameMails.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return;
	}
	public byte[] Save() throws IOException, XDRException {
		// The array is sized from GetMaxLength, so the writes below must not exceed what that
		// method counted or the ByteBuffer overflows.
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
				throw new XDRException("AnsGetReceivedGameMails.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		byte[] res;
		// When fewer bytes were written than allocated, the result is copied into an exact-size
		// array; e.g. 60 allocated and 52 written returns a 52-byte copy, while 60 written returns
		// buf itself.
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
