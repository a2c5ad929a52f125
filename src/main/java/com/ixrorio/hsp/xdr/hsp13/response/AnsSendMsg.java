/*
 * Encodes and decodes a send-message response as an optional int message identifier, then an
 * AnsHeader, then a MsgInfo. The Save overloads write the parts in that order and the Load
 * overloads read them back in the same order. The identifier appears only when bSubMessageFlag is
 * false, and Load throws if a present identifier does not match. Serializer encodes the header and
 * MsgInfo; this class sequences them and sizes the result.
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

public class AnsSendMsg implements IMessage {
    /**
     * Leads a non-flagged encoding; both Load overloads compare it with the first int read.
     */
    public static final int nMsgID = 262452250;
    
    public AnsHeader header = new AnsHeader();
    /**
     * Decoded right after the header, so the header must be read fully first or this part is read
     * from the wrong position.
     */
    public MsgInfo msg = new MsgInfo();
    /**
     * When true, no identifier is written, read or counted, and the encoding begins with the
     * header.
     */
    private boolean bSubMessageFlag = false;
    
    @Override
    public int GetID() {
        return nMsgID;
    }
    
    @Override
    public String GetName() {
        return "AnsSendMsg";
    }
    
    /**
     * Adds the identifier, header and MsgInfo lengths in write order, leaving out the identifier
     * when the flag is set.
     */
    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;
        
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(msg);
        return nLength;
    }

    /**
     * Save() uses this as its scratch-array size; the sum is the same as in GetLength.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(msg);
        return nLength;
    }
    
    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
    
    @Override
    public int Load(byte[] stream, int nOffset) throws IOException, XDRException {
        // An offset equal to the length also throws, so an empty array can never be loaded.
        if ( nOffset >= stream.length || nOffset < 0)
            throw new XDRException("AnsSendMsg.Load() - Invalid value of offset");
        
        ByteBuffer buffer = ByteBuffer.wrap(stream);
        // Reads start at the given offset, and ints are read big-endian to match the stream-based
        // Save.
        buffer.position(nOffset);
        if (!bSubMessageFlag) {
            int nFieldId = buffer.getInt();
            if (nMsgID != nFieldId)
                throw new XDRException("AnsSendMsg.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(buffer, header);
        Serializer.LoadMessage(buffer, msg);
        
        // Bytes consumed from nOffset: starting at 0 and ending at 40 returns 40.
        return (buffer.position() - nOffset);
    }
    
    @Override
    public void Load(InputStream stream) throws IOException, XDRException {
        // Leaves the caller's stream open; running out of data before the identifier ends in
        // EOFException.
        DataInputStream inputStream = new DataInputStream(stream);
        
        if (!bSubMessageFlag) {
            int nValue = inputStream.readInt();
            if (nMsgID != nValue)
                throw new XDRException("AnsSendMsg.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(inputStream, header);
        Serializer.LoadMessage(inputStream, msg);
    }
    
    @Override
    public void Save(OutputStream stream) throws IOException, XDRException {
        // The wrapper writes straight through to the caller's stream and does not close it.
        DataOutputStream outputStream = new DataOutputStream(stream);
        
        if (!bSubMessageFlag)
            outputStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(outputStream, header);
        Serializer.SaveMessage(outputStream, msg);
    }
    
    @Override
    public byte[] Save() throws IOException, XDRException {
        // Fixed capacity: the ByteBuffer over this array cannot grow beyond GetMaxLength bytes.
        byte[] temp = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(temp);
        
        if (!bSubMessageFlag)
            buffer.putInt(nMsgID);
        
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveMessage(buffer, msg);
        
        // Returns a shorter copy holding only the written bytes when the write stopped before the
        // array's end.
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
