/*
 * Encodes and decodes one request made of a header, a long memberNo and int gameNo, offset and
 * count, always in that order. Both Save methods write an int message ID first unless the
 * sub-message flag is set, then the fields. Both Load methods read the same sequence and throw
 * XDRException when the ID read back does not match. GetLength and GetMaxLength add up the
 * Serializer sizes of the same fields, and Save() uses GetMaxLength to size its buffer. The flag
 * decides whether the leading ID is there at all, so sender and receiver must set it the same way.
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

public class ReqGetSuggestedWhiteList implements IMessage
{

    /**
     * When true, the leading message ID is not counted, written or read. It defaults to false, so
     * a message on its own carries its ID.
     */
    private boolean bSubMessageFlag = false;

    public ReqGetSuggestedWhiteList()
    {
    }

    /**
     * Holds the same value as the literal repeated in GetID, the length methods, Load and Save, so
     * changing the ID means changing every copy.
     */
    public static final int nMsgID = 0xb5f825a;

    public int GetID()
    {
        return 0xb5f825a;
    }

    /**
     * Fields travel as header, memberNo, gameNo, offset, count, and the length, Load and Save
     * methods must all keep this order.
     */
    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public int gameNo;
    public int offset;
    public int count;

    /**
     * Counts the ID only when this is not a sub-message, then adds the Serializer size of each
     * field.
     */
    public int GetLength()
        throws XDR.XDRException
    {
        int nLen = 0;
        if(!bSubMessageFlag)
            nLen += Serializer.GetIntLength(0xb5f825a);
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetLongLength(memberNo);
        nLen += Serializer.GetIntLength(gameNo);
        nLen += Serializer.GetIntLength(offset);
        nLen += Serializer.GetIntLength(count);
        return nLen;
    }

    /**
     * Sums exactly the same terms as GetLength, because no field here has its own maximum-size
     * call.
     */
    public int GetMaxLength()
        throws XDR.XDRException
    {
        int nLen = 0;
        if(!bSubMessageFlag)
            nLen += Serializer.GetIntLength(0xb5f825a);
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetLongLength(memberNo);
        nLen += Serializer.GetIntLength(gameNo);
        nLen += Serializer.GetIntLength(offset);
        nLen += Serializer.GetIntLength(count);
        return nLen;
    }

    public String GetName()
    {
        return "ReqGetSuggestedWhiteList";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Decodes starting at the given index and returns how many bytes were used. The offset
     * parameter hides the field of the same name, which is why the field is set through
     * this.offset.
     */
    public int Load(byte buffer[], int offset)
        throws IOException, XDR.XDRException
    {
        // Only rejects a start index outside 0 to buffer.length - 1. A start index inside the
        // buffer with too few bytes left is not checked here.
        if(offset >= buffer.length || offset < 0)
            throw new XDRException("ReqGetSuggestedWhiteList.Load() - Invalid value of offset");
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        bb.position(offset);
        if(!bSubMessageFlag)
        {
            int nMsgIDValue = bb.getInt();
            if(0xb5f825a != nMsgIDValue)
                throw new XDRException("ReqGetSuggestedWhiteList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        memberNo = Serializer.LoadLong(bb);
        gameNo = Serializer.LoadInt(bb);
        this.offset = Serializer.LoadInt(bb);
        count = Serializer.LoadInt(bb);
        // Gives the end position minus the start index. For example, starting at 8 and ending at
        // 40 returns 32, which lets the caller move on to whatever follows.
        return bb.position() - offset;
    }

    /**
     * Reads the same sequence as the array overload but returns no byte count. The DataInputStream
     * wrapper is not closed.
     */
    public void Load(InputStream is)
        throws IOException, XDR.XDRException
    {
        DataInputStream dis = new DataInputStream(is);
        if(!bSubMessageFlag)
        {
            int nMsgIDValue = dis.readInt();
            if(0xb5f825a != nMsgIDValue)
                throw new XDRException("ReqGetSuggestedWhiteList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        memberNo = Serializer.LoadLong(dis);
        gameNo = Serializer.LoadInt(dis);
        offset = Serializer.LoadInt(dis);
        count = Serializer.LoadInt(dis);
    }

    /**
     * Writes the ID and fields through a DataOutputStream wrapper that is not flushed or closed
     * here.
     */
    public void Save(OutputStream os)
        throws IOException, XDR.XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
            dos.writeInt(0xb5f825a);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveInt(dos, offset);
        Serializer.SaveInt(dos, count);
    }

    /**
     * Allocates GetMaxLength bytes and fills them in the same order as the stream overload. putInt
     * throws BufferOverflowException if the buffer is too small.
     */
    public byte[] Save()
        throws IOException, XDR.XDRException
    {
        byte buffer[] = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        if(!bSubMessageFlag)
            bb.putInt(0xb5f825a);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveLong(bb, memberNo);
        Serializer.SaveInt(bb, gameNo);
        Serializer.SaveInt(bb, offset);
        Serializer.SaveInt(bb, count);
        // When fewer bytes were written than allocated, copies only the written prefix, so the
        // returned length equals the encoded size.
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
     * Set this before Load or Save. It changes only whether the ID is counted, written and read.
     */
    public void SetSubMessageFlag(boolean bSubMessage)
    {
        bSubMessageFlag = bSubMessage;
    }
}
