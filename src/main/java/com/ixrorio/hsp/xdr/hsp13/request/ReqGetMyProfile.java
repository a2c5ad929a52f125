/*
 * Encodes and decodes a request made of a ReqHeader followed by one 64-bit memberNo, preceded by a
 * 4-byte message ID unless the sub-message flag is set. Load checks the ID and then reads the
 * fields from an array at an offset or from a stream. Save writes the same sequence to a stream or
 * to a trimmed array.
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
* ReqGetMyProfile XDR Specification:
*    [nMsgID= 229191402][sMsgName=ReqGetMyProfile]
*        ReqHeader   header
*        hyper       memberNo
**/

public class ReqGetMyProfile implements IMessage {
    /**
     * A buffer whose first 4 bytes differ from this value makes Load throw an XDRException before
     * the header is parsed.
     */
    public static final int nMsgID = 229191402;

    //------- Sub Message Flag -------//

    private boolean bSubMessageFlag = false;

    //------- Member Variables -------//

    public ReqHeader header = new ReqHeader();
    public long      memberNo;

    //------- Get Message Length Methods -------//

    public int GetID() {
        return nMsgID;
    }

    /**
     * Without the flag, the total is the ID's length plus the lengths of header and memberNo. With
     * the flag, the ID term is dropped, as in Save.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        return nLength;
    }

    /**
     * Adds the same terms as GetLength, so both return one total; Save(byte[]) allocates its array
     * from this one.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        return nLength;
    }

    public String GetName() {
        return "ReqGetMyProfile";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    //------- Load Methods -------//

    public int Load(byte[] bBuffer, int nOffset) throws IOException, XDRException {
        // Only the start is checked. With the flag off, a start at length-1 passes, and the 4-byte
        // ID read then throws BufferUnderflowException.
        if (nOffset >= bBuffer.length || nOffset < 0)
            throw new XDRException("ReqGetMyProfile.Load() - Invalid value of offset");
        ByteBuffer buf = ByteBuffer.wrap(bBuffer);
        ((Buffer) buf).position(nOffset);
        if (bSubMessageFlag == false)
            if (nMsgID != buf.getInt())
                throw new XDRException("ReqGetMyProfile.Load() - Invalid message identifier");
        // Passes the instance already held by header instead of replacing it, so the object
        // created by the field initializer is what receives the loaded values.
        Serializer.LoadMessage(buf, header);
        memberNo = Serializer.LoadLong(buf);
        // The count of bytes this message occupied, so a caller can move nOffset past it.
        return buf.position() - nOffset;
    }

    public void Load(InputStream ins) throws IOException, XDRException {
        // The new DataInputStream is left open, so ins can be used for further messages.
        DataInputStream dis = new DataInputStream(ins);
        if (bSubMessageFlag == false)
            if (nMsgID != dis.readInt())
                throw new XDRException("ReqGetMyProfile.Load() - Invalid message identifier");
        Serializer.LoadMessage(dis, header);
        memberNo = Serializer.LoadLong(dis);
    }

    //------- Save Methods -------//

    public void Save(OutputStream outs) throws IOException, XDRException {
        // DataOutputStream writes the ID as a big-endian int, the same byte order a ByteBuffer
        // uses by default, so the stream and array encodings agree.
        DataOutputStream dos = new DataOutputStream(outs);
        if (bSubMessageFlag == false)
            dos.writeInt(nMsgID);
        Serializer.SaveMessage(dos, header);
        Serializer.SaveLong(dos, memberNo);
    }

    public byte[] Save() throws IOException, XDRException {
        byte[] bBuffer = new byte[GetMaxLength()];
        ByteBuffer buf = ByteBuffer.wrap(bBuffer);
        if (bSubMessageFlag == false)
            buf.putInt(nMsgID);
        Serializer.SaveMessage(buf, header);
        Serializer.SaveLong(buf, memberNo);
        byte[] bBuf2;
        // If fewer bytes were written than GetMaxLength predicted, a trimmed copy is returned;
        // otherwise the original array is returned.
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
        // Set this alike on both sides. A writer with the flag on and a reader with it off would
        // read the header's first bytes as the ID and throw.
        bSubMessageFlag = bFlag;
    }
}
