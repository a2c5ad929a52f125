/*
 * Serializes a message of two strings, key and then iv, in the same XDR layout as the other
 * request messages: the message ID unless it is a sub message, then each string through
 * Serializer. The sizing, save and load methods all use this order and must keep it.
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

public class AesKey implements IMessage {
    public static final int nMsgID = 147715066;
    
    /**
     * Written and read before iv; if any one method swapped the two, the peer would read each
     * value into the other field without any error.
     */
    public String key;
    public String iv;
    
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return AesKey.nMsgID;
    }

    public int GetLength() throws XDRException {
        int nLength = 0;

        // The ID is counted only when it will be written, so the length matches what Save produces
        // under the current flag.
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetStringLength(key, "");

        nLength += Serializer.GetStringLength(iv, "");

        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetStringMaxLength(key, "");

        nLength += Serializer.GetStringMaxLength(iv, "");

        return nLength;
    }

    public String GetName() {
        return "AesKey";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the byte count read from pos; a pos outside the buffer throws XDRException before
     * any field changes.
     */
    public int Load(byte[] buffer, int pos) throws IOException, XDRException {
        if (pos >= buffer.length || pos < 0) {
            throw new XDRException("AesKey.Load() - Invalid value of offset");
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        ((Buffer) byteBuffer).position(pos);

        if (!bSubMessageFlag) {
            if (AesKey.nMsgID != byteBuffer.getInt()) {
                throw new XDRException("AesKey.Load() - Invalid message identifier");
            }
        }

        key = Serializer.LoadString(byteBuffer, "");

        iv = Serializer.LoadString(byteBuffer, "");

        return byteBuffer.position() - pos;
    }

    public void Load(InputStream is) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);
        if (!bSubMessageFlag) {
            if (AesKey.nMsgID != dis.readInt()) {
                throw new XDRException("AesKey.Load() - Invalid message identifier");
            }
        }

        key = Serializer.LoadString(dis, "");

        iv = Serializer.LoadString(dis, "");

    }

    public void Save(OutputStream os) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag) {
            dos.writeInt(AesKey.nMsgID);
        }

        Serializer.SaveString(dos, key, "");

        Serializer.SaveString(dos, iv, "");

    }

    /**
     * Allocates the upper bound from GetMaxLength and writes the ID and both strings. It returns a
     * trimmed copy when fewer bytes were used, or the buffer itself when the bound was exact.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        if (!bSubMessageFlag) {
            byteBuffer.putInt(AesKey.nMsgID);
        }

        Serializer.SaveString(byteBuffer, key, "");

        Serializer.SaveString(byteBuffer, iv, "");

        if (byteBuffer.position() != buffer.length) {
            byte[] compactBuffer = new byte[byteBuffer.position()];

            System.arraycopy(buffer, 0, compactBuffer, 0, byteBuffer.position());
            
            return compactBuffer;
        } else {
            return buffer;
        }
    }

    /**
     * Must be set the same way before Save and before the peer's Load, because it decides whether
     * the leading 4-byte ID is present.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
}
