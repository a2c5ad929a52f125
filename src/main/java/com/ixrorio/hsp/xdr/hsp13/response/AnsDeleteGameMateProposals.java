/*
 * Handles the wire form of a response that carries only an AnsHeader, optionally prefixed by an
 * integer identifier. Saving writes the identifier and then the header. Loading reads them in that
 * order and rejects a mismatched identifier with XDRException. GetLength and GetMaxLength count
 * the same parts, and the array form of Save relies on GetMaxLength for its allocation.
 * bSubMessageFlag is the only state apart from the header and affects every method that touches
 * bytes.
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

public class AnsDeleteGameMateProposals implements IMessage {

    public static final int nMsgID = 184665786;

    public AnsHeader header = new AnsHeader();

    /**
     * Controls whether the identifier takes part in size, Load and Save. The reader and the writer
     * have to agree on it.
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
     * Returns the identifier width when it is sent, plus the header size reported by the
     * Serializer. Save allocates exactly this much.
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
        return "AnsDeleteGameMateProposals";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Starts at offset within the wrapped array and returns how far reading moved. An offset of 0
     * on a well-formed message yields its full encoded length.
     */
    public int Load(byte[] buffer, int offset) throws IOException, XDRException {

        if (offset >= buffer.length || offset < 0) {
            throw new XDRException("AnsDeleteGameMateProposals.Load() - Invalid value of offset");
        }

        int nMark = 0;

        ByteBuffer buf = ByteBuffer.wrap(buffer);

        ((Buffer) buf).position(offset);

        if (!bSubMessageFlag) {
            if (nMsgID != buf.getInt()) {
                throw new XDRException("AnsDeleteGameMateProposals.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);


        nMark = buf.position() - offset;

        return nMark;
    }

    /**
     * Consumes only the identifier and the header from source, leaving any further bytes in the
     * stream for the caller.
     */
    public void Load(InputStream source) throws IOException, XDRException {

        DataInputStream buf = new DataInputStream(source);

        if (!bSubMessageFlag) {
            if (nMsgID != buf.readInt()) {
                throw new XDRException("AnsDeleteGameMateProposals.Load() - Invalid message identifier");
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
     * When the header writes fewer bytes than predicted, for example 20 allocated and 17 used, a
     * 17-byte copy is returned instead of the padded array.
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
