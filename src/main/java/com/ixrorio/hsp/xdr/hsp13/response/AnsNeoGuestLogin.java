/*
 * Serializes and parses one response message made of an optional four-byte identifier, a header,
 * member data, a token, the return message and the reserved string, in that fixed order. The
 * sub-message flag drops the identifier from every size, read and write, so the flag must match on
 * both sides. Save() allocates GetMaxLength bytes and trims the result to the bytes actually
 * written. Each Load reads the fields back in the order the Save methods write them.
 */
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

public class AnsNeoGuestLogin implements IMessage {
    public AnsHeader header;
    public NeoLoginAnsMemberData memberData;
    public String token;
    public String reserved;
    public String returnMessage;
    /**
     * GetID and the serialization methods use the literal rather than this constant, so the two
     * must be kept equal by hand.
     */
    public static final int nMsgID = 48000970;
    private boolean bSubMessageFlag;

    /**
     * Creates the nested header and member data so Load can fill them; token and the other strings
     * start as null.
     */
    public AnsNeoGuestLogin() {
        header = new AnsHeader();
        memberData = new NeoLoginAnsMemberData();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 48000970;
    }

    /**
     * Must add the fields in the same sequence Save writes them: header, member data, token,
     * return message, reserved.
     */
    public int GetLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(48000970);
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetMessageLength(memberData);
        nSize += Serializer.GetStringLength(token, "");
        nSize += Serializer.GetStringLength(returnMessage, "");
        nSize += Serializer.GetStringLength(reserved, "");
        return nSize;
    }

    /**
     * Same sum as GetLength, except that the strings count at their maximum size; Save() uses this
     * figure for its allocation.
     */
    public int GetMaxLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(48000970);
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetMessageLength(memberData);
        nSize += Serializer.GetStringMaxLength(token, "");
        nSize += Serializer.GetStringMaxLength(returnMessage, "");
        nSize += Serializer.GetStringMaxLength(reserved, "");
        return nSize;
    }

    public String GetName()
    {
        return "AnsNeoGuestLogin";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte aMessage[], int nOffset)
        throws IOException, XDRException
    {
        // Only the offset is checked here: it must lie in 0 to length minus 1, so an empty array
        // is always rejected.
        if(nOffset >= aMessage.length || nOffset < 0)
            throw new XDRException("AnsNeoGuestLogin.Load() - Invalid value of offset");
        ByteBuffer bufMessage = ByteBuffer.wrap(aMessage);
        ((Buffer) bufMessage).position(nOffset);
        // The array is read big-endian, the same order DataOutputStream uses, so bytes from either
        // Save form load here.
        if(!bSubMessageFlag && 48000970 != bufMessage.getInt())
            throw new XDRException("AnsNeoGuestLogin.Load() - Invalid message identifier");
        Serializer.LoadMessage(bufMessage, header);
        Serializer.LoadMessage(bufMessage, memberData);
        token = Serializer.LoadString(bufMessage, "");
        returnMessage = Serializer.LoadString(bufMessage, "");
        reserved = Serializer.LoadString(bufMessage, "");
        // Gives the bytes consumed rather than the position: offset 4 and end position 80 returns
        // 76.
        return bufMessage.position() - nOffset;
    }

    public void Load(InputStream is)
        throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(is);
        // A wrong identifier throws after its four bytes have already been read from the stream.
        if(!bSubMessageFlag && 48000970 != dis.readInt())
            throw new XDRException("AnsNeoGuestLogin.Load() - Invalid message identifier");
        Serializer.LoadMessage(dis, header);
        Serializer.LoadMessage(dis, memberData);
        token = Serializer.LoadString(dis, "");
        returnMessage = Serializer.LoadString(dis, "");
        reserved = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
            dos.writeInt(48000970);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveMessage(dos, memberData);
        Serializer.SaveString(dos, token, "");
        Serializer.SaveString(dos, returnMessage, "");
        Serializer.SaveString(dos, reserved, "");
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // Save relies on GetMaxLength covering everything written; otherwise a ByteBuffer put
        // throws BufferOverflowException.
        byte aMessage[] = new byte[GetMaxLength()];
        ByteBuffer bufMessage = ByteBuffer.wrap(aMessage);
        if(!bSubMessageFlag)
            bufMessage.putInt(48000970);
        Serializer.SaveMessage(bufMessage, header);
        Serializer.SaveMessage(bufMessage, memberData);
        Serializer.SaveString(bufMessage, token, "");
        Serializer.SaveString(bufMessage, returnMessage, "");
        Serializer.SaveString(bufMessage, reserved, "");
        // A buffer sized at 110 with 83 bytes written is cut down to an 83-byte copy; an exact fit
        // is returned as is.
        if(bufMessage.position() != aMessage.length)
        {
            byte aTemp[] = new byte[bufMessage.position()];
            System.arraycopy(aMessage, 0, aTemp, 0, bufMessage.position());
            aMessage = aTemp;
        }
        return aMessage;
    }

    public void SetSubMessageFlag(boolean bSub)
    {
        bSubMessageFlag = bSub;
    }
}
