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
 * Response message for GetSocialPoint.
 * (0xc8b4c0a) 
 */
public class AnsGetSocialPoint implements IMessage
{
	/**
	 * Written before the body and checked on load unless this object is a sub-message; changing it
	 * breaks both ends of the wire.
	 */
	public static final int nMsgID = 0xc8b4c0a;
	/**
	 * When true the message is embedded in a parent, so the leading message ID is neither counted,
	 * written nor expected.
	 */
	private boolean bSubMessageFlag;
	public AnsHeader header;
	public int socialPoint;


	public AnsGetSocialPoint() {
		super();	
		bSubMessageFlag = false;
		// Created here so Load can fill it in place; Load never replaces it.
		header = new AnsHeader();
	}

	public int GetID() {
		// Must stay equal to nMsgID, since encoding uses the field and callers use this value.
		return 0xc8b4c0a;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			// message ID
			nLength += Serializer.GetIntLength(nMsgID);
		}
		// AnsGetSocialPoint.header
		nLength += Serializer.GetMessageLength(header);
		// AnsGetSocialPoint.socialPoint
		nLength += Serializer.GetIntLength(socialPoint);

		return nLength;
	}

	/** Retrieves the maximum length of this message. */
	public int GetMaxLength() throws XDRException {
		// Every field here is fixed width or a sub-message, so this matches GetLength.
		int nLength = 0;
		if (!bSubMessageFlag) {
			// message ID
			nLength += Serializer.GetIntLength(nMsgID);
		}
		// AnsGetSocialPoint.header
		nLength += Serializer.GetMessageLength(header);
		// AnsGetSocialPoint.socialPoint
		nLength += Serializer.GetIntLength(socialPoint);

		return nLength;
	}

	public String GetName() {
		return "AnsGetSocialPoint";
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
			throw new XDRException("AnsGetSocialPoint.Load() - Invalid value of offset");
		}
		// associate the given byte array with a byte buffer
		ByteBuffer buf = ByteBuffer.wrap(src);
		// set the start position
		((Buffer) buf).position(offset);
		// The ID check happens before any field is read, so a wrong message fails fast without
		// touching header or socialPoint.
		if (!bSubMessageFlag) {
			if (AnsGetSocialPoint.nMsgID != buf.getInt()) {
				throw new XDRException("AnsGetSocialPoint.Load() - Invalid message identifier");
			}
		}

		// Load AnsGetSocialPoint.header
		Serializer.LoadMessage(buf, header);
		// Load AnsGetSocialPoint.socialPoint
		socialPoint = Serializer.LoadInt(buf);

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
			if (AnsGetSocialPoint.nMsgID != dis.readInt()) {
				throw new XDRException("AnsGetSocialPoint.Load() - Invalid message identifier");
			}
		}

		// Load AnsGetSocialPoint.header
		Serializer.LoadMessage(dis, header);
		// Load AnsGetSocialPoint.socialPoint
		socialPoint = Serializer.LoadInt(dis);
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
		// Save AnsGetSocialPoint.header
		Serializer.SaveMessage(dos, header);
		// Save AnsGetSocialPoint.socialPoint
		Serializer.SaveInt(dos, socialPoint);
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
		// Save AnsGetSocialPoint.header
		Serializer.SaveMessage(buf, header);
		// Save AnsGetSocialPoint.socialPoint
		Serializer.SaveInt(buf, socialPoint);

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
