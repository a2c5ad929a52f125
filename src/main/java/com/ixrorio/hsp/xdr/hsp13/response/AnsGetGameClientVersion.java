/*
 * Holds a response made of a header, a game number, an OS number and a list of client version
 * entries, and converts it to and from bytes. The layout is an optional 4-byte message id, then
 * the header, gameNo, osNo, an element count and each element in turn. The length, load and save
 * methods all follow this same field order, so a change to one must be made in all of them. The
 * shared sub-message flag decides whether the id is written and expected, so reader and writer
 * must set it alike.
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
 * 게임의 클라이언트 버전 정보 Response
 */
public class AnsGetGameClientVersion implements IMessage
{
    /**
     * Message ID
     */
    public static final int nMsgID = 225363722;

    /**
     * header
     */
    public AnsHeader header = new AnsHeader();

    /**
     * 게임번호
     */
    public int gameNo;

    /**
     * OS 구분
     */
    public int osNo;

    /**
     * 클라이언트 버전 정보 리스트 - GameClientVersion
     */
    public Vector clientList = new Vector();

    /**
     * When true, the id is neither written nor checked. Bytes saved with one setting cannot be
     * loaded with the other: a reader that expects the id would compare the header's first four
     * bytes against nMsgID.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Returns the same value as nMsgID, and the two must stay equal, since Save writes nMsgID and
     * Load rejects any other id.
     */
    public int GetID()
    {
        return 225363722;
    }

    /**
     * Sums the encoded size in layout order, counting the id only when this is not a sub-message
     * and a fixed 4 bytes for the element count. For example, two elements measured at 12 bytes
     * each add 4 + 12 + 12 = 28 bytes.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header); 

        nLength += Serializer.GetIntLength(gameNo); 

        nLength += Serializer.GetIntLength(osNo);
        
        // element count
        nLength += 4;
        for(int i = 0; i< clientList.size(); i++)
        {
            Object element = clientList.elementAt(i);
            if(!(element instanceof IMessage))
            {
                throw new XDRException("AnsGetGameClientVersion.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nLength += Serializer.GetMessageLength((IMessage) element);
        }


        return nLength;
    }

    /**
     * Computes exactly what GetLength computes. Save() sizes its array from this value, so the
     * value must never be smaller than the bytes written, or the ByteBuffer writes would throw
     * BufferOverflowException.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header); 

        nLength += Serializer.GetIntLength(gameNo); 

        nLength += Serializer.GetIntLength(osNo);
        
        // element count
        nLength += 4;
        for(int i = 0; i< clientList.size(); i++)
        {
            Object element = clientList.elementAt(i);
            if(!(element instanceof IMessage))
            {
                throw new XDRException("AnsGetGameClientVersion.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nLength += Serializer.GetMessageLength((IMessage) element);
        }


        return nLength;
    }

    public String GetName()
    {
        return "AnsGetGameClientVersion";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte[] bMsgBuf, int nOffset) throws IOException, XDRException
    {
        // The offset must point inside the array. For a 10-byte array, offsets 0 to 9 pass and 10
        // or -1 throw, so an empty array is always rejected.
        if (nOffset >= bMsgBuf.length || nOffset < 0)
        {
            throw new XDRException("AnsGetGameClientVersion.Load() - Invalid value of offset");
        }

        ByteBuffer buf = ByteBuffer.wrap(bMsgBuf);
        ((Buffer) buf).position(nOffset);
        if (!bSubMessageFlag)
        {
        	int msgID = buf.getInt();
            if (nMsgID != msgID)
            {
                throw new XDRException("AnsGetGameClientVersion.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);

        gameNo = Serializer.LoadInt(buf);

        osNo = Serializer.LoadInt(buf);


        int nCnt = 0;
        clientList.clear();
        // The count is taken straight from the data. Zero or a negative value leaves the list
        // empty, because the loop runs only while i is below it.
        nCnt = Serializer.LoadInt(buf);
        for(int i=0; i<nCnt; i++)
        {
            // Every loaded element becomes a GameClientVersion, whatever IMessage types the list
            // held before.
            GameClientVersion item = new GameClientVersion();
            Serializer.LoadMessage(buf, item);
            clientList.addElement(item);
        }


        return buf.position()-nOffset;
    }

    public void Load(InputStream inStream) throws IOException, XDRException
    {
        DataInputStream is = new DataInputStream(inStream);

        if (!bSubMessageFlag)
        {
        	int msgID = is.readInt();
            if (nMsgID != msgID)
            {
                throw new XDRException("AnsGetGameClientVersion.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(is, header);

        gameNo = Serializer.LoadInt(is);

        osNo = Serializer.LoadInt(is);


        int nCnt = 0;
        clientList.clear();
        nCnt = Serializer.LoadInt(is);
        for(int i=0; i<nCnt; i++)
        {
            GameClientVersion item = new GameClientVersion();
            Serializer.LoadMessage(is, item);
            clientList.addElement(item);
        }

    }

    /**
     * The count is written before any element is checked. An element that is not an IMessage
     * therefore throws after the id, header, numbers and count have already reached outStream.
     */
    public void Save(OutputStream outStream) throws IOException, XDRException
    {
        DataOutputStream os = new DataOutputStream(outStream);

        if (!bSubMessageFlag)
        {
            os.writeInt(nMsgID);
        }

        Serializer.SaveMessage(os, header);

        Serializer.SaveInt(os, gameNo);

        Serializer.SaveInt(os, osNo);


        Serializer.SaveInt(os, clientList.size());
        for(int i=0; i<clientList.size(); i++)
        {
            Object element = clientList.elementAt(i);
            if(!(element instanceof IMessage))
            {
                throw new XDRException("AnsGetGameClientVersion.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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

        Serializer.SaveInt(buf, gameNo);

        Serializer.SaveInt(buf, osNo);


        Serializer.SaveInt(buf, clientList.size());
        for(int i=0; i<clientList.size(); i++)
        {
            Object element = clientList.elementAt(i);
            if(!(element instanceof IMessage))
            {
                throw new XDRException("AnsGetGameClientVersion.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(buf, (IMessage)element);
        }


        // Only the filled prefix is kept. For example, a 40-byte array with the position at 36
        // yields a 36-byte copy.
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
