/*
 * Encodes and decodes a request consisting of a request header alone, with the message identifier
 * in front unless the sub-message flag is set. The byte layout matches ReqSetOffline field for
 * field and only the identifier value differs; the length, Load and Save methods here read and
 * write the same two items in the same order.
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

public class ReqSetOnline implements IMessage {
    /**
     * Compared by Load before the header is read, so unless the flag is set, ReqSetOffline bytes,
     * whose layout is the same, are rejected with XDRException.
     */
    public static final int nMsgID = 167512122;
    public ReqHeader        header = new ReqHeader();
    
    
    // Others
    private boolean bSubMessageFlag = false;
    
    
    public ReqSetOnline() {
    }
    
    /**
     * Setting this on only one of the encoding and decoding objects shifts the layout by the
     * identifier, so Load reads header bytes as the identifier or the reverse.
     */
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
        
        return nLength;
    }
    
    
    /**
     * Same terms as GetLength; there are no strings to measure by maximum.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        
        // Add length of message identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        // Total length of parameters
        nLength += Serializer.GetMessageLength(header);
        
        return nLength;
    }
    

    public String GetName() {
        return "ReqSetOnline";
    }
    
    
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
    
    
    
    /**
     * Negative offsets and offsets at or past data.length fail here with XDRException; position
     * would otherwise throw IllegalArgumentException for a negative one.
     */
    public int Load(byte[] data, int offset) throws IOException, XDRException {
        
        // Prepare buffer
        if (offset >= data.length || offset < 0)
            throw new XDRException("ReqSetOnline.Load() - Invalid value of offset");
        
        ByteBuffer  bb = ByteBuffer.wrap(data);
        ((Buffer) bb).position(offset);

        // Check message id
        if (!bSubMessageFlag && nMsgID != bb.getInt())
            throw new XDRException("ReqSetOnline.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(bb, header);
        
        return bb.position() - offset;
    }
    
    
    /**
     * Same reads as the array form without reporting a count.
     */
    public void Load(InputStream is) throws IOException, XDRException {
        
        // Prepare stream
        DataInputStream ds = new DataInputStream(is);
        
        // Check message id
        if (!bSubMessageFlag && nMsgID != ds.readInt())
            throw new XDRException("ReqSetOnline.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(ds, header);
        
    }
    
    
    /**
     * Writes identifier and header in the order Load reads them.
     */
    public void Save(OutputStream os) throws IOException, XDRException {
        
        DataOutputStream    ds = new DataOutputStream(os);
        
        // Save message id
        if (!bSubMessageFlag)
            ds.writeInt(nMsgID);
        
        Serializer.SaveMessage(ds, header);
        
    }
    

    public byte[] Save() throws IOException, XDRException {
        
        // Prepare buffer
        byte[]  data = new byte[GetMaxLength()];
        ByteBuffer  bb = ByteBuffer.wrap(data);
        
        // Save message id
        if (!bSubMessageFlag)
            bb.putInt(nMsgID);
            
        Serializer.SaveMessage(bb, header);
        
        byte[] result;
        
        // Copies only when the write stopped short of the GetMaxLength allocation; otherwise the
        // buffer is returned as is.
        if (bb.position() != data.length) {
            result = new byte[bb.position()];
            System.arraycopy(data, 0, result, 0, bb.position());
        } else
            result = data;
        
        return result;
    }
    
}
