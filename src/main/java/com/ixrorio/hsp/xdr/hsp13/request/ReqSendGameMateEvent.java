/*
 * Encodes and decodes a fixed-layout request made of a header, a receiver member number, a game
 * number, an opponent member number and a one-byte event type, using the XDR Serializer. Each
 * length, Load and Save method visits these fields in one order, and that order is the wire
 * layout, so reordering any one of them breaks the match with the others. The shared sub-message
 * flag decides for all of them whether a four-byte message id comes first.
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

public class ReqSendGameMateEvent implements IMessage {
	public final static int nMsgID = 0x06d790ca;

	public ReqHeader header = new ReqHeader();
	public long receiverMemberNo;
	public int gameNo;
	public long opponentMemberNo;
	/**
	 * Stored and sent as one signed byte, so only values from -128 to 127 fit.
	 */
	public byte gameMateEventType;

	/**
	 * When true, the id is neither counted, written nor expected; it starts false.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * No string or list field is present, so this method and GetMaxLength make the same calls and
	 * return the same sum for the same field values.
	 */
	public int GetLength() throws XDRException
	{
		int _size_ = 0;

		if(!bSubMessageFlag)
			_size_ += Serializer.GetIntLength(nMsgID);
		_size_ += Serializer.GetMessageLength(header);
		_size_ += Serializer.GetLongLength(receiverMemberNo);
		_size_ += Serializer.GetIntLength(gameNo);
		_size_ += Serializer.GetLongLength(opponentMemberNo);
		_size_ += Serializer.GetByteLength(gameMateEventType);

		return _size_;
	}

	public int GetMaxLength() throws XDRException
	{
		int _size_ = 0;

		if(!bSubMessageFlag)
			_size_ += Serializer.GetIntLength(nMsgID);
		_size_ += Serializer.GetMessageLength(header);
		_size_ += Serializer.GetLongLength(receiverMemberNo);
		_size_ += Serializer.GetIntLength(gameNo);
		_size_ += Serializer.GetLongLength(opponentMemberNo);
		_size_ += Serializer.GetByteLength(gameMateEventType);

		return _size_;
	}

	public String GetName()
	{
		return "ReqSendGameMateEvent";
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Rejects offsets outside [0, buffer.length) and returns the bytes consumed, measured as the
	 * position after the event type minus nOffset.
	 */
	public int Load(byte[] buffer, int nOffset) throws IOException,XDRException
	{
		int bufferSize = buffer.length;
		if( nOffset >= bufferSize || nOffset < 0 ) {
			throw new XDRException("ReqSendGameMateEvent.Load() - Invalid value of offset");
		}

		ByteBuffer _bb_ = ByteBuffer.wrap(buffer);
		_bb_.position(nOffset);

		if( !bSubMessageFlag ) {
			// Reads the id as a big-endian int before the header; it is skipped entirely when the
			// sub-message flag is set.
			int n = _bb_.getInt();

			if( nMsgID != n ) {
				throw new XDRException("ReqSendGameMateEvent.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_bb_, header);
		receiverMemberNo = Serializer.LoadLong(_bb_);
		gameNo = Serializer.LoadInt(_bb_);
		opponentMemberNo = Serializer.LoadLong(_bb_);
		gameMateEventType = Serializer.LoadByte(_bb_);

		return _bb_.position() - nOffset;
	}

	/**
	 * Reads the same field order from a stream; unlike the array overload, it makes no offset
	 * check and returns no count.
	 */
	public void Load(InputStream stream) throws IOException,XDRException
	{
		DataInputStream _dis_ = new DataInputStream(stream);
		if( !bSubMessageFlag ) {
			int n = _dis_.readInt();

			if( nMsgID != n ) {
				throw new XDRException("ReqSendGameMateEvent.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(_dis_, header);
		receiverMemberNo = Serializer.LoadLong(_dis_);
		gameNo = Serializer.LoadInt(_dis_);
		opponentMemberNo = Serializer.LoadLong(_dis_);
		gameMateEventType = Serializer.LoadByte(_dis_);

	}

	/**
	 * Writes the fields in the order both Load methods expect, without building an intermediate
	 * array.
	 */
	public void Save(OutputStream stream) throws IOException,XDRException
	{
		DataOutputStream _dos_ = new DataOutputStream(stream);
		if(!bSubMessageFlag) {
			_dos_.writeInt(nMsgID);
		}

		Serializer.SaveMessage(_dos_, header);
		Serializer.SaveLong(_dos_, receiverMemberNo);
		Serializer.SaveInt(_dos_, gameNo);
		Serializer.SaveLong(_dos_, opponentMemberNo);
		Serializer.SaveByte(_dos_, gameMateEventType);

	}

	/**
	 * Allocates GetMaxLength bytes, returns them whole when writing fills them exactly, and
	 * otherwise returns a copy cut to the written length.
	 */
	public byte[] Save() throws IOException,XDRException
	{
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer _bb_ = ByteBuffer.wrap(buffer);
		if(!bSubMessageFlag) {
			_bb_.putInt(nMsgID);
		}

		Serializer.SaveMessage(_bb_, header);
		Serializer.SaveLong(_bb_, receiverMemberNo);
		Serializer.SaveInt(_bb_, gameNo);
		Serializer.SaveLong(_bb_, opponentMemberNo);
		Serializer.SaveByte(_bb_, gameMateEventType);

		if( _bb_.position() != buffer.length ) {
			byte[] _buffer_ = new byte[_bb_.position()];
			System.arraycopy(buffer, 0, _buffer_, 0, _bb_.position());
			return _buffer_;
		}

		return buffer;
	}

}
