/*
 * Encodes and decodes a request holding a header, a member number and two strings for the XDR
 * Serializer. The byte layout is the message identifier, left out when the sub-message flag is
 * set, then header, memberNo, idpCode and idpId. GetLength, GetMaxLength, both Load overloads and
 * both Save overloads walk that same order, so a field change must be made in all six. Save()
 * sizes its buffer from GetMaxLength and trims the result to what was written.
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

public class ReqSetIdpId implements IMessage {
    /**
     * Written first and compared on load; any other leading value makes Load throw XDRException
     * instead of decoding foreign bytes as this request.
     */
    public static final int nMsgID = 254114698;
    public ReqHeader        header = new ReqHeader();
    
    // Parameters
    public  long            memberNo;
    public  String          idpCode;
    public  String          idpId;
    
    
    // Others
    private boolean bSubMessageFlag = false;
    
    
    public ReqSetIdpId() {
    }
    
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
    
    
    public int GetID() {
        return nMsgID;
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        
        // Add length of message identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        

        // Total length of parameters
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringLength(idpCode, "");
        nLength += Serializer.GetStringLength(idpId, "");
        
        return nLength;
    }
    
    
    /**
     * Upper bound that Save() allocates; it differs from GetLength only in the GetStringMaxLength
     * terms, so the buffer can be larger than the bytes written.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        
        // Add length of message identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        // Total length of parameters
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringMaxLength(idpCode, "");
        nLength += Serializer.GetStringMaxLength(idpId, "");
        
        return nLength;
    }
    

    public String GetName() {
        return "ReqSetIdpId";
    }
    
    
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
    
    
    
    
    /**
     * Decodes from offset, which must lie in 0 to data.length - 1, and returns the bytes consumed;
     * starting at 10 and ending at position 58 returns 48.
     */
    public int Load(byte[] data, int offset) throws IOException, XDRException {
        
        // Prepare buffer
        if (offset >= data.length || offset < 0)
            throw new XDRException("ReqSetIdpId.Load() - Invalid value of offset");
        
        // Wraps the caller's array without copying it; the position is set through Buffer because
        // ByteBuffer's own position(int) override exists only from Java 9, so binding to it would
        // fail on Java 8 when built with a newer JDK.
        ByteBuffer  bb = ByteBuffer.wrap(data);
        ((Buffer) bb).position(offset);

        // Check message id
        if (!bSubMessageFlag && nMsgID != bb.getInt())
            throw new XDRException("ReqSetIdpId.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(bb, header);
        memberNo = Serializer.LoadLong(bb);
        idpCode = Serializer.LoadString(bb, "");
        idpId = Serializer.LoadString(bb, "");
        
        return bb.position() - offset;
    }
    
    
    /**
     * Reads fields in the same order as the array form but returns no count; a stream that ends
     * before the four identifier bytes raises EOFException from readInt.
     */
    public void Load(InputStream is) throws IOException, XDRException {
        
        // Prepare stream
        DataInputStream ds = new DataInputStream(is);
        
        // Check message id
        if (!bSubMessageFlag && nMsgID != ds.readInt())
            throw new XDRException("ReqSetIdpId.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(ds, header);
        memberNo = Serializer.LoadLong(ds);
        idpCode = Serializer.LoadString(ds, "");
        idpId = Serializer.LoadString(ds, "");
        
    }
    
    
    public void Save(OutputStream os) throws IOException, XDRException {
        
        DataOutputStream    ds = new DataOutputStream(os);
        
        // Save message id
        if (!bSubMessageFlag)
            ds.writeInt(nMsgID);
        
        // Header goes before the parameters, as both Load forms expect.
        Serializer.SaveMessage(ds, header);
        Serializer.SaveLong(ds, memberNo);
        Serializer.SaveString(ds, idpCode, "");
        Serializer.SaveString(ds, idpId, "");
        
    }
    

    public byte[] Save() throws IOException, XDRException {
        
        // Prepare buffer
        byte[]  data = new byte[GetMaxLength()];
        ByteBuffer  bb = ByteBuffer.wrap(data);
        
        // Save message id
        if (!bSubMessageFlag)
            bb.putInt(nMsgID);
            
        Serializer.SaveMessage(bb, header);
        Serializer.SaveLong(bb, memberNo);
        Serializer.SaveString(bb, idpCode, "");
        Serializer.SaveString(bb, idpId, "");
        
        byte[] result;
        
        // 70 of 90 bytes written gives a new 70-byte array; a buffer filled exactly is returned
        // itself without copying.
        if (bb.position() != data.length) {
            result = new byte[bb.position()];
            System.arraycopy(data, 0, result, 0, bb.position());
        } else
            result = data;
        
        return result;
    }
    
}
