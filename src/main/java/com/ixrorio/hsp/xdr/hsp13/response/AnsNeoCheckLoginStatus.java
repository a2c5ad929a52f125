/*
 * Encodes and decodes one response message, to and from a byte array or a stream, in a fixed field
 * order: an optional four-byte identifier, a header, member data, the return message and the
 * reserved string. When the sub-message flag is set through SetSubMessageFlag, the identifier is
 * left out of sizing, reading and writing alike, so writer and reader must hold the same flag.
 * GetMaxLength sizes the buffer that Save() fills and then trims. Both Load methods read the
 * fields back in the same order that both Save methods write them.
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

public class AnsNeoCheckLoginStatus implements IMessage {
    public NeoLoginAnsMemberData memberData;
    public AnsHeader header;
    public String reserved;
    public String returnMessage;
    /**
     * GetID, the size methods, Load and Save repeat this identifier as a literal and do not read
     * this constant, so any change must be made in every copy.
     */
    public static final int nMsgID = 212799034;
    private boolean bSubMessageFlag;

    /**
     * header and memberData are created here so that Load can fill them in place; the two strings
     * stay null until they are set or loaded.
     */
    public AnsNeoCheckLoginStatus() {
        header = new AnsHeader();
        memberData = new NeoLoginAnsMemberData();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 212799034;
    }

    /**
     * Sums the field sizes in the order Save writes them, so a field added to Save must also be
     * added here and in GetMaxLength.
     */
    public int GetLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(212799034);
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetMessageLength(memberData);
        nSize += Serializer.GetStringLength(returnMessage, "");
        nSize += Serializer.GetStringLength(reserved, "");
        return nSize;
    }

    public int GetMaxLength()
        throws XDRException
    {
        int nSize = 0;
        if(!bSubMessageFlag)
            nSize += Serializer.GetIntLength(212799034);
        nSize += Serializer.GetMessageLength(header);
        nSize += Serializer.GetMessageLength(memberData);
        nSize += Serializer.GetStringMaxLength(returnMessage, "");
        nSize += Serializer.GetStringMaxLength(reserved, "");
        return nSize;
    }

    public String GetName()
    {
        return "AnsNeoCheckLoginStatus";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte aMessage[], int nOffset)
        throws IOException, XDRException
    {
        // Rejects a negative offset or one at or past the end; an empty array therefore always
        // fails, since 0 >= 0.
        if(nOffset >= aMessage.length || nOffset < 0)
            throw new XDRException("AnsNeoCheckLoginStatus.Load() - Invalid value of offset");
        ByteBuffer bufMessage = ByteBuffer.wrap(aMessage);
        ((Buffer) bufMessage).position(nOffset);
        // ByteBuffer.wrap reads big-endian by default, the byte order DataOutputStream writes, so
        // the array form and the stream form carry the identifier the same way.
        if(!bSubMessageFlag && 212799034 != bufMessage.getInt())
            throw new XDRException("AnsNeoCheckLoginStatus.Load() - Invalid message identifier");
        Serializer.LoadMessage(bufMessage, header);
        Serializer.LoadMessage(bufMessage, memberData);
        returnMessage = Serializer.LoadString(bufMessage, "");
        reserved = Serializer.LoadString(bufMessage, "");
        // Returns the count of bytes consumed, not the end position: starting at offset 8 and
        // ending at position 60 gives 52.
        return bufMessage.position() - nOffset;
    }

    public void Load(InputStream is)
        throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(is);
        // readInt consumes the four identifier bytes even when they do not match, so on failure
        // the stream is left past them.
        if(!bSubMessageFlag && 212799034 != dis.readInt())
            throw new XDRException("AnsNeoCheckLoginStatus.Load() - Invalid message identifier");
        Serializer.LoadMessage(dis, header);
        Serializer.LoadMessage(dis, memberData);
        returnMessage = Serializer.LoadString(dis, "");
        reserved = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os)
        throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
            dos.writeInt(212799034);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveMessage(dos, memberData);
        Serializer.SaveString(dos, returnMessage, "");
        Serializer.SaveString(dos, reserved, "");
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // Save relies on GetMaxLength covering every byte written; a ByteBuffer put past the end
        // throws BufferOverflowException.
        byte aMessage[] = new byte[GetMaxLength()];
        ByteBuffer bufMessage = ByteBuffer.wrap(aMessage);
        if(!bSubMessageFlag)
            bufMessage.putInt(212799034);
        Serializer.SaveMessage(bufMessage, header);
        Serializer.SaveMessage(bufMessage, memberData);
        Serializer.SaveString(bufMessage, returnMessage, "");
        Serializer.SaveString(bufMessage, reserved, "");
        // When fewer bytes were written than allocated, only the written prefix is copied out: 100
        // allocated and 72 written returns a 72-byte array.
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
