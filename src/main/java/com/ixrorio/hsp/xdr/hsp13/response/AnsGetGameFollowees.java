/*
 * Holds a response whose body is a header followed by a counted list of GameMateRelation records,
 * and converts it to and from bytes. The layout is an optional 4-byte id, the header, an element
 * count, then each record. GetMaxLength sizes the array that Save() fills. The two Load methods
 * read this layout from an array or a stream, and the two Save methods write it, all in the same
 * order. The sub-message flag, shared by every method, controls whether the id is part of the
 * layout.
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
 * 게임친구 중 나를 추천하지 않은 사람을 조회하는 Response
 */
public class AnsGetGameFollowees implements IMessage
{
    /**
     * Message ID
     */
    public static final int nMsgID = 67427162;

    /**
     * header
     */
    public AnsHeader header = new AnsHeader();

    /**
     * 나를 추천하지 않은 친구 리스트 - GameMateRelation
     */
    public Vector gameMateRelationList = new Vector();

    /**
     * Set through SetSubMessageFlag before loading or saving. It changes the expected layout and
     * the computed lengths together, and a mismatch between writer and reader shifts every later
     * field by four bytes.
     */
    private boolean bSubMessageFlag = false;

    public int GetID()
    {
        // Must equal nMsgID, the value Save writes and Load checks.
        return 67427162;
    }

    /**
     * With the flag off and an empty list, the result is the id length plus the header length plus
     * 4 for the count. Each element then adds its own measured length.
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
            // The Vector is untyped, so any object can be stored in it. An element that is not an
            // IMessage cannot be measured, and the whole computation fails here.
            if(!(element instanceof IMessage))
            {
                throw new XDRException("AnsGetGameFollowees.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nLength += Serializer.GetMessageLength((IMessage)element);
        }

        return nLength;
    }

    /**
     * Duplicates GetLength. Save() relies on this result being at least the number of bytes it
     * writes, because the wrapped array cannot grow.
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
                throw new XDRException("AnsGetGameFollowees.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nLength += Serializer.GetMessageLength((IMessage)element);
        }

        return nLength;
    }

    public String GetName()
    {
        return "AnsGetGameFollowees";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Returns the number of bytes consumed, so a caller can continue past this message. For
     * example, starting at offset 4 and ending at position 30 returns 26.
     */
    public int Load(byte[] bMsgBuf, int nOffset) throws IOException, XDRException
    {
        if (nOffset >= bMsgBuf.length || nOffset < 0)
        {
            throw new XDRException("AnsGetGameFollowees.Load() - Invalid value of offset");
        }

        ByteBuffer buf = ByteBuffer.wrap(bMsgBuf);
        ((Buffer) buf).position(nOffset);
        if (!bSubMessageFlag)
        {
        	int msgID = buf.getInt();
            if (nMsgID != msgID)
            {
                throw new XDRException("AnsGetGameFollowees.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);

        int nCnt = 0;
        // Clearing first makes a reload replace the earlier records instead of appending to them.
        gameMateRelationList.clear();
        nCnt = Serializer.LoadInt(buf);
        for(int i=0; i<nCnt; i++)
        {
            GameMateRelation item = new GameMateRelation();
            Serializer.LoadMessage(buf, item);
            gameMateRelationList.addElement(item);
        }

        return buf.position()-nOffset;
    }

    public void Load(InputStream inStream) throws IOException, XDRException
    {
        DataInputStream is = new DataInputStream(inStream);

        if (!bSubMessageFlag)
        {
        	// DataInputStream.readInt reads four big-endian bytes and throws EOFException if the
        	// stream ends first.
        	int msgID = is.readInt();
            if (nMsgID != msgID)
            {
                throw new XDRException("AnsGetGameFollowees.Load() - Invalid message identifier");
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

        // The size written here is also the loop bound below, so the count and the number of
        // records written agree unless an element throws partway.
        Serializer.SaveInt(os, gameMateRelationList.size()); 
        for(int i=0; i<gameMateRelationList.size(); i++)
        {
            Object element = gameMateRelationList.elementAt(i);
            if(!(element instanceof IMessage))
            {
                throw new XDRException("AnsGetGameFollowees.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(os, (IMessage)element);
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
                throw new XDRException("AnsGetGameFollowees.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(buf, (IMessage)element);
        }

        // The array is trimmed to the written length only when it differs from the allocation.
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
