/*
 * Carries a response made of an AnsHeader and a single int count, and converts it to and from
 * bytes in the order: optional int id, header, count. The length methods add those parts, Save()
 * writes into an array of the predicted size, and both Load methods read the parts back in the
 * same order. The sub-message flag decides whether the id is part of the encoding.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsGetGameMutualFollowersCount implements IMessage {

    /**
     * Load compares the first int it reads against this value and throws on any difference.
     */
    public static final int nMsgID = 61782474;

    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;

    /**
     * Plain int with no list behind it; a new object holds 0 until Load or a caller sets it.
     */
    public int count;

    private boolean bSubMessageFlag;

    public AnsGetGameMutualFollowersCount() {
        header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 61782474;
    }

    /**
     * Adds the id length when not a sub-message, the header length and the length of the current
     * count value.
     */
    public int GetLength() throws XDRException {
        int totalLength = 0;
        if (!bSubMessageFlag) {
            totalLength += Serializer.GetIntLength(nMsgID);
        }

        totalLength += Serializer.GetMessageLength(header);
        totalLength += Serializer.GetIntLength(count);

        return totalLength;
    }
    
    /**
     * Returns the same total as GetLength; Save() allocates exactly this many bytes.
     */
    public int GetMaxLength() throws XDRException {
    	int totalLength = 0;
        if (!bSubMessageFlag) {
            totalLength += Serializer.GetIntLength(nMsgID);
        }

        totalLength += Serializer.GetMessageLength(header);
        totalLength += Serializer.GetIntLength(count);

        return totalLength;
    }

    public String GetName() {
        return "AnsGetGameMutualFollowersCount";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] rawMessage, int offset) throws IOException, XDRException {
        // Only offsets from 0 to length minus 1 are accepted; anything else throws before reading.
        if (offset >= rawMessage.length || offset < 0) {
            throw new XDRException("AnsGetGameMutualFollowersCount.Load() - Invalid value of offset");
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(rawMessage);
        ((Buffer) byteBuffer).position(offset);

        if (!bSubMessageFlag) {
            int nMessageID = byteBuffer.getInt();
            if (nMsgID != nMessageID)
                throw new XDRException("AnsGetGameMutualFollowersCount.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(byteBuffer, header);
        // The count follows the header directly, so the header must consume exactly its own bytes
        // for this read to line up.
        count = Serializer.LoadInt(byteBuffer);

        // Reports bytes consumed from the offset, so a caller can continue past this message.
        return byteBuffer.position() - offset;
    }

    /**
     * Reads the same fields from a stream without an offset check or returned length.
     */
    public void Load(InputStream inputStream) throws IOException, XDRException {
        DataInputStream dstream = new DataInputStream(inputStream);

        if (!bSubMessageFlag) {
            int nMessageID = dstream.readInt();
            if (nMsgID != nMessageID)
                throw new XDRException("AnsGetGameMutualFollowersCount.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dstream, header);
        count = Serializer.LoadInt(dstream);
    }

    public void Save(OutputStream outputStream) throws IOException, XDRException {
        DataOutputStream dstream = new DataOutputStream(outputStream);

        if (!bSubMessageFlag)
            dstream.writeInt(nMsgID);

        Serializer.SaveMessage(dstream, header);
        Serializer.SaveInt(dstream, count);
    }

    /**
     * Writes the id, header and count into a GetMaxLength-sized array, big-endian like the stream
     * form.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] rawMessage = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(rawMessage);

        if (!bSubMessageFlag)
            byteBuffer.putInt(nMsgID);

        Serializer.SaveMessage(byteBuffer, header);
        Serializer.SaveInt(byteBuffer, count);

        // Copies out only the written prefix when it is shorter than the allocation.
        if (byteBuffer.position() != rawMessage.length) {
            byte[] returnbuf = new byte[byteBuffer.position()];
            System.arraycopy(rawMessage, 0, returnbuf, 0, byteBuffer.position());
            return returnbuf;
        }
        return rawMessage;
    }

    /**
     * Must match the setting used by the other side, or the id and the fields after it are
     * misread.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
}
