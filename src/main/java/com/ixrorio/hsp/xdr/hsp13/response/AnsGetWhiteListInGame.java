package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.IOException;
import java.util.Vector;

/**
 * Response message carrying an AnsHeader followed by a count-prefixed list of Profile entries.
 * Field order here is the wire order, so GetLength, Load and Save must all walk the fields in the
 * same sequence.
 */
public class AnsGetWhiteListInGame implements IMessage
{
    /**
     * Message id data member.
     */
    public static final int nMsgID = 139606842;

    public AnsHeader header = new AnsHeader();
    /**
     * Raw Vector: Load fills it only with Profile objects, but GetLength and Save throw an
     * XDRException for any element that is not an IMessage.
     */
    public java.util.Vector profileList = new Vector();

    /**
     * Submessage flag.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Class constructor.
     */
    public AnsGetWhiteListInGame()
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
        return "AnsGetWhiteListInGame";
    }

    /**
     * Get message length.
     * @return message length
     * @throws XDRException if XDR.Translator.Serializer.GetMessageLength(Message) failed.
     *                  Refer to XDR.Translator.Serializer.GetMessageLength(XDR.IMessage) exception.
     *                  <pre>if profileList element type implement XDR.IMessage, the exception should not be occurred.
     *               if profileList element type does not implement XDR.IMessage, the exception should be occurred.</pre>
     * @see XDR.IMessage#GetLength()
     */
    public int GetLength() throws XDRException
    {
        int nLen = 0;
        // When this is a sub-message the 4-byte id is left out, and the reader must use the same
        // flag setting to stay aligned.
        if (!bSubMessageFlag)
        {
            nLen += Serializer.GetIntLength(nMsgID);
        }
        nLen += Serializer.GetMessageLength(header);
        /* add vector length */
        nLen += 4;
        /* add data length */
        for (int i = 0; i < profileList.size(); i++)
        {
            // Each entry is measured as a full message, added after the fixed 4-byte count; an
            // empty list contributes just those 4 bytes.
            Object message = profileList.elementAt(i);
            if (message instanceof IMessage)
            {
                nLen += Serializer.GetMessageLength((IMessage) message);
            }
            else
            {
                throw new XDRException("AnsGetWhiteListInGame.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        return nLen;
    }

    /**
     * Get Message max length.
     * @return Message max length
     * @throws XDRException if XDR.Translator.Serializer.GetMessageLength(Message) failed.
     *                  Refer to XDR.Translator.Serializer.GetMessageLength(XDR.IMessage) exception.
     *                  <pre>if profileList element type implement XDR.IMessage, the exception should not be occurred.
     *               if profileList element type does not implement XDR.IMessage, the exception should be occurred.</pre>
     */
    public int GetMaxLength() throws XDRException
    {
        // Identical to GetLength because neither the header nor the elements have a separate
        // maximum; Save() allocates its buffer from this value.
        int nLen = 0;
        if (!bSubMessageFlag)
        {
            nLen += Serializer.GetIntLength(nMsgID);
        }
        nLen += Serializer.GetMessageLength(header);
        /* add vector length */
        nLen += 4;
        /* add data length */
        for (int i = 0; i < profileList.size(); i++)
        {
            Object message = profileList.elementAt(i);
            if (message instanceof IMessage)
            {
                nLen += Serializer.GetMessageLength((IMessage) message);
            }
            else
            {
                throw new XDRException("AnsGetWhiteListInGame.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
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
                Serializer.LoadMessage(dis, header);

                // The list is cleared before reading so no entries from a previous load remain; if
                // an element fails to load, the entries read so far stay in the list.
                profileList.clear();
                // The count is taken as read; zero or a negative value yields an empty list.
                int elementSize = Serializer.LoadInt(dis);
                for (int i = 0; i < elementSize; i++)
                {
                    Profile tmpData = new Profile();
                    Serializer.LoadMessage(dis, tmpData);
                    profileList.addElement(tmpData);
                }

            }
            else
            {
                throw new XDRException("AnsGetWhiteListInGame.Load() - Invalid message identifier");
            }
        }
        else
        {
            Serializer.LoadMessage(dis, header);

            profileList.clear();
            int elementSize = Serializer.LoadInt(dis);
            for (int i = 0; i < elementSize; i++)
            {
                Profile tmpData = new Profile();
                Serializer.LoadMessage(dis, tmpData);
                profileList.addElement(tmpData);
            }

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
        // An offset equal to the array length is rejected, as is any negative offset.
        if ((nOffset >= dt.length) || (nOffset < 0))
        {
            throw new XDRException("AnsGetWhiteListInGame.Load() - Invalid value of offset");
        }

        java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(dt);
        bb.position(nOffset);
        /* check submessage field */
        if (!bSubMessageFlag)
        {
            /* check nMsgID */
            if (nMsgID == bb.getInt())
            {
                Serializer.LoadMessage(bb, header);

                profileList.clear();
                int elementSize = Serializer.LoadInt(bb);
                for (int i = 0; i < elementSize; i++)
                {
                    Profile tmpData = new Profile();
                    Serializer.LoadMessage(bb, tmpData);
                    profileList.addElement(tmpData);
                }

            }
            else
            {
                throw new XDRException("AnsGetWhiteListInGame.Load() - Invalid message identifier");
            }
        }
        else
        {
            Serializer.LoadMessage(bb, header);

            profileList.clear();
            int elementSize = Serializer.LoadInt(bb);
            for (int i = 0; i < elementSize; i++)
            {
                Profile tmpData = new Profile();
                Serializer.LoadMessage(bb, tmpData);
                profileList.addElement(tmpData);
            }

        }
        // Bytes consumed from nOffset, so a caller can continue decoding after this message.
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

        Serializer.SaveMessage(dos, header);

        // The count is written before any element is checked, so an invalid element causes a throw
        // after part of the message has already reached the stream.
        Serializer.SaveInt(dos, profileList.size());
        for (int i = 0; i < profileList.size(); i++)
        {
            Object message = profileList.elementAt(i);
            if (message instanceof IMessage)
            {
                Serializer.SaveMessage(dos, (IMessage) message);
            }
            else
            {
                throw new XDRException("AnsGetWhiteListInGame.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
    }

    /**
     * Save message, get data array
     * @return saved data array
     * @throws IOException if error occurred in input/output operation
     * @see XDR.IMessage#Save()
     */
    public byte[] Save() throws IOException, XDRException
    {
        // Allocated at the maximum size, then trimmed below to the bytes actually written.
        int nLen = this.GetMaxLength();
        byte[] dt = new byte[nLen];
        java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(dt);

        /* write nMsgID to bb */
        if (!bSubMessageFlag)
        {
            bb.putInt(nMsgID);
        }

        Serializer.SaveMessage(bb, header);

        Serializer.SaveInt(bb, profileList.size());
        for (int i = 0; i < profileList.size(); i++)
        {
            Object message = profileList.elementAt(i);
            if (message instanceof IMessage)
            {
                Serializer.SaveMessage(bb, (IMessage) message);
            }
            else
            {
                throw new XDRException("AnsGetWhiteListInGame.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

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
