/*
 * Holds a request made of a header, a promotion id and a member number, and turns it into bytes
 * and back through either streams or a byte array. Every path uses the same field order: an
 * optional four-byte message id, the header, the int, then the long. The sub-message flag is read
 * by every load, save and length method and decides whether that id is present. Writer and reader
 * must therefore set it the same way before any call.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqDeletePromotionRecord implements IMessage
{
    /**
     * The first four bytes of a standalone message. Loading compares them with this value and
     * throws if they differ, so bytes of another message type are rejected before any field is
     * read.
     */
    public final static int nMsgID = 0xeb096ca;
    
    public ReqHeader header = new ReqHeader();
    
    public int promotionId;
    public long memberNo;

    /**
     * When true, the id is left out of saves, loads and both length sums, and the message starts
     * directly with the header.
     */
    private boolean bSubMessageFlag = false; 
        
    public ReqDeletePromotionRecord()
    {
    
    }

    public void Load(InputStream src) throws IOException, XDRException
    {
        DataInputStream sin = new DataInputStream(src);
        if (!bSubMessageFlag && (nMsgID != sin.readInt()))
            throw new XDRException("ReqDeletePromotionRecord.Load() - Invalid message identifier");
        Serializer.LoadMessage(sin,header);
        promotionId = Serializer.LoadInt(sin);
        memberNo = Serializer.LoadLong(sin);
    }
    public void Save(OutputStream out) throws IOException, XDRException
    {
        DataOutputStream sout = new DataOutputStream(out);
        if (!bSubMessageFlag)
            sout.writeInt(nMsgID);
        Serializer.SaveMessage(sout,header);
        Serializer.SaveInt(sout,promotionId);
        Serializer.SaveLong(sout,memberNo);
    }

    public byte[] Save() throws IOException, XDRException
    {
        // Allocates GetMaxLength bytes and writes into them. If fewer bytes were written, it
        // returns a trimmed copy: for a 30-byte buffer with position 24, it copies and returns 24
        // bytes.
        byte[] dst = new byte[GetMaxLength()];
        ByteBuffer sout = ByteBuffer.wrap(dst);
        if (!bSubMessageFlag)
            sout.putInt(nMsgID);
        Serializer.SaveMessage(sout,header);
        Serializer.SaveInt(sout,promotionId);
        Serializer.SaveLong(sout,memberNo);
        if (sout.position() != dst.length)
        {
            byte[] tmp = new byte[sout.position()];
            System.arraycopy(dst, 0, tmp, 0, sout.position());
            return tmp;
        }
        else
            return dst;
    }

    public int Load(byte[] src, int offset) throws IOException, XDRException
    {
        // Requires 0 <= offset < src.length. An empty array therefore always fails here, because
        // any offset is at least its length of zero.
        if ((offset >= src.length) || (offset < 0))
            throw new XDRException("ReqDeletePromotionRecord.Load() - Invalid value of offset");
        ByteBuffer sin = ByteBuffer.wrap(src);
        ((Buffer) sin).position(offset);
        if (!bSubMessageFlag && (nMsgID != sin.getInt()))
            throw new XDRException("ReqDeletePromotionRecord.Load() - Invalid message identifier");
        Serializer.LoadMessage(sin,header);
        promotionId = Serializer.LoadInt(sin);
        memberNo = Serializer.LoadLong(sin);
        // Returns the number of bytes consumed, so a caller can advance past this message. If
        // reading starts at offset 10 and ends at position 38, it returns 28.
        return sin.position()-offset;
    }   

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqDeletePromotionRecord";
    }
    
    public int GetMaxLength() throws XDRException
    {
        // Sums the same parts that Save writes. The id counts only when the flag is false.
        int nSz = !bSubMessageFlag? Serializer.GetIntLength(nMsgID) : 0;
        nSz+=Serializer.GetMessageLength(header);
        nSz+=Serializer.GetIntLength(promotionId);
        nSz+=Serializer.GetLongLength(memberNo);
        return nSz;
    }
    
    public int GetLength() throws XDRException
    {
        int nSz = !bSubMessageFlag? Serializer.GetIntLength(nMsgID) : 0;
        nSz+=Serializer.GetMessageLength(header);
        nSz+=Serializer.GetIntLength(promotionId);
        nSz+=Serializer.GetLongLength(memberNo);
        return nSz;
    }
    
    public void SetSubMessageFlag(boolean bSubMessage)
    {
        this.bSubMessageFlag = bSubMessage;
    }
        
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
