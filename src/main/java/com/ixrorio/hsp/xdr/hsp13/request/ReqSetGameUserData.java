/*
 * Encodes and decodes a request that holds a ReqHeader, a member number, a game number and one
 * string of user data. A standalone encoding starts with a message ID; sub-message mode leaves it
 * out. The length methods add up Serializer's sizes. Save() writes into an array of the maximum
 * size and trims it. Both Load methods rebuild the fields in the exact order that both Save
 * methods emit them.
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
import java.nio.ByteBuffer;

public class ReqSetGameUserData implements IMessage {

    /**
     * Compared with the first int of any standalone input; a different value makes Load throw
     * XDRException before any field is read.
     */
    public static final int nMsgID = 213008842;
    
    public ReqHeader header;
    
    /**
     * Wire order is memberNo, gameNo, gameUserData; the string comes last, so its variable length
     * does not move the fixed-size fields.
     */
    public long memberNo;
    public int gameNo;
    public String gameUserData;

    /**
     * Shared switch for all six encode, decode and size methods: true drops the leading ID
     * everywhere.
     */
    private boolean bSubMessageFlag = false;

    public ReqSetGameUserData() {
        header = new ReqHeader();
        
    }
    
    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqSetGameUserData";
    }

    /**
     * Size of the current values; only gameUserData can make it differ from GetMaxLength.
     */
    public int GetLength() throws XDRException {
        int nLen = 0;
        if (!bSubMessageFlag) {
            nLen += Serializer.GetIntLength(nMsgID);
        }
    
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetLongLength(memberNo);
        nLen += Serializer.GetIntLength(gameNo);
        nLen += Serializer.GetStringLength(gameUserData, "");
    
        return nLen;
    }

    /**
     * Upper bound used by Save() to allocate its array; it differs from GetLength only through
     * GetStringMaxLength on gameUserData.
     */
    public int GetMaxLength() throws XDRException {
        int nLen = 0;
        if (!bSubMessageFlag) {
            nLen += Serializer.GetIntLength(nMsgID);
        }
    
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetLongLength(memberNo);
        nLen += Serializer.GetIntLength(gameNo);
        nLen += Serializer.GetStringMaxLength(gameUserData, "");
    
        return nLen;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    public int Load(byte[] buf, int startPos) throws IOException, XDRException {

        // Offsets from 0 to buf.length - 1 are accepted; anything else throws XDRException.
        if (startPos >= buf.length || startPos < 0) {
            String msg = "ReqSetGameUserData.Load() - Invalid value of offset";
            throw new XDRException(msg);
        }
        // The wrapper shares buf, so decoding moves only its own position and never changes the
        // caller's array.
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        buffer.position(startPos);
        if (!bSubMessageFlag) {
            if (nMsgID != buffer.getInt()) {
                String msg = "ReqSetGameUserData.Load() - Invalid message identifier";
                throw new XDRException(msg);
            }
        }
        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        gameNo = Serializer.LoadInt(buffer);
        gameUserData = Serializer.LoadString(buffer, "");

        // Returns how far decoding advanced: a start of 8 and an end position of 120 return 112.
        return buffer.position() - startPos;
    }

    /**
     * Reads from a stream with the same ID check and field order, but returns nothing about the
     * bytes consumed.
     */
    public void Load(InputStream in) throws IOException, XDRException {
        DataInputStream input = new DataInputStream(in);
        if (!bSubMessageFlag) {
            if (nMsgID != input.readInt()) {
                String msg = "ReqSetGameUserData.Load() - Invalid message identifier";
                throw new XDRException(msg);
            }
        }
        Serializer.LoadMessage(input, header);
        memberNo = Serializer.LoadLong(input);
        gameNo = Serializer.LoadInt(input);
        gameUserData = Serializer.LoadString(input, "");
    }

    /**
     * Standalone output begins with a big-endian int ID from DataOutputStream, then the header and
     * the body fields.
     */
    public void Save(OutputStream out) throws IOException, XDRException {
        DataOutputStream output = new DataOutputStream(out);
        if (!bSubMessageFlag) {
            output.writeInt(nMsgID);
        }
        Serializer.SaveMessage(output, header);
        Serializer.SaveLong(output, memberNo);
        Serializer.SaveInt(output, gameNo);
        Serializer.SaveString(output, gameUserData, "");
    }

    /**
     * Allocates GetMaxLength bytes, fills them, and returns either that array or a trimmed copy of
     * the written prefix.
     */
    public byte[] Save() throws IOException, XDRException {
        int maxLen = GetMaxLength();
        byte[] buf = new byte[maxLen];
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        if (!bSubMessageFlag) {
            buffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveLong(buffer, memberNo);
        Serializer.SaveInt(buffer, gameNo);
        Serializer.SaveString(buffer, gameUserData, "");
        // When the string encodes below its maximum, the unused tail is dropped by copying
        // position bytes into a new array.
        if (buffer.position() != buf.length) {
            byte[] trimed = new byte[buffer.position()];
            System.arraycopy(buf, 0, trimed, 0, buffer.position());
            return trimed;
        }
        return buf;
    }
}
