/*
 * Holds one answer made of an AnsHeader, an int gameNo, a single RankingItem in memberRanking and
 * a counted list of further RankingItem entries, and converts it to and from bytes via the XDR
 * Serializer. Sizing, the two Save methods and the two Load methods all visit these fields in that
 * same order, after an optional message ID. The sub-message flag, shared by every one of them,
 * decides whether the ID is part of the layout, so it must match between the side that writes and
 * the side that reads.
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

public class AnsGetFriendRankingListByRankingKey implements IMessage
{
    /**
     * When true, no ID int is counted, read or written; a reader whose setting differs from the
     * writer's is shifted by that int.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Written first and compared first on Load while the flag is clear; any other value makes Load
     * throw.
     */
    public static final int nMsgID = 234794202;

    public AnsHeader header = new AnsHeader();
    public int gameNo;
    /**
     * Loaded in place into this one instance, unlike list entries, which are created fresh on each
     * Load.
     */
    public RankingItem memberRanking = new RankingItem();
    /**
     * Raw Vector: Load fills it with RankingItem objects, while sizing and saving accept any
     * IMessage and throw XDRException otherwise.
     */
    public java.util.Vector rankingList = new java.util.Vector();

    public AnsGetFriendRankingListByRankingKey()
    {
    }

    public int GetID()
    {
        return AnsGetFriendRankingListByRankingKey.nMsgID;
    }

    public String GetName()
    {
        return "AnsGetFriendRankingListByRankingKey";
    }

    public boolean GetSubMessageFlag()
    {
        return  bSubMessageFlag;
    }

    /**
     * Adds the parts in write order; the literal 4 is the list count written by SaveInt, so an
     * empty rankingList still adds 4.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        // Message Identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(AnsGetFriendRankingListByRankingKey.nMsgID);

        // AnsHeader header;
        nLength += Serializer.GetMessageLength(header);

        // int gameNo;
        nLength += Serializer.GetIntLength(gameNo);

        // RankingItem memberRanking 
        nLength += Serializer.GetMessageLength(memberRanking);

        // RankingItem rankingList 
        nLength += 4;
        for (int i = 0; i < rankingList.size(); i++)
        {
            Object objElement = rankingList.elementAt(i);
            if (objElement instanceof IMessage)
                nLength += Serializer.GetMessageLength((IMessage)objElement);
            else
            	throw new XDRException("AnsGetFriendRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        return  nLength;
    }

    /**
     * Identical to GetLength; Save() allocates its buffer from this result.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        // Message Identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(AnsGetFriendRankingListByRankingKey.nMsgID);

        // AnsHeader header;
        nLength += Serializer.GetMessageLength(header);

        // int gameNo;
        nLength += Serializer.GetIntLength(gameNo);

        // RankingItem memberRanking 
        nLength += Serializer.GetMessageLength(memberRanking);

        // RankingItem rankingList 
        nLength += 4;
        for (int i = 0; i < rankingList.size(); i++)
        {
            Object objElement = rankingList.elementAt(i);
            if (objElement instanceof IMessage)
                nLength += Serializer.GetMessageLength((IMessage)objElement);
            else
            	throw new XDRException("AnsGetFriendRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        return  nLength;
    }

    public int Load(byte[] bytes, int nOffset) throws IOException, XDRException
    {
        // Rejects negative offsets and any offset at or past the array end before positioning the
        // buffer.
        if (nOffset >= bytes.length || nOffset < 0)
            throw new XDRException("AnsGetFriendRankingListByRankingKey.Load() - Invalid value of offset");

        // wrap uses big-endian order by default, the same order DataOutputStream.writeInt uses in
        // the stream Save.
        ByteBuffer inBuffer = ByteBuffer.wrap(bytes);
        inBuffer.position(nOffset);

        if (!bSubMessageFlag)
        {
            if (AnsGetFriendRankingListByRankingKey.nMsgID != inBuffer.getInt())
                throw new XDRException("AnsGetFriendRankingListByRankingKey.Load() - Invalid message identifier");
        }

        // AnsHeader header;
        Serializer.LoadMessage(inBuffer, header);

        // int gameNo;
        gameNo = Serializer.LoadInt(inBuffer);

        // RankingItem memberRanking 
        Serializer.LoadMessage(inBuffer, memberRanking);

        // RankingItem rankingList 
        rankingList.clear();
        int nCount;
        // The count read here drives the loop; zero or a negative value leaves rankingList empty
        // after the clear above.
        nCount = Serializer.LoadInt(inBuffer);
        for (int i = 0; i < nCount; i++)
        {
            RankingItem objElement = new RankingItem();
            Serializer.LoadMessage(inBuffer, objElement);
            rankingList.addElement(objElement);
        }

        // Returns bytes consumed from nOffset, e.g. starting at 0 and ending at position 120 gives
        // 120.
        return inBuffer.position() - nOffset;
    }

    /**
     * Reads the same field order as the array Load but returns nothing; the stream is left just
     * past the last list entry.
     */
    public void Load(InputStream inputStream) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(inputStream);

	    if (!bSubMessageFlag)
	    {
            if(AnsGetFriendRankingListByRankingKey.nMsgID != dis.readInt()) 
                throw new XDRException("AnsGetFriendRankingListByRankingKey.Load() - Invalid message identifier");
	    }

        // AnsHeader header;
	    Serializer.LoadMessage(dis, header);

	    // int gameNo;
	    gameNo = Serializer.LoadInt(dis);

	    // RankingItem memberRanking 
	    Serializer.LoadMessage(dis, memberRanking);

	    // RankingItem rankingList 
	    rankingList.clear();
	    int nCount;
	    nCount = Serializer.LoadInt(dis);
        for (int i = 0; i < nCount; i++)
        {
             RankingItem objElement = new RankingItem();
             Serializer.LoadMessage(dis, objElement);
             rankingList.addElement(objElement);
       }
    }

    /**
     * Writes each field in the sizing order; an element that is not an IMessage throws after
     * earlier fields have already reached the stream.
     */
    public void Save(OutputStream outputStream) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(outputStream);

        if (!bSubMessageFlag)
            dos.writeInt(AnsGetFriendRankingListByRankingKey.nMsgID);

        // AnsHeader header;
        Serializer.SaveMessage(dos, header);

        // int gameNo;
        Serializer.SaveInt(dos, gameNo);

        // RankingItem memberRanking 
        Serializer.SaveMessage(dos, memberRanking);

        // RankingItem rankingList 
        Serializer.SaveInt(dos, rankingList.size());
        for (int i = 0; i < rankingList.size(); i++)
        {
            Object objElement = rankingList.elementAt(i);
            if (objElement instanceof IMessage)
                Serializer.SaveMessage(dos, (IMessage)objElement);
            else
            	throw new XDRException("AnsGetFriendRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    }

    public byte[] Save() throws IOException, XDRException
    {
        // Buffer sized by GetMaxLength and filled through a ByteBuffer in the same order as the
        // stream Save.
        byte[] bytesNewData = new byte[GetMaxLength()];
        ByteBuffer outBuffer = ByteBuffer.wrap(bytesNewData);

        if (!bSubMessageFlag)
            outBuffer.putInt(AnsGetFriendRankingListByRankingKey.nMsgID);
        
        // AnsHeader header;
        Serializer.SaveMessage(outBuffer, header);

        // int gameNo;
        Serializer.SaveInt(outBuffer, gameNo);

        // RankingItem memberRanking 
        Serializer.SaveMessage(outBuffer, memberRanking);

        // RankingItem rankingList 
        Serializer.SaveInt(outBuffer, rankingList.size());
        for (int i = 0; i < rankingList.size(); i++)
        {
            Object objElement = rankingList.elementAt(i);
            if (objElement instanceof IMessage)
                Serializer.SaveMessage(outBuffer, (IMessage)objElement);
            else
            	throw new XDRException("AnsGetFriendRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        byte[] bytesSource;
        // Trims only when the write position falls short of the allocated length, e.g. 80
        // allocated and 76 written returns a 76-byte copy.
        if (outBuffer.position() != bytesNewData.length)
        {
            bytesSource = bytesNewData;

            bytesNewData = new byte[outBuffer.position()];
            System.arraycopy(bytesSource, 0, bytesNewData, 0, outBuffer.position());
        }

        return  bytesNewData;
    }

    /**
     * Affects sizing, loading and saving, so set it before calling any of them.
     */
    public void SetSubMessageFlag(boolean bValue)
    {
	    bSubMessageFlag = bValue;
    }

}
