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
 * Response carrying a header followed by a nested DeliveryResponse message.
 */
public class AnsRequestItemDelivery implements IMessage {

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

		// The nested message's length comes from the Serializer, so its size depends on its own
		// contents.
		nLength += Serializer.GetMessageLength(this.deliveryResponse);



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

		nLength += Serializer.GetMessageLength(this.deliveryResponse);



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
		return "AnsRequestItemDelivery";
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
		// An offset equal to the length fails here even though nothing is read yet.
		if (nOffset >= sourceBuffer.length || nOffset < 0) {
			throw new XDRException("AnsRequestItemDelivery.Load() - Invalid value of offset");
		}
		ByteBuffer buffer = null;
		buffer = ByteBuffer.wrap(sourceBuffer);
		buffer.position(nOffset);
		if (!bSubMessageFlag) {
			// A mismatched leading int means another message type, reported before either nested
			// message is read.
			if (this.nMsgID != buffer.getInt()) {
				throw new XDRException("AnsRequestItemDelivery.Load() - Invalid message identifier");
			}
		}
	   
		// load data members.
		Serializer.LoadMessage(buffer, this.header);
		// Read into the existing DeliveryResponse instance, so it must not be null when Load runs.
		Serializer.LoadMessage(buffer, this.deliveryResponse);
		

		// Byte count consumed, covering ID, header and delivery response.
		return buffer.position() - nOffset;
	}

	/**
	 * Load MessageBody from InputStream.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dataIn =  new DataInputStream(in);
		if (!bSubMessageFlag) {
			if (this.nMsgID != dataIn.readInt()) {
				throw new XDRException("AnsRequestItemDelivery.Load() - Invalid message identifier");
			}
		}

		// load data memers.
		Serializer.LoadMessage(dataIn, this.header);
		Serializer.LoadMessage(dataIn, this.deliveryResponse);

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
		// Written after the header in the same order Load reads it.
		Serializer.SaveMessage(dataOut, this.deliveryResponse);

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
		// Size taken from GetMaxLength(); the nested message must not grow between sizing and
		// writing.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag) {
			byteBuf.putInt(this.nMsgID);
		}

		// save data members
		Serializer.SaveMessage(byteBuf, this.header);
		Serializer.SaveMessage(byteBuf, this.deliveryResponse);


		
		byte[] retval = buffer;

		// Returns only the written prefix when fewer bytes were produced than allocated.
		if (byteBuf.position() != buffer.length) {
			retval = new byte[byteBuf.position()];
			System.arraycopy(buffer, 0, retval, 0, byteBuf.position());
		}
		return retval;
	}

	/** Data members in Message Body */
	public AnsHeader header = new AnsHeader();
	/**
	 * Replacing this field with null makes both Load and Save depend on how the Serializer handles
	 * a null message.
	 */
	public DeliveryResponse deliveryResponse = new DeliveryResponse();



	/** Internal data members */
	private boolean bSubMessageFlag = false;
	
	/** Constant Members */
	public static final int nMsgID = 196325386; // AnsRequestItemDelivery
}
