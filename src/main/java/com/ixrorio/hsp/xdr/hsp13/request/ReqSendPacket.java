package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

/** 
 * 사용자에게 패킷을 전송한다.
 */
public class ReqSendPacket implements IMessage {
	/**
	 * When true the message is treated as embedded, so the 4-byte ID is left off on save and not
	 * checked on load.
	 */
	private boolean bSubMessageFlag = false; /// < Sub message flag.
	public static final int nMsgID = 41270922;						///< Message ID.

	/** Request header*/
	public ReqHeader header = new ReqHeader(); ///< Request header[in].
	/** 송신자 */
	public long senderMemberNo; ///< 송신자 memberNo[in].
	/** 수신자 */
	public long receiverMemberNo; ///< 수신자 memberNo[in].
	/** game information*/
	public int gameNo; ///< game information[in].
	/** packet type*/
	public int type; ///< packet type[in].
	/** Packet*/
	public Vector packet = new Vector(); ///< Packet[in].//Element type is Byte.

	/** Get Message ID. */

	public int GetID() {
		return nMsgID;
	}

	/** Get Message name. */

	public String GetName() {
		return "ReqSendPacket";
	}

	/**
	 * Get Sub message flag.
	 * If this message has its own message ID, the sub message flag is false.
	 * But if this message belongs to another message, the sub message flag is true;
	 */
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	/**
	 * Set sub message flag.(used internally)
	 *
	 * @param bSubMessageFlag set message type to sub message if true.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/** Get message length. */

	public int GetLength() throws XDRException {
		// Field order is header, two member numbers, gameNo, type, then the count-prefixed bytes;
		// Save and Load follow the same sequence.
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += Serializer.GetLongLength(this.receiverMemberNo);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetIntLength(this.type);
		// A 4-byte element count precedes the bytes, so an empty packet still adds 4 bytes.
		nLength += 4; // Vector size.
		for (int i=0; i<packet.size(); i++) {
			Object objElement = packet.elementAt(i);
			if (!(objElement instanceof Byte))
				throw new XDRException("ReqSendPacket.GetLength() - Invalid element type. Element type must be Byte.");
			nLength += Serializer.GetByteLength(((Byte)objElement).byteValue());
		}

		return nLength;
	}

	/**
	 * Get maximum message length.
	 * This function is used to get message buffer size internally.
	 *
	 * @return returns byte size of the message.
	 */
	public int GetMaxLength() throws XDRException {
		// No strings are involved, so this sums the same sizes as GetLength.
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += Serializer.GetLongLength(this.receiverMemberNo);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetIntLength(this.type);
		nLength += 4; // Vector size.
		for (int i=0; i<packet.size(); i++) {
			Object objElement = packet.elementAt(i);
			if (!(objElement instanceof Byte))
				throw new XDRException("ReqSendPacket.GetLength() - Invalid element type. Element type must be Byte.");
			nLength += Serializer.GetByteLength(((Byte)objElement).byteValue());
		}

		return nLength;
	}

	/**
	 * Save message.
	 * This function is used to save a message to byte-array buffer.
	 * The buffer is created with the length returned by GetMaxLength() and trimmed to the bytes written.
	 *
	 * @return returns byte array buffer.
	 */
	public byte[] Save() throws IOException, XDRException {
		int nBufferSize = GetMaxLength();
		byte[] buf = new byte[nBufferSize];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);

		if (!bSubMessageFlag) {
			byteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveLong(byteBuffer, senderMemberNo);
		Serializer.SaveLong(byteBuffer, receiverMemberNo);
		Serializer.SaveInt(byteBuffer, gameNo);
		Serializer.SaveInt(byteBuffer, type);
		// The count is written before any element is type-checked, so a non-Byte element throws
		// after the header part is already in the buffer.
		Serializer.SaveInt(byteBuffer, packet.size()); // Vector size.
		for (int i=0; i<packet.size(); i++) {
			Object objElement = packet.elementAt(i);
			if (!(objElement instanceof Byte))
				throw new XDRException("ReqSendPacket.GetLength() - Invalid element type. Element type must be Byte.");
			Serializer.SaveByte(byteBuffer, ((Byte)objElement).byteValue());
		}

		// Trims the result to the bytes actually written; if the position equals the buffer size,
		// the buffer is returned as is.
		if (byteBuffer.position() != buf.length) {
			byte[] trimedBuffer = new byte[byteBuffer.position()];
			System.arraycopy(buf, 0, trimedBuffer, 0, byteBuffer.position());
			return trimedBuffer;
		}
		else {
			return buf;
		}
	}

