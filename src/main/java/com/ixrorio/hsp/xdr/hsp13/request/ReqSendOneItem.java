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
 * 1개의 아이템을 지급한다.
 */
public class ReqSendOneItem implements IMessage {
	/**
	 * True when nested in another message; then the ID prefix is omitted on save and skipped on
	 * load.
	 */
	private boolean bSubMessageFlag = false; /// < Sub message flag.
	public static final int nMsgID = 25007546;						///< Message ID.

	/** Request header*/
	public ReqHeader header = new ReqHeader(); ///< Request header[in].
	/** Member No.*/
	
	public long memberNo; ///< Member No.[in].
	/** game information*/
	public int gameNo; ///< game information[in].
	public String remark; ///< Remark[in].
	/** 사용자 지급 요청 IP */
	public String requestIp; ///< 사용자 지급 요청 IP[in].

	/** Get Message ID. */

	public int GetID() {
		return nMsgID;
	}

	/** Get Message name. */

	public String GetName() {
		return "ReqSendOneItem";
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
		// Field order is header, memberNo, gameNo, remark, requestIp; Save and both Load methods
		// rely on this same order.
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringLength(this.remark, "");
		nLength += Serializer.GetStringLength(this.requestIp, "");

		return nLength;
	}

	/**
	 * Get maximum message length.
	 * This function is used to get message buffer size internally.
	 *
	 * @return returns byte size of the message.
	 */
	public int GetMaxLength() throws XDRException {
		// Uses max string lengths so that Save() can allocate a single buffer that is large enough
		// up front.
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringMaxLength(this.remark, "");
		nLength += Serializer.GetStringMaxLength(this.requestIp, "");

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
		Serializer.SaveLong(byteBuffer, memberNo);
		Serializer.SaveInt(byteBuffer, gameNo);
		Serializer.SaveString(byteBuffer, remark, "");
		Serializer.SaveString(byteBuffer, requestIp, "");

		// Cuts the max-sized buffer down to the written length so that no trailing zero bytes are
		// sent.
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
		// Offsets below 0 or at or past the end of the buffer are refused before any read.
		if (nOffset >= buf.length || nOffset < 0)
			throw new XDRException("ReqSendOneItem.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		((Buffer) byteBuffer).position(nOffset);

		if (!bSubMessageFlag) {
			// This ID check runs only when the message stands alone; nested messages start at the
			// header.
			int nLoadID = byteBuffer.getInt();
			if (nMsgID != nLoadID)
				throw new XDRException("ReqSendOneItem.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(byteBuffer, header);
		memberNo = Serializer.LoadLong(byteBuffer);
		gameNo = Serializer.LoadInt(byteBuffer);
		remark = Serializer.LoadString(byteBuffer, "");
		requestIp = Serializer.LoadString(byteBuffer, "");

		// The bytes consumed from nOffset, which lets a caller go on reading after this message.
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
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveString(dos, remark, "");
		Serializer.SaveString(dos, requestIp, "");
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
			// A mismatched ID throws before any field is assigned.
			int nLoadID = dis.readInt();
			if (nMsgID != nLoadID)
				throw new XDRException("ReqSendOneItem.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		remark = Serializer.LoadString(dis, "");
		requestIp = Serializer.LoadString(dis, "");
	}

}
