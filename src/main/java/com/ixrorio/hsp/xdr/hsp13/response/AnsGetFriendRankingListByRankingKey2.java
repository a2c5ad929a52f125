/*
 * Converts an answer of AnsHeader, int gameNo, one RankingItem in memberRanking and a counted
 * RankingItem list to and from bytes through the XDR Serializer; the layout matches
 * AnsGetFriendRankingListByRankingKey, and only the message ID tells them apart. GetLength and
 * GetMaxLength size it, the Save methods write it and the Load methods read it, each in that field
 * order after an optional ID. The sub-message flag decides whether that ID is present, and both
 * ends must agree on it.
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

public class AnsGetFriendRankingListByRankingKey2 implements IMessage
{
    /**
     * When true, the ID int is neither counted, read nor written; a mismatch with the writer
     * shifts everything read by that int.
     */
    private boolean bSubMessageFlag = false;

    /**
     * The only layout difference from AnsGetFriendRankingListByRankingKey; Load throws if the
     * first int read differs from it.
     */
    public static final int nMsgID = 103896458;

    public AnsHeader header = new AnsHeader();
    /**
     * A plain int, sized, read and written as one Serializer int directly after the header.
     */
    public int gameNo;
    public RankingItem memberRanking = new RankingItem();
    /**
     * Load fills this with new RankingItem objects; saving and sizing accept any IMessage element
     * and throw XDRException on others.
     */
    public java.util.Vector rankingList = new java.util.Vector();

    public AnsGetFriendRankingListByRankingKey2()
    {
    }

    public int GetID()
    {
        return AnsGetFriendRankingListByRankingKey2.nMsgID;
    }

    public String GetName()
    {
        return "AnsGetFriendRankingListByRankingKey2";
    }

    public boolean GetSubMessageFlag()
    {
        return  bSubMessageFlag;
    }

    /**
     * Totals the parts in write order, with a fixed 4 for the list count, so an empty list still
     * adds 4 after memberRanking.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        // Message Identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(AnsGetFriendRankingListByRankingKey2.nMsgID);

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
            	throw new XDRException("AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        return  nLength;
    }

    /**
     * Same total as GetLength; Save() relies on it for the buffer size, so layout changes belong
     * in both.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        // Message Identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(AnsGetFriendRankingListByRankingKey2.nMsgID);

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
            	throw new XDRException("AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        return  nLength;
    }

    public int Load(byte[] bytes, int nOffset) throws IOException, XDRException
    {
        // The offset must lie inside the array; bytes.length itself is refused, so at least one
        // byte must follow it.
        if (nOffset >= bytes.length || nOffset < 0)
            throw new XDRException("AnsGetFriendRankingListByRankingKey2.Load() - Invalid value of offset");

        ByteBuffer inBuffer = ByteBuffer.wrap(bytes);
        inBuffer.position(nOffset);

        if (!bSubMessageFlag)
        {
            // getInt reads four bytes at nOffset and advances past them, so the header load starts
            // right after the ID.
            if (AnsGetFriendRankingListByRankingKey2.nMsgID != inBuffer.getInt())
                throw new XDRException("AnsGetFriendRankingListByRankingKey2.Load() - Invalid message identifier");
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
        // Old entries were cleared just above; a count of zero or less runs no iterations and
        // leaves the list empty.
        nCount = Serializer.LoadInt(inBuffer);
        for (int i = 0; i < nCount; i++)
        {
            // A new RankingItem per entry, so each list element is separate from memberRanking and
            // from the others.
            RankingItem objElement = new RankingItem();
            Serializer.LoadMessage(inBuffer, objElement);
            rankingList.addElement(objElement);
        }

        // Bytes used: offset 12 and final position 100 give 88.
        return inBuffer.position() - nOffset;
    }

    /**
     * Stream form of the array Load: same field order, no offset check, nothing returned, and the
     * stream ends up just past the last entry.
     */
    public void Load(InputStream inputStream) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(inputStream);

	    if (!bSubMessageFlag)
	    {
            if(AnsGetFriendRankingListByRankingKey2.nMsgID != dis.readInt()) 
                throw new XDRException("AnsGetFriendRankingListByRankingKey2.Load() - Invalid message identifier");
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
     * DataOutputStream.writeInt writes the ID big-endian, matching ByteBuffer's default order in
     * the array Load.
     */
    public void Save(OutputStream outputStream) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(outputStream);

        if (!bSubMessageFlag)
            dos.writeInt(AnsGetFriendRankingListByRankingKey2.nMsgID);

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
            	throw new XDRException("AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    }

    public byte[] Save() throws IOException, XDRException
    {
        // Allocates from GetMaxLength and writes the fields into it in the same order as the
        // stream Save.
        byte[] bytesNewData = new byte[GetMaxLength()];
        ByteBuffer outBuffer = ByteBuffer.wrap(bytesNewData);

        if (!bSubMessageFlag)
            outBuffer.putInt(AnsGetFriendRankingListByRankingKey2.nMsgID);
        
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
            	throw new XDRException("AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        byte[] bytesSource;
        // When the write position differs from the allocation, only the written prefix is copied
        // out; e.g. 64 allocated and 60 written returns 60 bytes.
        if (outBuffer.position() != bytesNewData.length)
        {
            bytesSource = bytesNewData;

            bytesNewData = new byte[outBuffer.position()];
            System.arraycopy(bytesSource, 0, bytesNewData, 0, outBuffer.position());
        }

        return  bytesNewData;
    }

    /**
     * Set this before any sizing, loading or saving, since all three read it.
     */
    public void SetSubMessageFlag(boolean bValue)
    {
	    bSubMessageFlag = bValue;
    }

}
