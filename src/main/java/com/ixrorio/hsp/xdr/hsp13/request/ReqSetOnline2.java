/*
 * Encodes and decodes a request carrying a request header plus one string, extraDataInfo. The
 * layout is the optional message identifier, then header, then the string, and GetLength,
 * GetMaxLength, both Load overloads and both Save overloads follow it. As the string's encoded
 * size can vary, GetMaxLength supplies the bound Save() allocates, and Save() trims the array to
 * the bytes written.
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

public class ReqSetOnline2 implements IMessage {
    /**
     * Differs from ReqSetOnline's identifier, which is how Load tells the two apart when the flag
     * is unset.
     */
    public static final int nMsgID = 41378762;
    public ReqHeader        header = new ReqHeader();
    
    // Parameters
    public  String          extraDataInfo;
    
    
    // Others
    private boolean bSubMessageFlag = false;
    
    
    public ReqSetOnline2() {
    }
    
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
    
    
    public int GetID() {
        return nMsgID;
    }

    /**
     * Exact size for the string as it is now; Save() does not use this, relying on GetMaxLength.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        
        // Add length of message identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        

        // Total length of parameters
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(extraDataInfo, "");
        
        return nLength;
    }
    
    
    /**
     * Can exceed GetLength only through the GetStringMaxLength term.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        
        // Add length of message identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        // Total length of parameters
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(extraDataInfo, "");
        
        return nLength;
    }
    

    public String GetName() {
        return "ReqSetOnline2";
    }
    
    
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
    
    
    
    /**
     * Decodes from offset and returns the consumed count; e.g. offset 4 and final position 30 give
     * 26.
     */
    public int Load(byte[] data, int offset) throws IOException, XDRException {
        
        // Prepare buffer
        if (offset >= data.length || offset < 0)
            throw new XDRException("ReqSetOnline2.Load() - Invalid value of offset");
        
        ByteBuffer  bb = ByteBuffer.wrap(data);
        ((Buffer) bb).position(offset);

        // Check message id
        if (!bSubMessageFlag && nMsgID != bb.getInt())
            throw new XDRException("ReqSetOnline2.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(bb, header);
        // Replaces extraDataInfo with the decoded string, read after the header as Save writes it.
        extraDataInfo = Serializer.LoadString(bb, "");
        
        return bb.position() - offset;
    }
    
    
    /**
     * Stream form; reads the identifier big-endian with readInt, matching both Save forms, and
     * returns nothing.
     */
    public void Load(InputStream is) throws IOException, XDRException {
        
        // Prepare stream
        DataInputStream ds = new DataInputStream(is);
        
        // Check message id
        if (!bSubMessageFlag && nMsgID != ds.readInt())
            throw new XDRException("ReqSetOnline2.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(ds, header);
        extraDataInfo = Serializer.LoadString(ds, "");
        
    }
    
    
    /**
     * Nothing is closed here, so os stays with the caller.
     */
    public void Save(OutputStream os) throws IOException, XDRException {
        
        DataOutputStream    ds = new DataOutputStream(os);
        
        // Save message id
        if (!bSubMessageFlag)
            ds.writeInt(nMsgID);
        
        Serializer.SaveMessage(ds, header);
        Serializer.SaveString(ds, extraDataInfo, "");
        
    }
    

    public byte[] Save() throws IOException, XDRException {
        
        // Prepare buffer
        byte[]  data = new byte[GetMaxLength()];
        ByteBuffer  bb = ByteBuffer.wrap(data);
        
        // Save message id
        if (!bSubMessageFlag)
            bb.putInt(nMsgID);
            
        Serializer.SaveMessage(bb, header);
        Serializer.SaveString(bb, extraDataInfo, "");
        
        byte[] result;
        
        // For example, 40 bytes written into a 64-byte allocation gives a new 40-byte array; a
        // full buffer is returned without copying.
        if (bb.position() != data.length) {
            result = new byte[bb.position()];
            System.arraycopy(data, 0, result, 0, bb.position());
        } else
            result = data;
        
        return result;
    }
    
}
