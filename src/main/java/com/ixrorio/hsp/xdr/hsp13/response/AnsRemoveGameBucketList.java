/*
 * AnsRemoveGameBucketList encodes and decodes one response, laid out as an optional int message
 * ID, the header, gameNo, and then a count-prefixed list of GameBucketInfo messages. The two
 * length methods add up these same parts, and Save() uses GetMaxLength() to size its buffer. Both
 * Load variants read the fields in the exact order that both Save variants write them. The
 * bSubMessageFlag setting decides whether the ID prefix is present, so the writing side and the
 * reading side must use the same setting.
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
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsRemoveGameBucketList implements IMessage {

	/**
	 * Message length
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		// root-level messages are prefixed with their message ID.
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(this.nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);

		nLength += Serializer.GetIntLength(this.gameNo);
	
		// GameBucketInfo
		nLength += 4; // vector length
		// The Vector is raw, so each element is type-checked here. A non-IMessage element makes
		// the method throw instead of being sized. With two buckets, the result is ID + header +
		// gameNo + 4 + the lengths of both buckets.
		for (int i = 0; i < this.gameBucketList.size(); i++) {
			Object obj = this.gameBucketList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}

		return nLength;
	}

	/**
	 * Maximum message length
	 */
	public int GetMaxLength() throws XDRException {
		// Save() allocates exactly this many bytes, so this sum must cover every byte Save()
		// writes, or the ByteBuffer put calls will overflow.
		int nLength = 0;

		// root-level messages are prefixed with their message ID.
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(this.nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);

		nLength += Serializer.GetIntLength(this.gameNo);
	
		// GameBucketInfo
		nLength += 4; // vector length
		for (int i = 0; i < this.gameBucketList.size(); i++) {
			Object obj = this.gameBucketList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}

		return nLength;
	}

	/**
	 * Message ID
	 */
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Message name
	 */
	public String GetName() {
		return "AnsRemoveGameBucketList";
	}

	/**
	 * get flag of SubMessageFlag - default : false
	 */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Load MessageBody from byte[].
	 */
	public int Load(byte[] sourceBuffer, int nOffset) throws IOException, XDRException {
		// No offset passes this check on an empty array, so an empty buffer always throws.
		if (nOffset >= sourceBuffer.length || nOffset < 0) {
			throw new XDRException("AnsRemoveGameBucketList.Load() - Invalid value of offset");
		}
		ByteBuffer buffer = null;
		buffer = ByteBuffer.wrap(sourceBuffer);
		buffer.position(nOffset);
		if (!bSubMessageFlag) {
			// The ID is read as a big-endian int, which is ByteBuffer's default order. A mismatch
			// throws before the header or any other field is touched.
			if (this.nMsgID != buffer.getInt()) {
				throw new XDRException("AnsRemoveGameBucketList.Load() - Invalid message identifier");
			}
		}
	   
		// load data members.
		Serializer.LoadMessage(buffer, this.header);

		this.gameNo = Serializer.LoadInt(buffer);
		// Reloading the same object replaces the list instead of appending to the old elements.
		this.gameBucketList.removeAllElements();
		// The element count comes from the data itself. A count of zero, or a negative one, skips
		// the loop and leaves the list empty.
		int gameBucketListVectorLength = Serializer.LoadInt(buffer);
		for (int i = 0; i < gameBucketListVectorLength; i++) {
			GameBucketInfo gameBucketListTmp = new GameBucketInfo();
			Serializer.LoadMessage(buffer, gameBucketListTmp);
			this.gameBucketList.addElement(gameBucketListTmp);
		}
		

		// The return value is the number of bytes consumed. For example, offset 10 with a final
		// position of 58 returns 48, which the caller can use to move to the next message.
		return buffer.position() - nOffset;
	}

	/**
	 * Load MessageBody from InputStream.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dataIn =  new DataInputStream(in);
		if (!bSubMessageFlag) {
			if (this.nMsgID != dataIn.readInt()) {
				throw new XDRException("AnsRemoveGameBucketList.Load() - Invalid message identifier");
			}
		}

		// load data memers.
		Serializer.LoadMessage(dataIn, this.header);
		// DataInputStream reads ints big-endian, matching the byte[] path. This variant reports no
		// byte count.
		this.gameNo = Serializer.LoadInt(dataIn);
		this.gameBucketList.removeAllElements();
		int gameBucketListVectorLength = Serializer.LoadInt(dataIn);
		for (int i = 0; i < gameBucketListVectorLength; i++) {
			GameBucketInfo gameBucketListTmp = new GameBucketInfo();
			Serializer.LoadMessage(dataIn, gameBucketListTmp);
			this.gameBucketList.addElement(gameBucketListTmp);
		}


	}

	/**
	 * Save MessageBody to OutputStream.
	 */
	public void Save(OutputStream out) throws IOException, XDRException {
		DataOutputStream dataOut = new DataOutputStream(out);
		if (!bSubMessageFlag) {
			dataOut.writeInt(this.nMsgID);
		}

		// save data members
		Serializer.SaveMessage(dataOut, this.header);
		Serializer.SaveInt(dataOut, this.gameNo);
		// gameBucketList: element count, then each element
		Serializer.SaveInt(dataOut, this.gameBucketList.size());
		// The count written above must equal the number of elements that follow. A bad element
		// throws partway through, after earlier bytes have already reached the stream.
		for (int i = 0; i < this.gameBucketList.size(); i++) {
			Object obj = this.gameBucketList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(dataOut, (IMessage)obj);
		}

	}


	/**
	 * Set flag of SubMessageFlag
	 */
	public void SetSubMessageFlag(boolean _bSubMessageFlag) {
		bSubMessageFlag = _bSubMessageFlag;
	}
	
	/**
	 * Save MessageBody to byte[].
	 */
	public byte[] Save() throws IOException, XDRException {
		// No bytes are written until the length is known. A non-IMessage element therefore throws
		// here, inside GetMaxLength(), before anything is encoded.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag) {
			byteBuf.putInt(this.nMsgID);
		}

		// save data members
		Serializer.SaveMessage(byteBuf, this.header);
		Serializer.SaveInt(byteBuf, this.gameNo);
		// gameBucketList: element count, then each element
		Serializer.SaveInt(byteBuf, this.gameBucketList.size());
		for (int i = 0; i < this.gameBucketList.size(); i++) {
			Object obj = this.gameBucketList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(byteBuf, (IMessage)obj);
		}

		
		byte[] retval = buffer;

		// A trimmed copy is made only when fewer bytes were written than were reserved. Otherwise
		// the full buffer is returned as is.
		if (byteBuf.position() != buffer.length) {
			retval = new byte[byteBuf.position()];
			System.arraycopy(buffer, 0, retval, 0, byteBuf.position());
		}
		return retval;
	}

	/** Data members in Message Body */
	public AnsHeader header = new AnsHeader();

	public int gameNo;
	
	// GameBucketInfo
	public Vector gameBucketList = new Vector();	

	/** Internal data members */
	private boolean bSubMessageFlag = false;
	
	/** Constant Members */
	public static final int nMsgID = 256422138; // AnsRemoveGameBucketList
}
