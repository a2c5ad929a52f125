/*
 * Encodes and decodes a request whose only content is a request header, preceded by the message
 * identifier unless the sub-message flag is set. Both length methods produce the same sum, both
 * Load overloads read identifier then header, and both Save overloads write them in that order.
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

public class ReqSetOffline implements IMessage {
    /**
     * The layout here is just a header, so this value is the only part of the bytes that separates
     * this request from other header-only requests such as ReqSetOnline.
     */
    public static final int nMsgID = 125478970;
    public ReqHeader        header = new ReqHeader();
    
    
    // Others
    private boolean bSubMessageFlag = false;
    
    
    public ReqSetOffline() {
    }
    
    /**
     * With the flag set, only the header is written or read, leaving nothing in the bytes that
     * identifies the request type.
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
     * Identical to GetLength, since the header is measured by the same call in both.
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
        return "ReqSetOffline";
    }
    
    
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
    
    
    
    /**
     * Returns bytes consumed from offset: the identifier's four bytes plus the header, or the
     * header alone for a sub-message.
     */
    public int Load(byte[] data, int offset) throws IOException, XDRException {
        
        // Prepare buffer
        if (offset >= data.length || offset < 0)
            throw new XDRException("ReqSetOffline.Load() - Invalid value of offset");
        
        ByteBuffer  bb = ByteBuffer.wrap(data);
        ((Buffer) bb).position(offset);

        // Check message id
        if (!bSubMessageFlag && nMsgID != bb.getInt())
            throw new XDRException("ReqSetOffline.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(bb, header);
        
        return bb.position() - offset;
    }
    
    
    /**
     * Stream counterpart with no byte count; a stream ending inside the identifier raises
     * EOFException from readInt.
     */
    public void Load(InputStream is) throws IOException, XDRException {
        
        // Prepare stream
        DataInputStream ds = new DataInputStream(is);
        
        // Check message id
        if (!bSubMessageFlag && nMsgID != ds.readInt())
            throw new XDRException("ReqSetOffline.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(ds, header);
        
    }
    
    
    public void Save(OutputStream os) throws IOException, XDRException {
        
        DataOutputStream    ds = new DataOutputStream(os);
        
        // Save message id
        if (!bSubMessageFlag)
            ds.writeInt(nMsgID);
        
        Serializer.SaveMessage(ds, header);
        
    }
    

    /**
     * Allocates GetMaxLength bytes; the copy below runs only if fewer were written.
     */
    public byte[] Save() throws IOException, XDRException {
        
        // Prepare buffer
        byte[]  data = new byte[GetMaxLength()];
        ByteBuffer  bb = ByteBuffer.wrap(data);
        
        // Save message id
        if (!bSubMessageFlag)
            bb.putInt(nMsgID);
            
        Serializer.SaveMessage(bb, header);
        
        byte[] result;
        
        if (bb.position() != data.length) {
            result = new byte[bb.position()];
            System.arraycopy(data, 0, result, 0, bb.position());
        } else
            result = data;
        
        return result;
    }
    
}
