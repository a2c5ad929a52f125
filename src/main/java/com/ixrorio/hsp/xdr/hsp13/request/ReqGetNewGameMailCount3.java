/*
 * Encodes and decodes a request with a ReqHeader, an int gameNo, a 64-bit memberNo, the ints
 * beginContentType and endContentType, and a string basisYmdt. A 4-byte message ID is written and
 * checked before them only while the sub-message flag is off. The size queries, both Load forms
 * and both Save forms walk these fields in one fixed order. Because of the string, GetLength and
 * GetMaxLength differ. Save(byte[]) allocates the larger one and trims the array to the bytes
 * actually written.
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
* ReqGetNewGameMailCount3 XDR Specification:
*    게임에서의 새로운 쪽지 개수
*    [nMsgID= 226316730][sMsgName=ReqGetNewGameMailCount3]
*        ReqHeader   header
*        int         gameNo
*        hyper       memberNo
*        int         beginContentType
*        int         endContentType
*        string      basisYmdt
**/

public class ReqGetNewGameMailCount3 implements IMessage {
    /**
     * A buffer encoded by a sibling request type carries a different ID and fails this check in
     * Load instead of being parsed with this layout.
     */
    public static final int nMsgID = 226316730;

    //------- Sub Message Flag -------//

    private boolean bSubMessageFlag = false;

    //------- Member Variables -------//

    public ReqHeader header = new ReqHeader();
    public int       gameNo;
    public long      memberNo;
    /**
     * beginContentType is always encoded before endContentType. The code never compares the two,
     * so any pair of ints, even one with begin above end, round-trips unchanged.
     */
    public int       beginContentType;
    public int       endContentType;
    public String    basisYmdt;

    //------- Get Message Length Methods -------//

    public int GetID() {
        return nMsgID;
    }

    /**
     * Adds the ID when the flag is off, then the header, the four numeric fields and the string's
     * current length.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(beginContentType);
        nLength += Serializer.GetIntLength(endContentType);
        nLength += Serializer.GetStringLength(basisYmdt, "");
        return nLength;
    }

    /**
     * Differs from GetLength only in the string term. Save(byte[]) relies on writes never going
     * past this total.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(beginContentType);
        nLength += Serializer.GetIntLength(endContentType);
        nLength += Serializer.GetStringMaxLength(basisYmdt, "");
        return nLength;
    }

    public String GetName() {
        return "ReqGetNewGameMailCount3";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    //------- Load Methods -------//

    public int Load(byte[] bBuffer, int nOffset) throws IOException, XDRException {
        // Guards only the start position. With the flag off and nOffset at length-1, the check
        // passes and the 4-byte ID read then throws BufferUnderflowException.
        if (nOffset >= bBuffer.length || nOffset < 0)
            throw new XDRException("ReqGetNewGameMailCount3.Load() - Invalid value of offset");
        ByteBuffer buf = ByteBuffer.wrap(bBuffer);
        ((Buffer) buf).position(nOffset);
        // When the flag is on, this block is skipped and the header is read from nOffset itself.
        if (bSubMessageFlag == false)
            if (nMsgID != buf.getInt())
                throw new XDRException("ReqGetNewGameMailCount3.Load() - Invalid message identifier");
        Serializer.LoadMessage(buf, header);
        gameNo = Serializer.LoadInt(buf);
        memberNo = Serializer.LoadLong(buf);
        beginContentType = Serializer.LoadInt(buf);
        endContentType = Serializer.LoadInt(buf);
        // basisYmdt comes last, so its variable length does not shift where any earlier field
        // starts.
        basisYmdt = Serializer.LoadString(buf, "");
        // The distance moved from nOffset, so the next read can start at nOffset plus this value.
        return buf.position() - nOffset;
    }

    public void Load(InputStream ins) throws IOException, XDRException {
        // This form returns no count. A failure midway leaves the fields read before it
        // overwritten and the later ones with their old values.
        DataInputStream dis = new DataInputStream(ins);
        if (bSubMessageFlag == false)
            if (nMsgID != dis.readInt())
                throw new XDRException("ReqGetNewGameMailCount3.Load() - Invalid message identifier");
        Serializer.LoadMessage(dis, header);
        gameNo = Serializer.LoadInt(dis);
        memberNo = Serializer.LoadLong(dis);
        beginContentType = Serializer.LoadInt(dis);
        endContentType = Serializer.LoadInt(dis);
        basisYmdt = Serializer.LoadString(dis, "");
    }

    //------- Save Methods -------//

    public void Save(OutputStream outs) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(outs);
        if (bSubMessageFlag == false)
            dos.writeInt(nMsgID);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, gameNo);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveInt(dos, beginContentType);
        Serializer.SaveInt(dos, endContentType);
        // Written last, mirroring LoadString, which reads it last.
        Serializer.SaveString(dos, basisYmdt, "");
    }

    public byte[] Save() throws IOException, XDRException {
        // In the worst-case array, any bytes past the final position stay zero, and the trim below
        // keeps them out of the result.
        byte[] bBuffer = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(bBuffer);
        if (bSubMessageFlag == false)
            buf.putInt(nMsgID);
        Serializer.SaveMessage(buf, header);
        Serializer.SaveInt(buf, gameNo);
        Serializer.SaveLong(buf, memberNo);
        Serializer.SaveInt(buf, beginContentType);
        Serializer.SaveInt(buf, endContentType);
        Serializer.SaveString(buf, basisYmdt, "");
        byte[] bBuf2;
        // Runs when the string's encoding used less than its maximum; System.arraycopy keeps only
        // the first position bytes.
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
        // Takes effect on the next Load or Save; an encoding already produced keeps whatever ID
        // prefix it had.
        bSubMessageFlag = bFlag;
    }
}
