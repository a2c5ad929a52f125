/*
 * Encodes and decodes a request holding a ReqHeader, an int gameNo, a 64-bit memberNo and an int
 * contentType, in that order. A 4-byte message ID comes first and is written and checked only when
 * the sub-message flag is off. The length methods add up the same fields, and Save(byte[]) sizes
 * its array with GetMaxLength before trimming it. Both Load methods fill the public fields in
 * place. Swapping gameNo and memberNo in any one method would shift every later byte and corrupt
 * the decode.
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

/**
* ReqGetNewGameMailCount XDR Specification:
*    게임에서의 새로운 쪽지 개수
*    [nMsgID= 198625386][sMsgName=ReqGetNewGameMailCount]
*        ReqHeader   header
*        int         gameNo
*        hyper       memberNo
*        int         contentType
**/

public class ReqGetNewGameMailCount implements IMessage {
    public static final int nMsgID = 198625386;

    //------- Sub Message Flag -------//

    private boolean bSubMessageFlag = false;

    //------- Member Variables -------//

    public ReqHeader header = new ReqHeader();
    /**
     * The wire order comes from the sequence of calls in each method, not from this declaration
     * order. Moving a line here changes nothing on the wire; moving one in a method does.
     */
    public int       gameNo;
    public long      memberNo;
    public int       contentType;

    //------- Get Message Length Methods -------//

    public int GetID() {
        return nMsgID;
    }

    /**
     * Adds the ID term only when the flag is off, then one term per field in write order.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(contentType);
        return nLength;
    }

    /**
     * Calls the same length functions for every field as GetLength, so the sums match; Save relies
     * on this total being large enough.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(contentType);
        return nLength;
    }

    public String GetName() {
        return "ReqGetNewGameMailCount";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    //------- Load Methods -------//

    public int Load(byte[] bBuffer, int nOffset) throws IOException, XDRException {
        // Rejects any nOffset outside 0 to length-1 before reading. For a 30-byte array, 29 passes
        // and 30 throws.
        if (nOffset >= bBuffer.length || nOffset < 0)
            throw new XDRException("ReqGetNewGameMailCount.Load() - Invalid value of offset");
        ByteBuffer buf = ByteBuffer.wrap(bBuffer);
        ((Buffer) buf).position(nOffset);
        // getInt advances the position by 4, so the header read that follows starts right after
        // the ID.
        if (bSubMessageFlag == false)
            if (nMsgID != buf.getInt())
                throw new XDRException("ReqGetNewGameMailCount.Load() - Invalid message identifier");
        Serializer.LoadMessage(buf, header);
        gameNo = Serializer.LoadInt(buf);
        memberNo = Serializer.LoadLong(buf);
        contentType = Serializer.LoadInt(buf);
        // The bytes consumed from nOffset onward. Any data after this message in the array is left
        // unread.
        return buf.position() - nOffset;
    }

    public void Load(InputStream ins) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(ins);
        if (bSubMessageFlag == false)
            if (nMsgID != dis.readInt())
                throw new XDRException("ReqGetNewGameMailCount.Load() - Invalid message identifier");
        // Reads the fields in the same order as the array form. If a read fails midway, the fields
        // before it already hold new values and the later ones keep their old values.
        Serializer.LoadMessage(dis, header);
        gameNo = Serializer.LoadInt(dis);
        memberNo = Serializer.LoadLong(dis);
        contentType = Serializer.LoadInt(dis);
    }

    //------- Save Methods -------//

    public void Save(OutputStream outs) throws IOException, XDRException {
        // No length prefix is written before the fields, so the reader finds where this message
        // ends only by parsing it.
        DataOutputStream dos = new DataOutputStream(outs);
        if (bSubMessageFlag == false)
            dos.writeInt(nMsgID);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveInt(dos, contentType);
    }

    public byte[] Save() throws IOException, XDRException {
        // Fills a GetMaxLength-sized array. A final position short of the array length means the
        // estimate was high, and only the written prefix is copied out.
        byte[] bBuffer = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(bBuffer);
        if (bSubMessageFlag == false)
            buf.putInt(nMsgID);
        Serializer.SaveMessage(buf, header);
        Serializer.SaveInt(buf, gameNo);
        Serializer.SaveLong(buf, memberNo);
        Serializer.SaveInt(buf, contentType);
        byte[] bBuf2;
        if (buf.position() != bBuffer.length) {
            bBuf2 = new byte[buf.position()];
            System.arraycopy(bBuffer, 0, bBuf2, 0, buf.position());
        }
        else {
            bBuf2 = bBuffer;
        }
        return bBuf2;
    }

    //------- Set Flag Methods -------//

    public void SetSubMessageFlag(boolean bFlag) {
        // Changes only whether the ID is written and checked; the field layout after it stays the
        // same.
        bSubMessageFlag = bFlag;
    }
}
