/*
 * Encodes and decodes a request made of a ReqHeader, a member number and a gender string, preceded
 * by a message ID unless the sub-message flag is set. GetMaxLength sizes the array that Save()
 * fills and trims. The two Load methods read the fields in the same order that the two Save
 * methods write them, so a change to one method must be mirrored in the others.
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

public class ReqSetGender implements IMessage {

    /**
     * Identifies this message as the first int of a standalone encoding; Load throws XDRException
     * when the input starts with any other value.
     */
    public static final int nMsgID = 64635402;
    
    public ReqHeader header;
    
    /**
     * The header comes first, then memberNo, then gender; all encode, decode and size methods
     * follow this order.
     */
    public long memberNo;
    public String gender;

    /**
     * If true, no ID is counted, written or checked, and a decoder must be set the same way to
     * line up with the header.
     */
    private boolean bSubMessageFlag = false;

    public ReqSetGender() {
        header = new ReqHeader();
        
    }
    
    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqSetGender";
    }

    /**
     * Sizes the current contents: the ID when standalone, the header, one long and the gender
     * string.
     */
    public int GetLength() throws XDRException {
        int nLen = 0;
        if (!bSubMessageFlag) {
            nLen += Serializer.GetIntLength(nMsgID);
        }
    
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetLongLength(memberNo);
        nLen += Serializer.GetStringLength(gender, "");
    
        return nLen;
    }

    /**
     * Bound for Save()'s allocation, with the string measured by GetStringMaxLength instead of
     * GetStringLength.
     */
    public int GetMaxLength() throws XDRException {
        int nLen = 0;
        if (!bSubMessageFlag) {
            nLen += Serializer.GetIntLength(nMsgID);
        }
    
        nLen += Serializer.GetMessageLength(header);
        nLen += Serializer.GetLongLength(memberNo);
        nLen += Serializer.GetStringMaxLength(gender, "");
    
        return nLen;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    public int Load(byte[] buf, int startPos) throws IOException, XDRException {

        // Rejects negative offsets and offsets at or beyond buf.length before any byte is read.
        if (startPos >= buf.length || startPos < 0) {
            String msg = "ReqSetGender.Load() - Invalid value of offset";
            throw new XDRException(msg);
        }
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        buffer.position(startPos);
        if (!bSubMessageFlag) {
            // Reads the first int big-endian and stops with XDRException if it is not this
            // message's ID.
            if (nMsgID != buffer.getInt()) {
                String msg = "ReqSetGender.Load() - Invalid message identifier";
                throw new XDRException(msg);
            }
        }
        Serializer.LoadMessage(buffer, header);
        memberNo = Serializer.LoadLong(buffer);
        gender = Serializer.LoadString(buffer, "");

        // Number of bytes consumed: a start of 4 and a final position of 60 return 56.
        return buffer.position() - startPos;
    }

    /**
     * Stream decoder with the same checks and order; it returns no count and does not close the
     * stream.
     */
    public void Load(InputStream in) throws IOException, XDRException {
        DataInputStream input = new DataInputStream(in);
        if (!bSubMessageFlag) {
            if (nMsgID != input.readInt()) {
                String msg = "ReqSetGender.Load() - Invalid message identifier";
                throw new XDRException(msg);
            }
        }
        Serializer.LoadMessage(input, header);
        memberNo = Serializer.LoadLong(input);
        gender = Serializer.LoadString(input, "");
    }

    /**
     * Writes the ID (unless this is a sub-message), the header, memberNo and gender to the
     * caller's stream.
     */
    public void Save(OutputStream out) throws IOException, XDRException {
        DataOutputStream output = new DataOutputStream(out);
        if (!bSubMessageFlag) {
            output.writeInt(nMsgID);
        }
        Serializer.SaveMessage(output, header);
        Serializer.SaveLong(output, memberNo);
        Serializer.SaveString(output, gender, "");
    }

    /**
     * Fills a GetMaxLength-sized array and returns a trimmed copy when fewer bytes were used, for
     * example 90 allocated and 42 written yields 42 bytes.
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
        Serializer.SaveString(buffer, gender, "");
        if (buffer.position() != buf.length) {
            byte[] trimed = new byte[buffer.position()];
            System.arraycopy(buf, 0, trimed, 0, buffer.position());
            return trimed;
        }
        return buf;
    }
}
