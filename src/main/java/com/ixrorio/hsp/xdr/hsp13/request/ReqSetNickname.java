/*
 * Encodes and decodes a request with a header, a member number and a nickname string for the XDR
 * Serializer. Fields are written and read as identifier (skipped for sub-messages), header,
 * memberNo, nickname, and all length, Load and Save methods must keep that sequence. Because the
 * nickname's encoded size can vary, Save() allocates by GetMaxLength and cuts the array down to
 * the bytes actually written.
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

public class ReqSetNickname implements IMessage {
    public static final int nMsgID = 27595642;
    public ReqHeader        header = new ReqHeader();
    
    // Parameters
    public  long            memberNo;
    public  String          nickname;
    
    
    // Others
    private boolean bSubMessageFlag = false;
    
    
    public ReqSetNickname() {
    }
    
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
    
    
    public int GetID() {
        return nMsgID;
    }

    /**
     * Measures the nickname's current content, so the result changes whenever nickname does;
     * Save() relies on GetMaxLength instead.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        
        // Add length of message identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        

        // Total length of parameters
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringLength(nickname, "");
        
        return nLength;
    }
    
    
    /**
     * Only the GetStringMaxLength term can make this exceed GetLength.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        
        // Add length of message identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        // Total length of parameters
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringMaxLength(nickname, "");
        
        return nLength;
    }
    

    public String GetName() {
        return "ReqSetNickname";
    }
    
    
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
    
    
    
    
    /**
     * Accepts offset 0 but not data.length; if fewer than four bytes remain where the identifier
     * is expected, ByteBuffer.getInt throws BufferUnderflowException rather than XDRException.
     */
    public int Load(byte[] data, int offset) throws IOException, XDRException {
        
        // Prepare buffer
        if (offset >= data.length || offset < 0)
            throw new XDRException("ReqSetNickname.Load() - Invalid value of offset");
        
        ByteBuffer  bb = ByteBuffer.wrap(data);
        ((Buffer) bb).position(offset);

        // Check message id
        if (!bSubMessageFlag && nMsgID != bb.getInt())
            throw new XDRException("ReqSetNickname.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(bb, header);
        memberNo = Serializer.LoadLong(bb);
        nickname = Serializer.LoadString(bb, "");
        
        // Includes the identifier's bytes when it was read, since the position started at offset.
        return bb.position() - offset;
    }
    
    
    /**
     * Wraps is in a fresh DataInputStream on each call and closes nothing, so the caller keeps
     * ownership of the stream.
     */
    public void Load(InputStream is) throws IOException, XDRException {
        
        // Prepare stream
        DataInputStream ds = new DataInputStream(is);
        
        // Check message id
        if (!bSubMessageFlag && nMsgID != ds.readInt())
            throw new XDRException("ReqSetNickname.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(ds, header);
        memberNo = Serializer.LoadLong(ds);
        nickname = Serializer.LoadString(ds, "");
        
    }
    
    
    /**
     * As in Load, nothing is closed, leaving os with the caller.
     */
    public void Save(OutputStream os) throws IOException, XDRException {
        
        DataOutputStream    ds = new DataOutputStream(os);
        
        // Save message id
        if (!bSubMessageFlag)
            ds.writeInt(nMsgID);
        
        Serializer.SaveMessage(ds, header);
        Serializer.SaveLong(ds, memberNo);
        Serializer.SaveString(ds, nickname, "");
        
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
        Serializer.SaveString(bb, nickname, "");
        
        byte[] result;
        
        // Trims when fewer bytes were written than GetMaxLength allowed; e.g. 52 written into 80
        // gives a new 52-byte array.
        if (bb.position() != data.length) {
            result = new byte[bb.position()];
            System.arraycopy(data, 0, result, 0, bb.position());
        } else
            result = data;
        
        return result;
    }
    
}
