/*
 * Encodes and decodes a request holding a ReqHeader, a 64-bit memberNo and two ints, offset and
 * count, in the order the specification comment gives. Unless the sub-message flag is set, every
 * encoding starts with a 4-byte message ID, and every decode checks that ID first. Load fills the
 * public fields from an array or a stream. Save writes them to a stream or to an array sized by
 * GetMaxLength. The length, Load and Save methods must list the fields in one order, or the bytes
 * of one field are read as the next.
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
* ReqGetMutualFollowers XDR Specification:
*    [nMsgID= 264035818][sMsgName=ReqGetMutualFollowers]
*        ReqHeader header
*        hyper       memberNo
*        int         offset
*        int         count
**/

public class ReqGetMutualFollowers implements IMessage {
    /**
     * Load compares the first int read against this value and throws on a mismatch, so bytes of
     * another message type are not parsed with this layout.
     */
    public static final int nMsgID = 264035818;

    //------- Sub Message Flag -------//

    private boolean bSubMessageFlag = false;

    //------- Member Variables -------//

    public ReqHeader header = new ReqHeader();
    public long      memberNo;
    public int       offset;
    public int       count;

    //------- Get Message Length Methods -------//

    public int GetID() {
        return nMsgID;
    }

    /**
     * Leaves out the ID term when the flag is set, matching what Save writes. It adds the same
     * terms as GetMaxLength, so here both return one total.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);
        return nLength;
    }

    /**
     * Save sizes its array from this total, so it must never be below the bytes Save writes; a
     * ByteBuffer throws BufferOverflowException when a put runs past the end.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);
        return nLength;
    }

    public String GetName() {
        return "ReqGetMutualFollowers";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    //------- Load Methods -------//

    public int Load(byte[] bBuffer, int nOffset) throws IOException, XDRException {
        // An empty array always fails here, since 0 >= 0 and any negative offset is caught by the
        // second test.
        if (nOffset >= bBuffer.length || nOffset < 0)
            throw new XDRException("ReqGetMutualFollowers.Load() - Invalid value of offset");
        // The wrap shares the caller's array without copying. Calling position through Buffer
        // binds to the method that older runtimes also have.
        ByteBuffer buf = ByteBuffer.wrap(bBuffer);
        ((Buffer) buf).position(nOffset);
        // With the flag set, no ID is read, so the header starts at nOffset itself. Reader and
        // writer must use the same flag.
        if (bSubMessageFlag == false)
            if (nMsgID != buf.getInt())
                throw new XDRException("ReqGetMutualFollowers.Load() - Invalid message identifier");
        Serializer.LoadMessage(buf, header);
        memberNo = Serializer.LoadLong(buf);
        offset = Serializer.LoadInt(buf);
        count = Serializer.LoadInt(buf);
        // Returns the bytes consumed, not the end position. Starting at offset 10 and ending at 58
        // gives 48, which the caller adds to nOffset to reach the next message.
        return buf.position() - nOffset;
    }

    public void Load(InputStream ins) throws IOException, XDRException {
        // The wrapper is never closed, so ins stays open and owned by the caller.
        DataInputStream dis = new DataInputStream(ins);
        if (bSubMessageFlag == false)
            if (nMsgID != dis.readInt())
                throw new XDRException("ReqGetMutualFollowers.Load() - Invalid message identifier");
        Serializer.LoadMessage(dis, header);
        memberNo = Serializer.LoadLong(dis);
        offset = Serializer.LoadInt(dis);
        count = Serializer.LoadInt(dis);
    }

    //------- Save Methods -------//

    public void Save(OutputStream outs) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(outs);
        if (bSubMessageFlag == false)
            dos.writeInt(nMsgID);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, memberNo);
        Serializer.SaveInt(dos, offset);
        Serializer.SaveInt(dos, count);
    }

    public byte[] Save() throws IOException, XDRException {
        // Writes into a worst-case array, then trims it. If GetMaxLength gave 40 and 36 bytes were
        // written, a 36-byte copy is returned; an exact fit returns the array itself.
        byte[] bBuffer = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(bBuffer);
        if (bSubMessageFlag == false)
            buf.putInt(nMsgID);
        Serializer.SaveMessage(buf, header);
        Serializer.SaveLong(buf, memberNo);
        Serializer.SaveInt(buf, offset);
        Serializer.SaveInt(buf, count);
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
        bSubMessageFlag = bFlag;
    }
}
