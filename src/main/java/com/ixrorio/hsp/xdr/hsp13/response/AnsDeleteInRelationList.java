/*
 * Encodes and decodes a response consisting of an AnsHeader followed by a single relation-type
 * byte, with an integer identifier in front unless bSubMessageFlag is set. Each Save writes the
 * identifier, the header and the byte in that order. Each Load reads them in the same order, so
 * the byte must stay after the header on both sides. GetLength and GetMaxLength add the byte's
 * size to the header and the identifier, and the byte-array Save trusts GetMaxLength for its
 * buffer.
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

public class AnsDeleteInRelationList implements IMessage {

    public static final int nMsgID = 117517722;

    public AnsHeader header = new AnsHeader();

    /**
     * Copied in and out as a raw byte, with no range check on either path.
     */
    public byte relationType;

    /**
     * Set it the same way on both ends; it decides whether the identifier comes first.
     */
    private boolean bSubMessageFlag = false;


    public int GetID() {
        return nMsgID;
    }

    /**
     * Sums the optional identifier, the header size and the size the Serializer reports for one
     * byte.
     */
    public int GetLength() throws XDRException {

        int length = 0;

        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }

        length += Serializer.GetMessageLength(header);
        length += Serializer.GetByteLength(relationType);


        return length;
    }


    public int GetMaxLength() throws XDRException {

        int length = 0;

        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }

        length += Serializer.GetMessageLength(header);
        length += Serializer.GetByteLength(relationType);


        return length;
    }


    public String GetName() {
        return "AnsDeleteInRelationList";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns bytes consumed. With the flag clear and a header of 12 bytes, that is 4 + 12 + the
     * size of the relation byte.
     */
    public int Load(byte[] buffer, int offset) throws IOException, XDRException {

        if (offset >= buffer.length || offset < 0) {
            throw new XDRException("AnsDeleteInRelationList.Load() - Invalid value of offset");
        }

        int nMark = 0;

        ByteBuffer buf = ByteBuffer.wrap(buffer);

        ((Buffer) buf).position(offset);

        if (!bSubMessageFlag) {
            if (nMsgID != buf.getInt()) {
                throw new XDRException("AnsDeleteInRelationList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);

        // Must be read after the header, since both Save methods write it last.
        relationType = Serializer.LoadByte(buf);


        nMark = buf.position() - offset;

        return nMark;
    }

    public void Load(InputStream source) throws IOException, XDRException {

        DataInputStream buf = new DataInputStream(source);

        if (!bSubMessageFlag) {
            if (nMsgID != buf.readInt()) {
                throw new XDRException("AnsDeleteInRelationList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);

        // Same order as the array form: the relation byte comes only after the header has been
        // fully read from the stream.
        relationType = Serializer.LoadByte(buf);

    }

    public void Save(OutputStream dest) throws IOException, XDRException {

        DataOutputStream buf = new DataOutputStream(dest);

        if (!bSubMessageFlag) {
            buf.writeInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);

        Serializer.SaveByte(buf, relationType);

    }

    /**
     * Allocates GetMaxLength bytes for the identifier, the header and the relation byte, then
     * trims when fewer were written, so 18 allocated and 17 used gives a 17-byte copy.
     */
    public byte[] Save() throws IOException, XDRException {

        byte[] resultBuffer = new byte[GetMaxLength()];

        ByteBuffer buf = ByteBuffer.wrap(resultBuffer);

        if (!bSubMessageFlag) {
            buf.putInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);

        Serializer.SaveByte(buf, relationType);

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
