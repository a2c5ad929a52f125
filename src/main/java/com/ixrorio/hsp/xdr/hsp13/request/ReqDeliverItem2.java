/*
 * Holds an item-delivery request: a header, two member numbers, a game number, a quantity and nine
 * strings, the last one being itemGiveInfo. The fields can be written or read through a stream or
 * a byte array. Load, Save and both length methods all handle the fields in one fixed order, so
 * any change to one must be repeated in all four. The sub-message flag controls whether a
 * four-byte id comes before the header, and writer and reader must agree on it. Save() fills a
 * buffer sized by GetMaxLength and returns a trimmed copy when fewer bytes were used.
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

public class ReqDeliverItem2 implements IMessage
{
    /**
     * Checked against the first four bytes on load unless the flag is set. A mismatch throws
     * before the header is touched.
     */
    public final static int nMsgID = 0xc12ef1a;
    
    public ReqHeader header = new ReqHeader();
    
    public long memberNo;
    public long sentMemberNo;
    public int gameNo;
    public String itemId;
    public String itemName;
    public int quantity;
    public String duplicateUseCode;
    public String requestKey;
    public String requestReasonCode;
    public String requestReasonDetail;
    public String requestIp;
    public String managerEmployeeNumber;
    /**
     * Comes last in every field order, after managerEmployeeNumber. A reader that stops before it
     * will leave its bytes unread.
     */
    public String itemGiveInfo;

    /**
     * When true, the id is skipped in all loads, saves and length sums, so the layout begins at
     * the header.
     */
    private boolean bSubMessageFlag = false; 
        
    public ReqDeliverItem2()
    {
    
    }

    public void Load(InputStream src) throws IOException, XDRException
    {
        DataInputStream sin = new DataInputStream(src);
        // The short-circuit means the id is read only for standalone messages. If the flag is set,
        // the header is the first thing read.
        if (!bSubMessageFlag && (nMsgID != sin.readInt()))
            throw new XDRException("ReqDeliverItem2.Load() - Invalid message identifier");
        // The header is read by the Serializer before any of this class's own fields. Its length
        // is counted in both length methods.
        Serializer.LoadMessage(sin,header);
        memberNo = Serializer.LoadLong(sin);
        sentMemberNo = Serializer.LoadLong(sin);
        gameNo = Serializer.LoadInt(sin);
        itemId = Serializer.LoadString(sin,"");
        itemName = Serializer.LoadString(sin,"");
        quantity = Serializer.LoadInt(sin);
        duplicateUseCode = Serializer.LoadString(sin,"");
        requestKey = Serializer.LoadString(sin,"");
        requestReasonCode = Serializer.LoadString(sin,"");
        requestReasonDetail = Serializer.LoadString(sin,"");
        requestIp = Serializer.LoadString(sin,"");
        managerEmployeeNumber = Serializer.LoadString(sin,"");
        itemGiveInfo = Serializer.LoadString(sin,"");
    }
    public void Save(OutputStream out) throws IOException, XDRException
    {
        // The DataOutputStream is not flushed or closed here, so the caller keeps ownership of out
        // and decides when to flush it.
        DataOutputStream sout = new DataOutputStream(out);
        if (!bSubMessageFlag)
            sout.writeInt(nMsgID);
        Serializer.SaveMessage(sout,header);
        Serializer.SaveLong(sout,memberNo);
        Serializer.SaveLong(sout,sentMemberNo);
        Serializer.SaveInt(sout,gameNo);
        Serializer.SaveString(sout,itemId,"");
        Serializer.SaveString(sout,itemName,"");
        Serializer.SaveInt(sout,quantity);
        Serializer.SaveString(sout,duplicateUseCode,"");
        Serializer.SaveString(sout,requestKey,"");
        Serializer.SaveString(sout,requestReasonCode,"");
        Serializer.SaveString(sout,requestReasonDetail,"");
        Serializer.SaveString(sout,requestIp,"");
        Serializer.SaveString(sout,managerEmployeeNumber,"");
        Serializer.SaveString(sout,itemGiveInfo,"");
    }

    public byte[] Save() throws IOException, XDRException
    {
        // Allocation relies on GetMaxLength being at least the bytes actually written. The trim
        // below then removes any unused tail.
        byte[] dst = new byte[GetMaxLength()];
        ByteBuffer sout = ByteBuffer.wrap(dst);
        if (!bSubMessageFlag)
            sout.putInt(nMsgID);
        Serializer.SaveMessage(sout,header);
        Serializer.SaveLong(sout,memberNo);
        Serializer.SaveLong(sout,sentMemberNo);
        Serializer.SaveInt(sout,gameNo);
        Serializer.SaveString(sout,itemId,"");
        Serializer.SaveString(sout,itemName,"");
        Serializer.SaveInt(sout,quantity);
        Serializer.SaveString(sout,duplicateUseCode,"");
        Serializer.SaveString(sout,requestKey,"");
        Serializer.SaveString(sout,requestReasonCode,"");
        Serializer.SaveString(sout,requestReasonDetail,"");
        Serializer.SaveString(sout,requestIp,"");
        Serializer.SaveString(sout,managerEmployeeNumber,"");
        Serializer.SaveString(sout,itemGiveInfo,"");
        // For example, a buffer of 240 bytes that ends at position 180 becomes a new 180-byte
        // array. An exact fit returns dst itself.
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
        // Accepts only 0 <= offset < src.length. Every offset fails on an empty array.
        if ((offset >= src.length) || (offset < 0))
            throw new XDRException("ReqDeliverItem2.Load() - Invalid value of offset");
        ByteBuffer sin = ByteBuffer.wrap(src);
        ((Buffer) sin).position(offset);
        // Starting at offset lets several messages share one array. The id check uses the four
        // bytes at that position.
        if (!bSubMessageFlag && (nMsgID != sin.getInt()))
            throw new XDRException("ReqDeliverItem2.Load() - Invalid message identifier");
        Serializer.LoadMessage(sin,header);
        memberNo = Serializer.LoadLong(sin);
        sentMemberNo = Serializer.LoadLong(sin);
        gameNo = Serializer.LoadInt(sin);
        itemId = Serializer.LoadString(sin,"");
        itemName = Serializer.LoadString(sin,"");
        quantity = Serializer.LoadInt(sin);
        duplicateUseCode = Serializer.LoadString(sin,"");
        requestKey = Serializer.LoadString(sin,"");
        requestReasonCode = Serializer.LoadString(sin,"");
        requestReasonDetail = Serializer.LoadString(sin,"");
        requestIp = Serializer.LoadString(sin,"");
        managerEmployeeNumber = Serializer.LoadString(sin,"");
        itemGiveInfo = Serializer.LoadString(sin,"");
        // Returns the bytes read from offset: a message starting at 16 and ending at position 116
        // returns 100.
        return sin.position()-offset;
    }   

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqDeliverItem2";
    }
    
    public int GetMaxLength() throws XDRException
    {
        // The sum follows Save's order and uses GetStringMaxLength for each of the nine strings.
        // The total is the buffer size Save() allocates.
        int nSz = !bSubMessageFlag? Serializer.GetIntLength(nMsgID) : 0;
        nSz+=Serializer.GetMessageLength(header);
        nSz+=Serializer.GetLongLength(memberNo);
        nSz+=Serializer.GetLongLength(sentMemberNo);
        nSz+=Serializer.GetIntLength(gameNo);
        nSz+=Serializer.GetStringMaxLength(itemId, "");
        nSz+=Serializer.GetStringMaxLength(itemName, "");
        nSz+=Serializer.GetIntLength(quantity);
        nSz+=Serializer.GetStringMaxLength(duplicateUseCode, "");
        nSz+=Serializer.GetStringMaxLength(requestKey, "");
        nSz+=Serializer.GetStringMaxLength(requestReasonCode, "");
        nSz+=Serializer.GetStringMaxLength(requestReasonDetail, "");
        nSz+=Serializer.GetStringMaxLength(requestIp, "");
        nSz+=Serializer.GetStringMaxLength(managerEmployeeNumber, "");
        nSz+=Serializer.GetStringMaxLength(itemGiveInfo, "");
        return nSz;
    }
    
    public int GetLength() throws XDRException
    {
        // Mirrors GetMaxLength term for term, but uses GetStringLength for each string.
        int nSz = !bSubMessageFlag? Serializer.GetIntLength(nMsgID) : 0;
        nSz+=Serializer.GetMessageLength(header);
        nSz+=Serializer.GetLongLength(memberNo);
        nSz+=Serializer.GetLongLength(sentMemberNo);
        nSz+=Serializer.GetIntLength(gameNo);
        nSz+=Serializer.GetStringLength(itemId, "");
        nSz+=Serializer.GetStringLength(itemName, "");
        nSz+=Serializer.GetIntLength(quantity);
        nSz+=Serializer.GetStringLength(duplicateUseCode, "");
        nSz+=Serializer.GetStringLength(requestKey, "");
        nSz+=Serializer.GetStringLength(requestReasonCode, "");
        nSz+=Serializer.GetStringLength(requestReasonDetail, "");
        nSz+=Serializer.GetStringLength(requestIp, "");
        nSz+=Serializer.GetStringLength(managerEmployeeNumber, "");
        nSz+=Serializer.GetStringLength(itemGiveInfo, "");
        return nSz;
    }
    
    /**
     * Changes the layout every other method reads or writes. Set it before serializing, and
     * identically on both ends.
     */
    public void SetSubMessageFlag(boolean bSubMessage)
    {
        this.bSubMessageFlag = bSubMessage;
    }
        
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
