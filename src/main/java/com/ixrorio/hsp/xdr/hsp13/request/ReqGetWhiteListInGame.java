/*
 * Encodes and decodes one request made of a header, a long memberNo and int gameNo, offset and
 * count, in that order. Both Save methods write an int message ID first unless the sub-message
 * flag is set. Both Load methods read the same sequence and throw XDRException when the ID does
 * not match. GetLength and GetMaxLength sum the Serializer sizes of the same fields, and Save()
 * uses GetMaxLength to allocate its output. The flag must be the same on the writing and reading
 * side, since it decides whether the ID is present.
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

public class ReqGetWhiteListInGame implements IMessage
{

    /**
     * When true, the leading message ID is skipped when counting, writing and reading. It defaults
     * to false.
     */
    private boolean bSubMessageFlag = false;

    public ReqGetWhiteListInGame()
    {
    }

    /**
     * Holds the same value as the literal repeated in GetID, the length methods, Load and Save, so
     * all copies must change together.
     */
    public static final int nMsgID = 0x717ec8a;

    public int GetID()
    {
        return 0x717ec8a;
    }

    /**
     * Fields travel as header, memberNo, gameNo, offset, count, and each length, Load and Save
     * method must keep this order.
     */
    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public int gameNo;
    public int offset;
    public int count;

    /**
     * Adds the ID size only for a message that is not a sub-message, then each field's Serializer
     * size.
     */
    public int GetLength()
        throws XDR.XDRException
    {
        int nLen = 0;
        if(!bSubMessageFlag)
            nLen += Serializer.GetIntLength(0x717ec8a);
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetLongLength(memberNo);
        nLen += Serializer.GetIntLength(gameNo);
        nLen += Serializer.GetIntLength(offset);
        nLen += Serializer.GetIntLength(count);
        return nLen;
    }

    /**
     * Sums the same terms as GetLength, because every field here is sized with the same call in
     * both.
     */
    public int GetMaxLength()
        throws XDR.XDRException
    {
        int nLen = 0;
        if(!bSubMessageFlag)
            nLen += Serializer.GetIntLength(0x717ec8a);
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetLongLength(memberNo);
        nLen += Serializer.GetIntLength(gameNo);
        nLen += Serializer.GetIntLength(offset);
        nLen += Serializer.GetIntLength(count);
        return nLen;
    }

    public String GetName()
    {
        return "ReqGetWhiteListInGame";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Decodes starting at the given index and returns the bytes consumed. The offset parameter
     * hides the field, so the field is set through this.offset.
     */
    public int Load(byte buffer[], int offset)
        throws IOException, XDR.XDRException
    {
        // Only rejects a start index outside the array. A start index with too few bytes after it
        // is not caught here.
        if(offset >= buffer.length || offset < 0)
            throw new XDRException("ReqGetWhiteListInGame.Load() - Invalid value of offset");
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        bb.position(offset);
        if(!bSubMessageFlag)
        {
            int nMsgIDValue = bb.getInt();
            if(0x717ec8a != nMsgIDValue)
                throw new XDRException("ReqGetWhiteListInGame.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        memberNo = Serializer.LoadLong(bb);
        gameNo = Serializer.LoadInt(bb);
        this.offset = Serializer.LoadInt(bb);
        count = Serializer.LoadInt(bb);
        // End position minus start index. For example, starting at 12 and ending at 48 returns 36.
        return bb.position() - offset;
    }

    /**
     * Reads the same fields in the same order from a stream but gives no byte count back. The
     * wrapper is not closed.
     */
    public void Load(InputStream is)
        throws IOException, XDR.XDRException
    {
        DataInputStream dis = new DataInputStream(is);
        if(!bSubMessageFlag)
        {
            int nMsgIDValue = dis.readInt();
            if(0x717ec8a != nMsgIDValue)
                throw new XDRException("ReqGetWhiteListInGame.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        memberNo = Serializer.LoadLong(dis);
        gameNo = Serializer.LoadInt(dis);
        offset = Serializer.LoadInt(dis);
        count = Serializer.LoadInt(dis);
    }

    /**
     * Writes through a DataOutputStream wrapper that is not flushed or closed here.
     */
    public void Save(OutputStream os)
        throws IOException, XDR.XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
            dos.writeInt(0x717ec8a);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveInt(dos, offset);
        Serializer.SaveInt(dos, count);
    }

    /**
     * Allocates GetMaxLength bytes and writes the ID and fields in the same order as the stream
     * overload.
     */
    public byte[] Save()
        throws IOException, XDR.XDRException
    {
        byte buffer[] = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        if(!bSubMessageFlag)
            bb.putInt(0x717ec8a);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveLong(bb, memberNo);
        Serializer.SaveInt(bb, gameNo);
        Serializer.SaveInt(bb, offset);
        Serializer.SaveInt(bb, count);
        // When fewer bytes were written than allocated, copies out only the written prefix.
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
     * Set this before Load or Save. It affects only the leading message ID.
     */
    public void SetSubMessageFlag(boolean bSubMessage)
    {
        bSubMessageFlag = bSubMessage;
    }
}