	/**
	 * Load message.
	 * This function is used to load a message from byte-array buffer.
	 *
	 * @return returns total byte size of message loaded.
	 */
	public int Load(byte[] buf, int nOffset) throws IOException, XDRException {
		// Rejects offsets below zero or at or past the end of the buffer before wrapping it.
		if (nOffset >= buf.length || nOffset < 0)
			throw new XDRException("ReqSendPacket.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		((Buffer) byteBuffer).position(nOffset);

		if (!bSubMessageFlag) {
			int nLoadID = byteBuffer.getInt();
			if (nMsgID != nLoadID)
				throw new XDRException("ReqSendPacket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(byteBuffer, header);
		senderMemberNo = Serializer.LoadLong(byteBuffer);
		receiverMemberNo = Serializer.LoadLong(byteBuffer);
		gameNo = Serializer.LoadInt(byteBuffer);
		type = Serializer.LoadInt(byteBuffer);
		// Clears the previous contents so that a reused instance holds only the bytes just loaded.
		packet.clear();
		// The element count is taken from the input; a negative value leaves the packet empty.
		int packetSize = Serializer.LoadInt(byteBuffer);
		for (int i=0; i<packetSize; i++) {
			// The local name hides the field, so the element is added through this.packet.
			Byte packet =  new Byte(Serializer.LoadByte(byteBuffer));
			this.packet.addElement(packet);
		}

		// Returns the number of bytes consumed from nOffset so a parent can continue after this
		// message.
		return (byteBuffer.position() - nOffset);
	}

	/**
	 * Save message.
	 * This function is used to save a message to a stream.
	 *
	 * @exception IOException is thrown if I/O error occur during save.
	 * @exception XDRException is thrown if input data to save is invalid or some inconsistency exists in the data.
	 */
	public void Save(OutputStream ostream) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream (ostream);

		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, senderMemberNo);
		Serializer.SaveLong(dos, receiverMemberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveInt(dos, type);
		// On a stream, a type error inside the loop leaves a partly written message behind,
		// because the count and earlier bytes are already sent.
		Serializer.SaveInt(dos, packet.size()); // Vector size.
		for (int i=0; i<packet.size(); i++) {
			Object objElement = packet.elementAt(i);
			if (!(objElement instanceof Byte))
				throw new XDRException("ReqSendPacket.GetLength() - Invalid element type. Element type must be Byte.");
			Serializer.SaveByte(dos, ((Byte)objElement).byteValue());
		}
	}

	/**
	 * Load message.
	 * This function is used to load a message from a stream.
	 *
	 * @exception IOException is thrown if I/O error occur during load.
	 * @exception XDRException is thrown if loaded data contains some unexpected or invalid value or some inconsistency exists in the data.
	 */
	public void Load(InputStream istream) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(istream);

		if (!bSubMessageFlag) {
			int nLoadID = dis.readInt();
			if (nMsgID != nLoadID)
				throw new XDRException("ReqSendPacket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		senderMemberNo = Serializer.LoadLong(dis);
		receiverMemberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		type = Serializer.LoadInt(dis);
		// Clears the old bytes before appending, just as the buffer loader does.
		packet.clear();
		int packetSize = Serializer.LoadInt(dis);
		for (int i=0; i<packetSize; i++) {
			Byte packet =  new Byte(Serializer.LoadByte(dis));
			this.packet.addElement(packet);
		}
	}

}
