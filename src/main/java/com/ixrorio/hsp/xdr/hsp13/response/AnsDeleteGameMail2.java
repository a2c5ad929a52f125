/*
 * Converts a header-only response to bytes and back, with a leading integer identifier that Load
 * checks against nMsgID. The sub-message flag decides on every path whether that identifier is
 * present. The two Save methods and the two Load methods must stay in step with each other, and
 * GetMaxLength must stay in step with the byte-array Save, which trusts it for the buffer size.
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

public class AnsDeleteGameMail2 implements IMessage {

    public static final int nMsgID = 217612602;

    public AnsHeader header = new AnsHeader();

    /**
     * When true, the encoded form starts with the header and Load reads no identifier first.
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
     * Sizes the output array for Save. It adds the same parts as GetLength, so the exact and the
     * maximum size coincide.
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
        return "AnsDeleteGameMail2";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * With the flag clear, the returned count is the four identifier bytes plus the encoded
     * header, for example 4 + 12 = 16 when the header encodes to 12 bytes.
     */
    public int Load(byte[] buffer, int offset) throws IOException, XDRException {

        if (offset >= buffer.length || offset < 0) {
            throw new XDRException("AnsDeleteGameMail2.Load() - Invalid value of offset");
        }

        int nMark = 0;

        ByteBuffer buf = ByteBuffer.wrap(buffer);

        ((Buffer) buf).position(offset);

        if (!bSubMessageFlag) {
            if (nMsgID != buf.getInt()) {
                throw new XDRException("AnsDeleteGameMail2.Load() - Invalid message identifier");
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
                throw new XDRException("AnsDeleteGameMail2.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);

    }

    /**
     * DataOutputStream writes the identifier big-endian, the same order as the ByteBuffer in the
     * array form, so both forms put the same identifier bytes first.
     */
    public void Save(OutputStream dest) throws IOException, XDRException {

        DataOutputStream buf = new DataOutputStream(dest);

        if (!bSubMessageFlag) {
            buf.writeInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);

    }

    /**
     * Returns the backing array directly when every allocated byte was written. Otherwise it
     * copies just the written prefix.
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
