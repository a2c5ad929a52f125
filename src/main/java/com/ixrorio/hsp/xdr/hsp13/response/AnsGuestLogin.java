package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.IOException;

/**
 * Guest login response: header, member data, encrypt data, three strings and a boolean, always
 * encoded in this fixed order.
 */
public class AnsGuestLogin implements IMessage
{
    /**
     * Message id data member.
     */
    public static final int nMsgID = 116110618;

    public AnsHeader header = new AnsHeader();
    public LoginAnsMemberData memberData = new LoginAnsMemberData();
    public LoginAnsEncryptData encryptData = new LoginAnsEncryptData();
    /**
     * The string fields may be null; the Serializer string calls take "" as a second argument in
     * every length, load and save call for them.
     */
    public String extra;
    public String returnMessage;
    public boolean firstLogin;
    public String itemDeliveryInfo;

    /**
     * Submessage flag.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Class constructor.
     */
    public AnsGuestLogin()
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
        return "AnsGuestLogin";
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
        if (!bSubMessageFlag)
        {
            nLen += Serializer.GetIntLength(nMsgID);
        }
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetMessageLength(memberData);
        nLen += Serializer.GetMessageLength(encryptData);
        // Exact string sizes are used here, while GetMaxLength uses the string maximums, so the
        // two can differ only in the string fields.
        nLen += Serializer.GetStringLength(extra, "");
        nLen += Serializer.GetStringLength(returnMessage, "");
        nLen += Serializer.GetBooleanLength(firstLogin);
        nLen += Serializer.GetStringLength(itemDeliveryInfo, "");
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
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetMessageLength(memberData);
        nLen += Serializer.GetMessageLength(encryptData);
        // Save() sizes its buffer from this upper bound and trims the array afterwards.
        nLen += Serializer.GetStringMaxLength(extra, "");
        nLen += Serializer.GetStringMaxLength(returnMessage, "");
        nLen += Serializer.GetBooleanLength(firstLogin);
        nLen += Serializer.GetStringMaxLength(itemDeliveryInfo, "");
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
                // The read order must match Save exactly; moving the boolean or a string shifts
                // every field after it.
                Serializer.LoadMessage(dis, header);
                Serializer.LoadMessage(dis, memberData);
                Serializer.LoadMessage(dis, encryptData);
                extra = Serializer.LoadString(dis, "");
                returnMessage = Serializer.LoadString(dis, "");
                firstLogin = Serializer.LoadBoolean(dis);
                itemDeliveryInfo = Serializer.LoadString(dis, "");
            }
            else
            {
                throw new XDRException("AnsGuestLogin.Load() - Invalid message identifier");
            }
        }
        else
        {
            Serializer.LoadMessage(dis, header);
            Serializer.LoadMessage(dis, memberData);
            Serializer.LoadMessage(dis, encryptData);
            extra = Serializer.LoadString(dis, "");
            returnMessage = Serializer.LoadString(dis, "");
            firstLogin = Serializer.LoadBoolean(dis);
            itemDeliveryInfo = Serializer.LoadString(dis, "");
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
        // Negative offsets and offsets at or past the array end are rejected before any read.
        if ((nOffset >= dt.length) || (nOffset < 0))
        {
            throw new XDRException("AnsGuestLogin.Load() - Invalid value of offset");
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
                Serializer.LoadMessage(bb, memberData);
                Serializer.LoadMessage(bb, encryptData);
                extra = Serializer.LoadString(bb, "");
                returnMessage = Serializer.LoadString(bb, "");
                firstLogin = Serializer.LoadBoolean(bb);
                itemDeliveryInfo = Serializer.LoadString(bb, "");
            }
            else
            {
                throw new XDRException("AnsGuestLogin.Load() - Invalid message identifier");
            }
        }
        else
        {
            Serializer.LoadMessage(bb, header);
            Serializer.LoadMessage(bb, memberData);
            Serializer.LoadMessage(bb, encryptData);
            extra = Serializer.LoadString(bb, "");
            returnMessage = Serializer.LoadString(bb, "");
            firstLogin = Serializer.LoadBoolean(bb);
            itemDeliveryInfo = Serializer.LoadString(bb, "");
        }
        // Bytes consumed from nOffset.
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
        Serializer.SaveMessage(dos, memberData);
        Serializer.SaveMessage(dos, encryptData);
        Serializer.SaveString(dos, extra, "");
        Serializer.SaveString(dos, returnMessage, "");
        Serializer.SaveBoolean(dos, firstLogin);
        Serializer.SaveString(dos, itemDeliveryInfo, "");
    }

    /**
     * Save message, get data array
     * @return saved data array
     * @throws IOException if error occurred in input/output operation
     * @see XDR.IMessage#Save()
     */
    public byte[] Save() throws IOException, XDRException
    {
        // The array is allocated at the maximum length and trimmed below when the strings encode
        // shorter.
        int nLen = this.GetMaxLength();
        byte[] dt = new byte[nLen];
        java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(dt);

        /* write nMsgID to bb */
        if (!bSubMessageFlag)
        {
            bb.putInt(nMsgID);
        }

        Serializer.SaveMessage(bb, header);
        Serializer.SaveMessage(bb, memberData);
        Serializer.SaveMessage(bb, encryptData);
        Serializer.SaveString(bb, extra, "");
        Serializer.SaveString(bb, returnMessage, "");
        Serializer.SaveBoolean(bb, firstLogin);
        Serializer.SaveString(bb, itemDeliveryInfo, "");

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
