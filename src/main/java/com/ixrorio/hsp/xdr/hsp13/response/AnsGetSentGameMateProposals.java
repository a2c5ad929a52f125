/*
 * Encodes and decodes a response made of a header and a list of game mate relations, in the XDR
 * format Serializer handles. The layout is an optional int message ID, the header, an int element
 * count, and then each relation in list order. The size, Load and Save methods all trace that same
 * order, so any layout change must be made in each of them. The private sub-message flag, read
 * throughout, controls whether the ID is counted, written and checked. Loading rebuilds the list
 * in place and discards what it held before.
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

/**
 * @DESC 게임메이트 정보(PID가 신청한 관계정보)  
 */
public class AnsGetSentGameMateProposals implements IMessage {
    public AnsHeader header = new AnsHeader();
    /**
     * Writing accepts any IMessage element, but reading always builds GameMateRelation objects, so
     * only those come back the same after a round trip.
     */
    public Vector gameMateRelationList = new Vector();	/* Object typed Data Type is GameMateRelation */

    public static final int nMsgID = 26857578;

    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }

    /**
     * Counts the bytes Save writes. For example, with the flag clear, an ID length of I, a header
     * of H and four relations of 8 bytes each give I + H + 4 + 32.
     */
    public int GetLength() throws XDRException {
        int nSize = 0;

        //nSubMessageFlag가 false일 때만 메시지 ID 쓰기
        if( !bSubMessageFlag )
        {
            nSize += Serializer.GetIntLength(nMsgID);
        }

        nSize += Serializer.GetMessageLength(header);
        // Holds the relation count written ahead of the elements. It is still included when the
        // list is empty.
        nSize += 4;
        for(int i = 0; i < gameMateRelationList.size(); i++) {
            Object o = gameMateRelationList.elementAt(i);
            // An element that is not an IMessage makes sizing throw an XDRException.
            if(o instanceof IMessage) {
                nSize += Serializer.GetMessageLength((IMessage) o);
            }
            else {
                throw new XDRException("AnsGetSentGameMateProposals.GetLength()"
                        + " - Invalid element type."
                        + " Element type must be XDR.IMessage.");
            }
        }
        return nSize;
    }

    /**
     * Returns the same total as GetLength. Save() uses it as the exact size of its output array.
     */
    public int GetMaxLength() throws XDRException {
        int nSize = 0;

        //nSubMessageFlag가 false일 때만 메시지 ID 쓰기
        if( !bSubMessageFlag )
        {
            nSize += Serializer.GetIntLength(nMsgID);
        }

        nSize += Serializer.GetMessageLength(header);
        nSize += 4;
        for(int i = 0; i < gameMateRelationList.size(); i++) {
            Object o = gameMateRelationList.elementAt(i);
            if(o instanceof IMessage) {
                nSize += Serializer.GetMessageLength((IMessage) o);
            }
            else {
                throw new XDRException("AnsGetSentGameMateProposals.GetLength()"
                        + " - Invalid element type."
                        + " Element type must be XDR.IMessage.");
            }
        }
        return nSize;
    }

    public String GetName() {
        return "AnsGetSentGameMateProposals";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed from nStartPosition, so a caller can continue reading after this
     * message.
     */
    public int Load(byte[] buffer, int nStartPosition) throws IOException, XDRException {
        // Rejects negative offsets and offsets at or past the end, so an empty array always fails
        // here.
        if(!(nStartPosition < buffer.length && nStartPosition >= 0)) {
            throw new XDRException("AnsGetSentGameMateProposals.Load() - Invalid value of offset");
        }

        ByteBuffer bb = ByteBuffer.wrap(buffer);
        ((Buffer) bb).position(nStartPosition);

        //nSubMessageFlag가 false일 때만 메시지 ID 읽기
        if( !bSubMessageFlag )
        {
            // Uses ByteBuffer's default big-endian order, the same order DataInputStream uses in
            // the stream overload.
            if(nMsgID != bb.getInt()) {
                throw new XDRException("AnsGetSentGameMateProposals.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bb, header);
        // Cleared only after the header loads successfully. An exception while reading elements
        // leaves the list partly filled.
        gameMateRelationList.clear();
        int nVectorSize = Serializer.LoadInt(bb);
        // A zero or negative count yields an empty list.
        for(int i = 0; i < nVectorSize; i++) {
            GameMateRelation element = new GameMateRelation();
            Serializer.LoadMessage(bb, element);
            gameMateRelationList.addElement(element);
        }

        return bb.position() - nStartPosition;
    }

    /**
     * The stream form of the buffer overload: same layout, no byte count returned.
     */
    public void Load(InputStream is) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);

        //nSubMessageFlag가 false일 때만 메시지 ID 읽기
        if( !bSubMessageFlag )
        {
            if(nMsgID != dis.readInt()) {
                throw new XDRException("AnsGetSentGameMateProposals.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);
        gameMateRelationList.clear();
        int nVectorSize = Serializer.LoadInt(dis);
        for(int i = 0; i < nVectorSize; i++) {
            GameMateRelation element = new GameMateRelation();
            Serializer.LoadMessage(dis, element);
            gameMateRelationList.addElement(element);
        }

    }

    /**
     * Writes in the order both Loads read. Output written before an exception is not undone.
     */
    public void Save(OutputStream os) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);

        //nSubMessageFlag가 false일 때만 메시지 ID 쓰기
        if( !bSubMessageFlag )
        {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, header);

        // The count comes from the list size, so it always matches the elements written next.
        Serializer.SaveInt(dos, gameMateRelationList.size());
        for(int i = 0; i < gameMateRelationList.size(); i++) {
            Object o = gameMateRelationList.elementAt(i);
            if(o instanceof IMessage) {
                IMessage msg = (IMessage) o;
                Serializer.SaveMessage(dos, msg);
            }
            else {
                throw new XDRException("AnsGetSentGameMateProposals.GetLength()"
                        + " - Invalid element type."
                        + " Element type must be XDR.IMessage.");
            }
        }

    }

    /**
     * Reserves GetMaxLength bytes, writes through a ByteBuffer and returns only what was written.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);

        //nSubMessageFlag가 false일 때만 메시지 ID 쓰기
        if( !bSubMessageFlag )
        {
            bb.putInt(nMsgID);
        }

        Serializer.SaveMessage(bb, header);

        Serializer.SaveInt(bb, gameMateRelationList.size());
        for(int i = 0; i < gameMateRelationList.size(); i++) {
            Object o = gameMateRelationList.elementAt(i);
            if(o instanceof IMessage) {
                IMessage msg = (IMessage) o;
                Serializer.SaveMessage(bb, msg);
            }
            else {
                throw new XDRException("AnsGetSentGameMateProposals.GetLength()"
                        + " - Invalid element type."
                        + " Element type must be XDR.IMessage.");
            }
        }

        byte[] tempBuf;
        // Copies out just the written prefix when less was used than was reserved. When the sizes
        // match, the backing array is returned directly.
        if(bb.position() != buffer.length) {
            tempBuf = new byte[bb.position()];
            System.arraycopy(buffer, 0, tempBuf, 0, bb.position());
        }
        else {
            tempBuf = buffer;
        }
        return tempBuf;
    }

    /**
     * Reader and writer must share this setting, since it decides whether the message starts with
     * its ID.
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }
}
