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

/**
 * Response message holding only an AnsHeader; the 4-byte ID is written and expected only when the
 * sub-message flag is false.
 */
public class AnsRejectGameMate implements IMessage {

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



		return nLength;
	}

	/**
	 * Maximum message length
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		// root-level messages are prefixed with their message ID.
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(this.nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);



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
		return "AnsRejectGameMate";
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
		// Negative offsets and offsets at or past the end are rejected before any byte is read.
		if (nOffset >= sourceBuffer.length || nOffset < 0) {
			throw new XDRException("AnsRejectGameMate.Load() - Invalid value of offset");
		}
		ByteBuffer buffer = null;
		buffer = ByteBuffer.wrap(sourceBuffer);
		buffer.position(nOffset);
		if (!bSubMessageFlag) {
			// The leading int must equal nMsgID or loading stops with an exception before the
			// header is touched.
			if (this.nMsgID != buffer.getInt()) {
				throw new XDRException("AnsRejectGameMate.Load() - Invalid message identifier");
			}
		}
	   
		// load data members.
		Serializer.LoadMessage(buffer, this.header);
		

		// The count covers the ID and header, letting a caller step past this message in a larger
		// buffer.
		return buffer.position() - nOffset;
	}

	/**
	 * Load MessageBody from InputStream.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dataIn =  new DataInputStream(in);
		if (!bSubMessageFlag) {
			if (this.nMsgID != dataIn.readInt()) {
				throw new XDRException("AnsRejectGameMate.Load() - Invalid message identifier");
			}
		}

		// load data memers.
		Serializer.LoadMessage(dataIn, this.header);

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
		// Relies on GetMaxLength() covering every byte written below; if it is too small the
		// writes overflow the buffer.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag) {
			byteBuf.putInt(this.nMsgID);
		}

		// save data members
		Serializer.SaveMessage(byteBuf, this.header);


		
		byte[] retval = buffer;

		// Copies out only the written prefix whenever fewer bytes were written than allocated.
		if (byteBuf.position() != buffer.length) {
			retval = new byte[byteBuf.position()];
			System.arraycopy(buffer, 0, retval, 0, byteBuf.position());
		}
		return retval;
	}

	/** Data members in Message Body */
	public AnsHeader header = new AnsHeader();



	/** Internal data members */
	private boolean bSubMessageFlag = false;
	
	/** Constant Members */
	public static final int nMsgID = 174193738; // AnsRejectGameMate
}
