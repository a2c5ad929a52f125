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
 * Same layout as AnsRequestItemDelivery but the nested body is a DeliveryResponse2, and the
 * message ID differs.
 */
public class AnsRequestItemDelivery2 implements IMessage {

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

		// The DeliveryResponse2 length is added after the header's, in wire order.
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
		return "AnsRequestItemDelivery2";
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
		// Rejects negative offsets and those at or past the array end.
		if (nOffset >= sourceBuffer.length || nOffset < 0) {
			throw new XDRException("AnsRequestItemDelivery2.Load() - Invalid value of offset");
		}
		ByteBuffer buffer = null;
		buffer = ByteBuffer.wrap(sourceBuffer);
		buffer.position(nOffset);
		if (!bSubMessageFlag) {
			// The ID check is what tells this message apart from AnsRequestItemDelivery, which
			// shares the same layout but a different body type.
			if (this.nMsgID != buffer.getInt()) {
				throw new XDRException("AnsRequestItemDelivery2.Load() - Invalid message identifier");
			}
		}
	   
		// load data members.
		Serializer.LoadMessage(buffer, this.header);
		// Parsed as DeliveryResponse2; bytes written by a DeliveryResponse would be read with this
		// layout.
		Serializer.LoadMessage(buffer, this.deliveryResponse);
		

		// Bytes consumed from nOffset, including the 4-byte ID for root messages.
		return buffer.position() - nOffset;
	}

	/**
	 * Load MessageBody from InputStream.
	 */
	public void Load(InputStream in) throws IOException, XDRException {
		DataInputStream dataIn =  new DataInputStream(in);
		if (!bSubMessageFlag) {
			if (this.nMsgID != dataIn.readInt()) {
				throw new XDRException("AnsRequestItemDelivery2.Load() - Invalid message identifier");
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
		// Body written after the header, the order Load expects.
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
		// Buffer sized from GetMaxLength() before any write.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag) {
			byteBuf.putInt(this.nMsgID);
		}

		// save data members
		Serializer.SaveMessage(byteBuf, this.header);
		Serializer.SaveMessage(byteBuf, this.deliveryResponse);


		
		byte[] retval = buffer;

		// Trims to the written length when it is shorter than the allocation.
		if (byteBuf.position() != buffer.length) {
			retval = new byte[byteBuf.position()];
			System.arraycopy(buffer, 0, retval, 0, byteBuf.position());
		}
		return retval;
	}

	/** Data members in Message Body */
	public AnsHeader header = new AnsHeader();
	/**
	 * Field name matches the other delivery response class but the type is DeliveryResponse2,
	 * which sets the wire layout.
	 */
	public DeliveryResponse2 deliveryResponse = new DeliveryResponse2();



	/** Internal data members */
	private boolean bSubMessageFlag = false;
	
	/** Constant Members */
	public static final int nMsgID = 69137930; // AnsRequestItemDelivery2
}
