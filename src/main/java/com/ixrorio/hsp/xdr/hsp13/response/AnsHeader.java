package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.IOException;

/**
 * Common response header embedded first in the other responses; it is loaded and saved through the
 * Serializer message calls, so its own sub-message flag decides whether its id appears in the
 * parent's encoding.
 */
public class AnsHeader implements IMessage
{
    /**
     * Message id data member.
     */
    public static final int nMsgID = 238343722;

    /**
     * Encoded as long, int, then string, in that order on the wire.
     */
    public long transactionId;
    public int status;
    public String reserved;

    /**
     * Submessage flag.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Class constructor.
     */
    public AnsHeader()
    {
    }

    /**
     * Get Message ID.
     * @return Message ID
     * @see XDR.IMessage#GetID()
     */
    public int GetID()
    {
        return nMsgID;
    }

    /**
     * Get Message name.
     * @return Message name
     * @see XDR.IMessage#GetName()
     */
    public String GetName()
    {
        return "AnsHeader";
    }

    /**
     * Get message length.
     * @return message length
     * @throws XDRException if XDR.Translator.Serializer.GetMessageLength(Message) failed.
     *                  Refer to XDR.Translator.Serializer.GetMessageLength(XDR.IMessage) exception.
     * @see XDR.IMessage#GetLength()
     */
    public int GetLength() throws XDRException
    {
        int nLen = 0;
        // The 4-byte id is counted only when the header is not a sub-message.
        if (!bSubMessageFlag)
        {
            nLen += Serializer.GetIntLength(nMsgID);
        }
        nLen += Serializer.GetLongLength(transactionId);
        nLen += Serializer.GetIntLength(status);
        // Only the reserved string can make GetLength and GetMaxLength differ.
        nLen += Serializer.GetStringLength(reserved, "");
        return nLen;
    }

    /**
     * Get Message max length.
     * @return Message max length
     * @throws XDRException if XDR.Translator.Serializer.GetMessageLength(Message) failed.
     *                  Refer to XDR.Translator.Serializer.GetMessageLength(XDR.IMessage) exception.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLen = 0;
        if (!bSubMessageFlag)
        {
            nLen += Serializer.GetIntLength(nMsgID);
        }
        nLen += Serializer.GetLongLength(transactionId);
        nLen += Serializer.GetIntLength(status);
        nLen += Serializer.GetStringMaxLength(reserved, "");
        return nLen;
    }

    /**
     * Load message from InputStream
     * @param  is InputStream
     * @throws IOException if InputStream throw IOException
     * @throws XDRException if serialization of message was failed, an XDRException will be occurred.
     * @see XDR.IMessage#Load(java.io.InputStream)
     */
    public void Load(java.io.InputStream is) throws IOException, XDRException
    {
        java.io.DataInputStream dis = new java.io.DataInputStream(is);

        /* check submessage field */
        if (!bSubMessageFlag)
        {
            /* check nMsgID */
            if (nMsgID == dis.readInt())
            {
                transactionId = Serializer.LoadLong(dis);
                status = Serializer.LoadInt(dis);
                reserved = Serializer.LoadString(dis, "");
            }
            else
            {
                throw new XDRException("AnsHeader.Load() - Invalid message identifier");
            }
        }
        else
        {
            transactionId = Serializer.LoadLong(dis);
            status = Serializer.LoadInt(dis);
            reserved = Serializer.LoadString(dis, "");
        }
    }

    /**
     * Load message from data array
     * @param dt data array
     * @param nOffset offset position
     * @return loaded byte length
     * @throws IOException if error occurred in input/output operation
     * @throws XDRException if offset is not valid
     * @see XDR.IMessage#Load(byte[], int)
     */
    public int Load(byte[] dt, int nOffset) throws IOException, XDRException
    {
        int nLen = 0;
        // Negative offsets and offsets at or past the array end are rejected.
        if ((nOffset >= dt.length) || (nOffset < 0))
        {
            throw new XDRException("AnsHeader.Load() - Invalid value of offset");
        }

        java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(dt);
        bb.position(nOffset);
        /* check submessage field */
        if (!bSubMessageFlag)
        {
            /* check nMsgID */
            if (nMsgID == bb.getInt())
            {
                transactionId = Serializer.LoadLong(bb);
                status = Serializer.LoadInt(bb);
                reserved = Serializer.LoadString(bb, "");
            }
            else
            {
                throw new XDRException("AnsHeader.Load() - Invalid message identifier");
            }
        }
        else
        {
            transactionId = Serializer.LoadLong(bb);
            status = Serializer.LoadInt(bb);
            reserved = Serializer.LoadString(bb, "");
        }
        // Returns the bytes consumed, letting a parent message step past the header.
        nLen = bb.position() - nOffset;
        return nLen;
    }

    /**
     * Save message to OutputStream
     * @param  os OutputStream
     * @throws IOException if OutputStream throw IOException
     * @throws XDRException if serialization of message was failed, an XDRException will be occurred.
     * @see XDR.IMessage#Save(java.io.OutputStream)
     */
    public void Save(java.io.OutputStream os) throws IOException, XDRException
    {
        java.io.DataOutputStream dos = new java.io.DataOutputStream(os);

        /* write nMsgID to os */
        if (!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveLong(dos, transactionId);
        Serializer.SaveInt(dos, status);
        Serializer.SaveString(dos, reserved, "");
    }

    /**
     * Save message, get data array
     * @return saved data array
     * @throws IOException if error occurred in input/output operation
     * @see XDR.IMessage#Save()
     */
    public byte[] Save() throws IOException, XDRException
    {
        // The buffer starts at the maximum length and is trimmed to the bytes actually written.
        int nLen = this.GetMaxLength();
        byte[] dt = new byte[nLen];
        java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(dt);

        /* write nMsgID to bb */
        if (!bSubMessageFlag)
        {
            bb.putInt(nMsgID);
        }

        Serializer.SaveLong(bb, transactionId);
        Serializer.SaveInt(bb, status);
        Serializer.SaveString(bb, reserved, "");

        if (bb.position() != dt.length)
        {
            byte[] tmp = new byte[bb.position()];
            System.arraycopy(dt, 0, tmp, 0, bb.position());
            dt = tmp;
        }
        return dt;
    }

    /**
     * Get Sub message flag
     * @return sub message flag
     * @see XDR.IMessage#GetSubMessageFlag()
     */
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Set sub message flag
     * @param bSubMessage sub message flag
     * @see XDR.IMessage#SetSubMessageFlag(boolean)
     */
    public void SetSubMessageFlag(boolean bSubMessage)
    {
        this.bSubMessageFlag = bSubMessage;
    }
}
