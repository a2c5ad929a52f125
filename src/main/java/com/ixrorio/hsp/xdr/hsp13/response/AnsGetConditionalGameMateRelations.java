/*
 * Represents a reply consisting of a header and a counted list of game-mate relation messages,
 * with methods to measure, read and write it through the XDR Serializer. The layout is an optional
 * int identifier, the header, an int element count, then each element in list order. Load clears
 * the list and fills it with new GameMateRelation objects. Save and the length methods accept any
 * list entry that implements IMessage and throw XDRException for anything else. The sub-message
 * flag is shared by all of them and controls whether the identifier is present.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetConditionalGameMateRelations implements IMessage {

	/**
	 * Leads the encoded form unless the sub-message flag is set; both Load paths throw
	 * XDRException when the value read differs.
	 */
	public static final int nMsgID = 137351498;
	

    public AnsHeader header;
    /**
     * Holds untyped entries; saving and measuring need each one to be an IMessage, while loading
     * always fills it with GameMateRelation objects.
     */
    public Vector gameMateRelationList;

    /**
     * When set, every method leaves out the identifier, so both ends must agree on it.
     */
    private boolean bSubMessageFlag = false;

    public AnsGetConditionalGameMateRelations() {
        this.header = new AnsHeader();
        this.gameMateRelationList = new Vector();
    }

    public int GetID() {
		return nMsgID;
	}
    
    public int GetLength() throws XDRException {
        int nLength = 0;

        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        // element count
        nLength += 4;
        // Each entry adds its own encoded length. For two entries, the total is identifier plus
        // header plus 4 plus both entry lengths. A non-IMessage entry stops the sum with
        // XDRException.
        for(int ii=0; ii<gameMateRelationList.size(); ii++) {
            Object objElement = gameMateRelationList.elementAt(ii);

            if(objElement instanceof IMessage)
                nLength += Serializer.GetMessageLength((IMessage)objElement);
            else
                throw new XDRException("AnsGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        return nLength;
    }

     public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        // element count
        nLength += 4;
        // Walks the list exactly as GetLength does, so Save() fails here, before allocating
        // anything, when an entry is not an IMessage.
        for(int ii=0; ii<gameMateRelationList.size(); ii++) {
            Object objElement = gameMateRelationList.elementAt(ii);

            if(objElement instanceof IMessage)
                nLength += Serializer.GetMessageLength((IMessage)objElement);
            else
                throw new XDRException("AnsGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        return nLength;
    }

    public String GetName() {
        return "AnsGetConditionalGameMateRelations";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] data, int offset) throws java.io.IOException, XDRException {

        // Refuses negative offsets and offsets at or past the array end, so an empty array never
        // loads.
        if(offset >= data.length || offset < 0)
            throw new XDRException("AnsGetConditionalGameMateRelations.Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(offset);

        if(!bSubMessageFlag) {
            int nMessageID = buffer.getInt();

            if(nMsgID != nMessageID)
                throw new XDRException("AnsGetConditionalGameMateRelations.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(buffer, header);

        // Emptied first so that loading into a reused object replaces the old entries instead of
        // appending to them.
        gameMateRelationList.clear();
        // The count written by Save drives how many elements are read; a count of zero or less
        // leaves the list empty.
        int nElements = Serializer.LoadInt(buffer);
        for(int ii=0; ii<nElements; ii++) {
            GameMateRelation element = new GameMateRelation();
            Serializer.LoadMessage(buffer, element);
            gameMateRelationList.addElement(element);
        }

        // Returns the bytes consumed from offset, covering the header, the count and every element
        // read.
        return (buffer.position() - offset);
    }

     public void Load(InputStream stream) throws java.io.IOException, XDRException {
        
        DataInputStream dis = new DataInputStream(stream);

        if(!bSubMessageFlag) {
            int nMessageID = dis.readInt();

            if(nMsgID != nMessageID)
                throw new XDRException("AnsGetConditionalGameMateRelations.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);

        // Same clearing and counting as the array form; no byte count is returned from the stream
        // path.
        gameMateRelationList.clear();
        int nElements = Serializer.LoadInt(dis);
        for(int ii=0; ii<nElements; ii++) {
            GameMateRelation element = new GameMateRelation();
            Serializer.LoadMessage(dis, element);
            gameMateRelationList.addElement(element);
        }
    }

    public void Save(OutputStream stream) throws java.io.IOException, XDRException {

        DataOutputStream dos = new DataOutputStream(stream);

        if(!bSubMessageFlag)
            dos.writeInt(nMsgID);

        Serializer.SaveMessage(dos, header);

        // The size goes out before the elements so Load knows how many to read back.
        Serializer.SaveInt(dos, gameMateRelationList.size());
        for(int ii=0; ii<gameMateRelationList.size(); ii++) {
            Object objElement = gameMateRelationList.elementAt(ii);

            // If an entry is not an IMessage, the exception comes after the header and count have
            // already reached the stream, leaving partial output there.
            if(objElement instanceof IMessage)
                Serializer.SaveMessage(dos, (IMessage)objElement);
            else
                throw new XDRException("AnsGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    }

    public byte[] Save() throws java.io.IOException, XDRException {

        // GetMaxLength has already checked every entry's type, so the loop below finds only
        // IMessage entries unless the list changes in between.
        byte[] result = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(result);

        if(!bSubMessageFlag)
            buffer.putInt(nMsgID);

        Serializer.SaveMessage(buffer, header);

        Serializer.SaveInt(buffer, gameMateRelationList.size());
        for(int ii=0; ii<gameMateRelationList.size(); ii++) {
            Object objElement = gameMateRelationList.elementAt(ii);

            if(objElement instanceof IMessage)
                Serializer.SaveMessage(buffer, (IMessage)objElement);
            else
                throw new XDRException("AnsGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        // Trims to the written length when it is shorter than the allocation, returning the array
        // untouched when the two match.
        if(buffer.position() != result.length) {
            byte[] trimmed = new byte[buffer.position()];
            System.arraycopy(result, 0, trimmed, 0, buffer.position());
            return trimmed;
        }
        else
            return result;
    }

    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }
}
