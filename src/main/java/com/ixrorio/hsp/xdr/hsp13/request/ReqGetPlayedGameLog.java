/*
 * Encodes and decodes one request that carries a header, a member number and a list of int game
 * numbers, to and from either a stream or a byte array. Every encode and decode path walks the
 * fields in one order: the message identifier (left out when the sub-message flag is set), the
 * header, memberNo, an element count, then each game number. Save() sizes its array with
 * GetMaxLength. The byte-array Load returns how many bytes it consumed so the caller can keep
 * reading after it. Callers fill the public fields before saving, and loading overwrites them.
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

public class ReqGetPlayedGameLog implements IMessage
{

    public ReqGetPlayedGameLog()
    {
        header = new ReqHeader();
        gameNoList = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return 31684010;
    }

    public int GetLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(31684010);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        // The element count takes a fixed 4 bytes, matching the single int written before the
        // list, so an empty list still adds 4.
        nLength += 4;
        for(int i = 0; i < gameNoList.size(); i++)
        {
            Object obj = gameNoList.elementAt(i);
            // The Vector is untyped, so each element is checked; anything but an Integer fails
            // here with XDRException rather than a ClassCastException.
            if(!(obj instanceof Integer))
                throw new XDRException("ReqGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
            nLength += Serializer.GetIntLength(((Integer)obj).intValue());
        }

        return nLength;
    }

    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        // Sums the same fields as GetLength, so both return the same value for this message;
        // Save() needs this sum to be at least the number of bytes it writes.
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(31684010);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += 4;
        for(int i = 0; i < gameNoList.size(); i++)
        {
            Object obj = gameNoList.elementAt(i);
            if(!(obj instanceof Integer))
                throw new XDRException("ReqGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
            nLength += Serializer.GetIntLength(((Integer)obj).intValue());
        }

        return nLength;
    }

    public String GetName()
    {
        return "ReqGetPlayedGameLog";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte aBufferData[], int nOffset)
        throws IOException, XDRException
    {
        // An offset equal to the array length is rejected, so an empty array always fails here;
        // running out of bytes later surfaces as ByteBuffer's BufferUnderflowException, not
        // XDRException.
        if(nOffset >= aBufferData.length || nOffset < 0)
            throw new XDRException("ReqGetPlayedGameLog.Load() - Invalid value of offset");
        ByteBuffer buffer = ByteBuffer.wrap(aBufferData);
        buffer.position(nOffset);
        // With the flag set the identifier is neither read nor checked, so the flag must match the
        // writer's, or every later field is read four bytes off.
        if(!bSubMessageFlag)
        {
            int nMessageID = buffer.getInt();
            if(31684010 != nMessageID)
                throw new XDRException("ReqGetPlayedGameLog.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        // Clearing first makes a reload replace the old list instead of appending to it; a
        // negative count from the data leaves the list empty.
        gameNoList.clear();
        int nSize = Serializer.LoadInt(buffer);
        for(int i = 0; i < nSize; i++)
        {
            Integer element = new Integer(Serializer.LoadInt(buffer));
            gameNoList.addElement(element);
        }

        // Returns bytes consumed: offset 10 with a final position of 46 gives 36.
        int nResult = buffer.position() - nOffset;
        return nResult;
    }

    public void Load(InputStream is)
        throws IOException, XDRException
    {
        // DataInputStream reads big-endian, as a wrapped ByteBuffer does by default, so the stream
        // and array forms decode the same bytes.
        DataInputStream dis = new DataInputStream(is);
        if(!bSubMessageFlag)
        {
            int nMessageID = dis.readInt();
            if(31684010 != nMessageID)
                throw new XDRException("ReqGetPlayedGameLog.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        memberNo = Serializer.LoadLong(dis);
        gameNoList.clear();
        int nSize = Serializer.LoadInt(dis);
        for(int i = 0; i < nSize; i++)
        {
            Integer element = new Integer(Serializer.LoadInt(dis));
            gameNoList.addElement(element);
        }

    }

    public void Save(OutputStream os)
        throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if(!bSubMessageFlag)
        {
            int nMessageID = 31684010;
            dos.writeInt(nMessageID);
        }
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, memberNo);
        // The count goes out before the elements; if a later element fails its type check, the
        // bytes before it are already on the stream.
        Serializer.SaveInt(dos, gameNoList.size());
        for(int i = 0; i < gameNoList.size(); i++)
        {
            Object obj = gameNoList.elementAt(i);
            if(!(obj instanceof Integer))
                throw new XDRException("ReqGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
            Serializer.SaveInt(dos, ((Integer)obj).intValue());
        }

    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // GetMaxLength runs first, so a bad list element throws before anything is written into
        // the buffer.
        byte aBuffer[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(aBuffer);
        if(!bSubMessageFlag)
        {
            int nMessageID = 31684010;
            buffer.putInt(nMessageID);
        }
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveInt(buffer, gameNoList.size());
        for(int i = 0; i < gameNoList.size(); i++)
        {
            Object obj = gameNoList.elementAt(i);
            if(!(obj instanceof Integer))
                throw new XDRException("ReqGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
            Serializer.SaveInt(buffer, ((Integer)obj).intValue());
        }

        byte aResult[];
        // The array is copied down only when fewer bytes were written than reserved; otherwise the
        // reserved buffer itself is returned.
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
     * Equal to the value GetID returns and the one Load expects.
     */
    public static final int nMsgID = 31684010;
    public ReqHeader header;
    public long memberNo;
    /**
     * Must hold only Integer objects, or length and save calls throw.
     */
    public Vector gameNoList;
    /**
     * False after construction; changed only through SetSubMessageFlag.
     */
    private boolean bSubMessageFlag;
}
