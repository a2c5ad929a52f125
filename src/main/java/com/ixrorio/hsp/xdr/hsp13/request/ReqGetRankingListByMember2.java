/*
 * Encodes and decodes one request message and keeps its fields in public members so callers can
 * set them before saving or read them after loading. The fields are a header, two member numbers,
 * a game number and a list of ranking keys. Array data goes through a ByteBuffer and stream data
 * through DataInputStream or DataOutputStream. Every path walks the fields in one fixed order: the
 * optional message identifier, header, requesterMemberNo, memberNo, gameNo, then a count followed
 * by each list element. GetMaxLength sizes the array that Save() fills, and the shared sub-message
 * flag decides whether the identifier is part of the encoding.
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

public class ReqGetRankingListByMember2 implements IMessage {
    public ReqHeader header = new ReqHeader();
    /**
     * Written first and checked first on load unless the sub-message flag is set; a mismatch
     * aborts loading with XDRException before any field is touched.
     */
    public static final int nMsgID = 70158026;
    public long requesterMemberNo;
    public long memberNo;
    public int gameNo;
    /**
     * Raw Vector: the length methods and both saves accept only IMessage elements and throw
     * XDRException on anything else, including null, while Load fills it with new RankingKey
     * instances.
     */
    public Vector rankingKeyList = new Vector();
    
    /**
     * When true, the message identifier is left out of both length methods, both loads and both
     * saves, so the encoding starts directly at the header.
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
        nTotalLength += Serializer.GetLongLength(memberNo);
        nTotalLength += Serializer.GetIntLength(gameNo);
        // Fixed 4 bytes for the element count that Save writes before the list; it is counted even
        // when the list is empty.
        nTotalLength += 4;
        // Adds each element's own encoded length, so two keys contribute 4 plus both
        // GetMessageLength results.
        for (int i = 0; i < rankingKeyList.size(); i++) {
            Object value = rankingKeyList.elementAt(i);
            if (value instanceof IMessage)
            nTotalLength += Serializer.GetMessageLength((IMessage) value);
            else
            throw new XDRException("ReqGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        return nTotalLength;
    }

    /**
     * Sums exactly the same terms as GetLength, so the array Save() allocates from it equals the
     * computed encoding size.
     */
    public int GetMaxLength() throws XDRException {
        int nTotalLength = 0;
        if (!bSubMessageFlag) {
            nTotalLength += Serializer.GetIntLength(nMsgID);
        }
        nTotalLength += Serializer.GetMessageLength(header);
        nTotalLength += Serializer.GetLongLength(requesterMemberNo);
        nTotalLength += Serializer.GetLongLength(memberNo);
        nTotalLength += Serializer.GetIntLength(gameNo);
        nTotalLength += 4;
        for (int i = 0; i < rankingKeyList.size(); i++) {
            Object value = rankingKeyList.elementAt(i);
            if (value instanceof IMessage)
            nTotalLength += Serializer.GetMessageLength((IMessage) value);
            else
            throw new XDRException("ReqGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        return nTotalLength;
    }

    public String GetName() {
        return "ReqGetRankingListByMember2";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] buffer, int offset) throws IOException, XDRException {
        // The offset must lie in the range [0, buffer.length), so an empty array always fails here
        // before any read.
        if (offset >= buffer.length || offset < 0) {
            throw new XDRException("ReqGetRankingListByMember2.Load() - Invalid value of offset");
        }
        // wrap shares the caller's array rather than copying it, so decoding reads the given bytes
        // in place, starting at offset.
        ByteBuffer _buffer = ByteBuffer.wrap(buffer);
        ((Buffer) _buffer).position(offset);
        if (!bSubMessageFlag) {
            // getInt reads four bytes big-endian, matching the putInt in Save() and the writeInt
            // in the stream Save.
            int nMsgID1 = _buffer.getInt();
            if (nMsgID != nMsgID1)
            throw new XDRException("ReqGetRankingListByMember2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(_buffer, header);
        requesterMemberNo = Serializer.LoadLong(_buffer);
        memberNo = Serializer.LoadLong(_buffer);
        gameNo = Serializer.LoadInt(_buffer);
        // Clearing first means that loading into a reused instance replaces the old keys instead
        // of appending to them.
        rankingKeyList.clear();
        {
            Object value = null;
            // A zero or negative count skips the loop and leaves the list empty.
            int nCount = Serializer.LoadInt(_buffer);
            for (int i = 0; i < nCount; i++) {
                value = new RankingKey();
                Serializer.LoadMessage(_buffer, (IMessage) value);
                rankingKeyList.addElement(value);
            }
        }
        // Returns the number of bytes consumed, not the end position: an offset of 16 and a final
        // position of 60 give 44.
        int bufferOffset = _buffer.position();
        return bufferOffset - offset;
    }

    /**
     * Reads the fields in the same order as the array Load, but takes them straight from the
     * stream and reports no byte count.
     */
    public void Load(InputStream dis) throws IOException, XDRException {
        DataInputStream _dis = new DataInputStream(dis);
        if (!bSubMessageFlag) {
            int nMsgID1 = _dis.readInt();
            if (nMsgID != nMsgID1)
            throw new XDRException("ReqGetRankingListByMember2.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(_dis, header);
        requesterMemberNo = Serializer.LoadLong(_dis);
        memberNo = Serializer.LoadLong(_dis);
        gameNo = Serializer.LoadInt(_dis);
        rankingKeyList.clear();
        {
            Object value = null;
            int nCount = Serializer.LoadInt(_dis);
            for (int i = 0; i < nCount; i++) {
                value = new RankingKey();
                Serializer.LoadMessage(_dis, (IMessage) value);
                rankingKeyList.addElement(value);
            }
        }
    }

    public void Save(OutputStream dos) throws IOException, XDRException {
        DataOutputStream _dos = new DataOutputStream(dos);
        if (!bSubMessageFlag) {
            _dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(_dos, header);
        Serializer.SaveLong(_dos, requesterMemberNo);
        Serializer.SaveLong(_dos, memberNo);
        Serializer.SaveInt(_dos, gameNo);
        // The size written here is what Load reads back as nCount to learn how many RankingKey
        // entries follow.
        Serializer.SaveInt(_dos, rankingKeyList.size());
        for (int i = 0; i < rankingKeyList.size(); i++) {
            Object value = rankingKeyList.elementAt(i);
            if (value instanceof IMessage)
            Serializer.SaveMessage(_dos, (IMessage) value);
            else
            throw new XDRException("ReqGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    }

    public byte[] Save() throws IOException, XDRException {
        // Sized from GetMaxLength, so the buffer holds room for the identifier only when the
        // sub-message flag is clear.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer _buffer = ByteBuffer.wrap(buffer);
        if (!bSubMessageFlag) {
            _buffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(_buffer, header);
        Serializer.SaveLong(_buffer, requesterMemberNo);
        Serializer.SaveLong(_buffer, memberNo);
        Serializer.SaveInt(_buffer, gameNo);
        Serializer.SaveInt(_buffer, rankingKeyList.size());
        for (int i = 0; i < rankingKeyList.size(); i++) {
            Object value = rankingKeyList.elementAt(i);
            if (value instanceof IMessage)
            Serializer.SaveMessage(_buffer, (IMessage) value);
            else
            throw new XDRException("ReqGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        // If fewer bytes were written than were allocated, only the written prefix is copied out,
        // so the result has no unused zero bytes at its end; when the sizes agree the array is
        // returned unchanged.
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
