package com.ixrorio.hsp.xdr.hsp13.response;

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
 * Response message for GetSvcGameClient2List.
 * (0xe740c7a) 
 */
public class AnsGetSvcGameClient2List implements IMessage
{
	/**
	 * Written before the body and checked on load unless this object is a sub-message; changing it
	 * breaks both ends of the wire.
	 */
	public static final int nMsgID = 0xe740c7a;
	/**
	 * When true the message is embedded in a parent, so the leading message ID is neither counted,
	 * written nor expected.
	 */
	private boolean bSubMessageFlag;
	public AnsHeader header;
	/**
	 * Raw Vector: each element must be an IMessage or length and save calls throw; Load fills it
	 * with GameClient2 objects only.
	 */
	public Vector gameClientList;


	public AnsGetSvcGameClient2List() {
		super();	
		bSubMessageFlag = false;
		header = new AnsHeader();
		// Created here so Load can clear and refill it in place.
		gameClientList = new Vector();
	}

	public int GetID() {
		// Must stay equal to nMsgID, since encoding uses the field and callers use this value.
		return 0xe740c7a;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			// message ID
			nLength += Serializer.GetIntLength(nMsgID);
		}
		// AnsGetSvcGameClient2List.header
		nLength += Serializer.GetMessageLength(header);
		// AnsGetSvcGameClient2List.gameClientList header
		nLength += 4;
		// AnsGetSvcGameClient2List.gameClientList
		for (int nIndex = 0; nIndex < gameClientList.size(); nIndex++) {
			Object obj = gameClientList.elementAt(nIndex);
			// A non-message element makes the whole length call fail instead of being skipped.
			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage)obj);
			}
			else {
				throw new XDRException("AnsGetSvcGameClient2List.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	/** Retrieves the maximum length of this message. */
	public int GetMaxLength() throws XDRException {
		// Sizes the buffer used by Save(); it must never be smaller than what Save writes, or the
		// buffer put overflows.
		int nLength = 0;
		if (!bSubMessageFlag) {
			// message ID
			nLength += Serializer.GetIntLength(nMsgID);
		}
		// AnsGetSvcGameClient2List.header
		nLength += Serializer.GetMessageLength(header);
		// AnsGetSvcGameClient2List.gameClientList header
		nLength += 4;
		// AnsGetSvcGameClient2List.gameClientList
		for (int nIndex = 0; nIndex < gameClientList.size(); nIndex++) {
			Object obj = gameClientList.elementAt(nIndex);
			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage)obj);
			}
			else {
				throw new XDRException("AnsGetSvcGameClient2List.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	public String GetName() {
		return "AnsGetSvcGameClient2List";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

    /**
     * Decodes a binary buffer
     * and fills this message object.
     *
     * @param src Source buffer allocated by the caller.
     * @param offset The starting position from which the buffer is read.
     *
     * @return Actual size of the message read from the buffer.
     *
     * @throws IOException
     * @throws XDRException
     */
	public int Load(byte[] src, int offset) throws IOException, XDRException {
		// check the boundary of the given byte array
		if ((offset >= src.length) || (offset < 0)) {
			throw new XDRException("AnsGetSvcGameClient2List.Load() - Invalid value of offset");
		}
		// associate the given byte array with a byte buffer
		ByteBuffer buf = ByteBuffer.wrap(src);
		// set the start position
		((Buffer) buf).position(offset);
		// The ID check happens before any field is read, so a wrong message fails fast.
		if (!bSubMessageFlag) {
			if (AnsGetSvcGameClient2List.nMsgID != buf.getInt()) {
				throw new XDRException("AnsGetSvcGameClient2List.Load() - Invalid message identifier");
			}
		}

		// Load AnsGetSvcGameClient2List.header
		Serializer.LoadMessage(buf, header);
		// Load AnsGetSvcGameClient2List.gameClientList
		gameClientList.clear();
		// Load AnsGetSvcGameClient2List.gameClientList header
		int nGameClientListSize = Serializer.LoadInt(buf);
		// The count comes from the input; zero or a negative value yields an empty list.
		for (int nIndex = 0; nIndex < nGameClientListSize; nIndex++) {
			GameClient2 object;
			object = new GameClient2();
			Serializer.LoadMessage(buf, object);
			gameClientList.addElement(object);
		}

		// Bytes consumed, ID included when read; callers can add this to offset to reach the next
		// message.
		return buf.position() - offset;
	}

    /**
     * Decodes a binary stream
     * and fills this message object.
     *
     * @param is InputStream object.
     *
     * @throws IOException
     * @throws XDRException
     */
	public void Load(InputStream is) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);

		if (!bSubMessageFlag) {
			if (AnsGetSvcGameClient2List.nMsgID != dis.readInt()) {
				throw new XDRException("AnsGetSvcGameClient2List.Load() - Invalid message identifier");
			}
		}

		// Load AnsGetSvcGameClient2List.header
		Serializer.LoadMessage(dis, header);
		// Load AnsGetSvcGameClient2List.gameClientList
		gameClientList.clear();
		// Load AnsGetSvcGameClient2List.gameClientList header
		int nGameClientListSize = Serializer.LoadInt(dis);
		for (int nIndex = 0; nIndex < nGameClientListSize; nIndex++) {
			GameClient2 object;
			object = new GameClient2();
			Serializer.LoadMessage(dis, object);
			gameClientList.addElement(object);
		}
	}

    /**
     * Encodes the data within the message and
     * writes them to the output stream.
     *
     * @param os OutputStream object.
     *
     * @throws IOException
     * @throws XDRException
     */
	public void Save(OutputStream os) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}
		// Save AnsGetSvcGameClient2List.header
		Serializer.SaveMessage(dos, header);
		// Save AnsGetSvcGameClient2List.gameClientList header
		Serializer.SaveInt(dos, gameClientList.size());
		// Save AnsGetSvcGameClient2List.gameClientList
		for (int nIndex = 0; nIndex < gameClientList.size(); nIndex++) {
			Object obj = gameClientList.elementAt(nIndex);
			// Elements written before a bad one are already on the stream when the exception is
			// thrown.
			if (obj instanceof IMessage) {
				Serializer.SaveMessage(dos, (IMessage)obj);
			}
			else {
				throw new XDRException("AnsGetSvcGameClient2List.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	}

    /**
     * Encodes the data within the message and
     * returns them as a byte array.
     *
     * @throws IOException
     * @throws XDRException
     */
	public byte[] Save() throws IOException, XDRException {
		byte[] dst, dst_pruned;

		// create a byte array for storing the message data
		dst = new byte[GetMaxLength()];
		// associate the dst byte array with a byte buffer
		ByteBuffer buf = ByteBuffer.wrap(dst);

		if (!bSubMessageFlag) {
			buf.putInt(nMsgID);
		}
		// Save AnsGetSvcGameClient2List.header
		Serializer.SaveMessage(buf, header);
		// Save AnsGetSvcGameClient2List.gameClientList header
		Serializer.SaveInt(buf, gameClientList.size());
		// Save AnsGetSvcGameClient2List.gameClientList
		for (int nIndex = 0; nIndex < gameClientList.size(); nIndex++) {
			Object obj = gameClientList.elementAt(nIndex);
			if (obj instanceof IMessage) {
				Serializer.SaveMessage(buf, (IMessage)obj);
			}
			else {
				throw new XDRException("AnsGetSvcGameClient2List.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		// trim the array to the bytes actually written
		if (buf.position() != dst.length) {
			// The maximum length can exceed the bytes written, so the tail is cut off to return
			// only encoded data.
			dst_pruned = new byte[buf.position()];
			System.arraycopy(dst, 0, dst_pruned, 0, buf.position());
		}
		else {
			dst_pruned = dst;
		}

		return dst_pruned;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
