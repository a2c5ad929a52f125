/*
 * Encodes and decodes a header-only send-push-message response: an optional int message identifier
 * followed by an AnsHeader. Both Save overloads write the identifier and both Load overloads check
 * it, unless bSubMessageFlag is set, so writer and reader must share the flag setting. Serializer
 * handles the header's encoding; this class orders the parts and sizes the output.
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

public class AnsSendPushMsg implements IMessage {
    /**
     * Compared with the first int read; Load throws on any mismatch and decodes nothing further.
     */
    public static final int nMsgID = 114611882;
    
    public AnsHeader header = new AnsHeader();
    /**
     * Set through SetSubMessageFlag; when true the encoding consists of the header only, with no
     * identifier.
     */
    private boolean bSubMessageFlag = false;
    
    @Override
    public int GetID() {
        return nMsgID;
    }
    
    @Override
    public String GetName() {
        return "AnsSendPushMsg";
    }
    
    /**
     * Counts the identifier only when the flag is clear, then adds the header length.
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
     * Same sum as GetLength; Save() uses it to size the array it writes into.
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
        // Both negative offsets and offsets at or beyond the length throw, so an empty array never
        // loads.
        if ( nOffset >= stream.length || nOffset < 0)
            throw new XDRException("AnsSendPushMsg.Load() - Invalid value of offset");
        
        ByteBuffer buffer = ByteBuffer.wrap(stream);
        // Ints are read from this position in big-endian order, the ByteBuffer default and the
        // order DataOutputStream writes.
        buffer.position(nOffset);
        if (!bSubMessageFlag) {
            int nFieldId = buffer.getInt();
            if (nMsgID != nFieldId)
                throw new XDRException("AnsSendPushMsg.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(buffer, header);
        
        // Bytes consumed: an offset of 4 with an end position of 20 returns 16.
        return (buffer.position() - nOffset);
    }
    
    @Override
    public void Load(InputStream stream) throws IOException, XDRException {
        // Does not close the caller's stream; if the stream ends before four bytes are read,
        // readInt throws EOFException.
        DataInputStream inputStream = new DataInputStream(stream);
        
        if (!bSubMessageFlag) {
            int nValue = inputStream.readInt();
            if (nMsgID != nValue)
                throw new XDRException("AnsSendPushMsg.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(inputStream, header);
    }
    
    @Override
    public void Save(OutputStream stream) throws IOException, XDRException {
        // The wrapper sends bytes straight through and is never closed, so the caller keeps
        // control of the stream.
        DataOutputStream outputStream = new DataOutputStream(stream);
        
        if (!bSubMessageFlag)
            outputStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(outputStream, header);
    }
    
    @Override
    public byte[] Save() throws IOException, XDRException {
        // The buffer wrapping this array has fixed capacity and cannot grow beyond GetMaxLength
        // bytes.
        byte[] temp = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(temp);
        
        if (!bSubMessageFlag)
            buffer.putInt(nMsgID);
        
        Serializer.SaveMessage(buffer, header);
        
        // Returns a trimmed copy holding only the written bytes when fewer than the reserved count
        // were written.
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
