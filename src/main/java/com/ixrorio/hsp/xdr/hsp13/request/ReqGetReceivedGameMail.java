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
 * Request Received Game Mail
 */
public class ReqGetReceivedGameMail
	implements IMessage  {

	/**
	 * Field order here is not the wire order; Load, Save and the length methods must all list
	 * header, gameNo, mailNo, senderMemberNo, receiverMemberNo and updateReceivedTimestamp in that
	 * same sequence, or the two ends will misread each other.
	 */
	public ReqHeader	header;
	public int	gameNo;
	public long	mailNo;
	public long	senderMemberNo;
	public long	receiverMemberNo;
	/**
	 * Used to control the received timestamp update.
	 */
	public boolean	updateReceivedTimestamp;
	
	/**
	 * GetID returns this same literal, so changing the identifier means changing both places, or
	 * readers checking the identifier will reject messages written by Save.
	 */
	public static final int nMsgID = 70041402;
	/**
	 * When true, the leading four-byte identifier is neither written, expected on load, nor
	 * counted in the lengths, so the message can be embedded inside another one.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Initialize ReqGetReceivedGameMail Object
	 */
	public ReqGetReceivedGameMail() {
		// Load fills the header in place, so it must exist before any Load call; replacing it with
		// null would fail on the first load or save.
		header = new ReqHeader();
	}

	/**
	 * Deserialize ReqGetReceivedGameMail
	 *  
	 * @param buf byte buffer with serialized data.
	 * @param offset start offset. 
	 * @exception IOException
	 * @exception XDRException
	 * @return length of ReqGetReceivedGameMail on byte buffer.
	 */
	public int Load(byte[] buf, int offset) throws IOException, XDRException {
		// An empty array is rejected here, since any offset is then out of range; a buffer too
		// short for the fields still fails later, inside the reads.
		if (offset >= buf.length || offset < 0) throw new XDRException("ReqGetReceivedGameMail.Load() - Invalid value of offset");

		ByteBuffer bbuf = ByteBuffer.wrap(buf);
		((Buffer) bbuf).position(offset);

		// Reading the identifier first lets a mismatched message fail before any field is
		// overwritten; the header and fields keep their old values in that case.
		if (false == bSubMessageFlag) {
			int messsageIdenfier = bbuf.getInt();
			if (ReqGetReceivedGameMail.nMsgID != messsageIdenfier) throw new XDRException("ReqGetReceivedGameMail.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(bbuf, header);

		gameNo = Serializer.LoadInt(bbuf);
		mailNo = Serializer.LoadLong(bbuf);
		senderMemberNo = Serializer.LoadLong(bbuf);
		receiverMemberNo = Serializer.LoadLong(bbuf);
		updateReceivedTimestamp = Serializer.LoadBoolean(bbuf);

		// The count is taken from the offset, so for a main message starting at 10 with a 40-byte
		// body the result is 40, not 50, and the caller can step to the next message.
		return (bbuf.position() - offset);
	}

	/**
	 * Deserialize ReqGetReceivedGameMail
	 *
	 * @param is InputStream with serialized data
	 * @exception IOException
	 * @exception XDRException
	 */
	public void Load(InputStream is) throws IOException, XDRException {

		DataInputStream dis = new DataInputStream(is);
		if (false == bSubMessageFlag) {
			int messageIdentifier = dis.readInt();
			if (ReqGetReceivedGameMail.nMsgID != messageIdentifier) throw new XDRException("ReqGetReceivedGameMail.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);

		gameNo = Serializer.LoadInt(dis);
		mailNo = Serializer.LoadLong(dis);
		senderMemberNo = Serializer.LoadLong(dis);
		receiverMemberNo = Serializer.LoadLong(dis);
		updateReceivedTimestamp = Serializer.LoadBoolean(dis);

	}

	/**
	 * Serialize ReqGetReceivedGameMail
	 * 
	 * @param os OutputStream with serialized data
	 * @exception IOException
	 * @exception XDRException
	 */
	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(os);

		if (false == bSubMessageFlag)
			dos.writeInt(ReqGetReceivedGameMail.nMsgID);

		Serializer.SaveMessage(dos, header);

		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, mailNo);
		Serializer.SaveLong(dos, senderMemberNo);
		Serializer.SaveLong(dos, receiverMemberNo);
		Serializer.SaveBoolean(dos, updateReceivedTimestamp);

	}

	/**
	 * Serialize ReqGetReceivedGameMail
	 * 
	 * @exception IOException
	 * @exception XDRException
	 * @return Serialized ReqGetReceivedGameMail
	 */
	public byte[] Save() throws IOException, XDRException {
		// GetMaxLength has to be at least the bytes written below, otherwise the ByteBuffer
		// overflows while saving.
		byte[] buf = new byte[this.GetMaxLength()];

		ByteBuffer bbuf = ByteBuffer.wrap(buf);

		if (false == bSubMessageFlag)
			bbuf.putInt(ReqGetReceivedGameMail.nMsgID);

		Serializer.SaveMessage(bbuf, header);

		Serializer.SaveInt(bbuf, gameNo);
		Serializer.SaveLong(bbuf, mailNo);
		Serializer.SaveLong(bbuf, senderMemberNo);
		Serializer.SaveLong(bbuf, receiverMemberNo);
		Serializer.SaveBoolean(bbuf, updateReceivedTimestamp);

		byte[] ret;
		// The buffer is trimmed only when the written size is smaller than the estimate; when they
		// match, the buffer itself is returned without a copy.
		if (bbuf.position() != buf.length) {
			ret = new byte[bbuf.position()];
			System.arraycopy(buf, 0, ret, 0, bbuf.position());
		} else {
			ret = buf;
		}

		return ret;
	}

	/**
	 * Getting Length of ReqGetReceivedGameMail
	 * 
	 * @exception XDRException
	 * @return Length of ReqGetReceivedGameMail
	 */
	public int GetLength() throws XDRException {
		int size = 0;

		if (false == bSubMessageFlag)
			size += Serializer.GetIntLength(ReqGetReceivedGameMail.nMsgID);

		size += Serializer.GetMessageLength(header);

		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetLongLength(mailNo);
		size += Serializer.GetLongLength(senderMemberNo);
		size += Serializer.GetLongLength(receiverMemberNo);
		size += Serializer.GetBooleanLength(updateReceivedTimestamp);

		return size;
	}

	/**
	 * Getting MaxLength of ReqGetReceivedGameMail
	 * 
	 * @exception XDRException
	 * @return MaxLength of ReqGetReceivedGameMail
	 */
	public int GetMaxLength() throws XDRException {
		// With no variable-length fields, this total is the same as GetLength, so Save never needs
		// to trim.
		int size = 0;

		if (false == bSubMessageFlag)
			size += Serializer.GetIntLength(ReqGetReceivedGameMail.nMsgID);

		size += Serializer.GetMessageLength(header);

		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetLongLength(mailNo);
		size += Serializer.GetLongLength(senderMemberNo);
		size += Serializer.GetLongLength(receiverMemberNo);
		size += Serializer.GetBooleanLength(updateReceivedTimestamp);

		return size;
	}

	/**
	 * Getting MessageID of ReqGetReceivedGameMail
	 * 
	 * @return ReqGetReceivedGameMail's MessageID
	 */
	public int GetID() {
		return 70041402;
	}

	/**
	 * Getting Name of ReqGetReceivedGameMail
	 *  
	 * @return Name of ReqGetReceivedGameMail
	 */
	public String GetName() {
		return "ReqGetReceivedGameMail";
	}

	/**
	 * Return Boolean Flag whether sub message or not.
	 * 
	 * @return if true, ReqGetReceivedGameMail is used to sub-message.
	 * if false, ReqGetReceivedGameMail is used to message.
	 */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Set Boolean to show whether sub message or not.
	 * 
	 * @params bSubMessageFlag
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
