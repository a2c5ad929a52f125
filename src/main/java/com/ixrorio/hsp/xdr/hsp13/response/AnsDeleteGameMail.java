/*
 * Reads and writes a response whose body is a single AnsHeader, preceded by an integer identifier
 * unless bSubMessageFlag is set. All four Load and Save paths share that flag and that order. The
 * byte-array Save takes its buffer size from GetMaxLength. Load(byte[]) reports how many bytes it
 * used, so callers can walk a larger array message by message.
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

public class AnsDeleteGameMail implements IMessage {

    public static final int nMsgID = 34005930;

    public AnsHeader header = new AnsHeader();

    /**
     * Set it before calling Load or Save. It changes the encoded size by the width of the
     * identifier, and GetLength reflects that.
     */
    private boolean bSubMessageFlag = false;


    public int GetID() {
        return nMsgID;
    }

    /**
     * Adds the width of the identifier when it is written, plus whatever the Serializer reports
     * for the header.
     */
    public int GetLength() throws XDRException {

        int length = 0;

        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }

        length += Serializer.GetMessageLength(header);


        return length;
    }


    public int GetMaxLength() throws XDRException {

        int length = 0;

        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }

        length += Serializer.GetMessageLength(header);


        return length;
    }


    public String GetName() {
        return "AnsDeleteGameMail";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * A negative offset, or one at or past the end of the array, throws XDRException before any
     * read. If fewer than four bytes remain for the identifier, getInt throws
     * BufferUnderflowException instead.
     */
    public int Load(byte[] buffer, int offset) throws IOException, XDRException {

        if (offset >= buffer.length || offset < 0) {
            throw new XDRException("AnsDeleteGameMail.Load() - Invalid value of offset");
        }

        int nMark = 0;

        ByteBuffer buf = ByteBuffer.wrap(buffer);

        ((Buffer) buf).position(offset);

        if (!bSubMessageFlag) {
            if (nMsgID != buf.getInt()) {
                throw new XDRException("AnsDeleteGameMail.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);


        nMark = buf.position() - offset;

        return nMark;
    }

    /**
     * The DataInputStream is never closed here, so the caller keeps ownership of source and can go
     * on reading from it.
     */
    public void Load(InputStream source) throws IOException, XDRException {

        DataInputStream buf = new DataInputStream(source);

        if (!bSubMessageFlag) {
            if (nMsgID != buf.readInt()) {
                throw new XDRException("AnsDeleteGameMail.Load() - Invalid message identifier");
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
     * Trims the allocation when the header writes fewer bytes than GetMaxLength predicted. When
     * the counts are equal, the array is returned as it is.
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
