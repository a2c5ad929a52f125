/*
 * Encodes and decodes a response that carries only an AnsHeader, optionally preceded by an int
 * message identifier. Save writes the identifier unless bSubMessageFlag is set, and Load reads and
 * checks it under the same condition, so both ends must agree on the flag. Serializer encodes the
 * header itself; this class adds the identifier check, the offset check and the sizing of the
 * output array.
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

public class AnsSendLineAppLinkMessageByMemberNo implements IMessage {

    /**
     * Compared against the first int read on load; any other value makes Load throw.
     */
    public static final int nMsgID = 192262938;

    public AnsHeader header = new AnsHeader();
    /**
     * Set through SetSubMessageFlag; when true the message begins with the header and has no
     * identifier.
     */
    private boolean bSubMessageFlag = false;

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "AnsSendLineAppLinkMessageByMemberNo";
    }

    /**
     * The total is the identifier's length when the flag is clear, plus the header length.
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
     * Used only by Save() to size its buffer; it computes the same sum as GetLength.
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
        // Any offset from zero up to one below the array length passes, and an empty array always
        // fails.
        if (nOffset >= stream.length || nOffset < 0)
            throw new XDRException("AnsSendLineAppLinkMessageByMemberNo.Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(stream);
        // Reading starts at nOffset, so one array can hold several messages back to back.
        buffer.position(nOffset);
        if (!bSubMessageFlag) {
            int nFieldId = buffer.getInt();
            if (nMsgID != nFieldId)
                throw new XDRException("AnsSendLineAppLinkMessageByMemberNo.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(buffer, header);

        // The difference gives the bytes this message took, so a caller can add it to nOffset to
        // reach the next message.
        return (buffer.position() - nOffset);
    }

    @Override
    public void Load(InputStream stream) throws IOException, XDRException {
        // Reads straight from the caller's stream and leaves it open; a short stream ends in
        // EOFException from readInt.
        DataInputStream inputStream = new DataInputStream(stream);

        if (!bSubMessageFlag) {
            int nValue = inputStream.readInt();
            if (nMsgID != nValue)
                throw new XDRException("AnsSendLineAppLinkMessageByMemberNo.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(inputStream, header);
    }

    @Override
    public void Save(OutputStream stream) throws IOException, XDRException {
        // The DataOutputStream writes straight through to the caller's stream and is not closed,
        // so the caller keeps ownership of it.
        DataOutputStream outputStream = new DataOutputStream(stream);

        if (!bSubMessageFlag)
            outputStream.writeInt(nMsgID);

        Serializer.SaveMessage(outputStream, header);
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        // The array is sized from GetMaxLength, and the wrapping ByteBuffer cannot grow beyond it.
        byte[] temp = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(temp);

        if (!bSubMessageFlag)
            buffer.putInt(nMsgID);

        Serializer.SaveMessage(buffer, header);

        // Trims the result to the bytes actually written whenever the write position falls short
        // of the reserved size.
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
