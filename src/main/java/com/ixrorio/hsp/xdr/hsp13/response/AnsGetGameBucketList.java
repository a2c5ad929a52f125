/*
 * Converts an answer of AnsHeader, int gameNo and a counted list of GameBucketInfo entries to and
 * from bytes via the XDR Serializer. Both length methods, both Save methods and both Load methods
 * handle the fields in that order, preceded by the message ID unless the sub-message flag is set.
 * Because that flag changes the byte layout, writer and reader must use the same setting.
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
import java.nio.ByteBuffer;

public class AnsGetGameBucketList implements IMessage
{
    /**
     * When true, the ID int is dropped from sizing, loading and saving.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Checked against the first int on Load while the flag is clear; a mismatch throws
     * XDRException.
     */
    public static final int nMsgID = 159820714;

    public AnsHeader header = new AnsHeader();
    public int gameNo;
    /**
     * Load stores new GameBucketInfo objects here; sizing and saving accept any IMessage and throw
     * XDRException on other element types.
     */
    public java.util.Vector gameBucketList = new java.util.Vector();

    public AnsGetGameBucketList()
    {
    }

    public int GetID()
    {
        return AnsGetGameBucketList.nMsgID;
    }

    public String GetName()
    {
        return "AnsGetGameBucketList";
    }

    public boolean GetSubMessageFlag()
    {
        return  bSubMessageFlag;
    }

    /**
     * Sums ID, header, gameNo, a fixed 4 for the count, then each element; with an empty list the
     * total ends after the 4.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        // Message Identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(AnsGetGameBucketList.nMsgID);

        // AnsHeader header;
        nLength += Serializer.GetMessageLength(header);

        // int gameNo;
        nLength += Serializer.GetIntLength(gameNo);

        // GameBucketInfo gameBucketList 
        nLength += 4;
        for (int i = 0; i < gameBucketList.size(); i++)
        {
            Object objElement = gameBucketList.elementAt(i);
            if (objElement instanceof IMessage)
                nLength += Serializer.GetMessageLength((IMessage)objElement);
            else
            	throw new XDRException("AnsGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        return  nLength;
    }

    /**
     * Matches GetLength exactly; Save() uses the result as its buffer size.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        // Message Identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(AnsGetGameBucketList.nMsgID);

        // AnsHeader header;
        nLength += Serializer.GetMessageLength(header);

        // int gameNo;
        nLength += Serializer.GetIntLength(gameNo);

        // GameBucketInfo gameBucketList 
        nLength += 4;
        for (int i = 0; i < gameBucketList.size(); i++)
        {
            Object objElement = gameBucketList.elementAt(i);
            if (objElement instanceof IMessage)
                nLength += Serializer.GetMessageLength((IMessage)objElement);
            else
            	throw new XDRException("AnsGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        return  nLength;
    }

    public int Load(byte[] bytes, int nOffset) throws IOException, XDRException
    {
        // Offsets below zero, or at or beyond the array length, are refused before the buffer is
        // positioned.
        if (nOffset >= bytes.length || nOffset < 0)
            throw new XDRException("AnsGetGameBucketList.Load() - Invalid value of offset");

        // Wrapping leaves ByteBuffer big-endian, the same order DataOutputStream.writeInt uses for
        // the ID in the stream Save.
        ByteBuffer inBuffer = ByteBuffer.wrap(bytes);
        inBuffer.position(nOffset);

        if (!bSubMessageFlag)
        {
            if (AnsGetGameBucketList.nMsgID != inBuffer.getInt())
                throw new XDRException("AnsGetGameBucketList.Load() - Invalid message identifier");
        }

        // AnsHeader header;
        Serializer.LoadMessage(inBuffer, header);

        // int gameNo;
        gameNo = Serializer.LoadInt(inBuffer);

        // GameBucketInfo gameBucketList 
        gameBucketList.clear();
        int nCount;
        // The list was cleared just above, so reloading replaces its contents; a count of zero or
        // below leaves it empty.
        nCount = Serializer.LoadInt(inBuffer);
        for (int i = 0; i < nCount; i++)
        {
            // Each entry is a fresh GameBucketInfo filled by the Serializer from the buffer.
            GameBucketInfo objElement = new GameBucketInfo();
            Serializer.LoadMessage(inBuffer, objElement);
            gameBucketList.addElement(objElement);
        }

        // Bytes read from nOffset; e.g. starting at 4 and ending at 52 returns 48.
        return inBuffer.position() - nOffset;
    }

    /**
     * Reads the same order from a stream, with no offset check and no byte count returned.
     */
    public void Load(InputStream inputStream) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(inputStream);

	    if (!bSubMessageFlag)
	    {
            if(AnsGetGameBucketList.nMsgID != dis.readInt()) 
                throw new XDRException("AnsGetGameBucketList.Load() - Invalid message identifier");
	    }

        // AnsHeader header;
	    Serializer.LoadMessage(dis, header);

	    // int gameNo;
	    gameNo = Serializer.LoadInt(dis);

	    // GameBucketInfo gameBucketList 
	    gameBucketList.clear();
	    int nCount;
	    nCount = Serializer.LoadInt(dis);
        for (int i = 0; i < nCount; i++)
        {
             GameBucketInfo objElement = new GameBucketInfo();
             Serializer.LoadMessage(dis, objElement);
             gameBucketList.addElement(objElement);
       }
    }

    /**
     * If an element is not an IMessage, the throw comes after the ID, header, gameNo and count are
     * already written.
     */
    public void Save(OutputStream outputStream) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(outputStream);

        if (!bSubMessageFlag)
            dos.writeInt(AnsGetGameBucketList.nMsgID);

        // AnsHeader header;
        Serializer.SaveMessage(dos, header);

        // int gameNo;
        Serializer.SaveInt(dos, gameNo);

        // GameBucketInfo gameBucketList 
        Serializer.SaveInt(dos, gameBucketList.size());
        for (int i = 0; i < gameBucketList.size(); i++)
        {
            Object objElement = gameBucketList.elementAt(i);
            if (objElement instanceof IMessage)
                Serializer.SaveMessage(dos, (IMessage)objElement);
            else
            	throw new XDRException("AnsGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    }

    public byte[] Save() throws IOException, XDRException
    {
        // Buffer sized by GetMaxLength, filled in the stream Save's order.
        byte[] bytesNewData = new byte[GetMaxLength()];
        ByteBuffer outBuffer = ByteBuffer.wrap(bytesNewData);

        if (!bSubMessageFlag)
            outBuffer.putInt(AnsGetGameBucketList.nMsgID);
        
        // AnsHeader header;
        Serializer.SaveMessage(outBuffer, header);

        // int gameNo;
        Serializer.SaveInt(outBuffer, gameNo);

        // GameBucketInfo gameBucketList 
        Serializer.SaveInt(outBuffer, gameBucketList.size());
        for (int i = 0; i < gameBucketList.size(); i++)
        {
            Object objElement = gameBucketList.elementAt(i);
            if (objElement instanceof IMessage)
                Serializer.SaveMessage(outBuffer, (IMessage)objElement);
            else
            	throw new XDRException("AnsGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        byte[] bytesSource;
        // A short write is trimmed by copying the used prefix, e.g. 72 allocated and 68 written
        // returns 68 bytes; otherwise the buffer is returned unchanged.
        if (outBuffer.position() != bytesNewData.length)
        {
            bytesSource = bytesNewData;

            bytesNewData = new byte[outBuffer.position()];
            System.arraycopy(bytesSource, 0, bytesNewData, 0, outBuffer.position());
        }

        return  bytesNewData;
    }

    /**
     * Must be set before sizing, loading or saving, since each reads it.
     */
    public void SetSubMessageFlag(boolean bValue)
    {
	    bSubMessageFlag = bValue;
    }

}
