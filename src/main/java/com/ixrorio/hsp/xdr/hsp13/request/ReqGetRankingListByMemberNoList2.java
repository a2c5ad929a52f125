/*
 * Encodes and decodes a request with a header, a requester member number, a list of member
 * numbers, a game number, a nested ranking key and a past flag. Each path writes or reads those
 * fields in one fixed order after an optional message identifier. GetMaxLength sets the size of
 * the array that Save() fills, and Load(byte[], int) reports how many bytes it consumed so callers
 * can continue past it. The shared sub-message flag must be set the same way on the encoding and
 * decoding sides, or the identifier check reads the wrong bytes.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class ReqGetRankingListByMemberNoList2 implements IMessage {
    public ReqHeader header = new ReqHeader();
    /**
     * Prefixes the encoding and must match on load, unless the sub-message flag suppresses it on
     * both sides.
     */
    public static final int nMsgID = 94181274;
    public long requesterMemberNo;
    /**
     * Holds Long values only; a non-Long or null element makes the length methods and both saves
     * throw XDRException.
     */
    public Vector memberNoList = new Vector();
    public int gameNo;
    /**
     * Always present from construction, and decoded in place by Load, so references to it held
     * elsewhere see the loaded values.
     */
    public RankingKey rankingKey = new RankingKey();
    public boolean past;
    
    /**
     * Defaults to false, so a new instance encodes with the identifier unless
     * SetSubMessageFlag(true) is called first.
     */
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }

    public int GetLength() throws XDRException {
        int nTotalLength = 0;
        if (!bSubMessageFlag) {
            nTotalLength += Serializer.GetIntLength(nMsgID);
        }
        nTotalLength += Serializer.GetMessageLength(header);
        nTotalLength += Serializer.GetLongLength(requesterMemberNo);
        // Reserves 4 bytes for the count prefix of memberNoList, then adds one long length per
        // element; an empty list still costs the 4 bytes.
        nTotalLength += 4;
        for (int i = 0; i < memberNoList.size(); i++) {
            Object value = memberNoList.elementAt(i);
            if (value instanceof Long)
            nTotalLength += Serializer.GetLongLength(((Long) value).longValue());
            else
            throw new XDRException("ReqGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be Long.");
        }
        nTotalLength += Serializer.GetIntLength(gameNo);
        nTotalLength += Serializer.GetMessageLength(rankingKey);
        nTotalLength += Serializer.GetBooleanLength(past);
        return nTotalLength;
    }

    /**
     * Identical to GetLength term for term, so Save() allocates exactly the computed size.
     */
    public int GetMaxLength() throws XDRException {
        int nTotalLength = 0;
        if (!bSubMessageFlag) {
            nTotalLength += Serializer.GetIntLength(nMsgID);
        }
        nTotalLength += Serializer.GetMessageLength(header);
        nTotalLength += Serializer.GetLongLength(requesterMemberNo);
        nTotalLength += 4;
        for (int i = 0; i < memberNoList.size(); i++) {
            Object value = memberNoList.elementAt(i);
            if (value instanceof Long)
            nTotalLength += Serializer.GetLongLength(((Long) value).longValue());
            else
            throw new XDRException("ReqGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be Long.");
        }
        nTotalLength += Serializer.GetIntLength(gameNo);
        nTotalLength += Serializer.GetMessageLength(rankingKey);
        nTotalLength += Serializer.GetBooleanLength(past);
        return nTotalLength;
    }

    public String GetName() {
        return "ReqGetRankingListByMemberNoList2";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] buffer, int offset) throws IOException, XDRException {
        // Valid offsets run from 0 to buffer.length - 1; anything else throws before any decoding.
        if (offset >= buffer.length || offset < 0) {
            throw new XDRException("ReqGetRankingListByMemberNoList2.Load() - Invalid value of offset");
        }
        // The wrapped buffer reads the caller's array directly and advances its position field by
        // field from offset.
        ByteBuffer _buffer = ByteBuffer.wrap(buffer);
        ((Buffer) _buffer).position(offset);
        if (!bSubMessageFlag) {
            int nMsgID1 = _buffer.getInt();
            if (nMsgID != nMsgID1)
            throw new XDRException("ReqGetRankingListByMemberNoList2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(_buffer, header);
        requesterMemberNo = Serializer.LoadLong(_buffer);
        // Emptied before the count is read, so the list reflects only the data just decoded.
        memberNoList.clear();
        {
            Object value = null;
            // When this count is zero or negative, no longs are read and decoding continues
            // straight at gameNo.
            int nCount = Serializer.LoadInt(_buffer);
            for (int i = 0; i < nCount; i++) {
                // Boxing as Long keeps the list compatible with the instanceof Long checks in the
                // length methods and saves.
                value = new Long(Serializer.LoadLong(_buffer));
                memberNoList.addElement(value);
            }
        }
        gameNo = Serializer.LoadInt(_buffer);
        Serializer.LoadMessage(_buffer, rankingKey);
        past = Serializer.LoadBoolean(_buffer);
        int bufferOffset = _buffer.position();
        // The difference from the starting offset is the encoded length; starting at 12 and ending
        // at 70 returns 58.
        return bufferOffset - offset;
    }

    /**
     * Mirrors the array Load over a stream and returns nothing, so the caller cannot learn the
     * consumed length from this method.
     */
    public void Load(InputStream dis) throws IOException, XDRException {
        DataInputStream _dis = new DataInputStream(dis);
        if (!bSubMessageFlag) {
            int nMsgID1 = _dis.readInt();
            if (nMsgID != nMsgID1)
            throw new XDRException("ReqGetRankingListByMemberNoList2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(_dis, header);
        requesterMemberNo = Serializer.LoadLong(_dis);
        memberNoList.clear();
        {
            Object value = null;
            int nCount = Serializer.LoadInt(_dis);
            for (int i = 0; i < nCount; i++) {
                value = new Long(Serializer.LoadLong(_dis));
                memberNoList.addElement(value);
            }
        }
        gameNo = Serializer.LoadInt(_dis);
        Serializer.LoadMessage(_dis, rankingKey);
        past = Serializer.LoadBoolean(_dis);
    }

    public void Save(OutputStream dos) throws IOException, XDRException {
        DataOutputStream _dos = new DataOutputStream(dos);
        if (!bSubMessageFlag) {
            _dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(_dos, header);
        Serializer.SaveLong(_dos, requesterMemberNo);
        // The count is written first so that Load knows how many longs to read before gameNo.
        Serializer.SaveInt(_dos, memberNoList.size());
        for (int i = 0; i < memberNoList.size(); i++) {
            Object value = memberNoList.elementAt(i);
            if (value instanceof Long)
            Serializer.SaveLong(_dos, ((Long) value).longValue());
            else
            throw new XDRException("ReqGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be Long.");
        }
        Serializer.SaveInt(_dos, gameNo);
        Serializer.SaveMessage(_dos, rankingKey);
        Serializer.SaveBoolean(_dos, past);
    }

    public byte[] Save() throws IOException, XDRException {
        // The identifier goes in first only when the sub-message flag is clear, matching how
        // GetMaxLength sized the array.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer _buffer = ByteBuffer.wrap(buffer);
        if (!bSubMessageFlag) {
            _buffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(_buffer, header);
        Serializer.SaveLong(_buffer, requesterMemberNo);
        Serializer.SaveInt(_buffer, memberNoList.size());
        for (int i = 0; i < memberNoList.size(); i++) {
            Object value = memberNoList.elementAt(i);
            if (value instanceof Long)
            Serializer.SaveLong(_buffer, ((Long) value).longValue());
            else
            throw new XDRException("ReqGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be Long.");
        }
        Serializer.SaveInt(_buffer, gameNo);
        Serializer.SaveMessage(_buffer, rankingKey);
        Serializer.SaveBoolean(_buffer, past);
        // Shrinks the result to the bytes actually written when fewer than the allocated length
        // were used; otherwise the allocated array is returned as is.
        if (_buffer.position() != buffer.length) {
            byte[] newBuffer = new byte[_buffer.position()];
            System.arraycopy(buffer, 0, newBuffer, 0, _buffer.position());
            buffer = newBuffer;
        }
        return buffer;
    }

    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }
}
