/*
 * Encodes and decodes a request carrying a header, a sender member number, a list of receiver
 * member numbers and seven strings: text, preview URL, sub text, alt text, link text and two link
 * URIs. Every length, Load and Save method walks these fields in the same order, writing the list
 * as an int count followed by one long per element. Save() allocates GetMaxLength bytes, where
 * each string counts at its maximum, and returns a copy trimmed to what was written. The
 * sub-message flag, shared by all methods, decides whether a four-byte message id leads the
 * encoding.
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

public class ReqSendLineAppLinkMessageByMemberNo implements IMessage {
	public final static int nMsgID = 0x025331ea;

	public ReqHeader header = new ReqHeader();
	public long senderMemberNo;
	/**
	 * Raw Vector that must contain only Long elements; both length methods and both Save methods
	 * throw XDRException on any other element, and both Load methods replace its contents.
	 */
	public Vector receiverMemberNoList = new Vector();
	public String text;
	public String previewUrl;
	public String subText;
	public String altText;
	public String linkText;
	public String iLinkUri;
	public String aLinkUri;

	/**
	 * When true, the message id is neither counted, written nor expected; it starts false.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Exact size: with two receivers and the flag off, it adds the id, the header, the sender
	 * long, four bytes for the count, two long lengths and the actual lengths of the seven
	 * strings.
	 */
	public int GetLength() throws XDRException
	{
		int _size_ = 0;

		if(!bSubMessageFlag)
			_size_ += Serializer.GetIntLength(nMsgID);
		_size_ += Serializer.GetMessageLength(header);
		_size_ += Serializer.GetLongLength(senderMemberNo);
		// element count of receiverMemberNoList
		_size_ += 4;
		// An empty list contributes only the four count bytes; a non-Long element stops with
		// XDRException.
		for( int __i = 0; __i < receiverMemberNoList.size(); __i++ ) {
			Object o = receiverMemberNoList.elementAt(__i);
			if( o instanceof Long ) {
				_size_ += Serializer.GetLongLength(((Long)o).longValue());
			}
			else {
				throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		_size_ += Serializer.GetStringLength(text, "");
		_size_ += Serializer.GetStringLength(previewUrl, "");
		_size_ += Serializer.GetStringLength(subText, "");
		_size_ += Serializer.GetStringLength(altText, "");
		_size_ += Serializer.GetStringLength(linkText, "");
		_size_ += Serializer.GetStringLength(iLinkUri, "");
		_size_ += Serializer.GetStringLength(aLinkUri, "");

		return _size_;
	}

	/**
	 * Differs from GetLength only in counting each of the seven strings at its maximum length;
	 * Save() uses this value as its fixed buffer size.
	 */
	public int GetMaxLength() throws XDRException
	{
		int _size_ = 0;

		if(!bSubMessageFlag)
			_size_ += Serializer.GetIntLength(nMsgID);
		_size_ += Serializer.GetMessageLength(header);
		_size_ += Serializer.GetLongLength(senderMemberNo);
		// element count of receiverMemberNoList
		_size_ += 4;
		for( int __i = 0; __i < receiverMemberNoList.size(); __i++ ) {
			Object o = receiverMemberNoList.elementAt(__i);
			if( o instanceof Long ) {
				_size_ += Serializer.GetLongLength(((Long)o).longValue());
			}
			else {
				throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		_size_ += Serializer.GetStringMaxLength(text, "");
		_size_ += Serializer.GetStringMaxLength(previewUrl, "");
		_size_ += Serializer.GetStringMaxLength(subText, "");
		_size_ += Serializer.GetStringMaxLength(altText, "");
		_size_ += Serializer.GetStringMaxLength(linkText, "");
		_size_ += Serializer.GetStringMaxLength(iLinkUri, "");
		_size_ += Serializer.GetStringMaxLength(aLinkUri, "");

		return _size_;
	}

	public String GetName()
	{
		return "ReqSendLineAppLinkMessageByMemberNo";
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * nOffset must lie in [0, buffer.length); the method returns the bytes consumed, that is, the
	 * final position minus nOffset.
	 */
	public int Load(byte[] buffer, int nOffset) throws IOException,XDRException
	{
		int bufferSize = buffer.length;
		if( nOffset >= bufferSize || nOffset < 0 ) {
			throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.Load() - Invalid value of offset");
		}

		ByteBuffer _bb_ = ByteBuffer.wrap(buffer);
		_bb_.position(nOffset);

		if( !bSubMessageFlag ) {
			// The id is read as a raw big-endian int, not through Serializer, and any mismatch
			// rejects the buffer before the header is touched.
			int n = _bb_.getInt();

			if( nMsgID != n ) {
				throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_bb_, header);
		senderMemberNo = Serializer.LoadLong(_bb_);
		// Clearing first stops a reused instance from accumulating receivers across loads.
		receiverMemberNoList.clear();
		// A count of zero or below runs the loop no times and leaves the list empty.
		int nlen = Serializer.LoadInt(_bb_);
		for( int i = 0; i < nlen; i++ ) {
			long l = Serializer.LoadLong(_bb_);
			receiverMemberNoList.addElement(new Long(l));
		}
		text = Serializer.LoadString(_bb_, "");
		previewUrl = Serializer.LoadString(_bb_, "");
		subText = Serializer.LoadString(_bb_, "");
		altText = Serializer.LoadString(_bb_, "");
		linkText = Serializer.LoadString(_bb_, "");
		iLinkUri = Serializer.LoadString(_bb_, "");
		aLinkUri = Serializer.LoadString(_bb_, "");

		return _bb_.position() - nOffset;
	}

	/**
	 * Reads the same order from a stream; no count is returned, and fields assigned before a
	 * failure keep their new values.
	 */
	public void Load(InputStream stream) throws IOException,XDRException
	{
		DataInputStream _dis_ = new DataInputStream(stream);
		if( !bSubMessageFlag ) {
			int n = _dis_.readInt();

			if( nMsgID != n ) {
				throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_dis_, header);
		senderMemberNo = Serializer.LoadLong(_dis_);
		receiverMemberNoList.clear();
		int nlen = Serializer.LoadInt(_dis_);
		for( int i = 0; i < nlen; i++ ) {
			long l = Serializer.LoadLong(_dis_);
			receiverMemberNoList.addElement(new Long(l));
		}
		text = Serializer.LoadString(_dis_, "");
		previewUrl = Serializer.LoadString(_dis_, "");
		subText = Serializer.LoadString(_dis_, "");
		altText = Serializer.LoadString(_dis_, "");
		linkText = Serializer.LoadString(_dis_, "");
		iLinkUri = Serializer.LoadString(_dis_, "");
		aLinkUri = Serializer.LoadString(_dis_, "");

	}

	/**
	 * Writes directly to the stream, so a non-Long receiver throws after the id, header, sender
	 * and count are already written.
	 */
	public void Save(OutputStream stream) throws IOException,XDRException
	{
		DataOutputStream _dos_ = new DataOutputStream(stream);
		if(!bSubMessageFlag) {
			_dos_.writeInt(nMsgID);
		}

		Serializer.SaveMessage(_dos_, header);
		Serializer.SaveLong(_dos_, senderMemberNo);
		// The count is written before the elements so that Load knows how many longs follow.
		Serializer.SaveInt(_dos_, receiverMemberNoList.size());
		for( int __i = 0; __i < receiverMemberNoList.size(); __i++ ) {
			Object o = receiverMemberNoList.elementAt(__i);
			if( o instanceof Long ) {
				Serializer.SaveLong(_dos_, ((Long)o).longValue());
			}
			else {
				throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveString(_dos_, text, "");
		Serializer.SaveString(_dos_, previewUrl, "");
		Serializer.SaveString(_dos_, subText, "");
		Serializer.SaveString(_dos_, altText, "");
		Serializer.SaveString(_dos_, linkText, "");
		Serializer.SaveString(_dos_, iLinkUri, "");
		Serializer.SaveString(_dos_, aLinkUri, "");

	}

	/**
	 * Writes into a buffer of GetMaxLength bytes; since every string is budgeted at its maximum,
	 * the buffer is usually larger than the output.
	 */
	public byte[] Save() throws IOException,XDRException
	{
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer _bb_ = ByteBuffer.wrap(buffer);
		if(!bSubMessageFlag) {
			_bb_.putInt(nMsgID);
		}

		Serializer.SaveMessage(_bb_, header);
		Serializer.SaveLong(_bb_, senderMemberNo);
		Serializer.SaveInt(_bb_, receiverMemberNoList.size());
		for( int __i = 0; __i < receiverMemberNoList.size(); __i++ ) {
			Object o = receiverMemberNoList.elementAt(__i);
			if( o instanceof Long ) {
				Serializer.SaveLong(_bb_, ((Long)o).longValue());
			}
			else {
				throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveString(_bb_, text, "");
		Serializer.SaveString(_bb_, previewUrl, "");
		Serializer.SaveString(_bb_, subText, "");
		Serializer.SaveString(_bb_, altText, "");
		Serializer.SaveString(_bb_, linkText, "");
		Serializer.SaveString(_bb_, iLinkUri, "");
		Serializer.SaveString(_bb_, aLinkUri, "");

		// If 300 bytes were allocated and writing stops at 180, a new 180-byte array holding that
		// prefix is returned; when both are equal, the buffer itself is returned.
		if( _bb_.position() != buffer.length ) {
			byte[] _buffer_ = new byte[_bb_.position()];
			System.arraycopy(buffer, 0, _buffer_, 0, _bb_.position());
			return _buffer_;
		}

		return buffer;
	}

}
