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

/**
 * Answer message for GetServerGMTTime.
 * (0x73e63a) 
 */
public class AnsGetServerGMTTime implements IMessage
{
	/**
	 * Written before the body and checked on load unless this object is a sub-message; changing it
	 * breaks both ends of the wire.
	 */
	public static final int nMsgID = 0x73e63a;
	/**
	 * When true the message is embedded in a parent, so the leading message ID is neither counted,
	 * written nor expected.
	 */
	private boolean bSubMessageFlag;
	public AnsHeader header;
	public String serverGMTTime;


	public AnsGetServerGMTTime() {
		super();	
		bSubMessageFlag = false;
		// Created here so Load can fill it in place; Load never replaces it.
		header = new AnsHeader();
	}

	public int GetID() {
		// Must stay equal to nMsgID, since encoding uses the field and callers use this value.
		return 0x73e63a;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		// Only a top-level message carries its own ID.
		if (!bSubMessageFlag) {
			// message ID
			nLength += Serializer.GetIntLength(nMsgID);
		}
		// AnsGetServerGMTTime.header
		nLength += Serializer.GetMessageLength(header);
		// AnsGetServerGMTTime.serverGMTTime
		nLength += Serializer.GetStringLength(serverGMTTime, "");

		// Sum of the ID, header and string lengths in the order Save writes them.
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
		// AnsGetServerGMTTime.header
		nLength += Serializer.GetMessageLength(header);
		// AnsGetServerGMTTime.serverGMTTime
		nLength += Serializer.GetStringMaxLength(serverGMTTime, "");

		return nLength;
	}

	public String GetName() {
		return "AnsGetServerGMTTime";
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
			throw new XDRException("AnsGetServerGMTTime.Load() - Invalid value of offset");
		}
		// associate the given byte array with a byte buffer
		ByteBuffer buf = ByteBuffer.wrap(src);
		// set the start position
		((Buffer) buf).position(offset);
		// The ID check happens before any field is read, so a wrong message fails fast without
		// touching header or serverGMTTime.
		if (!bSubMessageFlag) {
			if (AnsGetServerGMTTime.nMsgID != buf.getInt()) {
				throw new XDRException("AnsGetServerGMTTime.Load() - Invalid message identifier");
			}
		}

		// Load AnsGetServerGMTTime.header
		Serializer.LoadMessage(buf, header);
		// Load AnsGetServerGMTTime.serverGMTTime
		serverGMTTime = Serializer.LoadString(buf, "");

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
			if (AnsGetServerGMTTime.nMsgID != dis.readInt()) {
				throw new XDRException("AnsGetServerGMTTime.Load() - Invalid message identifier");
			}
		}

		// Load AnsGetServerGMTTime.header
		Serializer.LoadMessage(dis, header);
		// Load AnsGetServerGMTTime.serverGMTTime
		serverGMTTime = Serializer.LoadString(dis, "");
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

		// Field order here must match both Load methods exactly.
		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}
		// Save AnsGetServerGMTTime.header
		Serializer.SaveMessage(dos, header);
		// Save AnsGetServerGMTTime.serverGMTTime
		Serializer.SaveString(dos, serverGMTTime, "");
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
		// Save AnsGetServerGMTTime.header
		Serializer.SaveMessage(buf, header);
		// Save AnsGetServerGMTTime.serverGMTTime
		Serializer.SaveString(buf, serverGMTTime, "");

		// trim the array to the bytes actually written
		if (buf.position() != dst.length) {
			// The maximum length can exceed the bytes written, so the tail is cut off to return
			// only encoded data.
			dst_pruned = new byte[buf.position()];
			System.arraycopy(dst, 0, dst_pruned, 0, buf.position());
		}
		else {
			// No copy is made when the estimate was exact.
			dst_pruned = dst;
		}

		return dst_pruned;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
