/*
 * Encodes and decodes a fixed-size request made of a header and two long member numbers,
 * requesterMemberNo and memberNo. Each path uses the same order: the message identifier (left out
 * when the sub-message flag is set), the header, requesterMemberNo, then memberNo. Save() reserves
 * GetMaxLength bytes and trims the result. The byte-array Load reports the bytes it consumed.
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

public class ReqGetProfileDetail implements IMessage
{

    public ReqGetProfileDetail()
    {
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return 167459338;
    }

    public int GetLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(167459338);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        nLength += Serializer.GetLongLength(memberNo);
        return nLength;
    }

    public int GetMaxLength()
        throws XDRException
    {
        // Identical to GetLength; the only variable part is the header's length.
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(167459338);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        nLength += Serializer.GetLongLength(memberNo);
        return nLength;
    }

    public String GetName()
    {
        return "ReqGetProfileDetail";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte aBufferData[], int nOffset)
        throws IOException, XDRException
    {
        // An offset equal to the length fails, so an empty array is always rejected; too few bytes
        // after a valid offset fail inside ByteBuffer instead.
        if(nOffset >= aBufferData.length || nOffset < 0)
            throw new XDRException("ReqGetProfileDetail.Load() - Invalid value of offset");
        ByteBuffer buffer = ByteBuffer.wrap(aBufferData);
        buffer.position(nOffset);
        // The flag decides whether the first four bytes are the identifier, so it must match the
        // flag used when saving.
        if(!bSubMessageFlag)
        {
            int nMessageID = buffer.getInt();
            if(167459338 != nMessageID)
                throw new XDRException("ReqGetProfileDetail.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buffer, header);
        // Both numbers are longs read in save order; swapping the two reads would exchange the
        // values silently, with no error.
        requesterMemberNo = Serializer.LoadLong(buffer);
        memberNo = Serializer.LoadLong(buffer);
        // Bytes consumed, for example offset 8 and final position 40 give 32.
        int nResult = buffer.position() - nOffset;
        return nResult;
    }

    public void Load(InputStream is)
        throws IOException, XDRException
    {
        // Reads big-endian, the same order a wrapped ByteBuffer uses by default.
        DataInputStream dis = new DataInputStream(is);
        if(!bSubMessageFlag)
        {
            int nMessageID = dis.readInt();
            if(167459338 != nMessageID)
                throw new XDRException("ReqGetProfileDetail.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        requesterMemberNo = Serializer.LoadLong(dis);
        memberNo = Serializer.LoadLong(dis);
    }

    public void Save(OutputStream os)
        throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            int nMessageID = 167459338;
            dos.writeInt(nMessageID);
        }
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, requesterMemberNo);
        Serializer.SaveLong(dos, memberNo);
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // No list is involved, so the buffer size depends only on the flag and the header.
        byte aBuffer[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(aBuffer);
        if(!bSubMessageFlag)
        {
            int nMessageID = 167459338;
            buffer.putInt(nMessageID);
        }
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, requesterMemberNo);
        Serializer.SaveLong(buffer, memberNo);
        byte aResult[];
        // Trimmed only when fewer bytes were written than reserved; otherwise the reserved array
        // is returned directly.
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
     * Matches GetID and the identifier Load checks.
     */
    public static final int nMsgID = 167459338;
    public ReqHeader header;
    public long requesterMemberNo;
    public long memberNo;
    private boolean bSubMessageFlag;
}
