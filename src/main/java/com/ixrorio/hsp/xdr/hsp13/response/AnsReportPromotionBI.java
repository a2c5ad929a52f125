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
 * Response carrying a header followed by one int result; the ID prefix is present only for root
 * messages.
 */
public class AnsReportPromotionBI implements IMessage {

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

		// The result field adds one int after the header in both length methods.
		nLength += Serializer.GetIntLength(this.result);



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

		nLength += Serializer.GetIntLength(this.result);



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
		return "AnsReportPromotionBI";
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
		// Rejects an offset at or past the end, or below zero, before wrapping the array.
		if (nOffset >= sourceBuffer.length || nOffset < 0) {
			throw new XDRException("AnsReportPromotionBI.Load() - Invalid value of offset");
		}
		ByteBuffer buffer = null;
		buffer = ByteBuffer.wrap(sourceBuffer);
		buffer.position(nOffset);
		if (!bSubMessageFlag) {
			// Reading the ID advances the buffer by 4, so the header starts right after it.
			if (this.nMsgID != buffer.getInt()) {
				throw new XDRException("AnsReportPromotionBI.Load() - Invalid message identifier");
			}
		}
	   
		// load data members.
		Serializer.LoadMessage(buffer, this.header);

		// Must be read after the header, matching the write order in both Save methods.
		this.result = Serializer.LoadInt(buffer);
		

		// Number of bytes taken from the array for this message, ID included when not a
		// sub-message.
		return buffer.position() - nOffset;
	}

	/**
	 * Load MessageBody from InputStream.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dataIn =  new DataInputStream(in);
		if (!bSubMessageFlag) {
			if (this.nMsgID != dataIn.readInt()) {
				throw new XDRException("AnsReportPromotionBI.Load() - Invalid message identifier");
			}
		}

		// load data memers.
		Serializer.LoadMessage(dataIn, this.header);
		this.result = Serializer.LoadInt(dataIn);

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
		// Written after the header; changing this order breaks Load on the other side.
		Serializer.SaveInt(dataOut, this.result);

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
		// Allocates the computed size, then writes ID, header and result in order.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag) {
			byteBuf.putInt(this.nMsgID);
		}

		// save data members
		Serializer.SaveMessage(byteBuf, this.header);
		Serializer.SaveInt(byteBuf, this.result);


		
		byte[] retval = buffer;

		// Trims the array if the writes filled less than the computed size.
		if (byteBuf.position() != buffer.length) {
			retval = new byte[byteBuf.position()];
			System.arraycopy(buffer, 0, retval, 0, byteBuf.position());
		}
		return retval;
	}

	/** Data members in Message Body */
	public AnsHeader header = new AnsHeader();
	public int result;


	/** Internal data members */
	private boolean bSubMessageFlag = false;
	
	/** Constant Members */
	public static final int nMsgID = 86580026; // AnsReportPromotionBI
}
