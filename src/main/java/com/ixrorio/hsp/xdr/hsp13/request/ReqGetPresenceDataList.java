/*
 * Encodes and decodes a request that carries a header and a list of long member numbers, to and
 * from either a stream or a byte array. Every path uses one field order: the message identifier
 * (left out when the sub-message flag is set), the header, an element count, then each member
 * number. Save() reserves GetMaxLength bytes and trims the result. The byte-array Load reports the
 * bytes it consumed. Loading replaces the current contents of the public fields.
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
import java.util.Vector;

public class ReqGetPresenceDataList implements IMessage
{

    public ReqGetPresenceDataList()
    {
        header = new ReqHeader();
        memberNoList = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return 231116378;
    }

    public int GetLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(231116378);
        nLength += Serializer.GetMessageLength(header);
        // The list count takes a fixed 4 bytes whatever its value, so an empty list still adds 4
        // to the total.
        nLength += 4;
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            // Elements must be Long objects; even an Integer holding a valid number fails this
            // check.
            if(!(obj instanceof Long))
                throw new XDRException("ReqGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }

        return nLength;
    }

    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(231116378);
        // Computes the same total as GetLength; Save() uses it as the buffer size.
        nLength += Serializer.GetMessageLength(header);
        nLength += 4;
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if(!(obj instanceof Long))
                throw new XDRException("ReqGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }

        return nLength;
    }

    public String GetName()
    {
        return "ReqGetPresenceDataList";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte aBufferData[], int nOffset)
        throws IOException, XDRException
    {
        // Rejects an offset at or past the end, so an empty array never loads; a buffer shorter
        // than the message fails later inside ByteBuffer.
        if(nOffset >= aBufferData.length || nOffset < 0)
            throw new XDRException("ReqGetPresenceDataList.Load() - Invalid value of offset");
        ByteBuffer buffer = ByteBuffer.wrap(aBufferData);
        buffer.position(nOffset);
        // The identifier is expected only when the flag is clear, so reader and writer must agree
        // on the flag, or the header is decoded from the wrong bytes.
        if(!bSubMessageFlag)
        {
            int nMessageID = buffer.getInt();
            if(231116378 != nMessageID)
                throw new XDRException("ReqGetPresenceDataList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buffer, header);
        // Clearing keeps a second Load from appending to the first one's members; a negative count
        // produces an empty list.
        memberNoList.clear();
        int nSize = Serializer.LoadInt(buffer);
        for(int i = 0; i < nSize; i++)
        {
            Long element = new Long(Serializer.LoadLong(buffer));
            memberNoList.addElement(element);
        }

        // For example, offset 4 and a final position of 40 return 36, the length of this message
        // inside the array.
        int nResult = buffer.position() - nOffset;
        return nResult;
    }

    public void Load(InputStream is)
        throws IOException, XDRException
    {
        // Big-endian, like a ByteBuffer's default order, so both Load forms accept the same bytes.
        DataInputStream dis = new DataInputStream(is);
        if(!bSubMessageFlag)
        {
            int nMessageID = dis.readInt();
            if(231116378 != nMessageID)
                throw new XDRException("ReqGetPresenceDataList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        memberNoList.clear();
        int nSize = Serializer.LoadInt(dis);
        for(int i = 0; i < nSize; i++)
        {
            Long element = new Long(Serializer.LoadLong(dis));
            memberNoList.addElement(element);
        }

    }

    public void Save(OutputStream os)
        throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            int nMessageID = 231116378;
            dos.writeInt(nMessageID);
        }
        Serializer.SaveMessage(dos, header);
        // The count is written first; a bad element found later leaves a partial message already
        // on the stream.
        Serializer.SaveInt(dos, memberNoList.size());
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if(!(obj instanceof Long))
                throw new XDRException("ReqGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(dos, ((Long)obj).longValue());
        }

    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // GetMaxLength validates every element first, so a bad element throws before any byte is
        // placed in the buffer.
        byte aBuffer[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(aBuffer);
        if(!bSubMessageFlag)
        {
            int nMessageID = 231116378;
            buffer.putInt(nMessageID);
        }
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveInt(buffer, memberNoList.size());
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if(!(obj instanceof Long))
                throw new XDRException("ReqGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(buffer, ((Long)obj).longValue());
        }

        byte aResult[];
        // A shorter copy is made only when fewer bytes were written than reserved; otherwise the
        // buffer is returned as is.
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

    public static final int nMsgID = 231116378;
    public ReqHeader header;
    /**
     * Holds Long objects only, checked on every length and save call.
     */
    public Vector memberNoList;
    private boolean bSubMessageFlag;
}
