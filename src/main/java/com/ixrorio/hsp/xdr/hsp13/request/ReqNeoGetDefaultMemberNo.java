/*
 * Encodes and decodes a request holding a header, one int and four strings, preceded by a 4-byte
 * identifier unless the sub-message flag is set. The two length methods, both Load overloads and
 * both Save overloads must list the fields in the same order for the encoded form to read back
 * correctly. Save() allocates from GetMaxLength and trims to the bytes written.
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

public class ReqNeoGetDefaultMemberNo implements IMessage
{
    /**
     * Written ahead of the fields and checked on load while the sub-message flag is false; any
     * other leading int makes Load throw.
     */
    public static final int nMsgID = 0x2e2f26a;
    
    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public int gameNo;
    public String machineID;
    public String mac;
    public String udid;
    /**
     * Governs only the leading identifier: when true it is skipped in the lengths, in Save and in
     * Load, so writer and reader must match.
     */
    private boolean bSubMessageFlag = false;

    public ReqNeoGetDefaultMemberNo()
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
        nLength += Serializer.GetStringLength(serviceDomain, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringLength(machineID, "");
        nLength += Serializer.GetStringLength(mac, "");
        nLength += Serializer.GetStringLength(udid, "");
        return nLength;
    }

    /**
     * Upper bound for Save()'s array. The four strings use Serializer's max-length measure; the
     * int and header use the same measures as GetLength.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if( bSubMessageFlag == false )
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(serviceDomain, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringMaxLength(machineID, "");
        nLength += Serializer.GetStringMaxLength(mac, "");
        nLength += Serializer.GetStringMaxLength(udid, "");
        return nLength;
    }

    public String GetName()
    {
        return "ReqNeoGetDefaultMemberNo";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Returns how far the buffer position advanced from offset, for example 12 to 77 gives 65. An
     * offset outside 0 to length-1 throws XDRException first.
     */
    public int Load( byte[] pBuffer, int offset ) throws java.io.IOException, XDRException
    {
        if( offset >= pBuffer.length || offset < 0 )
        {
            throw new XDRException("ReqNeoGetDefaultMemberNo.Load() - Invalid value of offset");
        }
        ByteBuffer bb = ByteBuffer.wrap(pBuffer);
        bb.position(offset);

        // getInt consumes 4 bytes. A wrong identifier throws before the header or any field is
        // read, leaving the object unchanged.
        if( bSubMessageFlag == false )
            if( nMsgID != bb.getInt() )
                throw new XDRException("ReqNeoGetDefaultMemberNo.Load() - Invalid message identifier");
        Serializer.LoadMessage(bb, header);
        serviceDomain = Serializer.LoadString(bb, "");
        gameNo = Serializer.LoadInt(bb);
        machineID = Serializer.LoadString(bb, "");
        mac = Serializer.LoadString(bb, "");
        udid = Serializer.LoadString(bb, "");
        return bb.position()-offset;
    }

    /**
     * Stream version of Load with the same field order. readInt raises EOFException if the stream
     * ends first, and the stream stays open.
     */
    public void Load( InputStream in ) throws java.io.IOException, XDRException
    {
        DataInputStream din = new DataInputStream(in);
        if( bSubMessageFlag == false )
            if( nMsgID != din.readInt() )
                throw new XDRException("ReqNeoGetDefaultMemberNo.Load() - Invalid message identifier");
        Serializer.LoadMessage(din, header);
        serviceDomain = Serializer.LoadString(din, "");
        gameNo = Serializer.LoadInt(din);
        machineID = Serializer.LoadString(din, "");
        mac = Serializer.LoadString(din, "");
        udid = Serializer.LoadString(din, "");
    }

    public void Save( OutputStream out ) throws java.io.IOException, XDRException
    {
        DataOutputStream dout = new DataOutputStream(out);
        if( bSubMessageFlag == false )
            dout.writeInt(nMsgID);
        Serializer.SaveMessage(dout, header);
        Serializer.SaveString(dout, serviceDomain, "");
        Serializer.SaveInt(dout, gameNo);
        Serializer.SaveString(dout, machineID, "");
        Serializer.SaveString(dout, mac, "");
        Serializer.SaveString(dout, udid, "");
    }

    /**
     * Writes into a GetMaxLength-sized array, then returns either that array, if it was filled
     * exactly, or an exact-size copy of the written prefix. For example, a bound of 90 with 48
     * written returns 48 bytes.
     */
    public byte[] Save() throws java.io.IOException, XDRException
    {
        byte[] pBuffer = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(pBuffer);
        ByteBuffer bb2 = null;

        if( bSubMessageFlag == false )
            bb.putInt(nMsgID);
        Serializer.SaveMessage(bb, header);
        Serializer.SaveString(bb, serviceDomain, "");
        Serializer.SaveInt(bb, gameNo);
        Serializer.SaveString(bb, machineID, "");
        Serializer.SaveString(bb, mac, "");
        Serializer.SaveString(bb, udid, "");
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
