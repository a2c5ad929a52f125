/*
 * Encodes and decodes a header-only response: an optional int message identifier followed by an
 * AnsHeader. Load verifies the identifier before decoding the header, and Save writes it first.
 * Both do so only when bSubMessageFlag is false, so a flagged message is simply the encoded
 * header. Serializer handles the header's own layout.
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

public class AnsSendLineAppLinkMessageByMid implements IMessage {

    /**
     * Must equal the first int of any non-flagged input, or both Load overloads throw.
     */
    public static final int nMsgID = 39542410;

    public AnsHeader header = new AnsHeader();
    /**
     * True means the identifier is omitted on write, skipped on read and left out of the length.
     */
    private boolean bSubMessageFlag = false;

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "AnsSendLineAppLinkMessageByMid";
    }

    /**
     * Adds the identifier's length only when the flag is clear, then the header's length.
     */
    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    /**
     * Sized the same way as GetLength; Save() allocates exactly this many bytes before writing.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    @Override
    public int Load(byte[] stream, int nOffset) throws IOException, XDRException {
        // Rejects negative offsets and any offset at or past the end, which includes every offset
        // into an empty array.
        if (nOffset >= stream.length || nOffset < 0)
            throw new XDRException("AnsSendLineAppLinkMessageByMid.Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(stream);
        // The buffer's default big-endian order matches how the stream overloads read and write
        // ints.
        buffer.position(nOffset);
        if (!bSubMessageFlag) {
            int nFieldId = buffer.getInt();
            if (nMsgID != nFieldId)
                throw new XDRException("AnsSendLineAppLinkMessageByMid.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(buffer, header);

        // Bytes read from nOffset onward: an 8-byte message read from offset 4 leaves the position
        // at 12 and returns 8.
        return (buffer.position() - nOffset);
    }

    @Override
    public void Load(InputStream stream) throws IOException, XDRException {
        // Does not close the caller's stream; if it ends early, readInt throws EOFException.
        DataInputStream inputStream = new DataInputStream(stream);

        if (!bSubMessageFlag) {
            int nValue = inputStream.readInt();
            if (nMsgID != nValue)
                throw new XDRException("AnsSendLineAppLinkMessageByMid.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(inputStream, header);
    }

    @Override
    public void Save(OutputStream stream) throws IOException, XDRException {
        // Writes through the caller's stream without buffering it or closing it.
        DataOutputStream outputStream = new DataOutputStream(stream);

        if (!bSubMessageFlag)
            outputStream.writeInt(nMsgID);

        Serializer.SaveMessage(outputStream, header);
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        // Writes go into a fixed array of GetMaxLength bytes; the wrapping buffer never enlarges
        // it.
        byte[] temp = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(temp);

        if (!bSubMessageFlag)
            buffer.putInt(nMsgID);

        Serializer.SaveMessage(buffer, header);

        // Copies out only the written prefix when the write position stops short of the array's
        // end.
        if (buffer.position() != temp.length) {
            byte[] newTemp = new byte[buffer.position()];
            System.arraycopy(temp, 0, newTemp, 0, buffer.position());
            return newTemp;
        }

        return temp;
    }

    @Override
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }
}
