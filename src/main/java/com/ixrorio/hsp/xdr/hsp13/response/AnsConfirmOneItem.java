/*
 * Encodes and decodes a response made of an AnsHeader and an ItemDeliveryResult, with an integer
 * identifier in front unless the message is marked as a sub-message. Each Save writes the
 * identifier, the header and the result in that order. Each Load reads them back in the same order
 * and throws XDRException when the identifier does not match nMsgID. GetMaxLength gives the buffer
 * size for the byte-array Save, so it must cover every field written there.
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

public class AnsConfirmOneItem implements IMessage {

    public static final int nMsgID = 262321066;

    public AnsHeader header = new AnsHeader();
    public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();

    /**
     * Read by every length, Load and Save path. If the writer and the reader disagree on it, the
     * first bytes of the header are taken as the identifier.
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
        length += Serializer.GetMessageLength(itemDeliveryResult);


        return length;
    }


    /**
     * Gives the same total as GetLength: the identifier when this is not a sub-message, plus the
     * sizes of the header and the result.
     */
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
        return "AnsConfirmOneItem";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Wraps the whole array and starts reading at offset. The return value is the distance
     * travelled, so a caller can step to the next message in the same array.
     */
    public int Load(byte[] buffer, int offset) throws IOException, XDRException {

        if (offset >= buffer.length || offset < 0) {
            throw new XDRException("AnsConfirmOneItem.Load() - Invalid value of offset");
        }

        int nMark = 0;

        ByteBuffer buf = ByteBuffer.wrap(buffer);

        ((Buffer) buf).position(offset);

        if (!bSubMessageFlag) {
            if (nMsgID != buf.getInt()) {
                throw new XDRException("AnsConfirmOneItem.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);

        Serializer.LoadMessage(buf, itemDeliveryResult);


        nMark = buf.position() - offset;

        return nMark;
    }

    /**
     * DataInputStream.readInt is big-endian, like ByteBuffer's default order, so this path reads
     * the identifier the same way the array form does.
     */
    public void Load(InputStream source) throws IOException, XDRException {

        DataInputStream buf = new DataInputStream(source);

        if (!bSubMessageFlag) {
            if (nMsgID != buf.readInt()) {
                throw new XDRException("AnsConfirmOneItem.Load() - Invalid message identifier");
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
     * Writes into a buffer of GetMaxLength bytes. When fewer bytes are written the result is a
     * trimmed copy; otherwise the backing array itself is returned.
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
