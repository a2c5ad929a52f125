/*
 * Holds a response made of an AnsHeader followed by a list of GameMateRelation messages, and
 * converts it to and from a binary form. The layout is an optional int message id, then the
 * header, then an int element count, then each element in order. Every load and save method walks
 * that same order, so changing one means changing all of them. The sub-message flag decides
 * whether the id is present, and the writer and reader must agree on it.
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

public class AnsGetGameMates implements IMessage {

    /**
     * Written first unless the sub-message flag is set; Load rejects input whose leading int
     * differs from this value.
     */
    public static final int nMsgID = 147367466;

    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;

    /**
     * Raw Vector whose elements must be IMessage instances for length and save; Load fills it with
     * GameMateRelation objects.
     */
    public Vector gameMateRelationList;

    private boolean bSubMessageFlag;

    public AnsGetGameMates() {
        header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
        gameMateRelationList = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 147367466;
    }

    /**
     * Sums the id length (only when not a sub-message), the header length, 4 for the count prefix
     * and each element's own length; a non-IMessage element throws instead of being skipped.
     */
    public int GetLength() throws XDRException {
        int totalLength = 0;
        if (!bSubMessageFlag) {
            totalLength += Serializer.GetIntLength(nMsgID);
        }

        totalLength += Serializer.GetMessageLength(header);
        totalLength += 4;

        int i;
        for (i = 0; i < gameMateRelationList.size(); i++) {
            Object elem = gameMateRelationList.elementAt(i);
            if (!(elem instanceof IMessage))
                throw new XDRException("AnsGetGameMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            totalLength += Serializer.GetMessageLength((IMessage) elem);
        }
        return totalLength;
    }
    
    /**
     * Computes the same sum as GetLength; Save() uses it as the size of the array it writes into.
     */
    public int GetMaxLength() throws XDRException {
    	int totalLength = 0;
        if (!bSubMessageFlag) {
            totalLength += Serializer.GetIntLength(nMsgID);
        }

        totalLength += Serializer.GetMessageLength(header);
        totalLength += 4;

        int i;
        for (i = 0; i < gameMateRelationList.size(); i++) {
            Object elem = gameMateRelationList.elementAt(i);
            if (!(elem instanceof IMessage))
                throw new XDRException("AnsGetGameMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            totalLength += Serializer.GetMessageLength((IMessage) elem);
        }
        return totalLength;
    }

    public String GetName() {
        return "AnsGetGameMates";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] rawMessage, int offset) throws IOException, XDRException {
        // The offset must point inside the array: for a 10-byte array, 0 to 9 pass, while 10 or -1
        // throw before anything is read.
        if (offset >= rawMessage.length || offset < 0) {
            throw new XDRException("AnsGetGameMates.Load() - Invalid value of offset");
        }

        // Wrapping shares the caller's array without copying; the cast binds the call to
        // Buffer.position(int), whose signature is the same across Java versions.
        ByteBuffer byteBuffer = ByteBuffer.wrap(rawMessage);
        ((Buffer) byteBuffer).position(offset);

        if (!bSubMessageFlag) {
            int nMessageID = byteBuffer.getInt();
            if (nMsgID != nMessageID)
                throw new XDRException("AnsGetGameMates.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(byteBuffer, header);

        // Clearing first keeps a reused object from appending to elements left by an earlier load.
        gameMateRelationList.clear();
        int nGameMateRelationListNum = Serializer.LoadInt(byteBuffer);
        for (int i = 0; i < nGameMateRelationListNum; i++) {
            com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation value = new com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation();
            Serializer.LoadMessage(byteBuffer, value);
            gameMateRelationList.addElement(value);
        }

        // Returns the bytes consumed, not the end position: starting at offset 8 and ending at 40
        // gives 32.
        return byteBuffer.position() - offset;
    }

    public void Load(InputStream inputStream) throws IOException, XDRException {
        DataInputStream dstream = new DataInputStream(inputStream);

        if (!bSubMessageFlag) {
            int nMessageID = dstream.readInt();
            if (nMsgID != nMessageID)
                throw new XDRException("AnsGetGameMates.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dstream, header);

        gameMateRelationList.clear();
        int nGameMateRelationListNum = Serializer.LoadInt(dstream);
        for (int i = 0; i < nGameMateRelationListNum; i++) {
            com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation value = new com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation();
            Serializer.LoadMessage(dstream, value);
            gameMateRelationList.addElement(value);
        }
    }

    public void Save(OutputStream outputStream) throws IOException, XDRException {
        DataOutputStream dstream = new DataOutputStream(outputStream);

        if (!bSubMessageFlag)
            dstream.writeInt(nMsgID);

        Serializer.SaveMessage(dstream, header);

        Serializer.SaveInt(dstream, gameMateRelationList.size());
        // The type check runs while writing, so a bad element throws after the id, header, count
        // and earlier elements are already on the stream.
        for (int i = 0; i < gameMateRelationList.size(); i++) {
            Object elem = gameMateRelationList.elementAt(i);
            if (!(elem instanceof IMessage))
                throw new XDRException("AnsGetGameMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            Serializer.SaveMessage(dstream, (IMessage) elem);
        }
    }

    /**
     * ByteBuffer defaults to big-endian, the same byte order DataInputStream.readInt uses, so
     * bytes from this method also load through the stream path.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] rawMessage = new byte[GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(rawMessage);

        if (!bSubMessageFlag)
            byteBuffer.putInt(nMsgID);

        Serializer.SaveMessage(byteBuffer, header);

        Serializer.SaveInt(byteBuffer, gameMateRelationList.size());
        for (int i = 0; i < gameMateRelationList.size(); i++) {
            Object elem = gameMateRelationList.elementAt(i);
            if (!(elem instanceof IMessage))
                throw new XDRException("AnsGetGameMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            Serializer.SaveMessage(byteBuffer, (IMessage) elem);
        }

        // If fewer bytes were written than allocated, only the written prefix is copied out, so
        // callers never get trailing unwritten bytes.
        if (byteBuffer.position() != rawMessage.length) {
            byte[] returnbuf = new byte[byteBuffer.position()];
            System.arraycopy(rawMessage, 0, returnbuf, 0, byteBuffer.position());
            return returnbuf;
        }
        return rawMessage;
    }

    /**
     * Set this before Load or Save; if it differs between a save and the matching load, every
     * later field is read at the wrong position.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
}
