/*
 * Encodes and decodes a three-field record, a long followed by two strings, always in the order
 * key, value, reserved. GetLength and GetMaxLength size it, the two Save methods write it, and the
 * two Load methods read it back. The private sub-message flag decides in every method whether an
 * int message ID comes first, so the writer and the reader must agree on it.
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
 * Load replaces all three public fields in place, so one instance can be reused for successive
 * records.
 */
public class LoginAutoInfoNext implements IMessage {

    public LoginAutoInfoNext() {
    }


    public long key;   
    public String value;   
    public String reserved;    





    /**
     * Leading int of a standalone message. Both Load methods compare it with the first int they
     * read and throw XDRException on a mismatch.
     */
    public final static int nMsgID = 39720778;





    public int GetID() {
        return nMsgID;
    }

    /**
     * Header int plus the long plus both strings at their current sizes; nothing is written.
     */
    public int GetLength() throws XDRException {
        int nlength = 0;
        if (!bSubMessageFlag) {
            nlength += Serializer.GetIntLength(nMsgID);
        }
        nlength += Serializer.GetLongLength(key);
        nlength += Serializer.GetStringLength(value, "");
        nlength += Serializer.GetStringLength(reserved, "");

        return nlength;
    }

    public int GetMaxLength() throws XDRException {
        int nlength = 0;
        if (!bSubMessageFlag) {
            nlength += Serializer.GetIntLength(nMsgID);
        }
        nlength += Serializer.GetLongLength(key);
        nlength += Serializer.GetStringMaxLength(value, "");
        nlength += Serializer.GetStringMaxLength(reserved, "");

        return nlength;
    }

    public String GetName() {
        return "LoginAutoInfoNext";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed from offset. With the flag clear, that is the 4-byte ID plus
     * whatever the long and the two strings took, which lets a caller step past this record.
     */
    public int Load(byte[] data, int offset) throws IOException, XDRException {
        // Rejects offsets outside 0..data.length-1 before the buffer is positioned.
        if( (offset >= data.length) || (offset < 0) ) throw new XDRException("LoginAutoInfoNext.Load() - Invalid value of offset");
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset);
        if (!bSubMessageFlag) {
            int nmsgid = buffer.getInt();
            if (LoginAutoInfoNext.nMsgID != nmsgid) {
                throw new XDRException("LoginAutoInfoNext.Load() - Invalid message identifier");
            }
        }
        key = Serializer.LoadLong(buffer);
        value = Serializer.LoadString(buffer, "");
        reserved = Serializer.LoadString(buffer, "");

        return buffer.position() - offset;
    }

    /**
     * Same order and ID check as the array form, but no byte count is returned and the stream is
     * left open.
     */
    public void Load(InputStream is) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);
        if (!bSubMessageFlag) {
            int nmsgid = dis.readInt();
            if (LoginAutoInfoNext.nMsgID != nmsgid) {
                throw new XDRException("LoginAutoInfoNext.Load() - Invalid message identifier");
            }
        }
        key = Serializer.LoadLong(dis);
        value = Serializer.LoadString(dis, "");
        reserved = Serializer.LoadString(dis, "");
    }

    public void Save(OutputStream os) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveLong(dos, key);
        Serializer.SaveString(dos, value, "");
        Serializer.SaveString(dos, reserved, "");
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        byte[] result;
        // GetMaxLength must cover every field written below, or the ByteBuffer puts overflow.
        byte[] buff = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(buff);
        if (!bSubMessageFlag) {
            buffer.putInt(nMsgID);
        }
        Serializer.SaveLong(buffer, key);
        Serializer.SaveString(buffer, value, "");
        Serializer.SaveString(buffer, reserved, "");
        // trim the max-length buffer down to the bytes actually written
        if (buffer.position() != buff.length) {
            result = new byte[buffer.position()];
            System.arraycopy(buff, 0, result, 0, buffer.position());
        } else {
            result = buff;
        }
        return result;
    }

    /**
     * False by default, so new instances include the ID header.
     */
    private boolean bSubMessageFlag;
}
