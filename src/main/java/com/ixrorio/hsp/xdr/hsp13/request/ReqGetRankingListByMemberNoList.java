/*
 * Encodes and decodes a request holding a header, a target member number, a list of member
 * numbers, a game number, a nested ranking key, a past flag, and offset and count values. The
 * length methods, the two loads and the two saves all visit these fields in one fixed order, which
 * is also the wire order, preceded by the message identifier unless the sub-message flag is set.
 * The member list is stored as Long objects and is written as a count followed by one long per
 * entry. The nested ranking key and the header are encoded through the Serializer as sub-messages
 * inside this message's byte stream.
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

public class ReqGetRankingListByMemberNoList implements IMessage {
    public ReqHeader header = new ReqHeader();
    /**
     * Written ahead of the header and compared on load; any other value makes Load throw
     * XDRException.
     */
    public static final int nMsgID = 221511802;
    public long targetMemberNo;
    /**
     * Raw Vector that must hold only Long values; any other element, null included, makes the
     * length methods and the saves throw XDRException.
     */
    public Vector memberNoList = new Vector();
    public int gameNo;
    /**
     * Created eagerly, so the nested key is always present; Load overwrites its contents in place
     * rather than replacing the object.
     */
    public RankingKey rankingKey = new RankingKey();
    public boolean past;
    /**
     * Shares its name with the offset parameter of the array Load, which is why that method
     * assigns this field through this.offset.
     */
    public int offset;
    public int count;
    
    /**
     * Toggled through SetSubMessageFlag; when true, the identifier is neither counted, written nor
     * expected on input.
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
        nTotalLength += Serializer.GetLongLength(targetMemberNo);
        // 4 bytes for the list count, followed by one long length per member, so three members
        // give 4 plus three GetLongLength results.
        nTotalLength += 4;
        for (int i = 0; i < memberNoList.size(); i++) {
            Object value = memberNoList.elementAt(i);
            if (value instanceof Long)
            nTotalLength += Serializer.GetLongLength(((Long) value).longValue());
            else
            throw new XDRException("ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
        }
        nTotalLength += Serializer.GetIntLength(gameNo);
        nTotalLength += Serializer.GetMessageLength(rankingKey);
        nTotalLength += Serializer.GetBooleanLength(past);
        nTotalLength += Serializer.GetIntLength(offset);
        nTotalLength += Serializer.GetIntLength(count);
        return nTotalLength;
    }

    /**
     * Repeats the GetLength sum term for term, so the Save() array is allocated at exactly the
     * computed size.
     */
    public int GetMaxLength() throws XDRException {
        int nTotalLength = 0;
        if (!bSubMessageFlag) {
            nTotalLength += Serializer.GetIntLength(nMsgID);
        }
        nTotalLength += Serializer.GetMessageLength(header);
        nTotalLength += Serializer.GetLongLength(targetMemberNo);
        nTotalLength += 4;
        for (int i = 0; i < memberNoList.size(); i++) {
            Object value = memberNoList.elementAt(i);
            if (value instanceof Long)
            nTotalLength += Serializer.GetLongLength(((Long) value).longValue());
            else
            throw new XDRException("ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
        }
        nTotalLength += Serializer.GetIntLength(gameNo);
        nTotalLength += Serializer.GetMessageLength(rankingKey);
        nTotalLength += Serializer.GetBooleanLength(past);
        nTotalLength += Serializer.GetIntLength(offset);
        nTotalLength += Serializer.GetIntLength(count);
        return nTotalLength;
    }

    public String GetName() {
        return "ReqGetRankingListByMemberNoList";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public int Load(byte[] buffer, int offset) throws IOException, XDRException {
        // Rejects negative offsets and offsets at or past the end, so an empty array always throws
        // here.
        if (offset >= buffer.length || offset < 0) {
            throw new XDRException("ReqGetRankingListByMemberNoList.Load() - Invalid value of offset");
        }
        ByteBuffer _buffer = ByteBuffer.wrap(buffer);
        ((Buffer) _buffer).position(offset);
        // With the flag clear, the first four bytes at offset must equal nMsgID, read big-endian
        // to match putInt in Save().
        if (!bSubMessageFlag) {
            int nMsgID1 = _buffer.getInt();
            if (nMsgID != nMsgID1)
            throw new XDRException("ReqGetRankingListByMemberNoList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(_buffer, header);
        targetMemberNo = Serializer.LoadLong(_buffer);
        // Cleared before decoding so that a reused instance does not keep members from an earlier
        // load.
        memberNoList.clear();
        {
            Object value = null;
            // The count read here drives the loop; a count of zero or below leaves the list empty.
            int nCount = Serializer.LoadInt(_buffer);
            for (int i = 0; i < nCount; i++) {
                // Each value is boxed into a Long so that the element type matches what GetLength
                // and Save check for.
                value = new Long(Serializer.LoadLong(_buffer));
                memberNoList.addElement(value);
            }
        }
        gameNo = Serializer.LoadInt(_buffer);
        Serializer.LoadMessage(_buffer, rankingKey);
        past = Serializer.LoadBoolean(_buffer);
        // this. is required because the bare name is the method parameter; without it the decoded
        // value would overwrite the parameter and change the returned byte count.
        this.offset = Serializer.LoadInt(_buffer);
        count = Serializer.LoadInt(_buffer);
        int bufferOffset = _buffer.position();
        // Uses the parameter, not the field, so this is the number of bytes consumed: starting at
        // 8 and ending at 90 returns 82.
        return bufferOffset - offset;
    }

    /**
     * Same decoding order as the array version, but reading from the stream, with no offset check
     * and no returned byte count.
     */
    public void Load(InputStream dis) throws IOException, XDRException {
        DataInputStream _dis = new DataInputStream(dis);
        if (!bSubMessageFlag) {
            int nMsgID1 = _dis.readInt();
            if (nMsgID != nMsgID1)
            throw new XDRException("ReqGetRankingListByMemberNoList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(_dis, header);
        targetMemberNo = Serializer.LoadLong(_dis);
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
        // Inside this method no parameter shadows the field, so the bare name assigns the field
        // directly.
        offset = Serializer.LoadInt(_dis);
        count = Serializer.LoadInt(_dis);
    }

    public void Save(OutputStream dos) throws IOException, XDRException {
        DataOutputStream _dos = new DataOutputStream(dos);
        if (!bSubMessageFlag) {
            _dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(_dos, header);
        Serializer.SaveLong(_dos, targetMemberNo);
        // The list size is written before the elements, so Load can tell where the list ends and
        // gameNo begins.
        Serializer.SaveInt(_dos, memberNoList.size());
        for (int i = 0; i < memberNoList.size(); i++) {
            Object value = memberNoList.elementAt(i);
            if (value instanceof Long)
            Serializer.SaveLong(_dos, ((Long) value).longValue());
            else
            throw new XDRException("ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
        }
        Serializer.SaveInt(_dos, gameNo);
        Serializer.SaveMessage(_dos, rankingKey);
        Serializer.SaveBoolean(_dos, past);
        Serializer.SaveInt(_dos, offset);
        Serializer.SaveInt(_dos, count);
    }

    public byte[] Save() throws IOException, XDRException {
        // Allocated from GetMaxLength; the identifier is written first only when the sub-message
        // flag is clear.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer _buffer = ByteBuffer.wrap(buffer);
        if (!bSubMessageFlag) {
            _buffer.putInt(nMsgID);
        }
        Serializer.SaveMessage(_buffer, header);
        Serializer.SaveLong(_buffer, targetMemberNo);
        Serializer.SaveInt(_buffer, memberNoList.size());
        for (int i = 0; i < memberNoList.size(); i++) {
            Object value = memberNoList.elementAt(i);
            if (value instanceof Long)
            Serializer.SaveLong(_buffer, ((Long) value).longValue());
            else
            throw new XDRException("ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
        }
        Serializer.SaveInt(_buffer, gameNo);
        Serializer.SaveMessage(_buffer, rankingKey);
        Serializer.SaveBoolean(_buffer, past);
        Serializer.SaveInt(_buffer, offset);
        Serializer.SaveInt(_buffer, count);
        // Copies only the bytes actually written when the position stops short of the array
        // length, so the caller receives exactly the encoded bytes.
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
