/*
 * Holds one reply made of a message header and a list of game-mate relation entries, and converts
 * it to and from bytes. On the wire, an optional 4-byte identifier comes first, then the header,
 * then the entry count, then each entry in order; nothing follows the list. Load parses that
 * sequence, the two Save methods write it, and GetLength and GetMaxLength total it the same way.
 * The sub-message flag, which every one of these reads, controls whether the identifier is
 * included, so it must be fixed before loading or saving.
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
import java.util.Vector;

public class AnsGetReceivedGameMateProposals implements IMessage {

    /**
     * Matches the value GetID returns and the identifier Load insists on.
     */
    public static final int nMsgID = 0x0F9220EA;

    public AnsHeader header;

    /**
     * Raw Vector filled by Load with GameMateRelation objects. Sizing and saving reject any
     * element that is not an IMessage by throwing XDRException.
     */
    public Vector gameMateRelationList;

    /**
     * When true, the identifier is left out of the length, the output and the expected input;
     * false by default.
     */
    private boolean bSubMessageFlag;

    public AnsGetReceivedGameMateProposals() {
        header = new AnsHeader();
        gameMateRelationList = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 0x0f9220ea;
    }

    /**
     * With the flag clear and an empty list, the result is the identifier length plus the header
     * length plus 4.
     */
    public int GetLength()
        throws XDRException {
        int length = 0;
        if (bSubMessageFlag == false)
            length += Serializer.GetIntLength(0x0f9220ea);
        length += Serializer.GetMessageLength(header);
        // Four bytes for the entry count that precedes the entries.
        length += 4;
        for (int j = 0; j < gameMateRelationList.size(); j++) {
            Object obj = gameMateRelationList.elementAt(j);
            if (obj instanceof IMessage)
                length += Serializer.GetMessageLength((IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        return length;
    }

    /**
     * Identical to GetLength. Save() sizes its array from this value.
     */
    public int GetMaxLength()
        throws XDRException {
        int length = 0;
        if (bSubMessageFlag == false)
            length += Serializer.GetIntLength(0x0f9220ea);
        length += Serializer.GetMessageLength(header);
        length += 4;
        for (int j = 0; j < gameMateRelationList.size(); j++) {
            Object obj = gameMateRelationList.elementAt(j);
            if (obj instanceof IMessage)
                length += Serializer.GetMessageLength((IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        return length;
    }

    public String GetName() {
        return "AnsGetReceivedGameMateProposals";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte aBuff[], int nOffset)
        throws IOException, XDRException {
        // Rejects negative offsets and any offset at or beyond the array length, including every
        // offset into an empty array.
        if (nOffset >= aBuff.length || nOffset < 0)
            throw new XDRException("AnsGetReceivedGameMateProposals.Load() - Invalid value of offset");
        ByteBuffer buff;
        // The identifier read here uses ByteBuffer's default big-endian order, which agrees with
        // writeInt in Save(OutputStream).
        buff = ByteBuffer.wrap(aBuff);
        buff.position(nOffset);
        int msgid;
        if (bSubMessageFlag == false) {
            msgid = buff.getInt();
            if (0x0f9220ea != msgid)
                throw new XDRException("AnsGetReceivedGameMateProposals.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(buff, header);
        // Cleared before reading so a second Load does not keep the entries from the first.
        gameMateRelationList.clear();
        int gameMateRelationListSize;
        gameMateRelationListSize = Serializer.LoadInt(buff);
        // Builds a new GameMateRelation per entry. A zero or negative count leaves the list empty.
        for (int j = 0; j < gameMateRelationListSize; j++) {
            GameMateRelation value = new GameMateRelation();
            Serializer.LoadMessage(buff, value);
            gameMateRelationList.addElement(value);
        }
        // Bytes used from nOffset, for example 0 to 52 gives 52, so the caller knows where the
        // next data starts.
        return buff.position() - nOffset;
    }

    /**
     * Follows the array parse step for step, but returns nothing about how far it read.
     */
    public void Load(InputStream strm)
        throws IOException, XDRException {
        DataInputStream instrm;
        instrm = new DataInputStream(strm);
        int msgid;
        if (bSubMessageFlag == false) {
            msgid = instrm.readInt();
            if (0x0f9220ea != msgid)
                throw new XDRException("AnsGetReceivedGameMateProposals.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(instrm, header);
        gameMateRelationList.clear();
        int gameMateRelationListSize;
        gameMateRelationListSize = Serializer.LoadInt(instrm);
        for (int j = 0; j < gameMateRelationListSize; j++) {
            GameMateRelation value = new GameMateRelation();
            Serializer.LoadMessage(instrm, value);
            gameMateRelationList.addElement(value);
        }
    }

    public void Save(OutputStream xdrsink)
        throws IOException, XDRException {
        DataOutputStream outstrm;
        outstrm = new DataOutputStream(xdrsink);
        if (bSubMessageFlag == false)
            outstrm.writeInt(0x0f9220ea);
        Serializer.SaveMessage(outstrm, header);
        // Writes the current list size as the count. A non-IMessage element throws only after the
        // identifier, header, count and earlier entries have been written.
        Serializer.SaveInt(outstrm, gameMateRelationList.size());
        for (int j = 0; j < gameMateRelationList.size(); j++) {
            Object obj = gameMateRelationList.elementAt(j);
            if (obj instanceof IMessage)
                Serializer.SaveMessage(outstrm, (IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    }

    public byte[] Save()
        throws IOException, XDRException {
        ByteBuffer outbuff;
        // GetMaxLength iterates the list before anything is written, so an invalid element fails
        // here with no partial output.
        byte aBuff[] = new byte[GetMaxLength()];
        outbuff = ByteBuffer.wrap(aBuff);
        if (bSubMessageFlag == false)
            outbuff.putInt(0x0f9220ea);
        Serializer.SaveMessage(outbuff, header);
        Serializer.SaveInt(outbuff, gameMateRelationList.size());
        for (int j = 0; j < gameMateRelationList.size(); j++) {
            Object obj = gameMateRelationList.elementAt(j);
            if (obj instanceof IMessage)
                Serializer.SaveMessage(outbuff, (IMessage) obj);
            else
                throw new XDRException("AnsGetReceivedGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        // If the buffer was not filled, only the bytes actually written are copied out; a full
        // buffer is returned as is.
        if (outbuff.position() != aBuff.length) {
            byte temp[] = new byte[outbuff.position()];
            System.arraycopy(aBuff, 0, temp, 0, outbuff.position());
            return temp;
        }
        else {
            return aBuff;
        }
    }

    /**
     * Alters the layout and the lengths, so it has to match the other side of the exchange.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
}
