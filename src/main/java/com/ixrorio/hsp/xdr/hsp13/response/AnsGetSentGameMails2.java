/*
 * Encodes and decodes a response made of a header, a list of sent mails and a trailing int total,
 * in the XDR format Serializer handles. The layout is an optional int message ID, the header, an
 * int element count, the elements in list order, and last totalCount. Six methods follow that
 * sequence: both size methods, both Loads and both Saves. A field that is added or moved must be
 * changed in all six. The private sub-message flag, read by each of them, drops the ID from the
 * layout when it is set.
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
 * @DESC 보낸 메일 리스트 
 */
public class AnsGetSentGameMails2 implements IMessage {
    public AnsHeader header = new AnsHeader();
    /**
     * Save and the size methods take any IMessage, while both Loads rebuild every element as a
     * Mail, so only Mail elements come back the same after a round trip.
     */
    public Vector mailList = new Vector();	/* Object typed Data Type is Mail */
    /**
     * Written after the list and read back into this field on its own. Nothing here ties it to
     * mailList.size().
     */
    public int totalCount; // Data Type is int

    public static final int nMsgID = 195075242;

    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }

    /**
     * Sums the bytes Save writes. For example, with the flag clear, an ID length of I, a header of
     * H, three mails of 10 bytes each and a total length of T, the result is I + H + 4 + 30 + T.
     */
    public int GetLength() throws XDRException {
        int nSize = 0;

        //nSubMessageFlag가 false일 때만 메시지 ID 쓰기
        if( !bSubMessageFlag )
        {
            nSize += Serializer.GetIntLength(nMsgID);
        }

        nSize += Serializer.GetMessageLength(header);
        // Reserves room for the element count, which is written even when the list is empty.
        nSize += 4;
        for(int i = 0; i < mailList.size(); i++) {
            Object o = mailList.elementAt(i);
            if(o instanceof IMessage) {
                // An element that is not an IMessage stops sizing with an XDRException.
                nSize += Serializer.GetMessageLength((IMessage) o);
            }
            else {
                throw new XDRException("AnsGetSentGameMails2.GetLength()"
                        + " - Invalid element type."
                        + " Element type must be XDR.IMessage.");
            }
        }
        // The total is counted last, matching where Save writes it.
        nSize += Serializer.GetIntLength(totalCount);
        return nSize;
    }

    /**
     * Returns the same figure as GetLength and fixes the array size used by Save(), so it must
     * cover every byte that is written.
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
        for(int i = 0; i < mailList.size(); i++) {
            Object o = mailList.elementAt(i);
            if(o instanceof IMessage) {
                nSize += Serializer.GetMessageLength((IMessage) o);
            }
            else {
                throw new XDRException("AnsGetSentGameMails2.GetLength()"
                        + " - Invalid element type."
                        + " Element type must be XDR.IMessage.");
            }
        }
        nSize += Serializer.GetIntLength(totalCount);
        return nSize;
    }

    public String GetName() {
        return "AnsGetSentGameMails2";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed from nStartPosition, including the trailing total.
     */
    public int Load(byte[] buffer, int nStartPosition) throws IOException, XDRException {
        // A negative offset, or one at or beyond the end, is rejected, so an empty array always
        // throws.
        if(!(nStartPosition < buffer.length && nStartPosition >= 0)) {
            throw new XDRException("AnsGetSentGameMails2.Load() - Invalid value of offset");
        }

        ByteBuffer bb = ByteBuffer.wrap(buffer);
        ((Buffer) bb).position(nStartPosition);

        //nSubMessageFlag가 false일 때만 메시지 ID 읽기
        if( !bSubMessageFlag )
        {
            // ByteBuffer's default big-endian order matches the stream overload's DataInputStream.
            if(nMsgID != bb.getInt()) {
                throw new XDRException("AnsGetSentGameMails2.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(bb, header);
        // Previous elements are dropped here, after the header has loaded. A later failure leaves
        // the list partly rebuilt.
        mailList.clear();
        int nVectorSize = Serializer.LoadInt(bb);
        // A zero or negative count adds nothing.
        for(int i = 0; i < nVectorSize; i++) {
            Mail element = new Mail();
            Serializer.LoadMessage(bb, element);
            mailList.addElement(element);
        }

        // Must come after the list. Reading it any earlier would misalign every field after it.
        totalCount = Serializer.LoadInt(bb);

        return bb.position() - nStartPosition;
    }

    /**
     * Same layout as the buffer overload, read from a stream, with no byte count returned.
     */
    public void Load(InputStream is) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(is);

        //nSubMessageFlag가 false일 때만 메시지 ID 읽기
        if( !bSubMessageFlag )
        {
            if(nMsgID != dis.readInt()) {
                throw new XDRException("AnsGetSentGameMails2.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);
        mailList.clear();
        int nVectorSize = Serializer.LoadInt(dis);
        for(int i = 0; i < nVectorSize; i++) {
            Mail element = new Mail();
            Serializer.LoadMessage(dis, element);
            mailList.addElement(element);
        }

        totalCount = Serializer.LoadInt(dis);

    }

    /**
     * Writes the fields in the order both Loads expect. A failure part way leaves the earlier
     * bytes already on the stream.
     */
    public void Save(OutputStream os) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(os);

        //nSubMessageFlag가 false일 때만 메시지 ID 쓰기
        if( !bSubMessageFlag )
        {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, header);

        // Taken from the list size, so the count always agrees with the elements written after it.
        Serializer.SaveInt(dos, mailList.size());
        for(int i = 0; i < mailList.size(); i++) {
            Object o = mailList.elementAt(i);
            if(o instanceof IMessage) {
                IMessage msg = (IMessage) o;
                Serializer.SaveMessage(dos, msg);
            }
            else {
                throw new XDRException("AnsGetSentGameMails2.GetLength()"
                        + " - Invalid element type."
                        + " Element type must be XDR.IMessage.");
            }
        }

        // Written last so that it lines up with the read at the end of Load.
        Serializer.SaveInt(dos, totalCount);

    }

    public byte[] Save() throws IOException, XDRException {
        // Sized by GetMaxLength. The ByteBuffer writes into this array, which is trimmed
        // afterwards if needed.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);

        //nSubMessageFlag가 false일 때만 메시지 ID 쓰기
        if( !bSubMessageFlag )
        {
            bb.putInt(nMsgID);
        }

        Serializer.SaveMessage(bb, header);

        Serializer.SaveInt(bb, mailList.size());
        for(int i = 0; i < mailList.size(); i++) {
            Object o = mailList.elementAt(i);
            if(o instanceof IMessage) {
                IMessage msg = (IMessage) o;
                Serializer.SaveMessage(bb, msg);
            }
            else {
                throw new XDRException("AnsGetSentGameMails2.GetLength()"
                        + " - Invalid element type."
                        + " Element type must be XDR.IMessage.");
            }
        }

        Serializer.SaveInt(bb, totalCount);

        byte[] tempBuf;
        // When fewer bytes were written than were reserved, a shorter array holding just those
        // bytes is returned. Otherwise the array itself is returned.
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
     * Both ends must agree on this setting, since it decides whether the message ID is written and
     * expected.
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }
}
