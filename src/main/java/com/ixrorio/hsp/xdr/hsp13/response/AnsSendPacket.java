/*
 * Encodes and decodes a header-only send-packet response: an optional int message identifier
 * followed by an AnsHeader. Save writes the identifier and Load verifies it, both only while
 * bSubMessageFlag is false, so a flagged instance reads and writes the header alone. Serializer
 * defines the header's bytes; this class adds the identifier, the offset check and sizing of the
 * output array.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsSendPacket implements IMessage {
    /**
     * The first int of a non-flagged message; any other value makes Load throw before the header
     * is read.
     */
    public static final int nMsgID = 223203050;
    
    public AnsHeader header = new AnsHeader();
    /**
     * True drops the identifier from the length, the output and the expected input.
     */
    private boolean bSubMessageFlag = false;
    
    @Override
    public int GetID() {
        return nMsgID;
    }
    
    @Override
    public String GetName() {
        return "AnsSendPacket";
    }
    
    /**
     * The total is the header length, plus the identifier length only when the flag is clear.
     */
    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;
        
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    /**
     * Save() reserves this many bytes before writing; the result equals GetLength.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }
    
    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
    
    @Override
    public int Load(byte[] stream, int nOffset) throws IOException, XDRException {
        // An offset at the array length is rejected as well as past it, so an empty array always
        // fails.
        if ( nOffset >= stream.length || nOffset < 0)
            throw new XDRException("AnsSendPacket.Load() - Invalid value of offset");
        
        ByteBuffer buffer = ByteBuffer.wrap(stream);
        // Decoding begins at nOffset, with ints read big-endian to match the stream overloads.
        buffer.position(nOffset);
        if (!bSubMessageFlag) {
            int nFieldId = buffer.getInt();
            if (nMsgID != nFieldId)
                throw new XDRException("AnsSendPacket.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(buffer, header);
        
        // Bytes read from nOffset onward, so the caller can step to a following message by adding
        // this to the offset.
        return (buffer.position() - nOffset);
    }
    
    @Override
    public void Load(InputStream stream) throws IOException, XDRException {
        // The caller's stream stays open; a short read of the identifier throws EOFException.
        DataInputStream inputStream = new DataInputStream(stream);
        
        if (!bSubMessageFlag) {
            int nValue = inputStream.readInt();
            if (nMsgID != nValue)
                throw new XDRException("AnsSendPacket.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(inputStream, header);
    }
    
    @Override
    public void Save(OutputStream stream) throws IOException, XDRException {
        // The wrapper writes straight through to the caller's stream, which is not closed here.
        DataOutputStream outputStream = new DataOutputStream(stream);
        
        if (!bSubMessageFlag)
            outputStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(outputStream, header);
    }
    
    @Override
    public byte[] Save() throws IOException, XDRException {
        // The wrapped array cannot grow, so the writes below fit within GetMaxLength bytes.
        byte[] temp = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(temp);
        
        if (!bSubMessageFlag)
            buffer.putInt(nMsgID);
        
        Serializer.SaveMessage(buffer, header);
        
        // Copies out just the written prefix when the write position ends before the array does.
        if (buffer.position() != temp.length) {
            byte[] newTemp = new byte[buffer.position()];
            System.arraycopy(temp, 0, newTemp, 0, buffer.position());
            return newTemp;
        }
        
        return temp;
    }
    
    @Override
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }
}
