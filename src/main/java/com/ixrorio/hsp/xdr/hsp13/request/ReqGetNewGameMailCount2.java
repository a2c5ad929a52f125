/*
 * Encodes and decodes a request holding a ReqHeader, an int gameNo, a 64-bit memberNo, an int
 * contentType and a trailing string basisYmdt. A 4-byte message ID comes first unless the
 * sub-message flag is set. Because of the string, the encoding varies in size. GetLength gives the
 * size for the current value, while GetMaxLength gives the bound that Save(byte[]) allocates
 * before trimming to what was written. Load parses the same sequence from an array or a stream and
 * verifies the ID first.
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
* ReqGetNewGameMailCount2 XDR Specification:
*    게임에서의 새로운 쪽지 개수
*    [nMsgID= 255515018][sMsgName=ReqGetNewGameMailCount2]
*        ReqHeader   header
*        int         gameNo
*        hyper       memberNo
*        int         contentType
*        string      basisYmdt
**/

public class ReqGetNewGameMailCount2 implements IMessage {
    public static final int nMsgID = 255515018;

    //------- Sub Message Flag -------//

    private boolean bSubMessageFlag = false;

    //------- Member Variables -------//

    public ReqHeader header = new ReqHeader();
    public int       gameNo;
    public long      memberNo;
    public int       contentType;
    /**
     * Starts as null, and nothing in this class gives it a value before Save or the length methods
     * read it.
     */
    public String    basisYmdt;

    //------- Get Message Length Methods -------//

    public int GetID() {
        return nMsgID;
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(contentType);
        // Uses the string's actual length, while GetMaxLength uses GetStringMaxLength for the same
        // field. This is the only term where the two methods differ.
        nLength += Serializer.GetStringLength(basisYmdt, "");
        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(contentType);
        // Save allocates this many bytes, so the string takes its max-length form here. A write
        // longer than this bound would overflow the ByteBuffer.
        nLength += Serializer.GetStringMaxLength(basisYmdt, "");
        return nLength;
    }

    public String GetName() {
        return "ReqGetNewGameMailCount2";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    //------- Load Methods -------//

    public int Load(byte[] bBuffer, int nOffset) throws IOException, XDRException {
        // Checks only that the start lies inside the array, not that the fixed fields and the
        // string's bytes all fit after it.
        if (nOffset >= bBuffer.length || nOffset < 0)
            throw new XDRException("ReqGetNewGameMailCount2.Load() - Invalid value of offset");
        ByteBuffer buf = ByteBuffer.wrap(bBuffer);
        ((Buffer) buf).position(nOffset);
        if (bSubMessageFlag == false)
            if (nMsgID != buf.getInt())
                throw new XDRException("ReqGetNewGameMailCount2.Load() - Invalid message identifier");
        Serializer.LoadMessage(buf, header);
        gameNo = Serializer.LoadInt(buf);
        memberNo = Serializer.LoadLong(buf);
        contentType = Serializer.LoadInt(buf);
        // Read last, after contentType, so the string's variable size does not move where any
        // other field starts.
        basisYmdt = Serializer.LoadString(buf, "");
        // A message starting at offset 4 with the position ending at 60 returns 56, whatever the
        // string's length was.
        return buf.position() - nOffset;
    }

    public void Load(InputStream ins) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(ins);
        if (bSubMessageFlag == false)
            if (nMsgID != dis.readInt())
                throw new XDRException("ReqGetNewGameMailCount2.Load() - Invalid message identifier");
        Serializer.LoadMessage(dis, header);
        gameNo = Serializer.LoadInt(dis);
        memberNo = Serializer.LoadLong(dis);
        contentType = Serializer.LoadInt(dis);
        // A failed string read leaves gameNo, memberNo and contentType already replaced by this
        // stream's values.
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
        Serializer.SaveInt(dos, contentType);
        // The string is written last. Any field added after it must be handled in the same place
        // in GetLength, GetMaxLength, both Load methods and both Save methods.
        Serializer.SaveString(dos, basisYmdt, "");
    }

    public byte[] Save() throws IOException, XDRException {
        byte[] bBuffer = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(bBuffer);
        if (bSubMessageFlag == false)
            buf.putInt(nMsgID);
        Serializer.SaveMessage(buf, header);
        Serializer.SaveInt(buf, gameNo);
        Serializer.SaveLong(buf, memberNo);
        Serializer.SaveInt(buf, contentType);
        Serializer.SaveString(buf, basisYmdt, "");
        byte[] bBuf2;
        // Trims when the string took less room than its bound and returns exactly the written
        // bytes. Equal sizes return the array as it is.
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
        // Reader and writer must agree on this flag, or the ID check reads or skips the wrong 4
        // bytes.
        bSubMessageFlag = bFlag;
    }
}
