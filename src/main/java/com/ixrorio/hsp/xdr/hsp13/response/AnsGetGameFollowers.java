/*
 * Holds a response listing, as GameMateRelation records, the friends who recommended the user, and
 * converts it to and from bytes. The layout is an optional 4-byte id, the header, a record count
 * and the records themselves. The length methods, both Load forms and both Save forms all walk
 * this same order. The sub-message flag they share decides whether the id is included.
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
import java.util.Vector;

/**
 * 게임친구 중 나를 추천한 사람을 조회하는 Response
 */
public class AnsGetGameFollowers implements IMessage
{
    /**
     * Message ID
     */
    public static final int nMsgID = 178488762;

    /**
     * header
     */
    public AnsHeader header = new AnsHeader();

    /**
     * 나를 추천한 친구 리스트 - GameMateRelation
     */
    public Vector gameMateRelationList = new Vector();

    /**
     * While false, the 4-byte id leads the data and Load checks it against nMsgID. While true, the
     * header comes first.
     */
    private boolean bSubMessageFlag = false;

    public int GetID()
    {
        // Returns the literal that nMsgID also holds. The two must change together.
        return 178488762;
    }

    /**
     * Measures each record through the Serializer and adds a fixed 4 bytes for the count. With
     * three records measured at 10 bytes each, the list part is 4 + 30 = 34 bytes.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        // element count
        nLength += 4;
        for(int i=0; i<gameMateRelationList.size(); i++)
        {
            Object element = gameMateRelationList.elementAt(i);
            if(!(element instanceof IMessage))
            {
                throw new XDRException("AnsGetGameFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nLength += Serializer.GetMessageLength((IMessage)element);
        }

        return nLength;
    }

    /**
     * Gives the same total as GetLength. Save() allocates exactly this many bytes, so an
     * undercount would make the ByteBuffer writes throw.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        // element count
        nLength += 4;
        for(int i=0; i<gameMateRelationList.size(); i++)
        {
            Object element = gameMateRelationList.elementAt(i);
            if(!(element instanceof IMessage))
            {
                throw new XDRException("AnsGetGameFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nLength += Serializer.GetMessageLength((IMessage)element);
        }

        return nLength;
    }

    public String GetName()
    {
        return "AnsGetGameFollowers";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Decodes from the array starting at nOffset and returns the number of bytes consumed. An
     * offset below 0 or at or past the array's end throws before anything is read.
     */
    public int Load(byte[] bMsgBuf, int nOffset) throws IOException, XDRException
    {
        if (nOffset >= bMsgBuf.length || nOffset < 0)
        {
            throw new XDRException("AnsGetGameFollowers.Load() - Invalid value of offset");
        }

        ByteBuffer buf = ByteBuffer.wrap(bMsgBuf);
        ((Buffer) buf).position(nOffset);
        if (!bSubMessageFlag)
        {
        	int msgID = buf.getInt();
            if (nMsgID != msgID)
            {
                throw new XDRException("AnsGetGameFollowers.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);

        int nCnt = 0;
        // Emptying the list first keeps records from an earlier load from surviving this one.
        gameMateRelationList.clear();
        // A negative count read here skips the loop and leaves the list empty.
        nCnt = Serializer.LoadInt(buf);
        for(int i=0; i<nCnt; i++)
        {
            GameMateRelation item = new GameMateRelation();
            Serializer.LoadMessage(buf, item);
            gameMateRelationList.addElement(item);
        }

        return buf.position()-nOffset;
    }

    /**
     * Reads the same layout from a stream. Running out of data in the id read surfaces as an
     * EOFException from DataInputStream.
     */
    public void Load(InputStream inStream) throws IOException, XDRException
    {
        DataInputStream is = new DataInputStream(inStream);

        if (!bSubMessageFlag)
        {
        	int msgID = is.readInt();
            if (nMsgID != msgID)
            {
                throw new XDRException("AnsGetGameFollowers.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(is, header);

        int nCnt = 0;
        gameMateRelationList.clear();
        nCnt = Serializer.LoadInt(is);
        for(int i=0; i<nCnt; i++)
        {
            GameMateRelation item = new GameMateRelation();
            Serializer.LoadMessage(is, item);
            gameMateRelationList.addElement(item);
        }

    }

    public void Save(OutputStream outStream) throws IOException, XDRException
    {
        DataOutputStream os = new DataOutputStream(outStream);

        if (!bSubMessageFlag)
        {
            os.writeInt(nMsgID);
        }

        Serializer.SaveMessage(os, header);

        // The count goes out before the records are type-checked. A record that is not an IMessage
        // therefore throws after the id, header and count have already been written.
        Serializer.SaveInt(os, gameMateRelationList.size()); 
        for(int i=0; i<gameMateRelationList.size(); i++)
        {
            Object element = gameMateRelationList.elementAt(i);
            if(!(element instanceof IMessage))
            {
                throw new XDRException("AnsGetGameFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(os, (IMessage) element);
        }

    }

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

        Serializer.SaveInt(buf, gameMateRelationList.size()); 
        for(int i=0; i<gameMateRelationList.size(); i++)
        {
            Object element = gameMateRelationList.elementAt(i);
            if(!(element instanceof IMessage))
            {
                throw new XDRException("AnsGetGameFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(buf, (IMessage) element);
        }

        // Copies only the bytes actually written when that is less than the allocated size.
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
