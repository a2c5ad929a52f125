/*
 * Encodes and decodes a short request made of a header, a long member number, two strings and a
 * boolean, preceded by a 4-byte identifier unless the sub-message flag is set. The length methods,
 * both Load overloads and both Save overloads walk the fields in the same order, so any new field
 * must be added at the same place in all six.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ReqNeoCheckAuthTicket implements IMessage
{
    /**
     * Compared against the first int read by each Load while the sub-message flag is false; data
     * written under any other value is rejected.
     */
    public static final int nMsgID = 0xbfd646a;
    
    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public String clientId;
    public String AccessToken;
    public boolean setProfile;
    /**
     * Controls only whether the identifier is counted, written and expected. Both ends of a
     * transfer must agree on its value.
     */
    private boolean bSubMessageFlag = false;

    public ReqNeoCheckAuthTicket()
    {
    }

    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if( bSubMessageFlag == false )
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringLength(clientId, "");
        nLength += Serializer.GetStringLength(AccessToken, "");
        nLength += Serializer.GetBooleanLength(setProfile);
        return nLength;
    }

    /**
     * Gives the array size used by Save(). Only the two strings use the max-length measure; the
     * long, the boolean and the header are measured as in GetLength.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if( bSubMessageFlag == false )
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringMaxLength(clientId, "");
        nLength += Serializer.GetStringMaxLength(AccessToken, "");
        nLength += Serializer.GetBooleanLength(setProfile);
        return nLength;
    }

    public String GetName()
    {
        return "ReqNeoCheckAuthTicket";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Returns the number of bytes consumed from offset. An offset below zero, or at or beyond the
     * array's end, is rejected with XDRException before anything is read.
     */
    public int Load( byte[] pBuffer, int offset ) throws java.io.IOException, XDRException
    {
        if( offset >= pBuffer.length || offset < 0 )
        {
            throw new XDRException("ReqNeoCheckAuthTicket.Load() - Invalid value of offset");
        }
        ByteBuffer bb = ByteBuffer.wrap(pBuffer);
        bb.position(offset);

        if( bSubMessageFlag == false )
            if( nMsgID != bb.getInt() )
                throw new XDRException("ReqNeoCheckAuthTicket.Load() - Invalid message identifier");
        // The header is filled in place, then each scalar and string is assigned in turn, so a
        // failure midway leaves earlier fields overwritten.
        Serializer.LoadMessage(bb, header);
        memberNo = Serializer.LoadLong(bb);
        clientId = Serializer.LoadString(bb, "");
        AccessToken = Serializer.LoadString(bb, "");
        setProfile = Serializer.LoadBoolean(bb);
        return bb.position()-offset;
    }

    /**
     * Stream form of Load: reads the same sequence but cannot report how many bytes it consumed,
     * and leaves the stream open.
     */
    public void Load( InputStream in ) throws java.io.IOException, XDRException
    {
        DataInputStream din = new DataInputStream(in);
        if( bSubMessageFlag == false )
            if( nMsgID != din.readInt() )
                throw new XDRException("ReqNeoCheckAuthTicket.Load() - Invalid message identifier");
        Serializer.LoadMessage(din, header);
        memberNo = Serializer.LoadLong(din);
        clientId = Serializer.LoadString(din, "");
        AccessToken = Serializer.LoadString(din, "");
        setProfile = Serializer.LoadBoolean(din);
    }

    public void Save( OutputStream out ) throws java.io.IOException, XDRException
    {
        DataOutputStream dout = new DataOutputStream(out);
        if( bSubMessageFlag == false )
            dout.writeInt(nMsgID);
        Serializer.SaveMessage(dout, header);
        Serializer.SaveLong(dout, memberNo);
        Serializer.SaveString(dout, clientId, "");
        Serializer.SaveString(dout, AccessToken, "");
        Serializer.SaveBoolean(dout, setProfile);
    }

    /**
     * Writes into a scratch array of GetMaxLength bytes, then trims it to the written position.
     * For example, a bound of 80 with 52 bytes used returns a 52-byte copy.
     */
    public byte[] Save() throws java.io.IOException, XDRException
    {
        byte[] pBuffer = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(pBuffer);
        ByteBuffer bb2 = null;

        if( bSubMessageFlag == false )
            bb.putInt(nMsgID);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveLong(bb, memberNo);
        Serializer.SaveString(bb, clientId, "");
        Serializer.SaveString(bb, AccessToken, "");
        Serializer.SaveBoolean(bb, setProfile);
        if( bb.position() != pBuffer.length )
        {
            bb2 = ByteBuffer.allocate(bb.position());
            System.arraycopy(pBuffer, 0, bb2.array(), 0, bb.position());
            bb = bb2; bb2 = null;
            bb2 = ByteBuffer.wrap(bb.array());
            bb = bb2; bb2 = null;
        }
        return bb.array();
    }

    public void SetSubMessageFlag( boolean bFlag )
    {
        bSubMessageFlag = bFlag;
    }

}
