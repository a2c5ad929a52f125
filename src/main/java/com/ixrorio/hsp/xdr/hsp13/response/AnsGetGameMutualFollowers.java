/*
 * Carries a response with an AnsHeader and a list of GameMateRelation entries, and reads or writes
 * it as bytes in a fixed order: an optional int id, the header, an int count, then the entries.
 * GetLength and GetMaxLength predict the encoded size, Save() allocates from GetMaxLength and
 * trims the result, and both Load methods rebuild the header and list from that same layout. The
 * sub-message flag, set through SetSubMessageFlag, controls whether the leading id is included.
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

public class AnsGetGameMutualFollowers implements IMessage {

    /**
     * Identifies this message; a loaded id must equal it exactly or Load throws.
     */
    public static final int nMsgID = 893482;

    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;

    /**
     * Elements must be IMessage for length and save to succeed; both Load methods refill it with
     * fresh GameMateRelation objects.
     */
    public Vector gameMateRelationList;

    /**
     * Shared by every length, load and save method: when true the leading id is neither counted,
     * written nor expected.
     */
    private boolean bSubMessageFlag;

    public AnsGetGameMutualFollowers() {
        header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
        gameMateRelationList = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 893482;
    }

    /**
     * For two elements of lengths 10 and 12 and a header of length h, the total is the id length
     * plus h plus 4 plus 22.
     */
    public int GetLength() throws XDRException {
        int totalLength = 0;
        if (!bSubMessageFlag) {
            totalLength += Serializer.GetIntLength(nMsgID);
        }

        totalLength += Serializer.GetMessageLength(header);
        // Accounts for the element count that the save methods write before the elements.
        totalLength += 4;

        int i;
        for (i = 0; i < gameMateRelationList.size(); i++) {
            Object elem = gameMateRelationList.elementAt(i);
            if (!(elem instanceof IMessage))
                throw new XDRException("AnsGetGameMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            totalLength += Serializer.GetMessageLength((IMessage) elem);
        }
        return totalLength;
    }
    
    /**
     * Returns the same sum as GetLength and is the size Save() allocates.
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
                throw new XDRException("AnsGetGameMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            totalLength += Serializer.GetMessageLength((IMessage) elem);
        }
        return totalLength;
    }

    public String GetName() {
        return "AnsGetGameMutualFollowers";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] rawMessage, int offset) throws IOException, XDRException {
        // Rejects an offset below zero or at or past the end, so at least one byte exists where
        // reading starts.
        if (offset >= rawMessage.length || offset < 0) {
            throw new XDRException("AnsGetGameMutualFollowers.Load() - Invalid value of offset");
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(rawMessage);
        ((Buffer) byteBuffer).position(offset);

        if (!bSubMessageFlag) {
            int nMessageID = byteBuffer.getInt();
            if (nMsgID != nMessageID)
                throw new XDRException("AnsGetGameMutualFollowers.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(byteBuffer, header);

        // Emptying the list first means the result holds only the entries read now, even on a
        // reused object.
        gameMateRelationList.clear();
        int nGameMateRelationListNum = Serializer.LoadInt(byteBuffer);
        // The loop trusts the count read just before it; a count of zero or less produces an empty
        // list.
        for (int i = 0; i < nGameMateRelationListNum; i++) {
            com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation value = new com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation();
            Serializer.LoadMessage(byteBuffer, value);
            gameMateRelationList.addElement(value);
        }

        // The difference between the final and starting positions is the number of bytes this
        // message took, letting a caller step to the next message in the same array.
        return byteBuffer.position() - offset;
    }

    /**
     * Unlike the array form, this reads straight from the stream with no offset check and returns
     * nothing.
     */
    public void Load(InputStream inputStream) throws IOException, XDRException {
        DataInputStream dstream = new DataInputStream(inputStream);

        if (!bSubMessageFlag) {
            int nMessageID = dstream.readInt();
            if (nMsgID != nMessageID)
                throw new XDRException("AnsGetGameMutualFollowers.Load() - Invalid message identifier");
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
        // Elements are validated one by one as they are written, so a wrong type throws with part
        // of the message already written.
        for (int i = 0; i < gameMateRelationList.size(); i++) {
            Object elem = gameMateRelationList.elementAt(i);
            if (!(elem instanceof IMessage))
                throw new XDRException("AnsGetGameMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            Serializer.SaveMessage(dstream, (IMessage) elem);
        }
    }

    /**
     * Encodes into a new array sized by GetMaxLength, then writes the same fields in the same
     * order as the stream form.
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
                throw new XDRException("AnsGetGameMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            Serializer.SaveMessage(byteBuffer, (IMessage) elem);
        }

        // When the written length equals the allocation, the array is returned as is; otherwise a
        // copy of exactly the written bytes is returned.
        if (byteBuffer.position() != rawMessage.length) {
            byte[] returnbuf = new byte[byteBuffer.position()];
            System.arraycopy(rawMessage, 0, returnbuf, 0, byteBuffer.position());
            return returnbuf;
        }
        return rawMessage;
    }

    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
}
