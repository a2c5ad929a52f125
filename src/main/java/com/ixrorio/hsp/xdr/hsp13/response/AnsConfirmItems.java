/*
 * Turns a response holding a header and an item delivery result into bytes and back, through the
 * IMessage contract. The two Save methods and the two Load methods visit the same fields in the
 * same order: the integer identifier, then the header, then the delivery result. GetLength and
 * GetMaxLength add up those same parts, and the byte-array Save uses GetMaxLength to size its
 * buffer. The bSubMessageFlag state is read by every path, so it must be set the same way on the
 * writer and the reader before either runs.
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

public class AnsConfirmItems implements IMessage {

    public static final int nMsgID = 165979562;

    public AnsHeader header = new AnsHeader();
    public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();

    /**
     * When true, no path writes, counts or checks the identifier, so the encoded form begins
     * directly with the header.
     */
    private boolean bSubMessageFlag = false;


    public int GetID() {
        return nMsgID;
    }

    /**
     * Counts the identifier only when it will be written, then asks the Serializer for the sizes
     * of the two nested messages.
     */
    public int GetLength() throws XDRException {

        int length = 0;

        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }

        length += Serializer.GetMessageLength(header);
        length += Serializer.GetMessageLength(itemDeliveryResult);


        return length;
    }


    public int GetMaxLength() throws XDRException {

        int length = 0;

        if (!bSubMessageFlag) {
            length += Serializer.GetIntLength(nMsgID);
        }

        length += Serializer.GetMessageLength(header);
        length += Serializer.GetMessageLength(itemDeliveryResult);


        return length;
    }


    public String GetName() {
        return "AnsConfirmItems";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the number of bytes consumed: offset 10 ending at position 34 gives 24. An offset
     * equal to the array length is rejected before any read.
     */
    public int Load(byte[] buffer, int offset) throws IOException, XDRException {

        if (offset >= buffer.length || offset < 0) {
            throw new XDRException("AnsConfirmItems.Load() - Invalid value of offset");
        }

        int nMark = 0;

        ByteBuffer buf = ByteBuffer.wrap(buffer);

        ((Buffer) buf).position(offset);

        if (!bSubMessageFlag) {
            if (nMsgID != buf.getInt()) {
                throw new XDRException("AnsConfirmItems.Load() - Invalid message identifier");
            }
        }

        // The header is read before the delivery result, mirroring the write order in both Save
        // methods.
        Serializer.LoadMessage(buf, header);

        Serializer.LoadMessage(buf, itemDeliveryResult);


        nMark = buf.position() - offset;

        return nMark;
    }

    public void Load(InputStream source) throws IOException, XDRException {

        DataInputStream buf = new DataInputStream(source);

        if (!bSubMessageFlag) {
            if (nMsgID != buf.readInt()) {
                throw new XDRException("AnsConfirmItems.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);

        Serializer.LoadMessage(buf, itemDeliveryResult);

    }

    public void Save(OutputStream dest) throws IOException, XDRException {

        DataOutputStream buf = new DataOutputStream(dest);

        if (!bSubMessageFlag) {
            buf.writeInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);

        Serializer.SaveMessage(buf, itemDeliveryResult);

    }

    /**
     * Allocates GetMaxLength bytes and trims to what was written, so 32 allocated and 28 written
     * returns a 28-byte copy.
     */
    public byte[] Save() throws IOException, XDRException {

        byte[] resultBuffer = new byte[GetMaxLength()];

        ByteBuffer buf = ByteBuffer.wrap(resultBuffer);

        if (!bSubMessageFlag) {
            buf.putInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);

        Serializer.SaveMessage(buf, itemDeliveryResult);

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
