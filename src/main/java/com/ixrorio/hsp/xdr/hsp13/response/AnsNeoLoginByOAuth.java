/*
 * Writes and reads one response message: an optional four-byte identifier, a header, member data,
 * a token, an OAuth access token, the return message and the reserved string, in that order.
 * Setting the sub-message flag removes the identifier from sizing, loading and saving, so both
 * ends must use the same setting. Save() allocates GetMaxLength bytes and returns a copy trimmed
 * to the written length. Each Load overload reads what the matching Save overload writes, in the
 * same sequence.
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

public class AnsNeoLoginByOAuth implements IMessage {
    public AnsHeader header;
    public NeoLoginAnsMemberData memberData;
    public String token;
    public String oAuthAccessToken;
    public String reserved;
    public String returnMessage;
    /**
     * GetID and every read and write use this number as a literal, so changing the constant alone
     * does not change the wire format.
     */
    public static final int nMsgID = 108172730;
    private boolean bSubMessageFlag;

    /**
     * header and memberData are built up front for Load to fill in place; the three strings remain
     * null until set or loaded.
     */
    public AnsNeoLoginByOAuth() {
        header = new AnsHeader();
        memberData = new NeoLoginAnsMemberData();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 108172730;
    }

    /**
     * oAuthAccessToken sits between token and returnMessage here, as in Load and Save; all four
     * methods must keep that order.
     */
    public int GetLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(108172730);
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetMessageLength(memberData);
        nSize += Serializer.GetStringLength(token, "");
        nSize += Serializer.GetStringLength(oAuthAccessToken, "");
        nSize += Serializer.GetStringLength(returnMessage, "");
        nSize += Serializer.GetStringLength(reserved, "");
        return nSize;
    }

    /**
     * Uses each string's maximum size where GetLength uses its actual size; this is the size of
     * the array that Save() fills.
     */
    public int GetMaxLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(108172730);
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetMessageLength(memberData);
        nSize += Serializer.GetStringMaxLength(token, "");
        nSize += Serializer.GetStringMaxLength(oAuthAccessToken, "");
        nSize += Serializer.GetStringMaxLength(returnMessage, "");
        nSize += Serializer.GetStringMaxLength(reserved, "");
        return nSize;
    }

    public String GetName()
    {
        return "AnsNeoLoginByOAuth";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte aMessage[], int nOffset)
        throws IOException, XDRException
    {
        // Rejects any offset below 0 or at or beyond the array length, so a zero-length array
        // never loads.
        if(nOffset >= aMessage.length || nOffset < 0)
            throw new XDRException("AnsNeoLoginByOAuth.Load() - Invalid value of offset");
        ByteBuffer bufMessage = ByteBuffer.wrap(aMessage);
        ((Buffer) bufMessage).position(nOffset);
        // getInt throws BufferUnderflowException if fewer than four bytes remain after the offset;
        // it reads big-endian, the same order DataOutputStream writes.
        if(!bSubMessageFlag && 108172730 != bufMessage.getInt())
            throw new XDRException("AnsNeoLoginByOAuth.Load() - Invalid message identifier");
        Serializer.LoadMessage(bufMessage, header);
        Serializer.LoadMessage(bufMessage, memberData);
        token = Serializer.LoadString(bufMessage, "");
        // Reading the two tokens in the opposite order to Save would swap their values without any
        // error, since both are strings.
        oAuthAccessToken = Serializer.LoadString(bufMessage, "");
        returnMessage = Serializer.LoadString(bufMessage, "");
        reserved = Serializer.LoadString(bufMessage, "");
        // Returns the bytes consumed from nOffset: starting at 12 and ending at 140 returns 128.
        return bufMessage.position() - nOffset;
    }

    public void Load(InputStream is)
        throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(is);
        // On a mismatch the four bytes are already consumed, and the stream stays past them.
        if(!bSubMessageFlag && 108172730 != dis.readInt())
            throw new XDRException("AnsNeoLoginByOAuth.Load() - Invalid message identifier");
        Serializer.LoadMessage(dis, header);
        Serializer.LoadMessage(dis, memberData);
        token = Serializer.LoadString(dis, "");
        oAuthAccessToken = Serializer.LoadString(dis, "");
        returnMessage = Serializer.LoadString(dis, "");
        reserved = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
            dos.writeInt(108172730);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveMessage(dos, memberData);
        Serializer.SaveString(dos, token, "");
        Serializer.SaveString(dos, oAuthAccessToken, "");
        Serializer.SaveString(dos, returnMessage, "");
        Serializer.SaveString(dos, reserved, "");
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // If the Save calls below write past this size, ByteBuffer throws BufferOverflowException,
        // so GetMaxLength must count every field.
        byte aMessage[] = new byte[GetMaxLength()];
        ByteBuffer bufMessage = ByteBuffer.wrap(aMessage);
        if(!bSubMessageFlag)
            bufMessage.putInt(108172730);
        Serializer.SaveMessage(bufMessage, header);
        Serializer.SaveMessage(bufMessage, memberData);
        Serializer.SaveString(bufMessage, token, "");
        Serializer.SaveString(bufMessage, oAuthAccessToken, "");
        Serializer.SaveString(bufMessage, returnMessage, "");
        Serializer.SaveString(bufMessage, reserved, "");
        // For example, 150 bytes allocated and 97 written returns a 97-byte copy; an exact fit
        // returns the original array.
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
