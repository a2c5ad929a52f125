/*
 * Encodes and decodes one request made of a header, an int osNo, a String marketCode, and int
 * offset and count, in that order. Both Save methods write an int message ID first unless the
 * sub-message flag is set. Both Load methods read the same sequence and throw XDRException when
 * the ID does not match. marketCode is the only field with a separate maximum size, so GetLength
 * and GetMaxLength can differ. Save() therefore allocates GetMaxLength bytes and trims the array
 * to what was actually written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ReqGetSvcGameClient2List implements IMessage
{

    /**
     * When true, the leading message ID is left out of the lengths, the output and the input, so
     * both ends must agree on it.
     */
    private boolean bSubMessageFlag = false;

    public ReqGetSvcGameClient2List()
    {
    }

    /**
     * Holds the same value as the literal repeated in GetID, the length methods, Load and Save, so
     * every copy must change together.
     */
    public static final int nMsgID = 0x6613c3a;

    public int GetID()
    {
        return 0x6613c3a;
    }

    /**
     * Fields travel as header, osNo, marketCode, offset, count, and every length, Load and Save
     * method must keep this order.
     */
    public ReqHeader header = new ReqHeader();
    public int osNo;
    public String marketCode;
    public int offset;
    public int count;

    /**
     * Sizes marketCode with GetStringLength, meaning the size of its current value, while
     * GetMaxLength uses GetStringMaxLength.
     */
    public int GetLength()
        throws XDR.XDRException
    {
        int nLen = 0;
        if(!bSubMessageFlag)
            nLen += Serializer.GetIntLength(0x6613c3a);
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetIntLength(osNo);
        // The extra "" argument is also passed in GetMaxLength, Load and Save, so the string is
        // handled the same way on every path.
        nLen += Serializer.GetStringLength(marketCode, "");
        nLen += Serializer.GetIntLength(offset);
        nLen += Serializer.GetIntLength(count);
        return nLen;
    }

    /**
     * Used by Save() as the buffer size, so it must never be smaller than what Save() writes.
     */
    public int GetMaxLength()
        throws XDR.XDRException
    {
        int nLen = 0;
        if(!bSubMessageFlag)
            nLen += Serializer.GetIntLength(0x6613c3a);
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetIntLength(osNo);
        nLen += Serializer.GetStringMaxLength(marketCode, "");
        nLen += Serializer.GetIntLength(offset);
        nLen += Serializer.GetIntLength(count);
        return nLen;
    }

    public String GetName()
    {
        return "ReqGetSvcGameClient2List";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Decodes starting at the given index and returns the bytes used. The offset parameter hides
     * the field, which is why the field is set through this.offset.
     */
    public int Load(byte buffer[], int offset)
        throws IOException, XDR.XDRException
    {
        // Only checks that the start index lies inside the array, not that enough bytes follow it.
        if(offset >= buffer.length || offset < 0)
            throw new XDRException("ReqGetSvcGameClient2List.Load() - Invalid value of offset");
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        bb.position(offset);
        if(!bSubMessageFlag)
        {
            int nMsgIDValue = bb.getInt();
            if(0x6613c3a != nMsgIDValue)
                throw new XDRException("ReqGetSvcGameClient2List.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        osNo = Serializer.LoadInt(bb);
        marketCode = Serializer.LoadString(bb, "");
        this.offset = Serializer.LoadInt(bb);
        count = Serializer.LoadInt(bb);
        // End position minus start index. For example, starting at 0 and ending at 30 returns 30.
        return bb.position() - offset;
    }

    /**
     * Reads the same sequence from a stream but returns no byte count. The wrapper is not closed.
     */
    public void Load(InputStream is)
        throws IOException, XDR.XDRException
    {
        DataInputStream dis = new DataInputStream(is);
        if(!bSubMessageFlag)
        {
            int nMsgIDValue = dis.readInt();
            if(0x6613c3a != nMsgIDValue)
                throw new XDRException("ReqGetSvcGameClient2List.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        osNo = Serializer.LoadInt(dis);
        marketCode = Serializer.LoadString(dis, "");
        offset = Serializer.LoadInt(dis);
        count = Serializer.LoadInt(dis);
    }

    /**
     * Writes the ID and fields through a DataOutputStream that is not flushed or closed here.
     */
    public void Save(OutputStream os)
        throws IOException, XDR.XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
            dos.writeInt(0x6613c3a);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, osNo);
        Serializer.SaveString(dos, marketCode, "");
        Serializer.SaveInt(dos, offset);
        Serializer.SaveInt(dos, count);
    }

    /**
     * Fills a GetMaxLength-sized array with the ID and the fields, in the same order as the stream
     * overload.
     */
    public byte[] Save()
        throws IOException, XDR.XDRException
    {
        byte buffer[] = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        if(!bSubMessageFlag)
            bb.putInt(0x6613c3a);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveInt(bb, osNo);
        Serializer.SaveString(bb, marketCode, "");
        Serializer.SaveInt(bb, offset);
        Serializer.SaveInt(bb, count);
        // The position falls short of the buffer length when marketCode takes less than its
        // maximum size. In that case only the written prefix is copied out.
        if(bb.position() != buffer.length)
        {
            byte tmpBuffer[] = new byte[bb.position()];
            System.arraycopy(buffer, 0, tmpBuffer, 0, bb.position());
            return tmpBuffer;
        } else
        {
            return buffer;
        }
    }

    /**
     * Must be set before Load or Save and must match the peer, because it controls the leading ID.
     */
    public void SetSubMessageFlag(boolean bSubMessage)
    {
        bSubMessageFlag = bSubMessage;
    }
}
