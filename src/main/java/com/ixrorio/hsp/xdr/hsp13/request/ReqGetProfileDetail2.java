/*
 * Encodes and decodes a fixed-size request made of a header, two long member numbers and an int
 * gameNo. Each path uses the same order: the message identifier (left out when the sub-message
 * flag is set), the header, requesterMemberNo, memberNo, then gameNo. Save() fills a buffer of
 * GetMaxLength bytes. The byte-array Load returns how many bytes it consumed so the caller can
 * move past this message.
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

public class ReqGetProfileDetail2 implements IMessage
{

    public ReqGetProfileDetail2()
    {
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return 111393546;
    }

    public int GetLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(111393546);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        return nLength;
    }

    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(111393546);
        // Same sum as GetLength, and the size Save() reserves for its buffer.
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        return nLength;
    }

    public String GetName()
    {
        return "ReqGetProfileDetail2";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte aBufferData[], int nOffset)
        throws IOException, XDRException
    {
        // Offsets outside the array are rejected, including any offset into an empty one; a
        // truncated message fails later in ByteBuffer with BufferUnderflowException.
        if(nOffset >= aBufferData.length || nOffset < 0)
            throw new XDRException("ReqGetProfileDetail2.Load() - Invalid value of offset");
        ByteBuffer buffer = ByteBuffer.wrap(aBufferData);
        buffer.position(nOffset);
        // Only a message saved with the flag clear starts with the identifier, so the reader's
        // flag must match the writer's.
        if(!bSubMessageFlag)
        {
            int nMessageID = buffer.getInt();
            if(111393546 != nMessageID)
                throw new XDRException("ReqGetProfileDetail2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buffer, header);
        // The two longs come in save order; changing the order on only one side would exchange the
        // values without any error.
        requesterMemberNo = Serializer.LoadLong(buffer);
        memberNo = Serializer.LoadLong(buffer);
        // gameNo is read last, after both longs, just as both Save methods write it.
        gameNo = Serializer.LoadInt(buffer);
        // For example, offset 0 and a final position of 36 return 36.
        int nResult = buffer.position() - nOffset;
        return nResult;
    }

    public void Load(InputStream is)
        throws IOException, XDRException
    {
        // DataInputStream reads big-endian, matching the ByteBuffer path, so both decode the same
        // bytes.
        DataInputStream dis = new DataInputStream(is);
        if(!bSubMessageFlag)
        {
            int nMessageID = dis.readInt();
            if(111393546 != nMessageID)
                throw new XDRException("ReqGetProfileDetail2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        requesterMemberNo = Serializer.LoadLong(dis);
        memberNo = Serializer.LoadLong(dis);
        gameNo = Serializer.LoadInt(dis);
    }

    public void Save(OutputStream os)
        throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            int nMessageID = 111393546;
            dos.writeInt(nMessageID);
        }
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, requesterMemberNo);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveInt(dos, gameNo);
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // The size depends only on the flag and the header, because the other fields have fixed
        // widths.
        byte aBuffer[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(aBuffer);
        if(!bSubMessageFlag)
        {
            int nMessageID = 111393546;
            buffer.putInt(nMessageID);
        }
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, requesterMemberNo);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveInt(buffer, gameNo);
        byte aResult[];
        // A copy is made only when the write stopped short of the reserved size; otherwise the
        // same array is returned.
        if(buffer.position() != aBuffer.length)
        {
            aResult = new byte[buffer.position()];
            System.arraycopy(aBuffer, 0, aResult, 0, buffer.position());
        } else
        {
            aResult = aBuffer;
        }
        return aResult;
    }

    public void SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }

    /**
     * Equal to the value GetID returns and the one Load requires.
     */
    public static final int nMsgID = 111393546;
    public ReqHeader header;
    public long requesterMemberNo;
    public long memberNo;
    public int gameNo;
    private boolean bSubMessageFlag;
}
