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
 * Response message holding only an AnsHeader; as a root message it is framed by its 4-byte ID, as
 * a sub-message it is written without it.
 */
public class AnsRegisterPushDevice implements IMessage {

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
		return "AnsRegisterPushDevice";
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
		// An offset equal to the buffer length is rejected too, so an empty remainder never
		// reaches the reads below.
		if (nOffset >= sourceBuffer.length || nOffset < 0) {
			throw new XDRException("AnsRegisterPushDevice.Load() - Invalid value of offset");
		}
		ByteBuffer buffer = null;
		buffer = ByteBuffer.wrap(sourceBuffer);
		buffer.position(nOffset);
		if (!bSubMessageFlag) {
			// The ID is compared before the header is read, so a buffer holding another message
			// type fails here rather than being parsed as this one.
			if (this.nMsgID != buffer.getInt()) {
				throw new XDRException("AnsRegisterPushDevice.Load() - Invalid message identifier");
			}
		}
	   
		// load data members.
		Serializer.LoadMessage(buffer, this.header);
		

		// Returns bytes consumed, including the ID when present, so a caller can advance to the
		// next message.
		return buffer.position() - nOffset;
	}

	/**
	 * Load MessageBody from InputStream.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dataIn =  new DataInputStream(in);
		if (!bSubMessageFlag) {
			// The stream form makes the same ID check, but reports no byte count.
			if (this.nMsgID != dataIn.readInt()) {
				throw new XDRException("AnsRegisterPushDevice.Load() - Invalid message identifier");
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
		// The buffer is sized from GetMaxLength(); a header writing more than its reported length
		// would overflow it.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag) {
			byteBuf.putInt(this.nMsgID);
		}

		// save data members
		Serializer.SaveMessage(byteBuf, this.header);


		
		byte[] retval = buffer;

		// Trims to the bytes written, so the result never carries unused trailing zeros.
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
	public static final int nMsgID = 16726746; // AnsRegisterPushDevice
}
