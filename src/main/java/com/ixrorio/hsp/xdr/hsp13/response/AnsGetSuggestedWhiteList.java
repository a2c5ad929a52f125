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
 * Response message for GetSuggestedWhiteList.
 * (0x8cf3bda)
 */
public class AnsGetSuggestedWhiteList implements IMessage
{
    /**
     * Written before the body and checked on load unless this object is a sub-message; changing it
     * breaks both ends of the wire.
     */
    public static final int nMsgID = 0x8cf3bda;
    /**
     * When true the message is embedded in a parent, so the leading message ID is neither counted,
     * written nor expected.
     */
    private boolean bSubMessageFlag;
    public AnsHeader header;
    /**
     * Raw Vector: each element must be an IMessage or length and save calls throw; Load fills it
     * with Profile objects only.
     */
    public Vector profileList;


    public AnsGetSuggestedWhiteList() {
        super();    
        bSubMessageFlag = false;
        header = new AnsHeader();
        // Created here so Load can clear and refill it in place.
        profileList = new Vector();
    }

    public int GetID() {
        // Must stay equal to nMsgID, since encoding uses the field and callers use this value.
        return 0x8cf3bda;
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        // Only a top-level message carries its own ID.
        if (!bSubMessageFlag) {
            // message ID
            nLength += Serializer.GetIntLength(nMsgID);
        }
        // AnsGetSuggestedWhiteList.header
        nLength += Serializer.GetMessageLength(header);
        // AnsGetSuggestedWhiteList.profileList header
        nLength += 4;
        // AnsGetSuggestedWhiteList.profileList
        for (int nIndex = 0; nIndex < profileList.size(); nIndex++) {
            Object obj = profileList.elementAt(nIndex);
            // A non-message element makes the whole length call fail instead of being skipped.
            if (obj instanceof IMessage) {
                nLength += Serializer.GetMessageLength((IMessage)obj);
            }
            else {
                throw new XDRException("AnsGetSuggestedWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
        // AnsGetSuggestedWhiteList.header
        nLength += Serializer.GetMessageLength(header);
        // AnsGetSuggestedWhiteList.profileList header
        nLength += 4;
        // AnsGetSuggestedWhiteList.profileList
        for (int nIndex = 0; nIndex < profileList.size(); nIndex++) {
            Object obj = profileList.elementAt(nIndex);
            if (obj instanceof IMessage) {
                nLength += Serializer.GetMessageLength((IMessage)obj);
            }
            else {
                throw new XDRException("AnsGetSuggestedWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        return nLength;
    }

    public String GetName() {
        return "AnsGetSuggestedWhiteList";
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
            throw new XDRException("AnsGetSuggestedWhiteList.Load() - Invalid value of offset");
        }
        // associate the given byte array with a byte buffer
        ByteBuffer buf = ByteBuffer.wrap(src);
        // set the start position
        ((Buffer) buf).position(offset);
        // The ID check happens before any field is read, so a wrong message fails fast.
        if (!bSubMessageFlag) {
            if (AnsGetSuggestedWhiteList.nMsgID != buf.getInt()) {
                throw new XDRException("AnsGetSuggestedWhiteList.Load() - Invalid message identifier");
            }
        }

        // Load AnsGetSuggestedWhiteList.header
        Serializer.LoadMessage(buf, header);
        // Load AnsGetSuggestedWhiteList.profileList
        profileList.clear();
        // Load AnsGetSuggestedWhiteList.profileList header
        int nProfileListSize = Serializer.LoadInt(buf);
        // The count comes from the input; zero or a negative value yields an empty list.
        for (int nIndex = 0; nIndex < nProfileListSize; nIndex++) {
            Profile object;
            object = new Profile();
            Serializer.LoadMessage(buf, object);
            profileList.addElement(object);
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
            if (AnsGetSuggestedWhiteList.nMsgID != dis.readInt()) {
                throw new XDRException("AnsGetSuggestedWhiteList.Load() - Invalid message identifier");
            }
        }

        // Load AnsGetSuggestedWhiteList.header
        Serializer.LoadMessage(dis, header);
        // Load AnsGetSuggestedWhiteList.profileList
        profileList.clear();
        // Load AnsGetSuggestedWhiteList.profileList header
        int nProfileListSize = Serializer.LoadInt(dis);
        // The count comes from the input; zero or a negative value yields an empty list.
        for (int nIndex = 0; nIndex < nProfileListSize; nIndex++) {
            Profile object;
            object = new Profile();
            Serializer.LoadMessage(dis, object);
            profileList.addElement(object);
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
        // Save AnsGetSuggestedWhiteList.header
        Serializer.SaveMessage(dos, header);
        // Save AnsGetSuggestedWhiteList.profileList header
        Serializer.SaveInt(dos, profileList.size());
        // Save AnsGetSuggestedWhiteList.profileList
        for (int nIndex = 0; nIndex < profileList.size(); nIndex++) {
            Object obj = profileList.elementAt(nIndex);
            // Elements written before a bad one are already on the stream when the exception is
            // thrown.
            if (obj instanceof IMessage) {
                Serializer.SaveMessage(dos, (IMessage)obj);
            }
            else {
                throw new XDRException("AnsGetSuggestedWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
        // Element sizes are summed by GetMaxLength, so the buffer fits the count plus every
        // element.
        byte[] dst, dst_pruned;

        // create a byte array for storing the message data
        dst = new byte[GetMaxLength()];
        // associate the dst byte array with a byte buffer
        ByteBuffer buf = ByteBuffer.wrap(dst);

        if (!bSubMessageFlag) {
            buf.putInt(nMsgID);
        }
        // Save AnsGetSuggestedWhiteList.header
        Serializer.SaveMessage(buf, header);
        // Save AnsGetSuggestedWhiteList.profileList header
        Serializer.SaveInt(buf, profileList.size());
        // Save AnsGetSuggestedWhiteList.profileList
        for (int nIndex = 0; nIndex < profileList.size(); nIndex++) {
            Object obj = profileList.elementAt(nIndex);
            if (obj instanceof IMessage) {
                Serializer.SaveMessage(buf, (IMessage)obj);
            }
            else {
                throw new XDRException("AnsGetSuggestedWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
