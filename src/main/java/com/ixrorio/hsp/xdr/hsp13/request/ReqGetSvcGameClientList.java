/*
 * Encodes and decodes one request made of a header and three ints, osNo, offset and count, in that
 * order. Both Save methods write an int message ID first unless the sub-message flag is set. Both
 * Load methods read the same sequence and throw XDRException when the ID read back does not match.
 * GetMaxLength sizes the buffer used by Save(), and GetLength reports the size of the current
 * values.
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

public class ReqGetSvcGameClientList implements IMessage
{

    /**
     * When true, the message ID is not counted, written or expected. It defaults to false.
     */
    private boolean bSubMessageFlag = false;

    public ReqGetSvcGameClientList()
    {
    }

    /**
     * Holds the same value as the literal repeated in GetID, the length methods, Load and Save.
     */
    public static final int nMsgID = 0xf348d6a;

    public int GetID()
    {
        return 0xf348d6a;
    }

    /**
     * Fields travel as header, osNo, offset, count, and the length, Load and Save methods must all
     * keep this order.
     */
    public ReqHeader header = new ReqHeader();
    public int osNo;
    public int offset;
    public int count;

    /**
     * Adds the ID size when this is not a sub-message, then the header size and three int sizes.
     */
    public int GetLength()
        throws XDR.XDRException
    {
        int nLen = 0;
        if(!bSubMessageFlag)
            nLen += Serializer.GetIntLength(0xf348d6a);
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetIntLength(osNo);
        nLen += Serializer.GetIntLength(offset);
        nLen += Serializer.GetIntLength(count);
        return nLen;
    }

    /**
     * Matches GetLength term for term, because none of these fields has a separate maximum size.
     */
    public int GetMaxLength()
        throws XDR.XDRException
    {
        int nLen = 0;
        if(!bSubMessageFlag)
            nLen += Serializer.GetIntLength(0xf348d6a);
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetIntLength(osNo);
        nLen += Serializer.GetIntLength(offset);
        nLen += Serializer.GetIntLength(count);
        return nLen;
    }

    public String GetName()
    {
        return "ReqGetSvcGameClientList";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Returns the number of bytes read from the start index onward. The offset parameter hides the
     * field, hence this.offset below.
     */
    public int Load(byte buffer[], int offset)
        throws IOException, XDR.XDRException
    {
        // Rejects a negative start index or one at or beyond the array end. Running out of bytes
        // later is not checked here.
        if(offset >= buffer.length || offset < 0)
            throw new XDRException("ReqGetSvcGameClientList.Load() - Invalid value of offset");
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        bb.position(offset);
        if(!bSubMessageFlag)
        {
            int nMsgIDValue = bb.getInt();
            if(0xf348d6a != nMsgIDValue)
                throw new XDRException("ReqGetSvcGameClientList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        osNo = Serializer.LoadInt(bb);
        this.offset = Serializer.LoadInt(bb);
        count = Serializer.LoadInt(bb);
        // For example, a start index of 4 and a final position of 24 returns 20.
        return bb.position() - offset;
    }

    /**
     * Reads the same sequence as the array overload with no byte count returned. The wrapper
     * stream stays open.
     */
    public void Load(InputStream is)
        throws IOException, XDR.XDRException
    {
        DataInputStream dis = new DataInputStream(is);
        if(!bSubMessageFlag)
        {
            int nMsgIDValue = dis.readInt();
            if(0xf348d6a != nMsgIDValue)
                throw new XDRException("ReqGetSvcGameClientList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        osNo = Serializer.LoadInt(dis);
        offset = Serializer.LoadInt(dis);
        count = Serializer.LoadInt(dis);
    }

    /**
     * Writes through a DataOutputStream wrapper that this method does not flush or close.
     */
    public void Save(OutputStream os)
        throws IOException, XDR.XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
            dos.writeInt(0xf348d6a);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, osNo);
        Serializer.SaveInt(dos, offset);
        Serializer.SaveInt(dos, count);
    }

    /**
     * Builds a byte array sized by GetMaxLength, written in the same order as the stream overload.
     */
    public byte[] Save()
        throws IOException, XDR.XDRException
    {
        byte buffer[] = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        if(!bSubMessageFlag)
            bb.putInt(0xf348d6a);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveInt(bb, osNo);
        Serializer.SaveInt(bb, offset);
        Serializer.SaveInt(bb, count);
        // Trims the array to the bytes actually written when that is fewer than allocated.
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
     * Must be set before Load or Save. It controls only the leading ID.
     */
    public void SetSubMessageFlag(boolean bSubMessage)
    {
        bSubMessageFlag = bSubMessage;
    }
}
