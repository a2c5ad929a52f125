/*
 * Encodes and decodes a request holding a header, a member number, a game number and two strings,
 * remark and requestIp. GetLength gives the exact size using the actual string lengths, while
 * GetMaxLength counts both strings at their maximum. Save() sizes its buffer from GetMaxLength and
 * trims the result to the bytes actually written. Both Load overloads read the fields in the order
 * the Save methods write them, and the shared sub-message flag controls whether a four-byte
 * message id comes first.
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

public class ReqSendItems implements IMessage {
	public final static int nMsgID = 0x0789da7a;

	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public String remark;
	public String requestIp;

	/**
	 * When true, the id is left out of the size, the output and the expected input; it starts
	 * false.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XDRException
	{
		int _size_ = 0;

		if(!bSubMessageFlag)
			_size_ += Serializer.GetIntLength(nMsgID);
		_size_ += Serializer.GetMessageLength(header);
		_size_ += Serializer.GetLongLength(memberNo);
		_size_ += Serializer.GetIntLength(gameNo);
		_size_ += Serializer.GetStringLength(remark, "");
		_size_ += Serializer.GetStringLength(requestIp, "");

		return _size_;
	}

	/**
	 * Only the two strings differ from GetLength; Save() allocates exactly this many bytes, so it
	 * must cover everything written.
	 */
	public int GetMaxLength() throws XDRException
	{
		int _size_ = 0;

		if(!bSubMessageFlag)
			_size_ += Serializer.GetIntLength(nMsgID);
		_size_ += Serializer.GetMessageLength(header);
		_size_ += Serializer.GetLongLength(memberNo);
		_size_ += Serializer.GetIntLength(gameNo);
		_size_ += Serializer.GetStringMaxLength(remark, "");
		_size_ += Serializer.GetStringMaxLength(requestIp, "");

		return _size_;
	}

	public String GetName()
	{
		return "ReqSendItems";
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset, so a buffer holding two messages can be read by
	 * calling again at nOffset plus the returned count.
	 */
	public int Load(byte[] buffer, int nOffset) throws IOException,XDRException
	{
		int bufferSize = buffer.length;
		if( nOffset >= bufferSize || nOffset < 0 ) {
			throw new XDRException("ReqSendItems.Load() - Invalid value of offset");
		}

		ByteBuffer _bb_ = ByteBuffer.wrap(buffer);
		_bb_.position(nOffset);

		// With the flag set, no id is read and the header is expected at nOffset itself.
		if( !bSubMessageFlag ) {
			int n = _bb_.getInt();

			if( nMsgID != n ) {
				throw new XDRException("ReqSendItems.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_bb_, header);
		memberNo = Serializer.LoadLong(_bb_);
		gameNo = Serializer.LoadInt(_bb_);
		remark = Serializer.LoadString(_bb_, "");
		requestIp = Serializer.LoadString(_bb_, "");

		return _bb_.position() - nOffset;
	}

	/**
	 * Stream overload with the same field order; it makes no offset check and returns no count.
	 */
	public void Load(InputStream stream) throws IOException,XDRException
	{
		DataInputStream _dis_ = new DataInputStream(stream);
		if( !bSubMessageFlag ) {
			int n = _dis_.readInt();

			if( nMsgID != n ) {
				throw new XDRException("ReqSendItems.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_dis_, header);
		memberNo = Serializer.LoadLong(_dis_);
		gameNo = Serializer.LoadInt(_dis_);
		remark = Serializer.LoadString(_dis_, "");
		requestIp = Serializer.LoadString(_dis_, "");

	}

	/**
	 * Writes the layout Load reads, field by field to the stream.
	 */
	public void Save(OutputStream stream) throws IOException,XDRException
	{
		DataOutputStream _dos_ = new DataOutputStream(stream);
		if(!bSubMessageFlag) {
			_dos_.writeInt(nMsgID);
		}

		Serializer.SaveMessage(_dos_, header);
		Serializer.SaveLong(_dos_, memberNo);
		Serializer.SaveInt(_dos_, gameNo);
		Serializer.SaveString(_dos_, remark, "");
		Serializer.SaveString(_dos_, requestIp, "");

	}

	public byte[] Save() throws IOException,XDRException
	{
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer _bb_ = ByteBuffer.wrap(buffer);
		if(!bSubMessageFlag) {
			_bb_.putInt(nMsgID);
		}

		Serializer.SaveMessage(_bb_, header);
		Serializer.SaveLong(_bb_, memberNo);
		Serializer.SaveInt(_bb_, gameNo);
		Serializer.SaveString(_bb_, remark, "");
		Serializer.SaveString(_bb_, requestIp, "");

		// A string shorter than its maximum leaves the buffer partly unused, so the written prefix
		// is copied into an array of exactly that length.
		if( _bb_.position() != buffer.length ) {
			byte[] _buffer_ = new byte[_bb_.position()];
			System.arraycopy(buffer, 0, _buffer_, 0, _bb_.position());
			return _buffer_;
		}

		return buffer;
	}

}
