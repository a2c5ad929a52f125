/*
 * Encodes and decodes the response to a send-items request as a fixed sequence: an optional int
 * message identifier, then an AnsHeader, then an ItemDeliveryResult. Both Load overloads read the
 * parts in the same order the Save overloads write them. Both also skip the identifier when
 * bSubMessageFlag is set, so writer and reader must use the same flag setting. Serializer encodes
 * the header and body; this class orders the parts, checks the identifier and sizes the output
 * array.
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
 * The response to Send Item(s). 
 * */
public class AnsSendItems implements IMessage {
    /**
     * Written first by both Save overloads and compared by both Load overloads; a mismatch throws
     * before the header is read.
     */
    public static final int nMsgID = 80736042;
    
    public AnsHeader header = new AnsHeader();
    public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();
    /**
     * When true, the identifier is neither counted, written nor expected, so the encoding starts
     * directly with the header.
     */
    private boolean bSubMessageFlag = false;
    
    @Override
    public int GetID() {
        return nMsgID;
    }
    
    @Override
    public String GetName() {
        return "AnsSendItems";
    }
    
    /**
     * Adds the part lengths in write order; with the flag set, the identifier's length is left out
     * of the sum.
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
     * Save() sizes its scratch array with this; it adds up exactly the same parts as GetLength.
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
        // An offset equal to the array length is rejected as well, so an empty array always throws
        // here.
        if ( nOffset >= stream.length || nOffset < 0)
            throw new XDRException("AnsSendItems.Load() - Invalid value of offset");
        
        ByteBuffer buffer = ByteBuffer.wrap(stream);
        // ByteBuffer reads big-endian by default, which matches the byte order DataOutputStream
        // uses in Save(OutputStream).
        buffer.position(nOffset);
        if (!bSubMessageFlag) {
            int nFieldId = buffer.getInt();
            if (nMsgID != nFieldId)
                throw new XDRException("AnsSendItems.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(buffer, header);
        Serializer.LoadMessage(buffer, itemDeliveryResult);

        
        // Returns the number of bytes consumed, not the end position: starting at offset 10 and
        // ending at 42 gives 32.
        return (buffer.position() - nOffset);
    }
    
    @Override
    public void Load(InputStream stream) throws IOException, XDRException {
        // Wraps the caller's stream without closing it; readInt throws EOFException if fewer than
        // four bytes remain.
        DataInputStream inputStream = new DataInputStream(stream);
        
        if (!bSubMessageFlag) {
            int nValue = inputStream.readInt();
            if (nMsgID != nValue)
                throw new XDRException("AnsSendItems.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(inputStream, header);
        Serializer.LoadMessage(inputStream, itemDeliveryResult);
    }
    
    @Override
    public void Save(OutputStream stream) throws IOException, XDRException {
        DataOutputStream outputStream = new DataOutputStream(stream);
        
        if (!bSubMessageFlag)
            outputStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(outputStream, header);
        Serializer.SaveMessage(outputStream, itemDeliveryResult);
    }
    
    @Override
    public byte[] Save() throws IOException, XDRException {
        // The wrapped array has a fixed capacity, so the writes below cannot grow it beyond
        // GetMaxLength bytes.
        byte[] temp = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(temp);
        
        if (!bSubMessageFlag)
            buffer.putInt(nMsgID);
        
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveMessage(buffer, itemDeliveryResult);
        
        // If fewer bytes were written than reserved, only the written prefix is copied out and
        // returned.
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
