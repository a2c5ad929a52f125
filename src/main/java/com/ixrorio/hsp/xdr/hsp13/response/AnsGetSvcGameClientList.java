package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.IOException;
import java.util.Vector;

/**
 * Response message carrying an AnsHeader followed by a count-prefixed list of GameClient entries.
 * Field order here is the wire order, so GetLength, Load and Save must all walk the fields in the
 * same sequence.
 */
public class AnsGetSvcGameClientList implements IMessage
{
    /**
     * Message id data member.
     */
    public static final int nMsgID = 70033962;

    public AnsHeader header = new AnsHeader();
    /**
     * Raw Vector: Load fills it only with GameClient objects, but callers may add anything, so
     * GetLength and Save reject any element that is not an IMessage with an XDRException.
     */
    public java.util.Vector gameClientList = new Vector();

    /**
     * Submessage flag.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Class constructor.
     */
    public AnsGetSvcGameClientList()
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
        return "AnsGetSvcGameClientList";
    }

    /**
     * Get message length.
     * @return message length
     * @throws XDRException if XDR.Translator.Serializer.GetMessageLength(Message) failed.
     *                  Refer to XDR.Translator.Serializer.GetMessageLength(XDR.IMessage) exception.
     *                  <pre>if gameClientList element type implement XDR.IMessage, the exception should not be occurred.
     *               if gameClientList element type does not implement XDR.IMessage, the exception should be occurred.</pre>
     * @see XDR.IMessage#GetLength()
     */
    public int GetLength() throws XDRException
    {
        int nLen = 0;
        // A message nested inside another omits its own id; the sub-message flag must match on
        // both sides or every later field is read four bytes off.
        if (!bSubMessageFlag)
        {
            nLen += Serializer.GetIntLength(nMsgID);
        }
        // The header is measured by Serializer.GetMessageLength, so whether it counts its own id
        // depends on the header's own sub-message flag, not on this object's flag.
        nLen += Serializer.GetMessageLength(header);
        /* add vector length */
        nLen += 4;
        /* add data length */
        for (int i = 0; i < gameClientList.size(); i++)
        {
            // The element count is written as a 4-byte int ahead of the entries, hence the fixed 4
            // added above; an empty list still costs those 4 bytes.
            Object message = gameClientList.elementAt(i);
            if (message instanceof IMessage)
            {
                nLen += Serializer.GetMessageLength((IMessage) message);
            }
            else
            {
                throw new XDRException("AnsGetSvcGameClientList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        return nLen;
    }

    /**
     * Get Message max length.
     * @return Message max length
     * @throws XDRException if XDR.Translator.Serializer.GetMessageLength(Message) failed.
     *                  Refer to XDR.Translator.Serializer.GetMessageLength(XDR.IMessage) exception.
     *                  <pre>if gameClientList element type implement XDR.IMessage, the exception should not be occurred.
     *               if gameClientList element type does not implement XDR.IMessage, the exception should be occurred.</pre>
     */
    public int GetMaxLength() throws XDRException
    {
        // Same sum as GetLength, since neither the header nor the list elements have a separate
        // maximum here; Save() sizes its buffer from this value.
        int nLen = 0;
        if (!bSubMessageFlag)
        {
            nLen += Serializer.GetIntLength(nMsgID);
        }
        nLen += Serializer.GetMessageLength(header);
        /* add vector length */
        nLen += 4;
        /* add data length */
        for (int i = 0; i < gameClientList.size(); i++)
        {
            Object message = gameClientList.elementAt(i);
            if (message instanceof IMessage)
            {
                nLen += Serializer.GetMessageLength((IMessage) message);
            }
            else
            {
                throw new XDRException("AnsGetSvcGameClientList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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

                // The list is cleared before reading, so a reused object never keeps entries from
                // a previous load; if a later element fails to load, the list is left partly
                // filled.
                gameClientList.clear();
                // The count comes straight from the input; a negative value skips the loop and
                // leaves the list empty.
                int elementSize = Serializer.LoadInt(dis);
                for (int i = 0; i < elementSize; i++)
                {
                    GameClient tmpData = new GameClient();
                    Serializer.LoadMessage(dis, tmpData);
                    gameClientList.addElement(tmpData);
                }

            }
            else
            {
                throw new XDRException("AnsGetSvcGameClientList.Load() - Invalid message identifier");
            }
        }
        else
        {
            Serializer.LoadMessage(dis, header);

            gameClientList.clear();
            int elementSize = Serializer.LoadInt(dis);
            for (int i = 0; i < elementSize; i++)
            {
                GameClient tmpData = new GameClient();
                Serializer.LoadMessage(dis, tmpData);
                gameClientList.addElement(tmpData);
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
        // An offset equal to the array length is rejected, so even a message that would read no
        // bytes needs at least one byte after the offset.
        if ((nOffset >= dt.length) || (nOffset < 0))
        {
            throw new XDRException("AnsGetSvcGameClientList.Load() - Invalid value of offset");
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

                gameClientList.clear();
                int elementSize = Serializer.LoadInt(bb);
                for (int i = 0; i < elementSize; i++)
                {
                    GameClient tmpData = new GameClient();
                    Serializer.LoadMessage(bb, tmpData);
                    gameClientList.addElement(tmpData);
                }

            }
            else
            {
                throw new XDRException("AnsGetSvcGameClientList.Load() - Invalid message identifier");
            }
        }
        else
        {
            Serializer.LoadMessage(bb, header);

            gameClientList.clear();
            int elementSize = Serializer.LoadInt(bb);
            for (int i = 0; i < elementSize; i++)
            {
                GameClient tmpData = new GameClient();
                Serializer.LoadMessage(bb, tmpData);
                gameClientList.addElement(tmpData);
            }

        }
        // Returns the bytes consumed from nOffset, which lets a caller step past this message
        // inside a larger array.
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

        // The size is written before the elements are checked, so a bad element found part way
        // through leaves a count on the stream that does not match the entries that follow.
        Serializer.SaveInt(dos, gameClientList.size());
        for (int i = 0; i < gameClientList.size(); i++)
        {
            Object message = gameClientList.elementAt(i);
            if (message instanceof IMessage)
            {
                Serializer.SaveMessage(dos, (IMessage) message);
            }
            else
            {
                throw new XDRException("AnsGetSvcGameClientList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
        // The buffer is sized from GetMaxLength; if the actual encoding is shorter, the array is
        // trimmed below so the result holds exactly the written bytes.
        int nLen = this.GetMaxLength();
        byte[] dt = new byte[nLen];
        java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(dt);

        /* write nMsgID to bb */
        if (!bSubMessageFlag)
        {
            bb.putInt(nMsgID);
        }

        Serializer.SaveMessage(bb, header);

        Serializer.SaveInt(bb, gameClientList.size());
        for (int i = 0; i < gameClientList.size(); i++)
        {
            Object message = gameClientList.elementAt(i);
            if (message instanceof IMessage)
            {
                Serializer.SaveMessage(bb, (IMessage) message);
            }
            else
            {
                throw new XDRException("AnsGetSvcGameClientList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
