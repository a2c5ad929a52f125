/*
 * Turns one response into bytes and back: an optional four-byte identifier, then a header, a long
 * member number, a nickname string, a boolean, the return message and the reserved string, always
 * in that order. The sub-message flag removes the identifier from every size, read and write, so
 * both ends must agree on it. Save() allocates GetMaxLength bytes, writes the fields and trims the
 * array to what was written. The two Load overloads mirror the two Save overloads field by field.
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

public class AnsNeoGetDefaultMemberNo implements IMessage {
    public String defaultNickname;
    public AnsHeader header;
    public long defaultMemberNo;
    public boolean isMapping;
    public String reserved;
    public String returnMessage;
    /**
     * The same number appears as a literal in GetID, the size methods, Load and Save, so editing
     * this constant alone changes none of them.
     */
    public static final int nMsgID = 170629082;
    private boolean bSubMessageFlag;

    /**
     * Only the header is created; defaultMemberNo starts at 0, isMapping at false and the three
     * strings at null until they are set or loaded.
     */
    public AnsNeoGetDefaultMemberNo() {
        header = new AnsHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 170629082;
    }

    /**
     * Field order here must match Save and Load exactly, including the long and the boolean placed
     * between the header and the strings.
     */
    public int GetLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(170629082);
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetLongLength(defaultMemberNo);
        nSize += Serializer.GetStringLength(defaultNickname, "");
        nSize += Serializer.GetBooleanLength(isMapping);
        nSize += Serializer.GetStringLength(returnMessage, "");
        nSize += Serializer.GetStringLength(reserved, "");
        return nSize;
    }

    /**
     * Differs from GetLength only in the three strings, which use their maximum size; Save()
     * allocates this figure.
     */
    public int GetMaxLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(170629082);
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetLongLength(defaultMemberNo);
        nSize += Serializer.GetStringMaxLength(defaultNickname, "");
        nSize += Serializer.GetBooleanLength(isMapping);
        nSize += Serializer.GetStringMaxLength(returnMessage, "");
        nSize += Serializer.GetStringMaxLength(reserved, "");
        return nSize;
    }

    public String GetName()
    {
        return "AnsNeoGetDefaultMemberNo";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte aMessage[], int nOffset)
        throws IOException, XDRException
    {
        // A negative offset or one at or past the array end is refused, so a zero-length array
        // never loads.
        if(nOffset >= aMessage.length || nOffset < 0)
            throw new XDRException("AnsNeoGetDefaultMemberNo.Load() - Invalid value of offset");
        ByteBuffer bufMessage = ByteBuffer.wrap(aMessage);
        ((Buffer) bufMessage).position(nOffset);
        // When the flag is clear and fewer than four bytes remain, getInt throws
        // BufferUnderflowException before any comparison.
        if(!bSubMessageFlag && 170629082 != bufMessage.getInt())
            throw new XDRException("AnsNeoGetDefaultMemberNo.Load() - Invalid message identifier");
        Serializer.LoadMessage(bufMessage, header);
        // The long and the boolean are read from the same slots Save writes them to; reordering
        // Save calls without the matching Load lines shifts every later field.
        defaultMemberNo = Serializer.LoadLong(bufMessage);
        defaultNickname = Serializer.LoadString(bufMessage, "");
        isMapping = Serializer.LoadBoolean(bufMessage);
        returnMessage = Serializer.LoadString(bufMessage, "");
        reserved = Serializer.LoadString(bufMessage, "");
        // The result is the number of bytes read from nOffset onward: starting at 0 and ending at
        // position 45 gives 45.
        return bufMessage.position() - nOffset;
    }

    public void Load(InputStream is)
        throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(is);
        // On a mismatch the identifier bytes are already taken from the stream; nothing here
        // rewinds it.
        if(!bSubMessageFlag && 170629082 != dis.readInt())
            throw new XDRException("AnsNeoGetDefaultMemberNo.Load() - Invalid message identifier");
        Serializer.LoadMessage(dis, header);
        defaultMemberNo = Serializer.LoadLong(dis);
        defaultNickname = Serializer.LoadString(dis, "");
        isMapping = Serializer.LoadBoolean(dis);
        returnMessage = Serializer.LoadString(dis, "");
        reserved = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
            dos.writeInt(170629082);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, defaultMemberNo);
        Serializer.SaveString(dos, defaultNickname, "");
        Serializer.SaveBoolean(dos, isMapping);
        Serializer.SaveString(dos, returnMessage, "");
        Serializer.SaveString(dos, reserved, "");
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // The buffer must be at least as large as what the Save calls below write, or a ByteBuffer
        // put throws BufferOverflowException.
        byte aMessage[] = new byte[GetMaxLength()];
        ByteBuffer bufMessage = ByteBuffer.wrap(aMessage);
        if(!bSubMessageFlag)
            bufMessage.putInt(170629082);
        Serializer.SaveMessage(bufMessage, header);
        Serializer.SaveLong(bufMessage, defaultMemberNo);
        Serializer.SaveString(bufMessage, defaultNickname, "");
        Serializer.SaveBoolean(bufMessage, isMapping);
        Serializer.SaveString(bufMessage, returnMessage, "");
        Serializer.SaveString(bufMessage, reserved, "");
        // If 90 bytes were allocated but 61 written, a 61-byte copy is returned; when the counts
        // match, the original array goes back unchanged.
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
