/*
 * Carries a response with an AnsHeader and a list of int values stored as Integer objects, and
 * reads or writes it as bytes in the order: optional int id, header, int count, then one int per
 * value. The length methods sum those parts, Save() encodes into an array of that size and trims
 * it, and both Load methods rebuild the header and list in the same order. The sub-message flag
 * controls whether the leading id is counted, written and expected.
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
import java.util.Vector;

public class AnsGetGameNoListByIdpChannelId implements IMessage {

    /**
     * Compared against the first int Load reads unless the sub-message flag is set.
     */
    public static final int nMsgID = 66205306;

    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;

    /**
     * Raw Vector that must hold only Integer elements; any other type makes length and save throw.
     */
    public Vector gameNoList;

    private boolean bSubMessageFlag;

    public AnsGetGameNoListByIdpChannelId() {
        header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
        gameNoList = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 66205306;
    }

    /**
     * With three values and no sub-message flag, the total is the id length, the header length, 4,
     * and the int length of each of the three values.
     */
    public int GetLength() throws XDRException {
        int totalLength = 0;
        if (!bSubMessageFlag) {
            totalLength += Serializer.GetIntLength(nMsgID);
        }

        totalLength += Serializer.GetMessageLength(header);
        // Covers the count that the save methods write before the values.
        totalLength += 4;

        int i;
        for (i = 0; i < gameNoList.size(); i++) {
            Object elem = gameNoList.elementAt(i);
            // A non-Integer element stops the calculation with an exception instead of being
            // skipped.
            if (!(elem instanceof Integer))
                throw new XDRException("AnsGetGameNoListByIdpChannelId.GetLength() - Invalid element type. Element type must be Integer.");
            totalLength += Serializer.GetIntLength(((Integer) elem).intValue());
        }
        return totalLength;
    }
    
    /**
     * Returns the same total as GetLength and sets the array size in Save().
     */
    public int GetMaxLength() throws XDRException {
    	int totalLength = 0;
        if (!bSubMessageFlag) {
            totalLength += Serializer.GetIntLength(nMsgID);
        }

        totalLength += Serializer.GetMessageLength(header);
        totalLength += 4;

        int i;
        for (i = 0; i < gameNoList.size(); i++) {
            Object elem = gameNoList.elementAt(i);
            if (!(elem instanceof Integer))
                throw new XDRException("AnsGetGameNoListByIdpChannelId.GetLength() - Invalid element type. Element type must be Integer.");
            totalLength += Serializer.GetIntLength(((Integer) elem).intValue());
        }
        return totalLength;
    }

    public String GetName() {
        return "AnsGetGameNoListByIdpChannelId";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Fills the header and list from the array starting at offset and returns how many bytes it
     * used.
     */
    public int Load(byte[] rawMessage, int offset) throws IOException, XDRException {
        // An offset equal to the array length or below zero is rejected before any reading starts.
        if (offset >= rawMessage.length || offset < 0) {
            throw new XDRException("AnsGetGameNoListByIdpChannelId.Load() - Invalid value of offset");
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(rawMessage);
        ((Buffer) byteBuffer).position(offset);

        if (!bSubMessageFlag) {
            int nMessageID = byteBuffer.getInt();
            if (nMsgID != nMessageID)
                throw new XDRException("AnsGetGameNoListByIdpChannelId.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(byteBuffer, header);

        // Cleared first so a reused object holds only the values from this read.
        gameNoList.clear();
        int nGameNoListNum = Serializer.LoadInt(byteBuffer);
        // Each value is read as an int and boxed; a count of zero or less leaves the list empty.
        for (int i = 0; i < nGameNoListNum; i++)
            gameNoList.addElement(new Integer(Serializer.LoadInt(byteBuffer)));

        // A start at 0 and an end position of 24 gives 24, the bytes this message occupied.
        return byteBuffer.position() - offset;
    }

    /**
     * Same field order as the array form, read from a stream with no offset check and no returned
     * length.
     */
    public void Load(InputStream inputStream) throws IOException, XDRException {
        DataInputStream dstream = new DataInputStream(inputStream);

        if (!bSubMessageFlag) {
            int nMessageID = dstream.readInt();
            if (nMsgID != nMessageID)
                throw new XDRException("AnsGetGameNoListByIdpChannelId.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dstream, header);

        gameNoList.clear();
        int nGameNoListNum = Serializer.LoadInt(dstream);
        for (int i = 0; i < nGameNoListNum; i++)
            gameNoList.addElement(new Integer(Serializer.LoadInt(dstream)));
    }

    public void Save(OutputStream outputStream) throws IOException, XDRException {
        DataOutputStream dstream = new DataOutputStream(outputStream);

        if (!bSubMessageFlag)
            dstream.writeInt(nMsgID);

        Serializer.SaveMessage(dstream, header);

        Serializer.SaveInt(dstream, gameNoList.size());
        // Values are checked as they are written, so a bad element throws after earlier output has
        // reached the stream.
        for (int i = 0; i < gameNoList.size(); i++) {
            Object elem = gameNoList.elementAt(i);
            if (!(elem instanceof Integer))
                throw new XDRException("AnsGetGameNoListByIdpChannelId.GetLength() - Invalid element type. Element type must be Integer.");
            Serializer.SaveInt(dstream, ((Integer) elem).intValue());
        }
    }

    /**
     * Encodes into a GetMaxLength-sized array in big-endian order, the same order the stream form
     * writes.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] rawMessage = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(rawMessage);

        if (!bSubMessageFlag)
            byteBuffer.putInt(nMsgID);

        Serializer.SaveMessage(byteBuffer, header);

        Serializer.SaveInt(byteBuffer, gameNoList.size());
        for (int i = 0; i < gameNoList.size(); i++) {
            Object elem = gameNoList.elementAt(i);
            if (!(elem instanceof Integer))
                throw new XDRException("AnsGetGameNoListByIdpChannelId.GetLength() - Invalid element type. Element type must be Integer.");
            Serializer.SaveInt(byteBuffer, ((Integer) elem).intValue());
        }

        // A result shorter than the allocation is copied into a new array of exactly the written
        // length.
        if (byteBuffer.position() != rawMessage.length) {
            byte[] returnbuf = new byte[byteBuffer.position()];
            System.arraycopy(rawMessage, 0, returnbuf, 0, byteBuffer.position());
            return returnbuf;
        }
        return rawMessage;
    }

    /**
     * Both sides must use the same setting, or the id and everything after it is read at the wrong
     * position.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
}
