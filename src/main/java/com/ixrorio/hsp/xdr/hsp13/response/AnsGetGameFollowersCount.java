/*
 * Holds a response with a header and one count of friends who recommended the user, and converts
 * it to and from bytes. The layout is an optional 4-byte id, the header and the count.
 * GetMaxLength sizes the array that Save() fills, and both Load forms read the same order back.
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

/**
 * 게임친구 중 나를 추천한 사람의 count를 조회하는 Response
 */
public class AnsGetGameFollowersCount implements IMessage
{
    /**
     * Message ID
     */
    public static final int nMsgID = 256816522;

    /**
     * header
     */
    public AnsHeader header = new AnsHeader();

    /**
     * 나를 추천한 친구 count
     */
    public int count;

    /**
     * Controls whether the 4-byte id is written and expected. Writer and reader must use the same
     * setting.
     */
    private boolean bSubMessageFlag = false;

    public int GetID()
    {
        // Same value as nMsgID, which both Save forms write and both Load forms check.
        return 256816522;
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header); 

        nLength += Serializer.GetIntLength(count); 

        return nLength;
    }

    /**
     * Identical to GetLength, since there is no list here. Save() relies on it for the array size.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header); 

        nLength += Serializer.GetIntLength(count); 

        return nLength;
    }

    public String GetName()
    {
        return "AnsGetGameFollowersCount";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Valid offsets run from 0 to length-1. The result is the bytes consumed, for example 24 when
     * reading from offset 16 ends at position 40.
     */
    public int Load(byte[] bMsgBuf, int nOffset) throws IOException, XDRException
    {
        if (nOffset >= bMsgBuf.length || nOffset < 0)
        {
            throw new XDRException("AnsGetGameFollowersCount.Load() - Invalid value of offset");
        }

        ByteBuffer buf = ByteBuffer.wrap(bMsgBuf);
        ((Buffer) buf).position(nOffset);
        if (!bSubMessageFlag)
        {
        	int msgID = buf.getInt();
            if (nMsgID != msgID)
            {
                throw new XDRException("AnsGetGameFollowersCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);

        count = Serializer.LoadInt(buf);

        return buf.position()-nOffset;
    }

    public void Load(InputStream inStream) throws IOException, XDRException
    {
        DataInputStream is = new DataInputStream(inStream);

        if (!bSubMessageFlag)
        {
        	// Reads the id as four big-endian bytes. Any value other than nMsgID stops the load
        	// before the header is touched.
        	int msgID = is.readInt();
            if (nMsgID != msgID)
            {
                throw new XDRException("AnsGetGameFollowersCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(is, header);

        count = Serializer.LoadInt(is);

    }

    public void Save(OutputStream outStream) throws IOException, XDRException
    {
        DataOutputStream os = new DataOutputStream(outStream);

        if (!bSubMessageFlag)
        {
            os.writeInt(nMsgID);
        }

        Serializer.SaveMessage(os, header);

        Serializer.SaveInt(os, count); 

    }

    /**
     * Writes into a GetMaxLength-sized array and returns a trimmed copy whenever the written
     * length falls short of it.
     */
    public byte[] Save() throws IOException, XDRException
    {
        int nMaxLength = GetMaxLength();
        byte[] bMsgBuf = new byte[nMaxLength];
        ByteBuffer buf = ByteBuffer.wrap(bMsgBuf);

        if (!bSubMessageFlag)
        {
            buf.putInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);

        Serializer.SaveInt(buf, count); 

        if (buf.position() != bMsgBuf.length)
        {
            byte[] tmp = new byte[buf.position()];
            System.arraycopy(bMsgBuf, 0, tmp, 0, buf.position());
            bMsgBuf = tmp;
        }

        return bMsgBuf;
    }

    public void SetSubMessageFlag(boolean bSubMessage)
    {
        bSubMessageFlag = bSubMessage;
    }
}
