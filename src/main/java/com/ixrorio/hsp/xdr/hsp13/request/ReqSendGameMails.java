/*
 * Encodes and decodes one request carrying a header, a game number, a sender member number, a list
 * of receiver member numbers, a content type and a content string, using the XDR Serializer. Every
 * length, Load and Save method walks these fields in the same order, and that order is the wire
 * layout, so a field added or moved in one method must change in all of them at the same position.
 * The sub-message flag is read by all of them and decides whether a four-byte message id leads the
 * encoding, so both ends must agree on it before calling Save or Load.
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
import java.util.Vector;

public class ReqSendGameMails implements IMessage {
	/**
	 * Both Load methods compare the first int of a standalone encoding against this value and
	 * reject any other.
	 */
	public final static int nMsgID = 0x04e7237a;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long senderMemberNo;
	/**
	 * Raw Vector that must hold only Long elements; both length methods and both Save methods
	 * throw XDRException on any other element, and both Load methods replace its contents.
	 */
	public Vector receiverMemberNoList = new Vector();
	public int contentType;
	public String content;

	/**
	 * When true, the message id is left out of the size, the output and the expected input; it
	 * starts false.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Sums the exact encoded size field by field in wire order; it differs from GetMaxLength only
	 * in using the actual length of the content string.
	 */
	public int GetLength() throws XDRException
	{
		int _size_ = 0;

		if(!bSubMessageFlag)
			_size_ += Serializer.GetIntLength(nMsgID);
		_size_ += Serializer.GetMessageLength(header);
		_size_ += Serializer.GetIntLength(gameNo);
		_size_ += Serializer.GetLongLength(senderMemberNo);
		// element count of receiverMemberNoList
		_size_ += 4;
		// Each receiver adds one long length on top of the four count bytes, so three receivers
		// add the count plus three long lengths; a non-Long element stops with XDRException.
		for( int __i = 0; __i < receiverMemberNoList.size(); __i++ ) {
			Object o = receiverMemberNoList.elementAt(__i);
			if( o instanceof Long ) {
				_size_ += Serializer.GetLongLength(((Long)o).longValue());
			}
			else {
				throw new XDRException("ReqSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		_size_ += Serializer.GetIntLength(contentType);
		_size_ += Serializer.GetStringLength(content, "");

		return _size_;
	}

	/**
	 * Save() allocates its buffer at this size, so it must be at least what Save writes; a smaller
	 * value would make the ByteBuffer writes throw BufferOverflowException.
	 */
	public int GetMaxLength() throws XDRException
	{
		int _size_ = 0;

		if(!bSubMessageFlag)
			_size_ += Serializer.GetIntLength(nMsgID);
		_size_ += Serializer.GetMessageLength(header);
		_size_ += Serializer.GetIntLength(gameNo);
		_size_ += Serializer.GetLongLength(senderMemberNo);
		// element count of receiverMemberNoList
		_size_ += 4;
		for( int __i = 0; __i < receiverMemberNoList.size(); __i++ ) {
			Object o = receiverMemberNoList.elementAt(__i);
			if( o instanceof Long ) {
				_size_ += Serializer.GetLongLength(((Long)o).longValue());
			}
			else {
				throw new XDRException("ReqSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		_size_ += Serializer.GetIntLength(contentType);
		_size_ += Serializer.GetStringMaxLength(content, "");

		return _size_;
	}

	public String GetName()
	{
		return "ReqSendGameMails";
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Decodes from buffer starting at nOffset and returns the bytes consumed: starting at offset
	 * 10 and ending at position 58 returns 48. nOffset must lie in [0, buffer.length), so an
	 * offset equal to the length is rejected before any read.
	 */
	public int Load(byte[] buffer, int nOffset) throws IOException,XDRException
	{
		int bufferSize = buffer.length;
		if( nOffset >= bufferSize || nOffset < 0 ) {
			throw new XDRException("ReqSendGameMails.Load() - Invalid value of offset");
		}

		ByteBuffer _bb_ = ByteBuffer.wrap(buffer);
		_bb_.position(nOffset);

		if( !bSubMessageFlag ) {
			// ByteBuffer reads this id in its default big-endian order, the same order
			// DataInputStream.readInt uses in the stream overload.
			int n = _bb_.getInt();

			if( nMsgID != n ) {
				throw new XDRException("ReqSendGameMails.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_bb_, header);
		gameNo = Serializer.LoadInt(_bb_);
		senderMemberNo = Serializer.LoadLong(_bb_);
		// Cleared first so that loading into a reused instance replaces the receivers instead of
		// appending; a count of zero or below leaves the list empty.
		receiverMemberNoList.clear();
		int nlen = Serializer.LoadInt(_bb_);
		for( int i = 0; i < nlen; i++ ) {
			long l = Serializer.LoadLong(_bb_);
			receiverMemberNoList.addElement(new Long(l));
		}
		contentType = Serializer.LoadInt(_bb_);
		content = Serializer.LoadString(_bb_, "");

		return _bb_.position() - nOffset;
	}

	/**
	 * Same field order as the array overload, but with no offset check and no returned byte count;
	 * fields assigned before a read failure keep their new values.
	 */
	public void Load(InputStream stream) throws IOException,XDRException
	{
		DataInputStream _dis_ = new DataInputStream(stream);
		if( !bSubMessageFlag ) {
			int n = _dis_.readInt();

			if( nMsgID != n ) {
				throw new XDRException("ReqSendGameMails.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_dis_, header);
		gameNo = Serializer.LoadInt(_dis_);
		senderMemberNo = Serializer.LoadLong(_dis_);
		receiverMemberNoList.clear();
		int nlen = Serializer.LoadInt(_dis_);
		for( int i = 0; i < nlen; i++ ) {
			long l = Serializer.LoadLong(_dis_);
			receiverMemberNoList.addElement(new Long(l));
		}
		contentType = Serializer.LoadInt(_dis_);
		content = Serializer.LoadString(_dis_, "");

	}

	/**
	 * Writes the same layout Load reads, straight to the stream; a non-Long receiver throws after
	 * the earlier fields are already written, leaving a partial message in the stream.
	 */
	public void Save(OutputStream stream) throws IOException,XDRException
	{
		DataOutputStream _dos_ = new DataOutputStream(stream);
		if(!bSubMessageFlag) {
			_dos_.writeInt(nMsgID);
		}

		Serializer.SaveMessage(_dos_, header);
		Serializer.SaveInt(_dos_, gameNo);
		Serializer.SaveLong(_dos_, senderMemberNo);
		// The count comes before the elements so that Load knows how many longs to read.
		Serializer.SaveInt(_dos_, receiverMemberNoList.size());
		for( int __i = 0; __i < receiverMemberNoList.size(); __i++ ) {
			Object o = receiverMemberNoList.elementAt(__i);
			if( o instanceof Long ) {
				Serializer.SaveLong(_dos_, ((Long)o).longValue());
			}
			else {
				throw new XDRException("ReqSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(_dos_, contentType);
		Serializer.SaveString(_dos_, content, "");

	}

	/**
	 * Builds the encoding in a buffer sized by GetMaxLength, so the content string is budgeted at
	 * its upper bound.
	 */
	public byte[] Save() throws IOException,XDRException
	{
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer _bb_ = ByteBuffer.wrap(buffer);
		if(!bSubMessageFlag) {
			_bb_.putInt(nMsgID);
		}

		Serializer.SaveMessage(_bb_, header);
		Serializer.SaveInt(_bb_, gameNo);
		Serializer.SaveLong(_bb_, senderMemberNo);
		Serializer.SaveInt(_bb_, receiverMemberNoList.size());
		for( int __i = 0; __i < receiverMemberNoList.size(); __i++ ) {
			Object o = receiverMemberNoList.elementAt(__i);
			if( o instanceof Long ) {
				Serializer.SaveLong(_bb_, ((Long)o).longValue());
			}
			else {
				throw new XDRException("ReqSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(_bb_, contentType);
		Serializer.SaveString(_bb_, content, "");

		// If the maximum is 120 and writing stops at 95, a new 95-byte copy is returned; when both
		// are equal, the buffer itself is returned.
		if( _bb_.position() != buffer.length ) {
			byte[] _buffer_ = new byte[_bb_.position()];
			System.arraycopy(buffer, 0, _buffer_, 0, _bb_.position());
			return _buffer_;
		}

		return buffer;
	}

}
