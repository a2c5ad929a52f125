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

/** 
 * 사용자 1명에게 Message를 전송한다.
 */
public class ReqSendMsg implements IMessage {
	/**
	 * When true, the message is embedded in a parent and carries no 4-byte ID of its own.
	 */
	private boolean bSubMessageFlag = false; /// < Sub message flag.
	public static final int nMsgID = 34329642;						///< Message ID.

	/** Request header*/
	public ReqHeader header = new ReqHeader(); ///< Request header[in].
	/** 송신자 */
	public long senderMemberNo; ///< 송신자 memberNo[in].
	/** 수신자 */
	public long receiverMemberNo; ///< 수신자 memberNo[in].
	/** 메세지 컨텐츠 유형 */
	public int messageContentType; ///< 메세지 컨텐츠 유형[in].
	/** 메세지 */
	public String messageContent; ///< 메세지[in].

	/** Get Message ID. */

	public int GetID() {
		return nMsgID;
	}

	/** Get Message name. */

	public String GetName() {
		return "ReqSendMsg";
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
		// Sums the same fields, in the same order, that Save writes; both methods must change
		// together.
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += Serializer.GetLongLength(this.receiverMemberNo);
		nLength += Serializer.GetIntLength(this.messageContentType);
		nLength += Serializer.GetStringLength(this.messageContent, "");

		return nLength;
	}

	/**
	 * Get maximum message length.
	 * This function is used to get message buffer size internally.
	 *
	 * @return returns byte size of the message.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += Serializer.GetLongLength(this.receiverMemberNo);
		nLength += Serializer.GetIntLength(this.messageContentType);
		// Strings take the max-length estimate here, because the buffer in Save() must hold the
		// worst-case encoding.
		nLength += Serializer.GetStringMaxLength(this.messageContent, "");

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
		Serializer.SaveInt(byteBuffer, messageContentType);
		Serializer.SaveString(byteBuffer, messageContent, "");

		// Trimming makes the returned length equal to the bytes written rather than the max
		// estimate.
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
		// Offsets outside 0 to buf.length - 1 are rejected before wrapping; an offset of exactly
		// buf.length counts as invalid.
		if (nOffset >= buf.length || nOffset < 0)
			throw new XDRException("ReqSendMsg.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		((Buffer) byteBuffer).position(nOffset);

		if (!bSubMessageFlag) {
			// Read and check the ID only for top-level messages; a sub message begins straight
			// with the header.
			int nLoadID = byteBuffer.getInt();
			if (nMsgID != nLoadID)
				throw new XDRException("ReqSendMsg.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(byteBuffer, header);
		senderMemberNo = Serializer.LoadLong(byteBuffer);
		receiverMemberNo = Serializer.LoadLong(byteBuffer);
		messageContentType = Serializer.LoadInt(byteBuffer);
		messageContent = Serializer.LoadString(byteBuffer, "");

		// The consumed byte count lets a parent message advance past this one inside a shared
		// buffer.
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
		Serializer.SaveInt(dos, messageContentType);
		Serializer.SaveString(dos, messageContent, "");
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
			// A mismatched ID aborts before any field is overwritten, so the header and other
			// fields keep their old values.
			int nLoadID = dis.readInt();
			if (nMsgID != nLoadID)
				throw new XDRException("ReqSendMsg.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		senderMemberNo = Serializer.LoadLong(dis);
		receiverMemberNo = Serializer.LoadLong(dis);
		messageContentType = Serializer.LoadInt(dis);
		messageContent = Serializer.LoadString(dis, "");
	}

}
