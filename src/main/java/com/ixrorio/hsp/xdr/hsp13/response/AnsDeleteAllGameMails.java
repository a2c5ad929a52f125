/*
 * Serializes a response that consists only of an optional integer identifier followed by an
 * AnsHeader, and reads it back. Both Load overloads and both Save overloads follow the same order,
 * identifier then header. All four paths skip the identifier when bSubMessageFlag is set. The
 * byte-array Save sizes its buffer with GetMaxLength before writing, so that method must count
 * every field Save emits.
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

public class AnsDeleteAllGameMails implements IMessage {

    public static final int nMsgID = 127444106;

    public AnsHeader header = new AnsHeader();

    /**
     * Must match between the writer and the reader; otherwise one side treats the first bytes of
     * the header as the identifier.
     */
    private boolean bSubMessageFlag = false;


    public int GetID() {
        return nMsgID;
    }

    public int GetLength() throws XDRException {

        int length = 0;

        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }

        length += Serializer.GetMessageLength(header);


        return length;
    }


    /**
     * Same sum as GetLength: the identifier when this is not a sub-message, plus the size of the
     * header.
     */
    public int GetMaxLength() throws XDRException {

        int length = 0;

        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }

        length += Serializer.GetMessageLength(header);


        return length;
    }


    public String GetName() {
        return "AnsDeleteAllGameMails";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the number of bytes consumed past offset, so a caller can advance to whatever
     * follows. With the flag clear, that is the four identifier bytes plus the encoded header.
     */
    public int Load(byte[] buffer, int offset) throws IOException, XDRException {

        if (offset >= buffer.length || offset < 0) {
            throw new XDRException("AnsDeleteAllGameMails.Load() - Invalid value of offset");
        }

        int nMark = 0;

        ByteBuffer buf = ByteBuffer.wrap(buffer);

        ((Buffer) buf).position(offset);

        if (!bSubMessageFlag) {
            if (nMsgID != buf.getInt()) {
                throw new XDRException("AnsDeleteAllGameMails.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);


        nMark = buf.position() - offset;

        return nMark;
    }

    public void Load(InputStream source) throws IOException, XDRException {

        DataInputStream buf = new DataInputStream(source);

        if (!bSubMessageFlag) {
            if (nMsgID != buf.readInt()) {
                throw new XDRException("AnsDeleteAllGameMails.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);

    }

    public void Save(OutputStream dest) throws IOException, XDRException {

        DataOutputStream buf = new DataOutputStream(dest);

        if (!bSubMessageFlag) {
            buf.writeInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);

    }

    /**
     * Writing beyond GetMaxLength would raise BufferOverflowException from the ByteBuffer. Writing
     * less leaves trailing bytes, which the trim below removes.
     */
    public byte[] Save() throws IOException, XDRException {

        byte[] resultBuffer = new byte[GetMaxLength()];

        ByteBuffer buf = ByteBuffer.wrap(resultBuffer);

        if (!bSubMessageFlag) {
            buf.putInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);

        if (buf.position() != resultBuffer.length) {

            byte[] copy = new byte[buf.position()];

            System.arraycopy(resultBuffer, 0, copy, 0, buf.position());

            resultBuffer = copy;
        }

        return resultBuffer;
    }


    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

}
