/*
 * Turns a received-game-mail response with a trailing totalCount into bytes and back. On the wire
 * it is an optional identifier, header, element count, the mail messages, and finally totalCount.
 * The length methods, both Save methods and both Load methods follow that sequence field by field,
 * so a change to one has to be repeated in all six. bSubMessageFlag switches the identifier on or
 * off and must be set the same way by writer and reader.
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
public class AnsGetReceivedGameMails4 implements IMessage {
	public AnsHeader header = new AnsHeader();
	/**
	 * Elements must be IMessage instances for sizing and saving to succeed; Load fills the list
	 * with Mail objects only.
	 */
	public Vector mailList = new Vector();

	/**
	 * Written after the list and read back into this field; its value is independent of
	 * mailList.size() here.
	 */
	public int totalCount;
	public static final int nMsgID = 73847210;
	private boolean bSubMessageFlag = false;
	/**
	 * Wire-order sum: identifier unless a sub-message, header, 4 for the count, each element, then
	 * totalCount.
	 */
	public int GetLength() throws XDRException {
		int __message_size = 0;
		if( !bSubMessageFlag )__message_size += Serializer.GetIntLength(nMsgID);
	 
		__message_size += Serializer.GetMessageLength(header);
		__message_size += 0x4;
		for( int i=0; i<mailList.size(); i++ ) {
			Object item = mailList.elementAt(i);
			if( item instanceof IMessage ) {
				__message_size += Serializer.GetMessageLength( (IMessage)item );
			} else {
				throw new XDRException("AnsGetReceivedGameMails4.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// totalCount is counted after the list, matching where Save writes it.
		__message_size += Serializer.GetIntLength(totalCount);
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
				throw new XDRException("AnsGetReceivedGameMails4.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		__message_size += Serializer.GetIntLength(totalCount);
		return (__message_size);
	}
	public int GetID() {
		return nMsgID;
	}
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	public String GetName() {
		return "AnsGetReceivedGameMails4";
	}
	/**
	 * Returns bytes consumed since off, e.g. off 8 and final position 100 returns 92; an off
	 * outside [0, buf.length) throws first.
	 */
	public int Load(byte[] buf, int off) throws IOException, XDRException {
		if( off >= buf.length || off < 0 ) throw new XDRException("AnsGetReceivedGameMails4.Load() - Invalid value of offset");
		ByteBuffer _buffer = ByteBuffer.wrap(buf);
		((Buffer) _buffer).position(off);
		// For a sub-message the identifier check short-circuits and no bytes are consumed for it.
		if( !bSubMessageFlag && nMsgID != _buffer.getInt() ) {
			throw  new XDRException("AnsGetReceivedGameMails4.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(_buffer, header);
		// Emptying first keeps a reused instance from accumulating mails across loads.
		mailList.clear();
		int __msg_length = Serializer.LoadInt(_buffer);
		for( int __i=0; __i<__msg_length; __i++ ) {
			Mail __object = new Mail();
			Serializer.LoadMessage(_buffer, __object);
			mailList.addElement(__object);
		}
		// Must follow the mail loop because the writer emits it last.
		totalCount = Serializer.LoadInt(_buffer);
		return _buffer.position() - off;
	}
	/**
	 * Reads the same field order from a stream; unlike the array version it has no offset check
	 * and no return value.
	 */
	public void Load(InputStream in_stream) throws IOException, XDRException {
		DataInputStream _stream = new DataInputStream(in_stream);
		if( !bSubMessageFlag && nMsgID != _stream.readInt() ) {
			throw  new XDRException("AnsGetReceivedGameMails4.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(_stream, header);
		mailList.clear();
		int __msg_length = Serializer.LoadInt(_stream);
		for( int __i=0; __i<__msg_length; __i++ ) {
			Mail __object = new Mail();
			Serializer.LoadMessage(_stream, __object);
			mailList.addElement(__object);
		}
		totalCount = Serializer.LoadInt(_stream);
	}
	/**
	 * Order must match Load exactly: identifier, header, count, mails, totalCount.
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
				throw new XDRException("AnsGetReceivedGameMails4.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		Serializer.SaveInt (_stream, totalCount);
		return;
	}
	public byte[] Save() throws IOException, XDRException {
		// Buffer size comes from GetMaxLength; writing past it would overflow the ByteBuffer.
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
				throw new XDRException("AnsGetReceivedGameMails4.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		Serializer.SaveInt (_buffer, totalCount);
		byte[] res;
		// Trims to the written length; e.g. 90 allocated and 84 written yields an 84-byte copy,
		// while an exact fit returns buf itself.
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
