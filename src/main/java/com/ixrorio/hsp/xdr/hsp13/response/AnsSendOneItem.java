/*
 * Encodes and decodes the response to a send-one-item request: an optional int message identifier,
 * then an AnsHeader, then an ItemDeliveryResult. Load reads in the same order that Save writes,
 * and both skip the identifier when bSubMessageFlag is set. Load throws XDRException on a bad
 * offset or a mismatched identifier before any header field is read. Serializer encodes the header
 * and the result; this class orders them and sizes the output.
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

/**
 * The response to Send One Item. 
 * */
public class AnsSendOneItem implements IMessage {
    /**
     * Must match the first int of non-flagged input; this is the only way Load tells this response
     * apart from others.
     */
    public static final int nMsgID = 221763386;
    
    public AnsHeader header = new AnsHeader();
    /**
     * Always decoded after the header, mirroring the write order in both Save overloads.
     */
    public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();
    /**
     * When set, the identifier is left out of the length, the output and the input alike.
     */
    private boolean bSubMessageFlag = false;
    
    @Override
    public int GetID() {
        return nMsgID;
    }
    
    @Override
    public String GetName() {
        return "AnsSendOneItem";
    }
    
    /**
     * The length is the identifier's (only if the flag is clear), plus the header's, plus the
     * delivery result's.
     */
    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;
        
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(itemDeliveryResult);
        return nLength;
    }

    /**
     * Save() allocates its array from this; the sum matches GetLength part for part.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(itemDeliveryResult);
        return nLength;
    }
    
    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
    
    @Override
    public int Load(byte[] stream, int nOffset) throws IOException, XDRException {
        // Rejects negative offsets and offsets at or past the end, so an empty array always
        // throws.
        if ( nOffset >= stream.length || nOffset < 0)
            throw new XDRException("AnsSendOneItem.Load() - Invalid value of offset");
        
        ByteBuffer buffer = ByteBuffer.wrap(stream);
        // From this offset on, fields are read big-endian, the ByteBuffer default, matching
        // DataOutputStream in Save(OutputStream).
        buffer.position(nOffset);
        if (!bSubMessageFlag) {
            int nFieldId = buffer.getInt();
            if (nMsgID != nFieldId)
                throw new XDRException("AnsSendOneItem.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(buffer, header);
        Serializer.LoadMessage(buffer, itemDeliveryResult);

        
        // Returns the bytes this message used: an offset of 16 and an end position of 60 give 44.
        return (buffer.position() - nOffset);
    }
    
    @Override
    public void Load(InputStream stream) throws IOException, XDRException {
        // The caller keeps ownership of the stream, which is not closed; a truncated stream
        // surfaces as EOFException from readInt.
        DataInputStream inputStream = new DataInputStream(stream);
        
        if (!bSubMessageFlag) {
            int nValue = inputStream.readInt();
            if (nMsgID != nValue)
                throw new XDRException("AnsSendOneItem.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(inputStream, header);
        Serializer.LoadMessage(inputStream, itemDeliveryResult);
    }
    
    @Override
    public void Save(OutputStream stream) throws IOException, XDRException {
        // Writes pass directly to the caller's stream, and the wrapper is neither flushed nor
        // closed.
        DataOutputStream outputStream = new DataOutputStream(stream);
        
        if (!bSubMessageFlag)
            outputStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(outputStream, header);
        Serializer.SaveMessage(outputStream, itemDeliveryResult);
    }
    
    @Override
    public byte[] Save() throws IOException, XDRException {
        // The array is sized once from GetMaxLength, and the buffer wrapping it cannot grow.
        byte[] temp = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(temp);
        
        if (!bSubMessageFlag)
            buffer.putInt(nMsgID);
        
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveMessage(buffer, itemDeliveryResult);
        
        // When the write stopped before the array's end, only the written bytes are returned.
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
