/*
 * Holds an item-delivery request: a header, two member numbers, a game number, a quantity and
 * eight strings describing the item and the reason and source of the request. The fields can be
 * written or read through a stream or a byte array. All four paths handle the fields in the same
 * order, so adding or moving a field means changing Load, Save, GetMaxLength and GetLength
 * together. The sub-message flag decides whether a four-byte message id comes before the header,
 * and both sides must agree on it. GetMaxLength sizes the array that Save() fills, and the result
 * is then cut down to the bytes actually written.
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

public class ReqDeliverItem implements IMessage
{
    /**
     * Written with writeInt or putInt. Both are big-endian by default, so the stream and array
     * forms put the same four id bytes first.
     */
    public final static int nMsgID = 0x3e8427a;
    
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
     * Shared by every serialization method. When true, the id is neither written nor checked.
     */
    private boolean bSubMessageFlag = false; 
        
    public ReqDeliverItem()
    {
        
    
    }

    public void Load(InputStream src) throws IOException, XDRException
    {
        DataInputStream sin = new DataInputStream(src);
        // Compares the id before anything else. Because of the short-circuit, no bytes are read
        // for the id when the flag is set. A stream that ends early makes readInt throw
        // EOFException.
        if (!bSubMessageFlag && (nMsgID != sin.readInt()))
            throw new XDRException("ReqDeliverItem.Load() - Invalid message identifier");
        // Fields are read in exactly the order Save writes them. The stream form returns no byte
        // count, so a caller cannot tell from this method how far the stream advanced.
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
    }
    public void Save(OutputStream out) throws IOException, XDRException
    {
        DataOutputStream sout = new DataOutputStream(out);
        if (!bSubMessageFlag)
            sout.writeInt(nMsgID);
        Serializer.SaveMessage(sout,header);
        Serializer.SaveLong(sout,memberNo);
        Serializer.SaveLong(sout,sentMemberNo);
        Serializer.SaveInt(sout,gameNo);
        // Every string is passed with the same extra argument here as in the loads and length
        // sums, so encoding and decoding stay symmetric.
        Serializer.SaveString(sout,itemId,"");
        Serializer.SaveString(sout,itemName,"");
        Serializer.SaveInt(sout,quantity);
        Serializer.SaveString(sout,duplicateUseCode,"");
        Serializer.SaveString(sout,requestKey,"");
        Serializer.SaveString(sout,requestReasonCode,"");
        Serializer.SaveString(sout,requestReasonDetail,"");
        Serializer.SaveString(sout,requestIp,"");
        Serializer.SaveString(sout,managerEmployeeNumber,"");
    }

    public byte[] Save() throws IOException, XDRException
    {
        // The buffer is sized by GetMaxLength, which uses the maximum-length string sums. The copy
        // below is made only when fewer bytes were written than allocated.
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
        // For example, a 200-byte buffer that ends at position 150 becomes a new 150-byte array.
        // If all 200 bytes were used, the same array is returned without copying.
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
        // Rejects offsets outside the array, including every offset into an empty array. An offset
        // that leaves fewer than four bytes for the id makes getInt throw
        // BufferUnderflowException.
        if ((offset >= src.length) || (offset < 0))
            throw new XDRException("ReqDeliverItem.Load() - Invalid value of offset");
        ByteBuffer sin = ByteBuffer.wrap(src);
        ((Buffer) sin).position(offset);
        if (!bSubMessageFlag && (nMsgID != sin.getInt()))
            throw new XDRException("ReqDeliverItem.Load() - Invalid message identifier");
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
        // Returns the bytes consumed from offset, which lets a caller step to whatever follows
        // this message in the same array.
        return sin.position()-offset;
    }   

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqDeliverItem";
    }
    
    public int GetMaxLength() throws XDRException
    {
        // Adds the id, header and fixed-width fields, then each string through GetStringMaxLength.
        // The result is the allocation size that Save() uses.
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
        return nSz;
    }
    
    public int GetLength() throws XDRException
    {
        // Same sum as GetMaxLength, except that each string goes through GetStringLength instead
        // of GetStringMaxLength.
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
        return nSz;
    }
    
    /**
     * Must be called before Load or Save. Changing it afterwards changes the expected layout and
     * the lengths.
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
