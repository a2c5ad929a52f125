/*
 * Encodes and decodes one short response message: an optional four-byte identifier, a header and a
 * return message string. The sub-message flag leaves the identifier out of sizing, reading and
 * writing, so sender and receiver must set it alike. Save() fills a GetMaxLength-sized array and
 * trims it to the bytes written, and both Load forms read the fields back in the order Save writes
 * them.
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

public class AnsNeoLogout implements IMessage {
    public AnsHeader header;
    public String returnMessage;
    /**
     * The literal in GetID, Load and Save must stay equal to this constant, because those methods
     * do not read it.
     */
    public static final int nMsgID = 144747914;
    private boolean bSubMessageFlag;

    /**
     * The header is created for Load to fill in place; returnMessage stays null until it is set or
     * loaded.
     */
    public AnsNeoLogout() {
        header = new AnsHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 144747914;
    }

    public int GetLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(144747914);
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetStringLength(returnMessage, "");
        return nSize;
    }

    /**
     * Differs from GetLength only in counting returnMessage at its maximum size, which is the size
     * Save() allocates.
     */
    public int GetMaxLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(144747914);
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetStringMaxLength(returnMessage, "");
        return nSize;
    }

    public String GetName()
    {
        return "AnsNeoLogout";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte aMessage[], int nOffset)
        throws IOException, XDRException
    {
        // An offset below 0 or at or past the array length fails at once; with an empty array,
        // every offset fails.
        if(nOffset >= aMessage.length || nOffset < 0)
            throw new XDRException("AnsNeoLogout.Load() - Invalid value of offset");
        ByteBuffer bufMessage = ByteBuffer.wrap(aMessage);
        ((Buffer) bufMessage).position(nOffset);
        // Reads big-endian by default, matching DataOutputStream, and throws
        // BufferUnderflowException when fewer than four bytes remain.
        if(!bSubMessageFlag && 144747914 != bufMessage.getInt())
            throw new XDRException("AnsNeoLogout.Load() - Invalid message identifier");
        Serializer.LoadMessage(bufMessage, header);
        returnMessage = Serializer.LoadString(bufMessage, "");
        // The bytes consumed: offset 0 and end position 30 returns 30, while offset 6 with the
        // same end returns 24.
        return bufMessage.position() - nOffset;
    }

    public void Load(InputStream is)
        throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(is);
        // A wrong identifier throws after its four bytes are already consumed from the stream.
        if(!bSubMessageFlag && 144747914 != dis.readInt())
            throw new XDRException("AnsNeoLogout.Load() - Invalid message identifier");
        Serializer.LoadMessage(dis, header);
        returnMessage = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
            dos.writeInt(144747914);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveString(dos, returnMessage, "");
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // The Save calls below must fit in this size, or a ByteBuffer put throws
        // BufferOverflowException.
        byte aMessage[] = new byte[GetMaxLength()];
        ByteBuffer bufMessage = ByteBuffer.wrap(aMessage);
        if(!bSubMessageFlag)
            bufMessage.putInt(144747914);
        Serializer.SaveMessage(bufMessage, header);
        Serializer.SaveString(bufMessage, returnMessage, "");
        // If 50 bytes were allocated and 33 written, a 33-byte copy is returned; otherwise the
        // full array is returned.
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
